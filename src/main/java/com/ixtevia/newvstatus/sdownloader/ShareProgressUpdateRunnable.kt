/*
 * Runnable for the download-and-share flow that turns the byte counts into a whole percent and
 * shows it on the video_prog circle as text and progress.
 */
package com.ixtevia.newvstatus.sdownloader

import android.view.View
import com.ixtevia.newvstatus.R
import com.ixtevia.newvstatus.sdownloader.view.CircleProgressBar

internal class ShareProgressUpdateRunnable(
    private val listener: AllPreviewActivityStartDownloadAndShareClosure,
    private val bytesDownloaded: Long,
    private val totalBytes: Long
) : Runnable {

    override fun run() {
        // A total of zero or less skips the update, so the division below never divides by zero.
        if (totalBytes <= 0L) return
        // Example: 300 of 1200 bytes gives 30000 / 1200 = 25, shown as the text 25 and set as
        // progress 25.0.
        val progress = (bytesDownloaded * 100 / totalBytes).toFloat()
        (listener.activity.findViewById<View>(R.id.video_prog) as CircleProgressBar).setText(
            Math.round(progress).toString()
        )
        (listener.activity.findViewById<View>(R.id.video_prog) as CircleProgressBar).setProgress(
            progress
        )
    }

}
