/*
 * Only when autoplayVideos is on and openVideosOnSeparateScreen is off, this schedules playVideo
 * 100 ms later on the current thread's Looper.
 */
package com.ixtevia.newvstatus.sdownloader.viewpager

import android.os.Handler

class VideoFragmentOnCreateViewInlinedApplyLambda22(val fragment: VideoFragment) : Function0<Unit> {
    override fun invoke() {
        if (fragment.mConfig.autoplayVideos && !fragment.mConfig.openVideosOnSeparateScreen) {
            Handler().postDelayed(OnCreateViewLambda22Runnable(this), 100)
        }
    }

}
