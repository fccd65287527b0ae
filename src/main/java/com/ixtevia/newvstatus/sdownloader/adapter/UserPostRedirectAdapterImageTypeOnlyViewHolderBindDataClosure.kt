/*
 * Glide listener for an image-only post. A failed load is reported through DataLoadingEr with the
 * post id and the error message. A successful load is drawn into imgMainImage by this listener
 * rather than by Glide. Both paths post their work to the UI thread through the adapter's
 * mContext.
 */
package com.ixtevia.newvstatus.sdownloader.adapter

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.ixtevia.newvstatus.sdownloader.model.ActionHelp
import com.ixtevia.newvstatus.utils.DataLoadingEr

class UserPostRedirectAdapterImageTypeOnlyViewHolderBindDataClosure(
    private val holder: UserPostRedirectAdapter.ImageTypeOnlyViewHolder,
    private val actionHelp: ActionHelp
) :
    RequestListener<Drawable> {

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable?>,
        isFirstResource: Boolean
    ): Boolean {
        // The report is built on the UI thread, and any exception it throws is printed and
        // swallowed so nothing escapes the runnable.
        holder.adapter.mContext!!.runOnUiThread(object : Runnable {
            override fun run() {
                try {
                    DataLoadingEr(
                        holder.adapter.mContext!!,
                        actionHelp.id,
                        e!!.message
                    )
                } catch (exception: Exception) {
                    exception.printStackTrace()
                }
            }
        })
        // Returning false lets Glide apply its own failure handling to the target.
        return false
    }

    override fun onResourceReady(
        resourcee: Drawable,
        model: Any,
        target: Target<Drawable?>,
        dataSource: DataSource?,
        isFirstResource: Boolean
    ): Boolean {
        // The drawable is unwrapped to its Bitmap so it can be set straight onto imgMainImage.
        val bmp: Bitmap = (resourcee as BitmapDrawable).bitmap
        holder.adapter.mContext!!.runOnUiThread(object : Runnable {
            override fun run() {
                holder.imgMainImage.setImageBitmap(bmp)
            }
        })
        // Returning true tells Glide the resource is handled, so Glide does not set it on the
        // target; the image appears only through the setImageBitmap call above.
        return true
    }
}
