/*
 * Shows the status videos from VideoFragmentS.liveStatusListVideo in a vertical ViewPager2,
 * opening at the position passed in the intent, and swaps a banner ad under the pages. onCreate
 * reads ad settings from shared preferences, prepares the waiting dialog, may request a
 * full-screen interstitial, and then builds the pager through initView. Each page selection calls
 * showHideG, which destroys the previous banner and loads a new one. Banner failure callbacks
 * raise appFailed, and once it passes 2 the banner methods stop changing the containers. The pager
 * and the shown list sit in the companion object, so they are shared across instances and each
 * initView call replaces them.
 */
package com.ixtevia.newvstatus.sdownloader.ssaver

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.content.SharedPreferences

import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager2.widget.ViewPager2

import com.facebook.ads.AdError
import com.facebook.ads.AdSettings
import com.google.android.gms.ads.InterstitialAd
import com.isseiaoki.simplecropview.util.Logger
import com.ixtevia.newvstatus.R
import com.ixtevia.newvstatus.dialogs.AdShowingDialog
import com.ixtevia.newvstatus.sdownloader.ssaver.adapters.StatusMyPagerAdapter
import com.ixtevia.newvstatus.sdownloader.ssaver.constants.StatusModel
import com.ixtevia.newvstatus.sdownloader.ssaver.fragment.VideoFragmentS
import com.ixtevia.newvstatus.sdownloader.viewpager.ViewPagerFragment
import com.ixtevia.newvstatus.sdownloader.viewpager.transformers.SimpleTransformation
import com.ixtevia.newvstatus.utils.Common
import com.ixtevia.newvstatus.utils.Utils

import io.reactivex.disposables.Disposable

/**
 * Implements ViewPagerFragment.FragmentListener, so page fragments can move the pager to the
 * neighbouring page and ask whether a slideshow is active.
 */
class StatusFullVideoActivity : AppCompatActivity(), ViewPagerFragment.FragmentListener {

    companion object {
        /**
         * Both are assigned in initView; reading either before the first initView call throws
         * UninitializedPropertyAccessException.
         */
        internal lateinit var viewPager: ViewPager2
        internal lateinit var getVideoList: ArrayList<StatusModel>
    }

    internal lateinit var sharedPreferences: SharedPreferences
    internal var pref_name: String = Common.pref_name
    /**
     * Read in onCreate with a default of 1 when the key is absent.
     */
    internal var displayad = 0
    internal var whichAdFirst = 0


    /**
     * Returned to fragments through videoEnded; it starts false.
     */
    private var mIsSlideshowActive = false
    private var mSlideshowMoveBackwards = false
    /**
     * Created with the looper of the thread that builds the activity; scheduleSwipe clears every
     * callback and message queued on it.
     */
    private val mSlideshowHandler = Handler()


    lateinit var pagerAdapter: StatusMyPagerAdapter
    private var mainLinear: RelativeLayout? = null
    private var bannerContainer: LinearLayout? = null
    internal lateinit var adContainer: LinearLayout
    internal var mAdView: com.google.android.gms.ads.AdView? = null
    private var interstitial: InterstitialAd? = null
    internal var activity: AppCompatActivity? = null
    /**
     * When native ads are enabled, this holds the same list object as
     * VideoFragmentS.liveStatusListVideo, so setting an item's type changes the source items too.
     */
    internal lateinit var getVideoListTEmp: ArrayList<StatusModel>

    lateinit var adShowDiloag: AdShowingDialog
    internal var adShowUp = 0
    /**
     * Counts banner load failures from both ad libraries; showHideG and showHideF do nothing once
     * it exceeds 2, that is, from the third failure on.
     */
    private var appFailed = 0
    private var ImageOverlayadview: ImageView? = null

    private var bannerAdView: com.facebook.ads.AdView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_full_video_status)
        Logger.e("inff")
        activity = this

        sharedPreferences = getSharedPreferences(pref_name, Context.MODE_PRIVATE)
        displayad = sharedPreferences.getInt("displayad", 1)
        whichAdFirst = sharedPreferences.getInt("whichAdFirst", 1)

        adContainer = findViewById(R.id.adView)
        bannerContainer = findViewById(R.id.bannerContainer)
        ImageOverlayadview = findViewById(R.id.ImageOverlayadview)
        // Clicks on the overlay are consumed without any action
        ImageOverlayadview!!.setOnClickListener(View.OnClickListener { })

        // The dialog must exist before the interstitial path runs, because
        // loadAndDisplayInterstialG shows it straight away.
        setAdShowDialog()
        if (!isFinishing) {
            // The interstitial is requested only when the activity is not finishing, Utils.fId()
            // is non-null, checkLastTimeShow() allows it, and the randomNum property equals a
            // fresh randomNum() result.
            if (Utils(activity!!).fId() != null) {
                if (Utils(activity).checkLastTimeShow()) {
                    val randomNumber = Utils(activity!!).randomNum
                    if (randomNumber == Utils(activity!!).randomNum()) {
                        loadAndDisplayInterstialG()
                    }
                }
            }
        }

        // The pager is built whether or not an interstitial is loading; the waiting dialog covers
        // it until the ad request ends.
        initView()
    }



    private fun initView() {

        mainLinear = findViewById(R.id.mainLinear)
        viewPager = findViewById(R.id.view_pager)
        getVideoList = ArrayList()
        getVideoListTEmp = ArrayList()


        viewPager!!.orientation = ViewPager2.ORIENTATION_VERTICAL
        // Keeps two pages on each side of the current one attached, so their fragments survive
        // short swipes.
        viewPager!!.offscreenPageLimit = 2
        viewPager!!.clipToPadding = false
        viewPager!!.setPageTransformer(SimpleTransformation())
        viewPager!!.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(
                position: Int, positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            // Every page selection requests a fresh banner, so the number of banner loads follows
            // the number of page changes.
            override fun onPageSelected(position: Int) {
                showHideG()
            }

            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
            }
        })

        // Falls back to the first page when the caller sends no position.
        val positionCurrent: Int = intent.getIntExtra("recent_story_position", 0)

        // Example: for 12 videos, indexes 5 and 10 are tagged nativeAd and the other ten data.
        // Each tagged video takes the ad's place at that index, so the list keeps its size and
        // those videos are no longer shown as data pages.
        if (Utils(activity!!).nadId() != null) {
            getVideoListTEmp = VideoFragmentS.liveStatusListVideo

            //add native ad every 5th position
            for (i in 0 until getVideoListTEmp.size) {
                val videoModal = getVideoListTEmp.get(i)
                if (i != 0 && i % 5 == 0) {
                    videoModal.type = "nativeAd"
                } else {
                    videoModal.type = "data"
                }
                getVideoList!!.add(videoModal)

            }
            Logger.e("add")

        } else {
            Logger.e("direct")
            // The pager shares the very list object from VideoFragmentS, and each item's type
            // stays as it was, including tags left by an earlier native-ad pass.
            getVideoList = VideoFragmentS.liveStatusListVideo
        }


        pagerAdapter = StatusMyPagerAdapter(this, getVideoList)
        // Both branches set the adapter; only a non-empty list moves to positionCurrent, without
        // animation.
        if (getVideoList.isEmpty()) {
            viewPager!!.adapter = pagerAdapter
        } else {
            viewPager!!.adapter = pagerAdapter
            viewPager!!.setCurrentItem(positionCurrent, false)
            pagerAdapter.notifyDataSetChanged()
            Logger.e("ayu")
        }

    }


    override fun fragmentClicked() {

    }

    override fun videoEnded(): Boolean {
        return mIsSlideshowActive
    }


    override fun launchViewVideoIntent(path: String) {

    }

    /**
     * Moves one page forward or back and returns unchanged when the target is outside
     * 0..itemCount-1. For example, with 10 items on page 9, forward computes 10 and stops.
     */
    private fun goToNextMedium(forward: Boolean) {
        var position = viewPager!!.currentItem
        position = if (forward) position + 1 else position - 1
        if (position == -1 || position > viewPager!!.adapter!!.itemCount - 1) {
            return
        }
        viewPager!!.setCurrentItem(position, false)
    }

    private fun scheduleSwipe() {
        mSlideshowHandler.removeCallbacksAndMessages(null)
    }

    private fun swipeToNextMedium() {
        // Moves forward unless mSlideshowMoveBackwards is set.
        goToNextMedium(!mSlideshowMoveBackwards)
    }

    override fun goToPrevItem() {
        // Passes the neighbouring index straight to ViewPager2, without animation and without the
        // range check in goToNextMedium.
        viewPager!!.setCurrentItem(viewPager!!.currentItem - 1, false)
    }

    override fun goToNextItem() {
        viewPager!!.setCurrentItem(viewPager!!.currentItem + 1, false)
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar home button acts as back and reports the item handled; any other item
            // goes to the superclass.
            android.R.id.home -> onBackPressed()
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Rebinds every page on return, so pages reflect changes made to the shared list while the
        // activity was in the background.
        pagerAdapter.notifyDataSetChanged()
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * Shows only the Google banner in adContainer when Utils.bId() is non-null, and otherwise
     * hides both containers.
     */
    internal fun showHideG() {
        if (appFailed <= 2) {
            if (activity != null) {
                if (Utils(activity).bId() != null) {
                    // The com.facebook.ads banner is destroyed first, so after this call only the
                    // Google banner can be loading.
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
            } else {
                adContainer.visibility = View.GONE
                bannerContainer!!.visibility = View.GONE
            }
        }
    }

    /**
     * The overlay swallows clicks (see onCreate). It is hidden while checkTimeB() returns true and
     * shown otherwise; a banner click re-shows it and stores the time through setLastTimeB().
     */
    internal fun checkDisplayOverlayBannerG() {
        if (Utils(activity).checkTimeB()) {
            ImageOverlayadview!!.visibility = View.GONE
        } else {
            ImageOverlayadview!!.visibility = View.VISIBLE
        }
    }

    /**
     * Same rule as checkDisplayOverlayBannerG, but it reads the com.facebook.ads click time stored
     * by setLastTimeBf().
     */
    internal fun checkDisplayOverlayBannerFB() {
        if (Utils(activity).checkTimeBf()) {
            ImageOverlayadview!!.visibility = View.GONE
        } else {
            ImageOverlayadview!!.visibility = View.VISIBLE
        }
    }


    /**
     * Prefers the com.facebook.ads banner when its id is set, falls back to the Google banner when
     * googleBannerArticle() is non-null, and otherwise hides both containers. The appFailed limit
     * applies here too.
     */
    internal fun showHideF() {
        if (appFailed <= 2) {
            if (activity != null) {
                if (Utils(activity).fbbanneradId() != null) {
                    if (mAdView != null) {
                        mAdView!!.destroy()
                    }
                    checkDisplayOverlayBannerFB()
                    addBannerLodingFB()
                    adContainer.visibility = View.GONE
                    bannerContainer!!.visibility = View.VISIBLE

                } else if (Utils(activity).googleBannerArticle() != null) {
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
            } else {
                adContainer.visibility = View.GONE
                bannerContainer!!.visibility = View.GONE
            }
        }
    }


    /**
     * Destroys any previous com.facebook.ads banner and empties bannerContainer before building a
     * new banner 50dp high, so only one banner view is ever attached there.
     */
    private fun addBannerLodingFB() {


        if (bannerAdView != null) {
            bannerAdView!!.destroy()
            bannerAdView = null
        }

        if (bannerContainer!!.childCount > 0) {
            bannerContainer!!.removeAllViews()
        }

        // Create a banner's ad view
        bannerAdView = com.facebook.ads.AdView(
            activity,
            Utils(activity).fbbanneradId(),
            com.facebook.ads.AdSize.BANNER_HEIGHT_50
        )

        // Set a listener to get notified on changes or when the user interact with the ad.
        val adListener: com.facebook.ads.AdListener = object : com.facebook.ads.AdListener {
            override fun onLoggingImpression(ad: com.facebook.ads.Ad) {
                // Ad impression logged callback
            }

            override fun onError(ad: com.facebook.ads.Ad, error: AdError) {
                // Ad error callback
                if (bannerAdView != null) {
                }
                // A load error counts toward appFailed and falls back to the Google banner through
                // showHideG, which stops acting after the third failure.
                appFailed++
                showHideG()
            }

            override fun onAdClicked(ad: com.facebook.ads.Ad) {
                // Ad clicked callback
                ImageOverlayadview!!.visibility = View.VISIBLE
                Utils(activity).setLastTimeBf()
            }

            override fun onAdLoaded(ad: com.facebook.ads.Ad) {
                // Ad loaded callback
                if (bannerAdView != null) {
                }
            }
        }
        AdSettings.addTestDevice("fa3be27b-20b9-4d8d-9bf1-c9724a55c6fb")

        // The view is attached and its listener set before loadAd, so the listener receives the
        // load result.
        bannerContainer!!.addView(bannerAdView)
        bannerAdView!!.setAdListener(adListener)

        // Request an ad
        bannerAdView!!.loadAd()
    }

    /**
     * Replaces whatever is in adContainer with a new standard-size Google banner whose unit id is
     * Utils.bId(); the previous mAdView is dropped here, not destroyed.
     */
    fun addBannerLoding() {


        if (adContainer!!.childCount > 0) {
            adContainer!!.removeAllViews()
        }

        mAdView = com.google.android.gms.ads.AdView(activity)
        mAdView!!.adSize = com.google.android.gms.ads.AdSize.BANNER
        mAdView!!.adUnitId = Utils(activity).bId()


        adContainer!!.addView(mAdView)


        // Request an ad
        val adRequest = com.google.android.gms.ads.AdRequest.Builder()
            .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
            .addTestDevice("9F1F7A0FEDFB9B3B9BC25CB4259E5B01")
            .build();
        mAdView!!.loadAd(adRequest)



        mAdView!!.adListener = object : com.google.android.gms.ads.AdListener() {
            override fun onAdFailedToLoad(i: Int) {
                super.onAdFailedToLoad(i)
                // Counts toward the same appFailed limit, but unlike the com.facebook.ads error
                // path it does not switch to the other library.
                appFailed++
            }

            override fun onAdLeftApplication() {
                super.onAdLeftApplication()

                // After the user leaves the app through the banner, the overlay covers it and
                // setLastTimeB() records the time for checkDisplayOverlayBannerG.
                ImageOverlayadview!!.visibility = View.VISIBLE
                Utils(activity).setLastTimeB()
            }
        }


    }

    /**
     * Shows the waiting dialog, then requests the interstitial. A load failure or a closed ad
     * dismisses the dialog, and a successful load goes to showInterstitialG.
     */
    private fun loadAndDisplayInterstialG() {
        showAdDailog()
        // Prepare the Interstitial Ad
        interstitial = InterstitialAd(activity)
        // Insert the Ad Unit ID
        interstitial!!.adUnitId = Utils(activity).fId()
        val adRequest = com.google.android.gms.ads.AdRequest.Builder().build()

        // Begin loading your interstitial
        interstitial!!.loadAd(adRequest)

        // Set Ad Listener to use the callbacks below
        interstitial!!.adListener = object : com.google.android.gms.ads.AdListener() {
            override fun onAdLoaded() {
                super.onAdLoaded()
                showInterstitialG()
            }

            override fun onAdFailedToLoad(i: Int) {
                super.onAdFailedToLoad(i)
                dismisAdDialog()
            }

            override fun onAdLeftApplication() {
                // Records the time through setLastTime() when the user leaves the app from the
                // interstitial.
                Utils(activity).setLastTime()
            }

            override fun onAdClosed() {
                super.onAdClosed()
                dismisAdDialog()
            }
        }
    }

    /**
     * Shows the ad only if it is loaded and checkLastTimeShow() still allows it, recording the
     * show time first so later checks see it. Every branch dismisses the dialog, and a finishing
     * activity skips all of it.
     */
    fun showInterstitialG() {
        if (!isFinishing) {
            if (interstitial != null && interstitial!!.isLoaded) {
                if (Utils(activity).checkLastTimeShow()) {
                    Utils(activity).setLastTimeShow()

                    dismisAdDialog()
                    interstitial!!.show()
                } else {
                    dismisAdDialog()
                }
            } else {
                dismisAdDialog()
            }
        }
    }

    fun setAdShowDialog() {
        // The dialog ignores touches outside it and has a transparent, untitled window, so only
        // its own content is visible over the pager.
        adShowDiloag = AdShowingDialog(activity!!, getString(R.string.showingad))
        adShowDiloag!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        adShowDiloag!!.setCanceledOnTouchOutside(false)
        adShowDiloag!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    fun showAdDailog() {
        // Skipped while the activity is finishing, because showing a dialog for a window that is
        // going away can fail.
        if (!isFinishing) {
            adShowDiloag!!.show()
        }
    }

    fun dismisAdDialog() {
        if (!isFinishing) {
            // Cancels only a showing dialog, so repeated calls from several ad callbacks do
            // nothing after the first.
            if (adShowDiloag.isShowing()) {
                adShowDiloag!!.cancel()
            }

        }
    }

    /**
     * Disposes only a non-null, not yet disposed handle, so calling it more than once does nothing
     * further.
     */
    private fun safelyDispose(disposable: Disposable?) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose()
        }
    }

}
