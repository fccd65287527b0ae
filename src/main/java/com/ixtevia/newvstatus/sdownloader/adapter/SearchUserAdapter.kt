/*
 * RecyclerView adapter that lists user search results as rows showing an avatar and a name, and
 * opens UserPostActivity for a user when that row is tapped. Each list element is cast to
 * UserSearch.AccountSearch, and its type field decides the view type. Only "user" rows are bound
 * through FollowersHolder. The class also has a helper that shows a CommonDialog with one button,
 * and notifyDataChanged refreshes the list and then resets the loading flag once the caller has
 * updated the list.
 */
package com.ixtevia.newvstatus.sdownloader.adapter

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
import com.ixtevia.newvstatus.dialogs.CommonDialog
import com.ixtevia.newvstatus.sdownloader.UserPostActivity
import com.ixtevia.newvstatus.sdownloader.model.UserSearch
import com.ixtevia.newvstatus.utils.GlideApp

class SearchUserAdapter(context: Activity, private val arrayList: List<Any>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    internal var loadMoreListener: OnLoadMoreListener? = null
    internal var isMoreDataAvailable = true
    internal var isLoading: Boolean = false

    var TYPE_USERS = 0
        private set

    var activity: Activity?
    internal var screenSize: Int = 0
    val TYPE_LOAD = 1

    init {
        this.activity = context
        // Masking with SCREENLAYOUT_SIZE_MASK keeps only the size bits of screenLayout, so
        // screenSize holds a value such as SCREENLAYOUT_SIZE_LARGE.
        this.screenSize = activity!!.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // row_followers is inflated for every viewType, so the holder is always a FollowersHolder.
        val view = LayoutInflater.from(activity).inflate(R.layout.row_followers, parent, false)
        return FollowersHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This cast runs before the view type is checked, so every element must be an
        // AccountSearch or binding throws ClassCastException.
        val users = arrayList[position] as UserSearch.AccountSearch
        when {
            getItemViewType(position) == TYPE_USERS -> {
                val usersHolder = holder as FollowersHolder
                usersHolder.bindData(users, activity!!)
                // The tag records the position this row was bound at.
                holder.itemView.tag = position
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        val status = arrayList[position] as UserSearch.AccountSearch
        // The comparison is exact and case-sensitive, so any other value, including null, maps to
        // TYPE_LOAD.
        if (status.type == "user") {
            return TYPE_USERS
        } else {
            return TYPE_LOAD
        }
    }

    override fun getItemCount(): Int {
        return arrayList.size
    }

    inner class FollowersHolder(rowView: View) : RecyclerView.ViewHolder(rowView) {
        var txtUserFullName: TextView = rowView.findViewById(R.id.txtFollowNameValue)
        var imgUser: ImageView = rowView.findViewById(R.id.imgFollowImageValue)
        var user_layout: LinearLayout = rowView.findViewById(R.id.user_layout)


    
        internal fun bindData(users: UserSearch.AccountSearch, activity: Activity) {

            // Glide loads the avatar at IMMEDIATE priority and caches both source and transformed
            // data, and the placeholder drawable appears while the image loads and also when
            // loading fails.
            GlideApp.with(activity).load(users.userImage).placeholder(R.drawable.placeholder)
                    .error(R.drawable.placeholder).priority(Priority.IMMEDIATE).diskCacheStrategy(DiskCacheStrategy.ALL).into(imgUser)
            txtUserFullName.text = users.userName
            // The listener captures users from this bind call, so a recycled row opens the user it
            // was most recently bound to.
            user_layout.setOnClickListener {
                val intent = Intent(activity, UserPostActivity::class.java)
                // The user is passed as a category: categoryId is 0, the category image and name
                // are the user's, uploadedBy is the user's userId, and whereFrom is 0.
                intent.putExtra("categoryId", 0)
                intent.putExtra("categoryImage", users.userImage)
                intent.putExtra("categoryName", users.userName)
                intent.putExtra("uploadedBy", users.userId)
                intent.putExtra("whereFrom", 0)
                activity.startActivity(intent)
            }
        }


    }

    class LoadHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    fun showAlert_Dialog(context: Context, title: String, message: String, status: Boolean?) {
        /**
         * Touching outside does not cancel the dialog, so only its positive button closes it.
         */
        val dialog = CommonDialog(context, title, message, null, null, true, false, false)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCanceledOnTouchOutside(false)

        dialog.setListener(object : CommonDialog.OnButtonClick {
            override fun onPositiveButtonClick() {
                dialog.dismiss()
            }

            override fun onNegativeButtonClick() {

            }
        })

        val window = dialog.window
        /**
         * A transparent window background lets the dialog layout draw its own shape, and window!!
         * throws if the dialog has no window.
         */
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()
    }

    fun setMoreDataAvailable(moreDataAvailable: Boolean) {
        isMoreDataAvailable = moreDataAvailable
    }

    /* notifyDataSetChanged is final method so we can't override it
         call adapter.notifyDataChanged(); after update the list
         */
    fun notifyDataChanged() {
        notifyDataSetChanged()
        // This is the only place isLoading is cleared, and it happens after the refresh has been
        // requested.
        isLoading = false
    }

    interface OnLoadMoreListener {
        fun onLoadMore()
    }

    fun setLoadMoreListener(loadMoreListener: OnLoadMoreListener) {
        this.loadMoreListener = loadMoreListener
    }

    override fun getItemId(position: Int): Long {
        // Ids equal positions, so they change when items move, and RecyclerView uses them only
        // when stable ids are enabled.
        return position.toLong()
    }

}
