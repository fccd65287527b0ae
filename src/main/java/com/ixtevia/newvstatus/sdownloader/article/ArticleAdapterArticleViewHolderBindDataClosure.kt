/*
 * Glide listener for an article image that reports failed loads and puts loaded bitmaps into the
 * view holder itself. Both callbacks hop to the UI thread through the adapter's activity before
 * they report or touch views.
 */
package com.ixtevia.newvstatus.sdownloader.article

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.ixtevia.newvstatus.sdownloader.model.ArticleModeL
import com.ixtevia.newvstatus.utils.DataLoadingEr

class ArticleAdapterArticleViewHolderBindDataClosure internal constructor(private val holder: ArticleAdapter.ArticleViewHolder, private val articleModel: ArticleModeL.Artical) : RequestListener<Drawable> {
    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>?,
        isFirstResource: Boolean
    ): Boolean {
        holder.adapter.mContext!!.runOnUiThread {

            // Errors thrown while reporting are printed and swallowed, so a reporting failure
            // cannot escape the callback.
            try {
                DataLoadingEr(holder.adapter.mContext!!, articleModel.articalId!!, e!!.message)
            } catch (e1: Exception) {
                e1.printStackTrace()
            }
        }
        // Returning false leaves Glide to run its usual failure handling on the target.
        return false
    }

    override fun onResourceReady(
        resource: Drawable?,
        model: Any?,
        target: Target<Drawable>?,
        dataSource: DataSource?,
        isFirstResource: Boolean
    ): Boolean {
        val bmp = (resource as BitmapDrawable).bitmap
        holder.adapter.mContext!!.runOnUiThread {
            // The holder may have been recycled for another article while loading. The identity
            // check keeps a late bitmap from landing on the wrong row.
            if (holder.boundArticle === articleModel) holder.articleImage.setImageBitmap(
                bmp
            )
        }
        // Returning true tells Glide the resource was handled, so Glide does not also set it on
        // the target.
        return true
    }
}
