/*
 * When invoked with the fragment visible, autoplay on and separate-screen playback off, it
 * schedules playVideo 100 ms later. In every other case it has no effect.
 */
package com.ixtevia.newvstatus.sdownloader.videoonly

import android.os.Handler

class VideoFragmentVideoOnlyLoadNatAdInlinedApplyLambda1(private val fragment: VideoFragmentVideoOnly) : () -> Unit {
    override fun invoke() {
        if (fragment.mIsFragmentVisible && fragment.mConfig.autoplayVideos && !fragment.mConfig.openVideosOnSeparateScreen) {
            Handler().postDelayed({
                fragment.playVideo()
            },100   )
        }
    }
}
