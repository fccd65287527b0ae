/*
 * Glide image listener that reports a failed load for the current article through DataLoadingEr,
 * and otherwise changes nothing in how Glide handles the request.
 */
package com.ixtevia.newvstatus.sdownloader.article

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.ixtevia.newvstatus.sdownloader.model.ArticleModeById
import com.ixtevia.newvstatus.utils.DataLoadingEr
import java.util.concurrent.atomic.AtomicReference

class ArticleDetailsActivityGetDataOnResponseClosure1x2 internal constructor(
    private val outer: ArticleDetailsActivityGetDataClosure,
    private val articleById: AtomicReference<ArticleModeById?>,
) : RequestListener<Drawable> {

    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
        // The report runs through runOnUiThread. Any exception inside, including a null hit in the
        // !! chain or a null GlideException, is only printed and not passed on.
        outer.activity.runOnUiThread {
            try {
                DataLoadingEr(outer.activity.activity!!, articleById.get()!!.artical!!.articalId!!, e!!.message)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
        // Returning false lets Glide go on with its usual failure handling on the target.
        return false
    }

    override fun onResourceReady(
        resource: Drawable?, model: Any?, target: Target<Drawable>?,
        dataSource: DataSource?, isFirstResource: Boolean
    ): Boolean {
        // Returning false lets Glide put the loaded drawable on the target as usual.
        return false
    }
}
