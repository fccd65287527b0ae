/*
 * Listener for a download into folder. On success it asks the gallery to scan the saved file and
 * switches the screen to the done state. On failure it hides the progress bar, brings back the
 * download button and shows a download_failed toast.
 */
package com.ixtevia.newvstatus.sdownloader

import android.view.View
import android.widget.ImageView
import android.widget.Toast
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.DownloadListener
import com.ixtevia.newvstatus.R
import com.ixtevia.newvstatus.sdownloader.ssaver.constants.CommonUtils
import com.ixtevia.newvstatus.sdownloader.view.CircleProgressBar
import java.io.File

class MyUploadPreviewActivityStartDownloadClosure1x2(
    private val owner: DownloadTask,
    private val folder: File
) : DownloadListener {
    override fun onDownloadComplete() {
        // The path is rebuilt from host.fileName at completion, so it points at folder plus
        // whatever fileName holds when the download ends.
        val file = File(folder.absolutePath, owner.host.fileName)
        CommonUtils.scanFileRefreshGAllery(file.absolutePath, owner.host.activity!!)
        owner.host.findViewById<CircleProgressBar>(R.id.video_prog).visibility = View.GONE
        owner.host.findViewById<ImageView>(R.id.img_done).visibility = View.VISIBLE
        owner.host.imgViewDownload.visibility = View.GONE
        owner.host.findViewById<ImageView>(R.id.img_done).isClickable = false
    }

    override fun onError(anError: ANError) {
        owner.host.findViewById<CircleProgressBar>(R.id.video_prog).visibility = View.GONE
        owner.host.imgViewDownload.visibility = View.VISIBLE
        // A safe call is used here, so a missing activity skips the toast instead of throwing as
        // onDownloadComplete would.
        owner.host.activity?.let { Toast.makeText(it, R.string.download_failed, Toast.LENGTH_SHORT).show() }
    }
}
