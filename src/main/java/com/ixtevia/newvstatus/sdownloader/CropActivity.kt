/*
 * Lets the user crop and rotate the bitmap held in KUploadPostActivtiy.imagebitmap, then shrinks
 * the crop to fit the screen and hands it back through KUploadPostActivtiy.bitmap before finishing
 * with RESULT_OK. The same screen shows a banner ad, either Google in adContainer or Facebook in
 * bannerContainer. A failed Facebook banner falls back to Google through showHideG. The appFailed
 * counter is shared by both banner paths and the interstitial loaders, and once it passes 2 they
 * stop trying. The overlay image's visibility is set after ad clicks and checked against the Utils
 * time checks.
 */
package com.ixtevia.newvstatus.sdownloader

import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdListener
import com.facebook.ads.AdSettings
import com.facebook.ads.AdSize
import com.facebook.ads.AdView
import com.facebook.ads.InterstitialAdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.isseiaoki.simplecropview.CropImageView
import com.ixtevia.newvstatus.R
import com.ixtevia.newvstatus.sdownloader.uploaddata.KUploadPostActivtiy
import com.ixtevia.newvstatus.utils.Common
import com.ixtevia.newvstatus.utils.Utils

class CropActivity : AppCompatActivity() {

    /**
     * Assigned in bindViews, so onCreate must call bindViews before any crop call, or the !! uses
     * throw.
     */
    private var mCropView: CropImageView? = null
    /**
     * Google banner view, rebuilt by each addBannerLoding call and placed in adContainer.
     */
    internal var mAdView: com.google.android.gms.ads.AdView? = null
    internal lateinit var activity: AppCompatActivity
    internal var displayad = 0
    internal lateinit var sharedPreferences: SharedPreferences
    internal var pref_name = Common.pref_name
    internal var whichActivitytoStart = 0
    internal lateinit var adContainer: LinearLayout

    internal var whichAdFirst = 0
    /**
     * Facebook banner view placed in bannerContainer; it is destroyed and nulled before either
     * banner path loads a new one.
     */
    private var bannerAdView: AdView? = null
    private var interstitial: InterstitialAd? = null
    private var ImageOverlayadview: ImageView? = null
    private var interstitialAdFB: com.facebook.ads.InterstitialAd? = null

    private var bannerContainer: LinearLayout? = null
    /**
     * Counts banner load failures from both providers. Every load path runs only while the value
     * is 0, 1 or 2, so the third failure stops further banner and interstitial fallbacks.
     */
    private var appFailed = 0

    companion object {
        private const val TAG = "FBDEMO"
    }

    /**
     * Done saves and finishes; the rotate buttons turn the crop view by -90 or +90 degrees in
     * place.
     */
    private val btnListener = View.OnClickListener { v ->
        when (v.id) {
            R.id.buttonDone -> saveImage()
            R.id.buttonRotateLeft -> mCropView!!.rotateImage(CropImageView.RotateDegrees.ROTATE_M90D)
            R.id.buttonRotateRight -> mCropView!!.rotateImage(CropImageView.RotateDegrees.ROTATE_90D)
        }
    }

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_crop)

        // Mode 0 is Context.MODE_PRIVATE.
        sharedPreferences = getSharedPreferences(pref_name, 0)

        this.activity = this
        // The back icon returns RESULT_OK without touching KUploadPostActivtiy.bitmap, so the
        // result code alone doesn't tell a crop from a back press.
        findViewById<ImageView>(R.id.back).setOnClickListener {
            val intent = Intent()
            setResult(Activity.RESULT_OK, intent)
            finish()
        }


        bindViews()

        mCropView!!.setCropMode(CropImageView.CropMode.FREE)
        // The source bitmap comes from a static field on KUploadPostActivtiy that the caller fills
        // before starting this activity.
        mCropView!!.setImageBitmap(KUploadPostActivtiy.imagebitmap)
        Log.i("mCropView", KUploadPostActivtiy.imagebitmap.toString())


        mCropView!!.setCropMode(CropImageView.CropMode.FREE)


        displayad = sharedPreferences.getInt("displayad", 1)
        whichAdFirst = sharedPreferences.getInt("whichAdFirst", 1)

        // Both containers must be found before showHideG runs, since it dereferences them.
        adContainer = findViewById<LinearLayout>(R.id.adView)
        bannerContainer = findViewById<LinearLayout>(R.id.adView_banner)
        ImageOverlayadview = findViewById<ImageView>(R.id.ImageOverlayadview)


        showHideG()


    }

    /*----------- BANNER ADD STAST HERE--------------------------------------------------*/
    internal fun showHideG() {
        // Once appFailed reaches 3 this does nothing and the containers keep whatever visibility
        // they had.
        if (appFailed <= 2) {
            if (Utils(activity).bId() != null) {
                // Removes any Facebook banner so only the Google banner is live while adContainer
                // is shown.
                if (bannerAdView != null) {
                    bannerAdView!!.destroy()
                    bannerAdView = null
                }
                addBannerLoding()
                bannerContainer!!.visibility = View.GONE
                adContainer.visibility = View.VISIBLE
                checkDisplayOverlayBannerG()
            } else {
                adContainer.visibility = View.GONE
                bannerContainer!!.visibility = View.GONE
            }
        }
    }

    /**
     * The overlay is hidden only when checkTimeB returns true. A Google banner click shows it
     * again and records the time with setLastTimeB, which this check later reads.
     */
    internal fun checkDisplayOverlayBannerG() {
        if (Utils(activity).checkTimeB()) {
            ImageOverlayadview!!.visibility = View.GONE
        } else {
            ImageOverlayadview!!.visibility = View.VISIBLE
        }
    }

    /**
     * Same rule as the Google check, paired with checkTimeBf and setLastTimeBf.
     */
    internal fun checkDisplayOverlayBannerFB() {
        if (Utils(activity).checkTimeBf()) {
            ImageOverlayadview!!.visibility = View.GONE
        } else {
            ImageOverlayadview!!.visibility = View.VISIBLE
        }
    }

    /**
     * Prefers Facebook when fbbanneradId is non-null, otherwise falls back to the Google id, and
     * hides both containers when neither id exists.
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
     * Clearing the old view and the container first keeps exactly one Facebook banner child in
     * bannerContainer.
     */
    private fun addBannerLodingFB() {

        if (bannerAdView != null) {
            bannerAdView!!.destroy()
            bannerAdView = null
        }

        if (bannerContainer!!.getChildCount() > 0) {
            bannerContainer!!.removeAllViews()
        }

        bannerAdView = AdView(activity, Utils(activity).fbbanneradId(), AdSize.BANNER_HEIGHT_50)

        // Registers a fixed test device id with AdSettings before the banner loads.
        AdSettings.addTestDevice("fa3be27b-20b9-4d8d-9bf1-c9724a55c6fb")
        bannerContainer!!.addView(bannerAdView)
        // Set the AdListener
        bannerAdView!!.setAdListener(object : AdListener {
            // Any Facebook banner error raises appFailed and switches to Google. For example, the
            // first error moves the count from 0 to 1 and showHideG loads a Google banner. After
            // three failures in total, showHideG stops.
            override fun onError(ad: Ad, error: AdError) {
                if (ad == bannerAdView) {
                    Log.e(TAG, "Ad failed to load: " + error.errorMessage)
                }
                appFailed = appFailed + 1
                showHideG()
            }

            override fun onAdLoaded(ad: Ad) {
                // Ad loaded callback
                if (ad == bannerAdView) {
                    Log.e(TAG, "onAdLoaded")
                }
            }

            // A click shows the overlay and stores the click time that checkDisplayOverlayBannerFB
            // compares against.
            override fun onAdClicked(ad: Ad) {
                // User clicked
                ImageOverlayadview!!.visibility = View.VISIBLE
                Utils(activity).setLastTimeBf()
                Log.e(TAG, "onAdClicked")
            }

            override fun onLoggingImpression(ad: Ad) {
                // Ad impression logged callback
                Log.e(TAG, "onLoggingImpression")
            }
        })

        bannerAdView!!.loadAd()
    }


    /**
     * Rebuilds the Google banner from scratch each call, replacing any child already in
     * adContainer.
     */
    fun addBannerLoding() {
        if (adContainer.getChildCount() > 0) {
            adContainer.removeAllViews()
        }
        mAdView = com.google.android.gms.ads.AdView(activity)
        mAdView!!.adSize = com.google.android.gms.ads.AdSize.BANNER
        mAdView!!.adUnitId = Utils(activity).bId()
        adContainer.addView(mAdView)

        val adRequest = AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").addTestDevice("9F1F7A0FEDFB9B3B9BC25CB4259E5B01").build()
        mAdView!!.loadAd(adRequest)
        mAdView!!.setAdListener(object : com.google.android.gms.ads.AdListener() {
            // A Google failure only raises appFailed; unlike the Facebook path, it triggers no
            // fallback here.
            override fun onAdFailedToLoad(errorCode: Int) {
                super.onAdFailedToLoad(errorCode)
                appFailed = appFailed + 1
            }

            override fun onAdClosed() {
                super.onAdClosed()
            }

            override fun onAdLoaded() {
                super.onAdLoaded()

            }

            // Leaving the app through the banner shows the overlay and records the time for
            // checkDisplayOverlayBannerG.
            override fun onAdLeftApplication() {
                super.onAdLeftApplication()
                ImageOverlayadview!!.visibility = View.VISIBLE
                Utils(activity).setLastTimeB()
            }
        })
    }

    /**
     * Loads a Google interstitial with the fId unit; nothing here calls show. It and
     * loadInterstitialFB call each other on failure while appFailed is at most 2. Interstitial
     * failures never change appFailed, so only banner failures close that gate.
     */
    private fun loadAndDisplayInterstial() {


        interstitial = InterstitialAd(activity)
        interstitial!!.adUnitId = Utils(activity).fId()

        val adRequest = AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").addTestDevice("9F1F7A0FEDFB9B3B9BC25CB4259E5B01").build()
        interstitial!!.loadAd(adRequest)
        interstitial!!.setAdListener(object : com.google.android.gms.ads.AdListener() {
            override fun onAdLoaded() {
                super.onAdLoaded()
            }

            override fun onAdFailedToLoad(errorCode: Int) {
                super.onAdFailedToLoad(errorCode)
                if (appFailed <= 2) {
                    loadInterstitialFB()
                }
            }

            // After a close, a new interstitial is loaded as long as fId is still non-null.
            override fun onAdClosed() {
                super.onAdClosed()
                if (Utils(activity).fId() != null) {
                    loadAndDisplayInterstial()
                }
            }

            override fun onAdLeftApplication() {
                Utils(activity).setLastTime()
            }
        })
    }

    /**
     * Facebook counterpart of loadAndDisplayInterstial. An error hands back to Google, and a
     * dismissal reloads this same Facebook unit.
     */
    internal fun loadInterstitialFB() {
        interstitialAdFB = com.facebook.ads.InterstitialAd(activity, Utils(activity).fbadId())
        AdSettings.addTestDevice("fa3be27b-20b9-4d8d-9bf1-c9724a55c6fb")

        interstitialAdFB!!.setAdListener(object : InterstitialAdListener {
            override fun onInterstitialDisplayed(ad: Ad) {
                // Interstitial displayed callback

            }

            override fun onInterstitialDismissed(ad: Ad) {
                // Interstitial dismissed callback
                if (Utils(activity).fbadId() != null) {
                    loadInterstitialFB()
                }
            }

            override fun onError(ad: Ad, adError: AdError) {
                // Ad error callback
                if (appFailed <= 2) {
                    loadAndDisplayInterstial()
                }
            }

            override fun onAdLoaded(ad: Ad) {
                // Interstitial ad is loaded and ready to be displayed
            }

            override fun onAdClicked(ad: Ad) {
                // Records the click time through setLastTimef.
                Utils(activity).setLastTimef()
                // Ad clicked callback
            }

            override fun onLoggingImpression(ad: Ad) {
                // Ad impression logged callback
            }
        })

        interstitialAdFB!!.loadAd()


    }


    private fun bindViews() {
        mCropView = findViewById<CropImageView>(R.id.cropImageView)
        val buttonDone = findViewById<View>(R.id.buttonDone)
        buttonDone.setOnClickListener(btnListener)
        findViewById<View>(R.id.buttonRotateLeft).setOnClickListener(btnListener)
        findViewById<View>(R.id.buttonRotateRight).setOnClickListener(btnListener)
    }

    /**
     * Stores the crop in KUploadPostActivtiy.bitmap, then scales it down with integer maths so
     * that neither side exceeds the display, keeping the aspect ratio. With filter false the
     * scaling uses no bilinear smoothing.
     */
    fun saveImage() {
        KUploadPostActivtiy.bitmap = mCropView!!.croppedBitmap

        val display = windowManager.defaultDisplay
        val width = display.width
        val height = display.height

        // Portrait crops are fitted by height first, then width. Example: a 1000x2000 crop on a
        // 720x1280 display gives 1000*1280/2000 = 640, so 640x1280, and the width check then
        // passes.
        if (KUploadPostActivtiy.bitmap!!.height > KUploadPostActivtiy.bitmap!!.width) {
            if (KUploadPostActivtiy.bitmap!!.height > height) {
                val aspectRatio = KUploadPostActivtiy.bitmap!!.width * height

                KUploadPostActivtiy.bitmap = Bitmap.createScaledBitmap(KUploadPostActivtiy.bitmap!!, aspectRatio / KUploadPostActivtiy.bitmap!!.height, height, false)
            }

            if (KUploadPostActivtiy.bitmap!!.width > width) {
                val aspectRatio = KUploadPostActivtiy.bitmap!!.height * width

                KUploadPostActivtiy.bitmap = Bitmap.createScaledBitmap(KUploadPostActivtiy.bitmap!!, width, aspectRatio / KUploadPostActivtiy.bitmap!!.width, false)
            }
        } else {
            // Landscape or square crops are fitted by width first. Example: 3000x1000 on 720x1280
            // gives 1000*720/3000 = 240, so 720x240. The height check then catches anything still
            // too tall.
            if (KUploadPostActivtiy.bitmap!!.width > width) {
                val aspectRatio = KUploadPostActivtiy.bitmap!!.height * width

                KUploadPostActivtiy.bitmap = Bitmap.createScaledBitmap(KUploadPostActivtiy.bitmap!!, width, aspectRatio / KUploadPostActivtiy.bitmap!!.width, false)
            }

            if (KUploadPostActivtiy.bitmap!!.height > height) {
                val aspectRatio = KUploadPostActivtiy.bitmap!!.width * height

                KUploadPostActivtiy.bitmap = Bitmap.createScaledBitmap(KUploadPostActivtiy.bitmap!!, aspectRatio / KUploadPostActivtiy.bitmap!!.height, height, false)
            }
        }

        setResult(Activity.RESULT_OK, Intent())
        finish()
    }

    /**
     * Back does the same as the back icon: RESULT_OK with an empty Intent and no change to the
     * shared bitmap.
     */
    override fun onBackPressed() {
        setResult(Activity.RESULT_OK, Intent())
        finish()
    }
}
