/*
 * Hosts a two-page sticker screen whose pages are switched only from a bottom navigation bar, and
 * surrounds it with banner and interstitial ads from Google and Facebook. onCreate opens the
 * preferences, reads displayad, prepares the loading dialog and may request a Facebook
 * interstitial. It then chooses which banner network to try first, builds the pager and imports a
 * shared stream when one arrives with ACTION_SEND. The two banner paths fall back to each other
 * through showHideG and showHideF and share the appFailed counter, which ends the alternation.
 * setAdShowDialog must run before any dialog show or dismiss, because adShowDiloag is lateinit.
 */
package com.ixtevia.newvstatus.wastickers.stickersActivities

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.ApplicationInfo
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.StrictMode
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdListener
import com.facebook.ads.AdSettings
import com.facebook.ads.AdSize
import com.facebook.ads.AdView
import com.facebook.ads.InterstitialAd
import com.facebook.ads.InterstitialAdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ixtevia.newvstatus.R
import com.ixtevia.newvstatus.dialogs.AdShowingDialog
import com.ixtevia.newvstatus.utils.Common
import com.ixtevia.newvstatus.utils.Utils
import com.ixtevia.newvstatus.wastickers.Adapter.CustomViewPagerAdapter
import com.ixtevia.newvstatus.wastickers.Base.BaseActivity
import com.ixtevia.newvstatus.wastickers.Fragments.FragServerStickerList
import com.ixtevia.newvstatus.wastickers.Fragments.FragStickerMakerList
import com.ixtevia.newvstatus.wastickers.Model.TabDetailsModel
import com.ixtevia.newvstatus.wastickers.Utils.AdsGlobalClass
import com.ixtevia.newvstatus.wastickers.Utils.DataArchiver
import com.ixtevia.newvstatus.wastickers.Utils.GlobalFun
import com.ixtevia.newvstatus.wastickers.Utils.MySwipeViewPager

class WaStickerActivity : BaseActivity() {
    var globalFun: GlobalFun? = null
    var bottomNavigationView: BottomNavigationView? = null
    var customViewPagerAdapter: CustomViewPagerAdapter? = null
    internal var ImageOverlayadview: ImageView? = null
    private var interstitialAdFB: InterstitialAd? = null
    lateinit var adShowDiloag: AdShowingDialog
    lateinit var activity: AppCompatActivity
    private var bannerContainer: LinearLayout? = null
    internal var bannerAdView: AdView? = null
    /**
     * Banner load failures from both networks. showHideG and showHideF act only while it is at
     * most 2. Example: Google fails (1) and calls showHideF, Facebook fails (2) and calls
     * showHideG, Google fails (3), and that showHideF call returns without changing anything.
     */
    private var appFailed = 0
    internal lateinit var sharedPreferences: SharedPreferences
    internal var mAdView: com.google.android.gms.ads.AdView? = null
    internal lateinit var adContainer: LinearLayout
    internal var pref_name: String = Common.pref_name
    internal var adShowUp = 0
    /**
     * Banner mode read from preferences, defaulting to 1. A value of 1 tries Google first, 2 tries
     * Facebook first, and any other value runs both in turn.
     */
    internal var displayad = 0
    internal var whichAdFirst = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.stk_wa_sticker_activity)
        // Only debuggable builds get this policy. Leaked SQLite or closable objects are logged and
        // then end the process, so leaks show up during development and not in release builds.
        if (Build.VERSION.SDK_INT >= 11 && (applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            StrictMode.setVmPolicy(
                StrictMode.VmPolicy.Builder()
                    .detectLeakedSqlLiteObjects()
                    .detectLeakedClosableObjects()
                    .penaltyLog()
                    .penaltyDeath()
                    .build()
            )
        }
        globalFun = GlobalFun()
        activity = this@WaStickerActivity
        // The preferences must be open before displayad and whichAdFirst are read on the next
        // lines.
        sharedPreferences = activity.getSharedPreferences(pref_name, Context.MODE_PRIVATE)
        displayad = sharedPreferences.getInt("displayad", 1)
        whichAdFirst = sharedPreferences.getInt("whichAdFirst", 1)
        adContainer = findViewById<View>(R.id.adView) as LinearLayout
        bannerContainer =  findViewById(R.id.bcon)

        ImageOverlayadview = findViewById(R.id.ImageOverlayadview)
        ImageOverlayadview!!.setOnClickListener(WaStickerActivityOnCreateClosure)
        // Must come before loadInterstitialFB, whose showAdDailog uses the lateinit dialog.
        // Calling it later would throw UninitializedPropertyAccessException.
        setAdShowDialog()
        if (!activity.isFinishing) {
            if (Utils(this@WaStickerActivity).fbadId() != null) {
                // The interstitial is requested only when a Facebook id exists and
                // checkLastTimeShow passes. showInterstitial checks the same condition again
                // before showing.
                if (Utils(this@WaStickerActivity).checkLastTimeShow()) {
                    loadInterstitialFB()
                }
            }
        }

        if (displayad == 1) {
            showHideG()
        } else if (displayad == 2) {
            showHideF()
        } else {
            // When both ids exist, showHideF destroys the Google banner that showHideG just loaded
            // and hides adContainer, so only the Facebook container stays visible.
            showHideG()
            showHideF()
        }

        // Swiping is off, so the page changes only through the navigation listener set up below.
        findViewById<MySwipeViewPager>(R.id.mViewPager).setSwipeEnabled(false)
        bottomNavigationView = findViewById(R.id.navigation)
        // A null tint list keeps each menu icon's own colours instead of tinting them.
        bottomNavigationView!!.setItemIconTintList(null)
        setupViewPagerWithBottomNavigationbar()
        AdsGlobalClass.loadInterstitialAds(this, Utils(activity).fId())
        AdsGlobalClass.setAdShowDialog(this)


        val intent = intent
        val action = intent.action
        // Only ACTION_SEND with an EXTRA_STREAM Uri is handled; the Uri is passed with this
        // activity to DataArchiver for import.
        if (Intent.ACTION_SEND == action) {
            val extras = intent.extras
            if (extras!!.containsKey(Intent.EXTRA_STREAM)) {
                val uri: Uri? = extras.getParcelable(Intent.EXTRA_STREAM)
                if (uri != null) {
                    DataArchiver.importZipFileToStickerPack(uri, this)
                }
            }
        }


    }

    /**
     * Fragments are added in a fixed order: the server list becomes page 0 and the maker list page
     * 1. The navigation listener relies on those indices, so adding or reordering fragments means
     * updating both places.
     */
    private fun setupViewPagerWithBottomNavigationbar() {
        customViewPagerAdapter = CustomViewPagerAdapter(supportFragmentManager)
        customViewPagerAdapter!!.addFragment(
            TabDetailsModel(
                "",
                FragServerStickerList() as Fragment
            )
        )
        customViewPagerAdapter!!.addFragment(
            TabDetailsModel(
                "",
                FragStickerMakerList() as Fragment
            )
        )
        findViewById<MySwipeViewPager>(R.id.mViewPager).adapter = customViewPagerAdapter
        bottomNavigationView!!.setOnNavigationItemSelectedListener(object :
            BottomNavigationView.OnNavigationItemSelectedListener {
            override fun onNavigationItemSelected(menuItem: MenuItem): Boolean {
                when (menuItem.itemId) {

                    R.id.navigation_stickermaker -> {
                        findViewById<MySwipeViewPager>(R.id.mViewPager).currentItem = 1
                        return true
                    }

                    R.id.navigation_stickersList -> {
                        findViewById<MySwipeViewPager>(R.id.mViewPager).currentItem = 0
                        return true
                    }
                }
                // Unknown item ids return false, so the bar does not mark them as selected.
                return false
            }
        })
    }

    /**
     * Tries the Google banner first, falling back to Facebook when bId is null. When both ids are
     * null, both containers are hidden. Before a Google load it destroys any Facebook banner, so
     * only one banner is live at a time.
     */
    internal fun showHideG()
    {
        if (appFailed <= 2) {
            if (activity != null) {
                if (Utils(this).bId() != null) {
                    if (bannerAdView != null) {
                        bannerAdView!!.destroy()
                        bannerAdView = null
                    }
                    addBannerLoding()
                    bannerContainer!!.visibility = View.GONE
                    adContainer!!.visibility = View.VISIBLE

                    // The overlay's visibility is decided from the Google time check after the
                    // banner has been placed.
                    checkDisplayOverlayBannerG()
                } else {
                    if (Utils(this).fbbanneradId() != null) {
                        if (mAdView != null) {
                            mAdView!!.destroy()
                            mAdView = null
                        }
                        addBannerLodingFB()
                        adContainer!!.visibility = View.GONE
                        bannerContainer!!.visibility = View.VISIBLE

                        checkDisplayOverlayBannerFB()
                    } else {
                        adContainer!!.visibility = View.GONE
                        bannerContainer!!.visibility = View.GONE
                    }
                }
            } else {
                adContainer!!.visibility = View.GONE
                bannerContainer!!.visibility = View.GONE
            }
        }
    }

    /**
     * The overlay is hidden when checkTimeB passes and shown otherwise. The Facebook version below
     * does the same with checkTimeBf.
     */
    internal fun checkDisplayOverlayBannerG()
    {
        if (Utils(activity).checkTimeB()) {
            ImageOverlayadview!!.visibility = View.GONE
        } else {
            ImageOverlayadview!!.visibility = View.VISIBLE
        }
    }

    internal fun checkDisplayOverlayBannerFB()
    {
        if (Utils(activity).checkTimeBf()) {
            ImageOverlayadview!!.visibility = View.GONE
        } else {
            ImageOverlayadview!!.visibility = View.VISIBLE
        }
    }

    /**
     * Mirrors showHideG with Facebook tried first and Google as the fallback. Here the overlay
     * check runs before the banner is loaded.
     */
    internal fun showHideF()
    {
      if (appFailed <= 2) {
          if (activity != null) {
              if (Utils(this).fbbanneradId() != null) {
                  if (mAdView != null) {
                      mAdView!!.destroy()
                  }
                  checkDisplayOverlayBannerFB()
                  addBannerLodingFB()
                  adContainer!!.visibility = View.GONE
                  bannerContainer!!.visibility = View.VISIBLE
              } else {

                  if (Utils(this).bId() != null) {
                      if (bannerAdView != null) {
                          bannerAdView!!.destroy()
                          bannerAdView = null
                      }
                      checkDisplayOverlayBannerG()
                      addBannerLoding()
                      bannerContainer!!.visibility = View.GONE
                      adContainer!!.visibility = View.VISIBLE
                  } else {
                      adContainer!!.visibility = View.GONE
                      bannerContainer!!.visibility = View.GONE
                  }
              }
          } else {
              adContainer!!.visibility = View.GONE
              bannerContainer!!.visibility = View.GONE
          }
      }
    }

    /**
     * Destroys the previous Facebook banner and clears its container before a new 50dp banner is
     * created, added and loaded. Reloads therefore never stack views.
     */
    private fun addBannerLodingFB() {
        if (bannerAdView != null) {
            bannerAdView!!.destroy()
            bannerAdView = null
        }

        if (bannerContainer!!.childCount > 0) {
            bannerContainer!!.removeAllViews()
        }

        bannerAdView =
            AdView(activity, Utils(activity).fbbanneradId(), AdSize.BANNER_HEIGHT_50)

        AdSettings.addTestDevice("fa3be27b-20b9-4d8d-9bf1-c9724a55c6fb")

        bannerContainer!!.addView(bannerAdView)

        // The listener is set before loadAd. An error counts toward appFailed and switches to the
        // Google path, and a click shows the overlay and records the time with setLastTimeBf.
        bannerAdView!!.setAdListener(object : AdListener {
            override fun onError(ad: Ad, error: AdError) {
                appFailed = appFailed + 1
                showHideG()
            }

            override fun onAdLoaded(ad: Ad) {}

            override fun onAdClicked(ad: Ad) {
                ImageOverlayadview!!.visibility = View.VISIBLE
                Utils(activity).setLastTimeBf()
            }

            override fun onLoggingImpression(ad: Ad) {}
        })
        bannerAdView!!.loadAd()
    }

    /**
     * The Google counterpart: it empties adContainer, creates a BANNER-sized view with the bId
     * unit and requests an ad with registered test devices.
     */
    fun addBannerLoding() {
        if (adContainer!!.childCount > 0) {
            adContainer!!.removeAllViews()
        }
        mAdView = com.google.android.gms.ads.AdView(activity)
        mAdView!!.adSize = com.google.android.gms.ads.AdSize.BANNER
        mAdView!!.adUnitId = Utils(activity).bId()
        adContainer!!.addView(mAdView)
        val adRequest = AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").addTestDevice("9F1F7A0FEDFB9B3B9BC25CB4259E5B01").build()
        mAdView!!.loadAd(adRequest)
        mAdView!!.adListener = object : com.google.android.gms.ads.AdListener() {
            // Each failure increments appFailed and hands over to showHideF. If a Facebook id
            // exists, that call hides adContainer and loads into bannerContainer.
            override fun onAdFailedToLoad(i: Int) {
                super.onAdFailedToLoad(i)
                appFailed = appFailed + 1
                showHideF()
            }

            // Leaving the app through the banner shows the overlay and records the time with
            // setLastTimeB.
            override fun onAdLeftApplication() {
                super.onAdLeftApplication()
                ImageOverlayadview!!.visibility = View.VISIBLE
                Utils(activity).setLastTimeB()
            }
        }
    }

    /**
     * The loading dialog is shown first and stays up until the request resolves. A load leads to
     * showInterstitial, while an error or a dismissal closes the dialog.
     */
    internal fun loadInterstitialFB() {
        showAdDailog()
        interstitialAdFB = InterstitialAd(activity, Utils(activity).fbadId())

        AdSettings.addTestDevice("fa3be27b-20b9-4d8d-9bf1-c9724a55c6fb")

        interstitialAdFB!!.setAdListener(object : InterstitialAdListener {
            override fun onInterstitialDisplayed(ad: Ad) {}
            override fun onInterstitialDismissed(ad: Ad) {
                dismisAdDialog()
            }

            override fun onError(ad: Ad, adError: AdError) {
                dismisAdDialog()
            }

            override fun onAdLoaded(ad: Ad) {
                showInterstitial()
            }

            override fun onAdClicked(ad: Ad) {
                Utils(activity).setLastTimef()
            }

            override fun onLoggingImpression(ad: Ad) {}
        })
        interstitialAdFB!!.loadAd()
    }
    /**
     * Shows only if the activity is not finishing, the ad has loaded and checkLastTimeShow still
     * passes. The time is recorded before show, and every path closes the loading dialog.
     */
    fun showInterstitial() {
        if (!activity.isFinishing) {
            if (interstitialAdFB != null && interstitialAdFB!!.isAdLoaded) {
                if (Utils(activity).checkLastTimeShow()) {
                    Utils(activity).setLastTimeShow()
                    dismisAdDialog()
                    interstitialAdFB!!.show()
                    return
                }
            }
        }
        dismisAdDialog()
    }

    /**
     * The dialog has no title bar, ignores touches outside it and uses a transparent window
     * background. The title feature is requested before the dialog is ever shown.
     */
    fun setAdShowDialog() {
        adShowDiloag = AdShowingDialog(
            activity,
            getString (R.string.showingad)
        )
        adShowDiloag!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        adShowDiloag!!.setCanceledOnTouchOutside(false)
        adShowDiloag!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    fun showAdDailog() {
        if (!activity.isFinishing) {
            if (adShowDiloag != null) {
                adShowDiloag!!.show()
            }
        }
    }

    /**
     * Cancels only while the dialog is showing, so repeated calls from several ad callbacks do
     * nothing.
     */
    fun dismisAdDialog() {
        if (!activity.isFinishing) {
            if (adShowDiloag != null && adShowDiloag!!.isShowing) {
                adShowDiloag!!.cancel()
            }
        }
    }


}
