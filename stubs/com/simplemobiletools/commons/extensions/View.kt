// Stand-in for Simple Mobile Tools commons (com.simplemobiletools.commons.extensions): the View helpers this app calls.
package com.simplemobiletools.commons.extensions

import android.view.View
import android.view.ViewTreeObserver

fun View.beGone() {
    visibility = View.GONE
}

fun View.beVisible() {
    visibility = View.VISIBLE
}

fun View.beInvisible() {
    visibility = View.INVISIBLE
}

fun View.beGoneIf(beGone: Boolean) = if (beGone) beGone() else beVisible()

fun View.beVisibleIf(beVisible: Boolean) = if (beVisible) beVisible() else beGone()

fun View.isVisible() = visibility == View.VISIBLE

fun View.isGone() = visibility == View.GONE

/** Runs [callback] once, after the view's next layout pass. */
fun View.onGlobalLayout(callback: () -> Unit) {
    viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            viewTreeObserver?.removeOnGlobalLayoutListener(this)
            callback()
        }
    })
}
