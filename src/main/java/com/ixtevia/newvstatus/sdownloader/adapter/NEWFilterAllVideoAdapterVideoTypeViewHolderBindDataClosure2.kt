/*
 * Glide listener for a video row's image that draws the loaded picture itself and reports
 * failures. On success it takes the bitmap, then on the UI thread shows imgVideo and sets the
 * bitmap into imgMainImage. On failure it builds a DataLoadingEr from the item id and the error
 * message.
 */
package com.ixtevia.newvstatus.sdownloader.adapter

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.View
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.ixtevia.newvstatus.sdownloader.model.ActionHelp
import com.ixtevia.newvstatus.utils.DataLoadingEr

class NEWFilterAllVideoAdapterVideoTypeViewHolderBindDataClosure2 internal constructor(private val holder: NEWFilterAllVideoAdapter.VideoTypeViewHolder,
                                         private val actionHelp: ActionHelp) : RequestListener<Drawable> {
    override fun onLoadFailed(e: GlideException?, model: Any?, target: com.bumptech.glide.request.target.Target<Drawable>?, isFirstResource: Boolean): Boolean {
        holder.adapter.mContext!!.runOnUiThread {
            try {
                DataLoadingEr(holder.adapter.mContext!!, actionHelp.id, e!!.message)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Returning false leaves the failure to Glide's own handling.
        return false
    }

    override fun onResourceReady(resource: Drawable?, model: Any?, target: com.bumptech.glide.request.target.Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
        // The cast expects a BitmapDrawable; any other drawable type throws ClassCastException
        // here.
        val bp = resource as BitmapDrawable
        val bitmap = bp.bitmap

        holder.adapter.mContext!!.runOnUiThread{
            holder.imgVideo.visibility = View.VISIBLE
            holder.imgMainImage.setImageBitmap(bitmap)
        }
        // Returning true marks the resource as handled, so Glide does not also set it on the
        // target.
        return true
    }
}
