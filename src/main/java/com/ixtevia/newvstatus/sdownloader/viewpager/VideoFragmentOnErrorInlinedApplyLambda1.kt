/*
 * Schedules playVideo 100 ms later, but only while the fragment is visible, autoplayVideos is on
 * and openVideosOnSeparateScreen is off.
 */
package com.ixtevia.newvstatus.sdownloader.viewpager

import android.os.Handler

class VideoFragmentOnErrorInlinedApplyLambda1(val fragment: VideoFragment) : Function0<Unit> {
    override fun invoke() {
        if (fragment.mIsFragmentVisible && fragment.mConfig.autoplayVideos && !fragment.mConfig.openVideosOnSeparateScreen) {
            Handler().postDelayed(OnErrorLambdaRunnable(this), 100)
        }
    }
}
