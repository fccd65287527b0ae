/*
 * Progress listener for the plain download: every event hides the download icon and done image,
 * shows video_prog, and hands the byte counts to a ProgressUpdateRunnable.
 */
package com.ixtevia.newvstatus.sdownloader

import android.view.View
import android.widget.ImageView
import com.androidnetworking.interfaces.DownloadProgressListener
import com.ixtevia.newvstatus.R
import com.ixtevia.newvstatus.sdownloader.view.CircleProgressBar

internal class AllPreviewActivityStartDownloadClosure(val activity: AllPreviewActivity) :
    DownloadProgressListener {
    override fun onProgress(bytesDownloaded: Long, totalBytes: Long) {
        activity.imgViewDownload.visibility = View.GONE
        activity.findViewById<CircleProgressBar>(R.id.video_prog).visibility = View.VISIBLE
        activity.findViewById<ImageView>(R.id.img_done).visibility = View.GONE
        // runOnUiThread runs the update at once when called on the UI thread and queues it
        // otherwise.
        activity.activity!!.runOnUiThread(ProgressUpdateRunnable(this, bytesDownloaded, totalBytes))
    }
}
