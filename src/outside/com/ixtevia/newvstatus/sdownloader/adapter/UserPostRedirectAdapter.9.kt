// Not compiled (kept outside src/main/java): another app's header (SweetAlertDialog, fn, drawer, ItemClickListener2 /
// ImageClickListener / FollowItemClickListener callbacks nobody sets) and its GIF row click wiring, found in
// UserPostRedirectAdapter.9.kt of the first commit. The GIF view holder of this app was merged into
// src/main/java/com/ixtevia/newvstatus/sdownloader/adapter/UserPostRedirectAdapter.kt, its clicks wired to the
// UserPostRedirectAdapterGifTypeViewHolderBindDataClosure2..12 files of this app.
package com.ixtevia.newvstatus.sdownloader.adapter

import android.app.Activity
import android.os.Environment
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.pedant.SweetAlert.SweetAlertDialog
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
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

class UserPostRedirectAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    internal var actionHelpList: MutableList<ActionHelp>? = null
    private var readMoreOption: ReadMoreOption? = null
    private var fn: String? = null
    private var type: String? = null
    internal var mContext: Activity? = null
    private var dialog: SweetAlertDialog? = null
    private var drawer: Int = 0
    private var typeName: String? = null
    internal var isLoading: Boolean = false
    private var currentPosition = 0

    private var mItemClickListener2: ItemClickListener2? = null
    private var mImageClickListener: ImageClickListener? = null
    private var mFollowItemClickListener: FollowItemClickListener? = null


    open class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    inner class GifTypeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal fun bindData(actionHelp: ActionHelp, id: Int, position: Int) {
            layoutManagerlang = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
            val tagList = actionHelp.tagList
            tagListAdapter = tagList?.let { TagListAdapter(mContext!!, it, 0) }
            tagData(layoutManagerlang, tagListAdapter, actionHelp, recycleviewTags)
            if(appInstalledOrNot("com.whatsapp"))
            {
                imgWhatsApp.setImageDrawable(mContext!!.resources.getDrawable(R.drawable.vc_whatsapp))
            }
            else {
                imgWhatsApp.setImageDrawable(mContext!!.resources.getDrawable(R.drawable.video_share))

            }
            if (TextUtils.isEmpty(actionHelp.caption)) {
                captionlayout.visibility=View.GONE
            } else {
                captionlayout.visibility=View.VISIBLE
                readMoreOption!!.addReadMoreTo(txtCaption, actionHelp.caption!!)

            }
            if (TextUtils.isEmpty(actionHelp.userImage)) {
                imgUser.setImageResource(id)
            } else {
                GlideApp.with(mContext!!).load(MyImageModel(actionHelp.userImage))
                    .placeholder(id)
                    .error(id).priority(Priority.NORMAL).diskCacheStrategy(DiskCacheStrategy.ALL).into(imgUser)
            }
            progressGif!!.visibility = View.VISIBLE
            txtUserFullName.text=actionHelp.userName
            textUserStatus.text=actionHelp.userStatus

            GlideApp.with(mContext!!).asGif().placeholder(R.drawable.default_gray_image_behaviour)
                .listener(object : RequestListener<GifDrawable> {

                    override fun onResourceReady(
                        resource: GifDrawable,
                        model: Any,
                        target: com.bumptech.glide.request.target.Target<GifDrawable>,
                        dataSource: com.bumptech.glide.load.DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        // do something when the image is loaded

                        progressGif!!.visibility = View.GONE
                        return false
                    }

                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any,
                        target: com.bumptech.glide.request.target.Target<GifDrawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        progressGif!!.visibility = View.GONE
                        return false
                    }
                }).load(MyImageModel(actionHelp.data)).into(imgMainImage)
            txtCatName.text = actionHelp.categoryName
            txtViewd.text = 0.toString() + ""
            txtWhatsApp.text = actionHelp.share.toString() + ""
            txtLike.text = Common.numberCalculation(actionHelp.like)
            val regIdVdo = Utils(mContext).regIdVdo
            if (regIdVdo == 0) {
                imgLike.setImageResource(R.drawable.vc_unlike)
            } else {
                if (!actionHelp.isLike) {
                    imgLike.setImageResource(R.drawable.vc_unlike)

                } else {
                    imgLike.setImageResource(R.drawable.vc_like)
                }
            }

            linearLike.setOnClickListener {
                if (mItemClickListener2 != null) {
                    mItemClickListener2!!.onLikeItemClick(actionHelp, linearViewd, imgLike, txtLike,"2",this)
                }
            }

            txtComment.text = Common.numberCalculation(actionHelp.comment)
            linearComment.setOnClickListener {

                if (mItemClickListener2 != null) {
                    mItemClickListener2!!.onCommentItemClick(actionHelp,"2")
                }
            }

            relativeContent.setOnClickListener {
                if (mImageClickListener != null) {
                    mImageClickListener!!.onImageItemClick(actionHelp,position)
                }
            }
            //download
            val videoNewName = Common.gif + actionHelp.id + Common.getfileExtension(actionHelp.data)
            val dir = File(
                Environment.getExternalStorageDirectory()
                    .toString() + "/" + mContext!!.resources.getString(R.string.app_name)
            )


            val file = File(dir, videoNewName)


            if (file.exists()) {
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

            linearDownload.setOnClickListener {

                if (mItemClickListener2 != null) {
                    mItemClickListener2!!.onDownloadItemClick(actionHelp, adapterPosition,videoNewName)
                }
            }
            //make type

            setType("image/*")
            setTypeName("gif")

            linearWhatsApp.setOnClickListener {

                if (mItemClickListener2 != null) {
                    mItemClickListener2!!.onWhatsAppItemClick(actionHelp, adapterPosition,videoNewName,type,typeName)
                }
            }

            linearAllShare.setOnClickListener {
                if (mItemClickListener2 != null) {
                    mItemClickListener2!!.onAllShareItemClick(actionHelp, adapterPosition,videoNewName,type,typeName)
                }
            }

            relativeCatName.setOnClickListener {
                if (mImageClickListener != null) {
                    mImageClickListener!!.onCatItemClick(actionHelp)
                }
            }
            user_layout.setOnClickListener {
                if (mImageClickListener != null) {
                    mImageClickListener!!.onUserItemClick(actionHelp)
                }
            }
            imgMore.setOnClickListener {
                if (mImageClickListener != null) {
                    mImageClickListener!!.onMoreWhatsAppItemClick(actionHelp, adapterPosition,imgMore)
                }
            }
            follow.beGone()
            follow.setOnClickListener{

                if (mImageClickListener != null) {
                    mImageClickListener!!.onFollowItemClick(actionHelp,follow)

                }

            }
        }

    }

    fun setfn(fn: String) {
        this.fn = fn
    }
}
