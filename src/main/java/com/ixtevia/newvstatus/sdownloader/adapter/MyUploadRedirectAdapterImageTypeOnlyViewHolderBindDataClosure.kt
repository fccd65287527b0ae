/*
 * Acts as the Glide listener for an image-only row. On success it puts the loaded bitmap into the
 * holder's imgMainImage through the activity's UI thread. On failure it builds a DataLoadingEr on
 * that thread from the context, the item's id and the error message.
 */
package com.ixtevia.newvstatus.sdownloader.adapter

import android.app.Activity
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.ixtevia.newvstatus.sdownloader.model.ActionHelp
import com.ixtevia.newvstatus.utils.DataLoadingEr

class MyUploadRedirectAdapterImageTypeOnlyViewHolderBindDataClosure internal constructor(
    private val holder: MyUploadRedirectAdapter.ImageTypeOnlyViewHolder,
    private val actionHelp: ActionHelp
) : RequestListener<Drawable> {

    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
        val activity: Activity = holder.adapter.mContext!!
        activity.runOnUiThread {
            try {
                // When Glide supplies no exception, e!! throws inside the try, and the catch only
                // prints the stack trace.
                DataLoadingEr(holder.adapter.mContext!!, actionHelp.getId(), e!!.message)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
        // Returning false lets Glide go on with its own failure handling for the target.
        return false
    }

    override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
        // The cast throws ClassCastException for any drawable that is not a BitmapDrawable.
        val bmp = (resource as BitmapDrawable).bitmap
        val activity: Activity = holder.adapter.mContext!!
        activity.runOnUiThread { holder.imgMainImage.setImageBitmap(bmp) }
        // Returning true tells Glide the resource was handled here, so the target is not given it
        // as well.
        return true
    }
}
