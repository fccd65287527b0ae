/*
 * Click handler that opens PreviewActivity for the article's cover, sending coverData as the
 * "videoUrl" extra and coverThumb as the "thumb" extra.
 */
package com.ixtevia.newvstatus.sdownloader.article

import android.content.Intent
import android.view.View
import com.ixtevia.newvstatus.sdownloader.model.ArticleModeById
import java.util.concurrent.atomic.AtomicReference

internal class ArticleDetailsActivityGetDataOnResponseClosure1x4 internal constructor(
    private val outer: ArticleDetailsActivityGetDataClosure,
    private val articleById: AtomicReference<ArticleModeById?>,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // The article must already be stored in the reference, or the !! calls throw on click.
        val intent = Intent(outer.activity.activity, PreviewActivity::class.java)
        intent.putExtra("videoUrl", articleById.get()!!.artical!!.coverData)
        intent.putExtra("thumb", articleById.get()!!.artical!!.coverThumb)
        outer.activity.startActivity(intent)
    }
}
