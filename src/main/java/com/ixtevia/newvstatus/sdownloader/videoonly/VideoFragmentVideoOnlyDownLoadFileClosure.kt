/*
 * Reports progress for the fragment's plain video download. The icons are hidden, the progress bar
 * is shown, and the percentage is written to it on the UI thread. A notification is rate-limited
 * by the shared startTime and elapsedTime, which must be non-null before the first callback. If
 * the fragment is gone or its activity is finishing, the listener cancels all AndroidNetworking
 * requests and all of the app's notifications instead of updating anything.
 */
package com.ixtevia.newvstatus.sdownloader.videoonly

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

class VideoFragmentVideoOnlyDownLoadFileClosure(
    private val fragment: VideoFragmentVideoOnly,
    private val img_dw: ImageView,
    private val video_prog: CircleProgressBar,
    private val img_done: ImageView,
    private val progress1: AtomicReference<Float?>,
    private val elapsedTime: AtomicReference<Long?>,
    private val startTime: AtomicReference<Long?>
) : DownloadProgressListener {
    override fun onProgress(bytesDownloaded: Long, totalBytes: Long) {
            if (fragment.isAdded && !fragment.mActivity.isFinishing) {
                img_dw.visibility = View.GONE
                video_prog.visibility = View.VISIBLE
                img_done.visibility = View.GONE
                fragment.requireActivity().runOnUiThread(Runnable {
                    // This guards against division by zero when the server gives no content
                    // length.
                    if (totalBytes <= 0L) return@Runnable
                    // The percentage is truncated to a whole number, so 999 of 1,000 bytes shows
                    // 99.
                    progress1.set((bytesDownloaded * 100 / totalBytes).toFloat())
                    video_prog.setText(Math.round(progress1.get()!!).toString())
                    video_prog.setProgress(progress1.get()!!)
                })
                // Notifications are throttled. For example, with startTime at 0 and a callback at
                // 600 ms, elapsedTime is 600, so the next callback posts a notification and resets
                // both values.
                if (elapsedTime.get()!! > 500) {
                    val handler = Handler(Looper.getMainLooper())
                    handler.post(Runnable {
                        // This code will run on the UI thread
                        DpNotification(fragment.requireActivity(), progress1.get()!!).setNotification()
                        startTime.set(System.currentTimeMillis())
                        elapsedTime.set(0L)
                    })
                } else {
                    elapsedTime.set(Date().time - startTime.get()!!)
                }
            } else {
                AndroidNetworking.forceCancelAll()
                val notificationManager =
                    fragment.mActivity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                notificationManager.cancelAll()
            }
        }
    }
