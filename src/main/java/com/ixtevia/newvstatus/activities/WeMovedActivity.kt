/*
 * Tells the user the app has moved. The movedDescription extra fills the text, falling back to the
 * default string when it is missing or empty. When the movedURL extra is present, the button opens
 * it.
 */
package com.ixtevia.newvstatus.activities

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.ixtevia.newvstatus.R

/** Shown by SplashActivity when the app has moved: the description and a button to the new address. */
class WeMovedActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_we_moved)

        val movedURL = intent.getStringExtra("movedURL")
        val description = intent.getStringExtra("movedDescription")
        findViewById<TextView>(R.id.moved_description).text =
            if (description.isNullOrEmpty()) getString(R.string.we_moved_message) else description

        val button = findViewById<Button>(R.id.moved_button)
        // Without a URL the button is set to GONE, so it takes no space in the layout.
        if (movedURL.isNullOrEmpty()) {
            button.visibility = View.GONE
        } else {
            button.setOnClickListener {
                try {
                    // If no installed app can open the URL, the exception is only logged and the
                    // click does nothing.
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(movedURL)))
                } catch (e: ActivityNotFoundException) {
                    e.printStackTrace()
                }
            }
        }
    }
}
