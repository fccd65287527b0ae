/*
 * Reports download progress on the owner's screen. Each update hides the download icon and the
 * done mark, shows the circular bar, and posts the new percentage to the UI thread.
 */
package com.ixtevia.newvstatus.sdownloader

import android.view.View
import android.widget.ImageView
import com.androidnetworking.interfaces.DownloadProgressListener
import com.ixtevia.newvstatus.R
import com.ixtevia.newvstatus.sdownloader.view.CircleProgressBar

internal class AllPreviewNotificationActivityStartDownloadClosure(private val owner: AllPreviewNotificationActivity) : DownloadProgressListener {
    override fun onProgress(bytesDownloaded: Long, totalBytes: Long) {
        // These visibility changes run again on every progress update, not only on the first one.
        owner.imgViewDownload.visibility = View.GONE
        owner.findViewById<CircleProgressBar>(R.id.video_prog).visibility = View.VISIBLE
        owner.findViewById<ImageView>(R.id.img_done).visibility = View.GONE

        owner.activity!!.runOnUiThread {
            // A size of zero or less is skipped, which avoids dividing by zero when the size is
            // unknown.
            if (totalBytes <= 0L) return@runOnUiThread
            val progress = (bytesDownloaded * 100 / totalBytes).toFloat()
            // The label is the rounded value of the same percentage, so 40 bytes of 160 shows
            // "25", and the bar's progress is 25.0.
            owner.findViewById<CircleProgressBar>(R.id.video_prog).text = Math.round(progress).toString()
            owner.findViewById<CircleProgressBar>(R.id.video_prog).progress = progress
        }

    }
}
