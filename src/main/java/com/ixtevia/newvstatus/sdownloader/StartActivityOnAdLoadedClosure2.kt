/*
 * Logs which part of a native ad was pressed, chosen by view id, and never consumes the touch. As
 * an object, one instance serves every view it is set on.
 */
package com.ixtevia.newvstatus.sdownloader

import android.util.Log
import android.view.MotionEvent
import android.view.View
import com.ixtevia.newvstatus.R

object StartActivityOnAdLoadedClosure2 : View.OnTouchListener {
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        // Only the press is logged, so one tap yields one line.
        if (event.action == MotionEvent.ACTION_DOWN) {
            when (view.id) {
                R.id.native_ad_call_to_action -> Log.e("FBN", "Call to action button clicked")
                R.id.native_ad_media -> Log.e("FBN", "Main image clicked")
                else -> Log.e("FBN", "Other ad component clicked")
            }
        }

        // This touch listener doesn't consume the touch event.
        return false
    }
}
