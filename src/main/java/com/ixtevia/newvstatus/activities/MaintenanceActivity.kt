/*
 * Shows the maintenance notice from the maintainceMessage extra, or the default maintenance string
 * when that extra is missing or empty. The key must match the one the sender uses.
 */
package com.ixtevia.newvstatus.activities

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.ixtevia.newvstatus.R

/** Shown by SplashActivity while the server is under maintenance. */
class MaintenanceActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_maintenance)

        val message = intent.getStringExtra("maintainceMessage")
        findViewById<TextView>(R.id.maintenance_message).text =
            if (message.isNullOrEmpty()) getString(R.string.maintenance_message) else message
    }
}
