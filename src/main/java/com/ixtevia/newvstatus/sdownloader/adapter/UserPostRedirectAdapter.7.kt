package com.ixtevia.newvstatus.sdownloader.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixtevia.newvstatus.R
import com.ixtevia.newvstatus.sdownloader.view.CircleProgressBar
import de.hdodenhof.circleimageview.CircleImageView
import org.sufficientlysecure.htmltextview.HtmlTextView

class UserPostRedirectAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * View holder for a video post row. It looks up the row's views when it is created
     * and exposes them through properties.
     */
    inner class VideoTypeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var recycleviewTags: RecyclerView = itemView.findViewById(R.id.recycleviewTags)
        lateinit var layoutManagerlang: LinearLayoutManager

        internal var captionlayout: LinearLayout = itemView.findViewById(R.id.caption_layout)
        internal var txtCaption: TextView = itemView.findViewById(R.id.txtCaption)

        // user layout
        internal var user_layout: LinearLayout = itemView.findViewById(R.id.user_layout)
        internal var imgUser: CircleImageView = itemView.findViewById(R.id.img_user)
        internal var txtUserFullName: TextView = itemView.findViewById(R.id.txtUserFullName)
        internal var textUserStatus: TextView = itemView.findViewById(R.id.textUserStatus)
        internal var txtUserName: TextView = itemView.findViewById(R.id.txtUserName)
        internal var imgMore: ImageView = itemView.findViewById(R.id.img_more)
        internal var follow: TextView = itemView.findViewById(R.id.follow)


        // category relative layout
        internal var relativeCatName: RelativeLayout = itemView.findViewById(R.id.relativeCatName)
        internal var imgCatIcon: CircleImageView = itemView.findViewById(R.id.imgCatIcon)
        internal var txtCatName: TextView = itemView.findViewById(R.id.txtCatName)

        // content video or image relative layout
        internal var relativeContent: RelativeLayout = itemView.findViewById(R.id.relativeContent)
        internal var txtText: HtmlTextView = itemView.findViewById(R.id.txtText)
        internal var imgMainImage: ImageView = itemView.findViewById(R.id.imgMainImage)
        internal var imgVideo: ImageView = itemView.findViewById(R.id.img_video)
        internal var txtVideoSize: TextView = itemView.findViewById(R.id.txtVideoSize)
        internal var linearDownload: LinearLayout = itemView.findViewById(R.id.linearDownload)
        internal var imgViewDownload: ImageView = itemView.findViewById(R.id.imgViewDownload)
        internal var video_prog: CircleProgressBar = itemView.findViewById(R.id.video_prog)
        internal var img_done: ImageView = itemView.findViewById(R.id.img_done)
        internal var linearViewd: LinearLayout? = null
        internal var imgViewd: ImageView? = null
        internal var txtViewd: TextView = itemView.findViewById(R.id.txtViewd)
        internal var linearWhatsApp: LinearLayout = itemView.findViewById(R.id.share_via_whatsapp_layout)
        internal var linearAllShare: LinearLayout = itemView.findViewById(R.id.share_layout)
        internal var imgWhatsApp: ImageView = itemView.findViewById(R.id.imgWhatsApp)
        internal var txtWhatsApp: TextView = itemView.findViewById(R.id.txtWhatsApp)
        internal var linearLike: LinearLayout = itemView.findViewById(R.id.linearLike)
        internal var imgLike: ImageView = itemView.findViewById(R.id.imgLike)
        internal var txtLike: TextView = itemView.findViewById(R.id.tv_like)
        internal var linearComment: LinearLayout = itemView.findViewById(R.id.linearComment)
        internal var imgComment: ImageView = itemView.findViewById(R.id.imgComment)
        internal var txtComment: TextView = itemView.findViewById(R.id.tv_total_comments)

        var tagListAdapter: TagListAdapter? = null

    }

}
