/*
 * Shows one saved status entry (text, image, video or GIF) chosen by the intent's "action" extra,
 * and lets the user share, re-share or delete the file behind it. onCreate reads the extras,
 * toggles which content view is visible and wires three buttons to sharemsg, shareAll and
 * showAlert_DialogDelete, which all work on the same path held in Data and videoUrl. A native ad
 * banner is loaded in parallel: a Google unified native ad is tried first, and the Google and
 * Facebook loaders hand off to each other on failure through the shared adFailed counter. onResume
 * and onPause adjust the video player's global orientation settings, and onDestroy releases the
 * last Google ad.
 */
package com.ixtevia.newvstatus.sdownloader

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider

import cn.jzvd.Jzvd
import cn.jzvd.JzvdStd

import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdOptionsView
import com.facebook.ads.MediaView
import com.facebook.ads.MediaViewListener
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdBase
import com.facebook.ads.NativeAdLayout
import com.facebook.ads.NativeAdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.formats.NativeAdOptions
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.simplemobiletools.commons.extensions.beGone
import com.simplemobiletools.commons.extensions.beVisible
import com.ixtevia.newvstatus.CustomMedia.JZMediaExo
import com.ixtevia.newvstatus.R
import com.ixtevia.newvstatus.dialogs.CommonDialog
import com.ixtevia.newvstatus.retrofit.ApiInterface
import com.ixtevia.newvstatus.retrofit.ApiUtils
import com.ixtevia.newvstatus.sdownloader.utils.KTUtils
import com.ixtevia.newvstatus.utils.Common
import com.ixtevia.newvstatus.utils.ConnectionDetector
import com.ixtevia.newvstatus.utils.GlideApp
import com.ixtevia.newvstatus.utils.Utils

import java.io.File
import java.util.ArrayList
import java.util.Random

import retrofit2.Call

/**
 * Registers itself as the Facebook NativeAdListener, so loadFb can pass this to the ad and receive
 * onAdLoaded and onError here.
 */
class AllDownloadActivity : AppCompatActivity(), NativeAdListener {
    /**
     * Current Facebook native ad; onAdLoaded compares the delivered ad with this field and ignores
     * any other instance.
     */
    private var nativeAd: NativeAd? = null
    private var nativeAdMedia: com.facebook.ads.MediaView? = null
    private lateinit var adOptionsView: AdOptionsView
    private var nativeAdLayout: NativeAdLayout? = null
    /**
     * Most recently shown Google native ad, kept so it can be destroyed when replaced or when the
     * activity ends.
     */
    var currentNativeAd: com.google.android.gms.ads.formats.UnifiedNativeAd? = null
    private var adChoicesContainer: LinearLayout? = null
    internal lateinit var nestedScroll: ScrollView
    internal lateinit var relativeHeader: RelativeLayout
    internal lateinit var imgClose: ImageView
    internal lateinit var txtUserFullName: TextView
    internal lateinit var relativeDataDetails: RelativeLayout
    internal lateinit var txtText: org.sufficientlysecure.htmltextview.HtmlTextView
    internal lateinit var relativeContent: RelativeLayout
    internal lateinit var imgMainImage: ImageView
    internal lateinit var txtGif: TextView
    internal lateinit var imgWhatsApp: ImageView
    internal lateinit var imgViewDownload: ImageView
    /**
     * Path or text from the "url" extra; for TEXT_TYPE it is shown as HTML text, and for the other
     * types it is loaded as media and treated as a local file path by share and delete.
     */
    internal lateinit var Data: String
    internal lateinit var VideoThumb: String
    internal var activity: AppCompatActivity? = null
    internal lateinit var cd: ConnectionDetector
    /**
     * Read from preferences with a default of 1 when the key is absent.
     */
    internal var displayad: Int = 0
    internal var commentCount = 1
    internal lateinit var call: Call<String>
    private lateinit var mAPIService: ApiInterface
    internal lateinit var sharedpreferences: SharedPreferences
    var videoId: Int = 0
    /**
     * Holds the orientation requested before onCreate locks the screen to NOSENSOR.
     */
    private var originalScreenOrientationFlag: Int = 0
    internal var ActionType: Int = 0
    /**
     * Same value as Data after onCreate; both share methods build their File from it.
     */
    var videoUrl: String? = ""
    var type = ""

    /**
     * Failure count shared by both ad networks, so the Google-to-Facebook fallback chain stops
     * once the total passes 2.
     */
    var adFailed = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_alldownload)
        activity = this
        // Every preference read in this class goes through the file named by mypreference.
        sharedpreferences = getSharedPreferences(mypreference, Context.MODE_PRIVATE)
        mAPIService = ApiUtils.getAPIService(activity)

        cd = ConnectionDetector(activity)
        displayad = sharedpreferences.getInt("displayad", 1)

        if (activity != null) {
            // The current request is saved before it is replaced, so the value prior to the lock
            // is kept.
            originalScreenOrientationFlag = requestedOrientation
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_NOSENSOR
        }


        nativeAdLayout = findViewById<NativeAdLayout>(R.id.native_ad_container)
        // The Facebook ad layout starts hidden and only becomes visible in onAdLoaded, so an empty
        // ad frame is never shown.
        nativeAdLayout!!.visibility = View.GONE
        adChoicesContainer = findViewById<LinearLayout>(R.id.ad_choices_container)

         // With no Google ad unit id, no ad is requested at all, because the Facebook loader is
         // only reached from a Google failure.
         if(Utils(activity).nadId() != null){
            loadGoogleNative()
        }

        // Both extras are assigned to non-null lateinit properties, so the caller must supply
        // "url" and "thumb".
        Data = intent.getStringExtra("url")
        VideoThumb = intent.getStringExtra("thumb")


        nestedScroll = findViewById<ScrollView>(R.id.nestedScroll)

        relativeHeader = findViewById<RelativeLayout>(R.id.relativeHeader)


        imgClose = findViewById<ImageView>(R.id.imgClose)
        txtUserFullName = findViewById<TextView>(R.id.txtUserFullName)
        relativeDataDetails = findViewById<RelativeLayout>(R.id.relativeDataDetails)
        relativeContent = findViewById<RelativeLayout>(R.id.relativeContent)
        txtText = findViewById<org.sufficientlysecure.htmltextview.HtmlTextView>(R.id.txtText)
        imgMainImage = findViewById<ImageView>(R.id.imgMainImage)
        txtGif = findViewById<TextView>(R.id.txtGif)
        imgWhatsApp = findViewById<ImageView>(R.id.imgWhatsApp)
        imgViewDownload = findViewById<ImageView>(R.id.imgViewDownload)
        imgClose.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                onBackPressed()
            }
        })
        txtUserFullName.text = intent.getStringExtra("name")

        videoUrl = Data
        ActionType = intent.getIntExtra("action", 0)
        // Exactly one branch runs per known action value; for an unknown value no branch runs and
        // the views keep their layout defaults.
        if (ActionType == TEXT_TYPE) {
            val rnd = Random()
            val colorr = Color.argb(255, rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256))
            // The background comes from KTUtils.color(); the random colour built on the line above
            // is not applied anywhere.
            relativeContent.setBackgroundColor(KTUtils.color())
            txtText.visibility = View.VISIBLE
            imgMainImage.visibility = View.GONE
            txtGif.visibility = View.GONE
            findViewById<RelativeLayout>(R.id.vdolayout).visibility = View.GONE
            txtText.text = Data
        } else if (ActionType == IMAGE_TYPE) {
            type = "image/*"

            txtText.visibility = View.GONE
            txtGif.visibility = View.GONE
            findViewById<RelativeLayout>(R.id.vdolayout).visibility = View.GONE
            imgMainImage.visibility = View.VISIBLE
            // Images are loaded at IMMEDIATE priority, and a grey placeholder is shown if loading
            // fails.
            GlideApp.with(activity as AllDownloadActivity)
                    .load(Data)
                    .error(R.drawable.default_gray_image_behaviour)
                    .priority(Priority.IMMEDIATE)
                    .into(imgMainImage)
        } else if (ActionType == VIDEO_TYPE) {
            type = "video/*"

            imgMainImage.visibility = View.GONE
            txtGif.visibility = View.GONE
            findViewById<RelativeLayout>(R.id.vdolayout).visibility = View.VISIBLE
            txtText.visibility = View.GONE
            // Sets up the player with the path, the app name as title and screen mode 0, using the
            // ExoPlayer-based media engine class; the thumbnail is then loaded into the player's
            // poster view.
            findViewById<JzvdStd>(R.id.jz_video).setUp(videoUrl, this!!.resources.getString(R.string.app_name), 0, JZMediaExo::class.java)
            Glide.with(activity as AllDownloadActivity).load(VideoThumb).into(findViewById<JzvdStd>(R.id.jz_video).posterImageView)
        } else if (ActionType == GIF_TYPE) {
            type = "image/*"

            txtText.visibility = View.GONE
            imgMainImage.visibility = View.VISIBLE
            txtGif.visibility = View.GONE
            findViewById<RelativeLayout>(R.id.vdolayout).visibility = View.GONE
            // asGif makes the loader decode animated frames, so the GIF plays in the same
            // ImageView that still images use.
            GlideApp.with(activity!!).asGif().load(Data).into(imgMainImage)
        }

        // This button shares through the one hard-coded messaging package only, while the download
        // button below opens the general share chooser.
        findViewById<LinearLayout>(R.id.linearWhatsApp).setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(view: View) {
                        sharemsg()
                    }
                }
        )

        findViewById<LinearLayout>(R.id.linearDownload).setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(view: View) {
                        shareAll()
                    }
                }
        )

        // Deletion always goes through a confirmation dialog; the file is only touched in its
        // positive callback.
        findViewById<LinearLayout>(R.id.linearDelete).setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(view: View) {
                        showAlert_DialogDelete(activity!!, activity!!.getString(R.string.delete), activity!!.getString(R.string.r_u_sure_delete))
                    }
                }
        )
    }

    /**
     * The dialog uses "no" as the negative button and "yes" as the positive one, and tapping
     * outside it does not close it.
     */
    fun showAlert_DialogDelete(context: Context, title: String, message: String) {
        val commonDialog = CommonDialog(context, title, message, activity!!.getString(R.string.no_s), activity!!.getString(R.string.yes_s), false, false, false)
        commonDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        commonDialog.setCanceledOnTouchOutside(false)
        commonDialog.setListener(object : CommonDialog.OnButtonClick {
            override fun onPositiveButtonClick() {
                val fileData = File(Data)
                // All three checks must pass (the path exists, is a regular file and is writable);
                // otherwise the dialog just closes and nothing is deleted.
                if (fileData.exists()) {
                    if (fileData.isFile) {
                        if (fileData.canWrite()) {
                            // Sets a flag in Utils before finishing, so another screen can read it
                            // after this activity closes.
                            Utils(activity).setisDeletPressed(true)
                            Toast.makeText(activity, activity!!.getString(R.string.delete_sucess), Toast.LENGTH_SHORT).show()
                            fileData!!.delete()
                            finish()
                        }
                    }
                }
                commonDialog.dismiss()
            }

            override fun onNegativeButtonClick() {

                commonDialog.dismiss()
            }
        })

        commonDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        commonDialog.show()
    }

    /**
     * The shared text is built from two string resources with the sharing URL from Utils between
     * them, for example "line1\n \n\n<url>\n\nline2\n".
     */
    fun sharemsg() {
        val instantLinkIs = activity!!.getString(R.string.download_app_status_daily) + "\n"
        val sareEducate = activity!!.getString(R.string.download_app_status_daily_add) + "\n"
        val msgHtml = "$instantLinkIs \n\n${Utils(activity).getsharingurl()}\n\n$sareEducate"
        // A null launch intent means the target package is not installed, and an error dialog is
        // shown instead of sharing.
        val launchIntent = activity!!.packageManager.getLaunchIntentForPackage("com.whatsapp")
        if (launchIntent != null) {
            val file = File(videoUrl)
            if (file.exists()) {
                // The authority is the package name plus ".provider", so it must match a
                // FileProvider declared under that name; the resulting content URI lets the
                // receiving app read the file without direct file-path access.
                val uri = FileProvider.getUriForFile(activity!!, activity!!.packageName + ".provider", file)
                val shareIntent = Intent()
                shareIntent.action = Intent.ACTION_SEND
                shareIntent.setPackage("com.whatsapp")
                shareIntent.type = type
                shareIntent.putExtra(Intent.EXTRA_TEXT, msgHtml)
                shareIntent.putExtra(Intent.EXTRA_TITLE, this!!.resources.getString(R.string.app_name))
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
                activity!!.startActivity(shareIntent)
            } else {
                // Reached when the path no longer points to an existing file, for example after it
                // has been deleted elsewhere.
                showAlert_Dialog(activity, resources.getString(R.string.note), getString(R.string.pls_download_bfor_sare), false)

            }
        } else {
            showAlert_Dialog(activity, resources.getString(R.string.error), getString(R.string.whats_doesnt_install), false)
        }
    }

    /**
     * Same payload as sharemsg, but with no target package, so any app that accepts the MIME type
     * can receive it.
     */
    fun shareAll() {

        val instantLinkIs = activity!!.getString(R.string.download_app_status_daily) + "\n"
        val sareEducate = activity!!.getString(R.string.download_app_status_daily_add) + "\n"
        val msgHtml = "$instantLinkIs \n\n${Utils(activity).getsharingurl()}\n\n$sareEducate"
        // For a TEXT_TYPE entry, videoUrl holds the text itself, so this File normally does not
        // exist and the "please download" note is shown.
        val file = File(videoUrl)
        if (file.exists()) {
            val uri = FileProvider.getUriForFile(activity!!, activity!!.packageName + ".provider", file)
            val shareIntent = Intent()
            shareIntent.action = Intent.ACTION_SEND
            shareIntent.type = type
            shareIntent.putExtra(Intent.EXTRA_TEXT, msgHtml)
            shareIntent.putExtra(Intent.EXTRA_TITLE, activity!!.resources.getString(R.string.app_name))
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
            activity!!.startActivity(shareIntent)
        } else {
            showAlert_Dialog(activity!!, activity!!.resources.getString(R.string.note), getString(R.string.pls_download_vdo), false)
        }

    }

    /**
     * Both player orientations are forced to portrait while this screen is in the foreground;
     * these are static fields, so they affect every player in the process.
     */
    override fun onResume() {
        super.onResume()

        Jzvd.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        Jzvd.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    override fun onPause() {
        super.onPause()
        // Stops playback before leaving and sets the static orientations back, with fullscreen
        // using sensor landscape, for other screens that use the player.
        Jzvd.releaseAllVideos()
        Jzvd.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        Jzvd.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }


    /**
     * The dialog is always built on activity, so the context parameter is not used, and status is
     * ignored.
     */
    fun showAlert_Dialog(context: Context?, title: String, message: String, status: Boolean?) {
        val commonDialog = CommonDialog(activity!!, title, message, null, null, true)

        commonDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        commonDialog.setCanceledOnTouchOutside(false)
        commonDialog.setListener(object : CommonDialog.OnButtonClick {
            override fun onPositiveButtonClick() {
                commonDialog.dismiss()
            }

            override fun onNegativeButtonClick() {

                commonDialog.dismiss()
            }
        })

        commonDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Showing a dialog on a finishing activity would attach it to a window that is going away,
        // so it is skipped in that case.
        if (activity!!.isFinishing == false) {
            commonDialog.show()
        }
    }

    override fun onBackPressed() {
        // When the player handles the press, for example by leaving fullscreen, the activity stays
        // open.
        if (Jzvd.backPress()) {
            return
        }
        super.onBackPressed()
        finish()

    }

    /**
     * Returns a listener whose callbacks all do nothing; it is attached so the media view has a
     * listener set.
     */
    private fun getMediaViewListener(): MediaViewListener {
        return object : MediaViewListener {
            override fun onPause(p0: MediaView?) {
            }

            override fun onVolumeChange(p0: MediaView?, p1: Float) {
            }

            override fun onComplete(p0: MediaView?) {
            }

            override fun onPlay(p0: MediaView?) {
            }

            override fun onEnterFullscreen(p0: MediaView?) {
            }

            override fun onExitFullscreen(p0: MediaView?) {
            }

            override fun onFullscreenBackground(p0: MediaView?) {
            }

            override fun onFullscreenForeground(p0: MediaView?) {
            }
        }
    }


    /**
     * Both outcomes are asynchronous: a successful load fills native_ad_containerG through the
     * forUnifiedNativeAd callback, and a failure may hand over to loadFb.
     */
    fun loadGoogleNative() {
        val builder = AdLoader.Builder(this, Utils(activity).nadId())
        // The containers are switched before the request, so the Google frame is visible (still
        // empty) while the ad loads.
        nativeAdLayout!!.beGone()
        findViewById<FrameLayout>(R.id.native_ad_containerG).beVisible()

        // Each loaded ad gets a freshly inflated view, and the container is cleared first so only
        // one ad view is ever inside it.
        builder.forUnifiedNativeAd { unifiedNativeAd ->
            val adView = layoutInflater
                    .inflate(R.layout.native_single_gad_unified, null) as UnifiedNativeAdView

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
        val adLoader = builder.withAdListener(object : com.google.android.gms.ads.AdListener() {
            // Worked chain: a Google failure raises adFailed to 1 and tries Facebook; a Facebook
            // failure raises it to 2 and tries Google again; a second Google failure raises it to
            // 3 and loading stops.
            override fun onAdFailedToLoad(errorCode: Int) {
                adFailed++
                if (adFailed <= 2 && Utils(activity).fbnadIdSingle() != null)
                    loadFb()

            }
        }).build()

        adLoader.loadAd(AdRequest.Builder().build())
    }


    /**
     * The previous ad is destroyed before the new one replaces it in currentNativeAd, so each ad
     * shown is released. Asset views must be registered on adView before they are filled and
     * before setNativeAd is called.
     */
    private fun populateUnifiedNativeAdView(nativeAd: com.google.android.gms.ads.formats.UnifiedNativeAd, adView: com.google.android.gms.ads.formats.UnifiedNativeAdView) {
        // Some assets are guaranteed to be in every UnifiedNativeAd.
        currentNativeAd?.destroy()
        currentNativeAd = nativeAd
        adView.mediaView = adView.findViewById(R.id.ad_media) as com.google.android.gms.ads.formats.MediaView
        adView.headlineView = adView.findViewById(R.id.ad_headline)
        adView.bodyView = adView.findViewById(R.id.ad_body)
        adView.callToActionView = adView.findViewById(R.id.ad_call_to_action)
        adView.iconView = adView.findViewById(R.id.ad_app_icon)
        adView.priceView = adView.findViewById(R.id.ad_price)
        adView.starRatingView = adView.findViewById(R.id.ad_stars)
        adView.storeView = adView.findViewById(R.id.ad_store)
        adView.advertiserView = adView.findViewById(R.id.ad_advertiser)

        (adView.headlineView as TextView).text = nativeAd.headline
        adView.mediaView.setMediaContent(nativeAd.mediaContent)

        // These assets aren't guaranteed to be in every UnifiedNativeAd, so it's important to
        // check before trying to display them.
        if (nativeAd.body == null) {
            // INVISIBLE rather than GONE keeps the view's space, so the layout does not shift when
            // an optional text asset is missing.
            adView.bodyView.visibility = View.INVISIBLE
        } else {
            adView.bodyView.visibility = View.VISIBLE
            (adView.bodyView as TextView).text = nativeAd.body
        }

        if (nativeAd.callToAction == null) {
            adView.callToActionView.visibility = View.INVISIBLE
        } else {
            adView.callToActionView.visibility = View.VISIBLE
            (adView.callToActionView as Button).text = nativeAd.callToAction
        }

        if (nativeAd.icon == null) {
            // The icon is the one optional asset that is removed from the layout entirely when it
            // is absent.
            adView.iconView.visibility = View.GONE
        } else {
            (adView.iconView as ImageView)?.setImageDrawable(
                    nativeAd.icon.drawable)
            adView.iconView.visibility = View.VISIBLE
        }

        if (nativeAd.price == null) {
            adView.priceView.visibility = View.INVISIBLE
        } else {
            adView.priceView.visibility = View.VISIBLE
            (adView.priceView as TextView).text = nativeAd.price
        }

        if (nativeAd.store == null) {
            adView.storeView.visibility = View.INVISIBLE
        } else {
            adView.storeView.visibility = View.VISIBLE
            (adView.storeView as TextView).text = nativeAd.store
        }

        // starRating is a nullable Double, so it is checked here and then converted to Float for
        // the RatingBar.
        if (nativeAd.starRating == null) {
            adView.starRatingView.visibility = View.INVISIBLE
        } else {
            (adView.starRatingView as RatingBar).rating = nativeAd.starRating!!.toFloat()
            adView.starRatingView.visibility = View.VISIBLE
        }

        if (nativeAd.advertiser == null) {
            adView.advertiserView.visibility = View.INVISIBLE
        } else {
            (adView.advertiserView as TextView).text = nativeAd.advertiser
            adView.advertiserView.visibility = View.VISIBLE
        }

        // This method tells the Google Mobile Ads SDK that you have finished populating your
        // native ad view with this native ad.
        adView.setNativeAd(nativeAd)
    }


    /**
     * Releases the last Google ad; a Facebook ad held in nativeAd is not destroyed here.
     */
    override fun onDestroy() {
        if (currentNativeAd != null) {
            currentNativeAd!!.destroy()

        }
        super.onDestroy()
    }


    /**
     * Each call creates a new NativeAd, which replaces the field; onAdLoaded then ignores
     * callbacks from any earlier instance.
     */
    fun loadFb() {
        nativeAd = NativeAd(activity, Utils(activity).fbnadIdSingle())

        nativeAd!!.setAdListener(this)
        nativeAd!!.loadAd()
    }


    override fun onAdClicked(p0: Ad?) {
        Log.e("onAdClicked------", "onAdClicked")
    }

    override fun onError(p0: Ad?, p1: AdError?) {
        Log.e("errrrFBN------", p1?.errorMessage)
        // Counts toward the same limit as Google failures, so the two loaders can never keep
        // retrying each other indefinitely.
        adFailed++
        if (adFailed <= 2 && Utils(activity).nadId() != null)
            loadGoogleNative()

    }

    override fun onAdLoaded(p0: Ad?) {
        Log.e("onAdLoaded------", "onAdLoaded")
        // Guards against a stale or foreign ad callback: only the instance currently stored in
        // nativeAd is displayed.
        if (nativeAd == null || nativeAd != p0) {
            return
        }
        // Inflate Native Ad into Container
        if (findViewById<View>(R.id.native_ad_container) == null) {
            // Leaves early if the container view is not in the current layout, so the rendering
            // below always has a target.
            return
        }
        // Unregister last Native Ad
        nativeAd!!.unregisterView()
        // Before this line, views registered from a previous load of the same ad are unregistered
        // so registration can happen again cleanly. Then the Facebook layout is shown and the
        // Google frame hidden, so only one network's ad is visible at a time.
        nativeAdLayout!!.visibility = View.VISIBLE
        findViewById<FrameLayout>(R.id.native_ad_containerG).beGone()
        // Add the AdOptionsView
        if (adChoicesContainer != null) {
            // The ad choices view is placed at index 0 after the container is cleared, so repeated
            // loads do not stack several copies. A touch listener that returns false is set after
            // rendering, so touches are not consumed and still reach the ad's own click handling.
            adOptionsView = AdOptionsView(activity, nativeAd, nativeAdLayout)
            adChoicesContainer!!.removeAllViews()
            adChoicesContainer!!.addView(adOptionsView, 0)
        }
        if (nativeAdLayout != null) {
            // Fills the layout and registers it for clicks; this runs after unregisterView so
            // registration is not duplicated.
            inflateAd(nativeAd!!, nativeAdLayout!!)
        }

        // Set a listener to get notified on changes or when the user interact with the ad.
        nativeAd!!.setOnTouchListener { _, _ -> false }
    }

    override fun onLoggingImpression(p0: Ad?) {

    }

    override fun onMediaDownloaded(p0: Ad?) {

    }

    /**
     * Looks up every view inside adView, sets the text assets, hides the call-to-action button
     * when the ad has none, and then registers the layout for clicks.
     */
    private fun inflateAd(nativeAd: NativeAd, adView: View) {

        val nativeAdIconView = adView.findViewById<com.facebook.ads.MediaView>(R.id.native_ad_icon)
        val nativeAdTitle = adView.findViewById<TextView>(R.id.native_ad_title)
        val nativeAdBody = adView.findViewById<TextView>(R.id.native_ad_body)
        val sponsoredLabel = adView.findViewById<TextView>(R.id.native_ad_sponsored_label)
        val nativeAdSocialContext = adView.findViewById<TextView>(R.id.native_ad_social_context)
        val nativeAdCallToAction = adView.findViewById<Button>(R.id.native_ad_call_to_action)

        // Add the AdMediaView
        nativeAdMedia = adView.findViewById<com.facebook.ads.MediaView>(R.id.native_ad_media)
        (nativeAdMedia as com.facebook.ads.MediaView?)!!.setListener(getMediaViewListener())

        // Set the Text.
        nativeAdSocialContext.text = nativeAd.getAdSocialContext()
        nativeAdCallToAction.text = nativeAd.getAdCallToAction()
        nativeAdCallToAction.visibility =
                if (nativeAd.hasCallToAction()) View.VISIBLE else View.INVISIBLE
        nativeAdTitle.text = nativeAd.getAdvertiserName()
        nativeAdBody.text = nativeAd.getAdBodyText()
        sponsoredLabel.setText(R.string.sponsored)

        // Create a list of clickable views
        val clickableViews: MutableList<View> = ArrayList()
        // Only the icon, the media view and the call-to-action button are clickable; the title,
        // body and social context are not.
        clickableViews.add(nativeAdIconView)
        clickableViews.add(nativeAdMedia!!)
        clickableViews.add(nativeAdCallToAction)

        // Register the icon, media and CTA views to listen for clicks.
        nativeAd.registerViewForInteraction(
                nativeAdLayout, nativeAdMedia, nativeAdIconView, clickableViews)

        // Each asset view is tagged with its component type after registration, marking which ad
        // part it shows.
        NativeAdBase.NativeComponentTag.tagView(nativeAdIconView, NativeAdBase.NativeComponentTag.AD_ICON)
        NativeAdBase.NativeComponentTag.tagView(nativeAdTitle, NativeAdBase.NativeComponentTag.AD_TITLE)
        NativeAdBase.NativeComponentTag.tagView(nativeAdBody, NativeAdBase.NativeComponentTag.AD_BODY)
        NativeAdBase.NativeComponentTag.tagView(nativeAdSocialContext, NativeAdBase.NativeComponentTag.AD_SOCIAL_CONTEXT)
        NativeAdBase.NativeComponentTag.tagView(nativeAdCallToAction, NativeAdBase.NativeComponentTag.AD_CALL_TO_ACTION)
    }

    /**
     * The type constants are the values expected in the intent's "action" extra, and mypreference
     * names the shared preferences file.
     */
    companion object {

        val mypreference = Common.pref_name
        val TEXT_TYPE = 1
        val IMAGE_TYPE = 2
        val VIDEO_TYPE = 3
        val GIF_TYPE = 4
    }


}
