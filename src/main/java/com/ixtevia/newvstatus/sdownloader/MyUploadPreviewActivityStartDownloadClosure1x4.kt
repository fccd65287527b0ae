/*
 * Puts the screen into its finished state without saving anything. It turns off ll_detail's
 * drawing cache, hides ll_detail and the progress bar, shows the done icon and makes it
 * unclickable, and hides the download button. These are the same final steps the JPEG-saving
 * runnable takes after writing its file.
 */
package com.ixtevia.newvstatus.sdownloader

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.simplemobiletools.commons.extensions.beGone
import com.ixtevia.newvstatus.R
import com.ixtevia.newvstatus.sdownloader.view.CircleProgressBar

class MyUploadPreviewActivityStartDownloadClosure1x4(
    private val owner: DownloadTask
) : Runnable {
    override fun run() {
        owner.host.findViewById<RelativeLayout>(R.id.ll_detail).isDrawingCacheEnabled = false
        owner.host.findViewById<RelativeLayout>(R.id.ll_detail).beGone()
        owner.host.findViewById<CircleProgressBar>(R.id.video_prog).visibility = View.GONE
        owner.host.findViewById<ImageView>(R.id.img_done).visibility = View.VISIBLE
        owner.host.imgViewDownload.visibility = View.GONE
        owner.host.findViewById<ImageView>(R.id.img_done).isClickable = false
    }
}
