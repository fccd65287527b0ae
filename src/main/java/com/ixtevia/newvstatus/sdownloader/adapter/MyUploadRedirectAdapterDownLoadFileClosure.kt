/*
 * Listens to a file download and shows its progress. Each callback swaps the row's icons for the
 * circular bar. It then posts to the UI thread, which records the integer percentage in progress1
 * and pushes it to the bar's label, the bar and a progress notification.
 */
package com.ixtevia.newvstatus.sdownloader.adapter

import android.view.View
import android.widget.ImageView
import com.androidnetworking.interfaces.DownloadProgressListener
import com.ixtevia.newvstatus.sdownloader.utils.DpNotification
import com.ixtevia.newvstatus.sdownloader.view.CircleProgressBar
import java.util.concurrent.atomic.AtomicReference

class MyUploadRedirectAdapterDownLoadFileClosure internal constructor(
    private val adapter: MyUploadRedirectAdapter,
    private val img_dw: ImageView,
    private val video_prog: CircleProgressBar,
    private val img_done: ImageView,
    private val progress1: AtomicReference<Float?>
) : DownloadProgressListener {

    override fun onProgress(bytesDownloaded: Long, totalBytes: Long) {
        img_dw.visibility = View.GONE
        video_prog.visibility = View.VISIBLE
        img_done.visibility = View.GONE
        adapter.mContext!!.runOnUiThread {
            // Percentage computed with whole-number division
            if (totalBytes <= 0L) return@runOnUiThread
            // The value is set here just before the reads below, so the !! reads see a value. For
            // example, 999 of 1,000 bytes gives 99 and not 100.
            progress1.set((bytesDownloaded * 100 / totalBytes).toFloat())
            video_prog.text = Math.round(progress1.get()!!).toString()
            video_prog.progress = progress1.get()!!
            DpNotification(adapter.mContext!!, progress1.get()!!).setNotification()
        }
    }
}
