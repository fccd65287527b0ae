/*
 * Logs the error code when a native ad fails to load; other events keep AdListener's defaults.
 */
package com.ixtevia.newvstatus.sdownloader

import com.google.android.gms.ads.AdListener
import com.orhanobut.logger.Logger

class StartActivityLoadGoogleNativeAdLoaderClosure: AdListener() {
    override fun onAdFailedToLoad(errorCode: Int) {
        Logger.e("err->"+errorCode);
    }
}
