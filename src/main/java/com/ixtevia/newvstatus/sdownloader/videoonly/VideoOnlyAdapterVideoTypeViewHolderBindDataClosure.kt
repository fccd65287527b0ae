/*
 * Glide listener that puts a loaded thumbnail into the view holder's main image itself, rather
 * than leaving that to Glide's target.
 */
package com.ixtevia.newvstatus.sdownloader.videoonly

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class VideoOnlyAdapterVideoTypeViewHolderBindDataClosure(private val holder:  VideoOnlyAdapter.VideoTypeViewHolder) : RequestListener<Drawable> {

    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
        // Returning false hands failures back to Glide's normal handling.
        return false
    }

    override fun onResourceReady(resourcee: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
        // This cast assumes a BitmapDrawable, and any other drawable type throws here.
        val bmp = (resourcee as BitmapDrawable).bitmap
        val mActivity = holder.adapter.mContext
        mActivity!!.runOnUiThread {
            holder.imgMainImage.setImageBitmap(bmp)
        }

        // Returning true tells Glide the resource was handled, so Glide does not also set it on
        // the target.
        return true
    }


}
