/*
 * Sets the given view to GONE when an animation ends, so it stays shown while the animation runs
 * and gives up its layout space afterwards.
 */
package com.ixtevia.newvstatus.sdownloader.videoonly

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

/**
 * Animator listener for view disappear animation
 */
class VideoFragmentVideoOnlyViewGoneAnimatorClosure internal constructor(private val view: View) : AnimatorListenerAdapter() {
    /**
     * A cancelled animation also reaches onAnimationEnd, so the view is hidden then too.
     */
    override fun onAnimationEnd(animation: Animator) {
        view.visibility = View.GONE
    }
}
