// Not compiled (kept outside src/main/java): a TextTypeViewHolder of another app (CustomCallAPI, CustomPopUp, MainActivity, Utils.sharing)
// found in NEWFilterAllVideoAdapter.7.kt of the first commit. The members of this app in that part
// were merged into src/main/java/com/ixtevia/newvstatus/sdownloader/adapter/NEWFilterAllVideoAdapter.kt.
package com.ixtevia.newvstatus.sdownloader.adapter

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.simplemobiletools.commons.extensions.beGone
import com.simplemobiletools.commons.extensions.beVisible
import com.ixtevia.newvstatus.R
import com.ixtevia.newvstatus.glideRules.MyImageModel
import com.ixtevia.newvstatus.sdownloader.model.ActionHelp
import com.ixtevia.newvstatus.sdownloader.view.CircleProgressBar
import com.ixtevia.newvstatus.utils.Common
import com.ixtevia.newvstatus.utils.GlideApp
import com.ixtevia.newvstatus.utils.Utils
import de.hdodenhof.circleimageview.CircleImageView
import org.json.JSONException
import org.json.JSONObject
import org.sufficientlysecure.htmltextview.HtmlTextView

/**
 * Binds one text post into a RecyclerView row. TextTypeViewHolder looks up its views once in init,
 * and bindData fills them from an ActionHelp and sets click listeners for like, comment, share,
 * copy, category, profile, report and follow. Every handler reads the adapter's mContext, and
 * several cast it to MainActivity, so it must hold that activity before a row is bound or clicked.
 * A like click changes the row and the ActionHelp at once, then sends the change to the server,
 * and the outcome comes back through callbacks that show a toast or a popup. The shared type field
 * is overwritten on each bind and read by the share listeners when they are clicked.
 */
class NEWFilterAllVideoAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var mContext: Activity? = null
    /**
     * Fixed at 0 and passed to every TagListAdapter that bindData builds.
     */
    val tagId: Int = 0
    /**
     * Adapter-wide rather than per row: each bindData sets type to "text/plain" and typeName to
     * "text", and the share listeners read type at click time.
     */
    var type: String = ""
    var typeName: String = ""

    /**
     * Declared inner so it can read the adapter's mContext, tagId, type and typeName.
     */
    inner class TextTypeViewHolder(itemV: View) : RecyclerView.ViewHolder(itemV) {

        private var recycleviewTags: RecyclerView
        /**
         * Rebuilt on every bind, and set to null when the post's tagList is null.
         */
        private var tagListAdapter: TagListAdapter? = null
        private var user_layout: LinearLayout
        private var imgUser: CircleImageView
        private var txtUserFullName: TextView
        private var textUserStatus: TextView
        private var imgMore: ImageView
        private var follow: TextView
        private var relativeCatName: RelativeLayout
        private var txtCatName: TextView
        private var relativeContent: RelativeLayout
        private var txtText: HtmlTextView
        private var linearDownload: LinearLayout
        private var imgViewDownload: ImageView
        private var txtViewd: TextView
        private var linearWhatsApp: LinearLayout
        private var linearAllShare: LinearLayout
        private var imgWhatsApp: ImageView
        private var txtWhatsApp: TextView
        private var linearLike: LinearLayout
        private var imgLike: ImageView
        private var txtLike: TextView
        private var linearComment: LinearLayout
        private var txtComment: TextView
        /**
         * Assigned at the start of each bindData, so reading it before the first bind throws
         * UninitializedPropertyAccessException.
         */
        internal lateinit var layoutManagerlang: LinearLayoutManager

        /**
         * Views are looked up once per holder, so bindData only sets values and listeners. Each id
         * must exist in the item layout, because a null result assigned to these non-null fields
         * throws.
         */
        init {
            user_layout = itemV.findViewById(R.id.user_layout)
            imgUser = itemV.findViewById(R.id.imgUser)
            txtUserFullName = itemV.findViewById(R.id.txtUserFullName)
            textUserStatus = itemV.findViewById(R.id.textUserStatus)
            imgMore = itemV.findViewById(R.id.imgMore)
            follow = itemV.findViewById(R.id.follow)
            relativeCatName = itemV.findViewById(R.id.relativeCatName)
            txtCatName = itemV.findViewById(R.id.txtCatName)
            relativeContent = itemV.findViewById(R.id.relativeContent)
            txtText = itemV.findViewById(R.id.txtText)
            linearDownload = itemV.findViewById(R.id.linearDownload)
            imgViewDownload = itemV.findViewById(R.id.imgViewDownload)
            txtViewd = itemV.findViewById(R.id.txtViewd)
            linearWhatsApp = itemV.findViewById(R.id.linearWhatsApp)
            linearAllShare = itemV.findViewById(R.id.linearAllShare)
            imgWhatsApp = itemV.findViewById(R.id.imgWhatsApp)
            txtWhatsApp = itemV.findViewById(R.id.txtWhatsApp)
            linearLike = itemV.findViewById(R.id.linearLike)
            imgLike = itemV.findViewById(R.id.imgLike)
            txtLike = itemV.findViewById(R.id.txtLike)
            linearComment = itemV.findViewById(R.id.linearComment)
            txtComment = itemV.findViewById(R.id.txtComment)
            recycleviewTags = itemV.findViewById(R.id.recycleviewTags)
        }

        /**
         * id is a drawable resource used as the avatar fallback, placeholder and error image.
         * position is the bind-time index given to the comment sheet, while report and follow read
         * adapterPosition when clicked. Listeners are replaced on each bind, so every closure
         * captures the current actionHelp.
         */
        internal fun bindData(actionHelp: ActionHelp, id: Int, position: Int) {
            layoutManagerlang = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
            // mContext!! is evaluated only when tagList is non-null, so a missing context fails
            // here only for posts that have tags.
            tagListAdapter = if (actionHelp.tagList != null) TagListAdapter(mContext!!, actionHelp.tagList!!, tagId) else null

            // ... lines of this app, merged into NEWFilterAllVideoAdapter.kt ...
            relativeContent.setBackgroundColor(com.ixtevia.newvstatus.sdownloader.utils.KTUtils.color())
            txtUserFullName.text = actionHelp.userName
            textUserStatus.text = actionHelp.userStatus
            txtText.text = actionHelp.data
            txtCatName.text = actionHelp.categoryName
            // The view counter always shows 0, whatever the post holds.
            txtViewd.text = 0.toString()
            txtWhatsApp.text = actionHelp.share.toString()
            txtLike.text = Common.numberCalculation(actionHelp.like)
            val utils = Utils(mContext)
            val DemoAccount = utils.regIdVdo

            // The account counts as a demo account only when regIdVdo is exactly 0. Null or any
            // other value gets the real like icon from isLike.
            if (DemoAccount == null || DemoAccount != 0) {
                // The as Boolean cast throws if isLike is null.
                if (!(actionHelp.isLike as Boolean)) {
                    imgLike.setImageResource(R.drawable.vc_unlike)
                } else {

                    imgLike.setImageResource(R.drawable.vc_like)
                }
            } else {
                //demoAcc
                imgLike.setImageResource(R.drawable.vc_unlike)
            }
            // The icon, isLike and like count change before the request is sent. A failed request
            // only shows a popup and does not restore them, so the row keeps the new state.
            linearLike.setOnClickListener({
                val utils = Utils(mContext as Context)
                // The demo flag is read again at click time instead of reusing the value from bind
                // time, so a change after binding takes effect.
                val DemoAccount = utils.regIdVdo

                if (DemoAccount == null || DemoAccount != 0) {
                    if (actionHelp.isLike as Boolean) {
                        imgLike.setImageResource(R.drawable.vc_unlike)
                        actionHelp.isLike = false
                        // to bind the like count of the video
                        if (actionHelp.like > 0) {
                            actionHelp.like = actionHelp.like!! - 1
                        }
                        // The fifth argument is 0 here for an unlike and 1 in the like branch
                        // below, and the post type is sent as "text".
                        CustomCallAPI().like(mContext, Common.CALLER_UPDATE, "text", actionHelp.id, 0, object : Api.ServerCallback {
                            override fun onSuccess(result: JSONObject) {
                                // The toast appears only when the response's error flag is false,
                                // and it shows the server's error_message text.
                                if (!result.getBoolean("error")) {
                                    Toast.makeText(mContext, result.getString("error_message"), Toast.LENGTH_SHORT).show()
                                }
                            }

                            override fun onFailed(flag: String, message: String) {
                                CustomPopUp.call(mContext, 1, message, object : CustomListener {
                                    override fun onAutoHideComplete(str: String) {}

                                    override fun onRateNow() {}

                                    override fun onRateLater() {}

                                    override fun onNo() {}

                                    override fun onYes(from: String) {

                                    }

                                    override fun onOk(str: String) {
                                        // A SOMETHING_WENT_WRONG flag gets the generic message,
                                        // and any other flag is passed through to otherError. Both
                                        // run only after the user presses OK on the popup.
                                        if (flag == Common.SOMETHING_WENT_WRONG) {
                                            Message.somethingError(mContext!!, Common.LIKE_ACTION_FAILED)
                                        } else {
                                            Message.otherError(mContext!!, Common.LIKE_ACTION_FAILED, flag)
                                        }
                                    }

                                })


                            }
                        })
                    } else {
                        imgLike.setImageResource(R.drawable.vc_like)
                        actionHelp.isLike = true
                        // to bind the like count of the video
                        actionHelp.like = actionHelp.like!! + 1

                        CustomCallAPI().like(mContext, Common.CALLER_UPDATE, "text", actionHelp.id, 1, object : Api.ServerCallback {
                            override fun onSuccess(result: JSONObject) {
                                try {
                                    if (!result.getBoolean("error")) {
                                        Toast.makeText(mContext, result.getString("error_message"), Toast.LENGTH_SHORT).show()
                                        // After a successful like, the sound plays only when the
                                        // stored preference isSound is true. pref_val!! throws if
                                        // no preference object is returned.
                                        val pref_val = Common.getPrefValue(mContext)
                                        if (pref_val!!.isSound as Boolean) {
                                            Common.playNotificationSound(mContext!!)
                                        }
                                    }
                                } catch (e: JSONException) {
                                    e.printStackTrace()
                                }

                            }

                            override fun onFailed(flag: String, message: String) {
                                CustomPopUp.call(mContext, 1, message, object : CustomListener {
                                    override fun onAutoHideComplete(str: String) {}

                                    override fun onRateNow() {}

                                    override fun onRateLater() {}

                                    override fun onNo() {}

                                    override fun onYes(from: String) {

                                    }

                                    override fun onOk(str: String) {
                                        if (flag == Common.SOMETHING_WENT_WRONG) {
                                            Message.somethingError(mContext!!, Common.LIKE_ACTION_FAILED)
                                        } else {
                                            Message.otherError(mContext!!, Common.LIKE_ACTION_FAILED, flag)
                                        }
                                    }

                                })
                            }
                        })


                    }
                } else {
                    // A demo account cannot like. It gets popup type 2 with the demo message and
                    // no listener, and neither the row nor actionHelp changes.
                    CustomPopUp.call(mContext, 2, mContext!!.resources.getString(R.string.str_demo_message), null)
                }
            })
            txtComment.text = Common.numberCalculation(actionHelp.comment)
            // The comment counter and the post body open the same comment sheet with the position
            // captured at bind.
            linearComment.setOnClickListener {
                (mContext as MainActivity).showBottomSheetDialog(Common.GET_VID_COMMENT, actionHelp, position)
            }
            relativeContent.setOnClickListener {
                (mContext as MainActivity).showBottomSheetDialog(Common.GET_VID_COMMENT, actionHelp, position)
            }
            // These writes are shared by all rows, so the value seen at click time is whatever the
            // most recent bind set.
            type = "text/plain"
            typeName = "text"
            linearWhatsApp.setOnClickListener {
                // textId!! and data!! throw at click time if they are null. The WhatsApp share
                // passes the category name, while the share-all call below passes an empty string
                // for it.
                Utils.sharing(mContext,"whatsapp",type,"",actionHelp.categoryName,actionHelp.textId!!,
                        Common.CATEGORY_TEXT_TYPE,actionHelp.data!!,"")
            }
            linearAllShare.setOnClickListener { Utils.sharing(mContext, Common.PACKAGE_ALL, type, "", "", actionHelp.textId!!,Common.CATEGORY_TEXT_TYPE,actionHelp.data!!,"") }
            relativeCatName.setOnClickListener { CustomCallAPI().getOneCategory(actionHelp.catId!!, mContext, Common.VIDEO_PUBLIC_BRAND) }
            // For text posts the download button copies the post text to the clipboard. Both
            // branches get the same ClipboardManager: the ClipData path uses a label, and the
            // older path sets text directly. The toast shows on either path.
            linearDownload.setOnClickListener {
                val text = actionHelp.data
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    val clipboard = mContext!!.getSystemService(AppCompatActivity.CLIPBOARD_SERVICE) as ClipboardManager
                    val clip = ClipData.newPlainText(Common.CLIPBOARD_LABEL, text)
                    clipboard.setPrimaryClip(clip)
                } else {
                    val clipboard = mContext!!.getSystemService(AppCompatActivity.CLIPBOARD_SERVICE) as ClipboardManager
                    clipboard.text = text
                }
                Toast.makeText(mContext, Common.COPY_SUCCESSFULLY, Toast.LENGTH_SHORT).show()
            }

            // A null or empty avatar URL sets drawable id directly without Glide. Otherwise Glide
            // loads the URL through MyImageModel, shows id while loading or on error, and caches
            // on disk.
            if (actionHelp.userImage.isNullOrEmpty()) {
                imgUser.setImageResource(id)
            } else {
                GlideApp.with(mContext!!)
                        .load(MyImageModel(actionHelp.userImage))
                        .placeholder(id).error(id)
                        .priority(Priority.NORMAL)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(imgUser)
            }

            user_layout.setOnClickListener {
                CustomCallAPI().getLoginUserProfile(mContext, actionHelp.userId, -1)

            }
            // adapterPosition is read at click time, so it reflects moves since the bind, and it
            // is RecyclerView.NO_POSITION if the row is no longer in the adapter.
            imgMore.setOnClickListener { (mContext as MainActivity).showBottomSheetDialogReport(Common.GET_VID_FAV_POPUP, actionHelp.id, "", adapterPosition) }

            // isFollow!! throws if the value is null. The follow button is hidden when the user is
            // already followed.
            if (actionHelp.isFollow!!) {
                follow.beGone()
            } else {
                follow.beVisible()
            }

            // Hands the activity the same ActionHelp object and the row's current adapter
            // position, while the button's visibility here is set only at bind.
            follow.setOnClickListener {
                (mContext as MainActivity).followUnfollow(actionHelp.userId!!, "", adapterPosition, actionHelp)
            }


        }

    }
}
