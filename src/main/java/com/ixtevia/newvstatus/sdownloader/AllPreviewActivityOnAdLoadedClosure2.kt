package com.ixtevia.newvstatus.sdownloader

import android.util.Log
import android.view.MotionEvent
import android.view.View
import com.ixtevia.newvstatus.R

internal object AllPreviewActivityOnAdLoadedClosure2 : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        // Only ACTION_DOWN is logged, so one tap logs once. The event and v are assumed to be
        // non-null.
        if (event!!.action == MotionEvent.ACTION_DOWN) {
            if (v!!.id == R.id.native_ad_call_to_action) {
                // Button click
                Log.e("FBN", "Call to action button clicked")
            } else if (v.id == R.id.native_ad_media) {
                // Main image click
                Log.e("FBN", "Main image clicked")
            } else {
                // Other ad components click
                Log.e("FBN", "Other ad component clicked")
            }
        }

        // Since you are not handling this event
        // Let the click event bubble upward for propagation
        return false
    }
}
