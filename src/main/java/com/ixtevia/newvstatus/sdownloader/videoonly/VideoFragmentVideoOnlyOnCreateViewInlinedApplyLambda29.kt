/*
 * On each click, opens the video in a separate player or toggles inline playback, depending on the
 * fragment's current config flag.
 */
package com.ixtevia.newvstatus.sdownloader.videoonly

import android.view.View

/**
 * Open or Play click listener
 */
internal class VideoFragmentVideoOnlyOnCreateViewInlinedApplyLambda29(private val fragment: VideoFragmentVideoOnly) : View.OnClickListener {
    
    override fun onClick(v: View?) {
        if (fragment.mConfig.openVideosOnSeparateScreen) {
            fragment.launchVideoPlayer()
        } else {
            fragment.togglePlayPause()
        }
    }
}
