/*
 * Glide listener that reports image-load failures through DataLoadingEr on the activity's UI
 * thread and leaves both outcomes to Glide's default handling.
 */
package com.ixtevia.newvstatus.sdownloader.article

import android.graphics.drawable.Drawable

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.ixtevia.newvstatus.utils.DataLoadingEr

class ArticleDetailsActivitySetImagesClosure(val owner: ArticleDetailsActivity) : RequestListener<Drawable> {
    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>?,
        isFirstResource: Boolean
    ): Boolean {
        // The report is posted to the UI thread; a null exception or activity throws inside the
        // try and is only printed.
        owner.runOnUiThread {
            try {
                DataLoadingEr(owner.activity!!, 0, e!!.message)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
        // Returning false lets Glide go on with its own failure handling, such as showing any
        // error drawable.
        return false
    }

    override fun onResourceReady(
        resource: Drawable?,
        model: Any?,
        target: Target<Drawable>?,
        dataSource: DataSource?,
        isFirstResource: Boolean
    ): Boolean {
        // Returning false lets Glide set the loaded drawable on the target itself.
        return false
    }
}
