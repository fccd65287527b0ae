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

    /**
     * Null until a list is assigned.
     */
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

    /**
     * Each click handler below checks its listener for null first, so taps do nothing while it is
     * unset.
     */
    private var mItemClickListener2: ItemClickListener2? = null
    private var mImageClickListener: ImageClickListener? = null
    private var mFollowItemClickListener: FollowItemClickListener? = null


    /**
     * Declared open so row holders can extend it.
     */
    open class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    // ... lines of this app, merged into UserPostRedirectAdapter.kt ...

            linearLike.setOnClickListener {
                if (mItemClickListener2 != null) {
                    // Passes the row's views and the holder itself, so the listener can update the
                    // like icon and count in place.
                    mItemClickListener2!!.onLikeItemClick(actionHelp, linearViewd, imgLike, txtLike,"2",this)
                }
            }

            /**
             * The comment count text comes from Common.numberCalculation applied to
             * actionHelp.comment.
             */
            txtComment.text = Common.numberCalculation(actionHelp.comment)
            linearComment.setOnClickListener {

                if (mItemClickListener2 != null) {
                    mItemClickListener2!!.onCommentItemClick(actionHelp,"2")
                }
            }

            relativeContent.setOnClickListener {
                if (mImageClickListener != null) {
                    mImageClickListener!!.onImageItemClick(actionHelp,position)
                // ... lines of this app, merged into UserPostRedirectAdapter.kt ...

            linearDownload.setOnClickListener {

                if (mItemClickListener2 != null) {
                    // adapterPosition is read at tap time, so it reflects the row's current place.
                    // It is NO_POSITION (−1) if the row has been removed.
                    mItemClickListener2!!.onDownloadItemClick(actionHelp, adapterPosition,videoNewName)
                }
            }
            //make type

            setType("image/*")
            setTypeName("gif")

            linearWhatsApp.setOnClickListener {

                if (mItemClickListener2 != null) {
                    // Sends the row, its current position, videoNewName and the type fields as
                    // they are at tap time.
                    mItemClickListener2!!.onWhatsAppItemClick(actionHelp, adapterPosition,videoNewName,type,typeName)
                }
            }

            linearAllShare.setOnClickListener {
                if (mItemClickListener2 != null) {
                    // Same arguments as the WhatsApp handler, sent to the general share callback.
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
                    // Passes imgMore itself along with the row and its position.
                    mImageClickListener!!.onMoreWhatsAppItemClick(actionHelp, adapterPosition,imgMore)
                }
            }
            // Hidden with GONE, so the click listener set next receives no taps while the view
            // stays hidden.
            follow.beGone()
            follow.setOnClickListener{

                if (mImageClickListener != null) {
                    mImageClickListener!!.onFollowItemClick(actionHelp,follow)

                }

            }
        }

    }

    /**
     * Only stores the value; nothing here reads fn.
     */
    fun setfn(fn: String) {
        this.fn = fn
    }
}
