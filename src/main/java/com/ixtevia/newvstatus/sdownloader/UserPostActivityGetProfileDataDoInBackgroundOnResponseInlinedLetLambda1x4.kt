/*
 * Receives the Glide result for the profile cover image. A failure posts ProfileCoverErrorRunnable
 * with the exception. On success the bitmap is turned into bytes on the calling thread, then
 * ProfileCoverBitmapRunnable is posted with both, so the image is shown and made tappable in one
 * step on the UI thread.
 */
package com.ixtevia.newvstatus.sdownloader

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.ixtevia.newvstatus.utils.Common

class UserPostActivityGetProfileDataDoInBackgroundOnResponseInlinedLetLambda1x4(val task: UserPostActivityGetProfileDataDoInBackgroundClosure) :
    RequestListener<Drawable> {
    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>?,
        isFirstResource: Boolean
    ): Boolean {
        task.callback.activity!!.runOnUiThread(
            ProfileCoverErrorRunnable(
                this@UserPostActivityGetProfileDataDoInBackgroundOnResponseInlinedLetLambda1x4, e
            )
        )
        // Returning false keeps Glide's own failure handling for the target.
        return false
    }

    override fun onResourceReady(
        resourcee: Drawable?,
        model: Any?,
        target: Target<Drawable>?,
        dataSource: DataSource?,
        isFirstResource: Boolean
    ): Boolean {
        // A null or non-BitmapDrawable resource throws ClassCastException here.
        val bitmap = (resourcee as BitmapDrawable).bitmap
        val bytes = Common.getBytArray(bitmap)

        task.callback.activity!!.runOnUiThread(
            ProfileCoverBitmapRunnable(
                this@UserPostActivityGetProfileDataDoInBackgroundOnResponseInlinedLetLambda1x4, bitmap, bytes
            )
        )
        // Returning true stops Glide from also setting the drawable on the target, so the posted
        // runnable alone shows the image.
        return true
    }

}
