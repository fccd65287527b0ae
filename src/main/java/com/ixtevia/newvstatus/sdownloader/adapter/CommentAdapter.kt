/*
 * A RecyclerView adapter that shows a list of comments, with each element treated as a CommentM
 * whose type field selects either a comment row or a loading row. Each time the last position is
 * bound, it asks the registered OnLoadMoreListener for more data. The isLoading flag keeps it from
 * asking again until notifyDataChanged clears the flag. A host registers the listener, appends to
 * the shared list, then calls notifyDataChanged, and calls setMoreDataAvailable(false) when there
 * is nothing left to load. The adapter also shows a one-button alert dialog.
 */
package com.ixtevia.newvstatus.sdownloader.adapter

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixtevia.newvstatus.R
import com.ixtevia.newvstatus.dialogs.CommonDialog
import com.ixtevia.newvstatus.retrofit.ApiInterface
import com.ixtevia.newvstatus.retrofit.ApiUtils
import com.ixtevia.newvstatus.sdownloader.model.CommentM
import com.ixtevia.newvstatus.utils.ConnectionDetector
import com.ixtevia.newvstatus.utils.Common
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Random
import retrofit2.Call

/**
 * The list passed in is stored by reference and only read here, so the caller appends new pages to
 * that same list before notifying.
 */
class CommentAdapter(context: Activity, arrayList: List<Any?>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val arrayList: List<Any?>
    private var mContext: Activity?

    internal var sharedpreferences: SharedPreferences

    internal var loadMoreListener: OnLoadMoreListener? = null
    /**
     * Set true when onLoadMore fires and reset only by notifyDataChanged; if that reset never
     * happens, no further pages are requested.
     */
    internal var isLoading: Boolean = false
    internal var isMoreDataAvailable = true

    internal var mposition: Int = 0


    private val mAPIService: ApiInterface
    internal lateinit var call: Call<String>
    internal lateinit var mLinearLayoutManager: LinearLayoutManager
    internal var cd: ConnectionDetector


    fun setMoreDataAvailable(moreDataAvailable: Boolean) {
        isMoreDataAvailable = moreDataAvailable
    }

    /**
     * Use this instead of notifyDataSetChanged after appending a page, because it also clears
     * isLoading so the next end-of-list bind can load again.
     */
    fun notifyDataChanged() {
        notifyDataSetChanged()
        isLoading = false
    }

    interface OnLoadMoreListener {
        fun onLoadMore()
    }

    init {
        this.arrayList = arrayList
        this.mContext = context

        // Opens the private preferences file named by Common.pref_name.
        sharedpreferences = mContext!!.getSharedPreferences(mypreference,
            Context.MODE_PRIVATE)
        mAPIService = ApiUtils.getAPIService(context)

        cd = ConnectionDetector(context)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val layoutInflater = LayoutInflater.from(this.mContext)
        if (viewType == TYPE_COMMENT) {
            val row = layoutInflater.inflate(R.layout.row_view_comment, parent, false)
            return CommentViewHolder(row)
        }
        else {
            val loadRow = layoutInflater.inflate(R.layout.row_load, parent, false)
            return LoadHolder(loadRow)
        }


    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every element, loading rows included, is cast to CommentM, so any other element type
        // throws ClassCastException.
        val track = arrayList[position] as CommentM
        mposition = position

        // Random placeholder avatar, img_0 .. img_4
        val getImg = "img_" + Random().nextInt(5)
        var res = mContext!!.getResources()
        var mDrawableName = getImg

        // getIdentifier returns 0 when no drawable has that name. A new index is drawn on every
        // bind, so a comment can show a different avatar after it scrolls off and back.
        val resourceId = res.getIdentifier(mDrawableName, "drawable", mContext!!.getPackageName())


        // With 20 items, binding position 19 calls onLoadMore once and later binds skip the call
        // until isLoading is cleared. With no listener set, isLoading stays false and nothing is
        // requested.
        if (mposition >= itemCount - 1 && isMoreDataAvailable && !isLoading) {
            if (loadMoreListener != null) {
                isLoading = true
                loadMoreListener!!.onLoadMore()
            }

        }
        // Loading rows need no binding; only comment rows get data and a position tag.
        if (getItemViewType(position) == TYPE_COMMENT) {
            val commentViewHolder = holder as CommentViewHolder
            commentViewHolder.bindData(track, resourceId, position)
            val row2 = holder.itemView
            row2.setTag(position)


        }


    }

    override fun getItemViewType(position: Int): Int {
        val o = arrayList[position] as CommentM
        // Any type value other than exactly "comment" produces a loading row.
        if (o.type == "comment") {
            return TYPE_COMMENT
        }
        else {
            return TYPE_LOAD
        }

    }

    override fun getItemCount(): Int {
        return this.arrayList.size
    }

    /**
     * The dialog cannot be closed by touching outside it, and its positive button dismisses it. A
     * null context or a missing window throws at the !! calls.
     */
    fun showAlert_Dialog(context: Context?, title: String, message: String,
                         status: Boolean?) {
        val commonDialog = CommonDialog(context!!, title, message, null, null, true)
        commonDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        commonDialog.setCanceledOnTouchOutside(false)
        commonDialog.setListener(object : CommonDialog.OnButtonClick {
            override fun onPositiveButtonClick() {
                commonDialog.dismiss()
            }

            override fun onNegativeButtonClick() {}
        })
        // A transparent window background leaves only the dialog layout's own drawing visible.
        commonDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        commonDialog.show()
    }


    fun setLoadMoreListener(loadMoreListener: OnLoadMoreListener?) {
        this.loadMoreListener = loadMoreListener
    }

    internal class LoadHolder(row1: View) : RecyclerView.ViewHolder(row1)

    inner class CommentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal var txtDate: TextView

        internal var txtUserName: TextView
        internal var txtMessage: TextView
        internal var imgUser: ImageView

        init {

            imgUser = itemView.findViewById(R.id.imgUser) as ImageView
            txtUserName = itemView.findViewById(R.id.txtUserName) as TextView
            txtMessage = itemView.findViewById(R.id.txtMessage) as TextView
            txtDate = itemView.findViewById(R.id.txtDate) as TextView
        }


        internal fun bindData(commentM: CommentM, img: Int, position: Int) {
            imgUser.setImageResource(img)
            txtUserName.text = commentM.nameuser

            txtMessage.text = commentM.commentuser


            // Parses a timestamp with no zone in the default time zone. A parse failure leaves
            // date null, so the date text is cleared.
            val spf_in = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
            var date: Date? = null
            try {
                date = spf_in.parse(commentM.date)
            } catch (e: ParseException) {
                e.printStackTrace()
            }

            if (date != null) {
                // Formats the date as abbreviated weekday, day, abbreviated month and year, using
                // the device's default locale.
                val spf_out = SimpleDateFormat("EEE, d MMM yyyy")
                var sDate = spf_out.format(date)
                txtDate.text = sDate
            } else {
                txtDate.text = ""
            }
        }
    }

    companion object {


        /**
         * These values are returned by getItemViewType and checked in onCreateViewHolder to choose
         * the row layout.
         */
        val TYPE_COMMENT = 0
        val TYPE_LOAD = 1


        val mypreference = Common.pref_name
    }

}
