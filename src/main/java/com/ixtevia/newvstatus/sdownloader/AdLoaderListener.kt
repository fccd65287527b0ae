/*
 * Ad listener that hides the given text view once an ad loads.
 */
package com.ixtevia.newvstatus.sdownloader

import android.widget.TextView
import com.google.android.gms.ads.AdListener
import com.orhanobut.logger.Logger
import com.simplemobiletools.commons.extensions.beGone

class AdLoaderListener(private val adtext: TextView) : AdListener() {
    /**
     * The error code is ignored and the text view stays visible on failure.
     */
    override fun onAdFailedToLoad(errorCode: Int) {
        Logger.e("onAdFailedToLoad")
    }

    override fun onAdLoaded() {
        super.onAdLoaded()
        adtext.beGone()
        Logger.e("loadedADD")
    }

}
