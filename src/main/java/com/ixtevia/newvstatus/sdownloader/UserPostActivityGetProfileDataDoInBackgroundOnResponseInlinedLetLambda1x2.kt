/*
 * Receives the Glide result for the profile picture and forwards it to the UI thread. On failure
 * it posts a runnable holding the GlideException; on success it posts the bitmap, then posts its
 * bytes wrapped in ProfileImageRunnable for taps. task.callback.activity must be non-null whenever
 * Glide calls back.
 */
package com.ixtevia.newvstatus.sdownloader

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.ixtevia.newvstatus.utils.Common

class UserPostActivityGetProfileDataDoInBackgroundOnResponseInlinedLetLambda1x2(val task: UserPostActivityGetProfileDataDoInBackgroundClosure, val id: Int) :
    RequestListener<Drawable> {
    internal val outer: UserPostActivityGetProfileDataDoInBackgroundClosure get() = task
    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>?,
        isFirstResource: Boolean
    ): Boolean {
        task.callback.activity!!.runOnUiThread(
            UserPostActivityGetProfileDataDoInBackgroundOnResponseInlinedLetLambda1x2x1(
                this@UserPostActivityGetProfileDataDoInBackgroundOnResponseInlinedLetLambda1x2, e
            )
        )
        // Returning false lets Glide carry on with its normal failure handling for the target,
        // such as showing an error drawable.
        return false
    }

    override fun onResourceReady(
        resourcee: Drawable?,
        model: Any?,
        target: Target<Drawable>?,
        dataSource: DataSource?,
        isFirstResource: Boolean
    ): Boolean {
        // Assumes Glide delivered a BitmapDrawable; a null or other drawable type throws
        // ClassCastException here.
        val bitmap = (resourcee as BitmapDrawable).bitmap
        task.callback.activity!!.runOnUiThread(
            UserPostActivityGetProfileDataDoInBackgroundOnResponseInlinedLetLambda1x2x2(
                this@UserPostActivityGetProfileDataDoInBackgroundOnResponseInlinedLetLambda1x2, bitmap
            )
        )

        // The bytes are encoded only after the bitmap has been posted, so showing the picture does
        // not wait for the encoding.
        val bytes = Common.getBytArray(bitmap)
        task.callback.activity!!.runOnUiThread(
            ProfileImageRunnable(
                this@UserPostActivityGetProfileDataDoInBackgroundOnResponseInlinedLetLambda1x2, bytes
            )
        )

        // Returning true tells Glide the result is handled, so the target does not set the
        // drawable itself.
        return true
    }

}
