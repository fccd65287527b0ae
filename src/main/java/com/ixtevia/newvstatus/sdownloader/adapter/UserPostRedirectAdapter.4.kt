package com.ixtevia.newvstatus.sdownloader.adapter

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.CornerFamily
import com.ixtevia.newvstatus.R
import com.ixtevia.newvstatus.glideRules.MyImageModel
import com.ixtevia.newvstatus.sdownloader.model.ActionHelp
import com.ixtevia.newvstatus.sdownloader.view.CircleProgressBar
import com.ixtevia.newvstatus.utils.Common
import com.ixtevia.newvstatus.utils.GlideApp
import de.hdodenhof.circleimageview.CircleImageView
import org.sufficientlysecure.htmltextview.HtmlTextView

class UserPostRedirectAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var mContext: Activity? = null

    inner class ImageTypeOnlyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal var imgMainImage: ShapeableImageView

        internal fun bindData(actionHelp: ActionHelp, id: Int, position: Int) {
            imgMainImage.shapeAppearanceModel = imgMainImage.shapeAppearanceModel
                .toBuilder()
                .setAllCorners(CornerFamily.ROUNDED, 10F)
                .build()

            if (!mContext!!.isFinishing) {
                try {
                    // Show the blurred preview until the full image has loaded
                    imgMainImage.setImageBitmap(Common.getBitmap(actionHelp.blurImage!!))

                    GlideApp.with(mContext!!).load(MyImageModel(actionHelp.data.replace(" ".toRegex(), "%20"))).error(R.drawable.default_gray_image_behaviour).priority(Priority.IMMEDIATE).diskCacheStrategy(DiskCacheStrategy.ALL).listener(
                            ImageTypeOnlyBindListener(
                                actionHelp
                            )
                    ).submit()
                } catch (e: Exception) {

                    GlideApp.with(mContext!!).load(MyImageModel(actionHelp.data.replace(" ".toRegex(), "%20"))).placeholder(R.drawable.default_gray_image_behaviour).thumbnail(0.75f).error(R.drawable.default_gray_image_behaviour).priority(Priority.IMMEDIATE).diskCacheStrategy(
                            DiskCacheStrategy.ALL
                    ).dontTransform().into(imgMainImage as ImageView)

                }
            }


            imgMainImage.setOnClickListener(ImageTypeOnlyClickListener(actionHelp, position))
        }

        init {
            imgMainImage = itemView.findViewById(R.id.imgMainImage)
        }
    }

    inner class VideoTypeOnlyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal var imgMainImage: ShapeableImageView


        internal fun bindData(actionHelp: ActionHelp, id: Int, position: Int) {
            imgMainImage.shapeAppearanceModel = imgMainImage.shapeAppearanceModel
                .toBuilder()
                .setAllCorners(CornerFamily.ROUNDED, 10F)
                .build()
            if (actionHelp.videoThumb.isNullOrEmpty())
                GlideApp.with(mContext!!).load(R.drawable.placeholder_vertical).into(imgMainImage as ImageView)
            else {
                imgMainImage.setImageBitmap(Common.getBitmap(actionHelp.blurImage!!))
                GlideApp.with(mContext!!).load(MyImageModel(actionHelp.videoThumb.replace(" ".toRegex(), "%20")))
                        .error(R.drawable.default_gray_image_behaviour)
                        .priority(Priority.IMMEDIATE)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .listener(VideoTypeOnlyBindListener(actionHelp)).submit()
            }

            imgMainImage.setOnClickListener(VideoTypeOnlyClickListener(actionHelp, position))
        }

        init {
            imgMainImage = itemView.findViewById(R.id.imgMainImage)
        }
    }

    inner class TextTypeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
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
        internal val linearDownload: LinearLayout
        private var imgViewDownload: ImageView? = null
        internal var txtViewd: TextView
        private var video_prog: CircleProgressBar? = null
        private var img_done: ImageView? = null
        internal var linearWhatsApp: LinearLayout
        internal var linearAllShare: LinearLayout
        internal var imgWhatsApp: ImageView
        internal var txtWhatsApp: TextView
        internal var imgViewd: ImageView? = null
        internal var linearViewd: LinearLayout? = null
        internal var linearLike: LinearLayout
        internal var imgLike: ImageView
        internal var txtLike: TextView
        internal var linearComment: LinearLayout
        internal var imgComment: ImageView
        internal var txtComment: TextView

        lateinit var layoutManagerlang: LinearLayoutManager
        private var tagListAdapter: TagListAdapter? = null
        private var recycleviewTags: RecyclerView

        init {
            recycleviewTags = itemView.findViewById(2131362943)
            user_layout = itemView.findViewById(2131363325)
            imgUser = itemView.findViewById(2131362476)
            txtUserFullName = itemView.findViewById(2131363297)
            textUserStatus = itemView.findViewById(R.id.textUserStatus)
            txtUserName = itemView.findViewById(R.id.txtUserName)
            imgMore = itemView.findViewById(2131362468)
            follow = itemView.findViewById(R.id.follow)
            relativeCatName = itemView.findViewById(R.id.relativeCatName)
            imgCatIcon = itemView.findViewById(R.id.imgCatIcon)
            txtCatName = itemView.findViewById(R.id.txtCatName)
            relativeContent = itemView.findViewById(R.id.relativeContent)
            txtText = itemView.findViewById(R.id.txtText)
            linearDownload = itemView.findViewById(2131362623)
            imgViewDownload = itemView.findViewById(2131362478)
            txtViewd = itemView.findViewById(R.id.txtViewd)
            video_prog = itemView.findViewById(2131363344)
            img_done = itemView.findViewById(2131362487)
            linearWhatsApp = itemView.findViewById(2131362628)
            linearAllShare = itemView.findViewById(2131362619)
            imgWhatsApp = itemView.findViewById(2131362481)
            txtWhatsApp = itemView.findViewById(R.id.txtWhatsApp)
            linearLike = itemView.findViewById(2131362625)
            imgLike = itemView.findViewById(2131362465)
            txtLike = itemView.findViewById(2131363291)
            linearComment = itemView.findViewById(2131362621)
            imgComment = itemView.findViewById(R.id.imgComment)
            txtComment = itemView.findViewById(2131363281)
        }
    }
}
