/*
 * Adapter for a RecyclerView that shows a list of `ActionHelp` entries, either as video rows or as
 * a loading row at the end. Each video row shows a blurred and a sharp thumbnail and a download
 * state, which depends on whether the video's file already exists under external storage in a
 * folder named after the app. The row's buttons get listener objects built from the holder, the
 * file name and the entry. The download methods fetch `offer.data` into that folder with
 * AndroidNetworking. `share` sends the file, and if the file is missing it first downloads it and
 * then shares it. Paging works in two steps: binding the last row calls `OnLoadMoreListener`, and
 * the caller must call `notifyDataChanged` afterwards so that loading can trigger again.
 */
package com.ixtevia.newvstatus.sdownloader.adapter

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.NonNull
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationCompat
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder

import com.androidnetworking.AndroidNetworking
import com.androidnetworking.common.Priority
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.DownloadListener
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.ixtevia.newvstatus.R
import com.ixtevia.newvstatus.dialogs.CommonDialog
import com.ixtevia.newvstatus.glideRules.MyImageModel
import com.ixtevia.newvstatus.sdownloader.model.ActionHelp
import com.ixtevia.newvstatus.sdownloader.view.CircleProgressBar
import com.ixtevia.newvstatus.utils.GlideApp
import com.ixtevia.newvstatus.utils.Utils

import java.io.File
import java.util.concurrent.atomic.AtomicReference

import jp.wasabeef.glide.transformations.BlurTransformation

/**
 * Every element of `arrayList` must be an `ActionHelp`, including the loading rows, because both
 * `onBindViewHolder` and `getItemViewType` cast it before checking its type. Any other element
 * throws `ClassCastException`.
 */
class AllVideoAdapter(context: Activity, private val arrayList: List<Any>) : RecyclerView.Adapter<ViewHolder>() {
    val TYPE_STATUS = 0
    val TYPE_LOAD = 1
    var activity: Activity? = null
    internal var screenSize: Int = 0
    internal var loadMoreListener: OnLoadMoreListener? = null
    /**
     * Becomes true when `onLoadMore` is called and goes back to false only in `notifyDataChanged`.
     * This stops the last row from calling `onLoadMore` again each time it is rebound while a page
     * is still loading.
     */
    internal var isLoading:Boolean = false
    /**
     * The caller sets this to false through `setMoreDataAvailable` when there are no more pages,
     * which stops further `onLoadMore` calls for good.
     */
    internal var isMoreDataAvailable :Boolean = true
    init {
        activity = context
        val resources = context.resources
        val screenLayout = resources.configuration.screenLayout
        // The mask keeps only the screen-size bits of `screenLayout`, so the value is one of the
        // `SCREENLAYOUT_SIZE_*` constants.
        screenSize = screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK
    }
    @NonNull
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemLayoutView: View
        val inflater = LayoutInflater.from(activity)
        if (viewType == TYPE_STATUS) {
            // `attachToRoot` is false because the RecyclerView attaches the row itself. Attaching
            // it here as well would fail when the holder is added.
            itemLayoutView = inflater!!.inflate(R.layout.item_all, parent, false)!!
            return StatusHolder(itemLayoutView)
        } else{
            // Any view type other than `TYPE_STATUS` gets the plain loading layout.
            val view = inflater.inflate(R.layout.row_load, parent, false)
            return LoadHolder(view)
        }



    }

    override fun onBindViewHolder(@NonNull holder: ViewHolder, @SuppressLint("RecyclerView") position: Int) {

        val offer = arrayList.get(position) as ActionHelp
        // The check uses the position being bound. For example, with 10 items, binding position 9
        // calls `onLoadMore` and binding position 8 does not. It runs for loading rows as well as
        // video rows.
        if (position >= itemCount - 1 && isMoreDataAvailable && !isLoading && loadMoreListener != null) {
            isLoading = true
            loadMoreListener!!.onLoadMore()
        }

  // Loading rows have no data to bind, so they are only used for the load-more check above.
  if(getItemViewType(position) ==TYPE_STATUS) {
      holder as StatusHolder
      (holder as StatusHolder).bindData(offer,activity!!)
          (holder as ViewHolder).itemView.tag = position
    }
    }


    override fun getItemViewType(position: Int): Int {
        val offer = arrayList[position] as ActionHelp
         // An entry counts as a video row only if its `type` is exactly "status". Every other
         // value, including a different letter case, is shown as a loading row.
         return if (offer.type.equals("status"))
             TYPE_STATUS
         else
             TYPE_LOAD

    }

    override fun getItemCount(): Int {
        return arrayList.size
    }
    /**
     * Declared `inner` so it can reach the adapter's `activity` and download methods through the
     * `adapter` field.
     */
    inner class StatusHolder(rowView: View) : ViewHolder(rowView) {
        var Image_Thumbnail: ImageView = rowView.findViewById(R.id.Image_Thumbnail)
        var Image_Thumbnail_blur: ImageView = rowView.findViewById(R.id.Image_Thumbnail_blur)
        var img_linear_layout: RelativeLayout = rowView.findViewById(R.id.img_linear_layout)
        var text_layout: RelativeLayout = rowView.findViewById(R.id.text_layout)
        var Text_action: TextView = rowView.findViewById(R.id.Text_action)
        var Image_action: ImageView = rowView.findViewById(R.id.Image_action)
        var Video_action: LinearLayout = rowView.findViewById(R.id.Video_action)
        var rl_down: RelativeLayout = rowView.findViewById(R.id.rl_down)
        var rl_whats: RelativeLayout = rowView.findViewById(R.id.rl_whats)
        var rl_share: RelativeLayout = rowView.findViewById(R.id.rl_share)
        var img_dw: ImageView = rowView.findViewById(R.id.img_dw)
        var img_done: ImageView = rowView.findViewById(R.id.img_done)
        var tv_dwn: TextView = rowView.findViewById(R.id.tv_dwn)
        var video_prog: CircleProgressBar = rowView.findViewById(R.id.video_prog)
        val adapter = this@AllVideoAdapter
        private var mNotifyManager: NotificationManager? = null
        private var mBuilder: NotificationCompat.Builder? = null
        private lateinit var mChannel: NotificationChannel
        var id = 1
        var progress1: Float? = null


        /**
         * Holders are reused, so every visibility and the click state are set again on each bind.
         * This stops an earlier entry's state from showing on this row.
         */
        @SuppressLint("DefaultLocale")
        internal fun bindData(offer: ActionHelp, activity: Activity) {
            text_layout.visibility = View.GONE
            Image_action.visibility= View.GONE
            Video_action.visibility= View.VISIBLE

            // A small 80×80 blurred copy of the thumbnail fills the background view. It loads at
            // normal priority, and both the source and the result are cached on disk.
            GlideApp.with(activity).load(MyImageModel(offer.videoThumb)).override(80, 80).priority(com.bumptech.glide.Priority.NORMAL).transform(BlurTransformation()).diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(Image_Thumbnail_blur)
            // The sharp thumbnail loads first at `IMMEDIATE` priority and shows the placeholder
            // while loading and after an error.
            GlideApp.with(activity).load(MyImageModel(offer.videoThumb)).placeholder(R.drawable.placeholder).error(R.drawable.placeholder).priority(com.bumptech.glide.Priority.IMMEDIATE).diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(Image_Thumbnail)

            img_linear_layout.setOnClickListener(
                AllVideoAdapterStatusHolderBindDataClosure(
                    offer,
                    activity
                )
            )

            val fileName: String
            // The name depends on orientation and id. For example, id 42 in landscape gives
            // "Video_LA42.mp4" and in portrait "Video_PO42.mp4". The download and share methods
            // build the same path from this name, so their existence checks match this one.
            if (offer!!.isLandscape){
                fileName = "Video_LA" + offer.id + ".mp4"
            }else{
                fileName = "Video_PO" + offer.id + ".mp4"

            }

            val path = File(Environment.getExternalStorageDirectory().toString() + "/" + activity!!.resources.getString(R.string.app_name) + "/" + fileName)
            // If the file already exists, the row shows the done icon and the offline label.
            // Otherwise it shows the download icon.
            if (path.exists()) {
                video_prog.visibility = View.GONE
                img_dw.visibility = View.GONE
                img_done.visibility = View.VISIBLE
                tv_dwn.text =activity.getString(R.string.offline)
                rl_down.isClickable = false

            }else {
                video_prog.visibility = View.GONE
                img_dw.visibility = View.VISIBLE
                img_done.visibility = View.GONE
                tv_dwn.text = activity.getString(R.string.download)
                rl_down.isClickable = true
            }


            // All three button listeners get the same holder, file name and entry, so they work on
            // the same file this bind just checked.
            rl_down.setOnClickListener(AllVideoAdapterStatusHolderBindDataClosure2(this, fileName, offer))

            rl_whats.setOnClickListener(AllVideoAdapterStatusHolderBindDataClosure3(this, fileName, offer))

            rl_share.setOnClickListener(AllVideoAdapterStatusHolderBindDataClosure4(this, fileName, offer))


        }

    }

    class LoadHolder(itemView: View) : ViewHolder(itemView)

    /**
     * Downloads the video and then shares it. If the storage permission is missing, this only
     * requests it with code 1 and returns, so the user has to tap again once it is granted. If the
     * file already exists, the row is set to its done state and nothing is shared.
     */
    fun DownloaddShare(
        video_prog: CircleProgressBar,
        img_done: ImageView,
        img_dw: ImageView,
        tv_dwn: TextView,
        rl_down: RelativeLayout,
        FileName: String,
        offer: ActionHelp
    ) {
        // Shared with the progress listener
        val ref = AtomicReference<Float?>(null)
        if (ActivityCompat.checkSelfPermission(
                activity!!,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                activity!!,
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                1
            )
        } else {
            val path = File(Environment.getExternalStorageDirectory().toString() + "/" + activity!!.resources.getString(R.string.app_name) + "/" + FileName)
            if (path.exists()) {
                video_prog.visibility = View.GONE
                img_done.visibility = View.VISIBLE
                img_dw.visibility = View.GONE
                tv_dwn.text =activity!!.getString(R.string.offline)
                rl_down.isClickable = false
            } else {
                // This is the folder that every file path in this class points into. `File` drops
                // the trailing slash, so `dir` is the same folder.
                val file_path: String = Environment.getExternalStorageDirectory().toString()+ "/" + activity!!.resources.getString(R.string.app_name) + "/"
                val dir = File(file_path)
                // The file is written as `dir/FileName`, the same path the existence checks look
                // at. Both download methods use the tag "downloadTest", so cancelling by that tag
                // affects both kinds of download.
                AndroidNetworking.download(offer.data, dir.absolutePath, FileName)
                    .setTag("downloadTest")
                    .setPriority(Priority.MEDIUM)
                    .build()
                    .setDownloadProgressListener(AllVideoAdapterDownloaddShareClosure(this, img_dw, video_prog, img_done, ref))
                    .startDownload(object : DownloadListener {
                        override fun onDownloadComplete() {
                            video_prog.visibility = View.GONE
                            img_done.visibility = View.VISIBLE
                            img_dw.visibility = View.GONE
                            tv_dwn.text =activity!!.getString(R.string.offline)
                            rl_down.isClickable = false
                            // The file now exists, so `share` takes its send branch and does not
                            // call back into this method.
                            share(
                                video_prog,
                                img_done,
                                img_dw,
                                tv_dwn,
                                rl_down,
                                FileName,
                                offer
                            )



                        }

                        override fun onError(error: ANError) {
                            // Deleting the partly written file stops the next existence check from
                            // treating it as a finished download.
                            File(dir, FileName).delete()
                            video_prog.visibility = View.GONE
                            img_done.visibility = View.GONE
                            img_dw.visibility = View.VISIBLE
                            tv_dwn.text = activity!!.getString(R.string.download)
                            rl_down.isClickable = true
                        }
                    })
            }
        }
    }
    /**
     * Passing false stops the load-more callback. Passing true lets it fire again the next time
     * the last row is bound.
     */
    fun setMoreDataAvailable(moreDataAvailable: Boolean) {
        isMoreDataAvailable = moreDataAvailable;
    }

    /* notifyDataSetChanged is final method so we can't override it
         call adapter.notifyDataChanged(); after update the list
         */
    fun notifyDataChanged() {
        // The list is refreshed before `isLoading` is cleared. Clearing it lets the new last row
        // trigger the next page.
        notifyDataSetChanged();
        isLoading = false
    }

    /**
     * Implemented by the screen that owns the list. It is called at most once for each page, until
     * `notifyDataChanged` is called.
     */
    interface OnLoadMoreListener {
        fun onLoadMore()
    }


    fun setLoadMoreListener(loadMoreListener: OnLoadMoreListener) {
        this@AllVideoAdapter.loadMoreListener = loadMoreListener
    }

    /**
     * Ids are positions, so an entry's id changes when entries are inserted or removed before it.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Shares the downloaded video together with promotional text. It targets WhatsApp when a
     * launch intent exists for "com.whatsapp", and otherwise sends an untargeted `ACTION_SEND`. If
     * the file is missing, it calls `DownloaddShare`, which calls this method again once the
     * download completes.
     */
    internal fun share(
        video_prog: CircleProgressBar,
        img_done: ImageView,
        img_dw: ImageView,
        tv_dwn: TextView,
        rl_down: RelativeLayout,
        fileName: String,
        offer: ActionHelp
    ) {
        val intent: Intent?
        val whatsappInstalled = activity!!.packageManager.getLaunchIntentForPackage("com.whatsapp")
        val mTextmsg = activity!!.getString(R.string.download_app_status_daily)
        val mTextAddmsg = activity!!.getString(R.string.download_app_status_daily_add)
        var myString: String? = mTextmsg + "\n"
        val additionString: String? = mTextAddmsg + "\n"

        // The result is the first message and a newline, a space, two blank lines, the sharing
        // URL, two newlines, and then the second message with its own newline.
        myString = "$myString \n\n${Utils(activity).getsharingurl()}\n\n$additionString"

        // The permission check is repeated here because `share` can be called directly, not only
        // from a finished download.
        if (ActivityCompat.checkSelfPermission(
                activity!!,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                activity!!,
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                1
            )
        } else {
            if (whatsappInstalled != null) {
                val path =
                    File(Environment.getExternalStorageDirectory().toString() + "/" + activity!!.resources.getString(
                        R.string.app_name
                    ) + "/" + fileName)
                if (path.exists()) {

                    // `FileProvider` needs the authority "<packageName>.provider" to match a
                    // provider declared in the manifest. If the path is outside that provider's
                    // configured paths, `getUriForFile` throws `IllegalArgumentException`.
                    val data = FileProvider.getUriForFile(
                        activity!!, activity!!.packageName + ".provider", File(
                            Environment.getExternalStorageDirectory().toString() + "/" + activity!!.resources.getString(
                                R.string.app_name
                            ) + "/" + fileName
                        )
                    )
                    intent = Intent()
                    intent.action = Intent.ACTION_SEND
                    // Setting the package sends the intent straight to WhatsApp instead of letting
                    // the system offer other apps.
                    intent.setPackage("com.whatsapp")
                    intent.type = "video/*"
                    intent.putExtra(Intent.EXTRA_TEXT, myString)
                    intent.putExtra(Intent.EXTRA_TITLE, activity!!.resources.getString(R.string.app_name))
                    intent.putExtra(Intent.EXTRA_STREAM, data)
                    activity!!.startActivity(intent)
                } else {

                    DownloaddShare(
                        video_prog,
                        img_done,
                        img_dw,
                        tv_dwn,
                        rl_down,
                        fileName,
                        offer
                    )
                }
            } else {
                val path =
                    File(Environment.getExternalStorageDirectory().toString() + "/" + activity!!.resources.getString(
                        R.string.app_name
                    ) + "/" + fileName)
                if (path.exists()) {

                    val data = FileProvider.getUriForFile(
                        activity!!, activity!!.packageName + ".provider", File(
                            Environment.getExternalStorageDirectory().toString() + "/" + activity!!.resources.getString(
                                R.string.app_name
                            ) + "/" + fileName
                        )
                    )
                    intent = Intent()
                    intent.action = Intent.ACTION_SEND
                    // No package is set here, so the system picks which app receives the send.
                    intent.type = "video/*"
                    intent.putExtra(Intent.EXTRA_TEXT, myString)
                    intent.putExtra(Intent.EXTRA_TITLE, activity!!.resources.getString(R.string.app_name))
                    intent.putExtra(Intent.EXTRA_STREAM, data)
                    activity!!.startActivity(intent)
                } else {

                    DownloaddShare(
                        video_prog,
                        img_done,
                        img_dw,
                        tv_dwn,
                        rl_down,
                        fileName,
                        offer
                    )

                }
            }
        }
    }
    /**
     * Shows a `CommonDialog` with the given title and message. It has no window title, cannot be
     * closed by tapping outside, and has a transparent window background so only the dialog's own
     * layout is visible. The listener object gets the dialog so it can act on it.
     */
    fun showAlert_Dialog(
        context: Context,
        title: String,
        message: String,
        status: Boolean?
    ) {
        val exitDialog = CommonDialog(context, title, message, null, null, true, false, false)
        exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        exitDialog.setCanceledOnTouchOutside(false)
        exitDialog.setListener(AllVideoAdapterShowAlertDialogClosure(exitDialog))
        val window = exitDialog.window
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        exitDialog.show()
    }


    /**
     * Works like `DownloaddShare` up to the end of the download, but stops after marking the row
     * as offline and does not share. It also uses a different progress-listener class.
     */
    fun Downloadd(
        video_prog: CircleProgressBar,
        img_done: ImageView,
        img_dw: ImageView,
        tv_dwn: TextView,
        rl_down: RelativeLayout,
        FileName: String,
        offer: ActionHelp
    ) {
        // Shared with the progress listener
        val ref = AtomicReference<Float?>(null)
        if (ActivityCompat.checkSelfPermission(
                activity!!,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                activity!!,
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                1
            )
        } else {
            val path = File(Environment.getExternalStorageDirectory().toString() + "/" +
                    activity!!.resources.getString(R.string.app_name) + "/" + FileName)
            if (path.exists()) {
                video_prog.visibility = View.GONE
                img_done.visibility = View.VISIBLE
                img_dw.visibility = View.GONE
                tv_dwn.text =activity!!.getString(R.string.offline)
                rl_down.isClickable = false
            } else {
                val file_path: String = Environment.getExternalStorageDirectory().toString()+ "/" + activity!!.resources.getString(R.string.app_name) + "/"
                val dir = File(file_path)
                AndroidNetworking.download(offer.data, dir.absolutePath, FileName)
                    .setTag("downloadTest")
                    .setPriority(Priority.MEDIUM)
                    .build()
                    .setDownloadProgressListener(AllVideoAdapterDownloaddClosure(this, img_dw, video_prog, img_done, ref))
                    .startDownload(object : DownloadListener {
                        override fun onDownloadComplete() {
                            video_prog.visibility = View.GONE
                            img_done.visibility = View.VISIBLE
                            img_dw.visibility = View.GONE
                            tv_dwn.text =activity!!.getString(R.string.offline)
                            rl_down.isClickable = false



                        }

                        override fun onError(error: ANError) {
                            // Same cleanup as in `DownloaddShare`: the partial file is removed and
                            // the row goes back to the download state so the user can retry.
                            File(dir, FileName).delete()
                            video_prog.visibility = View.GONE
                            img_done.visibility = View.GONE
                            img_dw.visibility = View.VISIBLE
                            tv_dwn.text = activity!!.getString(R.string.download)
                            rl_down.isClickable = true
                        }
                    })
            }
        }
    }


}
