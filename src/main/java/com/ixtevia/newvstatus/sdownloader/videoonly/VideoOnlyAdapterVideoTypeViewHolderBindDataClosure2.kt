/*
 * Glide listener that reports a failed image load by building a DataLoadingEr on the UI thread
 * with the video's id and the error message. Successful loads are left entirely to Glide.
 */
package com.ixtevia.newvstatus.sdownloader.videoonly

import android.graphics.drawable.Drawable

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.ixtevia.newvstatus.sdownloader.model.VideoOnly
import com.ixtevia.newvstatus.utils.DataLoadingEr

class VideoOnlyAdapterVideoTypeViewHolderBindDataClosure2(private val holder:  VideoOnlyAdapter.VideoTypeViewHolder, private val videoOnlyModel: VideoOnly.Video) : RequestListener<Drawable> {
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
        val mActivity = holder.adapter.mContext
        mActivity!!.runOnUiThread {
            try {
                // A null exception makes e!! throw. That error, like any failure inside
                // DataLoadingEr, is caught and printed, so the UI-thread task does not crash.
                DataLoadingEr(holder.adapter.mContext!!, videoOnlyModel.id, e!!.message)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
        // False still lets Glide apply its own failure handling after the report.
        return false
    }

    override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
        return false
    }

}
