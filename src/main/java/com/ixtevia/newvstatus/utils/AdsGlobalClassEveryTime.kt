/*
 * Shows a preloaded AdMob interstitial behind a modal "showing ad" dialog, and preloads AdMob and
 * Facebook interstitials into companion fields shared by all instances. setAdShowDialog must run
 * first, because every show and dismiss touches the lateinit dialog. loadInterstitialAds fills
 * mInterstitialAd, and showIntrestrialAds opens the dialog, waits 500 ms, then shows that ad. The
 * paths that show no ad close the dialog and call the caller's setAdmobCloseEvent, and some of
 * them also start a reload.
 */
package com.ixtevia.newvstatus.utils

import android.app.Activity
import android.content.Context
import android.graphics.Color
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
import com.ixtevia.newvstatus.wastickers.Interface.admobCloseEvent
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AdsGlobalClassEveryTime {
    companion object {

        /**
         * Holds the Activity it was built with; used before setAdShowDialog it throws
         * UninitializedPropertyAccessException.
         */
        lateinit var adShowDiloag: AdShowingDialog
        var interstitialAdFB: InterstitialAd? = null

        @JvmStatic
        public fun setAdShowDialog(context: Activity) {
            adShowDiloag =
                    AdShowingDialog(context, context.getString(R.string.showingad))
            adShowDiloag.requestWindowFeature(Window.FEATURE_NO_TITLE)
            adShowDiloag.setCanceledOnTouchOutside(false)
            // The transparent window background leaves only the dialog's own content visible.
            adShowDiloag.getWindow()!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }


        /**
         * Null means there is no usable AdMob ad. The field is cleared when loading is refused or
         * fails, which makes showIntrestrialAds fall straight through to the close callback.
         */
        var mInterstitialAd: com.google.android.gms.ads.InterstitialAd? = null


        @JvmStatic
        public fun loadInterstitialAds(activity: Activity, fId: String?) {
            // Loading is refused when the activity is finishing, the id is null, checkLastTimeShow
            // is false or there is no connection.
            if (activity.isFinishing || fId == null || !Utils(activity).checkLastTimeShow() || !isNetworkAvailable(
                    activity
                )
            ) {
                mInterstitialAd = null
                return
            }

            try {
                Logger.e("load->")

                mInterstitialAd = com.google.android.gms.ads.InterstitialAd(activity)
                mInterstitialAd!!.adUnitId = fId

                val adRequest =
                    AdRequest.Builder()
                        .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                        .build()
                mInterstitialAd!!.loadAd(adRequest)
                // A failed load clears the shared field, so a later show call skips the ad instead
                // of waiting on it.
                mInterstitialAd!!.adListener = object : AdListener() {
                    override fun onAdFailedToLoad(errorCode: Int) {
                        super.onAdFailedToLoad(errorCode)
                        Logger.e("Fload->")
                        mInterstitialAd = null
                    }


                }
            } catch (e: Exception) {

            }

        }


        @JvmStatic
        public fun loadInterstitialFB(activity: Activity) {
            // Uses the same gates as the AdMob loader except the network check; the id comes from
            // Utils rather than a parameter.
            if (activity.isFinishing || Utils(activity).fbadId() == null || !Utils(activity).checkLastTimeShow()) {
                interstitialAdFB = null

                return
            }
            try {
                interstitialAdFB = InterstitialAd(activity, Utils(activity).fbadId())

                val interstitialAdListener: InterstitialAdListener =
                    object : InterstitialAdListener {
                        override fun onInterstitialDisplayed(ad: Ad) {}
                        override fun onInterstitialDismissed(ad: Ad) {}
                        override fun onError(ad: Ad, adError: AdError) {

                        }

                        override fun onAdLoaded(ad: Ad) {}
                        // Only a click records a time here, through setLastTimef; the other
                        // callbacks do nothing.
                        override fun onAdClicked(ad: Ad) {
                            Utils(activity).setLastTimef()
                        }

                        override fun onLoggingImpression(ad: Ad) {}
                    }
                interstitialAdFB!!.setAdListener(interstitialAdListener)
                interstitialAdFB!!.loadAd()
            } catch (e: Exception) {

            }

        }

        fun isNetworkAvailable(context: Context): Boolean {
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // An absent active network counts as offline.
            return if (cm.activeNetworkInfo != null && cm.activeNetworkInfo!!.isConnected) {
                true
            } else false
        }

    }

    /**
     * Needs setAdShowDialog first. The dialog opens before any check, so each exit below must
     * close it again.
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
            if (!context.isFinishing) {
                Logger.e("isFinishing->")
                // An ad that has not finished loading is skipped; the callback fires and a reload
                // starts with adId.
                if (mInterstitialAd != null && mInterstitialAd!!.isLoaded) {
                    Logger.e("show->")
                    // Short pause so the "showing ad" dialog is visible before the ad opens
                    GlobalScope.launch {
                        // The coroutine is not tied to the activity. runOnUiThread moves the
                        // dialog and ad calls back to the main thread.
                        delay(500)
                        context.runOnUiThread {
                            // The show time is stored before the ad opens, and loadInterstitialAds
                            // later gates on checkLastTimeShow, so the reload after closing may be
                            // refused.
                            Utils(context).setLastTimeShow()
                            dismisAdDialog(context)
                            // Checked again because the shared field can be cleared during the 500
                            // ms pause, for example by a refused load.
                            if (mInterstitialAd != null) {
                                mInterstitialAd!!.show()
                                // This replaces the load-failure listener set in
                                // loadInterstitialAds. Closing the ad closes the dialog, fires the
                                // callback and preloads the next ad.
                                mInterstitialAd!!.adListener = object : AdListener() {
                                    override fun onAdClosed() {
                                        super.onAdClosed()
                                        dismmisEverythingWithLoad(context, closeEvent, adId)
                                    }

                                    override fun onAdFailedToLoad(errorCode: Int) {
                                        super.onAdFailedToLoad(errorCode)
                                        Logger.e("onAdFailedToLoad->")
                                        dismmisEverything(context, closeEvent)
                                    }

                                    override fun onAdLeftApplication() {
                                        Utils(context).setLastTime()
                                    }
                                }
                            } else {
                                dismmisEverythingWithLoad(context, closeEvent, adId)
                            }
                        }
                    }
                } else {

                    Logger.e("loadednot->")
                    dismmisEverythingWithLoad(context, closeEvent, adId)
                }

            } else {
                Logger.e("finisf->")
                dismmisEverything(context, closeEvent)
            }
        } catch (e: Exception) {
            Logger.e("Exception->")
            // Any exception still releases the caller and attempts a fresh load.
            dismmisEverythingWithLoad(context, closeEvent, adId)
        }


    }

    fun dismmisEverything(context: Activity, closeEvent: admobCloseEvent) {
        dismisAdDialog(context)
        closeEvent.setAdmobCloseEvent()
    }

    /**
     * Same as dismmisEverything, plus a reload; a null adId leaves mInterstitialAd null.
     */
    fun dismmisEverythingWithLoad(context: Activity, closeEvent: admobCloseEvent, adId: String?) {
        dismisAdDialog(context)
        closeEvent.setAdmobCloseEvent()
        loadInterstitialAds(context, adId)
    }


    fun showAdDailog(context: Activity) {
        // The dialog is not shown while the activity is finishing.
        if (!context.isFinishing) {
            Logger.e("showDialog")
            adShowDiloag.show()
        }

    }

    fun dismisAdDialog(context: Activity) {
        if (!context.isFinishing) {
            if (adShowDiloag.isShowing) {
                adShowDiloag.cancel()
            }
        }
    }
}
