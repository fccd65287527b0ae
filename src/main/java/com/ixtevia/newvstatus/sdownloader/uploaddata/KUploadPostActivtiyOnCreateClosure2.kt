package com.ixtevia.newvstatus.sdownloader.uploaddata

import android.view.MotionEvent
import android.view.View

/**
 * Keeps the parent from intercepting gestures while a finger is on this view, and releases it on
 * ACTION_UP.
 */
object KUploadPostActivtiyOnCreateClosure2 : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // Disallow the touch request for parent scroll on touch of child view
        v.parent.requestDisallowInterceptTouchEvent(true)
        if ((event.action and MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
            // Allow the touch request for parent scroll on touch of child view
            v.parent.requestDisallowInterceptTouchEvent(false)
        }
        // Returning false leaves the event to the view's own handling, e.g. scrolling inside it.
        return false
    }

}
