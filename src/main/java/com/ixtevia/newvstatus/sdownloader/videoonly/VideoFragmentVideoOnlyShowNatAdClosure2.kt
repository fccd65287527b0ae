/*
 * Logs which native ad part was pressed, at error level under the tag FBN, and does nothing else.
 */
package com.ixtevia.newvstatus.sdownloader.videoonly

import android.util.Log
import android.view.MotionEvent
import android.view.View
import com.ixtevia.newvstatus.R

/**
 * Touch listener to log touch events on native ad components
 */
internal object VideoFragmentVideoOnlyShowNatAdClosure2 : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // Only ACTION_DOWN is logged, so one tap gives one line instead of one for each move or up
        // event.
        if (event.action == MotionEvent.ACTION_DOWN) {
            when (v.id) {
                R.id.native_ad_call_to_action -> Log.e("FBN", "Call to action button clicked")
                R.id.native_ad_media -> Log.e("FBN", "Main image clicked")
                else -> Log.e("FBN", "Other ad component clicked")
            }
        }
        // Returning false lets the view's own handling, such as the ad's click, still run.
        return false // Don't consume the event
    }
}
