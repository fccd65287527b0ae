/*
 * AdListener whose failure override does nothing, so native ad load errors pass silently.
 */
package com.ixtevia.newvstatus.sdownloader.article

import com.google.android.gms.ads.AdListener

class ArticleDetailsActivityLoadGoogleNativeAdLoaderClosure : AdListener() {
    override fun onAdFailedToLoad(errorCode: Int) {
    }
}
