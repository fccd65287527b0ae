package com.ixtevia.newvstatus.dialogs

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.TextView
import com.ixtevia.newvstatus.R

/** The "showing ad" spinner shown for a moment before an interstitial ad opens. */
class AdShowingDialog(context: Context, private val message: String?) : Dialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_ad_showing)
        setCancelable(false)
        findViewById<TextView>(R.id.message).text = message ?: ""
    }
}
