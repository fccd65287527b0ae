/*
 * Listens for the Glide load of the video preview image. On failure it reports the error through
 * DataLoadingEr with the medium's id on the UI thread. It returns false so that Glide still
 * applies its own failure handling to the target. On success it puts the bitmap into video_preview
 * under previewParent. It returns true so that Glide does not also set the resource on the target.
 */
package com.ixtevia.newvstatus.sdownloader.videoonly

import android.app.Activity
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.ixtevia.newvstatus.R
import com.ixtevia.newvstatus.utils.DataLoadingEr

class VideoFragmentVideoOnlyOnCreateViewInlinedApplyLambda1(private val previewParent : View, private val fragment: VideoFragmentVideoOnly): RequestListener<Drawable>{


    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
        fragment.requireActivity().runOnUiThread(Runnable {
            try {
                // If Glide passes no exception, e!! throws. The catch absorbs that as well as any
                // other error from reporting.
                DataLoadingEr(fragment.requireActivity() as Activity, fragment.mMedium.id, e!!.message)
            } catch (ex: java.lang.Exception) {
                ex.printStackTrace()
            }
        })

        return false
    }



    override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {

        // The resource must be a BitmapDrawable; any other drawable type throws here.
        val bmp = (resource as BitmapDrawable).bitmap
        // The bitmap is only applied while the fragment is attached, because requireActivity would
        // throw once it is detached.
        if (fragment.isAdded) {
            fragment.requireActivity().runOnUiThread(Runnable {
                previewParent.findViewById<ImageView>(R.id.video_preview)
                    .setImageBitmap(bmp)
            })
        }

        return true
    }

}
