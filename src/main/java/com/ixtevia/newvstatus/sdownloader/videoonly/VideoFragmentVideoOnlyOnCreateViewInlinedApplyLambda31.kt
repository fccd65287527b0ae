package com.ixtevia.newvstatus.sdownloader.videoonly

import android.view.MotionEvent
import android.view.View

/**
 * Touch listener that forwards events to the fragment
 */
internal class VideoFragmentVideoOnlyOnCreateViewInlinedApplyLambda31(private val fragment: VideoFragmentVideoOnly) : View.OnTouchListener {
    
    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        // Every touch action is forwarded, and returning false lets the view's click listeners
        // still fire.
        fragment.handleEvent(event)
        return false // Don't consume the event
    }
}
