/*
 * When invoked, schedules inline playback 100 ms later, but only if autoplay is on and the
 * separate-screen setting is off.
 */
package com.ixtevia.newvstatus.sdownloader.videoonly

/**
 * Autoplay action for onCreateView
 */
internal class VideoFragmentVideoOnlyOnCreateViewInlinedApplyLambda33(private val fragment: VideoFragmentVideoOnly) : Function0<Unit> {
    
    override fun invoke() {
        if (fragment.mConfig.autoplayVideos && !fragment.mConfig.openVideosOnSeparateScreen) {
            // Handler() binds to the calling thread's Looper, so invoke must run on such a thread.
            android.os.Handler().postDelayed({
                fragment.playVideo()
            }, 100)
        }
    }
}
