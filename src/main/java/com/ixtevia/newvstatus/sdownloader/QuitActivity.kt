/*
 * Shows an exit-confirmation screen with one native ad, trying a Facebook Audience Network ad
 * first and requesting a Google Mobile Ads unified native ad only when the Facebook request
 * reports an error. onCreate wires the two buttons and starts the Facebook load. The activity is
 * itself the Facebook listener, so onAdLoaded or onError decides what happens next. The two ads
 * share the screen through two containers, and whichever path shows its ad hides the other
 * container. The Google ad is kept in nativeAd so it can be destroyed when it is replaced, when
 * the activity stops and when it is destroyed.
 */
package com.ixtevia.newvstatus.sdownloader

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdOptionsView
import com.facebook.ads.MediaView
import com.facebook.ads.MediaViewListener
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdBase
import com.facebook.ads.NativeAdLayout
import com.facebook.ads.NativeAdListener
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.formats.NativeAdOptions
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.orhanobut.logger.Logger
import com.simplemobiletools.commons.extensions.beGone
import com.simplemobiletools.commons.extensions.beVisible
import com.ixtevia.newvstatus.R
import com.ixtevia.newvstatus.utils.Common
import com.ixtevia.newvstatus.utils.Utils

/**
 * Implements NativeAdListener so the Facebook ad created in loadFb reports back to this instance.
 * Only onError and onAdLoaded act; the other callbacks are empty.
 */
class QuitActivity : AppCompatActivity(), NativeAdListener {
    /**
     * Same object as this, passed to Utils and to the ad constructors as the Context.
     */
    val activity: AppCompatActivity = this
    /**
     * Assigned in onCreate; being lateinit, reading it before then throws.
     */
    internal lateinit var sharedPreferences: SharedPreferences

    internal var pref_name = Common.pref_name

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_quit)


        // Opened in private mode under the name taken from Common.
        sharedPreferences = getSharedPreferences(
            pref_name,
            MODE_PRIVATE
        )
        // Must be set here before any ad callback runs, because onError, onAdLoaded and
        // loadGoogleNative dereference it with !!.
        nativeAdLayout = findViewById(R.id.native_ad_container)
        // Can be null if the layout lacks the view; onAdLoaded checks for null before adding the
        // options view.
        adChoicesContainer =
            findViewById<View>(R.id.ad_choices_container) as LinearLayout?

        if (Utils(activity).fbnadIdSingle() != null) {
            // Only the Facebook request starts here. The Google ad is requested only from onError,
            // so with no Facebook id no ad is loaded on this screen.
            loadFb()
        }


        // "Yes" closes this screen without starting anything else.
        findViewById<TextView>(R.id.yes_button).setOnClickListener {
            finish()

        }
        findViewById<TextView>(R.id.no_button).setOnClickListener {
            // "No" opens MainActivitys and then finishes this screen, so going back from
            // MainActivitys does not return here.
            val intent = Intent(this@QuitActivity, MainActivitys::class.java)
            startActivity(intent)
            finish()
        }
    }

    /**
     * Shows the Google frame and hides the Facebook layout before the request is made. The ad is
     * bound later, inside the load callback.
     */
    fun loadGoogleNative() {
        val builder = AdLoader.Builder(this, Utils(activity).nadId())
        val frameLayout = findViewById<FrameLayout>(R.id.native_ad_containerG)
        frameLayout.beVisible()
        nativeAdLayout!!.beGone()

        // OnUnifiedNativeAdLoadedListener implementation.
        builder.forUnifiedNativeAd { unifiedNativeAd ->
            val adView =
                layoutInflater.inflate(
                    R.layout.native_single_start,
                    null
                ) as UnifiedNativeAdView
            // The view is filled first, then the frame is cleared and the new view added, so only
            // the newest ad view is ever in the frame.
            populateUnifiedNativeAdView(unifiedNativeAd, adView)
            findViewById<FrameLayout>(R.id.native_ad_containerG).removeAllViews()
            findViewById<FrameLayout>(R.id.native_ad_containerG).addView(adView)
        }
        // Video ads start muted.
        val videoOptions = VideoOptions.Builder()
            .setStartMuted(true)
            .build()
        val adOptions = NativeAdOptions.Builder()
            .setVideoOptions(videoOptions)
            .build()
        builder.withNativeAdOptions(adOptions)
        // A failed load is only logged: nothing is added to the Google frame and no other ad is
        // tried.
        val adLoader = builder.withAdListener(object : AdListener() {
            override fun onAdFailedToLoad(errorCode: Int) {
                Logger.e("err->" + errorCode)
            }
        }).build()
        adLoader.loadAd(AdRequest.Builder().build())

    }

    /**
     * Destroys the previously held Google ad, then binds the asset views of the
     * native_single_start layout. Each optional asset is hidden when the ad has no value for it.
     */
    private fun populateUnifiedNativeAdView(
        nativeAd: UnifiedNativeAd,
        adView: UnifiedNativeAdView
    ) {
        // Destroy the previous ad before replacing it.
        if (this.nativeAd != null) {
            this.nativeAd!!.destroy()
        }

        // Kept so the next load, onStop and onDestroy can destroy it.
        this.nativeAd = nativeAd

        // The asset views are registered on adView before setNativeAd at the end hands the ad to
        // these views, so this order must stay.
        adView.mediaView = adView.findViewById(R.id.ad_media)
        adView.headlineView = adView.findViewById(R.id.ad_headline)
        adView.callToActionView = adView.findViewById(R.id.ad_call_to_action)
        adView.iconView = adView.findViewById(R.id.ad_app_icon)
        adView.priceView = adView.findViewById(R.id.ad_price)
        adView.starRatingView = adView.findViewById(R.id.ad_stars)
        adView.storeView = adView.findViewById(R.id.ad_store)
        adView.advertiserView = adView.findViewById(R.id.ad_advertiser)
        (adView.headlineView as TextView).text = this.nativeAd!!.headline

        adView.mediaView.setMediaContent(this.nativeAd!!.mediaContent)

        // These assets aren't guaranteed to be in every UnifiedNativeAd, so it's important to
        // check before trying to display them.
        if (this.nativeAd!!.callToAction == null) {
            adView.callToActionView.visibility = View.GONE;
        } else {
            adView.callToActionView.visibility = View.VISIBLE;
            (adView.callToActionView as Button).text = this.nativeAd!!.getCallToAction();
        }


        if (this.nativeAd!!.getIcon() == null) {
            adView.iconView.visibility = View.GONE;
        } else {
            (adView.iconView as ImageView).setImageDrawable(
                this.nativeAd!!.getIcon().getDrawable()
            );
            adView.iconView.visibility = View.VISIBLE;
        }

        if (this.nativeAd!!.getPrice() == null) {
            adView.priceView.visibility = View.GONE;
        } else {
            adView.priceView.visibility = View.VISIBLE;
            (adView.priceView as TextView).text = this.nativeAd!!.getPrice();
        }

        if (this.nativeAd!!.getStore() == null) {
            adView.storeView.visibility = View.GONE;
        } else {
            adView.storeView.visibility = View.VISIBLE;
            (adView.storeView as TextView).text = this.nativeAd!!.getStore();
        }

        // The rating uses INVISIBLE rather than GONE, so its space stays in the layout when there
        // is no rating.
        if (this.nativeAd!!.getStarRating() == null) {
            adView.starRatingView.visibility = View.INVISIBLE;
        } else {
            (adView.starRatingView as RatingBar).rating =
                this.nativeAd!!.getStarRating()!!.toFloat();
            adView.starRatingView.visibility = View.VISIBLE;
        }

        // Reads the parameter, which after the assignment above is the same object as
        // this.nativeAd.
        if (nativeAd.getAdvertiser() == null) {
            adView.advertiserView.visibility = View.GONE;
        } else {
            (adView.advertiserView as TextView).text = nativeAd.getAdvertiser();
            adView.advertiserView.visibility = View.VISIBLE;
        }
        adView.setNativeAd(nativeAd);
    }


    /**
     * Creates a new Facebook ad from the single-ad id with this activity as listener. The result
     * arrives later in onAdLoaded or onError. Replacing nativeAdFb makes onAdLoaded ignore
     * callbacks from any earlier ad.
     */
    fun loadFb() {
        nativeAdFb = NativeAd(activity, Utils(activity).fbnadIdSingle())
        nativeAdFb!!.setAdListener(this)
        // Initiate a request to load an ad.
        nativeAdFb!!.loadAd()
    }

    /**
     * Facebook ad container found in onCreate. The Google ad uses a separate FrameLayout.
     */
    private var nativeAdLayout: NativeAdLayout? = null

    /**
     * Google ad currently shown; null until the first Google load.
     */
    var nativeAd: UnifiedNativeAd? = null
    private var nativeAdFb: NativeAd? = null
    private var adChoicesContainer: LinearLayout? = null
    /**
     * Recreated on each Facebook load and placed at the front of adChoicesContainer.
     */
    private var adOptionsView: AdOptionsView? = null
    /**
     * Assigned in inflateAd from the Facebook layout.
     */
    private var nativeAdMedia: MediaView? = null


    /**
     * Hides the Facebook container and, if a Google id is configured, falls back to the Google ad.
     */
    override fun onError(ad: Ad?, adError: AdError?) {
        nativeAdLayout!!.beGone()
        if (Utils(activity).nadId() != null) {
            loadGoogleNative()
        }
    }

    override fun onAdLoaded(p0: Ad?) {

        // Compares by equality with the current ad, so a late callback from an ad replaced by a
        // newer loadFb call is ignored.
        if (nativeAdFb == null || nativeAdFb != p0) {
            // Ignore callbacks for an ad other than the current one
            return
        }
        // Unregister last ad
        if (findViewById<View>(R.id.native_ad_container) == null) {

            // If the Facebook container is not in the current layout, nothing is shown.
            return
        }
        // Clears any views registered for an earlier display before inflateAd registers them
        // again.
        nativeAdFb!!.unregisterView()

        // Shows the Facebook container and hides the Google frame, so only one ad is visible.
        nativeAdLayout!!.visibility = View.VISIBLE
        findViewById<FrameLayout>(R.id.native_ad_containerG).beGone()

        // Add the AdOptionsView into the ad choices container.
        if (adChoicesContainer != null) {
            // The options view is built from the ad and its layout. The container is cleared
            // first, so repeated loads do not stack several option views.
            adOptionsView = AdOptionsView(activity, nativeAdFb, nativeAdLayout)
            adChoicesContainer!!.removeAllViews()
            adChoicesContainer!!.addView(adOptionsView, 0)
        }

        // Local copy so the null check smart-casts the mutable field.
        val layout = nativeAdLayout
        if (layout != null) {
            inflateAd(nativeAdFb!!, layout)
        }


        // On ACTION_DOWN this logs which component was touched by comparing the view id. Returning
        // false leaves the event unconsumed, so the SDK's click handling still runs.
        nativeAdFb!!.setOnTouchListener { view, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                val adComponentViewTag = view.id
                if (adComponentViewTag == R.id.native_ad_call_to_action) {
                    Log.e("FBN", "Call to action button clicked")
                } else {
                    if (adComponentViewTag == R.id.native_ad_media) {
                        Log.e("FBN", "Main image clicked")
                    } else {
                        Log.e("FBN", "Other ad component clicked")
                    }
                }
            }
            false
        }


    }

    /**
     * Binds the Facebook ad's text and media to views found inside adView, which onAdLoaded passes
     * as nativeAdLayout, then registers the clickable parts with the SDK.
     */
    private fun inflateAd(nativeAd: NativeAd, adView: View) {


        // Create native UI using the ad metadata.
        val nativeAdIcon =
            adView.findViewById<MediaView>(R.id.native_ad_icon)
        val nativeAdTitle =
            adView.findViewById<TextView>(R.id.native_ad_title)
        val nativeAdBody =
            adView.findViewById<TextView>(R.id.native_ad_body)
        val sponsoredLabel =
            adView.findViewById<TextView>(R.id.native_ad_sponsored_label)
        val nativeAdSocialContext =
            adView.findViewById<TextView>(R.id.native_ad_social_context)
        val nativeAdCallToAction =
            adView.findViewById<Button>(R.id.native_ad_call_to_action)
        nativeAdMedia = adView.findViewById<View>(R.id.native_ad_media) as MediaView?
        nativeAdMedia!!.setListener(getMediaViewListener())

        // Set the Text.
        nativeAdSocialContext.text = nativeAd.adSocialContext
        nativeAdCallToAction.text = nativeAd.adCallToAction
        // Uses INVISIBLE rather than GONE, so the button's space stays when the ad has no call to
        // action.
        nativeAdCallToAction.visibility =
            if (nativeAd.hasCallToAction()) View.VISIBLE else View.INVISIBLE
        // The title view shows the advertiser name, not a separate headline.
        nativeAdTitle.text = nativeAd.advertiserName
        nativeAdBody.text = nativeAd.adBodyText
        sponsoredLabel.setText(R.string.sponsored)


        // Create a list of clickable views
        val clickableViews: MutableList<View> = ArrayList()
        clickableViews.add(nativeAdIcon)
        clickableViews.add(nativeAdMedia!!)
        clickableViews.add(nativeAdCallToAction)


        // Register the icon, media and CTA button to listen for clicks.
        nativeAd.registerViewForInteraction(
            nativeAdLayout, nativeAdMedia, nativeAdIcon, clickableViews
        )

        // Optional: tag views
        NativeAdBase.NativeComponentTag.tagView(nativeAdIcon, NativeAdBase.NativeComponentTag.AD_ICON)
        // Tags each component view with its role for the SDK.
        NativeAdBase.NativeComponentTag.tagView(nativeAdTitle, NativeAdBase.NativeComponentTag.AD_TITLE)
        NativeAdBase.NativeComponentTag.tagView(nativeAdBody, NativeAdBase.NativeComponentTag.AD_BODY)
        NativeAdBase.NativeComponentTag.tagView(nativeAdSocialContext, NativeAdBase.NativeComponentTag.AD_SOCIAL_CONTEXT)
        NativeAdBase.NativeComponentTag.tagView(nativeAdCallToAction, NativeAdBase.NativeComponentTag.AD_CALL_TO_ACTION)


    }

    /**
     * Every media event is only logged under the tag FBN; none changes state.
     */
    private fun getMediaViewListener(): MediaViewListener {
        return object : MediaViewListener {
            override fun onVolumeChange(
                mediaView: MediaView,
                volume: Float
            ) {
                Log.e("FBN", "MediaViewEvent: Volume $volume")
            }

            override fun onPause(mediaView: MediaView) {
                Log.e("FBN", "MediaViewEvent: Paused")
            }

            override fun onPlay(mediaView: MediaView) {
                Log.e("FBN", "MediaViewEvent: Play")
            }

            override fun onFullscreenBackground(
                mediaView: MediaView
            ) {
                Log.e("FBN", "MediaViewEvent: FullscreenBackground")
            }

            override fun onFullscreenForeground(
                mediaView: MediaView
            ) {
                Log.e("FBN", "MediaViewEvent: FullscreenForeground")
            }

            override fun onExitFullscreen(mediaView: MediaView) {
                Log.e("FBN", "MediaViewEvent: ExitFullscreen")
            }

            override fun onEnterFullscreen(mediaView: MediaView) {
                Log.e("FBN", "MediaViewEvent: EnterFullscreen")
            }

            override fun onComplete(mediaView: MediaView) {
                Log.e("FBN", "MediaViewEvent: Completed")
            }
        }
    }


    /**
     * Clicks, impressions and media downloads need no action here.
     */
    override fun onAdClicked(p0: Ad?) {

    }

    override fun onLoggingImpression(p0: Ad?) {

    }

    override fun onMediaDownloaded(p0: Ad?) {

    }


    /**
     * Destroys the Google ad before the activity is torn down.
     */
    override fun onDestroy() {
        if (nativeAd != null) {
            nativeAd!!.destroy()
        }
        super.onDestroy()
    }

    /**
     * Also destroys the Google ad whenever the activity stops.
     */
    override fun onStop() {
        super.onStop()
        if (nativeAd != null) {
            nativeAd!!.destroy()
        }


    }
}
