/*
 * Plays one video and lets the user download it to external storage and share it, while showing a
 * Facebook native ad and a banner from either Google or Facebook. onCreate reads the intent extras
 * (url, thumb, offline, videoId, isLandscape) and sets up the JzvdStd player. It then wires the
 * download and share buttons through shareDowCode and picks the banner network from the stored
 * "displayad" value. showHideG and showHideF each load one network's banner, and each banner's
 * failure listener calls the other method. The shared appFailed counter ends this back-and-forth.
 * The download path and file name built in onCreate are used again by the existence checks in
 * shareDowCode, startDownload, shareAll and sharemsg.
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
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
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
import com.facebook.ads.AdSize
import com.facebook.ads.AdView
import com.facebook.ads.MediaView
import com.facebook.ads.MediaViewListener
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdBase
import com.facebook.ads.NativeAdLayout
import com.facebook.ads.NativeAdListener
import com.google.android.gms.ads.AdRequest
import com.ixtevia.newvstatus.CustomMedia.JZMediaExo
import com.ixtevia.newvstatus.R
import com.ixtevia.newvstatus.dialogs.CommonDialog
import com.ixtevia.newvstatus.utils.Common
import com.ixtevia.newvstatus.utils.Utils

import java.io.File
import java.util.ArrayList

class VideoDetailPOActivity : AppCompatActivity(), NativeAdListener {
    /**
     * Holds the remote URL passed in the "url" extra, and the player streams from it. When offline
     * is true, shareAll and sharemsg also treat it as a local file path.
     */
    var videoUrl: String? = ""
    var videoThumb: String? = ""
    /**
     * Local file name for the downloaded copy, set in onCreate only for online videos. The file
     * lives in a folder named after the app's app_name string under external storage.
     */
    var FileName = ""
    internal lateinit var activity: AppCompatActivity


    /**
     * Preferences opened with Common.pref_name, used here only to read "displayad" and
     * "whichAdFirst".
     */
    internal lateinit var sharedPreferences: SharedPreferences
    //native ad
    private var nativeAd: NativeAd? = null
    private var nativeAdLayout: NativeAdLayout? = null
    private var adOptionsView: AdOptionsView? = null
    private var adChoicesContainer: LinearLayout? = null
    private var nativeAdMedia: MediaView? = null
    // FB banner
    private var bannerAdView: com.facebook.ads.AdView? = null
    // google banner
    internal var mAdView: com.google.android.gms.ads.AdView? = null
    /**
     * Comes from the "videoId" extra and is only read when the video is online, to build FileName.
     */
    var videoId = 0
    private var originalScreenOrientationFlag = 0

    /**
     * True when the video is already a local file, which hides the download button and makes
     * sharing use videoUrl directly.
     */
    var offline = false

    internal var pref_name = Common.pref_name
    /**
     * Banner choice read from preferences (default 1): 1 means Google first, 2 means Facebook
     * first, and any other value runs both selectors in turn.
     */
    internal var displayad = 0
    internal var whichAdFirst = 0
    /**
     * Counts banner load failures from both networks together. showHideG and showHideF do nothing
     * once it exceeds 2, which stops the fallback between the two networks.
     */
    private var appFailed = 0


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_po_detail)
        activity = this@VideoDetailPOActivity
        val toolbar_back: ImageView = findViewById(R.id.toolbar_back)
        toolbar_back.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onBackPressed()
            }
        })

        // Must be assigned before the later reads of displayad and whichAdFirst in this method.
        sharedPreferences = getSharedPreferences(pref_name, MODE_PRIVATE)
        if (activity != null) {
            // Keeps the orientation requested before this screen, then locks the activity so
            // sensor rotation does not turn the detail page.
            originalScreenOrientationFlag = requestedOrientation
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_NOSENSOR
        }

        //Native ad fb
        nativeAdLayout = findViewById(R.id.native_ad_container)
        nativeAdLayout!!.visibility = View.GONE

        // AdContainer View for FB Native
        adChoicesContainer = findViewById(R.id.ad_choices_container)
        // The native ad is only created when Utils returns a placement id. Its callbacks come back
        // to this activity through NativeAdListener, ending in onAdLoaded.
        if (Utils(activity).fbnadIdSingle() != null) {
            nativeAd = NativeAd(activity, Utils(activity).fbnadIdSingle())
            nativeAd!!.setAdListener(this)
            nativeAd!!.loadAd()
        }
        val intent = intent
        val extras = intent.extras

        // A missing extras bundle throws here, so callers must always start this activity with at
        // least "url".
        videoUrl = extras!!.getString("url")
        findViewById<JzvdStd>(R.id.jz_video).setUp(
            videoUrl,
            resources.getString(R.string.app_name),
            0,
            JZMediaExo::class.java
        )
        videoThumb = extras.getString("thumb")
        // Loads the thumbnail into the player's poster image so something shows before playback
        // starts.
        Glide.with(activity).load(videoThumb!!).into(findViewById<JzvdStd>(R.id.jz_video).posterImageView)
        offline = extras.getBoolean("offline")
        if (!offline) {
            videoId = extras.getInt("videoId")
            // The name prefix follows the "isLandscape" flag: videoId 12 gives "Video_LA12.mp4"
            // when it is true and "Video_PO12.mp4" otherwise.
            if (extras.getBoolean("isLandscape")) {
                FileName = "Video_LA$videoId.mp4"
            } else {
                FileName = "Video_PO$videoId.mp4"
            }
        }

        // Runs after FileName is set, because shareDowCode checks whether that file already exists
        // to choose the download icon.
        shareDowCode(offline)

        displayad = sharedPreferences.getInt("displayad", 1)
        whichAdFirst = sharedPreferences.getInt("whichAdFirst", 1)

        val Image_overlayadview: ImageView? = findViewById(R.id.Image_overlayadview)
        Image_overlayadview?.setOnClickListener(VideoDetailPOActivityOnCreateClosure2)

        // decide which banner network to show
        if (displayad == 1) {
            // With displayad 1, the Google banner is tried first, and Facebook is used only as a
            // fallback inside showHideG.
            showHideG()
        } else if (displayad == 2) {
            showHideF()
        } else {
            // For any value other than 1 or 2, both selectors run one after the other, so the
            // second call's container changes are the last ones applied.
            showHideG()
            showHideF()
        }
    }


    /**
     * Prefers the Google banner. It falls back to the Facebook banner when Utils has no Google id,
     * and hides both containers when neither id exists.
     */
    internal fun showHideG() {
        if (appFailed <= 2) {
            if (Utils(activity).bId() != null) {
                if (bannerAdView != null) {
                    // Any Facebook banner already loaded is destroyed before switching to Google,
                    // so only one network's view stays live.
                    bannerAdView!!.destroy()
                    bannerAdView = null
                }
                addBannerLoding()
                // Only one of the two banner containers is visible at a time. adView holds the
                // Google banner and banner_container holds the Facebook one.
                findViewById<View>(R.id.banner_container).visibility = View.GONE
                findViewById<View>(R.id.adView).visibility = View.VISIBLE
                // The overlay state is refreshed right after the banner loads, so the banner and
                // overlay stay consistent.
                checkDisplayOverlayBannerG()

            } else {
                if (Utils(activity).fbbanneradId() != null) {
                    if (mAdView != null) {
                        mAdView!!.destroy()
                        mAdView = null
                    }
                    addBannerLodingFB()
                    findViewById<View>(R.id.adView).visibility = View.GONE
                    findViewById<View>(R.id.banner_container).visibility = View.VISIBLE
                    checkDisplayOverlayBannerFB()
                } else {
                    findViewById<View>(R.id.adView).visibility = View.GONE
                    findViewById<View>(R.id.banner_container).visibility = View.GONE
                }
            }
        }
    }

    /**
     * Hides the overlay image over the Google banner when Utils.checkTimeB returns true, and shows
     * it otherwise. The time it checks against is stored by setLastTimeB when the banner is
     * clicked.
     */
    internal fun checkDisplayOverlayBannerG() {
        if (Utils(activity).checkTimeB()) {
            findViewById<View>(R.id.Image_overlayadview).visibility = View.GONE
        } else {
            findViewById<View>(R.id.Image_overlayadview).visibility = View.VISIBLE
        }
    }

    /**
     * Same as checkDisplayOverlayBannerG for the Facebook banner, using checkTimeBf and
     * setLastTimeBf. The safe calls let it run even if the overlay view is absent from the layout.
     */
    internal fun checkDisplayOverlayBannerFB() {
        if (Utils(activity).checkTimeBf()) {
            findViewById<View>(R.id.Image_overlayadview)?.visibility = View.GONE
        } else {
            findViewById<View>(R.id.Image_overlayadview)?.visibility = View.VISIBLE
        }
    }


    /**
     * Mirror of showHideG that prefers the Facebook banner and falls back to Google. It is also
     * the retry path called when a Google banner fails to load.
     */
    internal fun showHideF() {
        if (appFailed <= 2) {
            if (Utils(activity).fbbanneradId() != null) {
                if (mAdView != null) {
                    mAdView!!.destroy()
                }
                checkDisplayOverlayBannerFB()
                addBannerLodingFB()
                findViewById<View>(R.id.adView).visibility = View.GONE
                findViewById<View>(R.id.banner_container).visibility = View.VISIBLE
            } else {
                if (Utils(activity).bId() != null) {
                    if (bannerAdView != null) {
                        bannerAdView!!.destroy()
                        bannerAdView = null
                    }
                    checkDisplayOverlayBannerG()
                    addBannerLoding()
                    // Null checks on banner_container let this method run even if the layout lacks
                    // that container.
                    if (findViewById<View>(R.id.banner_container) != null) {
                        findViewById<View>(R.id.banner_container).visibility = View.GONE
                    }
                    findViewById<View>(R.id.adView).visibility = View.VISIBLE
                } else {
                    findViewById<View>(R.id.adView).visibility = View.GONE
                    if (findViewById<View>(R.id.banner_container) != null) {
                        findViewById<View>(R.id.banner_container).visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * Builds a new Facebook banner each time it is called. Any earlier instance and its child
     * views are removed first, so repeated fallbacks do not stack banners in the container.
     */
    private fun addBannerLodingFB() {
        if (bannerAdView != null) {
            bannerAdView!!.destroy()
            bannerAdView = null
        }
        // Clears whatever view the previous call added before adding the new AdView.
        if (findViewById<LinearLayout>(R.id.banner_container).childCount > 0) {
            findViewById<LinearLayout>(R.id.banner_container).removeAllViews()
        }
        // Create a banner's ad view with the placement ID from the app settings.
        bannerAdView = AdView(
            activity,
            Utils(activity).fbbanneradId(),
            AdSize.BANNER_HEIGHT_50
        )
        // Add the ad view to your activity layout
        (findViewById<View>(R.id.banner_container) as LinearLayout).addView(bannerAdView)
        // Listen for ad events
        bannerAdView!!.setAdListener(object : AdListener {
            // On failure it counts the error and hands over to showHideG. For example, with no
            // Google id, three Facebook errors in a row bring appFailed to 3, and the next
            // showHideG call returns without loading anything.
            override fun onError(ad: Ad, adError: AdError) {
                Log.e("ERFBBBBBBBBB----", adError.errorMessage)
                appFailed++
                showHideG()
            }

            override fun onAdLoaded(ad: Ad) {
                val view = bannerAdView
            }

            // A click shows the overlay and records the click time, which
            // checkDisplayOverlayBannerFB later compares through checkTimeBf.
            override fun onAdClicked(ad: Ad) {
                findViewById<View>(R.id.Image_overlayadview).visibility = View.VISIBLE
                //set current time
                Utils(activity).setLastTimeBf()
            }

            override fun onLoggingImpression(ad: Ad) {

            }
        })
        // Loading starts only after the listener is attached, so an early error still reaches
        // onError.
        bannerAdView!!.loadAd()

    }

    /**
     * Builds and loads a new Google banner in the adView container, replacing any child from a
     * previous call. It uses the fixed BANNER size and the unit id from Utils.bId.
     */
    fun addBannerLoding() {

        if (findViewById<LinearLayout>(R.id.adView).childCount > 0) {
            findViewById<LinearLayout>(R.id.adView).removeAllViews()
        }
        mAdView = com.google.android.gms.ads.AdView(activity)
        mAdView!!.adSize = com.google.android.gms.ads.AdSize.BANNER
        mAdView!!.adUnitId = Utils(activity).bId()
        (findViewById<View>(R.id.adView) as LinearLayout).addView(mAdView)

        // The listed test devices are added to every request built here.
        val adRequest = AdRequest.Builder()
            .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
            .addTestDevice("9F1F7A0FEDFB9B3B9BC25CB4259E5B01")
            .build()

        mAdView!!.loadAd(adRequest)
        mAdView!!.adListener = object : com.google.android.gms.ads.AdListener() {
            // Counts the failure and falls back to showHideF. For example, Google fails (appFailed
            // 1), then Facebook fails (2), then Google fails (3), and the final showHideF call
            // does nothing.
            override fun onAdFailedToLoad(errorCode: Int) {
                super.onAdFailedToLoad(errorCode)
                appFailed++
                showHideF()
            }

            override fun onAdClosed() {
                super.onAdClosed()
            }

            override fun onAdLoaded() {
                super.onAdLoaded()
            }

            // Leaving the app after a banner tap shows the overlay and records the time, which
            // checkDisplayOverlayBannerG compares through checkTimeB.
            override fun onAdLeftApplication() {
                super.onAdLeftApplication()
                findViewById<View>(R.id.Image_overlayadview).visibility = View.VISIBLE

                //set current Time
                Utils(activity).setLastTimeB()
            }
        }
    }


    /**
     * Sets up the download, generic share and rl_whats buttons. The download row is hidden first
     * and shown again only for online videos, so offline videos never offer a download.
     */
    private fun shareDowCode(isOffline: Boolean) {
        // initialize
        findViewById<View>(R.id.rl_down).visibility = View.GONE
        if (!isOffline) {
            findViewById<View>(R.id.rl_down).visibility = View.VISIBLE

        //check file exists or not
            if (File(
                    Environment.getExternalStorageDirectory().toString() + "/" + resources.getString(
                        R.string.app_name
                    ), FileName
                ).exists()
            ) {
                // The file is already on disk, so the done icon replaces the download icon and
                // tapping does nothing more.
                findViewById<View>(R.id.video_prog).visibility = View.GONE
                findViewById<View>(R.id.img_dw).visibility = View.GONE
                findViewById<View>(R.id.img_done).visibility = View.VISIBLE
                findViewById<View>(R.id.img_done).isClickable = false
            } else {
                // No local copy yet, so the download icon is shown and made clickable.
                findViewById<View>(R.id.video_prog).visibility = View.GONE
                findViewById<View>(R.id.img_dw).visibility = View.VISIBLE
                findViewById<View>(R.id.img_done).visibility = View.GONE
                findViewById<View>(R.id.img_dw).isClickable = true
            }

            findViewById<View>(R.id.rl_down).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // WRITE_EXTERNAL_STORAGE must be granted before writing to the external app
                    // folder. Without it, this click only asks for permission with request code 1
                    // and starts no download.
                    if (ActivityCompat.checkSelfPermission(
                            activity,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        ActivityCompat.requestPermissions(
                            activity,
                            arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                            1
                        )
                    } else {
                        startDownload()
                    }
                }
            })
        }
        // The rl_whats and rl_share buttons are wired for both online and offline videos.
        findViewById<View>(R.id.rl_whats).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                sharemsg()
            }
        })

        findViewById<View>(R.id.rl_share).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                shareAll()
            }
        })

    }

    // share the video with any app
    fun shareAll() {
        val shareBody =
            activity.getString(R.string.download_app_status_daily) + "\n" + " \n\n" + Utils(
                activity
            ).getsharingurl()
        val videofile: File
        // Offline videos share the file at videoUrl. Online videos share the downloaded copy at
        // the same path startDownload writes to.
        if (offline) {
            videofile = File(videoUrl)
        } else {
            videofile = File(
                Environment.getExternalStorageDirectory().toString() + "/" + resources.getString(
                    R.string.app_name
                ), FileName
            )
        }
        // Sharing needs a local file, so an online video that is not downloaded yet shows a
        // "please download" dialog instead.
        if (videofile.exists()) {
            // The authority is the package name plus ".provider", which must match a FileProvider
            // declared by the app. getUriForFile throws if the file is outside the provider's
            // configured paths.
            val uri = FileProvider.getUriForFile(
                activity, activity.packageName + ".provider", videofile
            )
            val shareIntent = Intent()
            shareIntent.action = Intent.ACTION_SEND
            shareIntent.type = "video/*"
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody)
            shareIntent.putExtra(Intent.EXTRA_TITLE, activity.resources.getString(R.string.app_name))
            shareIntent.putExtra(
                Intent.EXTRA_STREAM,
                uri
            )
            activity.startActivity(shareIntent)
        } else {
            showAlert_Dialog(
                activity, activity.resources.getString(R.string.app_name),
                getString(R.string.pls_download_vdo), false
            )
        }
    }

    // share the video via WhatsApp
    fun sharemsg() {
        // Same flow as shareAll, but the intent is locked to the com.whatsapp package and first
        // checks that the package is installed.
        val shareBody =
            activity.getString(R.string.download_app_status_daily) + "\n" + " \n\n" + Utils(
                activity
            ).getsharingurl()
        // getLaunchIntentForPackage returns null when no launchable app with that package is
        // installed, which leads to the "not installed" dialog below.
        if (activity.packageManager.getLaunchIntentForPackage("com.whatsapp") != null) {
            val videofile: File
            if (offline) {
                videofile = File(videoUrl)
            } else {
                videofile = File(
                    Environment.getExternalStorageDirectory().toString() + "/" + resources.getString(
                        R.string.app_name
                    ), FileName
                )
            }
            if (videofile.exists()) {
                val uri = FileProvider.getUriForFile(
                    activity, activity.packageName + ".provider", videofile
                )
                val shareIntent = Intent()
                shareIntent.action = Intent.ACTION_SEND
                // setPackage sends the intent straight to that app without showing a chooser.
                shareIntent.setPackage("com.whatsapp")
                shareIntent.type = "video/*"
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody)
                shareIntent.putExtra(
                    Intent.EXTRA_TITLE,
                    resources.getString(R.string.app_name)
                )
                shareIntent.putExtra(
                    Intent.EXTRA_STREAM,
                    uri
                )
                activity.startActivity(shareIntent)
            } else {
                showAlert_Dialog(
                    activity, resources.getString(R.string.app_name),
                    getString(R.string.pls_download_bfor_sare), false
                )
            }
        } else {
            showAlert_Dialog(
                activity,
                resources.getString(R.string.app_name),
                getString(R.string.whats_doesnt_install),
                false
            )
        }
    }

    // This function will start downloading videos

    private fun startDownload() {
        // The file is checked again because the tap can come after a download already finished. In
        // that case only the icons are refreshed and nothing is fetched.
        if (File(
                Environment.getExternalStorageDirectory().toString() + "/" + resources.getString(
                    R.string.app_name
                ), FileName
            ).exists()
        ) {
            findViewById<View>(R.id.video_prog).visibility = View.GONE
            findViewById<View>(R.id.img_done).visibility = View.VISIBLE
            findViewById<View>(R.id.img_dw).visibility = View.GONE
            findViewById<View>(R.id.img_done).isClickable = false
        } else {
            // The target is the same app-named folder under external storage that shareDowCode and
            // the share methods check, so a finished download is found by them.
            val dirPath = Environment.getExternalStorageDirectory().toString() + "/" + resources.getString(
                R.string.app_name
            )
            val f = File(dirPath)
            // AndroidNetworking writes videoUrl into dirPath/FileName. Progress goes to the
            // listener class set below, and completion or failure to the DownloadListener.
            AndroidNetworking.download(videoUrl, f.absolutePath, FileName)
                .setTag("downloadTest")
                .setPriority(Priority.MEDIUM)
                .build()
                .setDownloadProgressListener(VideoDetailPOActivityStartDownloadClosure(this))
                .startDownload(object : DownloadListener {
                    // On success the UI switches to the same done state that shareDowCode shows
                    // when the file already exists.
                    override fun onDownloadComplete() {
                        findViewById<View>(R.id.video_prog).visibility = View.GONE
                        findViewById<View>(R.id.img_done).visibility = View.VISIBLE
                        findViewById<View>(R.id.img_dw).visibility = View.GONE
                        findViewById<View>(R.id.img_done).isClickable = false
                    }

                    // On failure the download icon is made clickable again so the user can retry,
                    // and an error dialog is shown.
                    override fun onError(anError: ANError) {
                        findViewById<View>(R.id.video_prog).visibility = View.GONE
                        findViewById<View>(R.id.img_done).visibility = View.GONE
                        findViewById<View>(R.id.img_dw).visibility = View.VISIBLE
                        findViewById<View>(R.id.img_dw).isClickable = true
                        showAlert_Dialog(
                            activity, resources.getString(R.string.app_name),
                            getString(R.string.download_failed), false
                        )
                    }
                })
        }
    }

    //----------- Alert Dialog --------------------

    fun showAlert_Dialog(context: Context, title: String, message: String, status: Boolean?) {
        // Builds a CommonDialog with one "okay" button. The context and status parameters are not
        // read; the dialog always uses the activity field.
        val alert = CommonDialog(
            activity, title,
            message, null,
            getString(R.string.okay), true
        )
        // requestWindowFeature only works before the dialog is shown, which is why it comes before
        // show().
        alert.requestWindowFeature(Window.FEATURE_NO_TITLE)
        alert.setCanceledOnTouchOutside(false)
        alert.setListener(VideoDetailPOActivityShowAlertDialogClosure(alert))
        // A transparent window background lets the dialog's own layout define its visible shape.
        alert.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // Showing a dialog on a finishing activity can fail because its window is going away, and
        // async download errors may arrive during shutdown.
        if (!activity.isFinishing) {
            alert.show()
        }
    }

    /**
     * Jzvd orientation settings are static and shared by every player, so both are set to portrait
     * whenever this screen returns to the front.
     */
    override fun onResume() {
        super.onResume()
        Jzvd.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        Jzvd.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    override fun onBackPressed() {
        // Jzvd.backPress returns true when the player used the press itself, so the activity
        // closes only when it returns false.
        if (Jzvd.backPress()) {
            return
        }
        super.onBackPressed()
    }

    /**
     * Playback is stopped when the screen leaves the front. The static fullscreen orientation is
     * set back to sensor landscape for players elsewhere in the app.
     */
    override fun onPause() {
        super.onPause()
        Jzvd.releaseAllVideos()
        Jzvd.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        Jzvd.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    /**
     * The toolbar home item goes through onBackPressed, so it also respects the player's
     * fullscreen handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onAdClicked(ad: Ad?) {
        Log.e("onAdClicked------", "onAdClicked")
    }

    /**
     * Native ad load errors are only logged, and the native container stays hidden.
     */
    override fun onError(ad: Ad?, adError: AdError?) {
        Log.e("errrrFBN------", adError?.errorMessage)
    }

    /**
     * Called for the native ad started in onCreate. It shows the container, adds the
     * AdOptionsView, and fills the layout through inflateAd.
     */
    override fun onAdLoaded(ad: Ad?) {
        Log.e("onAdLoaded------", "onAdLoaded")
        // Ignores callbacks for any ad object other than the current nativeAd, such as a stale or
        // duplicate load.
        if (nativeAd == null || nativeAd !== ad) {
            return
        }
        if (findViewById<View>(R.id.native_ad_container) == null) {
            return
        }
        // Unregister last ad
        nativeAd!!.unregisterView()

        // Add the Ad view into the ad container.
        nativeAdLayout!!.visibility = View.VISIBLE


        // The AdOptionsView is inserted at index 0 after clearing the container, so reloads never
        // leave two option views.
        if (adChoicesContainer != null) {
            adOptionsView = AdOptionsView(activity, nativeAd, nativeAdLayout)
            adChoicesContainer!!.removeAllViews()
            adChoicesContainer!!.addView(adOptionsView, 0)
        }
        // The layout is filled only when nativeAdLayout exists, because inflateAd looks up all its
        // child views there.
        if (nativeAdLayout != null) {
            inflateAd(nativeAd!!, nativeAdLayout!!)
        }
        nativeAd!!.setOnTouchListener(VideoDetailPOActivityOnAdLoadedClosure2)
    }

    /**
     * Copies the ad's text fields into the layout's views and registers the icon, media and
     * call-to-action views as the clickable areas. It then tags each view with its
     * NativeComponentTag role.
     */
    private fun inflateAd(nativeAd: NativeAd, adView: View) {
        // Create native UI using the ad metadata.
        val nativeAdIcon = adView.findViewById<MediaView>(R.id.native_ad_icon)
        val nativeAdTitle = adView.findViewById<TextView>(R.id.native_ad_title)
        val nativeAdBody = adView.findViewById<TextView>(R.id.native_ad_body)
        val sponsoredLabel = adView.findViewById<TextView>(R.id.native_ad_sponsored_label)
        val nativeAdSocialContext = adView.findViewById<TextView>(R.id.native_ad_social_context)
        val nativeAdCallToAction = adView.findViewById<Button>(R.id.native_ad_call_to_action)

        // Kept in a field because registerViewForInteraction below needs the same MediaView that
        // gets the listener.
        nativeAdMedia = adView.findViewById(R.id.native_ad_media)
        nativeAdMedia!!.setListener(getMediaViewListener())
        nativeAdSocialContext.text = nativeAd.adSocialContext
        nativeAdCallToAction.text = nativeAd.adCallToAction
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.visibility = if (nativeAd.hasCallToAction()) View.VISIBLE else View.INVISIBLE
        nativeAdTitle.text = nativeAd.advertiserName
        nativeAdBody.text = nativeAd.adBodyText
        sponsoredLabel.setText(R.string.sponsored)


        // You can use the following to specify the clickable areas.
        val clickableViews = ArrayList<View>()
        // Only these three views respond to clicks. The title, body and social-context views are
        // shown but are not clickable.
        clickableViews.add(nativeAdIcon)
        clickableViews.add(nativeAdMedia!!)
        clickableViews.add(nativeAdCallToAction)
        // Registers the whole nativeAdLayout with its media and icon views, so the ad SDK can
        // track impressions and clicks on them.
        nativeAd.registerViewForInteraction(
            nativeAdLayout,
            nativeAdMedia,
            nativeAdIcon,
            clickableViews
        )

        // Optional: tag views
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

    /**
     * Returns a new listener instance on each call. inflateAd uses it for the native ad's
     * MediaView.
     */
    private fun getMediaViewListener(): MediaViewListener {
        return VideoDetailPOActivityGetMediaViewListenerClosure()
    }

    /**
     * The impression and media-downloaded callbacks from NativeAdListener do nothing here.
     */
    override fun onLoggingImpression(ad: Ad?) {
    }

    override fun onMediaDownloaded(ad: Ad?) {
    }

}
