package com.ixtevia.newvstatus.sdownloader.adapter

import android.app.Activity
import android.os.Environment
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.simplemobiletools.commons.extensions.beGone
import com.ixtevia.newvstatus.R
import com.ixtevia.newvstatus.glideRules.MyImageModel
import com.ixtevia.newvstatus.sdownloader.model.ActionHelp
import com.ixtevia.newvstatus.sdownloader.utils.readmoretextview.ReadMoreOption
import com.ixtevia.newvstatus.sdownloader.view.CircleProgressBar
import com.ixtevia.newvstatus.utils.Common
import com.ixtevia.newvstatus.utils.GlideApp
import com.ixtevia.newvstatus.utils.Utils

import de.hdodenhof.circleimageview.CircleImageView

import java.io.File
import org.sufficientlysecure.htmltextview.HtmlTextView

class UserPostRedirectAdapter :
    androidx.recyclerview.widget.RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var mContext: Activity? = null
    private var readMoreOption: ReadMoreOption? = null

    inner class VideoTypeViewHolder(itemView: View) :
        androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView) {

        internal var imgViewd: ImageView? = null
        internal var linearViewd: LinearLayout? = null
        var tagListAdapter: TagListAdapter? = null
        lateinit var layoutManagerlang: LinearLayoutManager
    }

    inner class ImageTypeViewHolder(v: View) :
        androidx.recyclerview.widget.RecyclerView.ViewHolder(v) {

        internal var imgViewd: ImageView? = null
        internal var linearViewd: LinearLayout? = null
        internal var captionlayout: LinearLayout
        internal var txtCaption: TextView
        internal var imgUser: CircleImageView
        internal var imgWhatsApp: ImageView
        internal var user_layout: LinearLayout
        internal var txtUserFullName: TextView
        internal var textUserStatus: TextView
        internal var follow: TextView
        internal var imgMore: ImageView
        internal var relativeCatName: RelativeLayout
        internal var txtCatName: TextView
        internal var txtWhatsApp: TextView
        internal var relativeContent: RelativeLayout
        internal var txtText: HtmlTextView
        var relativeImage: RelativeLayout
        internal var imgMainImage: ImageView
        internal var linearDownload: LinearLayout
        internal var imgViewDownload: ImageView
        internal var txtViewd: TextView
        internal var video_prog: CircleProgressBar
        internal var img_done: ImageView
        internal var linearWhatsApp: LinearLayout
        var recycleviewTags: RecyclerView
        internal var linearAllShare: LinearLayout
        internal var linearLike: LinearLayout
        internal var imgLike: ImageView
        internal var txtLike: TextView
        internal var linearComment: LinearLayout
        internal var imgComment: ImageView
        internal var txtComment: TextView
        var mainBottomRelative: RelativeLayout
        var tagListAdapter: TagListAdapter? = null
        lateinit var layoutManagerlang: LinearLayoutManager
        var decide: Boolean = false
        var rtl_play: RelativeLayout
        var ll_detail: RelativeLayout

        init {
            relativeContent = v.findViewById(R.id.relativeContent)
            relativeImage = v.findViewById(R.id.relativeImage)
            txtText = v.findViewById(R.id.txtText)
            relativeCatName = v.findViewById(R.id.relativeCatName)
            txtCatName = v.findViewById(R.id.txtCatName)
            imgMainImage = v.findViewById(R.id.imgMainImage)
            txtViewd = v.findViewById(R.id.txtViewd)
            imgViewd = v.findViewById(R.id.imgViewd)
            linearViewd = v.findViewById(R.id.linearViewd)
            mainBottomRelative = v.findViewById(R.id.mainBottomRelative)
            img_done = v.findViewById(R.id.img_done)
            linearWhatsApp = v.findViewById(R.id.linearWhatsApp)
            linearAllShare = v.findViewById(R.id.linearAllShare)
            imgWhatsApp = v.findViewById(R.id.imgWhatsApp)
            txtWhatsApp = v.findViewById(R.id.txtWhatsApp)
            linearLike = v.findViewById(R.id.linearLike)
            imgLike = v.findViewById(R.id.imgLike)
            txtLike = v.findViewById(R.id.txtLike)
            linearComment = v.findViewById(R.id.linearComment)
            imgComment = v.findViewById(R.id.imgComment)
            txtComment = v.findViewById(R.id.txtComment)
            linearDownload = v.findViewById(R.id.linearDownload)
            imgViewDownload = v.findViewById(R.id.imgViewDownload)
            txtViewd = v.findViewById(R.id.txtViewd)
            video_prog = v.findViewById(R.id.video_prog)
            img_done = v.findViewById(R.id.img_done)
            linearWhatsApp = v.findViewById(R.id.linearWhatsApp)
            txtWhatsApp = v.findViewById(R.id.txtWhatsApp)
            imgWhatsApp = v.findViewById(R.id.imgWhatsApp)
            follow = v.findViewById(R.id.txtfollow)
            user_layout = v.findViewById(R.id.user_layout)
            imgUser = v.findViewById(R.id.imgUser)
            txtUserFullName = v.findViewById(R.id.txtUserFullName)
            textUserStatus = v.findViewById(R.id.textUserStatus)
            imgMore = v.findViewById(R.id.imgMore)

            txtCaption = v.findViewById(R.id.txtCaption)
            captionlayout = v.findViewById(R.id.caption_layout)
            recycleviewTags = v.findViewById(R.id.tagreycle)
            rtl_play = v.findViewById(R.id.rtl_play)
            ll_detail = v.findViewById(R.id.ll_detail)


        }

        internal fun bindData(actionHelp: ActionHelp, id: Int, position: Int) {
            layoutManagerlang = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false) as LinearLayoutManager
            tagListAdapter = actionHelp.tagList?.let { TagListAdapter(mContext!!, it, 0) }
            tagData(layoutManagerlang, tagListAdapter, actionHelp, recycleviewTags)
            if (appInstalledOrNot("com.whatsapp")) {
                imgWhatsApp.setImageDrawable(mContext!!.resources.getDrawable(R.drawable.vc_whatsapp))
            } else {
                imgWhatsApp.setImageDrawable(mContext!!.resources.getDrawable(R.drawable.video_share))
            }

            if (actionHelp.caption.isNullOrEmpty()) {
                captionlayout.visibility = View.GONE
            } else {
                captionlayout.visibility = View.VISIBLE
                readMoreOption!!.addReadMoreTo(txtCaption, actionHelp.caption!!)
            }

            imgUser.setImageResource(id)
            txtUserFullName.text = actionHelp.userName
            textUserStatus.text = actionHelp.userStatus
            if (!mContext!!.isFinishing) {
                GlideApp.with(mContext!!).clear(imgMainImage)
                try {
                    if (actionHelp.blurImage == null || actionHelp.blurImage!!.isEmpty()) {
                        GlideApp.with(mContext!!).load(MyImageModel(actionHelp.data!!.replace(" ", "%20")))
                            .placeholder(R.drawable.default_gray_image_behaviour).error(R.drawable.default_gray_image_behaviour)
                            .priority(Priority.IMMEDIATE).diskCacheStrategy(DiskCacheStrategy.ALL)
                            .dontTransform().into(imgMainImage)
                    } else {
                        // The blurred preview is shown while the full image loads
                        val bitmap = Common.getBitmap(actionHelp.blurImage!!)
                        imgMainImage.setImageBitmap(bitmap)
                        GlideApp.with(mContext!!).load(MyImageModel(actionHelp.data!!.replace(" ", "%20")))
                            .error(R.drawable.default_gray_image_behaviour)
                            .priority(Priority.IMMEDIATE).diskCacheStrategy(DiskCacheStrategy.ALL)
                            .listener(ImageRequestListener(this, actionHelp)).submit()
                    }
                } catch (e: Exception) {
                    GlideApp.with(mContext!!).load(MyImageModel(actionHelp.data!!.replace(" ", "%20")))
                        .placeholder(R.drawable.default_gray_image_behaviour).thumbnail(0.75f).error(R.drawable.default_gray_image_behaviour)
                        .priority(Priority.IMMEDIATE).diskCacheStrategy(DiskCacheStrategy.ALL)
                        .dontTransform().into(imgMainImage)
                }

            }

            txtCatName.text = actionHelp.categoryName
            txtViewd.text = 0.toString()
            txtWhatsApp.text = actionHelp.share.toString()
            txtLike.text = Common.numberCalculation(actionHelp.like!!)
            // With a registration id of 0 the post always shows as not liked
            val regIdVdo = Utils(mContext).regIdVdo
            if (regIdVdo == null || regIdVdo != 0) {
                if (!actionHelp.isLike!!) {
                    imgLike.setImageResource(R.drawable.vc_unlike)
                } else {
                    imgLike.setImageResource(R.drawable.vc_like)
                }
            } else {
                imgLike.setImageResource(R.drawable.vc_unlike)
            }
            linearLike.setOnClickListener(LikeClickListener(this, actionHelp, position))
            txtComment.text = Common.numberCalculation(actionHelp.comment!!)
            linearComment.setOnClickListener(CommentClickListener(this, actionHelp, position))
            relativeContent.setOnClickListener(ContentClickListener(this, actionHelp, position))
            val file =
                "${Common.image}${actionHelp.id}${Common.getfileExtension(actionHelp.data)}"
            val filepath = Environment.getExternalStorageDirectory().toString() +
                    "/" + mContext!!.resources.getString(R.string.app_name)
            // An already saved image shows the done mark instead of the download button
            val file_does = File(filepath, file)
            if (file_does.exists()) {
                video_prog.visibility = View.GONE
                imgViewDownload.visibility = View.GONE
                img_done.visibility = View.VISIBLE
                linearDownload.isClickable = false
            } else {
                video_prog.visibility = View.GONE
                imgViewDownload.visibility = View.VISIBLE
                img_done.visibility = View.GONE
                linearDownload.isClickable = true
            }
            linearDownload.setOnClickListener(DownloadClickListener(this, actionHelp, position, file))

            type = "image/*"
            typeName = "image"

            linearWhatsApp.setOnClickListener(WhatsAppClickListener(this, actionHelp, position, file))
            linearAllShare.setOnClickListener(ShareClickListener(this, actionHelp, position, file))
            relativeCatName.setOnClickListener(CatNameClickListener(this, actionHelp))
            if (actionHelp.userImage.isNullOrEmpty()) {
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
            user_layout.setOnClickListener(UserLayoutClickListener(this, actionHelp))
            imgMore.setOnClickListener(MoreClickListener(this, actionHelp))
            follow.beGone()
            follow.setOnClickListener(FollowClickListener(this, actionHelp))
        }
    }
}
