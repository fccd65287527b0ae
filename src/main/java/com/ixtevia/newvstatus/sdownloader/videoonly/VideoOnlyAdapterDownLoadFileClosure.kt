/*
 * Mirrors the download-and-share listener: it shows the progress bar in place of both icons on
 * each tick. On the UI thread it stores the truncated percentage in progress1 and shows it on the
 * bar and in a notification.
 */
package com.ixtevia.newvstatus.sdownloader.videoonly

import android.view.View
import android.widget.ImageView

import com.androidnetworking.interfaces.DownloadProgressListener
import com.ixtevia.newvstatus.sdownloader.utils.DpNotification
import com.ixtevia.newvstatus.sdownloader.view.CircleProgressBar

import java.util.concurrent.atomic.AtomicReference

class VideoOnlyAdapterDownLoadFileClosure(private val adapter: VideoOnlyAdapter, private val imgDw: ImageView,
                                   private val videoProg: CircleProgressBar,
                                   private val imgDone: ImageView, private val progress1: AtomicReference<Float?>) : DownloadProgressListener {
    override fun onProgress(bytesDownloaded: Long, totalBytes: Long) {
        imgDw.visibility = View.GONE
        videoProg.visibility = View.VISIBLE
        imgDone.visibility = View.GONE

        adapter.mContext!!.runOnUiThread {
            // percentage of the file downloaded so far
            if (totalBytes <= 0L) return@runOnUiThread
            // For example, 300 of 1200 bytes gives 30000 / 1200, which stores 25.0.
            progress1.set((bytesDownloaded * 100 / totalBytes).toFloat())
            videoProg.setText(Math.round(progress1.get()!!).toString())
            videoProg.progress = progress1.get()!!
            DpNotification(adapter.mContext!!, progress1.get()!!).setNotification()
        }
    }
}
