/*
 * Shows a list of app banners in a RecyclerView, with a row for "buy" items and a separate load
 * row for everything else, and asks a listener for more data when the last row is bound. Callers
 * set the listener with setLoadMoreListener and use setMoreDataAvailable to stop further requests.
 * After adding items they call notifyDataChanged, which refreshes the list and re-enables the load
 * trigger. Tapping a banner image opens the store page for its package name. showAlert_Dialog is a
 * helper that pops up a one-button message dialog.
 */
package com.ixtevia.newvstatus.sdownloader.adapter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.ixtevia.newvstatus.R
import com.ixtevia.newvstatus.dialogs.CommonDialog
import com.ixtevia.newvstatus.model.BuyOurAppsModel
import com.ixtevia.newvstatus.utils.GlideApp

/**
 * Every element of arrayList is cast to BuyOurAppsModel.Banner during view-type lookup and
 * binding, so the list must hold only banners.
 */
class BuyOurAppsAdapter(
    context: Activity,
    private val arrayList: List<Any>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var activity: Activity? = null
    internal var loadMoreListener: OnLoadMoreListener? = null
    /**
     * True from the moment onLoadMore is requested until notifyDataChanged runs, so binding the
     * last row again does not send a second request.
     */
    internal var isLoading: Boolean = false
    /**
     * When false, reaching the end of the list no longer calls the load listener.
     */
    internal var isMoreDataAvailable = true

    internal var screenSize = 0
    val TYPE_LOAD = 1
    val TYPE_BUYERS = 0

    init {
        activity = context
        // Masking screenLayout with SCREENLAYOUT_SIZE_MASK keeps only the screen size class bits,
        // such as small, normal, large or xlarge.
        screenSize =
            context.getResources().getConfiguration().screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(activity)
        if (viewType == TYPE_BUYERS) {
            val row = layoutInflater.inflate(R.layout.row_buyourapps, parent, false)
            return SellersHolder(row)
        } else {
            val row = layoutInflater.inflate(R.layout.row_load, parent, false)
            return LoadHolder(row)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, pos: Int) {
        val banner = arrayList.get(pos) as BuyOurAppsModel.Banner
        // This fires only for the final position. With 10 items, binding position 9 calls
        // onLoadMore once, provided more data is available and no load is already pending.
        if (pos >= itemCount - 1 && isMoreDataAvailable && !isLoading) {
            if (loadMoreListener != null) {
                isLoading = true
                loadMoreListener!!.onLoadMore()
            }
        }

        if (getItemViewType(pos) == TYPE_BUYERS) {
            val sellersHolder = holder as SellersHolder
            sellersHolder.bindData(banner, activity!!)
            holder.itemView.tag = pos
        }
    }

    override fun getItemViewType(position: Int): Int {
        val banner = arrayList.get(position) as BuyOurAppsModel.Banner
        // Only a banner whose type is exactly "buy" gets the banner layout; any other type value
        // gets the load row.
        return if (banner.type == "buy") TYPE_BUYERS else TYPE_LOAD
    }

    override fun getItemCount(): Int {
        return arrayList.size
    }

    override fun getItemId(position: Int): Long {
        // Each id is just the position, so an id follows the slot in the list rather than the
        // banner in it.
        return position.toLong()
    }

    /**
     * Builds a CommonDialog with the given title and message, shows it with no window title, and
     * keeps it open on outside touches. Only the positive button dismisses it.
     */
    fun showAlert_Dialog(context: Context, title: String, message: String, status: Boolean?) {
        val normal =
            CommonDialog(
                context,
                title,
                message,
                null,
                null,
                true,
                false,
                false
            )
        normal.requestWindowFeature(Window.FEATURE_NO_TITLE)
        normal.setCanceledOnTouchOutside(false)
        normal.setListener(object : CommonDialog.OnButtonClick {
            override fun onNegativeButtonClick() {
            }

            override fun onPositiveButtonClick() {
                normal.dismiss()
            }

        })
        // The transparent window background lets the dialog layout's own shape show instead of the
        // default framed window.
        normal.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        normal.show()
    }

    fun setMoreDataAvailable(moreDataAvailable: Boolean) {
        isMoreDataAvailable = moreDataAvailable
    }

    /* notifyDataSetChanged is final method so we can't override it
         call adapter.notifyDataChanged(); after update the list
         */
    fun notifyDataChanged() {
        notifyDataSetChanged()
        // Clearing the flag after the refresh lets the next bind of the new last row request
        // another page.
        isLoading = false
    }

    interface OnLoadMoreListener {
        fun onLoadMore()
    }

    fun setLoadMoreListener(loadMoreListener: OnLoadMoreListener) {
        this.loadMoreListener = loadMoreListener
    }

    // holder for the loading row
    class LoadHolder(row: View) : RecyclerView.ViewHolder(row) {}

    // holder for a banner row
    inner class SellersHolder(root: View) : RecyclerView.ViewHolder(root) {
        var imageView: ImageView


        init {
            imageView = root.findViewById<View>(R.id.imageView) as ImageView
        }
        internal fun bindData(banner: BuyOurAppsModel.Banner, activity: Activity) {

            GlideApp.with(activity)
                .load(banner.bannerURL)
                .placeholder(R.drawable.placeholder)
                .error(R.drawable.placeholder)
                .priority(Priority.IMMEDIATE)
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView)
            imageView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // A null or empty package name leaves the tap without effect, so no store URL
                    // is built without an id.
                    if (banner.bannerPackageName != null && !banner.bannerPackageName!!.isEmpty()) {
                        activity.startActivity(
                            Intent(
                                Intent.ACTION_VIEW, Uri.parse(
                                    "https://play.google.com/store/apps/details?id=" +
                                            banner.bannerPackageName
                                )
                            )
                        )
                    }
                }
            })
        }


    }
}
