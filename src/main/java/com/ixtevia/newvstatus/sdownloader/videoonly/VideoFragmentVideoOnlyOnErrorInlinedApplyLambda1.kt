/*
 * When invoked, retries inline playback after 200 ms, but only while the fragment is visible,
 * autoplay is on and separate-screen playback is off.
 */
package com.ixtevia.newvstatus.sdownloader.videoonly

/**
 * Autoplay action for error state
 */
internal class VideoFragmentVideoOnlyOnErrorInlinedApplyLambda1(private val fragment: VideoFragmentVideoOnly) : Function0<Unit> {
    
    override fun invoke() {
        if (fragment.mIsFragmentVisible && fragment.mConfig.autoplayVideos && !fragment.mConfig.openVideosOnSeparateScreen) {
            // The conditions are checked only here; playVideo still runs even if the fragment is
            // hidden during the delay.
            android.os.Handler().postDelayed({
                fragment.playVideo()
            }, 200)
        }
    }
}
