/*
 * Shows an update notice using the versionMessage extra, or the default string when that extra is
 * missing or empty. Its button opens this app's store listing.
 */
package com.ixtevia.newvstatus.activities

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.ixtevia.newvstatus.R

/** Shown by SplashActivity when the server has a newer version: the message and a button to the store page. */
class AppUpdateActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_app_update)

        val message = intent.getStringExtra("versionMessage")
        findViewById<TextView>(R.id.update_message).text =
            if (message.isNullOrEmpty()) getString(R.string.update_message) else message

        findViewById<Button>(R.id.update_button).setOnClickListener {
            try {
                // Opens the Play Store app through the market scheme. If no app handles that
                // scheme, ActivityNotFoundException is thrown and the web listing for the same
                // package opens instead.
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
            } catch (e: ActivityNotFoundException) {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName")))
            }
        }
    }
}
