/*
 * Starts video playback 100 ms later, only while the fragment is visible, autoplay is on and
 * videos open inline.
 */
package com.ixtevia.newvstatus.sdownloader.viewpager

import android.os.Handler

internal class VideoFragmentLoadNatAdInlinedApplyLambda1(
    val fragment: VideoFragment
) : (() -> Unit) {
    override fun invoke() {
        if (fragment.mIsFragmentVisible && fragment.mConfig.autoplayVideos && !fragment.mConfig.openVideosOnSeparateScreen) {
            Handler().postDelayed({ fragment.playVideo() }, 100)
        }
    }
}
