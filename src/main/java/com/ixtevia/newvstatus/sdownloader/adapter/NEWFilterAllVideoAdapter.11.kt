package com.ixtevia.newvstatus.sdownloader.adapter

import android.app.Activity
import android.os.Environment
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.simplemobiletools.commons.extensions.beGone
import com.simplemobiletools.commons.extensions.beVisible
import com.ixtevia.newvstatus.R
import com.ixtevia.newvstatus.glideRules.MyImageModel
import com.ixtevia.newvstatus.sdownloader.model.ActionHelp
import com.ixtevia.newvstatus.sdownloader.utils.readmoretextview.ReadMoreOption
import com.ixtevia.newvstatus.sdownloader.view.CircleProgressBar
import com.ixtevia.newvstatus.utils.Common
import com.ixtevia.newvstatus.utils.GlideApp
import com.ixtevia.newvstatus.utils.Utils
import de.hdodenhof.circleimageview.CircleImageView
import org.sufficientlysecure.htmltextview.HtmlTextView
import java.io.File

class NEWFilterAllVideoAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var readMoreOption: ReadMoreOption? = null

    companion object {
        val TYPE_STATUS = 0
        val TEXT_TYPE = 0
        val IMAGE_TYPE = 0
        val VIDEO_TYPE = 0
        val GIF_TYPE = 0
        val TYPE_LOAD = 0
        val TRENDING = 0
        val TYPE_POST = 0
        val TYPE_BANNER = 0
        val mypreference = ""
    }

    private var tagId: Int = 0

    var mContext: Activity? = null

    inner class GifTypeViewHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        lateinit var recycleviewTags: RecyclerView
        lateinit var layoutManagerlang: LinearLayoutManager
        var tagListAdapter: TagListAdapter? = null
        internal var imgViewd: ImageView? = null
        internal var linearViewd: LinearLayout? = null
        private lateinit var user_layout: LinearLayout
        private lateinit var imgUser: CircleImageView
        private lateinit var txtUserFullName: TextView
        private lateinit var textUserStatus: TextView
        internal lateinit var txtUserName: TextView
        internal lateinit var imgMore: ImageView
        internal lateinit var follow: TextView
        internal lateinit var relativeCatName: RelativeLayout
        internal lateinit var imgCatIcon: CircleImageView
        internal lateinit var txtCatName: TextView
        internal lateinit var relativeContent: RelativeLayout
        internal lateinit var txtText: HtmlTextView
        internal lateinit var imgMainImage: ImageView
        internal lateinit var linearDownload: LinearLayout
        internal lateinit var imgViewDownload: ImageView
        internal lateinit var txtViewd: TextView
        internal lateinit var video_prog: CircleProgressBar
        internal lateinit var img_done: ImageView
        internal lateinit var linearWhatsApp: LinearLayout
        internal lateinit var linearAllShare: LinearLayout
        internal lateinit var imgWhatsApp: ImageView
        internal lateinit var txtWhatsApp: TextView
        internal lateinit var linearLike: LinearLayout
        internal lateinit var imgLike: ImageView
        internal lateinit var txtLike: TextView
        internal lateinit var linearComment: LinearLayout
        internal lateinit var imgComment: ImageView
        internal lateinit var txtComment: TextView

        internal lateinit var txtGif: TextView
        internal lateinit var progressGif: ProgressBar

        internal lateinit var captionlayout: LinearLayout
        internal lateinit var txtCaption: TextView

        internal fun bindData(actionHelp: ActionHelp, id: Int, position: Int) {
            layoutManagerlang = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
            tagListAdapter = actionHelp.tagList?.let { TagListAdapter(mContext!!, it, tagId) }
            recycleviewTags.setHasFixedSize(true)
            recycleviewTags.setLayoutManager(layoutManagerlang)
            recycleviewTags.setAdapter(tagListAdapter)
            if (appInstalledOrNot("com.whatsapp")) {
                imgWhatsApp.setImageDrawable(mContext!!.getResources().getDrawable(R.drawable.vc_whatsapp))

            } else {
                imgWhatsApp.setImageDrawable(mContext!!.getResources().getDrawable(R.drawable.video_share))
            }

            if (actionHelp.caption == null || actionHelp.caption!!.length == 0) {
                captionlayout.setVisibility(View.GONE)
            } else {
                captionlayout.setVisibility(View.VISIBLE)
                readMoreOption!!.addReadMoreTo(txtCaption, actionHelp.caption)
            }
            if (actionHelp.userImage == null || actionHelp.userImage!!.length == 0) {
                imgUser.setImageResource(id)
            } else {
                GlideApp.with(mContext!!)
                    .load(MyImageModel(actionHelp.userImage))
                    .placeholder(id)
                    .error(id)
                    .priority(Priority.NORMAL)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imgUser)
            }
            progressGif.setVisibility(View.VISIBLE)
            txtUserFullName.setText(actionHelp.userName)
            textUserStatus.setText(actionHelp.userStatus)
            GlideApp.with(mContext!!).asGif()
                .placeholder(R.drawable.default_gray_image_behaviour)
                .listener(gifBindData2(this))
                .load(MyImageModel(actionHelp.data))
                .into(imgMainImage)
            txtCatName.setText(actionHelp.categoryName)
            txtViewd.setText(0.toString())
            txtWhatsApp.setText(actionHelp.share.toString())
            txtLike.setText(Common.numberCalculation(actionHelp.like))
            val regIdVdo = Utils(mContext).regIdVdo
            if (regIdVdo==0){
                imgLike.setImageResource(R.drawable.vc_unlike)
            }else{
                if (actionHelp.isLike) {
                    imgLike.setImageResource(R.drawable.vc_like)
                } else {
                    imgLike.setImageResource(R.drawable.vc_unlike)
                }
            }

            linearLike.setOnClickListener(gifBindData3(this, actionHelp, position))
            txtComment.setText(Common.numberCalculation(actionHelp.comment))
            linearComment.setOnClickListener(gifBindData4(this, actionHelp, position))
            relativeContent.setOnClickListener(gifBindData5(this, actionHelp, position))
            val videoName: String =
                Common.gif + actionHelp.id + Common.getfileExtension(actionHelp.data)
            // A gif already saved in the app folder shows the done state instead of the download button
            val file: File = File(
                Environment.getExternalStorageDirectory().toString() + "/"+mContext!!.getResources().getString(R.string.app_name), videoName)
            if (file.exists()) {
                video_prog.setVisibility(View.GONE)
                imgViewDownload.setVisibility(View.GONE)
                img_done.setVisibility(View.VISIBLE)
                linearDownload.setClickable(false)

            } else {
                video_prog.setVisibility(View.GONE)
                imgViewDownload.setVisibility(View.VISIBLE)
                img_done.setVisibility(View.GONE)
                linearDownload.setClickable(true)
            }
            linearDownload.setOnClickListener(gifBindData6(this, videoName, actionHelp))
            type = "image/*"
            typeName = "gif"
            linearWhatsApp.setOnClickListener(gifBindData7(this, videoName, actionHelp))
            linearAllShare.setOnClickListener(gifBindData8(this, videoName, actionHelp))
            relativeCatName.setOnClickListener(gifBindData9(this, actionHelp))
            user_layout.setOnClickListener(gifBindData10(this, actionHelp))
            imgMore.setOnClickListener(gifBindData11(this, actionHelp))
            if (actionHelp.isFollow) {
                follow.beGone()
            } else {
                follow.beVisible()
            }
            follow.setOnClickListener(gifBindData12(this, actionHelp))

        }
    }

    class LoadHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView)


}
