/*
 * Shows and loads interstitial ads from Google Mobile Ads and Facebook Audience Network. The
 * loaded ads and a modal "showing ad" dialog are held in companion-object fields that every
 * instance and caller shares. setAdShowDialog must run before any show or dismiss call, because
 * adShowDiloag is lateinit. The usual cycle is that loadInterstitialAds fills mInterstitialAd,
 * then showIntrestrialAds puts up the dialog, decides whether to display the ad, and tells the
 * caller through admobCloseEvent when it may continue. After a shown ad closes, the next ad is
 * requested with the same unit id.
 */
package com.ixtevia.newvstatus.wastickers.Utils

import android.app.Activity
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.view.Window
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.InterstitialAd
import com.facebook.ads.InterstitialAdListener
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.orhanobut.logger.Logger
import com.ixtevia.newvstatus.R
import com.ixtevia.newvstatus.dialogs.AdShowingDialog
import com.ixtevia.newvstatus.utils.Utils
import com.ixtevia.newvstatus.wastickers.Interface.admobCloseEvent
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AdsGlobalClass {

    fun showAdDailog(context: Activity) {
        if (!context.isFinishing) {
            Logger.e("showDialog")
            adShowDiloag.show()
        }
    }

    fun dismisAdDialog(context: Activity) {

        // Cancels only a dialog that is showing on a live activity, so the many exit paths of
        // showIntrestrialAds can call this more than once.
        if (!context.isFinishing) if (adShowDiloag.isShowing) adShowDiloag.cancel()
    }

    /**
     * Plain exit path: hides the dialog, then notifies the caller that the ad flow is over,
     * without requesting a new ad.
     */
    fun dismmisEverything(context: Activity, closeEvent: admobCloseEvent) {
        dismisAdDialog(context)
        closeEvent.setAdmobCloseEvent()
    }

    /**
     * Same exit as dismmisEverything, but it also starts loading a fresh interstitial for adId.
     */
    fun dismmisEverythingWithLoad(context: Activity, closeEvent: admobCloseEvent, adId: String?) {
        dismisAdDialog(context)
        closeEvent.setAdmobCloseEvent()
        loadInterstitialAds(context, adId)

    }


    /**
     * Raises the dialog first, then ends through one of the dismiss helpers. No network or no ad
     * object ends at once. A finishing activity or a false checkLastTimeShow ends without a
     * reload. An unloaded ad or an exception ends with a reload. A loaded ad is shown only when
     * the two random numbers match.
     */
    fun showIntrestrialAds(context: Activity, closeEvent: admobCloseEvent, adId: String?) {
        try {
            Logger.e("showI->")
            showAdDailog(context)
            if (!isNetworkAvailable(context) || mInterstitialAd == null) {
                Logger.e("return")
                dismmisEverything(context, closeEvent)
                return
            }
            if (!context.isFinishing && Utils(context).checkLastTimeShow()) {
                Logger.e("isFinishing->")
                if (mInterstitialAd != null) {
                    if (mInterstitialAd!!.isLoaded) {
                        Logger.e("show->")
                        // The ad is only shown when the stored random number matches a freshly drawn one
                        if (Utils(context).getRandomNum() == Utils(context).randomNum()) {
                            // The 500 ms wait runs in a background coroutine, and the dialog and
                            // ad calls are posted back through runOnUiThread because they must run
                            // on the main thread.
                            GlobalScope.launch {
                                delay(500)

                                context.runOnUiThread(Runnable {
                                    Utils(context).setLastTimeShow()
                                    dismisAdDialog(context)
                                    // No close event fires at this point; for a displayed ad the
                                    // caller is notified only from onAdClosed or onAdFailedToLoad
                                    // below.
                                    mInterstitialAd!!.show()
                                    mInterstitialAd!!.adListener = object : AdListener() {
                                        override fun onAdClosed() {
                                            super.onAdClosed()
                                            // Closing the ad hides the dialog, notifies the caller
                                            // and requests a new ad with the same adId, so the
                                            // next call can find a loaded ad.
                                            dismmisEverythingWithLoad(context, closeEvent, adId)
                                        }

                                        override fun onAdFailedToLoad(i: Int) {
                                            super.onAdFailedToLoad(i)
                                            Logger.e("onAdFailedToLoad->")
                                            dismmisEverything(context, closeEvent)
                                        }

                                        override fun onAdLeftApplication() {
                                            Utils(context).setLastTime()
                                        }

                                    }
                                })
                            }
                        } else dismmisEverything(context, closeEvent)
                        // Returning here skips the reload below, so a loaded ad that was not shown
                        // stays in mInterstitialAd for a later attempt.
                        return
                    }
                }
                Logger.e("loadednot->")
                // Reached when an ad object exists but has not finished loading; a new load
                // replaces it.
                dismmisEverythingWithLoad(context, closeEvent, adId)
            } else {
                Logger.e("finisf->")
                dismmisEverything(context, closeEvent)
            }
        } catch (e: Exception) {
            Logger.e("Exception->")
            dismmisEverythingWithLoad(context, closeEvent, adId)
        }
    }

    companion object {
        /**
         * Built for the activity passed to setAdShowDialog and reused by every instance until that
         * method is called again.
         */
        lateinit var adShowDiloag: AdShowingDialog

        var mInterstitialAd: com.google.android.gms.ads.InterstitialAd? = null
        var interstitialAdFB: com.facebook.ads.InterstitialAd? = null

        @JvmStatic
        fun loadInterstitialFB(activity: Activity) {
            // When any condition fails, interstitialAdFB is set to null instead of keeping an
            // earlier ad.
            if (!activity.isFinishing && Utils(activity).fbadId() != null && Utils(
                    activity
                ).checkLastTimeShow()
            ) {
                try {
                    interstitialAdFB = com.facebook.ads.InterstitialAd(
                        activity,
                        Utils(activity).fbadId()
                    )
                    interstitialAdFB!!.setAdListener(object : InterstitialAdListener {
                        override fun onInterstitialDisplayed(ad: Ad) {

                            // Interstitial ad displayed callback
                        }

                        override fun onInterstitialDismissed(ad: Ad) {

                            // Interstitial dismissed callback
                        }


                        override fun onError(ad: Ad, adError: AdError) {

                            // Ad error callback
                        }


                        override fun onAdLoaded(ad: Ad) {

                            // Interstitial ad is loaded and ready to be displayed
                        }

                        override fun onAdClicked(ad: Ad) {

                            // Ad clicked callback
                            Utils(activity).setLastTimef()
                        }

                        override fun onLoggingImpression(ad: Ad) {

                            // Ad impression logged callback
                        }
                    })

                    // Any exception from construction or loading is swallowed, leaving
                    // interstitialAdFB as last assigned.
                    interstitialAdFB!!.loadAd()
                } catch (e: Exception) {
                }
            } else {
                interstitialAdFB = null
            }
        }

        @JvmStatic
        fun setAdShowDialog(context: Activity) {
            adShowDiloag = AdShowingDialog(context, context.getString(R.string.showingad))
            adShowDiloag.requestWindowFeature(Window.FEATURE_NO_TITLE)
            adShowDiloag.setCanceledOnTouchOutside(false)
            // ColorDrawable(0) is a fully transparent color, so only the dialog's own layout is
            // visible.
            adShowDiloag.getWindow()!!.setBackgroundDrawable(ColorDrawable(0))
        }

        @JvmStatic
        fun loadInterstitialAds(activity: Activity, fId: String?) {
            // Loads only for a live activity with a non-null id, a true checkLastTimeShow and an
            // available network. Otherwise mInterstitialAd is cleared, so showIntrestrialAds takes
            // its early exit.
            if (!activity.isFinishing && fId != null && Utils(activity).checkLastTimeShow() && isNetworkAvailable(
                    activity
                )
            ) {
                try {
                    Logger.e("load->")
                    mInterstitialAd = com.google.android.gms.ads.InterstitialAd(activity)
                    mInterstitialAd!!.adUnitId = fId
                    mInterstitialAd!!.loadAd(AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build())
                    mInterstitialAd!!.adListener = object : AdListener() {
                        override fun onAdFailedToLoad(i: Int) {
                            super.onAdFailedToLoad(i)
                            Logger.e("Fload->")
                            // Clearing the field after a failed load makes the next
                            // showIntrestrialAds call exit early instead of waiting for an ad that
                            // will never be ready.
                            mInterstitialAd = null
                        }
                    }
                } catch (e: Exception) {
                }
            } else mInterstitialAd = null
        }

        fun isNetworkAvailable(context: Context): Boolean {
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // Returns false when there is no active network, and otherwise whether that network
            // reports being connected.
            return if (connectivityManager.activeNetworkInfo != null) {
                val netInfo = connectivityManager.activeNetworkInfo
                netInfo!!.isConnected
            } else {
                false
            }
        }
    }

}
