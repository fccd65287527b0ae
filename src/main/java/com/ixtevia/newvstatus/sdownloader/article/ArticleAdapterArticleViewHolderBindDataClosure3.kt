/*
 * Click listener for an article row that shows an interstitial ad first and opens the article
 * preview once that ad is closed.
 */
package com.ixtevia.newvstatus.sdownloader.article

import android.view.View
import com.ixtevia.newvstatus.sdownloader.model.ArticleModeL
import com.ixtevia.newvstatus.utils.Utils
import com.ixtevia.newvstatus.wastickers.Interface.admobCloseEvent

internal class ArticleAdapterArticleViewHolderBindDataClosure3(
    private val holder: ArticleAdapter.ArticleViewHolder,
    private val articleModel: ArticleModeL.Artical,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        holder.adapter.admobObj!!.showIntrestrialAds(
            holder.adapter.mContext!!, object : admobCloseEvent {

                // The preview runs only from the ad close callback. It uses the article and
                // position captured when the listener was built.
                override fun setAdmobCloseEvent() {

                    holder.adapter.privewVideo(articleModel, position)
                }
            }, Utils(holder.adapter.mContext!!).googleInterstitialArticle()
        )
    }
}
