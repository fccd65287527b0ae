/*
 * Binds the user's own uploads to seven row layouts chosen by view type. Each inner holder's
 * bindData fills its views and attaches listener classes; those classes receive the holder and
 * reach this adapter through its adapter field. Paging is driven from onBindViewHolder through the
 * inherited loadMoreListener, isLoading and isMoreDataAvailable. Several binds write adapter-wide
 * state (mposition, type, typeName), so these fields hold the values of whichever row was bound
 * last. Deleting an upload runs through a confirmation dialog, an encrypted request and, on
 * success, removal of the row found by its id.
 */
package com.ixtevia.newvstatus.sdownloader.adapter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.androidnetworking.interfaces.DownloadProgressListener
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.CornerFamily
import com.ixtevia.newvstatus.R
import com.ixtevia.newvstatus.aes.Crypto
import com.ixtevia.newvstatus.dialogs.CommonDialog
import com.ixtevia.newvstatus.glideRules.MyImageModel
import com.ixtevia.newvstatus.sdownloader.OtherCategoryActivity
import com.ixtevia.newvstatus.sdownloader.UserPostActivity
import com.ixtevia.newvstatus.sdownloader.model.ActionHelp
import com.ixtevia.newvstatus.sdownloader.utils.KTUtils
import com.ixtevia.newvstatus.sdownloader.view.CircleProgressBar
import com.ixtevia.newvstatus.utils.Common
import com.ixtevia.newvstatus.utils.GlideApp
import com.ixtevia.newvstatus.utils.Utils
import com.simplemobiletools.commons.extensions.beGone
import de.hdodenhof.circleimageview.CircleImageView
import java.io.File
import java.util.Random
import java.util.concurrent.atomic.AtomicReference
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONException
import org.json.JSONObject
import org.sufficientlysecure.htmltextview.HtmlTextView
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

// The own uploads of the logged-in user (MyUploadActivity, whereFrom 5): a list of text/image/video/GIF rows, or a
// grid of image-only/video-only cells when the screen asks for action type 6 or 7. The "more" button of a row
// deletes the upload.
class MyUploadRedirectAdapter(activity: Activity, list: ArrayList<Any>, viewType: Int) : UserPostRedirectAdapter(activity, list, viewType) {

    /**
     * Maps each view type to a layout and holder. Any view type other than the six named ones gets
     * the load row (row_load_diff) instead of failing.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(mContext)
        val v: View
        return if (viewType == TEXT_TYPE) {
            v = inflater.inflate(R.layout.activity_detail_text, parent, false)
            TextTypeViewHolder(v)
        } else if (viewType == IMAGE_TYPE) {
            v = inflater.inflate(R.layout.activity_detail_image, parent, false)
            ImageTypeViewHolder(v)
        } else if (viewType == VIDEO_TYPE) {
            v = inflater.inflate(R.layout.activity_detail_video, parent, false)
            VideoTypeViewHolder(v)
        } else if (viewType == GIF_TYPE) {
            v = inflater.inflate(R.layout.activity_detail_gif, parent, false)
            GifTypeViewHolder(v)
        } else if (viewType == TYPE_IMAGE_ONLY) {
            v = inflater.inflate(R.layout.row_image_only, parent, false)
            ImageTypeOnlyViewHolder(v)
        } else if (viewType == TYPE_VIDEO_ONLY) {
            v = inflater.inflate(R.layout.row_video_only, parent, false)
            VideoTypeOnlyViewHolder(v)
        } else {
            v = inflater.inflate(R.layout.row_load_diff, parent, false)
            loadTypeViewHolder(v)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every item, including one shown by the load row, is cast to ActionHelp, so the list must
        // hold only ActionHelp objects or this throws ClassCastException.
        val actionHelp = arrayList[position] as ActionHelp
        // Picks one of the names img_0 to img_4 at random; for example, nextInt returning 3 gives
        // "img_3". A new pick is made on every bind, so a row's placeholder can change when it is
        // rebound.
        val idRand = "img_" + Random().nextInt(5)
        // getIdentifier turns that name into a drawable id, or returns 0 if no such drawable
        // exists. The result is passed to every holder as its placeholder image.
        val idTextRand = mContext!!.resources.getIdentifier(idRand, "drawable", mContext!!.packageName)
        // mposition is shared by the whole adapter, so after scrolling it holds the position bound
        // last, not the row the user touches.
        mposition = position
        // binding the last row asks the host for the next page
        if (position >= itemCount - 1 && isMoreDataAvailable && !isLoading) {
            // Example: with 20 items, binding position 19 (19 >= 20 - 1) fires the request.
            // isLoading is set before the call, so rebinding that row does not fire again until
            // the flag is set back to false.
            if (loadMoreListener != null) {
                isLoading = true
                loadMoreListener?.onLoadMore()
            }
        }

        // The holder classes share no common type, so each one is tested and bound separately. All
        // of them get the same post, random placeholder id and position.
        if (holder is TextTypeViewHolder) {
            holder.bindData(actionHelp, idTextRand, position)
        } else if (holder is ImageTypeViewHolder) {
            holder.bindData(actionHelp, idTextRand, position)
        } else if (holder is VideoTypeViewHolder) {
            holder.bindData(actionHelp, idTextRand, position)
        } else if (holder is GifTypeViewHolder) {
            holder.bindData(actionHelp, idTextRand, position)
        } else if (holder is ImageTypeOnlyViewHolder) {
            holder.bindData(actionHelp, idTextRand, position)
        } else if (holder is VideoTypeOnlyViewHolder) {
            holder.bindData(actionHelp, idTextRand, position)
        } else if (holder is loadTypeViewHolder) {
            holder.bindData(actionHelp, idTextRand, position)
        }
        // Stores the bound position on the row view itself. It is rewritten on every bind, so it
        // follows rows that are rebound after a removal.
        holder.itemView.tag = position
    }


    /**
     * Opens the category screen for the row's category only when whereFrom is 0, 2 or 5; from any
     * other source, a tap on the category does nothing. uploadedBy is sent as 0, and whereFrom is
     * passed on unchanged.
     */
    override fun categoryRedirect(actionHelp: ActionHelp){

        if(whereFrom== 0 || whereFrom== 2 || whereFrom== 5){
            var intent = Intent(mContext, OtherCategoryActivity::class.java)

            intent.putExtra("categoryId", actionHelp.categoryId)
            intent.putExtra("categoryImage", actionHelp.categoryImage)
            intent.putExtra("categoryName", actionHelp.categoryName)
            intent.putExtra("uploadedBy", 0)
            intent.putExtra("whereFrom", whereFrom)
            intent.setFlags(0x00020000)
            mContext!!.startActivity(intent)

        }

    }
    /**
     * Opens the poster's screen with the user's image and name in the category fields, categoryId
     * 0 and whereFrom reset to 0. For whereFrom 2 and 5 the tap does nothing.
     */
    override fun userRedirectUser(actionHelp: ActionHelp){

        // not from the own uploads: the user of every row is the logged-in user
        if(whereFrom== 0 || whereFrom== 1 || whereFrom== 4){
            var intent = Intent(mContext, UserPostActivity::class.java)
            intent.putExtra("categoryId",0)
            intent.putExtra("categoryImage", actionHelp.userImage)

            intent.putExtra("categoryName", actionHelp.userName)
            intent.putExtra("uploadedBy", actionHelp.uploadedBy)

            intent.putExtra("whereFrom", 0)
            intent.setFlags(0x00020000)
            mContext!!.startActivity(intent)

        }
    }


    /**
     * Each of these four overrides gives the inherited share code a Runnable built from a separate
     * closure class that wraps the row's detail layout; what runs is defined in those classes.
     */
    override fun sharemsgBitmapHideOnError(llDetail: RelativeLayout): Runnable = MyUploadRedirectAdapterSharemsgBitmapClosure3(llDetail)

    override fun sharemsgBitmapHide(llDetail: RelativeLayout): Runnable = MyUploadRedirectAdapterSharemsgBitmapClosure4(llDetail)

    override fun sharemsgALLBitmapHideOnError(llDetail: RelativeLayout): Runnable = MyUploadRedirectAdapterSharemsgALLBitmapClosure2(llDetail)

    override fun sharemsgALLBitmapHide(llDetail: RelativeLayout): Runnable = MyUploadRedirectAdapterSharemsgALLBitmapClosure3(llDetail)



    
    /**
     * Shows a one-message CommonDialog with no button labels. It cannot be closed by touching
     * outside, so it closes only through its listener closure.
     */
    override fun showAlert_Dialog(mContext: Context?, title: String, message: String, islaugout: Boolean?) {
        val alertLogout: CommonDialog = CommonDialog(mContext!!, title, message, null, null, true) as CommonDialog
        alertLogout.requestWindowFeature(Window.FEATURE_NO_TITLE)
        alertLogout.setCanceledOnTouchOutside(false)
        alertLogout.setListener(MyUploadRedirectAdapterShowAlertDialogClosure(alertLogout))
        // The window background is made transparent, so only the dialog's own layout is visible.
        alertLogout.getWindow()!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        alertLogout.show()
    }
    

    // Asks before deleting an own upload; on yes the server deletes it (v1/generalInfo/myUpload/delete) and the row goes.
    fun showAlert_DialogDelete(context: Context?, title: String, message: String, actionHelp: ActionHelp, position: Int) {
        // Both button labels come from string resources. The first label is the "no" string and
        // the second is the "yes" string.
        val commonDialog = CommonDialog(context!!, title, message, context.getString(R.string.no_s), context.getString(R.string.yes_s), false, false, false)
        commonDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Touching outside does not close the dialog, so it ends only through No or Yes.
        commonDialog.setCanceledOnTouchOutside(false)
        commonDialog.setListener(object : CommonDialog.OnButtonClick {
            override fun onPositiveButtonClick() {
                // The dialog is dismissed before the request starts. The result is then reported
                // on its own, through a toast or a separate dialog.
                commonDialog.dismiss()
                deletePost(actionHelp)
            }

            override fun onNegativeButtonClick() {
                commonDialog.dismiss()
            }
        })
        commonDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        commonDialog.show()
    }

    /**
     * Sends a delete for the post's generalInfoId with the user's regId, encrypted by
     * Crypto.Encrypt. The row is removed only when the decrypted reply has status true. Being
     * offline, a failed call, a non-200 code, or a reply that fails to decrypt or parse all lead
     * to the same "something wrong" dialog.
     */
    private fun deletePost(actionHelp: ActionHelp) {
        if (connectionDetector.isConnectingToInternet) {
            val obj = JSONObject()
            try {
                obj.put("generalInfoId", actionHelp.id)
                obj.put("regId", Utils(mContext!!).regIdVdo)
            } catch (e: JSONException) {
                e.printStackTrace()
            }

            // If encryption throws, body stays null and deletePost is called with null.
            var body: RequestBody? = null
            try {
                body = Crypto.Encrypt(obj.toString(), mContext)
                    .toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // The call is kept in the inherited call field, so a later request replaces this
            // reference.
            call = mAPIService!!.deletePost(body)
            call.enqueue(object : Callback<String> {
                override fun onResponse(callback: Call<String>, response: Response<String>) {
                    // mContext is nullable. Without it no toast or dialog can be shown, so the
                    // reply is dropped.
                    if (mContext != null) {
                        var jsonObject: JSONObject? = null
                        // Only a 200 reply is decrypted. For any other code jsonObject stays null,
                        // and the failure dialog follows.
                        if (response.code() == 200) {
                            try {
                                jsonObject = JSONObject(Crypto.Decrypt(response.body()!!.toString(), mContext))
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        if (jsonObject != null && jsonObject.optBoolean("status")) {
                            // the row may have moved while the request ran: find it again by id
                            val index = arrayList.indexOfFirst { it is ActionHelp && it.id == actionHelp.id }
                            // If the row is no longer in the list, only the success toast is
                            // shown.
                            if (index >= 0) {
                                arrayList.removeAt(index)
                                notifyItemRemoved(index)
                                // Rows after the removed one move up by one, and rebinding them
                                // refreshes the positions their listeners captured. Example: with
                                // 10 rows, deleting index 3 leaves 9, so rows 3 to 8 (9 - 3 = 6
                                // rows) are rebound.
                                notifyItemRangeChanged(index, arrayList.size - index)
                            }
                            Toast.makeText(mContext, mContext!!.getString(R.string.delete_sucess), Toast.LENGTH_SHORT).show()
                        } else {
                            showAlert_Dialog(mContext, mContext!!.getString(R.string.something_wrong), mContext!!.getString(R.string.check_internet_try_later), false)
                        }
                    }
                }

                override fun onFailure(call: Call<String>, t: Throwable) {
                    // Network errors and failed response conversions both arrive here and show the
                    // same dialog as a bad reply.
                    showAlert_Dialog(mContext, mContext!!.getString(R.string.something_wrong), mContext!!.getString(R.string.check_internet_try_later), false)
                }
            })
        } else {
            showAlert_Dialog(mContext, mContext!!.getString(R.string.something_wrong), mContext!!.getString(R.string.check_internet_try_later), false)
        }
    }

    /**
     * Adds nothing to the parent's OnLoadMoreListener; it only lets callers name the type through
     * this adapter.
     */
    interface OnLoadMoreListener : UserPostRedirectAdapter.OnLoadMoreListener

    /**
     * Builds the progress listener for a plain download from a separate closure class. The
     * download button, progress ring, done mark and the shared AtomicReference holding the
     * progress are all passed to it.
     */
    override fun downLoadFileProgress(imgDownload: ImageView, videoProgress: CircleProgressBar, imgDone: ImageView, progress: AtomicReference<Float?>): DownloadProgressListener =
        MyUploadRedirectAdapterDownLoadFileClosure(this, imgDownload, videoProgress, imgDone, progress)

    /**
     * Same wiring as downLoadFileProgress, but with the closure class for the download-then-share
     * path.
     */
    override fun downLoadFileAndShareProgress(imgDownload: ImageView, videoProgress: CircleProgressBar, imgDone: ImageView, progress: AtomicReference<Float?>): DownloadProgressListener =
        MyUploadRedirectAdapterDownLoadFileAndShareClosure(this, imgDownload, videoProgress, imgDone, progress)

    // The caption under a post, with "read more" when it is long; hidden when there is none
    private fun setCaption(captionlayout: LinearLayout, txtCaption: TextView, actionHelp: ActionHelp) {
        // Both null and empty captions hide the whole caption block. readMoreOption must be set
        // before a captioned row is bound, or the !! throws.
        if (actionHelp.caption.isNullOrEmpty()) {
            captionlayout.visibility = View.GONE
        } else {
            captionlayout.visibility = View.VISIBLE
            readMoreOption!!.addReadMoreTo(txtCaption, actionHelp.caption!!)
        }
    }

    // The share button shows WhatsApp when it is installed.
    private fun setWhatsAppIcon(imgWhatsApp: ImageView) {
        if (appInstalledOrNot("com.whatsapp")) {
            // The check on the package com.whatsapp runs on every bind. If the app is installed
            // later, rows pick up its icon the next time they are bound.
            imgWhatsApp.setImageDrawable(mContext!!.resources.getDrawable(R.drawable.vc_whatsapp))
        } else {
            imgWhatsApp.setImageDrawable(mContext!!.resources.getDrawable(R.drawable.video_share))
        }
    }

    // With a registration id of 0 the post always shows as not liked
    private fun setLikeIcon(imgLike: ImageView, actionHelp: ActionHelp) {
        if (Utils(mContext).regIdVdo == 0) {
            imgLike.setImageResource(R.drawable.vc_unlike)
        } else {
            if (!actionHelp.isLike) {
                imgLike.setImageResource(R.drawable.vc_unlike)
            } else {
                imgLike.setImageResource(R.drawable.vc_like)
            }
        }
    }

    // An already saved file shows the done mark instead of the download button
    private fun setDownloadDone(file: File, video_prog: CircleProgressBar, imgViewDownload: ImageView, img_done: ImageView, linearDownload: LinearLayout) {
        // Any file already at this path counts as downloaded. Both branches hide the progress
        // ring, and making the button unclickable stops a saved file from being downloaded a
        // second time.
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
    }

    // The user's picture, or the random placeholder when the user has none
    private fun loadUserImage(imgUser: CircleImageView, actionHelp: ActionHelp, id: Int) {
        // The random drawable id is also used as the placeholder and error image, so a failed load
        // falls back to that same drawable.
        if (actionHelp.userImage.isNullOrEmpty()) {
            imgUser.setImageResource(id)
        } else {
            // The URL is wrapped in MyImageModel. DiskCacheStrategy.ALL keeps both the original
            // and the transformed image on disk.
            GlideApp.with(mContext!!)
                .load(MyImageModel(actionHelp.userImage))
                .placeholder(id)
                .error(id)
                .priority(Priority.NORMAL)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imgUser)
        }
    }

    /**
     * Grid cell of the image-only mode: just the rounded image. A tap on it is handled by a
     * closure class that gets the holder, the post and its position.
     */
    inner class ImageTypeOnlyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal var imgMainImage: ShapeableImageView
        /**
         * Lets the closure classes, which receive only the holder, reach this adapter and its
         * fields.
         */
        val adapter = this@MyUploadRedirectAdapter

        internal fun bindData(actionHelp: ActionHelp, id: Int, position: Int) {
            // The builder starts from the current shape, so other shape settings are kept while
            // all four corners get a rounded radius of 10.
            imgMainImage.shapeAppearanceModel = imgMainImage.shapeAppearanceModel
                .toBuilder()
                .setAllCorners(CornerFamily.ROUNDED, 10F)
                .build()

            // Nothing is loaded for an activity that is finishing, so the cell keeps whatever it
            // showed before.
            if (!mContext!!.isFinishing) {
                try {
                    // Show the blurred preview until the full image has loaded
                    imgMainImage.setImageBitmap(Common.getBitmap(actionHelp.blurImage!!))

                    // Spaces in the URL become %20; for example, "my pic.jpg" becomes
                    // "my%20pic.jpg". submit() has no view target, so the full image reaches the
                    // cell only through the listener closure.
                    GlideApp.with(mContext!!).load(MyImageModel(actionHelp.data.replace(" ".toRegex(), "%20"))).error(R.drawable.default_gray_image_behaviour).priority(Priority.IMMEDIATE).diskCacheStrategy(DiskCacheStrategy.ALL).listener(
                            MyUploadRedirectAdapterImageTypeOnlyViewHolderBindDataClosure(this, 
                                actionHelp
                            )
                    ).submit()
                } catch (e: Exception) {

                    // This runs when blurImage is null (the !! throws) or when any earlier step
                    // throws. The image is then loaded straight into the view with a gray
                    // placeholder and a 0.75 size thumbnail request.
                    GlideApp.with(mContext!!).load(MyImageModel(actionHelp.data.replace(" ".toRegex(), "%20"))).placeholder(R.drawable.default_gray_image_behaviour).thumbnail(0.75f).error(R.drawable.default_gray_image_behaviour).priority(Priority.IMMEDIATE).diskCacheStrategy(
                            DiskCacheStrategy.ALL
                    ).dontTransform().into(imgMainImage as ImageView)

                }
            }


            // The tap listener is set outside the isFinishing check, so it is attached even when
            // no image load was started.
            imgMainImage.setOnClickListener(MyUploadRedirectAdapterImageTypeOnlyViewHolderBindDataClosure2(this, actionHelp, position))
        }

        init {
            imgMainImage = itemView.findViewById(R.id.imgMainImage)
        }
    }

    /**
     * Grid cell of the video-only mode: the rounded video thumbnail. A tap on it is handled by a
     * closure class that gets the holder, the post and its position.
     */
    inner class VideoTypeOnlyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal var imgMainImage: ShapeableImageView
        val adapter = this@MyUploadRedirectAdapter


        internal fun bindData(actionHelp: ActionHelp, id: Int, position: Int) {
            imgMainImage.shapeAppearanceModel = imgMainImage.shapeAppearanceModel
                .toBuilder()
                .setAllCorners(CornerFamily.ROUNDED, 10F)
                .build()
            // Without a thumbnail URL, the vertical placeholder is shown and blurImage is never
            // read.
            if (actionHelp.videoThumb.isNullOrEmpty())
                GlideApp.with(mContext!!).load(R.drawable.placeholder_vertical).into(imgMainImage as ImageView)
            else {
                // With a thumbnail, blurImage must be non-null. It is shown at once, and the
                // space-escaped thumbnail then reaches the cell through the listener closure.
                imgMainImage.setImageBitmap(Common.getBitmap(actionHelp.blurImage!!))
                GlideApp.with(mContext!!).load(MyImageModel(actionHelp.videoThumb.replace(" ".toRegex(), "%20")))
                        .error(R.drawable.default_gray_image_behaviour)
                        .priority(Priority.IMMEDIATE)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .listener(MyUploadRedirectAdapterVideoTypeOnlyViewHolderBindDataClosure(this, actionHelp)).submit()
            }

            imgMainImage.setOnClickListener(MyUploadRedirectAdapterVideoTypeOnlyViewHolderBindDataClosure2(this, actionHelp, position))
        }

        init {
            imgMainImage = itemView.findViewById(R.id.imgMainImage)
        }
    }

    /**
     * Full row for a text post: the text sits on a colored background, and the download button
     * shows a copy icon. Each tap target gets its own closure class holding this holder and the
     * post.
     */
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
        internal lateinit var imgViewDownload: ImageView
        internal var txtViewd: TextView
        internal lateinit var video_prog: CircleProgressBar
        internal lateinit var img_done: ImageView
        internal var linearWhatsApp: LinearLayout
        internal var linearAllShare: LinearLayout
        internal var imgWhatsApp: ImageView
        internal var txtWhatsApp: TextView
        /**
         * init does not look these two up, so they are left null in this holder.
         */
        internal var imgViewd: ImageView? = null
        internal var linearViewd: LinearLayout? = null
        internal var linearLike: LinearLayout
        internal var imgLike: ImageView
        internal var txtLike: TextView
        internal var linearComment: LinearLayout
        internal var imgComment: ImageView
        internal var txtComment: TextView

        /**
         * Recreated on every bind and passed to tagData together with the tag adapter.
         * tagListAdapter is null when the post has no tag list.
         */
        lateinit var layoutManagerlang: LinearLayoutManager
        private var tagListAdapter: TagListAdapter? = null
        private var recycleviewTags: RecyclerView

        val adapter = this@MyUploadRedirectAdapter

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
            video_prog = itemView.findViewById(R.id.video_prog)
            img_done = itemView.findViewById(R.id.img_done)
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

        /**
         * randUser is the random placeholder drawable id chosen in onBindViewHolder. position is
         * kept by the like, comment, content and more listeners.
         */
        internal fun bindData(actionHelp: ActionHelp, randUser: Int, position: Int) {

            layoutManagerlang = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
            tagListAdapter = actionHelp.tagList?.let { TagListAdapter(mContext!!, it, 0) }
            tagData(layoutManagerlang, tagListAdapter, actionHelp, recycleviewTags)

            setWhatsAppIcon(imgWhatsApp)


            val rnd = Random()
            val color = Color.argb(
                255,
                rnd.nextInt(256),
                rnd.nextInt(256),
                rnd.nextInt(256)
            )
            // The placeholder is set first, and loadUserImage further down replaces it when the
            // user has a picture.
            imgUser.setImageResource(randUser)
            imgViewDownload.setImageResource(R.drawable.ic_copy)
            // The background color is taken from KTUtils.color() on every bind, so a recycled row
            // is painted again.
            relativeContent.setBackgroundColor(KTUtils.color())

            txtUserFullName.text = actionHelp.userName

            textUserStatus.text = actionHelp.userStatus

            txtText.text = actionHelp.data
            txtCatName.text = actionHelp.categoryName
            // The view count is written as 0 for text rows, whatever the post holds.
            txtViewd.text = 0.toString()

            txtWhatsApp.text = actionHelp.share.toString()
            txtLike.text = Common.numberCalculation(actionHelp.like)

            setLikeIcon(imgLike, actionHelp)
            linearLike.setOnClickListener(MyUploadRedirectAdapterTextTypeViewHolderBindDataClosure2(this, actionHelp, position))

            txtComment.text = Common.numberCalculation(actionHelp.comment)

            linearComment.setOnClickListener(MyUploadRedirectAdapterTextTypeViewHolderBindDataClosure3(this, actionHelp, position))

            relativeContent.setOnClickListener(MyUploadRedirectAdapterTextTypeViewHolderBindDataClosure4(this, actionHelp, position))

            linearDownload.setOnClickListener(MyUploadRedirectAdapterTextTypeViewHolderBindDataClosure5(this, actionHelp))

            type = "*/*"
            typeName = "text"
            linearWhatsApp.setOnClickListener(MyUploadRedirectAdapterTextTypeViewHolderBindDataClosure6(this, actionHelp))

            linearAllShare.setOnClickListener(MyUploadRedirectAdapterTextTypeViewHolderBindDataClosure7(this, actionHelp))

            relativeCatName.setOnClickListener(MyUploadRedirectAdapterTextTypeViewHolderBindDataClosure8(this, actionHelp))

            // image
            loadUserImage(imgUser, actionHelp, randUser)
             user_layout.setOnClickListener(MyUploadRedirectAdapterTextTypeViewHolderBindDataClosure9(this, actionHelp))

            // The position captured here goes stale after a removal until notifyItemRangeChanged
            // rebinds this row.
            imgMore.setOnClickListener(MyUploadRedirectAdapterTextTypeViewHolderBindDataClosure10(this, actionHelp, position))

            // Hide Follow Button
            follow.beGone()
            // The follow button is hidden on every bind, but its listener is still attached.
            follow.setOnClickListener(MyUploadRedirectAdapterTextTypeViewHolderBindDataClosure11(this, actionHelp))

        }
    }

    /**
     * Full row for an image post: a blurred preview, then the full image. Download and share are
     * tied to a local file name built from the post id.
     */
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
        val adapter = this@MyUploadRedirectAdapter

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
            follow = v.findViewById(R.id.follow)
            user_layout = v.findViewById(R.id.user_layout)
            imgUser = v.findViewById(R.id.imgUser)
            txtUserFullName = v.findViewById(R.id.txtUserFullName)
            textUserStatus = v.findViewById(R.id.textUserStatus)
            imgMore = v.findViewById(R.id.imgMore)

            txtCaption = v.findViewById(R.id.txtCaption)
            captionlayout = v.findViewById(R.id.captionlayout)
            recycleviewTags = v.findViewById(R.id.recycleviewTags)
            rtl_play = v.findViewById(R.id.rtl_play)
            ll_detail = v.findViewById(R.id.ll_detail)


        }

        internal fun bindData(actionHelp: ActionHelp, id: Int, position: Int) {
            layoutManagerlang = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false) as LinearLayoutManager
            tagListAdapter = actionHelp.tagList?.let { TagListAdapter(mContext!!, it, 0) }
            tagData(layoutManagerlang, tagListAdapter, actionHelp, recycleviewTags)
            setWhatsAppIcon(imgWhatsApp)

            setCaption(captionlayout, txtCaption, actionHelp)

            imgUser.setImageResource(id)
            txtUserFullName.text = actionHelp.userName
            textUserStatus.text = actionHelp.userStatus
            if (!mContext!!.isFinishing) {
                // Cancels any load still running for this recycled view, so an older post's image
                // cannot land on this row.
                GlideApp.with(mContext!!).clear(imgMainImage)
                try {
                    // If the blur image is missing or empty, the full image is loaded straight
                    // into the view with a gray placeholder.
                    if (actionHelp.blurImage == null || actionHelp.blurImage!!.isEmpty()) {
                        GlideApp.with(mContext!!).load(MyImageModel(actionHelp.data!!.replace(" ", "%20")))
                            .placeholder(R.drawable.default_gray_image_behaviour).error(R.drawable.default_gray_image_behaviour)
                            .priority(Priority.IMMEDIATE).diskCacheStrategy(DiskCacheStrategy.ALL)
                            .dontTransform().into(imgMainImage)
                    } else {
                        // The blurred preview is shown while the full image loads
                        val bitmap = Common.getBitmap(actionHelp.blurImage!!)
                        imgMainImage.setImageBitmap(bitmap)
                        // Here too the image reaches imgMainImage through the listener closure,
                        // because submit() has no view target.
                        GlideApp.with(mContext!!).load(MyImageModel(actionHelp.data!!.replace(" ", "%20")))
                            .error(R.drawable.default_gray_image_behaviour)
                            .priority(Priority.IMMEDIATE).diskCacheStrategy(DiskCacheStrategy.ALL)
                            .listener(MyUploadRedirectAdapterImageTypeViewHolderBindDataClosure2(this, actionHelp)).submit()
                    }
                } catch (e: Exception) {
                    // Any exception above, including one from Common.getBitmap, falls back to a
                    // direct load with a 0.75 thumbnail request.
                    GlideApp.with(mContext!!).load(MyImageModel(actionHelp.data!!.replace(" ", "%20")))
                        .placeholder(R.drawable.default_gray_image_behaviour).thumbnail(0.75f).error(R.drawable.default_gray_image_behaviour)
                        .priority(Priority.IMMEDIATE).diskCacheStrategy(DiskCacheStrategy.ALL)
                        .dontTransform().into(imgMainImage)
                }

            }

            txtCatName.text = actionHelp.categoryName
            txtViewd.text = 0.toString()
            txtWhatsApp.text = actionHelp.share.toString()
            // like and comment are read with !!, so both must be set for image posts.
            txtLike.text = Common.numberCalculation(actionHelp.like!!)
            setLikeIcon(imgLike, actionHelp)
            linearLike.setOnClickListener(MyUploadRedirectAdapterImageTypeViewHolderBindDataClosure3(this, actionHelp, position))
            txtComment.text = Common.numberCalculation(actionHelp.comment!!)
            linearComment.setOnClickListener(MyUploadRedirectAdapterImageTypeViewHolderBindDataClosure4(this, actionHelp, position))
            relativeContent.setOnClickListener(MyUploadRedirectAdapterImageTypeViewHolderBindDataClosure5(this, actionHelp, position))
            // The local name is Common.image, then the post id, then whatever
            // Common.getfileExtension returns for the data URL. For id 42, that is Common.image
            // followed by "42" and that extension.
            val file =
                "${Common.image}${actionHelp.id}${Common.getfileExtension(actionHelp.data)}"
            // Saved files live in a folder named after the app at the root of external storage.
            // The same folder and name are used to check whether a download has finished.
            val filepath = Environment.getExternalStorageDirectory().toString() +
                    "/" + mContext!!.resources.getString(R.string.app_name)
            // An already saved image shows the done mark instead of the download button
            val file_does = File(filepath, file)
            setDownloadDone(file_does, video_prog, imgViewDownload, img_done, linearDownload)
            // The download, WhatsApp and general share listeners all receive this same file name
            // along with the post and position.
            linearDownload.setOnClickListener(MyUploadRedirectAdapterImageTypeViewHolderBindDataClosure6(this, actionHelp, position, file))

            type = "image/*"
            typeName = "image"

            linearWhatsApp.setOnClickListener(MyUploadRedirectAdapterImageTypeViewHolderBindDataClosure7(this, actionHelp, position, file))
            linearAllShare.setOnClickListener(MyUploadRedirectAdapterImageTypeViewHolderBindDataClosure8(this, actionHelp, position, file))
            relativeCatName.setOnClickListener(MyUploadRedirectAdapterImageTypeViewHolderBindDataClosure9(this, actionHelp))
            loadUserImage(imgUser, actionHelp, id)
            user_layout.setOnClickListener(MyUploadRedirectAdapterImageTypeViewHolderBindDataClosure10(this, actionHelp))
            imgMore.setOnClickListener(MyUploadRedirectAdapterImageTypeViewHolderBindDataClosure11(this, actionHelp, position))
            follow.beGone()
            follow.setOnClickListener(MyUploadRedirectAdapterImageTypeViewHolderBindDataClosure12(this, actionHelp))
        }
    }

    /**
     * Full row for a video post: the thumbnail stands in for the video. Download and share use a
     * local file name made from the post id.
     */
    inner class VideoTypeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        lateinit var layoutManagerlang: LinearLayoutManager
        private var tagListAdapter: TagListAdapter? = null
        private var recycleviewTags: RecyclerView
        private var captionlayout: LinearLayout
        private var txtCaption: TextView
        private var user_layout: LinearLayout
        private var imgUser: CircleImageView
        private var txtUserFullName: TextView
        private var textUserStatus: TextView
        internal var imgMore: ImageView
        private var follow: TextView
        private var relativeCatName: RelativeLayout
        private var txtCatName: TextView
        private var relativeContent: RelativeLayout
        internal var imgMainImage: ImageView
        internal var imgVideo: ImageView
        internal var linearDownload: LinearLayout
        internal var imgViewDownload: ImageView
        internal var video_prog: CircleProgressBar
        internal var img_done: ImageView
        private var txtViewd: TextView
        private var linearWhatsApp: LinearLayout
        private var linearAllShare: LinearLayout
        private var imgWhatsApp: ImageView
        private var txtWhatsApp: TextView
        private var linearLike: LinearLayout
        internal var imgLike: ImageView
        internal var txtLike: TextView
        internal var linearComment: LinearLayout
        private var txtComment: TextView
        /**
         * These are assigned in their declarations, and Kotlin runs them in order before the init
         * block below.
         */
        internal var txtUserName: TextView = itemView.findViewById(R.id.txtUserName)
        internal var imgCatIcon: CircleImageView = itemView.findViewById(R.id.imgCatIcon)
        internal var txtText: HtmlTextView = itemView.findViewById(R.id.txtText)
        internal var txtVideoSize: TextView = itemView.findViewById(R.id.txtVideoSize)
        /**
         * These two are never looked up, so they stay null in this holder.
         */
        internal var linearViewd: LinearLayout? = null
        internal var imgViewd: ImageView? = null
        internal var imgComment: ImageView = itemView.findViewById(R.id.imgComment)
        val adapter = this@MyUploadRedirectAdapter


        init {
            recycleviewTags = itemView.findViewById(R.id.recycleviewTags)
            captionlayout = itemView.findViewById(R.id.captionlayout)
            txtCaption = itemView.findViewById(R.id.txtCaption)
            user_layout = itemView.findViewById(R.id.user_layout)
            imgUser = itemView.findViewById(R.id.imgUser)
            txtUserFullName = itemView.findViewById(R.id.txtUserFullName)
            textUserStatus = itemView.findViewById(R.id.textUserStatus)
            imgMore = itemView.findViewById(R.id.imgMore)
            follow = itemView.findViewById(R.id.follow)
            relativeCatName = itemView.findViewById(R.id.relativeCatName)
            txtCatName = itemView.findViewById(R.id.txtCatName)
            relativeContent = itemView.findViewById(R.id.relativeContent)
            imgMainImage = itemView.findViewById(R.id.imgMainImage)
            linearDownload = itemView.findViewById(R.id.linearDownload)
            imgViewDownload = itemView.findViewById(R.id.imgViewDownload)
            txtViewd = itemView.findViewById(R.id.txtViewd)
            video_prog = itemView.findViewById(R.id.video_prog)
            img_done = itemView.findViewById(R.id.img_done)
            linearWhatsApp = itemView.findViewById(R.id.linearWhatsApp)
            linearAllShare = itemView.findViewById(R.id.linearAllShare)
            imgWhatsApp = itemView.findViewById(R.id.imgWhatsApp)
            txtWhatsApp = itemView.findViewById(R.id.txtWhatsApp)
            linearLike = itemView.findViewById(R.id.linearLike)
            imgLike = itemView.findViewById(R.id.imgLike)
            txtLike = itemView.findViewById(R.id.txtLike)
            linearComment = itemView.findViewById(R.id.linearComment)
            txtComment = itemView.findViewById(R.id.txtComment)
            imgVideo = itemView.findViewById(R.id.imgVideo)

        }

        internal fun bindData(actionHelp: ActionHelp, id: Int, position: Int) {
            layoutManagerlang = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
            // If the post has no tag list, no tag adapter is made and tagData receives null.
            tagListAdapter = if (actionHelp.tagList != null) TagListAdapter(mContext!!, actionHelp.tagList!!, 0) else null
            tagData(layoutManagerlang, tagListAdapter, actionHelp, recycleviewTags)

            setWhatsAppIcon(imgWhatsApp)
            setCaption(captionlayout, txtCaption, actionHelp)
            imgUser.setImageResource(id)
            // imgVideo is hidden on every bind.
            imgVideo.visibility = View.GONE
            txtUserFullName.text = actionHelp.userName
            textUserStatus.text = actionHelp.userStatus
            // Three cases. Thumbnail and blur image: the blur is shown and the thumbnail arrives
            // through the listener. Thumbnail only: it is loaded into the view with a gray
            // placeholder and another listener. No thumbnail: only the gray image is shown.
            if (!actionHelp.videoThumb.isNullOrEmpty()) {
                if (!actionHelp.blurImage.isNullOrEmpty()) {
                    // Show the blurred preview until the full thumbnail has loaded
                    imgMainImage.setImageBitmap(Common.getBitmap(actionHelp.blurImage!!))
                    GlideApp.with(mContext!!)
                            .load(MyImageModel(actionHelp.videoThumb.replace(" ".toRegex(), "%20")))
                            .error(R.drawable.default_gray_image_behaviour)
                            .priority(Priority.IMMEDIATE)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .listener(MyUploadRedirectAdapterVideoTypeViewHolderBindDataClosure2(this, actionHelp)).submit()
                } else {
                    GlideApp.with(mContext!!).load(MyImageModel(actionHelp.videoThumb))
                            .placeholder(R.drawable.default_gray_image_behaviour)
                            .error(R.drawable.default_gray_image_behaviour)
                            .listener(MyUploadRedirectAdapterVideoTypeViewHolderBindDataClosure3(this, actionHelp))
                            .priority(Priority.IMMEDIATE).diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(imgMainImage)
                }
            } else {
                GlideApp.with(mContext!!).load(R.drawable.default_gray_image_behaviour).into(imgMainImage)
            }
            txtCatName.text = actionHelp.categoryName
            txtViewd.text = 0.toString()
            txtWhatsApp.text = actionHelp.getShare().toString()
            txtLike.text = Common.numberCalculation(actionHelp.like)


            setLikeIcon(imgLike, actionHelp)

            linearLike.setOnClickListener(MyUploadRedirectAdapterVideoTypeViewHolderBindDataClosure4(this, actionHelp, position))
            txtComment.text = Common.numberCalculation(actionHelp.comment)
            linearComment.setOnClickListener(MyUploadRedirectAdapterVideoTypeViewHolderBindDataClosure5(this,actionHelp, position))
            relativeContent.setOnClickListener(MyUploadRedirectAdapterVideoTypeViewHolderBindDataClosure6(this,actionHelp,position))

            // Same naming scheme as image rows, but with the Common.video prefix in front of the
            // id and extension.
            val localFilename = Common.video + actionHelp.id + Common.getfileExtension(actionHelp.data)
            // The same app-named folder on external storage is checked, so a finished download
            // shows the done mark on the next bind.
            val file = File(Environment.getExternalStorageDirectory().toString() + "/" + mContext!!.resources.getString(R.string.app_name), localFilename)
            setDownloadDone(file, video_prog, imgViewDownload, img_done, linearDownload)
            // The download, WhatsApp and share listeners get only the file name and the post, not
            // the File object built here.
            linearDownload.setOnClickListener(MyUploadRedirectAdapterVideoTypeViewHolderBindDataClosure7(this, localFilename, actionHelp))
            type = "video/*"
            typeName = "video"

            linearWhatsApp.setOnClickListener(MyUploadRedirectAdapterVideoTypeViewHolderBindDataClosure8(this, localFilename, actionHelp))
            linearAllShare.setOnClickListener(MyUploadRedirectAdapterVideoTypeViewHolderBindDataClosure9(this, localFilename, actionHelp))


            relativeCatName.setOnClickListener(MyUploadRedirectAdapterVideoTypeViewHolderBindDataClosure10(this, actionHelp))
            loadUserImage(imgUser, actionHelp, id)
            user_layout.setOnClickListener(MyUploadRedirectAdapterVideoTypeViewHolderBindDataClosure11(this, actionHelp))

            imgMore.setOnClickListener(MyUploadRedirectAdapterVideoTypeViewHolderBindDataClosure12(this, actionHelp, position))

            follow.beGone()
            follow.setOnClickListener(MyUploadRedirectAdapterVideoTypeViewHolderBindDataClosure13(this, actionHelp))
        }
    }

    /**
     * Full row for a GIF post: the animated image with its own loading spinner, plus the same
     * like, comment, download and share controls as the other full rows.
     */
    inner class GifTypeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var recycleviewTags : RecyclerView
        private var imgUser: CircleImageView
        private var txtUserFullName: TextView
        internal var txtUserName: TextView
        private var textUserStatus: TextView
        internal var user_layout: LinearLayout
        internal var txtCaption: TextView
        internal var captionlayout: LinearLayout
        internal var imgMore: ImageView

        internal var imgMainImage: ImageView
        internal var txtCatName: TextView
        internal var relativeContent: RelativeLayout
        internal var txtText: HtmlTextView

        //downloadData
        internal var linearDownload: LinearLayout
        internal var imgViewDownload: ImageView
        internal var video_prog: CircleProgressBar
        internal var img_done: ImageView

        //WhatsApp

        internal var linearWhatsApp: LinearLayout
        internal var linearAllShare: LinearLayout
        internal var imgWhatsApp: ImageView
        internal var txtWhatsApp: TextView
        internal var imgViewd : ImageView? = null
        internal var txtViewd: TextView
        internal var relativeCatName: RelativeLayout
        internal var imgCatIcon: CircleImageView

        //Like
        internal var linearLike: LinearLayout
        internal var imgLike: ImageView
        internal var txtLike: TextView

        //Comment

        internal var linearComment: LinearLayout
        internal var imgComment: ImageView
        internal var txtComment: TextView
        internal var follow: TextView

        internal var linearViewd : LinearLayout? = null
        var tagListAdapter : TagListAdapter? = null

        internal var txtGif: TextView
        internal var progressGif: ProgressBar
        lateinit var layoutManagerlang : LinearLayoutManager
        val adapter = this@MyUploadRedirectAdapter

        init {

            imgUser = itemView.findViewById(R.id.imgUser)
            txtUserFullName = itemView.findViewById(R.id.txtUserFullName)
            txtUserName=itemView.findViewById(R.id.txtUserName)
            textUserStatus=itemView.findViewById(R.id.textUserStatus)
            txtCaption=itemView.findViewById(R.id.txtCaption)
            captionlayout=itemView.findViewById(R.id.captionlayout)
            imgMore=itemView.findViewById(R.id.imgMore)
            user_layout=itemView.findViewById(R.id.user_layout)


            relativeContent=itemView.findViewById(R.id.relativeContent)
            txtText = itemView.findViewById(R.id.txtText)
            imgMainImage = itemView.findViewById(R.id.imgMainImage)
            txtCatName = itemView.findViewById(R.id.txtCatName)
            imgCatIcon = itemView.findViewById(R.id.imgCatIcon)
            relativeCatName = itemView.findViewById(R.id.relativeCatName)
            //download
            linearDownload=itemView.findViewById(R.id.linearDownload)
            imgViewDownload=itemView.findViewById(R.id.imgViewDownload)
            video_prog = itemView.findViewById(R.id.video_prog)
            img_done=itemView.findViewById(R.id.img_done)

            recycleviewTags=itemView.findViewById(R.id.recycleviewTags)
            txtGif = itemView.findViewById(R.id.txtGif)
            progressGif = itemView.findViewById(R.id.progressGif)

            //WhatsApp

            linearWhatsApp = itemView.findViewById(R.id.linearWhatsApp)
            linearAllShare = itemView.findViewById(R.id.linearAllShare)
            imgWhatsApp=itemView.findViewById(R.id.imgWhatsApp)
            txtWhatsApp = itemView.findViewById(R.id.txtWhatsApp)

            imgViewd=itemView.findViewById(R.id.imgViewd)
            txtViewd = itemView.findViewById(R.id.txtViewd)
            linearViewd=itemView.findViewById(R.id.linearViewd)

            //Like
            linearLike = itemView.findViewById(R.id.linearLike)
            imgLike=itemView.findViewById(R.id.imgLike)
            txtLike = itemView.findViewById(R.id.txtLike)

            //comment
            linearComment = itemView.findViewById(R.id.linearComment)
            imgComment=itemView.findViewById(R.id.imgComment)
            txtComment = itemView.findViewById(R.id.txtComment)

            // follow
            follow = itemView.findViewById(R.id.follow)



        }

        /**
         * id is the random placeholder drawable id, and it is passed straight to loadUserImage.
         */
        internal fun bindData(actionHelp: ActionHelp, id: Int, position: Int) {
            layoutManagerlang = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
            val tagList = actionHelp.tagList
            // Copying tagList to a local lets the null check and the let use the same value.
            tagListAdapter = tagList?.let { TagListAdapter(mContext!!, it, 0) }
            tagData(layoutManagerlang, tagListAdapter, actionHelp, recycleviewTags)
            setWhatsAppIcon(imgWhatsApp)
            setCaption(captionlayout, txtCaption, actionHelp)
            loadUserImage(imgUser, actionHelp, id)
            // The spinner is shown on every bind. The GIF request's listener closure receives this
            // holder, which gives it access to progressGif.
            progressGif!!.visibility = View.VISIBLE
            txtUserFullName.text=actionHelp.userName
            textUserStatus.text=actionHelp.userStatus

            // asGif() decodes the data URL as an animated GIF. The gray placeholder shows while it
            // loads, and this row type has no blurred preview.
            GlideApp.with(mContext!!).asGif().placeholder(R.drawable.default_gray_image_behaviour)
                .listener(MyUploadRedirectAdapterGifTypeViewHolderBindDataClosure2(this))
                .load(MyImageModel(actionHelp.data)).into(imgMainImage)
            txtCatName.text = actionHelp.categoryName
            txtViewd.text = 0.toString() + ""
            txtWhatsApp.text = actionHelp.share.toString() + ""
            txtLike.text = Common.numberCalculation(actionHelp.like)
            setLikeIcon(imgLike, actionHelp)

            linearLike.setOnClickListener(MyUploadRedirectAdapterGifTypeViewHolderBindDataClosure3(this, actionHelp, position))

            txtComment.text = Common.numberCalculation(actionHelp.comment)
            linearComment.setOnClickListener(MyUploadRedirectAdapterGifTypeViewHolderBindDataClosure4(this, actionHelp, position))

            relativeContent.setOnClickListener(MyUploadRedirectAdapterGifTypeViewHolderBindDataClosure5(this, actionHelp, position))
            //download
            val videoNewName = Common.gif + actionHelp.id + Common.getfileExtension(actionHelp.data)
            val dir = File(
                Environment.getExternalStorageDirectory()
                    .toString() + "/" + mContext!!.resources.getString(R.string.app_name)
            )


            val file = File(dir, videoNewName)


            setDownloadDone(file, video_prog, imgViewDownload, img_done, linearDownload)

            linearDownload.setOnClickListener(MyUploadRedirectAdapterGifTypeViewHolderBindDataClosure6(this, videoNewName, actionHelp))
            //make type

            setType("image/*")
            setTypeName("gif")

            linearWhatsApp.setOnClickListener(MyUploadRedirectAdapterGifTypeViewHolderBindDataClosure7(this, videoNewName, actionHelp))

            linearAllShare.setOnClickListener(MyUploadRedirectAdapterGifTypeViewHolderBindDataClosure8(this, videoNewName, actionHelp))

            relativeCatName.setOnClickListener(MyUploadRedirectAdapterGifTypeViewHolderBindDataClosure9(this, actionHelp))
            user_layout.setOnClickListener(MyUploadRedirectAdapterGifTypeViewHolderBindDataClosure10(this, actionHelp))
            imgMore.setOnClickListener(MyUploadRedirectAdapterGifTypeViewHolderBindDataClosure11(this, actionHelp, position))
            follow.beGone()
            follow.setOnClickListener(MyUploadRedirectAdapterGifTypeViewHolderBindDataClosure12(this, actionHelp))
        }

    }

    /**
     * Adds nothing to the parent's KamaoListaner; it only lets code name the type through this
     * adapter.
     */
    interface KamaoListaner : UserPostRedirectAdapter.KamaoListaner
}
