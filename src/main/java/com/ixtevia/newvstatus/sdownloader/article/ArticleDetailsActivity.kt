/*
 * Shows one article, fetched by id, with Google and Audience Network ads around it, and lets the
 * user share the article as text or as a captured image. onCreate reads ad settings from shared
 * preferences, sets up the banner and calls GetData. GetData posts an encrypted JSON request and
 * gives the Retrofit response to a callback object. The article body is built into parentLayout
 * one view at a time: setTexView cuts HTML off articalDetailsString, setImages adds images and
 * loadGoogleNative adds a native ad block. appFailed is shared by the banner and interstitial
 * listeners, and once it passes 2 the banner switching and interstitial retries stop. Sharing as
 * an image hides the native block, draws the page to a bitmap, saves it as a JPEG under the app's
 * folder on external storage and sends it through FileProvider.
 */
package com.ixtevia.newvstatus.sdownloader.article

import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.PixelCopy
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdSettings
import com.facebook.ads.AdSize
import com.facebook.ads.AdView
import com.facebook.ads.InterstitialAd
import com.facebook.ads.InterstitialAdListener
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.formats.NativeAdOptions
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.CornerFamily
import com.simplemobiletools.commons.extensions.beGone
import com.simplemobiletools.commons.extensions.beVisible
import com.ixtevia.newvstatus.R
import com.ixtevia.newvstatus.aes.Crypto
import com.ixtevia.newvstatus.dialogs.AdShowingDialog
import com.ixtevia.newvstatus.dialogs.CommonDialog
import com.ixtevia.newvstatus.glideRules.MyImageModel
import com.ixtevia.newvstatus.retrofit.ApiInterface
import com.ixtevia.newvstatus.retrofit.ApiUtils
import com.ixtevia.newvstatus.sdownloader.model.ArticleModeById
import com.ixtevia.newvstatus.sdownloader.ssaver.constants.CommonUtils
import com.ixtevia.newvstatus.utils.Common
import com.ixtevia.newvstatus.utils.ConnectionDetector
import com.ixtevia.newvstatus.utils.GlideApp
import com.ixtevia.newvstatus.utils.Utils

import java.io.File
import java.io.FileOutputStream
import java.util.ArrayList

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import org.apache.commons.lang3.StringUtils
import org.json.JSONException
import org.json.JSONObject
import org.sufficientlysecure.htmltextview.HtmlTextView

import retrofit2.Call

class ArticleDetailsActivity : AppCompatActivity() {
    /**
     * Holds the Audience Network banner. adContainer holds the Google banner, and
     * showHideG/showHideF keep at most one of the two visible.
     */
    private var bannerContainer: LinearLayout? = null
    /**
     * Audience Network banner. It is destroyed and set to null before every rebuild, so at most
     * one instance is alive.
     */
    internal var bannerAdView: AdView? = null
    /**
     * Interstitial built with the load-more id in loadInterstitialFBO. It is reloaded after each
     * dismissal so one is ready for the next showInterstitialO call.
     */
    internal var interstitialAdFBO: InterstitialAd? = null
    /**
     * Interstitial that loadInterstitialFB builds; its listener shows it as soon as it finishes
     * loading.
     */
    private var interstitialAdFB: InterstitialAd? = null
    val end: String = "[[[END]]]"
    /**
     * Read from preferences in onCreate, with 1 as the default.
     */
    internal var whichAdFirst = 0
    /**
     * Remaining article HTML. Each setTexView call removes the text up to and including the
     * marker, so this string gets shorter with every call.
     */
    var articalDetailsString: String = ""
    /**
     * Backing list given to articleAdapter. The same instance is cleared at the start of every
     * GetData call.
     */
    lateinit var getArticleList: ArrayList<ArticleModeById.RelatedArtical>
    var nativeAd: UnifiedNativeAd? = null
    internal var layoutManager: RecyclerView.LayoutManager? = null
    lateinit var layoutManagerlang: LinearLayoutManager
    var tagListAdapter: ArticleTagListAdapter? = null
    var articleAdapter: ArticleAdapterById? = null
    /**
     * Ad failure count, raised by Google banner load failures, Audience Network banner errors and
     * load-more interstitial errors. Once it exceeds 2, showHideG and showHideF do nothing and the
     * interstitial no longer reloads after an error.
     */
    private var appFailed: Int = 0
    internal var ImageOverlayadview: ImageView? = null
    /**
     * Reset to 0 on interstitial dismissal, in onStop and in onDestroy.
     */
    internal var adShowUp: Int = 0
    internal var index = 1
    /**
     * Most recent article request. It is kept so that onStop can cancel it if it is still pending.
     */
    internal var call: Call<String>? = null

    private var mAPIService: ApiInterface? = null
    internal lateinit var cd: ConnectionDetector
    internal var mAdView: com.google.android.gms.ads.AdView? = null
    internal lateinit var adContainer: LinearLayout
    internal var pref_name = Common.pref_name
    internal lateinit var sharedpreferences: SharedPreferences
    public lateinit var adShowDiloag: AdShowingDialog
    /**
     * Read from preferences in onCreate, with 1 as the default.
     */
    internal var displayad: Int = 0
    /**
     * Set to true by loadGoogleNative as soon as it requests a native ad, before any ad arrives.
     */
    var isRelativeNative = false
    /**
     * Alias of this activity, used as the Context by every helper below.
     */
    val activity: AppCompatActivity = this

    /**
     * Wires the views and ad state, then loads page 1. The order of steps matters because later
     * steps use fields set by earlier ones.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_article_details)
        sharedpreferences = getSharedPreferences(pref_name, Context.MODE_PRIVATE)
        mAPIService = ApiUtils.getAPIService(activity)

        cd = ConnectionDetector(activity)
        findViewById<RecyclerView>(R.id.recycler_view_articles).setHasFixedSize(true)
        getArticleList = ArrayList()
        layoutManager = LinearLayoutManager(activity)
        findViewById<RecyclerView>(R.id.recycler_view_articles).layoutManager = layoutManager
        // The adapter wraps the same list instance that GetData clears, so clearing the list and
        // calling notifyDataSetChanged keep the two in step.
        articleAdapter = ArticleAdapterById(activity, getArticleList)
        displayad = sharedpreferences.getInt("displayad", 1)
        whichAdFirst = sharedpreferences.getInt("whichAdFirst", 1)

        adContainer = findViewById<LinearLayout>(R.id.adView)
        bannerContainer = findViewById<LinearLayout>(R.id.banner_containerf)
        ImageOverlayadview = findViewById<ImageView>(R.id.overlay)
        // The overlay image gets its click handler before showHideG decides whether the overlay is
        // visible.
        ImageOverlayadview!!.setOnClickListener(ArticleDetailsActivityOnCreateClosure)
        // Starts with the Google banner path; the Audience Network banner is only used through
        // showHideF.
        showHideG()
        // Must run before any showAdDailog or dismisAdDialog call. adShowDiloag is lateinit, so
        // reading it earlier throws UninitializedPropertyAccessException.
        setAdShowDialog()

        findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            onBackPressed()
        }
        // Retry reruns the whole request for page 1, which also clears the current list.
        findViewById<TextView>(R.id.btn_tryagain).setOnClickListener {
            GetData(1)
        }
        GetData(1)
    }

    /**
     * Builds a new interstitial on every call with the load-more ad id. Its listener keeps one
     * ready: after a dismissal, and after up to two errors, it reloads, but only while Utils
     * reports an id and checkLastTimeShow allows it.
     */
    internal fun loadInterstitialFBO() {
        Log.e("loadInterstitialFB", "yes")

        interstitialAdFBO = InterstitialAd(activity, Utils(activity).fbadIdLoadMore())
        // Registers this device id as a test device with the Audience Network SDK.
        AdSettings.addTestDevice("7d8a3b0c-bf5b-4e6b-b8ef-ff4964775de4")
        // Set listeners for the Interstitial Ad
        val interstitialAdListener = object : InterstitialAdListener {
            override fun onInterstitialDisplayed(ad: Ad) {
                // Interstitial ad displayed callback

            }

            override fun onInterstitialDismissed(ad: Ad) {
                Log.e("DIsmiss", "yes")

                adShowUp = 0

                // The reload after dismissal is gated the same way as a show, so no interstitial
                // is fetched while the time gate is closed.
                if (Utils(activity).fbadIdLoadMore() != null) {
                    if (Utils(activity).checkLastTimeShow()) {
                        loadInterstitialFBO()
                    }
                }

            }

            override fun onError(ad: Ad, adError: AdError) {
                // The counter is shared with the banners. For example, if one banner has already
                // failed, the count is 1, this error makes it 2 and a retry happens; the next
                // error makes it 3 and loading stops.
                appFailed++
                if (appFailed <= 2) {
                    // Skips the reload while the activity is finishing, so no new ad is created
                    // for a closing screen.
                    if (!activity.isFinishing) {
                        if (Utils(activity).fbadIdLoadMore() != null) {
                            if (Utils(activity).checkLastTimeShow()) {
                                loadInterstitialFBO()
                            }
                        }
                    }
                }
            }

            override fun onAdLoaded(ad: Ad) {}

            override fun onAdClicked(ad: Ad) {

                // A click records its time through setLastTimef, which Utils uses for its timing
                // checks.
                Utils(activity).setLastTimef()
            }

            override fun onLoggingImpression(ad: Ad) {
                // Ad impression logged callback
            }
        }
        interstitialAdFBO!!.setAdListener(interstitialAdListener)

        interstitialAdFBO?.loadAd()


    }

    /**
     * Shows the "showing ad" dialog, waits 500 ms on the calling thread's looper and then closes
     * it. The ad is shown only if it has loaded and checkLastTimeShow passes, so this must be
     * called from a thread with a Looper, normally the main thread.
     */
    fun showInterstitialO() {
        showAdDailog()

        Handler().postDelayed({
            dismisAdDialog()
            if (interstitialAdFBO != null && interstitialAdFBO!!.isAdLoaded()) {
                if (Utils(activity).checkLastTimeShow()) {
                    // The show time is recorded before showing, so the next checkLastTimeShow call
                    // measures from this display.
                    Utils(activity).setLastTimeShow()
                    interstitialAdFBO!!.show()
                }
            }
        }, 500)
    }

    /**
     * Shows the waiting dialog first and leaves each outcome to close it. An error or a dismissal
     * closes it directly, and a successful load goes through showInterstitial, which closes it on
     * every branch.
     */
    internal fun loadInterstitialFB() {
        showAdDailog()
        interstitialAdFB = InterstitialAd(activity, Utils(activity).fbadId())
        // Registers this device id as a test device with the Audience Network SDK.
        AdSettings.addTestDevice("fa3be27b-20b9-4d8d-9bf1-c9724a55c6fb")
        // Set listeners for the Interstitial Ad
        val interstitialAdListener = object : InterstitialAdListener {
            override fun onInterstitialDisplayed(ad: Ad) {
                // Interstitial ad displayed callback

            }

            override fun onInterstitialDismissed(ad: Ad) {

                dismisAdDialog()
            }

            override fun onError(ad: Ad, adError: AdError) {

                dismisAdDialog()


            }

            override fun onAdLoaded(ad: Ad) {

                // Shows the ad as soon as it loads; nothing here waits for a user action.
                showInterstitial()
            }

            override fun onAdClicked(ad: Ad) {

                Utils(activity).setLastTimef()
            }

            override fun onLoggingImpression(ad: Ad) {

            }
        }
        interstitialAdFB!!.setAdListener(interstitialAdListener)

        interstitialAdFB?.loadAd()


    }

    /**
     * Every branch closes the waiting dialog, except when the activity is finishing; then nothing
     * happens at all.
     */
    fun showInterstitial() {
        if (!activity.isFinishing) {
            if (interstitialAdFB != null && interstitialAdFB!!.isAdLoaded()) {
                if (Utils(activity).checkLastTimeShow()) {
                    Utils(activity).setLastTimeShow()
                    // The dialog is closed before show so it does not stay on top of the
                    // interstitial.
                    dismisAdDialog()
                    interstitialAdFB!!.show()
                } else {
                    dismisAdDialog()
                }
            } else {
                dismisAdDialog()
            }
        }

    }

    /**
     * Swaps the progress bar for the scrolling content. disableView does the reverse while a
     * request is running.
     */
    fun enableView() {
        findViewById<ProgressBar>(R.id.pbar).visibility = View.GONE
        findViewById<NestedScrollView>(R.id.scrollView2).visibility = View.VISIBLE
    }

    fun disableView() {
        findViewById<ProgressBar>(R.id.pbar).visibility = View.VISIBLE
        findViewById<NestedScrollView>(R.id.scrollView2).visibility = View.GONE
    }

    /**
     * Clears the current list, shows the progress bar and, when the device is online, sends an
     * encrypted JSON request for one page of 40 items for the article id passed in the Intent.
     * Offline, it shows the no-data panel with the check-internet message.
     */
    fun GetData(indexx: Int) {
        disableView()
        getArticleList.clear()
        articleAdapter!!.notifyDataSetChanged()
        val isInternetPresent = cd.isConnectingToInternet
        if (isInternetPresent) {
            if (activity != null) {
                val jsonObject = JSONObject()
                try {
                    jsonObject.put("categoryId", 0)
                    jsonObject.put("tagId", 0)
                    // The article id comes from the launching Intent extra "articalId"; if the
                    // extra is missing, 0 is sent.
                    jsonObject.put("articalId", getIntent().getIntExtra("articalId", 0))
                    jsonObject.put("regId", Utils(activity).regIdVdo)
                    jsonObject.put("isTrending", true)
                    // indexx is the page number. Every caller in this activity passes 1.
                    jsonObject.put("pageStart", indexx)
                    jsonObject.put("pageSize", 40)
                    jsonObject.put("sortingType", 0)
                    jsonObject.put("appId", resources.getString(R.string.app_id))

                } catch (e: JSONException) {
                    // Any key that was added before a JSONException stays in the object, and the
                    // rest of the request continues.
                    e.printStackTrace()
                }

                var body: RequestBody? = null
                try {
                    // The JSON text is encrypted with Crypto.Encrypt, and the result is sent as a
                    // body with the application/json media type.
                    body = Crypto.Encrypt(jsonObject.toString(), activity).toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())

                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // The call is stored so onStop can cancel it.
                call = mAPIService!!.getArticalById(body)
                // Retrofit runs the request in the background and reports success or failure to
                // this callback object, which is built with this activity.
                call!!.enqueue(ArticleDetailsActivityGetDataClosure(this))

            }
        } else {
            if (activity != null) {
                // enableView hides the progress bar, and the lines after it swap the article
                // content for the no-data panel.
                enableView()
                findViewById<LinearLayout>(R.id.inerMainLinear).visibility = View.GONE
                findViewById<LinearLayoutCompat>(R.id.ll_nodata).visibility = View.VISIBLE
                findViewById<TextView>(R.id.nodata).text = getString(R.string.check_internet_try_later)
            }
        }
    }

    /**
     * Google banner path. When Utils returns a Google banner id, it destroys the Audience Network
     * banner, builds a new Google banner and shows only adContainer; otherwise both containers are
     * hidden. While appFailed is above 2, it changes nothing and both containers keep their
     * current visibility.
     */
    internal fun showHideG() {

        if (appFailed <= 2) {
            if (activity != null) {
                if (Utils(activity).googleBannerArticle() != null) {
                    if (bannerAdView != null) {
                        bannerAdView!!.destroy()
                        bannerAdView = null
                    }
                    addBannerLoding()
                    bannerContainer!!.visibility = View.GONE
                    adContainer.visibility = View.VISIBLE
                    // Updates the overlay after the banner is in place, based on the time recorded
                    // when the last Google banner click left the app.
                    checkDisplayOverlayBannerG()
                } else {
                    adContainer.visibility = View.GONE
                    bannerContainer!!.visibility = View.GONE
                }
            } else {
                adContainer.visibility = View.GONE
                bannerContainer!!.visibility = View.GONE
            }
        }
    }

    /**
     * Hides the overlay when Utils.checkTimeB passes and shows it otherwise. onAdLeftApplication
     * makes the overlay visible and records setLastTimeB, so this check decides when it disappears
     * again.
     */
    internal fun checkDisplayOverlayBannerG() {
        if (Utils(activity).checkTimeB()) {
            ImageOverlayadview!!.visibility = View.GONE

        } else {
            ImageOverlayadview!!.visibility = View.VISIBLE

        }
    }

    /**
     * Same rule for the Audience Network banner, using checkTimeBf, and setLastTimeBf recorded on
     * ad click.
     */
    internal fun checkDisplayOverlayBannerFB() {
        if (Utils(activity).checkTimeBf()) {
            ImageOverlayadview!!.visibility = View.GONE

        } else {
            ImageOverlayadview!!.visibility = View.VISIBLE

        }
    }

    /**
     * Prefers the Audience Network banner when its id is available and falls back to the Google
     * banner; if neither id is available, both containers are hidden. Like showHideG, it does
     * nothing once appFailed is above 2.
     */
    internal fun showHideF() {
        if (appFailed <= 2) {
            if (activity != null) {
                if (Utils(activity).fbbanneradId() != null) {
                    if (mAdView != null) {
                        mAdView!!.destroy()
                    }

                    // The overlay state is set before the new banner is created, so it reflects
                    // the last Audience Network click time.
                    checkDisplayOverlayBannerFB()

                    addBannerLodingFB()
                    adContainer.visibility = View.GONE
                    bannerContainer!!.visibility = View.VISIBLE
                } else {
                    if (Utils(activity).googleBannerArticle() != null) {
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

            } else {
                adContainer.visibility = View.GONE
                bannerContainer!!.visibility = View.GONE
            }
        }
    }

    /**
     * Replaces any view in adContainer with a new Google BANNER-size AdView, so the container
     * never holds two banners. A load failure only raises appFailed; it does not switch networks
     * by itself.
     */
    fun addBannerLoding() {
        if (adContainer.childCount > 0) {
            adContainer.removeAllViews()
        }
        mAdView = com.google.android.gms.ads.AdView(activity)
        mAdView!!.adSize = com.google.android.gms.ads.AdSize.BANNER
        mAdView!!.adUnitId = Utils(activity).googleBannerArticle()


        adContainer.addView(mAdView)

        // Both ids are registered as Google test devices for this request only.
        val adRequest = AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .addTestDevice("9F1F7A0FEDFB9B3B9BC25CB4259E5B01").build()
        mAdView!!.loadAd(adRequest)
        mAdView!!.setAdListener(object : AdListener() {
            override fun onAdFailedToLoad(i: Int) {
                super.onAdFailedToLoad(i)

                appFailed++

            }

            override fun onAdLeftApplication() {
                super.onAdLeftApplication()
                // Called when a banner click leaves the app. The overlay is shown and the click
                // time is saved, and checkDisplayOverlayBannerG later uses that time.
                ImageOverlayadview!!.visibility = View.VISIBLE
                Utils(activity).setLastTimeB()
            }
        })

    }

    /**
     * Destroys any previous Audience Network banner, empties its container and loads a new
     * 50dp-high banner. On error it counts the failure and falls back to the Google banner.
     */
    private fun addBannerLodingFB() {
        if (bannerAdView != null) {
            bannerAdView!!.destroy()
            bannerAdView = null
        }
        if (bannerContainer!!.childCount > 0) {
            bannerContainer!!.removeAllViews()
        }
        bannerAdView = AdView(activity, Utils(activity).fbbanneradId(), AdSize.BANNER_HEIGHT_50)
        // Registers this device id as a test device with the Audience Network SDK.
        AdSettings.addTestDevice("fa3be27b-20b9-4d8d-9bf1-c9724a55c6fb")
        bannerContainer!!.addView(bannerAdView)
        val adListener = object : com.facebook.ads.AdListener {
            // The fallback runs only while the count stays at 2 or less. For example, a count of 2
            // becomes 3 here, and then showHideG does nothing.
            override fun onError(ad: Ad, error: AdError) {
                // Ad error callback
                appFailed++
                showHideG()
            }

            override fun onAdLoaded(ad: Ad) {
                // Ad loaded callback

            }

            // A click shows the overlay and saves the time through setLastTimeBf, which
            // checkDisplayOverlayBannerFB reads later.
            override fun onAdClicked(ad: Ad) {
                // Ad clicked callback
                ImageOverlayadview!!.visibility = View.VISIBLE
                Utils(activity).setLastTimeBf()
            }

            override fun onLoggingImpression(ad: Ad) {
                // Ad impression logged callback
            }
        }
        bannerAdView!!.setAdListener(adListener)

        // Request an ad
        bannerAdView!!.loadAd()
    }

    /**
     * Destroys the native ad it held before and keeps the new one, so only the latest ad stays
     * alive. It then registers each asset view and fills it. A missing optional asset becomes
     * INVISIBLE, which keeps its space, except the icon, which becomes GONE and collapses.
     */
    private fun populateUnifiedNativeAdView(nativeAd: UnifiedNativeAd, adView: UnifiedNativeAdView) {
        if (this.nativeAd != null) {
            this.nativeAd!!.destroy()
        }
        this.nativeAd = nativeAd

        // Every asset view is looked up by id in the inflated native_single_gad_unified layout, so
        // that layout must contain all of these ids.
        adView.mediaView = adView.findViewById(R.id.ad_media)
        adView.headlineView = adView.findViewById(R.id.ad_headline)
        adView.bodyView = adView.findViewById(R.id.ad_body)
        adView.callToActionView = adView.findViewById(R.id.ad_call_to_action)
        adView.iconView = adView.findViewById(R.id.ad_app_icon)
        adView.priceView = adView.findViewById(R.id.ad_price)
        adView.starRatingView = adView.findViewById(R.id.ad_stars)
        adView.storeView = adView.findViewById(R.id.ad_store)
        adView.advertiserView = adView.findViewById(R.id.ad_advertiser)
        (adView.headlineView as TextView).text = this.nativeAd!!.headline
        adView.mediaView.setMediaContent(this.nativeAd!!.mediaContent)
        if (this.nativeAd!!.body == null) {
            adView.bodyView.visibility = View.INVISIBLE
        } else {
            adView.bodyView.visibility = View.VISIBLE
            (adView.bodyView as TextView).text = this.nativeAd!!.body
        }
        if (this.nativeAd!!.callToAction == null) {
            adView.callToActionView.visibility = View.INVISIBLE
        } else {
            adView.callToActionView.visibility = View.VISIBLE
            (adView.callToActionView as Button).text = this.nativeAd!!.callToAction
        }
        if (this.nativeAd!!.icon == null) {
            adView.iconView.visibility = View.GONE
        } else {
            (adView.iconView as ImageView).setImageDrawable(
                    this.nativeAd!!.icon.drawable)
            adView.iconView.visibility = View.VISIBLE
        }
        if (this.nativeAd!!.price == null) {
            adView.priceView.visibility = View.INVISIBLE
        } else {
            adView.priceView.visibility = View.VISIBLE
            (adView.priceView as TextView).text = this.nativeAd!!.price
        }
        if (this.nativeAd!!.store == null) {
            adView.storeView.visibility = View.INVISIBLE
        } else {
            adView.storeView.visibility = View.VISIBLE
            (adView.storeView as TextView).text = this.nativeAd!!.store
        }
        if (this.nativeAd!!.starRating == null) {
            adView.starRatingView.visibility = View.INVISIBLE
        } else {
            (adView.starRatingView as RatingBar).rating = this.nativeAd!!.starRating!!.toFloat()
            adView.starRatingView.visibility = View.VISIBLE
        }
        if (this.nativeAd!!.advertiser == null) {
            adView.advertiserView.visibility = View.INVISIBLE
        } else {
            (adView.advertiserView as TextView).text = this.nativeAd!!.advertiser
            adView.advertiserView.visibility = View.VISIBLE
        }
        // Called last, after all asset views are registered and filled, so the ad object is bound
        // to the completed view.
        adView.setNativeAd(this.nativeAd)
    }


    /**
     * Releases the native ad and both interstitials. The waiting dialog is closed before each
     * interstitial is destroyed.
     */
    override fun onDestroy() {
        if (nativeAd != null) {
            nativeAd!!.destroy()
        }
        index = 1
        adShowUp = 0
        if (interstitialAdFB != null) {
            dismisAdDialog()
            interstitialAdFB!!.destroy()
        }

        if (interstitialAdFBO != null) {
            dismisAdDialog()
            interstitialAdFBO!!.destroy()
        }

        super.onDestroy()
    }

    /**
     * Runs on every stop, not just on exit. It releases the ads, closes the waiting dialog and
     * cancels the article request.
     */
    override fun onStop() {
        super.onStop()
        if (nativeAd != null) {
            nativeAd!!.destroy()
        }
        if (call != null) {
            // Cancels the call only if it has been enqueued or executed; a call that was created
            // but never started is left alone.
            if (call!!.isExecuted) {
                call!!.cancel()
            }
        }
        adShowUp = 0
        if (interstitialAdFB != null) {
            dismisAdDialog()
            interstitialAdFB!!.destroy()
        }

        if (interstitialAdFBO != null) {
            dismisAdDialog()
            interstitialAdFBO!!.destroy()
        }
    }

    /**
     * Shows a dialog without a title that cannot be closed by touching outside it. Its positive
     * button closes the dialog and finishes the activity. The dialog is not shown while the
     * activity is finishing.
     */
    fun showAlert_Dialog(title: String, message: String) {

        val dialog = CommonDialog(activity, title, message, null, null, true)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setListener(object : CommonDialog.OnButtonClick {
            override fun onPositiveButtonClick() {
                dialog.dismiss()
                activity.finish()
            }

            override fun onNegativeButtonClick() {}
        })
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        if (!activity.isFinishing)
            dialog.show()
    }

    /**
     * Shares plain text made of the title, the link, a blank line, the articleShare string and the
     * sharing link from Utils. Kotlin string concatenation turns a null title or link into the
     * text "null".
     */
    fun shareArticleWithoutSS(title: String?, dataShareUrl: String?) {
        val sharinglink = Utils(activity).getsharingurl()
        val shareText = title + "\n" + dataShareUrl + "\n\n" + resources.getString(R.string.articleShare) + "\n" + sharinglink
        val sharingIntent = Intent(Intent.ACTION_SEND)
        sharingIntent.type = "text/plain"
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareText)
        sharingIntent.putExtra(Intent.EXTRA_TITLE, activity.resources.getString(R.string.app_name))
        activity.startActivity(sharingIntent)
    }

    /**
     * Builds the shared waiting dialog once. showAdDailog and dismisAdDialog reuse this same
     * instance.
     */
    fun setAdShowDialog() {
        adShowDiloag = AdShowingDialog(activity, getString(R.string.showingad))
        adShowDiloag.requestWindowFeature(Window.FEATURE_NO_TITLE)
        adShowDiloag.setCanceledOnTouchOutside(false)
        // ColorDrawable(0) is fully transparent, so only the dialog's own layout is drawn.
        adShowDiloag.window!!.setBackgroundDrawable(ColorDrawable(0))

    }

    /**
     * Skipped while the activity is finishing, because a dialog must not be attached to a closing
     * window.
     */
    fun showAdDailog() {
        if (!activity.isFinishing) {
            if (adShowDiloag != null) {
                adShowDiloag.show()
            }
        }
    }

    /**
     * Cancels only a dialog that is showing, so calling this several times in a row, as the
     * interstitial callbacks can, does nothing after the first call.
     */
    fun dismisAdDialog() {
        if (!activity.isFinishing) {
            if (adShowDiloag != null) {
                if (adShowDiloag.isShowing) {
                    adShowDiloag.cancel()
                }
            }
        }
    }

    /**
     * Adds a full-width image with 8-radius rounded corners to the end of parentLayout. Glide
     * loads it with a placeholder and error drawable, immediate priority and full disk caching. An
     * empty source still adds the view, but nothing is loaded into it.
     */
    fun setImages(main_word_: String) {
        val imagepostparam: LinearLayout.LayoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT

        )
        imagepostparam.gravity = Gravity.CENTER
        // Margins are raw pixels: 20 on the left and right, 10 on the top and bottom.
        imagepostparam.setMargins(20, 10, 20, 10)
        val imagepost = ShapeableImageView(this)
        imagepost.layoutParams = imagepostparam
        imagepost.setShapeAppearanceModel(
                imagepost.shapeAppearanceModel
                        .toBuilder()
                        .setAllCorners(CornerFamily.ROUNDED, 8.0f)
                        .build())
        imagepost.scaleType = ImageView.ScaleType.FIT_XY
        if (!main_word_.isEmpty()) {

            GlideApp.with(activity).load(MyImageModel(main_word_))
                    .placeholder(R.drawable.placeholder_vertical)
                    .error(R.drawable.placeholder_vertical)
                    .listener(ArticleDetailsActivitySetImagesClosure(this))
                    .priority(Priority.IMMEDIATE)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imagepost)
        }

        (findViewById<View>(R.id.parentLayout) as LinearLayout).addView(imagepost)
    }

    /**
     * Copies the window pixels under the view into a new bitmap and gives the result to callback
     * on the calling thread's looper. If PixelCopy rejects the request with
     * IllegalArgumentException, callback gets null; if the window is null, callback is never
     * called. The view must already be laid out with a nonzero size, because createBitmap rejects
     * zero dimensions.
     */
    fun getBitmapFromView(view: View, activity: Activity,
                          callback: (Bitmap?) -> Unit) {
        val window = activity.window
        if (window != null) {
            val bitmap = Bitmap.createBitmap(view.width, view.height,
                    Bitmap.Config.ARGB_8888)
            val locationOfViewInWindow = IntArray(2)
            view.getLocationInWindow(locationOfViewInWindow)
            try {
                // The copy area is the view's rectangle in window coordinates. For example, a
                // 300x200 view at (40, 100) copies Rect(40, 100, 340, 300).
                PixelCopy.request(window, Rect(locationOfViewInWindow[0], locationOfViewInWindow[1], locationOfViewInWindow[0] + view.width, locationOfViewInWindow[1] + view.height), bitmap,
                        ArticleDetailsActivityGetBitmapFromViewInlinedLetLambda1(bitmap, view, callback), Handler())
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
                // PixelCopy may throw IllegalArgumentException, make sure to handle it
                callback(null)
            }
        }
    }


    /**
     * Shows the HTML before the first word_ in articalDetailsString and keeps only the text after
     * it. For example, with "<p>A</p>[[[END]]]<p>B</p>" and word_ "[[[END]]]", this shows
     * "<p>A</p>" and keeps "<p>B</p>". If word_ is not found, all of the text is shown and the
     * string becomes empty.
     */
    fun setTexView(word_: String) {
        val main_word_ = StringUtils.substringBefore(articalDetailsString, word_)
        articalDetailsString = StringUtils.substringAfter(articalDetailsString, word_)
        val textviewtitleLayout: LinearLayout.LayoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        )
        textviewtitleLayout.gravity = Gravity.LEFT
        textviewtitleLayout.setMargins(20, 10, 20, 10)
        val htmltxView = HtmlTextView(this)
        htmltxView.setLayoutParams(textviewtitleLayout)
        htmltxView.setTextColor(ContextCompat.getColor(activity, R.color.md_blue_grey_900))
        htmltxView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16F)

        // setLetterSpacing only exists from API 21, so older devices get the default spacing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            htmltxView.setLetterSpacing(0.04f)
        }
        htmltxView.setRemoveTrailingWhiteSpace(true)
        htmltxView.setHtml(main_word_)
        (findViewById<View>(R.id.parentLayout) as LinearLayout).addView(htmltxView)
    }

    /**
     * Adds a fixed-height block of _250sdp to parentLayout with a centered "advertisement" label.
     * A FrameLayout inside it receives the inflated native ad once the load succeeds. The block is
     * tagged Common.nativeTag, so shareArticle and getBitmap can find it and hide or show it
     * around a screenshot.
     */
    fun loadGoogleNative() {
        val paramRelative: LinearLayout.LayoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                resources.getDimension(R.dimen._250sdp).toInt()

        )
        paramRelative.gravity = Gravity.CENTER
        paramRelative.setMargins(20, 10, 20, 10)
        val relative = RelativeLayout(this)
        relative.layoutParams = paramRelative
        relative.setBackgroundColor(ContextCompat.getColor(activity, R.color.color_bg_light))
        relative.tag = Common.nativeTag
        val param2: RelativeLayout.LayoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        // -1 is RelativeLayout.TRUE, so the label is centered in the block.
        param2.addRule(RelativeLayout.CENTER_IN_PARENT, -1)
        val typeface = ResourcesCompat.getFont(activity, R.font.fontawesomeregular)
        val parentTxt = TextView(this)
        parentTxt.layoutParams = param2
        parentTxt.setTypeface(typeface)
        parentTxt.text = resources.getString(R.string.advertizment)
        relative.addView(parentTxt)

        val parentNative: LinearLayout.LayoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT

        )
        parentNative.gravity = Gravity.CENTER
        val native_ad_containerG = FrameLayout(this)
        native_ad_containerG.layoutParams = parentNative
        val builderG = AdLoader.Builder(this, Utils(activity).googleNativeArticle())
        native_ad_containerG.beVisible()
        // When an ad arrives, it is bound to a new native view, which replaces anything already in
        // the container.
        builderG.forUnifiedNativeAd(
                UnifiedNativeAd.OnUnifiedNativeAdLoadedListener { unifiedNativeAd ->
                    val adView = layoutInflater.inflate(R.layout.native_single_gad_unified, null) as UnifiedNativeAdView
                    populateUnifiedNativeAdView(unifiedNativeAd, adView)
                    native_ad_containerG.removeAllViews()
                    native_ad_containerG.addView(adView)
                })
        val videoOptions = VideoOptions.Builder()
                .setStartMuted(true)
                .build()

        val adOptions = NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build()

        builderG.withNativeAdOptions(adOptions)
        // Load events go to the listener object built here; the load itself starts on the next
        // line.
        val adLoaderG = builderG.withAdListener(ArticleDetailsActivityLoadGoogleNativeAdLoaderClosure()).build()
        adLoaderG.loadAd(AdRequest.Builder().build())
        isRelativeNative = true
        // The container is added after the label, so a loaded ad is drawn on top of it.
        relative.addView(native_ad_containerG)
        (findViewById<View>(R.id.parentLayout) as LinearLayout).addView(relative)
    }

    /**
     * Shares a screenshot of the article. Without storage permission, it requests the permission
     * and returns. Otherwise it shows ll_detail, hides the native block, waits 150 ms for the
     * layout to update and captures mainLIneaar. If fileName already exists it shares that file;
     * if not, it saves the capture first, and that path calls this method again.
     */
    private fun shareArticle(fileName: String) {

        val share_status = getString(R.string.download_app_status_daily) + "\n"
        val app_name = getString(R.string.download_app_status_daily_add) + "\n"
        val shareText = share_status + " \n\n" + Utils(activity).getsharingurl() + "\n\n" + app_name
        val mediaStorageDir = File(Environment.getExternalStorageDirectory().toString() + "/" + activity.resources.getString(R.string.app_name))
        try {
            try {
                if (ActivityCompat.checkSelfPermission(activity, WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                    ActivityCompat.requestPermissions(activity, arrayOf(WRITE_EXTERNAL_STORAGE), 1)

                    // Returning still runs the finally block, so ll_detail is scheduled to be
                    // hidden even when no capture happens.
                    return
                }
                val file = File(mediaStorageDir, fileName)
                findViewById<RelativeLayout>(R.id.ll_detail).beVisible()
                if (findViewById<LinearLayout>(R.id.parentLayout).findViewWithTag<View>(Common.nativeTag) != null) {
                    findViewById<LinearLayout>(R.id.parentLayout).findViewWithTag<View>(Common.nativeTag).beGone()

                }
                Handler().postDelayed(object : Runnable {
                    override fun run() {
                        // The bitmap is captured on both branches. getBitmap also shows the native
                        // block again and hides ll_detail.
                        val bitmap = getBitmap(findViewById(R.id.mainLIneaar), findViewById(R.id.parentLayout))
                        if (file.exists()) {          //create a intent for the share application
                            // The authority must match the FileProvider declared as packageName
                            // plus ".provider"; otherwise getUriForFile throws.
                            val photoURI = FileProvider.getUriForFile(activity, activity.packageName + ".provider", file)
                            val sharingIntent = Intent(Intent.ACTION_SEND)
                            sharingIntent.type = "image/*"
                            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareText)
                            sharingIntent.putExtra(Intent.EXTRA_TITLE, activity.resources.getString(R.string.app_name))
                            sharingIntent.putExtra(Intent.EXTRA_STREAM, photoURI)
                            activity.startActivity(sharingIntent)
                        } else {
                            downLoadFileAndShareBitmap(bitmap, fileName)
                        }
                    }
                }, 150)

            } catch (e: Exception) {

                Handler().postDelayed(object : Runnable {
                    override fun run() {
                        findViewById<RelativeLayout>(R.id.ll_detail).beGone()
                    }
                }, 300)
            }
        } finally {
            // Runs 300 ms later, after the 150 ms capture task, and hides ll_detail again whatever
            // path was taken.
            Handler().postDelayed(object : Runnable {
                override fun run() {
                    findViewById<RelativeLayout>(R.id.ll_detail).beGone()
                }
            }, 300)
        }
    }

    /**
     * Without storage permission, it only requests the permission. If the file already exists, it
     * goes straight to sharing. Otherwise it creates the app folder if needed, writes the bitmap
     * as a JPEG at quality 100, asks for a gallery scan and shares the file through shareArticle.
     */
    fun downLoadFileAndShareBitmap(bitmap: Bitmap?, fileName: String) {

        if (ActivityCompat.checkSelfPermission(activity, WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, arrayOf<String>(WRITE_EXTERNAL_STORAGE), 1)

        } else {
            if (File(Environment.getExternalStorageDirectory().toString() + "/" + activity.resources.getString(R.string.app_name), fileName).exists()) {
                shareArticle(fileName)
            } else {
                try {
                    val file: File = File(Environment.getExternalStorageDirectory().toString() + "/" + activity.resources.getString(R.string.app_name))
                    if (!file.exists()) { // Create the app directory on external storage
                        file.mkdirs()
                    }
                    val mypath = File(file, fileName)
                    // Removes any file with the same name so the new JPEG is written from scratch.
                    if (mypath.exists()) {
                        mypath.delete()
                    }
                    val fileOut = FileOutputStream(mypath)
                    // A null bitmap throws here. The catch below takes this and any IO error and
                    // returns without sharing or any message.
                    bitmap!!.compress(Bitmap.CompressFormat.JPEG, 100, fileOut) // JPEG at quality 100
                    fileOut.flush()
                    fileOut.close()
                    // The file is complete before the scan because the stream was flushed and
                    // closed above.
                    CommonUtils.scanFileRefreshGAllery(mypath.absolutePath, activity)
                    shareArticle(fileName)
                } catch (e: Exception) {
                }

            }
        }

    }

    /**
     * Draws view into a bitmap the same size as the view. The view's background is drawn first, or
     * white if it has none. It then shows the native block again and hides ll_detail, which undoes
     * the temporary changes shareArticle made before the capture.
     */
    fun getBitmap(view: View, parentLayout: LinearLayout): Bitmap {
        val bitmap: Bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)
        val canvas: Canvas = Canvas(bitmap)
        val bgDrawable: Drawable? = view.getBackground()
        if (bgDrawable != null) { //has background drawable, then draw it on the canvas
            bgDrawable.draw(canvas)
        } else { //no background drawable, then draw white background on the canvas
            canvas.drawColor(Color.WHITE)
        }
        view.draw(canvas)
        // Show the native ad again that was hidden for the capture
        if (parentLayout.findViewWithTag<View>(Common.nativeTag) != null) {
            parentLayout.findViewWithTag<View>(Common.nativeTag).beVisible()

        }
        findViewById<RelativeLayout>(R.id.ll_detail).beGone()
        return bitmap
    }


}
