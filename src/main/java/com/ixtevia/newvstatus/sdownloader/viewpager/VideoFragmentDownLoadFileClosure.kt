/*
 * Reports download progress for a VideoFragment: every callback hides the download and done icons,
 * writes the percentage to progress1 on the UI thread, and refreshes a DpNotification after more
 * than 500 ms. progress1, elapsedTime and startTime must be non-null before the first callback. A
 * detached fragment or a finishing activity turns the callback into a full cancel.
 */
package com.ixtevia.newvstatus.sdownloader.viewpager

import android.app.NotificationManager
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import com.androidnetworking.AndroidNetworking
import com.androidnetworking.interfaces.DownloadProgressListener
import com.ixtevia.newvstatus.sdownloader.utils.DpNotification
import com.ixtevia.newvstatus.sdownloader.view.CircleProgressBar
import java.util.Date
import java.util.concurrent.atomic.AtomicReference

internal class VideoFragmentDownLoadFileClosure(
    val fragment: VideoFragment, val imgDw: ImageView, val videoProg: CircleProgressBar,
    val imgDone: ImageView, val progress1: AtomicReference<Float?>, val elapsedTime: AtomicReference<Long?>,
    val startTime: AtomicReference<Long?>
) : DownloadProgressListener {
    override fun onProgress(bytesDownloaded: Long, totalBytes: Long) {
        if (fragment.isAdded && !fragment.mActivity.isFinishing) {
            imgDw.visibility = View.GONE
            videoProg.visibility = View.VISIBLE
            imgDone.visibility = View.GONE

            fragment.requireActivity().runOnUiThread {
                if (totalBytes <= 0L) return@runOnUiThread
                // Integer division happens first, so 1 of 3 bytes gives 33.0 and 512 of 2048 gives
                // 25.0; a non-positive total skips this.
                progress1.set((bytesDownloaded * 100 / totalBytes).toFloat())
                videoProg.setText(Math.round(progress1.get()!!).toString())
                videoProg.setProgress(progress1.get()!!)
            }

            // Refresh the notification at most every 500 ms
            if (elapsedTime.get()!! > 500) {
                Handler(Looper.getMainLooper()).post {
                    DpNotification(fragment.requireActivity(), progress1.get()!!).setNotification()
                    startTime.set(System.currentTimeMillis())
                    elapsedTime.set(0L)
                }
            } else {
                // Only grows the elapsed time; it is reset to zero inside the posted notification
                // block above.
                elapsedTime.set(Date().time - startTime.get()!!)
            }

        } else {
            // Stops all requests of the networking library, not just this one, and then removes
            // every notification the app has posted.
            AndroidNetworking.forceCancelAll()
            val notificationManager =
                fragment.mActivity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.cancelAll()
        }
    }
}
