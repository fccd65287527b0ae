/*
 * Progress listener that hides the download button and done icon, shows the circular progress bar,
 * and writes the percentage into it on the UI thread.
 */
package com.ixtevia.newvstatus.sdownloader

import android.view.View
import android.widget.ImageView
import com.androidnetworking.interfaces.DownloadProgressListener
import com.ixtevia.newvstatus.R
import com.ixtevia.newvstatus.sdownloader.view.CircleProgressBar

class MyUploadPreviewActivityStartDownloadClosure1x1(
    private val owner: DownloadTask
) : DownloadProgressListener {
    override fun onProgress(bytesCurrentProgress: Long, bytesTotalProgress: Long) {
        owner.host.imgViewDownload.visibility = View.GONE
        owner.host.findViewById<CircleProgressBar>(R.id.video_prog).visibility = View.VISIBLE
        owner.host.findViewById<ImageView>(R.id.img_done).visibility = View.GONE
        owner.host.activity!!.runOnUiThread {
            // A total of zero or less is skipped, which also avoids dividing by zero.
            if (bytesTotalProgress <= 0L) return@runOnUiThread
            // Integer division runs before the float conversion, so 1500 of 4000 bytes gives
            // 150000/4000 = 37, not 37.5.
            val p = (bytesCurrentProgress * 100 / bytesTotalProgress).toFloat()
            owner.host.findViewById<CircleProgressBar>(R.id.video_prog).text = Math.round(p).toString()
            owner.host.findViewById<CircleProgressBar>(R.id.video_prog).progress = p
        }
    }
}
