/*
 * Shows the title and full text of a push notification on its own screen, with a close button that
 * acts like Back.
 */
package com.ixtevia.newvstatus.sdownloader

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.ixtevia.newvstatus.R
import com.ixtevia.newvstatus.utils.Common

/** Opened from a text push notification (NotificationUtils, type 1): shows its title and whole message. */
class NotificationFullScreen : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notification_full_screen)

        // If the intent carries no "title" extra, the app name is shown instead.
        findViewById<TextView>(R.id.notification_title).text = intent.getStringExtra("title") ?: getString(R.string.app_name)
        // The "message" extra may be null; it goes through Common.getFinalString before it is
        // displayed.
        findViewById<TextView>(R.id.notification_message).text = Common.getFinalString(intent.getStringExtra("message"))
        findViewById<ImageView>(R.id.imgClose).setOnClickListener { onBackPressed() }
    }
}
