package com.ixtevia.newvstatus.sdownloader.utils

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import com.ixtevia.newvstatus.sdownloader.MainActivitys

class DpNotification {
    private var mContext: Context? = null
    var mNotifyManager: NotificationManager? = null
    var mBuilder: NotificationCompat.Builder? = null
    var id = 1
    var progress1: Float? = null

    constructor()

    constructor(context: Activity, progress1: Float) {
        mContext = context
        this.progress1 = progress1
    }

    fun setNotification() {
        if (mNotifyManager == null) {
            mNotifyManager = mContext!!.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        }
        Intent(mContext, MainActivitys::class.java).addFlags(0)
    }
}
