/*
 * Schedules playVideo 100 ms later when autoplay is on and videos are not opened on a separate
 * screen; fragment visibility is not checked.
 */
package com.ixtevia.newvstatus.sdownloader.viewpager

import android.os.Handler

internal class VideoFragmentOnCreateViewInlinedApplyLambda11(
    val fragment: VideoFragment
) : (() -> Unit) {
    override fun invoke() {
        if (fragment.mConfig.autoplayVideos && !fragment.mConfig.openVideosOnSeparateScreen) {
            Handler().postDelayed({ fragment.playVideo() }, 100)
        }
    }
}
