/*
 * Serves as the base of pager pages. It holds the FragmentListener that the host sets, and it
 * finishes the host activity on a quick downward swipe. Subclasses pass their touch events to
 * handleEvent and implement fullscreenToggled.
 */
package com.ixtevia.newvstatus.sdownloader.viewpager

import android.view.MotionEvent
import androidx.fragment.app.Fragment

// Base of the full-screen video pages (Simple-Gallery style). The hosting activity listens to the page;
// a quick downward swipe closes the activity when the config allows it.
abstract class ViewPagerFragment : Fragment() {
    @JvmField
    var listener: FragmentListener? = null

    private var mTouchDownTime = 0L
    private var mTouchDownX = 0f
    private var mTouchDownY = 0f
    /**
     * This distance is in pixels, since it is compared with MotionEvent coordinates.
     */
    private var mCloseDownThreshold = 100f
    private var mIgnoreCloseDown = false

    abstract fun fullscreenToggled(isFullscreen: Boolean)

    interface FragmentListener {
        fun fragmentClicked()

        fun videoEnded(): Boolean

        fun goToPrevItem()

        fun goToNextItem()

        fun launchViewVideoIntent(path: String)
    }

    fun setListener(listener: FragmentListener) {
        this.listener = listener
    }

    fun handleEvent(event: MotionEvent) {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                mTouchDownTime = System.currentTimeMillis()
                mTouchDownX = event.x
                mTouchDownY = event.y
            }
            // A second finger marks the gesture so that a pinch never closes the page.
            MotionEvent.ACTION_POINTER_DOWN -> mIgnoreCloseDown = true
            MotionEvent.ACTION_UP -> {
                // Each difference is the down point minus the up point, so moving the finger down
                // gives a negative diffY.
                val diffX = mTouchDownX - event.x
                val diffY = mTouchDownY - event.y

                val downGestureDuration = System.currentTimeMillis() - mTouchDownTime
                // Example: a finger goes down at y=200 and up at y=350 within 250 ms, moving 20 px
                // sideways. Then diffY=-150 is below -100 and larger than 20 in size, so the
                // activity finishes if the setting allows it.
                if (!mIgnoreCloseDown && Math.abs(diffY) > Math.abs(diffX) && diffY < -mCloseDownThreshold &&
                    downGestureDuration < MAX_CLOSE_DOWN_GESTURE_DURATION && context?.getConfig()?.allowDownGesture == true
                ) {
                    activity?.finish()
                }
                // The flag is reset on every lift, so the next gesture starts clean.
                mIgnoreCloseDown = false
            }
        }
    }

    companion object {
        private const val MAX_CLOSE_DOWN_GESTURE_DURATION = 300
    }
}
