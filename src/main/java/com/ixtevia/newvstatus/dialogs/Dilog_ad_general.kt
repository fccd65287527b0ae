/*
 * Shows a confirm dialog with an HTML message, an optional title and cancel/ok buttons that
 * forward to OnButtonClick, and loads a native ad into a container that stays hidden until the ad
 * arrives. In onCreate the ad is requested with the dialog as its listener. onAdLoaded then checks
 * that the callback is for that same ad, reveals the container, adds the AdOptionsView, and calls
 * inflateAd to bind the ad's text and register the clickable views. While the dialog is up, the
 * host activity's requested orientation is locked to NOSENSOR and the earlier value is kept in a
 * field. onStop writes that value back.
 */
package com.ixtevia.newvstatus.dialogs

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdOptionsView
import com.facebook.ads.AdSettings
import com.facebook.ads.MediaView
import com.facebook.ads.MediaViewListener
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdBase
import com.facebook.ads.NativeAdLayout
import com.facebook.ads.NativeAdListener
import com.ixtevia.newvstatus.R
import com.ixtevia.newvstatus.utils.Utils
import java.util.ArrayList

/**
 * c is the hosting activity; it supplies the context for Utils and the ad, and its requested
 * orientation is changed and later restored by this dialog.
 */
class Dilog_ad_general(
    var c: Activity,
    internal var title: String?,
    internal var msg: String?
) : Dialog(c),
    NativeAdListener {

    private var nativeAd: NativeAd? = null
    private var adChoicesContainer: LinearLayout? = null
    private var adOptionsView: AdOptionsView? = null
    private var nativeAdLayout: NativeAdLayout? = null
    private var nativeAdMedia: MediaView? = null


    /**
     * The activity's requested orientation from before the lock; it is 0 until onCreate or onStart
     * captures it, and onStop writes it back.
     */
    private var originalScreenOrientationFlag: Int = 0

    private var onButtonClick: OnButtonClick? = null

    interface OnButtonClick {
        fun onCancelButtonClick()
        fun onOkButtonClick()
    }

    /**
     * Must be called before either button is tapped, because both click handlers call the listener
     * with !!, so a null listener throws.
     */
    fun setListener(onButtonClick: OnButtonClick?) {
        this.onButtonClick = onButtonClick
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_ad_general)

        if (c != null) {
            // Saves the current orientation first so onStop can restore it after the lock below.
            originalScreenOrientationFlag = c!!.requestedOrientation
            c!!.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_NOSENSOR
        }

        nativeAdLayout = findViewById(R.id.native_ad_container)
        // GONE removes the container from layout, so a load that never succeeds leaves no reserved
        // space in the dialog.
        nativeAdLayout!!.visibility = View.GONE
        adChoicesContainer = findViewById(R.id.ad_choices_container)

        // The ad is requested only when Utils returns a non-null id; the dialog registers itself
        // as listener, so the result arrives in onAdLoaded or onError.
        if (Utils(c as Context).fbnadIdSingle() != null) {
            nativeAd = NativeAd(c as Context, Utils(c as Context).fbnadIdSingle())
            AdSettings.addTestDevice("ac5df8bd-5ec7-43b4-a4ff-532c9b5d2887")
            nativeAd!!.setAdListener(this)
            nativeAd!!.loadAd()
        }
        if (msg != null) {
            // FROM_HTML_MODE_LEGACY exists only from API 24 (N); older devices use the
            // one-argument form instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                findViewById<TextView>(R.id.message)!!.text =
                    Html.fromHtml(msg, Html.FROM_HTML_MODE_LEGACY)
            } else {
                findViewById<TextView>(R.id.message)!!.text = Html.fromHtml(msg)
            }
        }

        // A null or empty title keeps whatever title text the layout already defines.
        if (!(title == null || title!!.isEmpty())) {
            findViewById<TextView>(R.id.title_dialog).text = title
        }


        findViewById<View>(R.id.cancel).setOnClickListener {
            onButtonClick!!.onCancelButtonClick()
        }


        findViewById<View>(R.id.ok).setOnClickListener {
            onButtonClick!!.onOkButtonClick()
        }

    }

    override fun onStart() {
        super.onStart()
        // onStart runs on every show. If onCreate already saved PORTRAIT and set NOSENSOR, this
        // check sees NOSENSOR and skips, so the saved PORTRAIT is not overwritten with NOSENSOR.
        if (c.requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_NOSENSOR) {
            originalScreenOrientationFlag = c.requestedOrientation
            c.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_NOSENSOR
        }
    }

    override fun onStop() {
        // Restores the pre-lock orientation before the dialog stops.
        c.requestedOrientation = originalScreenOrientationFlag
        super.onStop()
    }

    override fun onAdClicked(ad: Ad?) {
        Log.e("onAdClicked------", "onAdClicked")
    }

    override fun onError(ad: Ad?, error: AdError?) {
        Log.e("errrrFBN------", error?.errorMessage)
    }

    override fun onMediaDownloaded(p0: Ad?) {

    }

    override fun onAdLoaded(ad: Ad?) {
        Log.e("onAdLoaded------", "onAdLoaded")
        // Ignores callbacks for any ad object other than the one this dialog created.
        if (this.nativeAd == null || nativeAd !== ad) {
            return
        }

        // Stops if the dialog's content view has no ad container to render into.
        if (findViewById<View>(R.id.native_ad_container) == null) {
            return
        }
        // Unregister last ad
        this.nativeAd!!.unregisterView()

        // Setup self rendering view
        nativeAdLayout!!.visibility = View.VISIBLE
        // Clears the choices container before inserting the options view at index 0, so repeated
        // loads leave only one options view there.
        if (adChoicesContainer != null) {
            adOptionsView = AdOptionsView(c, nativeAd, nativeAdLayout)
            adChoicesContainer!!.removeAllViews()
            adChoicesContainer!!.addView(adOptionsView, 0)
        }


        if (nativeAdLayout != null) {
            inflateAd(nativeAd!!, nativeAdLayout!!)
        }


        // Only logs which component was pressed. Returning false leaves the touch unconsumed, so
        // the views' normal click handling still runs.
        nativeAd!!.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(view: View, event: MotionEvent): Boolean {
                if (event.action == MotionEvent.ACTION_DOWN) {
                    when (view.id) {
                        R.id.native_ad_call_to_action -> Log.e("FBN", "Call to action button clicked")
                        R.id.native_ad_media -> Log.e("FBN", "Main image clicked")
                        else -> Log.e("FBN", "Other ad component clicked")
                    }
                }
                return false
            }
        })
    }


    /**
     * Binds the ad's social context, call-to-action, advertiser name and body text to the views
     * under adView. Only the icon, media and call-to-action views are registered as clickable; the
     * title, body and social context are just tagged.
     */
    private fun inflateAd(nativeAd: NativeAd, adView: View) {

        val nativeAdIcon = adView.findViewById<MediaView>(R.id.native_ad_icon)
        val nativeAdTitle = adView.findViewById<TextView>(R.id.native_ad_title)
        val nativeAdBody = adView.findViewById<TextView>(R.id.native_ad_body)
        val sponsoredLabel = adView.findViewById<TextView>(R.id.native_ad_sponsored_label)
        val nativeAdSocialContext = adView.findViewById<TextView>(R.id.native_ad_social_context)
        val nativeAdCallToAction = adView.findViewById<Button>(R.id.native_ad_call_to_action)

        // MediaView that plays the video.
        nativeAdMedia = adView.findViewById(R.id.native_ad_media)
        nativeAdMedia!!.setListener(mediaViewListener)

        // Set the text for these UI elements. The ad's headline, text link, and the button text.
        nativeAdSocialContext.text = nativeAd.adSocialContext
        nativeAdCallToAction.text = nativeAd.adCallToAction
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.visibility = if (nativeAd.hasCallToAction()) View.VISIBLE else View.INVISIBLE
        nativeAdTitle.text = nativeAd.advertiserName
        nativeAdBody.text = nativeAd.adBodyText
        sponsoredLabel.setText(R.string.sponsored)

        // Define which views can be clicked to trigger the ad action
        val clickableViews = ArrayList<View>()
        clickableViews.add(nativeAdIcon)
        clickableViews.add(nativeAdMedia!!)
        clickableViews.add(nativeAdCallToAction)

        // Registration uses the nativeAdLayout field as container; onAdLoaded passes that same
        // view in as adView.
        nativeAd.registerViewForInteraction(
                nativeAdLayout,
                nativeAdMedia,
            nativeAdIcon,
                clickableViews)

        // Tag each view with the ad component it shows
        NativeAdBase.NativeComponentTag.tagView(nativeAdIcon, NativeAdBase.NativeComponentTag.AD_ICON)
        NativeAdBase.NativeComponentTag.tagView(nativeAdTitle, NativeAdBase.NativeComponentTag.AD_TITLE)
        NativeAdBase.NativeComponentTag.tagView(nativeAdBody, NativeAdBase.NativeComponentTag.AD_BODY)
        NativeAdBase.NativeComponentTag.tagView(nativeAdSocialContext, NativeAdBase.NativeComponentTag.AD_SOCIAL_CONTEXT)
        NativeAdBase.NativeComponentTag.tagView(nativeAdCallToAction, NativeAdBase.NativeComponentTag.AD_CALL_TO_ACTION)


    }


    /**
     * Because this is a getter, each read builds a new listener object; every callback in it only
     * logs the media event.
     */
    private val mediaViewListener: MediaViewListener
        get() = object : MediaViewListener {
            override fun onVolumeChange(mediaView: MediaView, volume: Float) {
                Log.e("FBN", "MediaViewEvent: Volume $volume")
            }

            override fun onPause(mediaView: MediaView) {
                Log.e("FBN", "MediaViewEvent: Paused")
            }

            override fun onPlay(mediaView: MediaView) {
                Log.e("FBN", "MediaViewEvent: Play")
            }

            override fun onFullscreenBackground(mediaView: MediaView) {
                Log.e("FBN", "MediaViewEvent: FullscreenBackground")
            }

            override fun onFullscreenForeground(mediaView: MediaView) {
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


    override fun onLoggingImpression(p0: Ad?) {

    }
}
