package com.ixtevia.newvstatus.sdownloader.adapter

import android.app.Activity
import android.content.SharedPreferences
import android.graphics.Color
import android.os.Build
import android.os.Handler
import android.view.View
import android.widget.Filter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.simplemobiletools.commons.extensions.beGone
import com.ixtevia.newvstatus.R
import com.ixtevia.newvstatus.glideRules.MyImageModel
import com.ixtevia.newvstatus.sdownloader.model.ActionHelp
import com.ixtevia.newvstatus.sdownloader.utils.KTUtils
import com.ixtevia.newvstatus.sdownloader.view.CircleProgressBar
import com.ixtevia.newvstatus.utils.Common
import com.ixtevia.newvstatus.utils.GlideApp
import com.ixtevia.newvstatus.utils.Utils
import de.hdodenhof.circleimageview.CircleImageView
import org.sufficientlysecure.htmltextview.HtmlTextView
import java.util.Locale
import java.util.Random

@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
class UserPostRedirectAdapter(myDataset: ArrayList<ActionHelp>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var showMorePosition = -1
    private var myDataset = ArrayList<ActionHelp>()
    private var locale: String = ""
    private var mContext: Activity? = null
    private var handler: Handler? = null
    private var countString = 0
    private var report = "0"
    private var allow = "0"
    var typeName = "text"
    var type = "*/*"
    private val MY_PERMISSIONS_REQUEST_CALL_STATE = 1
    private var pathLoc: String = ""
    private var genarateLikeSharePrefs: SharedPreferences? = null
    private var alFilterDataListUser: ArrayList<ActionHelp> = arrayListOf()


    private var filter: Filter = object : Filter() {
        override fun performFiltering(constraint: CharSequence): FilterResults {
            val charString = constraint.toString()
            if (charString.isEmpty()) {
                alFilterDataListUser = myDataset
            } else {
                val filteredList = ArrayList<ActionHelp>()
                for (row in myDataset) {

                    if (row.userName?.toLowerCase(Locale.getDefault())?.contains(
                            charString.toLowerCase(
                                Locale.getDefault()
                            )
                        ) == true
                    ) {
                        filteredList.add(row)
                    }
                }
                alFilterDataListUser = filteredList
            }
            val filterResults = FilterResults()
            filterResults.values = alFilterDataListUser

            return filterResults
        }

        override fun publishResults(
            charSequence: CharSequence,
            filterResults: FilterResults
        ) {
            alFilterDataListUser = (filterResults.values as ArrayList<ActionHelp>)
            notifyDataSetChanged()
        }
    }

    init {
        this.myDataset = myDataset
        this.alFilterDataListUser = myDataset
    }


    inner class TextTypeViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        private lateinit var user_layout: LinearLayout
        private lateinit var imgUser: CircleImageView
        private lateinit var txtUserFullName: TextView
        private lateinit var textUserStatus: TextView
        private lateinit var imgMore: ImageView
        private lateinit var follow: TextView

        private lateinit var relativeCatName: RelativeLayout

        private lateinit var txtCatName: TextView

        private lateinit var relativeContent: RelativeLayout

        private lateinit var txtText: HtmlTextView


        internal lateinit var linearDownload: LinearLayout
        internal lateinit var imgViewDownload: ImageView
        private lateinit var txtViewd: TextView
        internal lateinit var video_prog: CircleProgressBar
        internal lateinit var img_done: ImageView

        private lateinit var linearWhatsApp: LinearLayout
        private lateinit var linearAllShare: LinearLayout




        private lateinit var imgWhatsApp: ImageView
        private lateinit var txtWhatsApp: TextView


        private lateinit var linearLike: LinearLayout
        private lateinit var imgLike: ImageView
        private lateinit var txtLike: TextView
        private lateinit var linearComment: LinearLayout

        private lateinit var txtComment: TextView

        var tagListAdapter: TagListAdapter? = null
        lateinit var recycleviewTags: RecyclerView
        lateinit var layoutManagerlang: LinearLayoutManager

        internal fun bindData(actionHelp: ActionHelp, randUser: Int, position: Int) {

            layoutManagerlang = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
            tagListAdapter = actionHelp.tagList?.let { TagListAdapter(mContext!!, it, 0) }
            tagData(layoutManagerlang, tagListAdapter, actionHelp, recycleviewTags)

            if(appInstalledOrNot("com.whatsapp")) {
                imgWhatsApp.setImageDrawable(mContext!!.resources.getDrawable(R.drawable.vc_whatsapp))
            } else {
                imgWhatsApp.setImageDrawable(mContext!!.resources.getDrawable(R.drawable.video_share))
            }


            val rnd = Random()
            val color = Color.argb(
                255,
                rnd.nextInt(256),
                rnd.nextInt(256),
                rnd.nextInt(256)
            )
            imgUser.setImageResource(randUser)
            imgViewDownload.setImageResource(R.drawable.ic_copy)
            relativeContent.setBackgroundColor(KTUtils.color())

            txtUserFullName.text = actionHelp.userName

            textUserStatus.text = actionHelp.userStatus

            txtText.text = actionHelp.data
            txtCatName.text = actionHelp.categoryName
            txtViewd.text = 0.toString()

            txtWhatsApp.text = actionHelp.share.toString()
            txtLike.text = Common.numberCalculation(actionHelp.like)

            val intVdoReactionTypeToCheck = Utils(mContext).regIdVdo
            if ((intVdoReactionTypeToCheck != null) && intVdoReactionTypeToCheck == 0) {
                imgLike.setImageResource(R.drawable.vc_unlike)
            } else {
                if (!actionHelp.isLike) {
                    imgLike.setImageResource(R.drawable.vc_unlike)
                } else {
                    imgLike.setImageResource(R.drawable.vc_like)
                }
            }
            linearLike.setOnClickListener(BindData2(this, actionHelp, position))

            txtComment.text = Common.numberCalculation(actionHelp.comment)

            linearComment.setOnClickListener(BindData3(this, actionHelp, position))

            relativeContent.setOnClickListener(BindData4(this, actionHelp, position))

            linearDownload.setOnClickListener(BindData5(this, actionHelp))

            type = "*/*"
            typeName = "text"
            linearWhatsApp.setOnClickListener(BindData6(this, actionHelp))

            linearAllShare.setOnClickListener(BindData7(this, actionHelp))

            relativeCatName.setOnClickListener(BindData8(this, actionHelp))

            // image
            if (actionHelp.userImage.isNullOrEmpty()) {
                imgUser.setImageResource(randUser)
            } else {
                GlideApp.with(mContext!!)
                    .load(
                        MyImageModel(
                            actionHelp.userImage
                        )
                    )
                    .placeholder(randUser).error(randUser)
                    .priority(Priority.NORMAL)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imgUser)
            }
             user_layout.setOnClickListener(BindData9(this, actionHelp))

            imgMore.setOnClickListener(BindData10(this, actionHelp))

            // Hide Follow Button
            follow.beGone()
            follow.setOnClickListener(BindData11(this, actionHelp))

        }


    }

    inner class ImageTypeViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        internal var txtUserName: TextView
        internal var follow: TextView
        internal var txtCatName: TextView
        internal var txtUserFullName: TextView
        internal var textUserStatus: TextView
        internal var txtComment: TextView
        private var ll_detail: RelativeLayout
        internal var relativeCatName: RelativeLayout
        internal var imgUser: CircleImageView
        internal var imgCatIcon: CircleImageView
        internal var user_layout: LinearLayout
        private var linearWhatsApp: LinearLayout
        private var linearAllShare: LinearLayout
        private var imgWhatsApp: ImageView
        private var txtWhatsApp: TextView
        private var imgLike: ImageView
        private var txtLike: TextView
        private var imgComment: ImageView
        internal var imgMore: ImageView
        private var imgMainImage: ImageView
        private var rtl_play: RelativeLayout
        private var txtViewd: TextView
        internal var video_prog: CircleProgressBar
        internal var img_done: ImageView
        lateinit var layoutManagerlang: LinearLayoutManager
        internal var linearDownload: LinearLayout
        internal var imgViewDownload: ImageView
        internal var tagListAdapter: TagListAdapter? = null
        internal var recycleviewTags: RecyclerView
        private var txtText: HtmlTextView
        private var linearComment: LinearLayout
        private lateinit var linearViewd: LinearLayout
        private lateinit var imgViewd: ImageView
        private var linearLike: LinearLayout
        private var mainBottomRelative: RelativeLayout
        private var captionlayout: LinearLayout
        private var txtCaption: TextView
        private var relativeContent: RelativeLayout
        private var relativeImage: RelativeLayout

        private var decide: Boolean = false

        init {
            recycleviewTags = itemView.findViewById<View>(R.id.recycleviewTags) as RecyclerView
            captionlayout = itemView.findViewById<View>(R.id.captionlayout) as LinearLayout
            txtCaption = itemView.findViewById<View>(R.id.txtCaption) as TextView
            user_layout = itemView.findViewById<View>(R.id.user_layout) as LinearLayout
            imgUser = itemView.findViewById<View>(R.id.imgUser) as CircleImageView
            txtUserFullName = itemView.findViewById<View>(R.id.txtUserFullName) as TextView
            textUserStatus = itemView.findViewById<View>(R.id.textUserStatus) as TextView
            txtUserName = itemView.findViewById<View>(R.id.txtUserName) as TextView
            imgMore = itemView.findViewById<View>(R.id.imgMore) as ImageView
            follow = itemView.findViewById<View>(R.id.follow) as TextView

            relativeCatName = itemView.findViewById<View>(R.id.relativeCatName) as RelativeLayout
            imgCatIcon = itemView.findViewById<View>(R.id.imgCatIcon) as CircleImageView
            txtCatName = itemView.findViewById<View>(R.id.txtCatName) as TextView

            relativeContent = itemView.findViewById<View>(R.id.relativeContent) as RelativeLayout
            txtText = itemView.findViewById<View>(R.id.txtText) as HtmlTextView



            relativeImage = itemView.findViewById<View>(R.id.relativeImage) as RelativeLayout
            imgMainImage = itemView.findViewById<View>(R.id.imgMainImage) as ImageView
            linearDownload = itemView.findViewById<View>(R.id.linearDownload) as LinearLayout
            imgViewDownload = itemView.findViewById<View>(R.id.imgViewDownload) as ImageView
            txtViewd = itemView.findViewById<View>(R.id.txtViewd) as TextView
            video_prog = itemView.findViewById<View>(R.id.video_prog) as CircleProgressBar
            img_done = itemView.findViewById<View>(R.id.img_done) as ImageView

            mainBottomRelative = itemView.findViewById<View>(R.id.mainBottomRelative) as RelativeLayout
            linearWhatsApp = itemView.findViewById<View>(R.id.linearWhatsApp) as LinearLayout
            linearAllShare = itemView.findViewById<View>(R.id.linearAllShare) as LinearLayout

            imgWhatsApp = itemView.findViewById<View>(R.id.imgWhatsApp) as ImageView
            txtWhatsApp = itemView.findViewById<View>(R.id.txtWhatsApp) as TextView
            linearLike = itemView.findViewById<View>(R.id.linearLike) as LinearLayout
            imgLike = itemView.findViewById<View>(R.id.imgLike) as ImageView
            txtLike = itemView.findViewById<View>(R.id.txtLike) as TextView
            linearComment = itemView.findViewById<View>(R.id.linearComment) as LinearLayout
            imgComment = itemView.findViewById<View>(R.id.imgComment) as ImageView
            txtComment = itemView.findViewById<View>(R.id.txtComment) as TextView
            rtl_play = itemView.findViewById<View>(R.id.rtl_play) as RelativeLayout
            ll_detail = itemView.findViewById<View>(R.id.ll_detail) as RelativeLayout

        }

    }


}
