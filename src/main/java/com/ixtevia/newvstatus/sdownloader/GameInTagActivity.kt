/*
 * Shows a screen whose button opens a web page URL stored in shared preferences, and loads two
 * independent ads around it. On create, a Facebook interstitial is requested when Utils gives an
 * id and its last-time check passes. Once that ad loads, a "showing ad" dialog covers the screen
 * for half a second before the interstitial appears, and every listener outcome ends by dismissing
 * that dialog. Separately, when Utils gives a native id, a Google native ad is loaded into a frame
 * container and bound asset by asset. The dialog must exist before either ad path runs, so
 * onCreate builds it first.
 */
package com.ixtevia.newvstatus.sdownloader

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdSettings
import com.facebook.ads.InterstitialAd
import com.facebook.ads.InterstitialAdListener
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.formats.NativeAdOptions
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.orhanobut.logger.Logger
import com.simplemobiletools.commons.extensions.beVisible
import com.ixtevia.newvstatus.R
import com.ixtevia.newvstatus.dialogs.AdShowingDialog
import com.ixtevia.newvstatus.utils.Common
import com.ixtevia.newvstatus.utils.Utils

class GameInTagActivity : AppCompatActivity() {
    val activity = this
    /**
     * Keeps the currently bound native ad so the previous one can be destroyed when a newer one is
     * delivered.
     */
    var nativeAd: UnifiedNativeAd? = null;
    internal lateinit var sharedPreferences: SharedPreferences
    internal var pref_name = Common.pref_name

    private var interstitialAdFB: com.facebook.ads.InterstitialAd? = null
    /**
     * Late-initialised by setAdShowDialog; the show and dismiss helpers read it, so they must not
     * run before onCreate builds it.
     */
    lateinit var adShowDiloag: AdShowingDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_game_in_tag)
        sharedPreferences = activity.getSharedPreferences(pref_name, Context.MODE_PRIVATE)
        // Runs before any ad load because the interstitial listener calls dismisAdDialog, which
        // reads this lateinit dialog.
        setAdShowDialog()

        if (!activity.isFinishing()) {

            // The interstitial needs both a non-null id and a passing time check; if either fails,
            // it is skipped without any message.
            if (Utils(activity).fbadId() != null){
                if (Utils(activity).checkLastTimeShow()) {
                    loadInterstitialFB()

                }
            }
        }

        // Native loading does not depend on the interstitial gate, so either ad can appear without
        // the other.
        if (Utils(activity).nadId() != null) {
            loadGoogleNative()
        }
        findViewById<TextView>(R.id.game_button).setOnClickListener{
            // Reads the "festivalWebPageUrl" key and uses the built-in default when the key is
            // absent; toString turns the nullable result into a plain String.
            var gameUrl =sharedPreferences.getString("festivalWebPageUrl","https://festival-game.example/").toString()
            val i = Intent(Intent.ACTION_VIEW, Uri.parse(gameUrl))
            startActivity(i)
        }
    }
    /**
     * The ad is built with the Utils id and given its listener before loading starts, so
     * onAdLoaded can trigger showInterstitialFB as soon as the ad is ready.
     */
    internal fun loadInterstitialFB() {
        interstitialAdFB = InterstitialAd(
            activity,
            // interstial_frb_id
            Utils(activity).fbadId()
        )
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_ID")

        val interstitialAdFBListener = object : InterstitialAdListener {
            override fun onInterstitialDisplayed(ad: Ad) {
            }

            override fun onInterstitialDismissed(ad: Ad) {
                dismisAdDialog()
            }

            // A load or display error also clears the dialog, so the screen is never left covered.
            override fun onError(ad: Ad, adError: AdError) {
                dismisAdDialog()

            }

            override fun onAdLoaded(ad: Ad) {
                showInterstitialFB()
            }

            override fun onAdClicked(ad: Ad) {
                // Only a click records the time through Utils, and checkLastTimeShow consults that
                // record on a later onCreate.
                Utils(activity).setLastTimef()
            }

            override fun onLoggingImpression(ad: Ad) {
            }
        }
        interstitialAdFB!!.setAdListener(interstitialAdFBListener)
        interstitialAdFB!!.loadAd()
    }


    /**
     * Shows the covering dialog and then, 500 ms later, either shows the interstitial or just
     * clears the dialog.
     */
    fun showInterstitialFB() {
        showAdDailog()

        try {
            Handler().postDelayed({
                // The activity may finish during the 500 ms delay, so finishing, null and loaded
                // state are all checked again before show.
                if (!activity.isFinishing() && interstitialAdFB != null && interstitialAdFB!!.isAdLoaded) {
                    dismisAdDialog()

                    interstitialAdFB!!.show()
                } else {
                    dismisAdDialog()
                }
            }, 500)
        } catch (e: Exception) {
            // Only catches exceptions thrown while posting the delayed task; anything thrown
            // inside the delayed task happens later, outside this try.
            dismisAdDialog()
        }
    }


    /**
     * Builds a titleless dialog that outside touches cannot dismiss, with a transparent window so
     * only its content is drawn.
     */
    fun setAdShowDialog() {

        adShowDiloag = AdShowingDialog(activity, getString(R.string.showingad))
        adShowDiloag.requestWindowFeature(Window.FEATURE_NO_TITLE)
        adShowDiloag.setCanceledOnTouchOutside(false)
        adShowDiloag.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

    }

    fun showAdDailog() {
        if (!isFinishing) {
            if (adShowDiloag != null) {
                adShowDiloag.show()
            }
        }

    }

    fun dismisAdDialog() {
        // Dismissal is skipped while the activity is finishing, and cancel is only called when the
        // dialog is actually showing.
        if (!isFinishing) {


            if (adShowDiloag != null) {
                if (adShowDiloag.isShowing()) {
                    adShowDiloag.cancel()
                }
            }
        }
    }


    fun loadGoogleNative(){
        val adLoader = AdLoader.Builder(this,Utils(activity).nadId() )
        val nativecontaine = findViewById<FrameLayout>(R.id.native_ad_containerG)
        // The container becomes visible before any ad arrives, and it stays visible and empty if
        // loading fails.
        nativecontaine.beVisible()


        // For each delivered ad, a fresh ad view is inflated and filled, and it replaces whatever
        // the container held before.
        adLoader.forUnifiedNativeAd { unifiedNativeAd ->
            val adView = layoutInflater.inflate(R.layout.native_single_start, null) as UnifiedNativeAdView

            populateUnifiedNativeAdView(unifiedNativeAd, adView)
            findViewById<FrameLayout>(R.id.native_ad_containerG).removeAllViews()
            findViewById<FrameLayout>(R.id.native_ad_containerG).addView(adView)
        }

        // Video ads start muted; the options are attached to the same builder before build is
        // called.
        val videoOptions = VideoOptions.Builder().setStartMuted(true).build()

        val adOptions = NativeAdOptions.Builder().setVideoOptions(videoOptions).build()

        adLoader.withNativeAdOptions(adOptions)

        val adLoader1 = adLoader.withAdListener(object : AdListener() {
            override fun onAdFailedToLoad(errorCode: Int) {
                // A failure is only logged with its error code, and no retry is made.
                Logger.e("err->$errorCode")
            }
        }).build()

        adLoader1.loadAd(AdRequest.Builder().build())
    }

    private fun populateUnifiedNativeAdView(currentNativeAd: UnifiedNativeAd, adView: UnifiedNativeAdView) {


        // Destroys the previously shown ad before the reference is replaced, so only one ad is
        // held at a time.
        if (nativeAd != null) {
            nativeAd!!.destroy()
        }
        nativeAd = currentNativeAd
        // Each asset view is registered on the ad view so the SDK can link it to the ad before
        // setNativeAd is called.
        adView.mediaView = adView.findViewById(R.id.ad_media)
        adView.headlineView = adView.findViewById(R.id.ad_headline)
        adView.callToActionView = adView.findViewById(R.id.ad_call_to_action)
        adView.iconView = adView.findViewById(R.id.ad_app_icon)
        adView.priceView = adView.findViewById(R.id.ad_price)
        adView.starRatingView = adView.findViewById(R.id.ad_stars)
        adView.storeView = adView.findViewById(R.id.ad_store)
        adView.advertiserView = adView.findViewById(R.id.ad_advertiser)

        (adView.headlineView as TextView).text = nativeAd!!.headline

        adView.mediaView.setMediaContent(nativeAd!!.mediaContent)

            // Each optional asset follows the same pattern: if null, its view is hidden; otherwise
            // its view is filled and shown.
            if (nativeAd!!.callToAction == null) {
                adView.callToActionView.visibility = View.GONE
            } else {
                adView.callToActionView.visibility = View.VISIBLE
                (adView.callToActionView as Button).text = nativeAd!!.callToAction
            }

            if (nativeAd!!.icon == null) {
                adView.iconView.visibility = View.GONE
            } else {
                (adView.iconView as ImageView).setImageDrawable(
                    nativeAd!!.icon.drawable
                )
                adView.iconView.visibility = View.VISIBLE
            }

            if (nativeAd!!.price == null) {
                adView.priceView.visibility = View.GONE
            } else {
                adView.priceView.visibility = View.VISIBLE
                (adView.priceView as TextView).text = nativeAd!!.price
            }

            if (nativeAd!!.store == null) {
                adView.storeView.visibility = View.GONE
            } else {
                adView.storeView.visibility = View.VISIBLE
                (adView.storeView as TextView).text = nativeAd!!.store
            }

            if (nativeAd!!.starRating == null) {
                // A missing rating uses INVISIBLE rather than GONE, so the stars' space stays in
                // the layout.
                adView.starRatingView.visibility = View.INVISIBLE
            } else {
                (adView.starRatingView as RatingBar).rating =
                    nativeAd!!.starRating.toFloat()
                adView.starRatingView.visibility = View.VISIBLE
            }

            if (nativeAd!!.advertiser == null) {
                adView.advertiserView.visibility = View.GONE
            } else {
                (adView.advertiserView as TextView).text = nativeAd!!.advertiser
                adView.advertiserView.visibility = View.VISIBLE
            }

            // Called last, after every asset view is registered and filled, so the ad is bound to
            // fully set-up views.
            adView.setNativeAd(nativeAd)

    }
}
