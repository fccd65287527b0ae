/*
 * Glide listener for an image load in the fragment. It reports failures on the UI thread and
 * otherwise leaves Glide's default handling in place.
 */
package com.ixtevia.newvstatus.sdownloader.viewpager

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class VideoFragmentOnCreateViewInlinedApplyLambda13(val fragment: VideoFragment) : RequestListener<Drawable> {
    
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
        // The failure work runs in a runnable given this listener and the exception. Returning
        // false lets Glide still apply its own error handling to the target.
        fragment.requireActivity().runOnUiThread(VideoFragmentOnCreateViewInlinedApplyLambda13x1(this, e))
        return false
    }
    
    override fun onResourceReady(
        resource: Drawable?,
        model: Any?,
        target: Target<Drawable>?,
        dataSource: DataSource?,
        isFirstResource: Boolean
    ): Boolean {
        // False lets Glide set the loaded drawable on the target itself.
        return false
    }
}
