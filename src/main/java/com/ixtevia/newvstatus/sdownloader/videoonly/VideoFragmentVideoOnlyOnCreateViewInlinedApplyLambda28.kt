/*
 * Hands every click to the fragment's toggleFullscreen, with the same body as
 * VideoFragmentVideoOnlyOnCreateViewInlinedApplyLambda27.
 */
package com.ixtevia.newvstatus.sdownloader.videoonly

import android.view.View

/**
 * Fullscreen button click listener
 */
internal class VideoFragmentVideoOnlyOnCreateViewInlinedApplyLambda28(private val fragment: VideoFragmentVideoOnly) : View.OnClickListener {
    
    override fun onClick(v: View?) {
        fragment.toggleFullscreen()
    }
}
