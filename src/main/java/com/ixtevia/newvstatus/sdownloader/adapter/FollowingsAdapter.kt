/*
 * Shows a paged list of FollowerModel.DPFollower items in a RecyclerView using the row_followings
 * layout, with a loading row for any item whose type is not "follow". When the last position is
 * bound, the adapter calls the OnLoadMoreListener once. isLoading holds back further calls until
 * the caller appends data and calls notifyDataChanged, and setMoreDataAvailable(false) ends
 * paging. Tapping a row opens UserPostActivity for that account.
 */
package com.ixtevia.newvstatus.sdownloader.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.ixtevia.newvstatus.R
import com.ixtevia.newvstatus.sdownloader.UserPostActivity
import com.ixtevia.newvstatus.sdownloader.model.FollowerModel
import com.ixtevia.newvstatus.utils.GlideApp

import java.io.Serializable

class FollowingsAdapter(context: Activity, private val arrayList: List<*>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var activity: Activity? = context
    var TYPE_FOLLOWERS: Int = 0
        private set
    val TYPE_LOAD: Int = 1
    /**
     * True from the moment a load-more request is sent until notifyDataChanged runs; this keeps
     * requests to one at a time.
     */
    internal var isLoading = false
    internal var loadMoreListener: OnLoadMoreListener? = null
    /**
     * After this turns false, reaching the end of the list no longer calls the listener.
     */
    internal var isMoreDataAvailable = true
    internal var screenSize: Int

    init {
        screenSize = context.resources.configuration.screenLayout and
                Configuration.SCREENLAYOUT_SIZE_MASK
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(activity)
        return if (viewType == TYPE_FOLLOWERS) {
            val rowView = inflater.inflate(R.layout.row_followings, parent, false)
            FollowersHolder(rowView)
        } else {
            val rowView: View = inflater.inflate(R.layout.row_load, parent, false)
            LoadHolder(rowView)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast applies to every position, so loading rows must also be DPFollower objects.
        val follower = arrayList[position] as FollowerModel.DPFollower

        // For a list of 10, binding position 9 satisfies 9 >= 10 - 1 and triggers one request.
        // isLoading is set before onLoadMore so that scrolling back over that row while the
        // request runs does not call the listener again.
        if (position >= itemCount - 1 && isMoreDataAvailable && !isLoading) {
            loadMoreListener?.let {
                isLoading = true
                it.onLoadMore()
            }
        }
        if (getItemViewType(position) == TYPE_FOLLOWERS) {
            (holder as FollowersHolder).bindData(follower, activity!!)
            holder.itemView.tag = position
        }
    }

    override fun getItemViewType(position: Int): Int {
        val item = arrayList[position] as FollowerModel.DPFollower
        // Any type other than exactly "follow", including null, maps to the loading row layout.
        return if (item.type == "follow") {
            TYPE_FOLLOWERS
        } else {
            TYPE_LOAD
        }
    }

    override fun getItemCount(): Int {
        return arrayList.size
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    inner class FollowersHolder(rowView: View) : RecyclerView.ViewHolder(rowView) {
        var txtUserFullName: TextView = rowView.findViewById<View>(R.id.txtFollowNameValue) as TextView
        var imgUser: ImageView = rowView.findViewById<View>(R.id.imgFollowImageValue) as ImageView
        var user_layout: LinearLayout = rowView.findViewById<View>(R.id.user_layout) as LinearLayout


        /**
         * Holders are recycled, so each bind replaces the image load, name and click listener with
         * this item's values.
         */
        @SuppressLint("CheckResult")
        internal fun bindData(follow: FollowerModel.DPFollower, activity: Activity) {

            // The placeholder appears during loading and stays if the image cannot be loaded.
            GlideApp.with(activity)
                .load(follow.followerImage)
                .placeholder(R.drawable.placeholder)
                .error(R.drawable.placeholder)
                .priority(Priority.IMMEDIATE)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imgUser)
            txtUserFullName.text = follow.followerName


            user_layout.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    val intent = Intent(activity, UserPostActivity::class.java)
                    intent.putExtra("categoryId", 0)
                    intent.putExtra("categoryImage", follow.followerImage)
                    intent.putExtra("categoryName", follow.followerName)
                    // Casting to Serializable picks that putExtra overload; the category keys
                    // carry this account's image, name and id.
                    intent.putExtra("uploadedBy", follow.followerId as Serializable)
                    intent.putExtra("whereFrom", 0)
                    activity.startActivity(intent)
                }

            })

        }
    }

    class LoadHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Shows a CommonDialog with the given title and message; it ignores outside touches, and its
     * positive button dismisses it.
     */
    fun showAlert_Dialog(context: Context, title: String, message: String, status: Boolean?) {

        val dialog = com.ixtevia.newvstatus.dialogs.CommonDialog(
            context, title, message,
            null, null,
            true, false, false
        )
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setListener(object :
            com.ixtevia.newvstatus.dialogs.CommonDialog.OnButtonClick {
            override fun onPositiveButtonClick() {
                dialog.dismiss()
            }

            override fun onNegativeButtonClick() {
            }
        })
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()
    }

    fun setMoreDataAvailable(moreDataAvailable: Boolean) {
        isMoreDataAvailable = moreDataAvailable
    }

    /**
     * Call after appending items so all rows rebind and the next end-of-list bind can request
     * more.
     */
    fun notifyDataChanged() {
        notifyDataSetChanged()
        isLoading = false
    }

    fun setLoadMoreListener(loadMoreListener: OnLoadMoreListener) {
        this.loadMoreListener = loadMoreListener
    }

    interface OnLoadMoreListener {
        fun onLoadMore()
    }
}
