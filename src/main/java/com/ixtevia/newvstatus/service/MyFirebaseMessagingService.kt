/*
 * Handles Firebase Cloud Messaging callbacks for push messages and new registration tokens. A
 * message with a data payload goes to handleDataMessage, which reads its string fields. For type
 * 1, 2 or 3, it passes them through showNotificationMessage to NotificationUtils. A new token is
 * stored in shared preferences under "fcm_token", and the app then subscribes to two topics.
 */
package com.ixtevia.newvstatus.service

import android.content.Context
import android.content.SharedPreferences
import android.util.Log

import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.ixtevia.newvstatus.utils.Common
import com.ixtevia.newvstatus.utils.NotificationUtils

class MyFirebaseMessagingService : FirebaseMessagingService() {

    /**
     * Both callbacks assign this before any other work; as a lateinit property, reading it before
     * then throws.
     */
    internal lateinit var preferences: SharedPreferences
    internal var pref_name = Common.pref_name
    private var notificationUtils: NotificationUtils? = null

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        preferences = applicationContext.getSharedPreferences(pref_name, Context.MODE_PRIVATE)
        // Messages without a data payload are only logged and show nothing.
        if (remoteMessage.data.isNotEmpty()) {
            Log.e("YYYYYYYYYYYYYYYY", "____________________")
            try {
                // Any exception from handling is caught and dropped here, so a bad payload does
                // not crash the service.
                handleDataMessage(remoteMessage.data)
            } catch (e: Exception) {
            }

        } else {
            Log.e("NO", "____________________")
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        preferences = applicationContext.getSharedPreferences(pref_name, Context.MODE_PRIVATE)
        storeRegIdInPref(token)
        // This runs on every token refresh, so the topic subscriptions are requested again each
        // time.
        FirebaseMessaging.getInstance().subscribeToTopic("easymoney")
        FirebaseMessaging.getInstance().subscribeToTopic("dpstatus")
    }

    private fun handleDataMessage(data: Map<String, String?>) {
        try {
            val title = data["title"]
            val message = data["message"]
            val isType = data["isType"]
            val imageUrl = data["imageUrl"]
            val id = data["id"]
            val categoryName = data["categoryName"]

            // A missing "isType" makes the !! throw, and the catch below absorbs it; the trim
            // lambda removes leading and trailing characters at or below a space.
            if (isType!!.trim { it <= ' ' } == "1") {
                showNotificationMessage(applicationContext, title, message, imageUrl, isType.toInt(), id, categoryName)
                return
            }
            // Types 2 and 3 make the same call as type 1, and any other value shows nothing.
            if (isType!!.trim { it <= ' ' } == "2") {
                showNotificationMessage(applicationContext, title, message, imageUrl, isType.toInt(), id, categoryName)
            } else if (isType!!.trim { it <= ' ' } == "3") {
                showNotificationMessage(applicationContext, title, message, imageUrl, isType.toInt(), id, categoryName)
            }

        } catch (e: Exception) {
        }

    }

    /**
     * A new NotificationUtils is created on each call, and a missing field makes its !! throw.
     */
    private fun showNotificationMessage(context: Context, title: String?, message: String?, imageUrl: String?, type: Int, id: String?, categoryName: String?) {
        notificationUtils = NotificationUtils(context)
        notificationUtils!!.showNotificationMessage(title!!, message!!, type, imageUrl!!, id!!, categoryName!!)
    }

    private fun storeRegIdInPref(regId: String) {
        val pref = applicationContext.getSharedPreferences(pref_name, Context.MODE_PRIVATE)
        val editor = pref.edit()
        editor.putString("fcm_token", regId)
        // commit writes synchronously and returns a success flag, which is ignored here.
        editor.commit()
    }
}
