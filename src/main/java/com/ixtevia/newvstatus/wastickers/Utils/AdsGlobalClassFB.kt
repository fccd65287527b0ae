/*
 * Shows a preloaded Audience Network interstitial and loads the next one afterwards. A single
 * InterstitialAd and a single waiting dialog sit in companion fields that every instance shares.
 * setAdShowDialog must build the dialog and loadInterstitialFB must start a load before
 * showIntrestrialAds is called. The show path puts up the dialog, then checks the network, the
 * ad's load state, Utils(context).checkLastTimeShow() and a random-number match before showing the
 * ad after a short delay. The branches end by hiding the dialog and calling
 * closeEvent.setAdmobCloseEvent(), either directly or from the ad listener, and some of them also
 * start a new load.
 */
package com.ixtevia.newvstatus.wastickers.Utils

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
import com.orhanobut.logger.Logger
import com.ixtevia.newvstatus.R
import com.ixtevia.newvstatus.dialogs.AdShowingDialog
import com.ixtevia.newvstatus.utils.Utils
import com.ixtevia.newvstatus.wastickers.Interface.admobCloseEvent
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.jvm.JvmStatic

class AdsGlobalClassFB {

    /**
     * The order of checks decides the outcome. With no network or no ad object it returns at once,
     * and a finishing activity or a false timing check also ends without a reload. An ad object
     * that exists but has not finished loading takes the reload path instead.
     */
    fun showIntrestrialAds(
        context: Activity,
        closeEvent: admobCloseEvent, adId: String?
    ) {
        try {
            Logger.e("showI->")
            // The dialog is shown before any check, so every early return has to pass through
            // dismisAdDialog to hide it again.
            showAdDailog(context)
            if (!isNetworkAvailable(context) || interstitialAdFB == null) {
                Logger.e("return")
                dismmisEverything(context, closeEvent)
                return
            }
            if (!context.isFinishing() && Utils(context).checkLastTimeShow()) {
                Logger.e("isFinishing->")
                if (interstitialAdFB != null) {
                    if (interstitialAdFB!!.isAdLoaded()) {
                        Logger.e("show->")
                        // Compares the stored randomNum with a freshly drawn randomNum(). The ad
                        // is shown only on a match; otherwise the caller continues without an ad
                        // and nothing is reloaded.
                        if (Utils(context).randomNum == Utils(context).randomNum()) {
                            // GlobalScope.launch runs on a background dispatcher, so after the 500
                            // ms wait the dialog and ad calls are moved back to the UI thread.
                            GlobalScope.launch {
                                delay(500)
                                context.runOnUiThread(Runnable {
                                    Utils(context).setLastTimeShow()
                                    dismisAdDialog(context)
                                    interstitialAdFB!!.show()
                                    // This listener replaces the one attached in
                                    // loadInterstitialFB. From here on, a dismissal releases the
                                    // caller and starts the next load, while an error releases the
                                    // caller without reloading.
                                    interstitialAdFB!!.setAdListener(object :
                                        InterstitialAdListener {
                                        override fun onError(ad: Ad, adError: AdError) {
                                            Logger.e("onAdFailedToLoad->")
                                            dismmisEverything(context, closeEvent)
                                        }

                                        override fun onAdLoaded(ad: Ad) {

                                        }

                                        override fun onAdClicked(ad: Ad) {
                                            Utils(context).setLastTimef()
                                        }

                                        override fun onLoggingImpression(ad: Ad) {

                                        }

                                        override fun onInterstitialDisplayed(ad: Ad) {

                                        }

                                        override fun onInterstitialDismissed(ad: Ad) {
                                            dismmisEverythingWithLoad(context, closeEvent, adId)
                                        }

                                    })
                                })
                            }

                        } else {
                            dismmisEverything(context, closeEvent)
                        }
                    } else {
                        Logger.e("loadednot->")
                        dismmisEverythingWithLoad(context, closeEvent, adId)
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
            dismmisEverythingWithLoad(context, closeEvent, adId)
        }
    }

    /**
     * Leaves interstitialAdFB untouched, so the same ad object is used on the next attempt.
     */
    fun dismmisEverything(context: Activity, closeEvent: admobCloseEvent) {
        dismisAdDialog(context)
        closeEvent.setAdmobCloseEvent()
    }

    /**
     * After releasing the caller it replaces interstitialAdFB with a new load. If
     * loadInterstitialFB's own checks fail, the field becomes null instead.
     */
    fun dismmisEverythingWithLoad(
        context: Activity,
        closeEvent: admobCloseEvent,
        adId: String?
    ) {
        dismisAdDialog(context)
        closeEvent.setAdmobCloseEvent()
        loadInterstitialFB(context, adId)
    }


    /**
     * Reads the lateinit adShowDiloag, so setAdShowDialog must have run first. Nothing is shown
     * for a finishing activity.
     */
    fun showAdDailog(context: Activity) {
        if (!(context.isFinishing)) {
            if (adShowDiloag != null) {
                Logger.e("showDialog")
                adShowDiloag!!.show()
            }
        }
    }

    /**
     * cancel() runs only while the dialog is showing, so this can be called on every exit path
     * even when the dialog never appeared.
     */
    fun dismisAdDialog(context: Activity) {
        if (!(context.isFinishing)) {
            if (adShowDiloag != null) {
                if (adShowDiloag!!.isShowing()) {
                    adShowDiloag!!.cancel()
                }
            }
        }
    }


    companion object {
        /**
         * Shared by all instances. Null means no ad is available, because it was never loaded,
         * failed to load, or was skipped by the checks in loadInterstitialFB.
         */
        var interstitialAdFB: InterstitialAd? = null

        lateinit var adShowDiloag: AdShowingDialog

        @JvmStatic
        fun setAdShowDialog(context: Activity) {
            // Binds the shared dialog to this activity; calling it again replaces the dialog with
            // one tied to the new activity.
            adShowDiloag = AdShowingDialog(context, context.getString(R.string.showingad))
            adShowDiloag.requestWindowFeature(Window.FEATURE_NO_TITLE)
            adShowDiloag.setCanceledOnTouchOutside(false)
            val window = adShowDiloag.window
            window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

        @JvmStatic
        fun loadInterstitialFB(activity: Activity, fbadId: String?) {
            if (!activity.isFinishing) {
                if (isNetworkAvailable(activity) && fbadId != null && (Utils(activity).checkLastTimeShow())) {
                    try {
                        interstitialAdFB = InterstitialAd(activity, fbadId)
                        interstitialAdFB!!.setAdListener(object : InterstitialAdListener {
                            override fun onError(ad: Ad, adError: AdError) {
                                // Clearing the field on a load error makes the next
                                // showIntrestrialAds skip straight to closeEvent.
                                interstitialAdFB = null
                                Logger.e("Fload->")
                            }

                            override fun onAdLoaded(ad: Ad) {

                            }

                            override fun onAdClicked(ad: Ad) {
                                Utils(activity).setLastTimef()
                            }

                            override fun onLoggingImpression(ad: Ad) {

                            }

                            override fun onInterstitialDisplayed(ad: Ad) {

                            }

                            override fun onInterstitialDismissed(ad: Ad) {

                            }
                        })
                        interstitialAdFB!!.loadAd()
                    } catch (e: Exception) {
                        interstitialAdFB = null
                    }
                } else {
                    interstitialAdFB = null
                }
            } else {
                interstitialAdFB = null
            }
        }

        /**
         * Returns true only when an active network exists and reports itself connected;
         * getActiveNetworkInfo() is queried twice.
         */
        fun isNetworkAvailable(context: Context): Boolean {
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo()!!
                .isConnected()
        }
    }
}
