/*
 * Lets the user crop a bitmap shared through ImageViewActivity.mainImage, scales the crop to fit
 * the screen, writes it back and finishes with RESULT_OK; the back button and back key finish with
 * RESULT_CANCELED instead. Alongside, it shows a banner from either Google Mobile Ads or Facebook
 * Audience Network, starting with the one chosen by the "displayad" preference. When a banner
 * fails to load it falls back to the other network. The appFailed counter is shared by both banner
 * paths and stops this switching back and forth after a few failures. An overlay image is shown or
 * hidden depending on the Utils time checks, and clicking an ad records a time through Utils.
 */
package com.ixtevia.newvstatus.sdownloader

import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity

import com.facebook.ads.AdSettings
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.isseiaoki.simplecropview.CropImageView
import com.ixtevia.newvstatus.R
import com.ixtevia.newvstatus.utils.Common
import com.ixtevia.newvstatus.utils.Utils

class CropActivityProfile : AppCompatActivity() {
    /**
     * Stays null until bindViews runs, so onCreate has to call bindViews before it sets the crop
     * mode or the image.
     */
    private var mCropView: CropImageView? = null
    /**
     * Only assigned when the "where" extra is "COVER" or "MY"; with any other value it is still
     * uninitialized when setImageBitmap reads it, and Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit  var bitmap: Bitmap
    internal lateinit  var sharedPreferences: SharedPreferences
    internal var pref_name: String = Common.pref_name
    internal lateinit var adContainer: LinearLayout
    internal lateinit var activity: AppCompatActivity
    private var bannerContainer: LinearLayout? = null
    /**
     * Read from preferences with default 1: 1 starts on the Google banner path, 2 on the Facebook
     * path, and any other value runs both paths.
     */
    internal var displayad: Int = 0
    /**
     * Incremented on every banner load failure from either network. Once it exceeds 2, showHideG
     * and showHideF do nothing. Example: Google fails (1) and switches to Facebook, Facebook fails
     * (2) and switches back to Google, Google fails (3), and showHideF then returns without
     * acting.
     */
    private var appFailed: Int = 0
    internal var whichActivitytoStart: Int = 0
    internal var whichAdFirst: Int = 0
    /**
     * Shown over the banner after a click and hidden again when the Utils time check passes.
     */
    private var ImageOverlayadview: ImageView? = null

    internal var mAdView: com.google.android.gms.ads.AdView? = null
    private var bannerAdView: com.facebook.ads.AdView? = null
    private var interstitial: InterstitialAd? = null
    private var interstitialAdFB: com.facebook.ads.InterstitialAd? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_crop)
        sharedPreferences = this.getSharedPreferences(pref_name, MODE_PRIVATE)
        activity = this

        findViewById<ImageView>(R.id.back).setOnClickListener {
            val output = Intent()
            setResult(AppCompatActivity.RESULT_CANCELED, output)
            finish()
        }
        bindViews()

        // COVER locks the crop frame to 16:9, while MY lets the user drag a free-form frame; both
        // start from the same shared bitmap.
        if (intent.getStringExtra("where") == "COVER") {
            mCropView!!.setCropMode(CropImageView.CropMode.RATIO_16_9)
            bitmap = ImageViewActivity.mainImage!!

        }  else if (intent.getStringExtra("where") == "MY") {
            mCropView!!.setCropMode(CropImageView.CropMode.FREE);
            bitmap = ImageViewActivity.mainImage!!

        }

         mCropView!!.setImageBitmap(bitmap)
        displayad = sharedPreferences.getInt("displayad", 1)
        whichAdFirst = sharedPreferences.getInt("whichAdFirst", 1)

        // These views must be bound before the when block below, because showHideG and showHideF
        // change their visibility.
        adContainer = findViewById(R.id.adView) as LinearLayout
        bannerContainer = findViewById(R.id.adView_banner) as LinearLayout
        ImageOverlayadview = findViewById(R.id.ImageOverlayadview) as ImageView

        when (displayad) {
            1 -> {
                showHideG()
                if (Utils(activity).fId() == null) {
                    Utils(activity).fbadId()
                }
            }
            2 -> {
                showHideF()
                if (Utils(activity).fbadId() == null) {
                    Utils(activity).fId()
                }
            }
            else -> {
                // Both paths run in this order, so showHideF decides which container stays
                // visible, since each path hides the other network's container.
                showHideG()
                showHideF()
                Utils(activity).fId()
                Utils(activity).fbadId()
            }
        }
    }

    /**
     * Prefers the Google banner when bId is non-null, otherwise the Facebook banner when
     * fbbanneradId is non-null, otherwise hides both containers. It first destroys the other
     * network's view, so only one banner is loading at a time.
     */
    internal fun showHideG() {
        if (appFailed <= 2) {
            if (Utils(activity).bId() != null) {
                if (bannerAdView != null) {
                    bannerAdView!!.destroy()
                    bannerAdView = null
                }
                addBannerLoding()
                bannerContainer!!.visibility = View.GONE
                adContainer.visibility = View.VISIBLE

                checkDisplayOverlayBannerG()

            } else {
                if (Utils(activity).fbbanneradId() != null) {
                    if (mAdView != null) {
                        mAdView!!.destroy()
                        mAdView = null
                    }
                    addBannerLodingFB()
                    adContainer.visibility = View.GONE
                    bannerContainer!!.visibility = View.VISIBLE

                    checkDisplayOverlayBannerFB()

                } else {
                    adContainer.visibility = View.GONE
                    bannerContainer!!.visibility = View.GONE
                }

            }
        }

    }

        /**
         * checkTimeB returning true hides the overlay; otherwise the overlay stays visible.
         */
        internal fun checkDisplayOverlayBannerG() {
        if (Utils(activity).checkTimeB()) {
            ImageOverlayadview!!.visibility = View.GONE
        } else {
            ImageOverlayadview!!.visibility = View.VISIBLE
        }
    }
    /**
     * Same rule as the Google version, but driven by checkTimeBf.
     */
    internal fun checkDisplayOverlayBannerFB() {
        if (Utils(activity).checkTimeBf()) {
            ImageOverlayadview!!.visibility = View.GONE
        } else {
            ImageOverlayadview!!.visibility = View.VISIBLE
        }
    }

    /**
     * The same logic as showHideG with the networks swapped: Facebook is preferred and Google is
     * the fallback. Here the overlay check runs before the banner is built.
     */
    internal fun showHideF() {
        if (appFailed <= 2) {
            if (Utils(activity).fbbanneradId() != null) {
                if (mAdView != null) {
                    mAdView!!.destroy()
                }
                checkDisplayOverlayBannerFB()
                addBannerLodingFB()
                adContainer.visibility = View.GONE
                bannerContainer!!.visibility = View.VISIBLE

            } else {
                if (Utils(activity).bId() != null) {
                    if (bannerAdView != null) {
                        bannerAdView!!.destroy()
                        bannerAdView = null
                    }
                    checkDisplayOverlayBannerG()
                    addBannerLoding()
                    bannerContainer!!.visibility = View.GONE
                    adContainer.visibility = View.VISIBLE


                } else {
                    adContainer.visibility = View.GONE
                    bannerContainer!!.visibility = View.GONE
                }
            }
        }

    }

    /**
     * Destroys any earlier Facebook view and empties the container, so the new AdView is its only
     * child and the old one stops loading.
     */
    private fun addBannerLodingFB() {
        if (bannerAdView != null) {
            bannerAdView!!.destroy()
            bannerAdView = null
        }
        if (bannerContainer!!.childCount > 0) {
            bannerContainer!!.removeAllViews()
        }
        val adKey = Utils(activity).fbbanneradId()
        bannerAdView = com.facebook.ads.AdView(activity, adKey, com.facebook.ads.AdSize.BANNER_HEIGHT_50)
        AdSettings.addTestDevice("fa3be27b-20b9-4d8d-9bf1-c9724a55c6fb")

        // Add the ad view to your activity layout
        bannerContainer!!.addView(bannerAdView)

        // Set the adListener
        bannerAdView!!.setAdListener(object : com.facebook.ads.AdListener {
            override fun onError(ad: com.facebook.ads.Ad, error: com.facebook.ads.AdError) {
                if (ad == bannerAdView) {
                    android.util.Log.e(TAG, "Ad failed to load: " + error.errorMessage)

                }
                // Every failure raises the shared counter before falling back to Google; showHideG
                // itself stops acting once the counter is above 2.
                appFailed += 1
                showHideG()

            }

            override fun onAdLoaded(ad: com.facebook.ads.Ad) {
                if (ad == bannerAdView) {
                    android.util.Log.e(TAG, "onAdLoaded")
                }
            }

            // A click shows the overlay and stores a time through setLastTimeBf.
            override fun onAdClicked(ad: com.facebook.ads.Ad) {
                ImageOverlayadview!!.visibility = View.VISIBLE
                Utils(activity).setLastTimeBf()
                android.util.Log.e(TAG, "onAdClicked")
            }

            override fun onLoggingImpression(ad: com.facebook.ads.Ad) {
                android.util.Log.e(TAG, "onLoggingImpression")

            }
        })

        // Request an ad
        bannerAdView!!.loadAd()
    }

    /**
     * Builds a new Google AdView on every call and replaces whatever the container held. The
     * listener is attached right after loadAd on the main thread.
     */
    fun addBannerLoding() {
        if (adContainer.childCount > 0) {
            adContainer.removeAllViews()

        }
        mAdView = com.google.android.gms.ads.AdView(activity)
        mAdView!!.adSize = com.google.android.gms.ads.AdSize.BANNER
        mAdView!!.adUnitId = Utils(activity).bId()

        adContainer.addView(mAdView)

        val adRequest = AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .addTestDevice("9F1F7A0FEDFB9B3B9BC25CB4259E5B01").build()
        mAdView!!.loadAd(adRequest)

        mAdView!!.setAdListener(object : com.google.android.gms.ads.AdListener() {
            // A load failure raises the shared counter and switches to the Facebook path, which
            // gives up once the counter is above 2.
            override fun onAdFailedToLoad(i: Int) {
                super.onAdFailedToLoad(i)
                appFailed += 1
                showHideF()


            }

            override fun onAdClosed() {
                super.onAdClosed()
            }

            override fun onAdLoaded() {
                super.onAdLoaded()
            }

            // Leaving the app through the banner shows the overlay and stores a time with
            // setLastTimeB.
            override fun onAdLeftApplication() {
                super.onAdLeftApplication()
                ImageOverlayadview!!.visibility = View.VISIBLE
                Utils(activity).setLastTimeB()
            }
        })

    }
    /**
     * Only loads the interstitial and never calls show. A failure hands off to the Facebook
     * interstitial while appFailed is at most 2, and closing the ad starts a new load as long as
     * fId is non-null.
     */
    private fun loadAndDisplayInterstial() {
        interstitial = InterstitialAd(activity)
        interstitial!!.adUnitId = Utils(activity).fId()

        val adRequest = AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .addTestDevice("9F1F7A0FEDFB9B3B9BC25CB4259E5B01").build()
        interstitial!!.loadAd(adRequest)
        interstitial!!.adListener = object : com.google.android.gms.ads.AdListener() {
            override fun onAdLoaded() {
                super.onAdLoaded()

            }

            override fun onAdFailedToLoad(i: Int) {
                super.onAdFailedToLoad(i)

                // Interstitial failures do not change appFailed here, so this check only reflects
                // banner failures counted so far.
                if (appFailed <= 2) {
                    loadInterstitialFB()
                }
            }

            override fun onAdClosed() {
                super.onAdClosed()
                if (Utils(activity).fId() != null) {
                    loadAndDisplayInterstial()
                }
            }

            override fun onAdLeftApplication() {
                Utils(activity).setLastTime()
            }
        }
    }

    /**
     * Mirrors the Google interstitial loader: a dismiss reloads when fbadId is non-null, and an
     * error falls back to the Google loader while appFailed is at most 2.
     */
    internal fun loadInterstitialFB() {
        val adKey = Utils(activity).fbadId()
        interstitialAdFB = com.facebook.ads.InterstitialAd(activity, adKey)
        AdSettings.addTestDevice("fa3be27b-20b9-4d8d-9bf1-c9724a55c6fb")

        interstitialAdFB!!.setAdListener(object : com.facebook.ads.InterstitialAdListener {

            override fun onInterstitialDismissed(ad: com.facebook.ads.Ad) {
                if (Utils(activity).fbadId() != null) {
                    loadInterstitialFB()
                }
            }

            override fun onError(ad: com.facebook.ads.Ad, adError: com.facebook.ads.AdError) {
                // Ad failed to load
                if (appFailed <= 2) {
                    loadAndDisplayInterstial()
                }
            }

            override fun onAdLoaded(ad: com.facebook.ads.Ad) {
                // Interstitial ad is loaded and ready to be displayed
            }

            override fun onAdClicked(ad: com.facebook.ads.Ad) {
                // Ad clicked callback
                Utils(activity).setLastTimef()
            }

            override fun onLoggingImpression(ad: com.facebook.ads.Ad) {
                // Ad impression logged callback
            }

            override fun onInterstitialDisplayed(ad: com.facebook.ads.Ad) {

            }
        })

        interstitialAdFB!!.loadAd()
    }


    /**
     * Binds the crop view and sends all three buttons to the one shared listener.
     */
    private fun bindViews() {
        mCropView = findViewById<View>(R.id.cropImageView) as CropImageView
        findViewById<View>(R.id.buttonDone).setOnClickListener(btnListener)
        findViewById<View>(R.id.buttonRotateLeft).setOnClickListener(btnListener)
        findViewById<View>(R.id.buttonRotateRight).setOnClickListener(btnListener)
    }

    /**
     * The rotate buttons turn the image 90 degrees counter-clockwise or clockwise inside the crop
     * view; Done saves the crop and finishes.
     */
    private val btnListener = View.OnClickListener { v ->
        when (v.id) {
            R.id.buttonDone -> saveImage()
            R.id.buttonRotateLeft -> mCropView!!.rotateImage(CropImageView.RotateDegrees.ROTATE_M90D)
            R.id.buttonRotateRight -> mCropView!!.rotateImage(CropImageView.RotateDegrees.ROTATE_90D)
        }
    }

    /**
     * Scales the cropped bitmap down to fit the display while keeping its aspect ratio, using
     * integer division that truncates. Example: a 1080x2400 crop on a 1080x1920 display is
     * portrait, so its height is fitted first to give 864x1920; 864 is within 1080, so the width
     * step leaves it unchanged.
     */
    fun saveImage() {
            bitmap = mCropView!!.croppedBitmap

            val display = windowManager.defaultDisplay
            val width = display.getWidth()
            val height = display.getHeight()

            // Portrait crops fit the height first and landscape or square crops fit the width
            // first. The second check still runs, in case the first step left the other side too
            // large.
            if (bitmap.height > bitmap.width) {
                if (bitmap.height > height) {
                    bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.width * height / bitmap.height, height, false)
                }

                if (bitmap.width > width) {
                    bitmap = Bitmap.createScaledBitmap(bitmap, width, bitmap.height * width / bitmap.width, false)
                }
            } else {
                if (bitmap.width > width) {
                    bitmap = Bitmap.createScaledBitmap(bitmap, width, bitmap.height * width / bitmap.width, false)
                }

                if (bitmap.height > height) {
                    bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.width * height / bitmap.height, height, false)
                }
            }
        // Both accepted values write the result back to the same shared field; any other value
        // leaves it unchanged but still returns RESULT_OK.
        if (intent.getStringExtra("where") == "COVER") {
            ImageViewActivity.mainImage = bitmap

        }else if (intent.getStringExtra("where") == "MY") {
            ImageViewActivity.mainImage = bitmap

        }


        val output = Intent()
            setResult(AppCompatActivity.RESULT_OK, output)
            finish()

    }

    /**
     * The back key gives the same cancelled result as the back image, so the caller keeps its
     * original bitmap.
     */
    override fun onBackPressed() {
        val output = Intent()
        setResult(AppCompatActivity.RESULT_CANCELED, output)
        finish()
    }

    companion object {
        /**
         * Log tag used by the Facebook banner callbacks.
         */
        private val TAG = "FBDEMO"

    }

}
