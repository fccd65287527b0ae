/*
 * An animator listener that sets the wrapped view to GONE when its animation ends, so it stops
 * taking layout space.
 */
package com.ixtevia.newvstatus.sdownloader.viewpager

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

class VideoFragmentViewGoneAnimatorClosure(private val view: View) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        view.visibility = View.GONE
    }
}
