/*
 * Tracks download progress for the share action of a video row. Each callback swaps the row's
 * icons for the circular bar. On the UI thread it then writes the whole percent into the shared
 * holder, shows it on the bar and posts a new notification with it.
 */
package com.ixtevia.newvstatus.sdownloader.adapter

import android.view.View
import android.widget.ImageView
import com.androidnetworking.interfaces.DownloadProgressListener
import com.ixtevia.newvstatus.sdownloader.utils.DpNotification
import com.ixtevia.newvstatus.sdownloader.view.CircleProgressBar
import java.util.concurrent.atomic.AtomicReference

internal class AllVideoAdapterDownloaddShareClosure(val adapter: AllVideoAdapter, val imgDw: ImageView, val videoProg: CircleProgressBar, val imgDone: ImageView, val progress: AtomicReference<Float?>) : DownloadProgressListener {

    override fun onProgress(bytesDownloaded: Long, totalBytes: Long) {
        imgDw.visibility = View.GONE
        videoProg.visibility = View.VISIBLE
        imgDone.visibility = View.GONE
        adapter.activity!!.runOnUiThread {
            // Unknown or zero totals give no percent, which also keeps the long division from
            // dividing by zero.
            if (totalBytes <= 0L) return@runOnUiThread
            // Whole percent, computed with long division
            progress.set((bytesDownloaded * 100 / totalBytes).toFloat())
            // The value is already whole, e.g. 512 of 2048 bytes gives 25, so rounding only turns
            // it into the text "25".
            videoProg.setText(Math.round(progress.get()!!).toString())
            videoProg.setProgress(progress.get()!!)

            val notification = DpNotification(adapter.activity!!, progress.get()!!)
            notification.setNotification()
        }
    }
}
