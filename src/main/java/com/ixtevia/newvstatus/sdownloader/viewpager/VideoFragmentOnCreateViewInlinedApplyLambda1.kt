/*
 * Glide listener for the video preview image. A failure is reported through DataLoadingEr with the
 * medium id and error message, and a loaded bitmap is set on the video_preview view directly.
 */
package com.ixtevia.newvstatus.sdownloader.viewpager

import android.graphics.Bitmap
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

class VideoFragmentOnCreateViewInlinedApplyLambda1(private val rootView: View, private val fragment: VideoFragment) :
    RequestListener<Drawable> {
    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>?,
        isFirstResource: Boolean
    ): Boolean {
        fragment.requireActivity().runOnUiThread {
            try {
                DataLoadingEr(fragment.requireActivity(), fragment.mMedium.id, e!!.message)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Returning false leaves Glide's usual failure handling on the target in place.
        return false
    }

    override fun onResourceReady(
        resourcee: Drawable?,
        model: Any?,
        target: Target<Drawable>?,
        dataSource: DataSource?,
        isFirstResource: Boolean
    ): Boolean {

        // Requires a BitmapDrawable; any other drawable type or null makes this cast throw.
        val bmp: Bitmap = (resourcee as BitmapDrawable).bitmap
        if (fragment.isAdded) {
            fragment.requireActivity().runOnUiThread {
                rootView.findViewById<ImageView>(R.id.video_preview).setImageBitmap(bmp)
            }
        }
        // Returning true tells Glide the resource was handled, so the target itself never receives
        // the image.
        return true
    }
}
