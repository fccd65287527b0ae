package com.ixtevia.newvstatus.sdownloader.adapter

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Point
import android.util.DisplayMetrics
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.NonNull
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.ixtevia.newvstatus.R
import com.ixtevia.newvstatus.glideRules.MyImageModel
import com.ixtevia.newvstatus.sdownloader.model.ActionHelp
import com.ixtevia.newvstatus.sdownloader.view.CircleProgressBar
import com.ixtevia.newvstatus.shimmer.ShimmerFrameLayout
import com.ixtevia.newvstatus.utils.GlideApp
import com.ixtevia.newvstatus.utils.Utils
import de.hdodenhof.circleimageview.CircleImageView
import org.sufficientlysecure.htmltextview.HtmlTextView

class NEWFilterAllVideoAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>()
{
    private val TAG = "QuoteDetailAdapter"


    private var callBack: NEWOnFilterListItemClickedCallBack? = null

    private var actionHelpArrayList: ArrayList<ActionHelp>
    private var api_type = 0
    private lateinit var mCacheItemSize: Array<IntArray>
    private lateinit var defaultImageBitmap: Bitmap
    lateinit var metrics: DisplayMetrics
    lateinit var width: Point
    var mContext: Activity? = null

    val ITEM_TYPE_MEME = 0
    val ITEM_TYPE_QUOTE = 1
    val ITEM_TYPE_LOAD = 2
    val ITEM_TYPE_BANNER = 3
    var itemWidth = 0
    var userDetailsId = 0
    var position = 0
    val colorArray = arrayOf(
        R.color.color1,
        R.color.color2,
        R.color.color3,
        R.color.color4,
        R.color.color5,
        R.color.color6,
        R.color.color7
    )
    val colorByte = arrayOf<ByteArray?>(
        null, null, null, null, null, null, null
    )

    fun setActionHelpArrayList(actionHelpArrayList: ArrayList<ActionHelp>) {
        this.actionHelpArrayList = actionHelpArrayList
        notifyDataSetChanged()
    }

    class ViewHolder2(@NonNull itemView: View) :
        RecyclerView.ViewHolder(itemView)


    inner class bannerViewHolder(@NonNull itemView: View) : RecyclerView.ViewHolder(itemView) {
        val bannerImg: ImageView = itemView.findViewById(R.id.bannerImage)

        internal fun bindData(id: Int, position: Int)
        {

            val context1: Context = mContext!!

            // Only show the banner when a home banner image is configured
            val homeBanner: CharSequence? = Utils(context1).gethomebanner()
            if (!homeBanner.isNullOrBlank()) {

                GlideApp.with(mContext!!).load(
                    MyImageModel(
                        Utils(
                            mContext!!
                        ).gethomebanner()
                    )
                ).priority(
                    Priority.NORMAL
                ).diskCacheStrategy(DiskCacheStrategy.ALL).into(bannerImg)

                bannerImg.setOnClickListener(BannerClickListener(this))


            }
        }
    }


    inner class loadTypeViewHolder(@NonNull itemView: View) : RecyclerView.ViewHolder(itemView) {


        internal lateinit var shimmer_view_container: ShimmerFrameLayout

        init {


            shimmer_view_container = itemView.findViewById(R.id.shimmer_view_container)

        }

        internal fun bindData(actionHelp: ActionHelp, id: Int, position: Int)
        {
            shimmer_view_container.startShimmer()

        }
    }


    inner class TextTypeViewHolder(@NonNull itemView: View) : RecyclerView.ViewHolder(itemView) {

        var recycleviewTags: RecyclerView
        internal var user_layout: LinearLayout
        internal var imgUser: CircleImageView
        internal var txtUserFullName: TextView
        internal var textUserStatus: TextView
        internal var txtUserName: TextView
        internal var imgMore: ImageView
        internal var follow: TextView
        internal var relativeCatName: RelativeLayout
        internal var imgCatIcon: CircleImageView
        internal var txtCatName: TextView
        internal var relativeContent: RelativeLayout
        internal var txtText: HtmlTextView
        internal var linearDownload: LinearLayout
        internal var imgViewDownload: ImageView
        internal var txtViewd: TextView
        internal var linearViewd: LinearLayout? = null
        internal var video_prog: CircleProgressBar
        internal var img_done: ImageView
        internal var linearWhatsApp: LinearLayout
        internal var linearAllShare: LinearLayout
        internal var imgWhatsApp: ImageView
        internal var txtWhatsApp: TextView
        internal var linearLike: LinearLayout
        internal var imgLike: ImageView
        internal var txtLike: TextView
        internal var linearComment: LinearLayout
        internal var imgComment: ImageView
        internal var txtComment: TextView
        internal var imgViewd: ImageView? = null
        lateinit var layoutManagerlang: LinearLayoutManager


        var tagListAdapter: TagListAdapter? = null




        init {

            recycleviewTags = itemView.findViewById(R.id.recycleviewTags)
            user_layout = itemView.findViewById(R.id.user_layout)
            imgUser = itemView.findViewById(R.id.imgUser)
            txtUserFullName = itemView.findViewById(R.id.txtUserFullName)
            textUserStatus = itemView.findViewById(R.id.textUserStatus)
            txtUserName = itemView.findViewById(R.id.txtUserName)
            imgMore = itemView.findViewById(R.id.imgMore)
            follow = itemView.findViewById(R.id.follow)
            relativeCatName = itemView.findViewById(R.id.relativeCatName)
            imgCatIcon = itemView.findViewById(R.id.imgCatIcon)
            txtCatName = itemView.findViewById(R.id.txtCatName)
            relativeContent = itemView.findViewById(R.id.relativeContent)
            txtText = itemView.findViewById(R.id.txtText)
            linearDownload = itemView.findViewById(R.id.linearDownload)
            imgViewDownload = itemView.findViewById(R.id.imgViewDownload)
            txtViewd = itemView.findViewById(R.id.txtViewd)
            video_prog = itemView.findViewById(R.id.video_prog);
            img_done = itemView.findViewById(R.id.img_done);
            linearWhatsApp = itemView.findViewById(R.id.linearWhatsApp)
            linearAllShare = itemView.findViewById(R.id.linearAllShare)
            imgWhatsApp = itemView.findViewById(R.id.imgWhatsApp)
            txtWhatsApp = itemView.findViewById(R.id.txtWhatsApp)
            linearLike = itemView.findViewById(R.id.linearLike)
            imgLike = itemView.findViewById(R.id.imgLike)
            txtLike = itemView.findViewById(R.id.txtLike)
            linearComment = itemView.findViewById(R.id.linearComment)
            imgComment = itemView.findViewById(R.id.imgComment)
            txtComment = itemView.findViewById(R.id.txtComment)


        }
    }
}
