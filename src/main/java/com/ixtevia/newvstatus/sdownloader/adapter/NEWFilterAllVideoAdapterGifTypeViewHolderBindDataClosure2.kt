/*
 * Glide listener for a GIF load. It hides the holder's progress bar and txtGif label once loading
 * ends, whether the load succeeded or failed.
 */
package com.ixtevia.newvstatus.sdownloader.adapter

import android.view.View
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class NEWFilterAllVideoAdapterGifTypeViewHolderBindDataClosure2(private val holder: NEWFilterAllVideoAdapter.GifTypeViewHolder):RequestListener<GifDrawable> {

    override fun onResourceReady(
        resource: GifDrawable?,
        model: Any?,
        target: Target<GifDrawable?>?,
        dataSource: DataSource?,
        isFirstResource: Boolean
    ): Boolean {
        holder.progressGif.visibility = View.GONE
        holder.txtGif.visibility = View.GONE
        // Returning false lets Glide go on to put the loaded GIF into the target itself.
        return false
    }

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<GifDrawable?>?,
        isFirstResource: Boolean
    ): Boolean {
        holder.progressGif.visibility = View.GONE
        holder.txtGif.visibility = View.GONE
        // Returning false lets Glide still run its normal failure handling on the target, such as
        // showing an error drawable if one was set.
        return false
    }
}
