/*
 * Makes the given view VISIBLE only when an animation ends, and this also happens after a cancel.
 */
package com.ixtevia.newvstatus.sdownloader.videoonly

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

/**
 * Animator listener for view appear animation
 */
class VideoFragmentVideoOnlyViewVisibleAnimatorClosure internal constructor(private val view: View) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        view.visibility = View.VISIBLE
    }
}
