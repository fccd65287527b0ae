/*
 * Download progress listener for VideoDetailLAActicity. On each report it hides the download and
 * done icons and shows the circular progress bar. It then sets the bar's value and label to the
 * whole percentage downloaded.
 */
package com.ixtevia.newvstatus.sdownloader

import android.view.View
import android.widget.ImageView
import com.androidnetworking.interfaces.DownloadProgressListener
import com.ixtevia.newvstatus.R
import com.ixtevia.newvstatus.sdownloader.view.CircleProgressBar

internal class VideoDetailLAActicityStartDownloadClosure

(private val activity: VideoDetailLAActicity) : DownloadProgressListener {

    override fun onProgress(bytesDownloaded: Long, totalBytes: Long) {

        activity.findViewById<ImageView>(R.id.img_dw).visibility = View.GONE

        activity.findViewById<CircleProgressBar>(R.id.video_prog).visibility = View.VISIBLE
        activity.findViewById<ImageView>(R.id.img_done).visibility = View.GONE
        activity.activity.runOnUiThread {

            // A zero or unknown total would divide by zero, so such reports change only
            // visibility.
            if (totalBytes <= 0L) return@runOnUiThread
            // Integer division drops the fraction, so 2,500,000 of 10,000,000 bytes gives 25, and
            // 999 of 1,000 gives 99.
            val per = bytesDownloaded * 100 / totalBytes


            activity.findViewById<CircleProgressBar>(R.id.video_prog).text = Math.round(per.toFloat()).toString()
            activity.findViewById<CircleProgressBar>(R.id.video_prog).progress = per.toFloat()

        }


    }
}
