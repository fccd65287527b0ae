/*
 * Start screen that shows ads and then, on a button tap, moves to the main or app-list screen.
 * onCreate loads a Google native ad, a Facebook native ad and one interstitial, and picks a promo
 * banner, the native ad or a fixed description to fill the content area. Both buttons set
 * fromWhere and go through the same gate. The gate redirects at once if the Facebook interstitial
 * was already shown, or waits behind a progress dialog while a Google interstitial is still
 * loading. Otherwise it shows the loaded interstitial or redirects. Every path that ends an ad
 * calls redirectM, which reads fromWhere to choose the next activity.
 */
package com.ixtevia.newvstatus.sdownloader

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdOptionsView
import com.facebook.ads.AdSettings
import com.facebook.ads.InterstitialAdListener
import com.facebook.ads.MediaView
import com.facebook.ads.MediaViewListener
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdBase
import com.facebook.ads.NativeAdLayout
import com.facebook.ads.NativeAdListener
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.formats.NativeAdOptions
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.orhanobut.logger.Logger
import com.simplemobiletools.commons.extensions.beGone
import com.simplemobiletools.commons.extensions.beVisible
import com.ixtevia.newvstatus.R
import com.ixtevia.newvstatus.dialogs.AdShowingDialog
import com.ixtevia.newvstatus.glideRules.MyImageModel
import com.ixtevia.newvstatus.sdownloader.utils.LanguageChange
import com.ixtevia.newvstatus.utils.Common
import com.ixtevia.newvstatus.utils.GlideApp
import com.ixtevia.newvstatus.utils.Utils
import com.ixtevia.newvstatus.videodownloader.AppListActivity

import kotlinx.android.synthetic.main.activity_start.*

import org.sufficientlysecure.htmltextview.HtmlTextView

class StartActivity : AppCompatActivity(), NativeAdListener {
    /**
     * Google native ad currently bound to the view. It is destroyed before a newer one replaces
     * it, and again in onStop and onDestroy.
     */
    var nativeAd: UnifiedNativeAd? = null
    private var adOptionsView: AdOptionsView? = null
    internal lateinit var sharedPreferences: SharedPreferences
    lateinit var adShowDiloag: AdShowingDialog
    val activity: AppCompatActivity = this
    private var interstitial: com.google.android.gms.ads.InterstitialAd? = null
    private var nativeAdFb: NativeAd? = null
    private var adChoicesContainer: LinearLayout? = null
    private var nativeAdLayout: NativeAdLayout? = null
    private var nativeAdMedia: com.facebook.ads.MediaView? = null
    private var interstitialAdFB: com.facebook.ads.InterstitialAd? = null
    /**
     * Starts true and becomes false only when the Google interstitial loads or fails. While it is
     * true and a Google id exists, a button tap waits behind the dialog instead of redirecting.
     */
    private var isadloading = true
    /**
     * Records a tap made while the Google interstitial was still loading, so the load or fail
     * callback finishes the tap: it shows the ad on load and redirects on failure.
     */
    private var isbuttonclick: Boolean = false
    /**
     * Set only when the Facebook interstitial is actually shown. The next button tap then skips
     * every ad step and redirects.
     */
    var isFbShowed: Boolean = false
    internal var pref_name: String = Common.pref_name
    /**
     * True once the promo banner took the content area. A Facebook native ad that loads later does
     * not replace it with the ad.
     */
    private var alredyIn: Boolean = false
    /**
     * Button that started the exit: 1 is the video button (main screen flow) and 2 is the start
     * button (app list). With 0, redirectM only bumps the show count and goes nowhere.
     */
    var fromWhere: Int = 0


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_start)
        sharedPreferences = this.getSharedPreferences(pref_name, Context.MODE_PRIVATE)

        nativeAdLayout = findViewById<NativeAdLayout>(R.id.native_ad_container)
        // Kept hidden until a Facebook native ad binds successfully in onAdLoaded.
        nativeAdLayout!!.visibility = View.GONE
        adChoicesContainer = findViewById<LinearLayout>(R.id.ad_choices_container)

        // The dialog must exist before any ad load, because the load and show paths below call
        // showAdDailog and dismisAdDialog on it.
        setAdShowDialog()

        if (Utils(activity).nadId() != null) {
            loadGoogleNative()
        }

        if (Utils(activity).fbnadIdSingle() != null) {
            loadFb()
        }

        // The interstitial source depends on the stored start count. At exactly 3, the Facebook
        // interstitial is tried first and the dialog stays up until it shows or fails. On failure
        // it falls back to the Google one. Any other count, such as 2 or 4, goes straight to
        // Google.
        val startShowCount = Utils(activity).startAdShowCount
        Logger.e("count-->$startShowCount")
        if (startShowCount == 3) {
            if (Utils(activity).fbadId() != null) {
                showAdDailog()
                loadInterstitialFB()

            } else if (Utils(activity).fId() != null) {
                loadAndDisplayInterstial()
            }
        } else {
            if (Utils(activity).fId() != null) {
                loadAndDisplayInterstial()
            }
        }

        val startbanner = Utils(activity).startScreenbanner
        val description = findViewById<HtmlTextView>(R.id.discription)
        // Fixed HTML ordered list for the description panel. It is shown when neither the banner
        // nor the Facebook native ad fills the content area.
        description.setHtml("<ol>\n" +
                "<li>&nbsp;<span style=\"font-family: 'Arial Unicode MS';\">सभी प्रकार के वीडियो का श्रेणीवार संग्रह।</span></li>\n" +
                "<li><span style=\"font-family: 'Arial Unicode MS';\">सोशल मीडिया से ट्रेंडिंग और वायरल विषय प्राप्त करें।</span></li>\n" +
                "<li><span style=\"font-family: 'Arial Unicode MS';\">अपने दोस्तों के वोटसऐप स्टेटस को डाउनलोड करें।</span></li>\n" +
                "<li><span style=\"font-family: 'Arial Unicode MS';\">स्टिकर का नवीनतम संग्रह और अपने स्वयं के स्टिकर बनाएं।</span></li>\n" +
                "<li><span style=\"font-family: 'Arial Unicode MS';\">सभी प्रकार के लेख और सबसे अधिक पढ़े जाने वाले लेख।</span></li>\n" +
                "<li><span style=\"font-family: 'Arial Unicode MS';\">नवीनतम समाचार</span></li>\n" +
                "</ol>")
        // The banner wins only when its URL is non-blank and firtTimeStart is still true.
        // redirectM clears that flag through setFirtTimeStart on the video path, so the banner can
        // appear on later starts only until then.
        if (startbanner != null && !startbanner.isBlank() && Utils(activity).firtTimeStart) {
            alredyIn = true
            mainadRelaFB.beGone()
            desLayout.beGone()
            imageLayout.beVisible()
            GlideApp.with(activity)
                    .load(MyImageModel(Utils(activity).startScreenbanner))
                    .priority(Priority.NORMAL)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(banner_image)

            // Tapping the banner opens startScreenbannerRedirect in whatever app handles
            // ACTION_VIEW for that URI.
            banner_image.setOnClickListener {
                val redirectUrl = Utils(activity).startScreenbannerRedirect
                val i = Intent(Intent.ACTION_VIEW)
                i.data = Uri.parse(redirectUrl)
                activity.startActivity(i)
            }

        } else {
            // With no Facebook native id, nothing will arrive to fill the area, so the description
            // is shown now. Otherwise the area waits for the Facebook native callbacks.
            if (Utils(activity).fbnadIdSingle() == null)
            {
                mainadRelaFB.beGone()
                imageLayout.beGone()
                desLayout.beVisible()
            }
        }

        startButton.setOnClickListener {
            fromWhere=2
            whichad()
        }
        // Same gate as whichad, inlined, after marking the video path.
        startButton_video.setOnClickListener {
            fromWhere=1
            if (isFbShowed) {
                redirectM()
            } else if (isadloading && Utils(activity).fId() != null) {
                isbuttonclick = true
                showAdDailog()
            } else {
                showInterstitial()
            }
        }
    }

    /**
     * Exit gate for a button tap. If the Facebook interstitial was shown, it redirects. If the
     * Google interstitial is still loading, it shows the dialog and lets the Google callbacks
     * finish the tap. Otherwise showInterstitial either shows a loaded ad or redirects.
     */
    fun whichad() {
        if (isFbShowed) {
            redirectM()
        } else {
            Logger.e("gggg--->")
            if (isadloading && Utils(activity).fId() != null) {
                isbuttonclick = true
                showAdDailog()
            } else {
                showInterstitial()
            }
        }
    }

    /**
     * Single exit point, reached from buttons, ad close and ad failure. It always bumps the start
     * ad count, which feeds the count check in onCreate on the next launch.
     */
    fun redirectM() {
        Utils(activity).setStartAdShowCount()
        if(fromWhere==1)
        {
            Utils(activity).setFirtTimeStart()
            // Language selection applies only when isLanguageSelectable is set. The selection
            // screen appears until languageSelectionDone is stored, and after that the main screen
            // opens directly.
            if (sharedPreferences.getBoolean("isLanguageSelectable", false)) {
                if (sharedPreferences.getBoolean("languageSelectionDone", false)) {
                    startActivity(Intent(activity, MainActivitys::class.java))
                    finish()
                } else {
                    startActivity(Intent(this, LanguageSelectionActivity::class.java))
                    finish()
                }
            } else {
                // Without selectable languages, the first entry of getLanguageArr becomes the
                // locale, display string and code, and it is stored before the main screen opens.
                Utils(activity).languageLocale = Utils(this).getLanguageArr()[0].locale
                LanguageChange().storeUserLanguage(activity)
                Utils(activity).localLanguageString = Utils(this).getLanguageArr()[0].loacalLanguage
                Utils(activity).localLanguageCode = Utils(this).getLanguageArr()[0].languageCode
                startActivity(Intent(this, MainActivitys::class.java))
                finish()
            }
        }
        else if(fromWhere==2)
        {
            startActivity(Intent(this, AppListActivity::class.java))
            finish()
        }
    }

    /**
     * Requests one Google native ad, with video starting muted. The container is made visible
     * before the ad arrives.
     */
    fun loadGoogleNative() {
        val builder = com.google.android.gms.ads.AdLoader.Builder(this, Utils(activity).nadId())
        native_ad_containerG.beVisible()
        // Each delivered ad gets a freshly inflated view, which replaces whatever the container
        // held.
        builder.forUnifiedNativeAd { unifiedNativeAd ->
            var unifiedNativeAdView = layoutInflater.inflate(R.layout.native_single_start, null) as UnifiedNativeAdView
            // This method sets the text, images and the native media view.
            populateUnifiedNativeAdView(unifiedNativeAd, unifiedNativeAdView)
            findViewById<FrameLayout>(R.id.native_ad_containerG).removeAllViews()
            findViewById<FrameLayout>(R.id.native_ad_containerG).addView(unifiedNativeAdView)
        }

        val videoOptions = VideoOptions.Builder()
                .setStartMuted(true)
                .build()
        val adOptions = NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build()
        builder.withNativeAdOptions(adOptions)
        val adLoader = builder.withAdListener(StartActivityLoadGoogleNativeAdLoaderClosure()).build()
        adLoader.loadAd(AdRequest.Builder().build())
    }

    /**
     * Binds the ad's assets to the inflated view. Each optional asset that is null hides its view.
     * The star rating is set to INVISIBLE instead of GONE, so its space in the layout is kept.
     * setNativeAd at the end registers the view with the ad.
     */
    private fun populateUnifiedNativeAdView(currentNativeAd: UnifiedNativeAd, adView: UnifiedNativeAdView) {
        // A previous ad is destroyed before the field is overwritten, so only one ad is held at a
        // time.
        if (nativeAd != null) {
            this.nativeAd!!.destroy()
        }
        this.nativeAd = currentNativeAd
        adView.mediaView = adView.findViewById<View>(R.id.ad_media) as com.google.android.gms.ads.formats.MediaView
        adView.headlineView = adView.findViewById(R.id.ad_headline)
        adView.callToActionView = adView.findViewById<View>(R.id.ad_call_to_action)
        adView.iconView = adView.findViewById<View>(R.id.ad_app_icon)
        adView.priceView = adView.findViewById<View>(R.id.ad_price)
        adView.starRatingView = adView.findViewById<View>(R.id.ad_stars)
        adView.storeView = adView.findViewById<View>(R.id.ad_store)
        adView.advertiserView = adView.findViewById<View>(R.id.ad_advertiser)

        (adView.headlineView as TextView).text = this.nativeAd?.headline
        adView.mediaView.setMediaContent(this.nativeAd?.mediaContent)


        if (nativeAd?.callToAction == null) {
            adView.callToActionView.visibility = View.GONE
        } else {
            adView.callToActionView.visibility = View.VISIBLE
            (adView.callToActionView as Button).text = nativeAd?.callToAction
        }

        if (nativeAd?.icon == null) {
            adView.iconView.visibility = View.GONE
        } else {
            (adView.iconView as ImageView).setImageDrawable(this.nativeAd?.icon?.drawable)
            adView.iconView.visibility = View.VISIBLE
        }

        if (nativeAd?.price == null) {
            adView.priceView.visibility = View.GONE
        } else {
            adView.priceView.visibility = View.VISIBLE
            (adView.priceView as TextView).text = nativeAd?.price
        }

        if (nativeAd?.store == null) {
            adView.storeView.visibility = View.GONE
        } else {
            adView.storeView.visibility = View.VISIBLE
            (adView.storeView as TextView).text = nativeAd?.store
        }

        if (nativeAd?.starRating == null) {
            adView.starRatingView.visibility = View.INVISIBLE
        } else {
            (adView.starRatingView as RatingBar).rating = this.nativeAd!!.starRating?.toFloat()!!
            adView.starRatingView.visibility = View.VISIBLE
        }

        if (nativeAd?.advertiser == null) {
            adView.advertiserView.visibility = View.GONE
        } else {
            (adView.advertiserView as TextView).text = this.nativeAd?.advertiser
            adView.advertiserView.visibility = View.VISIBLE
        }

        adView.setNativeAd(nativeAd)
    }


    /**
     * Builds the untitled progress dialog used while an interstitial loads. Outside touches do not
     * dismiss it, and its window background is a ColorDrawable of 0, which is fully transparent in
     * ARGB.
     */
    fun setAdShowDialog() {
        adShowDiloag = AdShowingDialog(activity, getString(R.string.showingad))
        adShowDiloag.requestWindowFeature(Window.FEATURE_NO_TITLE)
        adShowDiloag.setCanceledOnTouchOutside(false)
        adShowDiloag.window!!.setBackgroundDrawable(ColorDrawable(0))
    }

    /**
     * Creates a new Google interstitial for fId and starts loading it. The listener decides what
     * happens next: a pending tap shows the ad on load or redirects on failure, and closing the ad
     * always redirects.
     */
    private fun loadAndDisplayInterstial() {
        interstitial = InterstitialAd(activity)
        interstitial!!.setAdUnitId(Utils(activity).fId())
        val adRequest = AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .addTestDevice("9F1F7A0FEDFB9B3B9BC25CB4259E5B01").build()
        interstitial!!.loadAd(adRequest)
        interstitial!!.setAdListener(object : AdListener() {

            override fun onAdLoaded() {
                super.onAdLoaded()
                isadloading = false
                if (isbuttonclick) {
                    isbuttonclick = false
                    showInterstitial()
                }
            }

            override fun onAdFailedToLoad(errorCode: Int) {
                super.onAdFailedToLoad(errorCode)
                dismisAdDialog()
                isadloading = false
                if (isbuttonclick) {
                    redirectM()
                }
            }

            override fun onAdClosed() {
                super.onAdClosed()
                dismisAdDialog()
                redirectM()
            }

            override fun onAdLeftApplication() {
            }
        })
    }

    /**
     * Skipped while the activity is finishing, so the dialog is not shown on a window that is
     * going away.
     */
    fun showAdDailog() {
        if (!isFinishing) {
            adShowDiloag.show()
        }
    }

    /**
     * Cancels only a dialog that is showing, and only while the activity is not finishing.
     */
    fun dismisAdDialog() {
        if (!isFinishing) {
            if (adShowDiloag.isShowing) {
                adShowDiloag.cancel()
            }
        }
    }

    /**
     * Every branch dismisses the dialog it just showed. A loaded ad is shown and the redirect
     * waits for onAdClosed. With no ad object, or an ad not yet loaded, it redirects at once.
     */
    fun showInterstitial() {
        showAdDailog()
        if (interstitial != null) {
            if (interstitial!!.isLoaded) {
                dismisAdDialog()
                interstitial!!.show()
            } else {
                dismisAdDialog()
                redirectM()
            }
        } else {
            dismisAdDialog()
            redirectM()
        }
    }

    //fb Native
    fun loadFb() {
        // The activity is the listener, so onError and onAdLoaded below receive this ad's result.
        val adId = Utils(activity).fbnadIdSingle()
        nativeAdFb = NativeAd(activity, adId)
        // Set a listener to get notified on changes or when the user interacts with the ad.
        nativeAdFb!!.setAdListener(this)
        // Initiate a request to load an ad.
        nativeAdFb!!.loadAd()
    }


    /**
     * On a Facebook native error, the native ad and the banner image are hidden and the
     * description is shown.
     */
    override fun onError(ad: Ad?, adError: AdError?) {
        mainadRelaFB.beGone()
        imageLayout.beGone()
        desLayout.beVisible()
    }

    /**
     * Shows the Facebook native ad only if the callback is for the current nativeAdFb, the
     * container exists and the banner has not taken the area. In each of those three rejected
     * cases, the description panel is shown instead.
     */
    override fun onAdLoaded(ad: Ad?) {
        mainadRelaFB.beVisible()
        if (nativeAdFb == null || nativeAdFb !== ad) {
            mainadRelaFB.beGone()
            imageLayout.beGone()
            desLayout.beVisible()
            return
        }
        if (findViewById<View>(R.id.native_ad_container) == null) {
            // Native ad container has not yet been created
            mainadRelaFB.beGone()
            imageLayout.beGone()
            desLayout.beVisible()
            return
        }

        if (alredyIn) {
            mainadRelaFB.beGone()
            imageLayout.beGone()
            desLayout.beVisible()
            return
        }


        // Unregister last ad
        nativeAdFb!!.unregisterView()

        nativeAdLayout!!.visibility = View.VISIBLE
        mainadRelaFB.beVisible()
        imageLayout.beGone()
        desLayout.beGone()

        // Add the Ad Choices icon
        if (adChoicesContainer != null) {
            // The AdChoices view is rebuilt each time and placed first in its container after the
            // old children are removed.
            adOptionsView = AdOptionsView(activity, nativeAdFb, nativeAdLayout)
            adChoicesContainer!!.removeAllViews()
            adChoicesContainer!!.addView(adOptionsView, 0)
        }

        // Inflating Native Ad into Container
        if (nativeAdLayout != null) {
            inflateAd(nativeAdFb!!, nativeAdLayout!!)
        }
        nativeAdFb!!.setOnTouchListener(StartActivityOnAdLoadedClosure2)
    }

    override fun onAdClicked(ad: Ad?) {
    }

    override fun onLoggingImpression(ad: Ad?) {
        // Ad impression logged callback
    }

    override fun onMediaDownloaded(ad: Ad?) {
        // Native ad finished downloading all assets
    }

    /**
     * Fills the Facebook native layout. The title shows the advertiser name. The call to action
     * stays INVISIBLE rather than GONE when the ad has none. Only the icon, the media and the
     * button are registered as clickable.
     */
    private fun inflateAd(nativeAd: NativeAd, adView: View) {
        val nativeAdIcon = adView.findViewById<MediaView>(R.id.native_ad_icon)
        val nativeAdTitle = adView.findViewById<TextView>(R.id.native_ad_title)
        val nativeAdBody = adView.findViewById<TextView>(R.id.native_ad_body)
        val sponsoredLabel = adView.findViewById<TextView>(R.id.native_ad_sponsored_label)
        val nativeAdSocialContext = adView.findViewById<TextView>(R.id.native_ad_social_context)
        val nativeAdCallToAction = adView.findViewById<Button>(R.id.native_ad_call_to_action)

        // Kept in a field because it is passed to registerViewForInteraction and added to the
        // clickable list below.
        this.nativeAdMedia = adView.findViewById(R.id.native_ad_media)
        nativeAdMedia!!.setListener(mediaViewListener)


        // Setting the Text
        nativeAdSocialContext.text = nativeAd.adSocialContext
        nativeAdCallToAction.text = nativeAd.adCallToAction
        nativeAdCallToAction.visibility = if (nativeAd.hasCallToAction()) View.VISIBLE else View.INVISIBLE
        nativeAdTitle.text = nativeAd.advertiserName
        nativeAdBody.text = nativeAd.adBodyText
        sponsoredLabel.setText(R.string.sponsored)


        // You can use the following to specify the clickable areas.
        val clickableViews = ArrayList<View>()
        clickableViews.add(nativeAdIcon)
        clickableViews.add(nativeAdMedia!!)
        clickableViews.add(nativeAdCallToAction)
        // Registers against the nativeAdLayout field rather than the adView parameter. onAdLoaded
        // passes that same layout as adView.
        nativeAd.registerViewForInteraction(
                nativeAdLayout, nativeAdMedia, nativeAdIcon, clickableViews)

        // Optional: tag views
        NativeAdBase.NativeComponentTag.tagView(nativeAdIcon, NativeAdBase.NativeComponentTag.AD_ICON)
        NativeAdBase.NativeComponentTag.tagView(nativeAdTitle, NativeAdBase.NativeComponentTag.AD_TITLE)
        NativeAdBase.NativeComponentTag.tagView(nativeAdBody, NativeAdBase.NativeComponentTag.AD_BODY)
        NativeAdBase.NativeComponentTag.tagView(nativeAdSocialContext, NativeAdBase.NativeComponentTag.AD_SOCIAL_CONTEXT)
        NativeAdBase.NativeComponentTag.tagView(nativeAdCallToAction, NativeAdBase.NativeComponentTag.AD_CALL_TO_ACTION)
    }

    /**
     * Each read builds a new listener instance. inflateAd reads it once per bound ad.
     */
    private val mediaViewListener: MediaViewListener
        get() = StartActivityGetMediaViewListenerClosure()


    //FB Interstitial
    internal fun loadInterstitialFB() {
        val adId = Utils(activity).fbadId()
        interstitialAdFB = com.facebook.ads.InterstitialAd(activity, adId)
        AdSettings.addTestDevice("fa3be27b-20b9-4d8d-9bf1-c9724a55c6fb")
        interstitialAdFB!!.setAdListener(object : InterstitialAdListener {
            // Only the dialog is closed here, with no redirect. Because isFbShowed is now true,
            // the next button tap redirects directly.
            override fun onInterstitialDismissed(ad: Ad) {
                dismisAdDialog()
            }

            override fun onError(ad: Ad, adError: AdError) {
                dismisAdDialog()
                if (Utils(activity).fId() != null) {
                    loadAndDisplayInterstial()
                }

            }

            override fun onAdLoaded(ad: Ad) {
                showInterstitialFB()
            }


            override fun onAdClicked(ad: Ad) {
                // Records the time of a click on this interstitial through Utils.
                Utils(activity).setLastTimef()
            }

            override fun onInterstitialDisplayed(ad: Ad) {}

            override fun onLoggingImpression(ad: Ad) {}
        })

        interstitialAdFB!!.loadAd()

    }

    /**
     * Every branch closes the dialog. isFbShowed is set only in the branch that actually shows the
     * ad, which requires the activity not to be finishing and the ad to be loaded.
     */
    fun showInterstitialFB() {
        if (!activity.isFinishing) {
            if (interstitialAdFB != null) {
                if (interstitialAdFB!!.isAdLoaded) {
                    dismisAdDialog()
                    isFbShowed = true
                    interstitialAdFB!!.show()
                } else {
                    dismisAdDialog()
                }
            } else {
                dismisAdDialog()
            }
        } else {
            dismisAdDialog()
        }
    }

    /**
     * Releases the Google native ad before the activity is torn down, then closes any remaining
     * progress dialog.
     */
    override fun onDestroy() {
        if (nativeAd != null) {
            nativeAd!!.destroy()
        }
        super.onDestroy()
        dismisAdDialog()
    }

    /**
     * The Google native ad is also released when the screen stops, so it is not held while the
     * screen is in the background.
     */
    override fun onStop() {
        super.onStop()
        if (nativeAd != null) {
            nativeAd!!.destroy()
        }
    }
}
