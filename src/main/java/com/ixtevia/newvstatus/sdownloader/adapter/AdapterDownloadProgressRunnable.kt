/*
 * Turns a download's byte counts into a whole percent, stores it in the shared progress1, then
 * shows it on the circle and in a notification.
 */
package com.ixtevia.newvstatus.sdownloader.adapter

import com.ixtevia.newvstatus.sdownloader.utils.DpNotification

class AdapterDownloadProgressRunnable(private val listener: UserPostRedirectAdapterDownLoadFileClosure, private val bytesDownloaded: Long, private val totalBytes: Long) : Runnable {
    override fun run() {

        // Zero or negative totals return early, avoiding a division by zero.
        if (totalBytes <= 0L) return
        // Multiplying before dividing keeps precision: 300 of 1200 bytes gives 25.
        listener.progress1.set((bytesDownloaded * 100 / totalBytes).toFloat())
        listener.video_prog.setText(Math.round(listener.progress1.get()!!).toString())
        listener.video_prog.setProgress(listener.progress1.get()!!)

        DpNotification(listener.adapter.mContext!!, listener.progress1.get()!!).setNotification()

    }

}
