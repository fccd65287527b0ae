/*
 * Click handler that shares the loaded article through the activity's shareArticleWithoutSS,
 * always taking the share link from the article held in the AtomicReference.
 */
package com.ixtevia.newvstatus.sdownloader.article

import android.view.View
import android.widget.TextView
import com.ixtevia.newvstatus.R
import com.ixtevia.newvstatus.sdownloader.model.ArticleModeById
import java.util.concurrent.atomic.AtomicReference

// Shares the article using the displayed title, falling back to the article's own title when it is blank.
internal class ArticleDetailsActivityGetDataOnResponseClosure1x1 internal constructor(
    private val outer: ArticleDetailsActivityGetDataClosure,
    private val articleById: AtomicReference<ArticleModeById?>,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // A title of only spaces counts as blank, so the article's title is used. Both branches
        // need the reference and its artical already set, or the !! calls throw.
        if (outer.activity.findViewById<TextView>(R.id.articleTitle).text.toString().trim().isNotEmpty()) {
            outer.activity.shareArticleWithoutSS(
                outer.activity.findViewById<TextView>(R.id.articleTitle).text.toString().trim(),
                articleById.get()!!.artical!!.dataShareUrl
            )
        } else {
            outer.activity.shareArticleWithoutSS(
                articleById.get()!!.artical!!.title,
                articleById.get()!!.artical!!.dataShareUrl
            )
        }
    }
}
