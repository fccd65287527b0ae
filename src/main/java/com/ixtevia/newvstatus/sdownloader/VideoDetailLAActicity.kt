/*
 * Plays one video in a JZ player, offers download and share actions for it, and fills the screen
 * with banner and native ads. onCreate reads the extras (url, offline and, for online videos,
 * thumb, videoId and isLandscape); these set FileName, which shareDowCode, shareAll, sharemsg and
 * startDownload all join to the external storage folder named after the app. Banners are chosen by
 * showHideG and showHideF, which prefer the Google or the Facebook banner depending on which id is
 * present. A failed load increments appFailed and calls the other method, until appFailed passes
 * 2. A separate Facebook native ad is requested in onCreate, and this activity, as its listener,
 * fills it in onAdLoaded.
 */
package com.ixtevia.newvstatus.sdownloader

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.FileProvider

import cn.jzvd.Jzvd
import cn.jzvd.JzvdStd

import com.androidnetworking.AndroidNetworking
import com.androidnetworking.common.Priority
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.DownloadListener
import com.bumptech.glide.Glide
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdListener
import com.facebook.ads.AdOptionsView
import com.facebook.ads.AdSettings
import com.facebook.ads.AdSize
import com.facebook.ads.AdView
import com.facebook.ads.MediaView
import com.facebook.ads.MediaViewListener
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdBase.NativeComponentTag
import com.facebook.ads.NativeAdLayout
import com.facebook.ads.NativeAdListener
import com.google.android.gms.ads.AdRequest
import com.ixtevia.newvstatus.CustomMedia.JZMediaExo
import com.ixtevia.newvstatus.R
import com.ixtevia.newvstatus.dialogs.CommonDialog
import com.ixtevia.newvstatus.sdownloader.view.CircleProgressBar
import com.ixtevia.newvstatus.utils.Common
import com.ixtevia.newvstatus.utils.Utils

import java.io.File

/**
 * The activity is its own NativeAdListener, so the native ad's callbacks arrive in onAdLoaded,
 * onError and the other overrides near the end of the class.
 */
class VideoDetailLAActicity : AppCompatActivity(), NativeAdListener {
    private var nativeAd: NativeAd? = null
    private var nativeAdLayout: NativeAdLayout? = null
    private var adOptionsView: AdOptionsView? = null
    private var adChoicesContainer: LinearLayout? = null
    private var nativeAdMedia: MediaView? = null
    internal lateinit var sharedPreferences: SharedPreferences
    /**
     * Name of the SharedPreferences file that onCreate opens and reads the displayad and
     * whichAdFirst settings from.
     */
    internal var pref_name = Common.pref_name;
    private var originalScreenOrientationFlag = 0
    var videoUrl: String? = ""
    var videoId = 0
    var videoThumb: String? = ""
    /**
     * Set only for online videos, as Video_LA<videoId>.mp4 or Video_PO<videoId>.mp4. For example,
     * videoId 42 with isLandscape true gives Video_LA42.mp4.
     */
    var FileName = ""
    internal lateinit var activity: AppCompatActivity
    /**
     * When true, shareAll and sharemsg treat videoUrl itself as a local file path instead of
     * looking for FileName in the app folder.
     */
    var offline = false
    private var bannerAdView: AdView? = null
    /**
     * Counts banner load failures from both networks together. showHideG and showHideF do nothing
     * once it exceeds 2.
     */
    private var appFailed = 0
    internal var mAdView: com.google.android.gms.ads.AdView? = null
    /**
     * Read from preferences with default 1. A value of 1 runs showHideG (Google first), 2 runs
     * showHideF (Facebook first), and any other value runs both in that order.
     */
    internal var displayad: Int = 0
    internal var whichAdFirst: Int = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_detail_laacticity)
        activity = this
        findViewById<ImageView>(R.id.toolbar_back).setOnClickListener {
            onBackPressed()
        }
        sharedPreferences = getSharedPreferences(pref_name, AppCompatActivity.MODE_PRIVATE);
        if (this.activity != null) {
            // The current requested orientation is saved before the screen is locked to NOSENSOR.
            this.originalScreenOrientationFlag = this.requestedOrientation
            this.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_NOSENSOR
        }
        nativeAdLayout = findViewById<NativeAdLayout>(R.id.native_ad_container)
        // Kept hidden until onAdLoaded receives this activity's native ad and makes it visible.
        nativeAdLayout!!.visibility = View.GONE
        adChoicesContainer = findViewById<LinearLayout>(R.id.ad_choices_container)
        // The native ad is requested only when the Utils id is non-null; otherwise the native
        // container stays hidden.
        if (Utils(activity).fbnadIdSingle() != null) {
            nativeAd = NativeAd(activity, Utils(activity).fbnadIdSingle())
            nativeAd!!.setAdListener(this)
            nativeAd!!.loadAd()
        }
        val intent = intent
        // The `!!` throws if the activity is started without extras, so callers must always pass
        // at least "url".
        val bundle = intent.extras!!
        videoUrl = bundle.getString("url")
        val jzVideoPlayerStandard = findViewById<JzvdStd>(R.id.jz_video)
        // The player is set up with the url whatever the offline flag is, so a remote address and
        // a local path are handled alike here.
        jzVideoPlayerStandard.setUp(videoUrl, resources.getString(R.string.app_name), Jzvd.SCREEN_NORMAL, JZMediaExo::class.java)
        offline = bundle.getBoolean("offline")
        if (!offline) {
            videoThumb = bundle.getString("thumb")
            videoId = bundle.getInt("videoId");
            val isLandscape = bundle.getBoolean("isLandscape");
            // The orientation flag only affects the saved file name, which lets a landscape and a
            // portrait copy with the same id coexist.
            if (isLandscape) {
                FileName = "Video_LA" + videoId + ".mp4";
            } else {
                FileName = "Video_PO" + videoId + ".mp4";
            }
            Glide.with(activity).load(videoThumb!!)
                    .into(jzVideoPlayerStandard.posterImageView)
        }
        // Must run after FileName is assigned, because it checks whether that file already exists
        // to pick the download icon.
        shareDowCode(offline)
        displayad = sharedPreferences.getInt("displayad", 1);
        whichAdFirst = sharedPreferences.getInt("whichAdFirst", 1);
        val Image_overlayadview = findViewById<ImageView>(R.id.Image_overlayadview)
        Image_overlayadview?.setOnClickListener(VideoDetailLAActicityOnCreateClosure2)
        // Every value of displayad leads to at least one banner attempt.
        if (displayad == 1) {
            showHideG()
        } else if (displayad == 2) {
            showHideF()
        } else {
            showHideG()
            showHideF()
        }
    }

    /**
     * Google-first banner selection. When bId is non-null, it destroys any Facebook banner, loads
     * a Google banner into the adView container and hides the Facebook container. Otherwise it
     * falls back to the Facebook banner, and with neither id it hides both containers.
     */
    internal fun showHideG() {
        // Stop trying banners once loading has failed repeatedly
        if (appFailed <= 2) {
            if (Utils(activity).bId() != null) {
                if (bannerAdView != null) {
                    bannerAdView!!.destroy()
                    bannerAdView = null
                }
                addBannerLoding()
                findViewById<LinearLayout>(R.id.banner_container).visibility = View.GONE
                findViewById<LinearLayout>(R.id.adView).visibility = View.VISIBLE
                checkDisplayOverlayBannerG()
            } else if (Utils(activity).fbbanneradId() != null) {
                if (mAdView != null) {
                    mAdView!!.destroy()
                    mAdView = null
                }
                addBannerLodingFB()
                findViewById<LinearLayout>(R.id.adView).visibility = View.GONE
                findViewById<LinearLayout>(R.id.banner_container).visibility = View.VISIBLE
                checkDisplayOverlayBannerFB()
            } else {
                findViewById<LinearLayout>(R.id.adView).visibility = View.GONE
                findViewById<LinearLayout>(R.id.banner_container).visibility = View.GONE
            }
        }
    }

    /**
     * The `!!` throws if checkTimeB returns null. A true result hides the overlay image and false
     * shows it. The Google listener's onAdLeftApplication shows the overlay and calls
     * setLastTimeB.
     */
    internal fun checkDisplayOverlayBannerG() {
        if (Utils(activity).checkTimeB()!!) {
            findViewById<ImageView>(R.id.Image_overlayadview).visibility = View.GONE
        } else {
            findViewById<ImageView>(R.id.Image_overlayadview).visibility = View.VISIBLE

        }
    }

    /**
     * Same rule as checkDisplayOverlayBannerG, but decided by checkTimeBf. The Facebook banner's
     * onAdClicked is what calls setLastTimeBf.
     */
    internal fun checkDisplayOverlayBannerFB() {
        if (Utils(activity).checkTimeBf()!!) {
            findViewById<ImageView>(R.id.Image_overlayadview)?.visibility = View.GONE
        } else {
            findViewById<ImageView>(R.id.Image_overlayadview)?.visibility = View.VISIBLE
        }
    }

    /**
     * Facebook-first mirror of showHideG. Here the overlay check runs before the banner is created
     * rather than after.
     */
    internal fun showHideF() {
        if (appFailed <= 2) {
            if (Utils(activity).fbbanneradId() != null) {
                if (mAdView != null) {
                    mAdView?.destroy()
                }
                checkDisplayOverlayBannerFB()
                addBannerLodingFB()
                findViewById<LinearLayout>(R.id.adView).visibility = View.GONE
                findViewById<LinearLayout>(R.id.banner_container).visibility = View.VISIBLE
            } else if (Utils(activity).bId() != null) {
                if (bannerAdView != null) {
                    bannerAdView!!.destroy()
                    bannerAdView = null
                }
                checkDisplayOverlayBannerG()
                addBannerLoding()
                findViewById<LinearLayout>(R.id.banner_container)?.visibility = View.GONE
                findViewById<LinearLayout>(R.id.adView).visibility = View.VISIBLE
            } else {
                findViewById<LinearLayout>(R.id.adView).visibility = View.GONE
                findViewById<LinearLayout>(R.id.banner_container)?.visibility = View.GONE
            }
        }
    }

    /**
     * Destroys any earlier Facebook banner and empties its container first, so at most one banner
     * view sits in banner_container after each call.
     */
    private fun addBannerLodingFB() {
        if (bannerAdView != null) {
            bannerAdView!!.destroy()
            bannerAdView = null
        }
        if (findViewById<LinearLayout>(R.id.banner_container).childCount > 0) {
            findViewById<LinearLayout>(R.id.banner_container).removeAllViews()
        }
        bannerAdView = AdView(
            activity,
            Utils(activity).fbbanneradId(),
            AdSize.BANNER_HEIGHT_50
        )
        // Registers the given hashed device id with the Facebook SDK as a test device.
        AdSettings.addTestDevice("fa3be27b-20b9-4d8d-9bf1-c9724a55c6fb")
        findViewById<LinearLayout>(R.id.banner_container).addView(bannerAdView)

        bannerAdView!!.setAdListener(object : AdListener {
            // Failure hands over to the Google path. Starting from displayad 1: Google fails
            // (appFailed 1), then Facebook fails (2), then Google fails again (3), and the next
            // showHideF call returns at once.
            override fun onError(ad: Ad, error: AdError) {

                if (bannerAdView == ad) {

                }
                appFailed++
                showHideG()
            }

            override fun onAdLoaded(ad: Ad) {
                if (bannerAdView == ad) {

                }
            }

            // Shows the overlay image right away and calls setLastTimeBf. Later visibility is
            // decided by checkTimeBf in checkDisplayOverlayBannerFB.
            override fun onAdClicked(ad: Ad) {
                findViewById<ImageView>(R.id.Image_overlayadview).visibility = View.VISIBLE
                Utils(activity).setLastTimeBf()
            }

            override fun onLoggingImpression(ad: Ad) {
            }
        })
        bannerAdView!!.loadAd()
    }

    /**
     * Builds a fresh Google AdView of BANNER size on each call, using the unit id from bId, after
     * clearing the adView container.
     */
    fun addBannerLoding() {
        if (findViewById<LinearLayout>(R.id.adView).childCount > 0) {
            findViewById<LinearLayout>(R.id.adView).removeAllViews()
        }
        mAdView = com.google.android.gms.ads.AdView(activity)
        mAdView!!.adSize = com.google.android.gms.ads.AdSize.BANNER
        mAdView!!.adUnitId = Utils(activity).bId()
        findViewById<LinearLayout>(R.id.adView).addView(mAdView)
        // The request registers two hashed device ids as test devices.
        val adRequest = AdRequest.Builder()
            .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
            .addTestDevice("9F1F7A0FEDFB9B3B9BC25CB4259E5B01")
            .build()
        mAdView!!.loadAd(adRequest)
        mAdView!!.adListener = object : com.google.android.gms.ads.AdListener() {
            // Counts the failure and calls showHideF, which tries the Facebook banner unless
            // appFailed is already above 2.
            override fun onAdFailedToLoad(errorCode: Int) {
                super.onAdFailedToLoad(errorCode)
                appFailed++
                Log.e("appppp", appFailed.toString())
                showHideF()
            }

            override fun onAdClosed() {
                super.onAdClosed()
            }

            override fun onAdLoaded() {
                super.onAdLoaded()
            }

            // Leaving the app through the ad shows the overlay and calls setLastTimeB, the
            // counterpart of checkTimeB in checkDisplayOverlayBannerG.
            override fun onAdLeftApplication() {
                super.onAdLeftApplication()
                findViewById<ImageView>(R.id.Image_overlayadview).visibility = View.VISIBLE
                Utils(activity).setLastTimeB()
            }
        }
    }

    private fun shareDowCode(isOffline: Boolean) {
        // The download row is hidden by default and shown only for online videos. Offline videos
        // already exist locally, so they only get the share buttons.
        findViewById<RelativeLayout>(R.id.rl_down).visibility = View.GONE
        if (!isOffline) {
            findViewById<RelativeLayout>(R.id.rl_down).visibility = View.VISIBLE
            val wallpaperDirectory = File(Environment.getExternalStorageDirectory().toString() + "/" + resources.getString(R.string.app_name))
            val mediaFile = File(wallpaperDirectory, FileName)
            // An existing file shows the done icon and makes it unclickable. Otherwise the
            // download icon is shown, with the progress bar hidden in both cases.
            if (mediaFile.exists()) {
                findViewById<CircleProgressBar>(R.id.video_prog).visibility = View.GONE
                findViewById<ImageView>(R.id.img_dw).visibility = View.GONE
                findViewById<ImageView>(R.id.img_done).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.img_done).isClickable = false
            } else {
                findViewById<CircleProgressBar>(R.id.video_prog).visibility = View.GONE
                findViewById<ImageView>(R.id.img_dw).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.img_done).visibility = View.GONE
                findViewById<ImageView>(R.id.img_dw).isClickable = true
            }
            findViewById<RelativeLayout>(R.id.rl_down).setOnClickListener {
                // Without storage permission, the click only requests it (request code 1) and
                // returns. A download starts only from a click made while the permission is held.
                if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity, arrayOf<String>(Manifest.permission.WRITE_EXTERNAL_STORAGE), 1)
                    return@setOnClickListener
                }
                startDownload()
            }
        }
        findViewById<RelativeLayout>(R.id.rl_whats).setOnClickListener {
            sharemsg()
        }

        findViewById<RelativeLayout>(R.id.rl_share).setOnClickListener {
            shareAll()
        }

    }

    /**
     * Shares the video file through a plain ACTION_SEND intent with the promotional text, so the
     * system resolves which app receives it.
     */
    fun shareAll() {
        var chooser: Intent
        var file: File
        // Message text: two string resources around the sharing url from Utils, separated by blank
        // lines.
        val str = activity.getString(R.string.download_app_status_daily) + "\n" + " \n\n" + Utils(activity).getsharingurl() + "\n\n" + activity.getString(R.string.download_app_status_daily_add) + "\n";
        if (offline) {
            file = File(videoUrl)
        } else {
            val wallpaperDirectory = File(Environment.getExternalStorageDirectory().toString() + "/" + resources?.getString(R.string.app_name))
            file = File(wallpaperDirectory, FileName)
        }
        // Shares only a file that exists; otherwise it asks the user to download first.
        // FileProvider.getUriForFile throws if the file lies outside the paths configured for that
        // authority.
        if (file.exists()) {
            val photoURI = FileProvider.getUriForFile(activity, activity.packageName + ".provider", file)
            chooser = Intent();
            chooser.setAction(Intent.ACTION_SEND);
            chooser.setType("video/*");
            chooser.putExtra(Intent.EXTRA_TEXT, str);
            chooser.putExtra(Intent.EXTRA_TITLE, activity.resources.getString(R.string.app_name));
            chooser.putExtra(Intent.EXTRA_STREAM, photoURI);
            activity.startActivity(chooser);
        } else {
            showAlert_Dialog(activity, activity.resources.getString(R.string.app_name), getString(R.string.pls_download_vdo), false);
        }
    }

    /**
     * Like shareAll, but the intent is bound to the package com.whatsapp through setPackage. It
     * shows one of two alerts when that package has no launch intent or when the file is missing.
     */
    fun sharemsg() {
        var file: File
        val str = activity.getString(R.string.download_app_status_daily) + "\n" + " \n\n" + Utils(activity).getsharingurl() + "\n\n" + activity.getString(R.string.download_app_status_daily_add) + "\n";
        // A package counts as installed here when the package manager returns a launch intent for
        // it.
        val isWhatsappInstalled = activity.packageManager.getLaunchIntentForPackage("com.whatsapp") != null
        if (isWhatsappInstalled) {
            if (offline) {
                file = File(videoUrl)
            } else {
                val wallpaperDirectory = File(Environment.getExternalStorageDirectory().toString() + "/" + resources?.getString(R.string.app_name))
                file = File(wallpaperDirectory, FileName)
            }
            if (file.exists()) {
                val photoURI: Uri
                photoURI = FileProvider.getUriForFile(activity, activity.packageName + ".provider", file)
                val shareIntent = Intent()
                shareIntent.action = Intent.ACTION_SEND
                shareIntent.setPackage("com.whatsapp")
                shareIntent.type = "video/*"
                shareIntent.putExtra(Intent.EXTRA_TEXT, str)
                shareIntent.putExtra(Intent.EXTRA_TITLE, resources.getString(R.string.app_name))
                shareIntent.putExtra(Intent.EXTRA_STREAM, photoURI)

                activity.startActivity(shareIntent)


            } else {
                showAlert_Dialog(activity, resources.getString(R.string.app_name), getString(R.string.pls_download_bfor_sare), false);
            }
        } else {
            showAlert_Dialog(activity, resources.getString(R.string.app_name), getString(R.string.whats_doesnt_install), false)
        }
    }

    /**
     * Downloads videoUrl into the app folder under FileName, unless that file already exists, in
     * which case it only switches the row to the done state.
     */
    private fun startDownload() {
        val wallpaperDirectory = File(Environment.getExternalStorageDirectory().toString() + "/" + resources.getString(R.string.app_name))
        val mediaFile = File(wallpaperDirectory, FileName)
        if (mediaFile.exists()) {
            findViewById<CircleProgressBar>(R.id.video_prog).visibility = View.GONE
            findViewById<ImageView>(R.id.img_done).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.img_dw).visibility = View.GONE
            findViewById<ImageView>(R.id.img_done).isClickable = false
        } else {
            var file = File(Environment.getExternalStorageDirectory().toString() + "/" + resources.getString(R.string.app_name));
            // AndroidNetworking writes the file into the directory path with the given name.
            // Progress goes to the listener object built from this activity, and completion or
            // failure goes to the DownloadListener below.
            AndroidNetworking.download(videoUrl, file.absolutePath, FileName)
                    .setTag("downloadTest")
                    .setPriority(Priority.MEDIUM)
                    .build()
                    .setDownloadProgressListener(VideoDetailLAActicityStartDownloadClosure(this))
                    .startDownload(object : DownloadListener {
                        // Same done state as shareDowCode shows for an existing file, so a later
                        // tap finds the file and does not download again.
                        override fun onDownloadComplete() {
                            findViewById<CircleProgressBar>(R.id.video_prog).visibility = View.GONE
                            findViewById<ImageView>(R.id.img_done).visibility = View.VISIBLE
                            findViewById<ImageView>(R.id.img_dw).visibility = View.GONE
                            findViewById<ImageView>(R.id.img_done).isClickable = false
                        }

                        // Restores the clickable download icon so the user can retry, then reports
                        // the failure in a dialog.
                        override fun onError(error: ANError) {
                            findViewById<CircleProgressBar>(R.id.video_prog).visibility = View.GONE
                            findViewById<ImageView>(R.id.img_done).visibility = View.GONE
                            findViewById<ImageView>(R.id.img_dw).visibility = View.VISIBLE
                            findViewById<ImageView>(R.id.img_dw).isClickable = true
                            showAlert_Dialog(
                                activity, resources.getString(R.string.app_name),
                                getString(R.string.download_failed), false
                            )
                        }
                    });
        }
    }

    /**
     * Builds a CommonDialog on this activity without a title bar, not dismissable by touching
     * outside, with a transparent window background.
     */
    fun showAlert_Dialog(context: Context, title: String, message: String, status: Boolean?) {
        val dialog = CommonDialog(activity, title, message, null, null, true)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setListener(VideoDetailLAActicityShowAlertDialogClosure(dialog))
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Showing a dialog on a finishing activity can throw a window token error, so in that case
        // the dialog is built but never shown.
        if (!activity.isFinishing) {
            dialog.show()
        }
    }

    override fun onBackPressed() {
        // Jzvd.backPress returns true when the player consumes the back press, for example to
        // leave its fullscreen mode. In that case the activity stays open.
        if (Jzvd.backPress()) {
            return
        }
        super.onBackPressed()
    }

    override fun onPause() {
        super.onPause()
        // Releases every Jzvd player whenever the activity leaves the foreground, so playback does
        // not continue in the background.
        Jzvd.releaseAllVideos()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar home item goes through the same back handling, and super still receives the
        // item afterwards.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onAdClicked(ad: Ad?) {
        Log.e("onAdClicked------", "onAdClicked")
    }

    /**
     * Only logs. The native container stays hidden because onAdLoaded is the only place that shows
     * it.
     */
    override fun onError(ad: Ad?, adError: AdError?) {
        Log.e("errrrFBN------", adError?.errorMessage)
    }

    override fun onAdLoaded(ad: Ad?) {
        Log.e("onAdLoaded------", "onAdLoaded");
        // Ignores callbacks for any ad other than the current nativeAd, and does nothing when the
        // layout has no native container.
        if (nativeAd == null || nativeAd !== ad || findViewById<View>(R.id.native_ad_container) == null) {
            return
        }

        // Unregisters earlier views before inflateAd registers them again, so a repeated load does
        // not leave two sets of registered views.
        nativeAd!!.unregisterView()
        nativeAdLayout!!.visibility = View.VISIBLE
        if (adChoicesContainer != null) {
            // The AdOptionsView is put at index 0 of a freshly emptied container, so only one
            // options view is ever present.
            adOptionsView = AdOptionsView(activity, nativeAd, nativeAdLayout)
            adChoicesContainer!!.removeAllViews()
            adChoicesContainer!!.addView(adOptionsView, 0)
        }

        if (nativeAdLayout != null) {
            inflateAd(nativeAd!!, nativeAdLayout!!)
        }
        nativeAd!!.setOnTouchListener(VideoDetailLAActicityOnAdLoadedClosure2)

    }

    override fun onLoggingImpression(ad: Ad?) {
    }

    override fun onMediaDownloaded(ad: Ad?) {
    }

    /**
     * Fills the native layout's views from the ad and registers them with the SDK. The
     * call-to-action button becomes INVISIBLE rather than GONE when absent, so the layout keeps
     * its space.
     */
    private fun inflateAd(nativeAd: NativeAd, adView: View) {
        val nativeAdIcon = adView.findViewById<MediaView>(R.id.native_ad_icon)
        val nativeAdTitle = adView.findViewById<TextView>(R.id.native_ad_title)
        val nativeAdBody = adView.findViewById<TextView>(R.id.native_ad_body)
        val sponsoredLabel = adView.findViewById<TextView>(R.id.native_ad_sponsored_label)
        val nativeAdSocialContext = adView.findViewById<TextView>(R.id.native_ad_social_context)
        val nativeAdCallToAction = adView.findViewById<Button>(R.id.native_ad_call_to_action)
        nativeAdMedia = adView.findViewById(R.id.native_ad_media)
        nativeAdMedia!!.setListener(mediaViewListener)
        nativeAdSocialContext.text = nativeAd.getAdSocialContext()
        nativeAdCallToAction.text = nativeAd.getAdCallToAction()
        nativeAdCallToAction.visibility =
            if (nativeAd.hasCallToAction()) View.VISIBLE else View.INVISIBLE
        nativeAdTitle.text = nativeAd.getAdvertiserName()
        nativeAdBody.text = nativeAd.getAdBodyText()
        sponsoredLabel.setText(R.string.sponsored)
        // Only the icon, media view and call-to-action button are clickable; the title, body and
        // social context are not.
        val clickableViews = java.util.ArrayList<View>()
        clickableViews.add(nativeAdIcon)
        clickableViews.add(nativeAdMedia!!)
        clickableViews.add(nativeAdCallToAction)
        // Registration uses the nativeAdLayout field, not the adView parameter; onAdLoaded passes
        // the same object for both.
        nativeAd.registerViewForInteraction(
            nativeAdLayout,
            nativeAdMedia,
            nativeAdIcon,
            clickableViews
        )
        // Tags each view with its role so the SDK can identify which part of the ad was shown or
        // clicked.
        NativeComponentTag.tagView(nativeAdIcon, NativeComponentTag.AD_ICON)
        NativeComponentTag.tagView(nativeAdTitle, NativeComponentTag.AD_TITLE)
        NativeComponentTag.tagView(nativeAdBody, NativeComponentTag.AD_BODY)
        NativeComponentTag.tagView(
            nativeAdSocialContext,
            NativeComponentTag.AD_SOCIAL_CONTEXT
        )
        NativeComponentTag.tagView(
            nativeAdCallToAction,
            NativeComponentTag.AD_CALL_TO_ACTION
        )
    }

    /**
     * The getter builds a new listener object on every read; inflateAd reads it once per call.
     */
    private val mediaViewListener: MediaViewListener
        private get() = VideoDetailLAActicityGetMediaViewListenerClosure()
}
