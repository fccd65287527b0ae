package com.ixtevia.newvstatus.sdownloader

import android.graphics.drawable.Drawable
import android.os.Handler
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.androidnetworking.AndroidNetworking
import com.androidnetworking.common.Priority
import com.bumptech.glide.request.RequestListener
import com.facebook.ads.MediaViewListener
import com.simplemobiletools.commons.extensions.beVisible
import com.ixtevia.newvstatus.R
import com.ixtevia.newvstatus.dialogs.CommonDialog

import java.io.File

// Preview of one of the user's own posts (opened from the profile grid, UserPostRedirectAdapter.privewOnly):
// share through WhatsApp or any app and download; no wallpaper, and a video or GIF is shared only once downloaded.
class MyUploadPreviewActivity : AllPreviewActivity() {
    override val layoutId: Int
        get() = R.layout.activity_my_upload_preview

    override val wallpaper: Boolean
        get() = false

    override fun loadPost() {
        val userStatus = intent.getStringExtra("UserStatus") ?: ""
        if (userStatus.isNotEmpty()) {
            findViewById<TextView>(R.id.textUserStatus).beVisible()
            findViewById<TextView>(R.id.textUserStatus).text = userStatus
        }
        super.loadPost()
    }

    // i is the post type: 1 text and 2 image are saved as shown on screen, 3 video and 4 GIF are downloaded
    override fun startDownload(i: Int) {
        DownloadTask(this, i).run()
    }

    // A video or GIF is not downloaded to be shared: the user is asked to download it first
    override fun startDownloadAndShare(file: File, caption: String, shareTo: Int) {
        showAlert_Dialog(activity!!, resources.getString(R.string.app_name), getString(R.string.pls_download_bfor_sare))
    }

    // The closures this screen wires
    override fun whatsAppListener(downloadType: Int): View.OnClickListener = when (downloadType) {
        3 -> MyUploadPreviewActivityOnCreateClosure8(this)
        4 -> MyUploadPreviewActivityOnCreateClosure11(this)
        else -> MyUploadPreviewActivityOnCreateClosure6(this)
    }

    override fun allShareListener(downloadType: Int): View.OnClickListener = when (downloadType) {
        3 -> MyUploadPreviewActivityOnCreateClosure9(this)
        4 -> MyUploadPreviewActivityOnCreateClosure12(this)
        else -> MyUploadPreviewActivityOnCreateClosure7(this)
    }

    override fun imageListener(): RequestListener<Drawable> = MyUploadPreviewActivityOnCreateClosure5(this)

    override fun downloadListener(downloadType: Int): View.OnClickListener =
        MyUploadPreviewActivityShareDowCodeClosure(this, downloadType)

    override fun dialogListener(dialog: CommonDialog): CommonDialog.OnButtonClick =
        MyUploadPreviewActivityShowAlertDialogClosure(dialog)

    override fun adTouchListener(): View.OnTouchListener = MyUploadPreviewActivityOnAdLoadedClosure2

    override fun mediaViewListener(): MediaViewListener = MyUploadPreviewActivityGetMediaViewListenerClosure()
}

// Saves the post into the app folder: a video or GIF is downloaded from the server, a text or image post
// is drawn from the screen. Its steps run in the MyUploadPreviewActivityStartDownloadClosure1x1..1x4 files.
class DownloadTask(val host: MyUploadPreviewActivity, private val index: Int) : Runnable {
    override fun run() {
        val folder = File(host.appFolder())
        if (File(folder, host.fileName).exists()) {
            host.runOnUiThread(MyUploadPreviewActivityStartDownloadClosure1x4(this))
        } else if (index == 3 || index == 4) {
            AndroidNetworking.download(host.dataWatermark, folder.absolutePath, host.fileName)
                .setTag("downloadTest")
                .setPriority(Priority.MEDIUM)
                .build()
                .setDownloadProgressListener(MyUploadPreviewActivityStartDownloadClosure1x1(this))
                .startDownload(MyUploadPreviewActivityStartDownloadClosure1x2(this, folder))
        } else {
            if (!folder.exists()) {
                folder.mkdirs()
            }
            host.findViewById<RelativeLayout>(R.id.ll_detail).beVisible()
            Handler().postDelayed(MyUploadPreviewActivityStartDownloadClosure1x3(this), 200)
        }
    }
}
