// Not compiled (kept outside src/main/java): another app's header (KEY_* extras), ImageTypeViewHolder (CommentsActivity, AdDetailActivity, CategaryVideoActivity, NEWdownloadImage/NEWsharePost) and an uninitialised VideoTypeViewHolder
// found in NEWFilterAllVideoAdapter.8.kt of the first commit. The members of this app in that part
// were merged into src/main/java/com/ixtevia/newvstatus/sdownloader/adapter/NEWFilterAllVideoAdapter.kt.
package com.ixtevia.newvstatus.sdownloader.adapter

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Environment
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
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

import java.io.File
import org.sufficientlysecure.htmltextview.HtmlTextView

class NEWFilterAllVideoAdapter(
    var mContext: Activity?,
    private var actionHelps: MutableList<ActionHelp>,
    val tagId: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var readMoreOption: ReadMoreOption? = null

    companion object {
        private const val KEY_FAVOURITE = "key_favourite"
        private const val KEY_STATUS_ID = "status_id"
        private const val KEY_CATEGORY_NAME = "key_category"
        private const val KEY_COMMENT_COUNT = "key_count"
        private const val KEY_STATUS = "key_images"
        private const val KEY_TYPE_NAME = "type_name"
    }



    inner class ImageTypeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tagListAdapter: TagListAdapter? = null
        private lateinit var user_layout: LinearLayout
        lateinit var layoutManagerlang: LinearLayoutManager
        lateinit var recycleviewTags: RecyclerView
        private lateinit var imgUser: de.hdodenhof.circleimageview.CircleImageView
        private lateinit var txtUserFullName: TextView
        private lateinit var textUserStatus: TextView
        private lateinit var imgMore: ImageView
        private lateinit var follow: TextView

        private lateinit var relativeCatName: RelativeLayout
        private lateinit var txtCatName: TextView
        private lateinit var relativeContent: RelativeLayout

        lateinit var rtl_play:RelativeLayout
        lateinit var ll_detail:RelativeLayout
        private lateinit var imgMainImage: ImageView
        internal lateinit var linearDownload: LinearLayout
        internal lateinit var imgViewDownload: ImageView
        private lateinit var txtViewd: TextView
        internal lateinit var video_prog: CircleProgressBar
        internal lateinit var img_done: ImageView

        lateinit var linearWhatsApp: LinearLayout
        lateinit var linearAllShare: LinearLayout
        // ... lines of this app, merged into NEWFilterAllVideoAdapter.kt ...

        lateinit var mainBottomRelative: RelativeLayout

        lateinit var relativeImage: RelativeLayout
        var decide: Boolean = false

        internal fun bindData(actionHelp: ActionHelp, id: Int, position: Int) {
            layoutManagerlang = LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
            tagListAdapter = actionHelp.tagList?.let { TagListAdapter(mContext!!, it, tagId) }
            recycleviewTags.setHasFixedSize(true)
            recycleviewTags.layoutManager = layoutManagerlang
            recycleviewTags.adapter = tagListAdapter

            if (appInstalledOrNot("com.whatsapp")) {
                imgWhatsApp.setImageDrawable(mContext!!.resources.getDrawable(R.drawable.vc_whatsapp))
            } else {
                imgWhatsApp.setImageDrawable(mContext!!.resources.getDrawable(R.drawable.video_share))
            }

            if (actionHelp.caption == null || actionHelp.caption?.isEmpty() == true) {
                captionlayout.visibility = View.GONE
            } else {
                captionlayout.visibility = View.VISIBLE
                // set text
                readMoreOption!!.addReadMoreTo(txtCaption, actionHelp.caption!!)
            }


            imgUser.setImageResource(id)

            txtUserFullName.text = actionHelp.userName
            textUserStatus.text = actionHelp.userStatus
            imgMainImage.beVisible()


            if (!mContext!!.isFinishing) {
                GlideApp.with(mContext!!).clear(imgMainImage)
                try {
                    if (actionHelp.blurImage != null && actionHelp.blurImage!!.isNotEmpty()) {
                        imgMainImage.setImageBitmap(Common.getBitmap(actionHelp.blurImage!!))
                        GlideApp.with(mContext!!)
                            .load(MyImageModel(actionHelp.data.replace(" ".toRegex(), "%20")))
                            .error(R.drawable.default_gray_image_behaviour)
                            .priority(Priority.IMMEDIATE)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .listener(object : RequestListener<Drawable> {
                                override fun onLoadFailed(
                                    e: GlideException?,
                                    model: Any?,
                                    target: Target<Drawable>?,
                                    isFirstResource: Boolean
                                ): Boolean {
                                    return false
                                }

                                override fun onResourceReady(
                                    resource: Drawable?,
                                    model: Any?,
                                    target: Target<Drawable>?,
                                    dataSource: DataSource?,
                                    isFirstResource: Boolean
                                ): Boolean {
                                    // submit() may deliver off the main thread, so hand the image to the view's thread
                                    imgMainImage.post { imgMainImage.setImageDrawable(resource) }
                                    return false
                                }
                            }
                            ).submit()
                    } else {
                        GlideApp.with(mContext!!)
                            .load(MyImageModel(actionHelp.data.replace(" ".toRegex(), "%20")))
                            .placeholder(R.drawable.default_gray_image_behaviour)
                            .error(R.drawable.default_gray_image_behaviour)
                            .priority(Priority.IMMEDIATE)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .dontTransform()
                            .into(imgMainImage)
                    }
                } catch (e: Exception) {
                    GlideApp.with(mContext!!)
                        .load(MyImageModel(actionHelp.data.replace(" ".toRegex(), "%20")))
                        // ... lines of this app, merged into NEWFilterAllVideoAdapter.kt ...
            if (Utils(mContext).regIdVdo != 0) {
                if (!actionHelp.isLike) {
                    imgLike.setImageResource(R.drawable.vc_unlike)
                } else {
                    imgLike.setImageResource(R.drawable.vc_like)
                }
            } else {
                imgLike.setImageResource(R.drawable.vc_unlike)
            }
            linearLike.setOnClickListener {
                if (!Common.isOnline(mContext)) {
                    Toast.makeText(mContext, "Please check your internet connection", Toast.LENGTH_SHORT).show()
                }
            }
            txtComment.text = Common.numberCalculation(actionHelp.comment)
            linearComment.setOnClickListener {
                val intent = Intent(mContext, CommentsActivity::class.java)
                intent.putExtra(KEY_STATUS_ID, actionHelp.id.toString())
                intent.putExtra(KEY_STATUS, actionHelp)
                intent.putExtra(KEY_COMMENT_COUNT, actionHelp.comment.toString())
                intent.putExtra(KEY_CATEGORY_NAME, actionHelp.categoryName)
                mContext!!.startActivity(intent)
            }
            relativeContent.setOnClickListener {
                val i = Intent(mContext, AdDetailActivity::class.java)
                i.putExtra(KEY_STATUS, actionHelp)
                i.putExtra(KEY_TYPE_NAME, "image")
                i.putExtra(KEY_CATEGORY_NAME, actionHelp.categoryName)
                mContext!!.startActivity(i)
            }

            val SavePath = Environment.getExternalStorageDirectory().toString() + "/" +
                    mContext!!.resources.getString(R.string.app_name)
            val savedFileName = Common.image + actionHelp.id + Common.getfileExtension(actionHelp.data)
            val file = File(SavePath, savedFileName)
            // ... lines of this app, merged into NEWFilterAllVideoAdapter.kt ...
            val finalSavedFileName = savedFileName
            linearDownload.setOnClickListener {
                NEWdownloadImage(actionHelp, this@ImageTypeViewHolder, position, finalSavedFileName, actionHelp.id.toString())
            }
            this@NEWFilterAllVideoAdapter.type = "image/*"
            this@NEWFilterAllVideoAdapter.typeName = "image"
            linearWhatsApp.setOnClickListener {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    if (!mContext!!.hasPermission(PERMISSIONS)) {
                        ActivityCompat.requestPermissions(mContext!!, PERMISSIONS, STORAGE_PERMISSION_CODE)
                    } else {
                        NEWsharePost(actionHelp, this@ImageTypeViewHolder, position, finalSavedFileName, actionHelp.id.toString())
                    }
                } else {
                    NEWsharePost(actionHelp, this@ImageTypeViewHolder, position, finalSavedFileName, actionHelp.id.toString())
                }
            }
            linearAllShare.setOnClickListener {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    if (!mContext!!.hasPermission(PERMISSIONS)) {
                        ActivityCompat.requestPermissions(mContext!!, PERMISSIONS, STORAGE_PERMISSION_CODE)
                    } else {
                        NEWshareNormalPost(actionHelp, this@ImageTypeViewHolder, position, finalSavedFileName, actionHelp.id.toString())
                    }
                } else {
                    NEWshareNormalPost(actionHelp, this@ImageTypeViewHolder, position, finalSavedFileName, actionHelp.id.toString())
                }
            }
            relativeCatName.setOnClickListener {
                val intent = Intent(mContext, CategaryVideoActivity::class.java)
                intent.putExtra(KEY_CATEGORY_NAME, actionHelp.categoryName)
                intent.putExtra(KEY_FAVOURITE, actionHelp.categoryId)
                mContext!!.startActivity(intent)
            }
            if (actionHelp.userImage == null || actionHelp.userImage!!.isEmpty()) {
                // ... lines of this app, merged into NEWFilterAllVideoAdapter.kt ...
            user_layout.setOnClickListener { }
            imgMore.setOnClickListener {
                val popup: PopupMenu
                popup = PopupMenu(mContext!!, imgMore)
                popup.inflate(R.menu.accpet_menu)
                popup.setOnMenuItemClickListener { item ->
                    when (item.itemId) {
                        R.id.action_report -> {
                            reportDialogPopUp(actionHelp.id.toString())
                            return@setOnMenuItemClickListener true
                        }
                        else -> {
                        }
                    }
                    true
                }
                popup.show() //showing popup menu
            }
            if (actionHelp.isFollow) {
                follow.beGone()
            } else {
                follow.beVisible()
            }
            follow.setOnClickListener { }
        }
    }

    inner class VideoTypeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private lateinit var imgViewd: ImageView
        lateinit var layoutManagerlang: LinearLayoutManager
        private lateinit var linearViewd: LinearLayout
        private var tagListAdapter: TagListAdapter? = null
        private lateinit var recycleviewTags: RecyclerView
        private lateinit var user_layout: LinearLayout
        private lateinit var imgUser: CircleImageView
        private lateinit var txtUserFullName: TextView
        private lateinit var textUserStatus: TextView
        private lateinit var txtUserName: TextView
        private lateinit var imgMore: ImageView
        private lateinit var follow: TextView

        private lateinit var relativeCatName: RelativeLayout
        private lateinit var imgCatIcon: CircleImageView
        private lateinit var txtCatName: TextView
        private lateinit var relativeContent: RelativeLayout
        private lateinit var txtText: HtmlTextView
        private lateinit var imgMainImage: ImageView
        private lateinit var imgVideo: ImageView
        private lateinit var txtVideoSize: TextView

        private lateinit var linearDownload: LinearLayout
        private lateinit var imgViewDownload: ImageView
        private lateinit var video_prog: CircleProgressBar
        private lateinit var img_done: ImageView
        private lateinit var txtViewd: TextView

        private lateinit var linearWhatsApp: LinearLayout
        private lateinit var linearAllShare: LinearLayout
        private lateinit var imgWhatsApp: ImageView
        private lateinit var txtWhatsApp: TextView

        private lateinit var linearLike: LinearLayout
        private lateinit var imgLike: ImageView
        private lateinit var txtLike: TextView

        private lateinit var linearComment: LinearLayout
        private lateinit var imgComment: ImageView
        private lateinit var txtComment: TextView

        private lateinit var captionlayout: LinearLayout
        private lateinit var txtCaption: TextView
    }
}
