/*
 * Handles the end of a download. On success it hides the circle and download icon, shows the done
 * tick and makes the download row unclickable. On error it does the reverse: it brings back the
 * download icon, re-enables the row and shows a short failure toast.
 */
package com.ixtevia.newvstatus.sdownloader.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.DownloadListener
import com.ixtevia.newvstatus.R
import com.ixtevia.newvstatus.sdownloader.view.CircleProgressBar

class UserPostRedirectAdapterDownLoadFileClosure2(private val video_prog: CircleProgressBar, private val img_done: ImageView, private val img_dw: ImageView, private val rl_down: LinearLayout) : DownloadListener {
    override fun onDownloadComplete() {
        video_prog.visibility = View.GONE
        img_done.visibility = View.VISIBLE
        img_dw.visibility = View.GONE
        // A finished row ignores further taps, so the same file is not fetched again.
        rl_down.isClickable = false

    }

    override fun onError(anError: ANError) {
        video_prog.visibility = View.GONE
        img_done.visibility = View.GONE
        img_dw.visibility = View.VISIBLE
        // Restoring clicks lets the user retry after a failure.
        rl_down.isClickable = true
        Toast.makeText(video_prog.context, R.string.download_failed, Toast.LENGTH_SHORT).show()
    }
}
