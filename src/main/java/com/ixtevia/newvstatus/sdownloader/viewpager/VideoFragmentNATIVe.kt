/*
 * Shows a video detail screen that tries to fill a native ad slot from the Audience Network SDK
 * and falls back to the video area when no ad is available. onCreateView inflates the layout,
 * binds the video and native containers, then calls loadNatAd, which either starts an asynchronous
 * ad load or switches straight to the video. The SDK reports back through this fragment's listener
 * methods: onAdLoaded runs showNatAd and inflateAd to bind and register the ad, then shows the
 * native area, while onError shows the video instead. The ad, its container and the ad choices
 * container are fields set in loadNatAd and read later by the callbacks.
 */
package com.ixtevia.newvstatus.sdownloader.viewpager

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.Fragment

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
import com.orhanobut.logger.Logger
import com.simplemobiletools.commons.extensions.beGone
import com.simplemobiletools.commons.extensions.beVisible
import com.ixtevia.newvstatus.R
import com.ixtevia.newvstatus.retrofit.ApiInterface
import com.ixtevia.newvstatus.retrofit.ApiUtils
import com.ixtevia.newvstatus.utils.ConnectionDetector
import com.ixtevia.newvstatus.utils.Common
import com.ixtevia.newvstatus.utils.Utils

import retrofit2.Call

/**
 * The fragment is its own NativeAdListener: loadNatAd passes this to setAdListener, so load
 * results come back to onAdLoaded and onError here.
 */
class VideoFragmentNATIVe : Fragment(),
    NativeAdListener {


    private var mView: View? = null
    private var mAPIService: ApiInterface? = null

    internal lateinit var call: Call<String>
    var idd: Int = 0
    var type: String = ""
    var typeName: String = ""
    /**
     * Defaults to 1 but onCreateView overwrites it from the arguments, where Bundle.getInt gives 0
     * if the key is absent.
     */
    var whereFrom: Int = 1

    internal lateinit var cd: ConnectionDetector

    companion object {
        /**
         * Name of the private SharedPreferences file opened in onCreateView.
         */
        val mypreference = Common.pref_name
    }

    internal lateinit var sharedpreferences: SharedPreferences

    /**
     * Null until loadNatAd finds a placement id; showNatAd draws nothing while it is null, not yet
     * loaded or invalidated.
     */
    private var nativeAd: NativeAd? = null
    /**
     * Looked up and hidden in loadNatAd, made visible in showNatAd, and used as the registration
     * root in inflateAd.
     */
    private var nativeAdLayout: NativeAdLayout?=null
    private var adChoicesContainer: LinearLayout? = null
    private var adOptionsView: AdOptionsView? = null
    /**
     * Assigned in inflateAd from the layout each time an ad is bound.
     */
    private var nativeAdMedia: MediaView? = null


    /**
     * Both containers must be assigned before loadNatAd runs, because its no-id branch and the ad
     * callbacks toggle them; onCreateView assigns them inside apply just before that call.
     */
    lateinit var videoRelative: RelativeLayout
    lateinit var nativeRelative: RelativeLayout


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        try {

            // Keeps layout changes here from animating parent containers; the catch covers a null
            // container or one without a layoutTransition, so view creation still goes on.
            container!!.layoutTransition.setAnimateParentHierarchy(false)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // requireArguments throws if the fragment was created without an arguments bundle.
        whereFrom = requireArguments().getInt("whereFrom")

        sharedpreferences = requireActivity().getSharedPreferences(
            mypreference,
            Context.MODE_PRIVATE
        )
        mAPIService = ApiUtils.getAPIService(context)
        cd = ConnectionDetector(context)

        // attachToRoot is false because the fragment manager attaches the returned view itself.
        val view =
            inflater.inflate(
                R.layout.detail_video_full,
                container,
                false
            ).apply {
                videoRelative = findViewById(R.id.videoRelative)
                nativeRelative = findViewById(R.id.nativeRelative)

                // Runs inside apply, so this is the freshly inflated root view that the ad views
                // are looked up in.
                loadNatAd(this)
            }

        if (requireArguments().getBoolean("should_init_fragment", true)) {
        }



        return view
    }

    /**
     * Hides the ad container, then either starts an ad load whose result arrives later in a
     * callback, or, when no placement id is returned, shows the video and hides the native area at
     * once.
     */
    fun loadNatAd(rootView: View) {
        nativeAdLayout = rootView.findViewById(R.id.native_ad_container)
        // Stays hidden until showNatAd has bound an ad, so an empty ad frame is never shown during
        // loading.
        nativeAdLayout!!.visibility = View.GONE


        adChoicesContainer = rootView.findViewById(R.id.ad_choices_container)

        if (Utils(requireActivity()).fbnadIdSingle()!= null) {


            nativeAd = NativeAd(
                requireActivity(),
                Utils(requireActivity()).fbnadIdSingle()
            )

            AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");


            // The listener is set before loadAd so that the load result reaches this fragment.
            nativeAd!!.setAdListener(this)

            if (nativeAd != null) {
                if (nativeAd!!.isAdLoaded) {
                    return
                }
            }

            // Asynchronous; the outcome arrives in onAdLoaded or onError.
            nativeAd!!.loadAd()

        }
        else {

            videoRelative.beVisible()
            nativeRelative.beGone()

        }
    }

    /**
     * Called from onAdLoaded. Returns without changes if the ad is missing, not loaded or
     * invalidated, or if the layout was not found; otherwise it rebinds the ad into
     * nativeAdLayout.
     */
    fun showNatAd() {

        if (nativeAd != null) {
            if (nativeAd!!.isAdLoaded) {
                if (nativeAd!!.isAdInvalidated) {
                    return
                }
                Logger.e("SHowwwwwwwwwwwwwed")

                if (nativeAdLayout == null) return

                // Drops earlier view registrations before inflateAd registers the current views
                // again.
                nativeAd!!.unregisterView()
                nativeAdLayout!!.visibility = View.VISIBLE
                if (adChoicesContainer != null) {
                    adOptionsView = AdOptionsView(requireActivity(), nativeAd, nativeAdLayout)
                    // Cleared first so repeated calls keep a single AdOptionsView at index 0
                    // rather than stacking copies.
                    adChoicesContainer!!.removeAllViews()
                    adChoicesContainer!!.addView(adOptionsView, 0)
                }
                if (nativeAdLayout != null)
                    inflateAd(nativeAd!!, nativeAdLayout!!)


                // Logs which component was pressed on ACTION_DOWN; for example, a press on
                // native_ad_media logs "Main image clicked".
                nativeAd!!.setOnTouchListener(object : View.OnTouchListener {
                    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
                        if (event!!.getAction() == MotionEvent.ACTION_DOWN) {
                            when (view!!.getId()) {
                                R.id.native_ad_call_to_action -> {
                                    //call to action button clicked
                                    Log.e("FBN", "Call to action button clicked");
                                }
                                R.id.native_ad_media -> {
                                    //main image clicked
                                    Log.e("FBN", "Main image clicked");
                                }
                                else -> //other component clicked
                                    Log.e("FBN", "Other ad component clicked");
                            }
                        }
                        // Returning false leaves the touch unconsumed, so the SDK's own click
                        // handling still runs.
                        return false
                    }
                })

            }

        }


    }


    override fun onLoggingImpression(ad: Ad?) {

    }

    override fun onAdClicked(ad: Ad?) {
        Logger.e("onAdClicked------" + "onAdClicked")

    }

    /**
     * Same outcome as having no placement id: the video is shown and the native area hidden.
     */
    override fun onError(ad: Ad?, adError: AdError?) {
        Logger.e("errrrFBN------" + "" + adError?.errorMessage)

        videoRelative.beVisible()
        nativeRelative.beGone()
    }

    override fun onAdLoaded(ad: Ad?) {
        Logger.e("onAdLoaded------" + "onAdLoaded")
        // Skips all view work once the fragment is detached, since showNatAd calls
        // requireActivity, which throws in that state.
        if (!isAdded) return

        showNatAd()

        // The visibility swap happens after showNatAd, whether or not it bound the ad.
        videoRelative.beGone()
        nativeRelative.beVisible()
    }

    override fun onMediaDownloaded(ad: Ad?) {
    }


    /**
     * Fills the ad views under adView from the NativeAd fields and registers them with the SDK;
     * each id must exist in that layout, because the lookups are used without null checks.
     */
    private fun inflateAd(nativeAd: NativeAd, adView: View) {
        // Get references to the views
        val nativeAdIcon = adView.findViewById<MediaView>(R.id.native_ad_icon)
        val nativeAdTitle = adView.findViewById<TextView>(R.id.native_ad_title)
        val nativeAdBody = adView.findViewById<TextView>(R.id.native_ad_body)
        val sponsoredLabel = adView.findViewById<TextView>(R.id.native_ad_sponsored_label)
        val nativeAdSocialContext =
            adView.findViewById<TextView>(R.id.native_ad_social_context)
        val nativeAdCallToAction =
            adView.findViewById<Button>(R.id.native_ad_call_to_action)

        nativeAdMedia = adView.findViewById(R.id.native_ad_media)
        nativeAdMedia!!.setListener(mediaViewListener)
        // Set the Text.
        nativeAdSocialContext.setText(nativeAd.adSocialContext)
        nativeAdCallToAction.setText(nativeAd.adCallToAction)
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
        // there is no call to action.
        nativeAdCallToAction.visibility =
            if (nativeAd.hasCallToAction()) View.VISIBLE else View.INVISIBLE
        nativeAdTitle.setText(nativeAd.advertiserName)
        nativeAdBody.setText(nativeAd.adBodyText)
        sponsoredLabel.setText(R.string.sponsored)

        // Only the icon, the media and the call to action button are made clickable; the title and
        // body are not.
        val clickableViews: MutableList<View> = ArrayList()
        clickableViews.add(nativeAdIcon)
        clickableViews.add(nativeAdMedia!!)
        clickableViews.add(nativeAdCallToAction)
        // Register the icon, media and CTA button to listen for clicks.
        nativeAd.registerViewForInteraction(nativeAdLayout, nativeAdMedia, nativeAdIcon, clickableViews);
        // Tags each view with its component role for the SDK.
        NativeAdBase.NativeComponentTag.tagView(
            nativeAdIcon,
            NativeAdBase.NativeComponentTag.AD_ICON
        )
        NativeAdBase.NativeComponentTag.tagView(
            nativeAdTitle,
            NativeAdBase.NativeComponentTag.AD_TITLE
        )
        NativeAdBase.NativeComponentTag.tagView(
            nativeAdBody,
            NativeAdBase.NativeComponentTag.AD_BODY
        )
        NativeAdBase.NativeComponentTag.tagView(
            nativeAdSocialContext,
            NativeAdBase.NativeComponentTag.AD_SOCIAL_CONTEXT
        )
        NativeAdBase.NativeComponentTag.tagView(
            nativeAdCallToAction,
            NativeAdBase.NativeComponentTag.AD_CALL_TO_ACTION
        )
    }

    // Logs the media view events of the native ad
    private val mediaViewListener: MediaViewListener
        get() = object : MediaViewListener {
            // A getter, so each read builds a new listener; inflateAd reads it once per binding,
            // and every callback only logs under the FBN tag.
            override fun
                    onPlay(mediaView: MediaView) {
                Log.e("FBN", "MediaViewEvent: Play");
            }

            override fun
                    onVolumeChange(mediaView: MediaView, volume: Float) {
                Log.e("FBN", "MediaViewEvent: Volume $volume");
            }

            override fun
                    onPause(mediaView: MediaView) {
                Log.e("FBN", "MediaViewEvent: Paused");
            }

            override fun
                    onComplete(mediaView: MediaView) {
                Log.e("FBN", "MediaViewEvent: Completed");
            }

            override fun
                    onEnterFullscreen(mediaView: MediaView) {
                Log.e("FBN", "MediaViewEvent: EnterFullscreen");
            }

            override fun
                    onExitFullscreen(mediaView: MediaView) {
                Log.e("FBN", "MediaViewEvent: ExitFullscreen");
            }

            override fun
                    onFullscreenBackground(mediaView: MediaView) {
                Log.e("FBN", "MediaViewEvent: FullscreenBackground");
            }

            override fun
                    onFullscreenForeground(mediaView: MediaView) {
                Log.e("FBN", "MediaViewEvent: FullscreenForeground");
            }
        }

    /**
     * These lifecycle overrides only call through to the superclass.
     */
    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()


    }

    override fun onDestroy() {
        super.onDestroy()

    }

}
