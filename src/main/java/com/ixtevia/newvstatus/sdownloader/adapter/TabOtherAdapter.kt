/*
 * RecyclerView adapter that shows tag categories as coloured cards, each with a name and an icon.
 * buildFor inflates each row and registers the adapter itself as the row's click handler, and
 * MyViewHolder.bind then applies the category's colour, text and image. Callers can register two
 * callbacks: an item click that reports the view's tag, and a card click that reports the position
 * at bind time. The adapter owns a CompositeDisposable, passes it into every bind, and clears it
 * when the adapter is detached from its RecyclerView.
 */
package com.ixtevia.newvstatus.sdownloader.adapter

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
import com.ixtevia.newvstatus.sdownloader.uploaddata.TagResponse
import com.ixtevia.newvstatus.utils.Common
import com.ixtevia.newvstatus.utils.GlideApp
import io.reactivex.disposables.CompositeDisposable

class TabOtherAdapter(
        val activity : Activity,
        private val data: ArrayList<TagResponse.UploadTagCategories>) : RecyclerView.Adapter<TabOtherAdapter.MyViewHolder>(), View.OnClickListener {

    internal var cardviewClickListener: CardviewClickListener? = null
    fun setCardviewClickListener(cardviewClickListener: CardviewClickListener?) {
        this.cardviewClickListener = cardviewClickListener
    }
    override fun onClick(v: View) {
        if (mOnItemClickListener != null) {
            // v.tag must already hold an Int, or the cast throws.
            mOnItemClickListener!!.onItemClick(v, (v.tag as Int))
            Log.i("adaptarTag", v.tag.toString())
        }
    }

    interface OnRecyclerViewItemClickListener {
        fun onItemClick(view: View, resId: Int)
    }
    interface CardviewClickListener {
        fun clickIt(view: View, safePosition : Int)
    }

    private var mOnItemClickListener: OnRecyclerViewItemClickListener? = null

    fun setOnItemClickListener(mItemClickListener: OnRecyclerViewItemClickListener?) {
        this.mOnItemClickListener = mItemClickListener
    }

    fun buildFor(viewGroup: ViewGroup): MyViewHolder {
        val itemView = LayoutInflater.from(viewGroup.context).inflate(LAYOUT, viewGroup, false)
        // Clicks on the whole row go to this adapter's onClick, while card clicks are handled
        // separately in bind.
        itemView.setOnClickListener(this)
        return MyViewHolder(itemView,activity)
    }

    /**
     * Although LAYOUT is declared after buildFor, it is set during construction, before any holder
     * can be created.
     */
    private val LAYOUT = R.layout.raw_other_tab
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        return buildFor(parent)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.bind(position,data,activity,compositeDisposable)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun getItemViewType(position: Int): Int {
        return data.size
    }

    /**
     * One RequestManager is created per adapter from the activity and reused for every icon load.
     */
    var manager: RequestManager = GlideApp.with(activity)
    private val sharedPreferences: SharedPreferences = activity.getSharedPreferences(Common.pref_name, Context.MODE_PRIVATE)

    inner class MyViewHolder(viewHolder: View,val activity: Activity) : RecyclerView.ViewHolder(viewHolder) {
        internal val main_layout: LinearLayout = viewHolder.findViewById(R.id.main_layout)
        internal val categoryT: TextView = viewHolder.findViewById(R.id.category)
        internal val imgCatIcon: ImageView = viewHolder.findViewById(R.id.imgCatIcon)
        val cardView : MaterialCardView = viewHolder.findViewById(R.id.cardView)

        fun bind(safePosition: Int,data : ArrayList<TagResponse.UploadTagCategories>,activity: Activity,compositeDisposable: CompositeDisposable) {
            val categories = data[safePosition]
            categoryT.text = categories.categoryName
            // backgroundColor is stored without the leading hash, so "FF5722" becomes "#FF5722",
            // and parseColor throws IllegalArgumentException for a malformed or null value, which
            // this code does not catch.
            cardView.setCardBackgroundColor(Color.parseColor("#" + categories.backgroundColor))

            try {
                // Icons are requested at 90x90 pixels with HIGH priority, and if building the
                // request throws, the placeholder is set directly instead.
                manager.load(categories.categoryImage).apply(RequestOptions().override(90,90)).placeholder(R.drawable.dp_blue).error(R.drawable.placeholder)
                        .priority(Priority.HIGH).diskCacheStrategy(DiskCacheStrategy.ALL).into(imgCatIcon)
            } catch (e: Exception) {
                imgCatIcon.setImageDrawable(activity.resources.getDrawable(R.drawable.placeholder))
            }

            // The card reports the position captured at bind time, not the holder's current
            // adapter position.
            cardView.setOnClickListener { v ->
                if (this@TabOtherAdapter.cardviewClickListener != null) cardviewClickListener!!.clickIt(v,safePosition)
            }
        }
    }

    var compositeDisposable = CompositeDisposable()

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // clear disposes pending subscriptions but leaves the container usable, so bindings made
        // after the adapter is reattached can still add to it.
        compositeDisposable.clear()
    }
}
