/*
 * Progress listener for the download-and-share path. On each callback it swaps the download and
 * done icons for the progress circle. It then hands the byte counts to a
 * ShareDownloadProgressRunnable, which reads this object's adapter, video_prog and progress1.
 */
package com.ixtevia.newvstatus.sdownloader.adapter

import android.view.View
import android.widget.ImageView
import com.androidnetworking.interfaces.DownloadProgressListener
import com.ixtevia.newvstatus.sdownloader.view.CircleProgressBar
import java.util.concurrent.atomic.AtomicReference

class UserPostRedirectAdapterDownLoadFileAndShareClosure(internal val adapter: UserPostRedirectAdapter, private val img_dw: ImageView, internal val video_prog: CircleProgressBar, private val img_done: ImageView, internal val progress1: AtomicReference<Float?>) : DownloadProgressListener {
    override fun onProgress(bytesDownloaded: Long, totalBytes: Long) {
        img_dw.visibility = View.GONE
        video_prog.visibility = View.VISIBLE
        img_done.visibility = View.GONE
        // The percent math and widget updates run on the main thread through the adapter's
        // activity; a null mContext throws here.
        adapter.mContext!!.runOnUiThread(ShareDownloadProgressRunnable(this, bytesDownloaded, totalBytes))
    }

}
