/*
 * Acts as the Glide listener for the preview image and makes imgMainImage visible on either
 * outcome. On failure it posts an error report to the UI thread and leaves the rest to Glide. On
 * success it hands the drawable to the target with a 250 ms cross-fade.
 */
package com.ixtevia.newvstatus.sdownloader

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.DrawableCrossFadeTransition
import com.simplemobiletools.commons.extensions.beVisible

class MyUploadPreviewActivityOnCreateClosure5 internal constructor(val previewActivity: MyUploadPreviewActivity) :
    RequestListener<Drawable> {

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>?,
        isFirstResource: Boolean
    ): Boolean {
        previewActivity.imgMainImage.beVisible()
        // runOnUiThread is used because Glide may call this listener off the main thread; the
        // exception, which may be null, goes into the runnable.
        previewActivity.runOnUiThread(ShowLoadErrorRunnable(this,e))
        // Returning false lets Glide go on with the target's own failure handling.
        return false
    }

    override fun onResourceReady(
        resource: Drawable?,
        model: Any?,
        target: Target<Drawable>?,
        dataSource: DataSource?,
        isFirstResource: Boolean
    ): Boolean {
        previewActivity.imgMainImage.beVisible()
        // Because true is returned below, Glide does not set the resource itself, so this call is
        // what puts the image on screen; !! throws if target or resource is null.
        target!!.onResourceReady(
            resource!!,
            DrawableCrossFadeTransition(250, isFirstResource)
        )
        return true
    }


}
