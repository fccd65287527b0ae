/*
 * Binds a list of explore categories to card rows, each showing the category name, a card tinted
 * from the category's hex colour and a Glide-loaded icon. Holders are created through buildFor,
 * which inflates the row and makes the adapter itself the row's click handler, while bind adds a
 * separate click handler on the card. Holders are inner classes, so they share the adapter's
 * RequestManager and its current card listener. Listeners can be set or replaced at any time
 * because they are read only when a click happens. A CompositeDisposable lives with the adapter
 * and is cleared when the adapter detaches from its RecyclerView.
 */
package com.ixtevia.newvstatus.sdownloader.article

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Priority
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.card.MaterialCardView
import com.ixtevia.newvstatus.R
import com.ixtevia.newvstatus.utils.Common
import com.ixtevia.newvstatus.utils.GlideApp

import io.reactivex.disposables.CompositeDisposable

class TabExploreAdapter(val activity: Activity, private val data: ArrayList<ARticleExploreModel.UploadTagCategory>) : RecyclerView.Adapter<TabExploreAdapter.MyViewHolder>(), View.OnClickListener {
    private val LAYOUT = R.layout.raw_other_tab
    var manager : RequestManager
    private val sharedPreferences: SharedPreferences

    var compositeDisposable :CompositeDisposable
    init {
        // The RequestManager is tied to the activity, so image loads follow that activity's
        // lifecycle.
        manager = GlideApp.with(activity)
        sharedPreferences = activity.getSharedPreferences(Common.pref_name, Context.MODE_PRIVATE)
        compositeDisposable = CompositeDisposable()
    }

    interface CardviewClickListener {
        fun clickIt(view: View,safePosition: Int)
    }
    /**
     * This is read inside the card's click lambda at click time, so setting it after rows are
     * bound still takes effect.
     */
    internal var cardviewClickListener: CardviewClickListener? = null
    fun setCardviewClickListener(cardviewClickListener: CardviewClickListener?) {
        this.cardviewClickListener = cardviewClickListener
    }

    override fun onClick(v: View) {

        // Fires the row-level listener with the view's tag as the id, and does nothing when no
        // listener is set.
        if (mOnItemClickListener != null) {
            mOnItemClickListener!!.onItemClick(v, v.tag as Int)
            Log.i("adaptarTag", v.tag.toString())
        }

    }
    private var mOnItemClickListener: OnRecyclerViewItemClickListener? = null

    interface OnRecyclerViewItemClickListener {
        fun onItemClick(view: View, resId: Int)
    }

    fun setOnItemClickListener(mItemClickListener: OnRecyclerViewItemClickListener?) {
        this.mOnItemClickListener = mItemClickListener
    }

    inner class MyViewHolder(viewHolder: View, val activity: Activity) : RecyclerView.ViewHolder(viewHolder) {

        internal val main_layout: LinearLayout
        internal val categoryT: TextView
        internal val imgCatIcon: ImageView
         val cardView: MaterialCardView

        init {

            imgCatIcon = viewHolder.findViewById(R.id.imgCatIcon)
            categoryT = viewHolder.findViewById(R.id.category)
            main_layout = viewHolder.findViewById(R.id.main_layout)
            cardView = viewHolder.findViewById(R.id.cardView)
        }

        fun bind(safePosition: Int, data: ArrayList<ARticleExploreModel.UploadTagCategory>, activity: Activity, compositeDisposable: CompositeDisposable) {

            val item_data = data.get(safePosition)

            categoryT.text = item_data.categoryName
            // backgroundColor must be hex digits without the leading hash, so "1E88E5" becomes
            // "#1E88E5". A value that parseColor rejects throws here, outside the try below.
            cardView.setCardBackgroundColor(Color.parseColor("#"+item_data.backgroundColor))

            try {
                // Decodes the image at 90x90, shows dp_blue while it loads and shows placeholder
                // if the load fails. The catch covers only errors raised while the request is
                // being built.
                manager.load(item_data.categoryImage).apply(RequestOptions().override(90, 90))
                        .placeholder(R.drawable.dp_blue)
                        .error(R.drawable.placeholder)
                        .priority(Priority.HIGH)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)

                        .into(imgCatIcon)
            } catch (e: Exception) {
                imgCatIcon.setImageDrawable(activity.resources.getDrawable(R.drawable.placeholder))
            }
            // safePosition is captured when the row is bound, so a click reports the position from
            // this holder's last bind.
            cardView.setOnClickListener{view: View ->
                if(cardviewClickListener!=null){
                    (cardviewClickListener as CardviewClickListener).clickIt(view,safePosition)
                }
            }


        }

    }

    fun buildFor(viewGroup: ViewGroup): MyViewHolder {
        val view = LayoutInflater.from(viewGroup.context).inflate(LAYOUT, viewGroup, false)
        view.setOnClickListener(this)

        return MyViewHolder(view, activity)

    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TabExploreAdapter.MyViewHolder {
        return this.buildFor(parent)
        }

    override fun onBindViewHolder(holder: TabExploreAdapter.MyViewHolder, position: Int) {
        // bind and the card click receive the holder's adapter position rather than the position
        // argument.
        val safePosition: Int = holder.adapterPosition
        (holder as TabExploreAdapter.MyViewHolder).bind(safePosition, data,activity,compositeDisposable)

    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun getItemViewType(position: Int): Int {
        return data.size
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // Drops any disposables added to the shared container once the adapter leaves its
        // RecyclerView.
        compositeDisposable.clear()
    }
}
