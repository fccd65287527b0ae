/*
 * Shows a download progress notification under a fixed id, so each call replaces the previous one.
 * setNotification fetches the notification manager once, makes sure the channel exists on Android
 * O and later, and rebuilds the notification from progress1.
 */
package com.ixtevia.newvstatus.sdownloader.utils

import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import com.ixtevia.newvstatus.R
import com.ixtevia.newvstatus.sdownloader.MainActivitys

class DpNotification {
    private var mContext: Context? = null
    var mNotifyManager: NotificationManager? = null
    var mBuilder: NotificationCompat.Builder? = null
    var id = 1
    var progress1: Float? = null

    constructor()

    /**
     * The only constructor that sets mContext and progress1; an instance made with the empty
     * constructor throws on setNotification.
     */
    constructor(context: Activity, progress1: Float) {
        mContext = context
        this.progress1 = progress1
    }

    fun setNotification() {
        if (mNotifyManager == null) {
            mNotifyManager = mContext!!.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        }
        val intent = Intent(mContext, MainActivitys::class.java).addFlags(0)
        val channelId = mContext!!.getString(R.string.default_notification_channel_id)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists adds nothing new, so calling this on every
            // update keeps a single channel.
            mNotifyManager!!.createNotificationChannel(NotificationChannel(channelId, mContext!!.getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW))
        }
        // Download progress; the bar is dropped once the file is complete
        val percent = progress1!!.toInt()
        // The percent is truncated, so 45.9 shows as 45. setOnlyAlertOnce stops repeated updates
        // with this id from alerting again.
        mBuilder = NotificationCompat.Builder(mContext!!, channelId)
            .setSmallIcon(R.drawable.ic_dp_notification)
            .setContentTitle(mContext!!.getString(R.string.app_name))
            .setContentText("$percent%")
            .setOnlyAlertOnce(true)
            .setAutoCancel(true)
            .setContentIntent(PendingIntent.getActivity(mContext, id, intent, PendingIntent.FLAG_IMMUTABLE))
            .setProgress(if (percent >= 100) 0 else 100, if (percent >= 100) 0 else percent, false)
        mNotifyManager!!.notify(id, mBuilder!!.build())
    }
}
