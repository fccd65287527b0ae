/*
 * Toggles inline play and pause on every click and ignores the separate-screen setting.
 */
package com.ixtevia.newvstatus.sdownloader.videoonly

import android.view.View

/**
 * Play/Pause click listener
 */
internal class VideoFragmentVideoOnlyOnCreateViewInlinedApplyLambda30(private val fragment: VideoFragmentVideoOnly) : View.OnClickListener {
    
    override fun onClick(v: View?) {
        fragment.togglePlayPause()
    }
}
