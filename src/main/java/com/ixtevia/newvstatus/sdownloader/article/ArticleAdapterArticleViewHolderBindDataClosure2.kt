/*
 * Glide listener that only reports failed article image loads through DataLoadingEr, passing the
 * article id and the error message. It leaves successful loads to Glide.
 */
package com.ixtevia.newvstatus.sdownloader.article

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.ixtevia.newvstatus.sdownloader.model.ArticleModeL
import com.ixtevia.newvstatus.utils.DataLoadingEr

class ArticleAdapterArticleViewHolderBindDataClosure2 internal constructor(private val holder: ArticleAdapter.ArticleViewHolder, private val articleModel: ArticleModeL.Artical) :
    RequestListener<Drawable> {
    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>?,
        isFirstResource: Boolean
    ): Boolean {
        holder.adapter.mContext!!.runOnUiThread {

            // Any exception from the report is printed rather than rethrown.
            try {
                DataLoadingEr(holder.adapter.mContext!!, articleModel.articalId!!, e!!.message)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // False lets Glide apply its normal error handling to the target.
        return false
    }

    override fun onResourceReady(
        resource: Drawable,
        model: Any?,
        target: Target<Drawable>?,
        dataSource: DataSource?,
        isFirstResource: Boolean
    ): Boolean {
        // Returning false lets Glide deliver the loaded drawable to its target as usual.
        return false
    }


}
