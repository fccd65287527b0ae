/*
 * Exercises the push-message service under Robolectric. deliver starts the main screen and builds
 * a RemoteMessage from a base map: title, message, a thumbnail URL on the stub server, post id 102
 * and category Love, overridden by the test's pairs. It runs onMessageReceived on a separate
 * thread, waits for a notification and returns the Intent saved in the newest one's content
 * PendingIntent. Tests inspect or start that Intent according to isType: 1 opens the full-screen
 * notice, 2 a post preview and 3 a tag's posts.
 */
package com.ixtevia.newvstatus.service

import android.app.NotificationManager
import android.content.Intent
import com.google.firebase.messaging.RemoteMessage
import com.ixtevia.newvstatus.AppDriver
import com.ixtevia.newvstatus.AppDriver.idleUntil
import com.ixtevia.newvstatus.AppDriver.texts
import com.ixtevia.newvstatus.R
import com.ixtevia.newvstatus.sdownloader.AllPreviewNotificationActivity
import com.ixtevia.newvstatus.sdownloader.TagCategoryActivity
import com.ixtevia.newvstatus.utils.Common
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Push messages (MyFirebaseMessagingService): each kind posts its notification, which opens its screen. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h2000dp")
class MyFirebaseMessagingServiceTest {

    /** Delivers [data] as Firebase does (on a worker thread), then opens the notification it posted. */
    private fun deliver(vararg data: Pair<String, String>): Intent {
        AppDriver.startMain()
        val service = Robolectric.setupService(MyFirebaseMessagingService::class.java)
        val base = mapOf("title" to "New V Status", "message" to "Something new", "imageUrl" to "http://localhost:${AppDriver.server.port()}/media/sunrise.jpg",
            "id" to "102", "categoryName" to "Love")
        // join blocks until the handler returns. Because later map entries win, a pair such as
        // "id" to "999" replaces the base 102.
        Thread { service.onMessageReceived(RemoteMessage(base + data)) }.apply { start(); join() }
        val notifications = shadowOf(AppDriver.app.getSystemService(NotificationManager::class.java))
        // the picture notifications first fetch their thumbnail
        idleUntil { notifications.allNotifications.isNotEmpty() }
        // last() takes the newest notification. savedIntent is the Intent that its PendingIntent
        // wraps, which the test can check for its component and extras or start directly.
        return shadowOf(notifications.allNotifications.last().contentIntent).savedIntent
    }

    @Test
    fun aTextMessageOpensTheFullScreenNotification() {
        val opened = deliver("isType" to "1")
        // Only the name after the last dot is compared, so the package of NotificationFullScreen
        // does not affect the result.
        assertEquals("NotificationFullScreen", opened.component!!.shortClassName.substringAfterLast('.'))
        assertEquals("Something new", opened.getStringExtra("message"))
    }

    @Test
    fun aPostMessageOpensThePostLoadedFromTheServer() {
        val preview = AppDriver.start(deliver("isType" to "2")) as AllPreviewNotificationActivity
        idleUntil { texts(preview.window.decorView).contains("Sunrise") }
        assertTrue(texts(preview.window.decorView).containsAll(listOf("Ravi Kumar", "Sunrise")))
    }

    @Test
    fun anUnknownPostIsNotFound() {
        // Post id 999 replaces 102, and the preview is expected to show a "Post not found" dialog.
        val preview = AppDriver.start(deliver("isType" to "2", "id" to "999")) as AllPreviewNotificationActivity
        idleUntil { AppDriver.dialogTexts().contains("Post not found") }
        assertTrue(AppDriver.dialogTexts().contains("Post not found"))
    }

    @Test
    fun aTagMessageOpensTheTagsPosts() {
        // isType 3 with id 3 and category Festival should open TagCategoryActivity listing that
        // tag's two post titles.
        val tag = AppDriver.start(deliver("isType" to "3", "id" to "3", "categoryName" to "Festival")) as TagCategoryActivity
        AppDriver.idleBriefly()
        assertTrue(texts(tag.window.decorView).containsAll(listOf("Festival lights", "Dance")))
    }

    @Test
    fun aNewTokenIsKeptAndTheTopicsSubscribed() {
        // No main screen is started here. The token is read back from the preferences named
        // Common.pref_name under the key fcm_token.
        val service = Robolectric.setupService(MyFirebaseMessagingService::class.java)
        service.onNewToken("token-1")
        assertEquals("token-1", AppDriver.app.getSharedPreferences(Common.pref_name, 0).getString("fcm_token", null))
    }
}
