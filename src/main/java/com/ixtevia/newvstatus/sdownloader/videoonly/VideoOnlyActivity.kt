/*
 * Hosts a tabbed video screen with a banner ad strip at the bottom. onCreate reads ad preferences,
 * sets up the ad area through showHideF, then builds one tab per video tag from Utils, plus an
 * Explore tab at the front, and binds them to a ViewPager through TabsPagerAdapterVideoonly. The
 * banner path runs showHideF, then checkDisplayOverlayBannerFB and addBannerLodingFB, whose
 * listener counts load errors in appFailed and, on a click, shows the overlay image and records a
 * time through Utils. Back navigation either just finishes or, for a backRedirect launch, opens
 * MainActivitys first.
 */
package com.ixtevia.newvstatus.sdownloader.videoonly

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.drawable.StateListDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdListener
import com.facebook.ads.AdSettings
import com.facebook.ads.AdSize
import com.google.android.material.tabs.TabLayout
import com.ixtevia.newvstatus.R
import com.ixtevia.newvstatus.model.Settings
import com.ixtevia.newvstatus.sdownloader.MainActivitys
import com.ixtevia.newvstatus.utils.Common
import com.ixtevia.newvstatus.utils.Utils
import java.util.Random

class VideoOnlyActivity : AppCompatActivity() {


    internal lateinit var adContainer: LinearLayout

    internal var mAdView: com.google.android.gms.ads.AdView? = null
    private var bannerAdView: com.facebook.ads.AdView? = null
    private var bannerContainer: LinearLayout? = null

    internal lateinit var sharedPreferences: SharedPreferences
    internal var pref_name= Common.pref_name
    internal var displayad = 0
    /**
     * Counts banner load errors reported to onError; showHideF builds a banner only while this is
     * at most 2.
     */
    private var appFailed = 0

    lateinit var activity: AppCompatActivity
    internal var adShowUp = 0
    internal lateinit var adapter: TabsPagerAdapterVideoonly
    internal var whichAdFirst = 0
    /**
     * Image laid over the banner; its visibility is switched by checkDisplayOverlayBannerFB and by
     * banner clicks.
     */
    private var ImageOverlayadview: ImageView?= null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_only)


        activity=this



        sharedPreferences = activity.getSharedPreferences(pref_name, Context.MODE_PRIVATE)
        // Both ad preferences fall back to 1 when they were never stored.
        displayad = sharedPreferences.getInt("displayad", 1)
        whichAdFirst = sharedPreferences.getInt("whichAdFirst", 1)
        adContainer = findViewById<View>(R.id.adView) as LinearLayout
        bannerContainer = findViewById(R.id.adViewFB)

        ImageOverlayadview = findViewById(R.id.ImageOverlayadview)

        // Consumes taps on the overlay so they don't reach the banner below
        ImageOverlayadview!!.setOnClickListener {


        }

        // Must run after adContainer, bannerContainer and the overlay are looked up, since
        // showHideF dereferences them with !!.
        showHideF()

        findViewById<View>(R.id.imagBack).setOnClickListener {


            onBackPressed()



        }


        val commonVideoTag1 = Utils(activity).commonVideotag

        // The Explore entry goes in at index 0 only when Utils returned at least one tag, so an
        // empty list yields no tabs at all.
        if (commonVideoTag1.size > 0) {
            val commonVideoTag = Settings.CommonVideoTag()
            commonVideoTag.tagId = 989989
            commonVideoTag.tagName = resources.getString(R.string.Explore)

            commonVideoTag1.add(0, commonVideoTag)
        }


        // One blank tab per entry, so the count handed to the adapter matches the list size; for
        // example 4 fetched tags plus Explore give 5 tabs.
        for (i in commonVideoTag1) {
            findViewById<TabLayout>(R.id.viewpagertab).addTab(findViewById<TabLayout>(R.id.viewpagertab).newTab())
        }


        adapter = TabsPagerAdapterVideoonly(
            supportFragmentManager,
            findViewById<TabLayout>(R.id.viewpagertab).tabCount,commonVideoTag1


        )
        findViewById<ViewPager>(R.id.viewPager).adapter = adapter
        // setupWithViewPager fills the tab strip from the adapter, so the styling loop below has
        // to run after this call.
        findViewById<TabLayout>(R.id.viewpagertab).setupWithViewPager(findViewById<ViewPager>(R.id.viewPager))



        findViewById<TabLayout>(R.id.viewpagertab).getDrawingCacheBackgroundColor()
        // Index 1 is the first fetched tag, because Explore sits at index 0.
        findViewById<ViewPager>(R.id.viewPager).currentItem = 1

        for (i in 0 until findViewById<TabLayout>(R.id.viewpagertab).tabCount) {
            val tab = findViewById<TabLayout>(R.id.viewpagertab).getTabAt(i)!!
            (findViewById<TabLayout>(R.id.viewpagertab).getChildAt(0) as ViewGroup).getChildAt(i).requestLayout()
            // Each tab gets its own inflated view and a fresh random background, so neighbouring
            // tabs can show different selected colours; the title is copied back after customView
            // is set.
            val view = LayoutInflater.from(activity).inflate(R.layout.custom_tab_layout, null)
            val relativeCustomTabLayout = view.findViewById<View>(R.id.relativeCustomTabLayout)as RelativeLayout
            relativeCustomTabLayout.setBackground(setImageButtonState())
            tab.customView = view
            tab.text = findViewById<TabLayout>(R.id.viewpagertab).getTabAt(i)!!.text
        }
    }



    override fun onBackPressed() {

        val intent = getIntent()
        val action = intent.action
        if (action != null && action == "backRedirect") {
            val intent_back = getIntent()
            // intent_back is the same Intent that getIntent returns, so clearing its action stops
            // a later back press from redirecting again.
            intent_back.action = null
            startActivity(Intent(this, MainActivitys::class.java))

            // A 0, 0 transition drops the animation between this screen and MainActivitys.
            overridePendingTransition(0, 0)
            finish()
        } else {

            finish()
        }
    }



    /**
     * Builds a two-state tab background: nextInt(8) + 1 yields 1 to 8 and picks the selected
     * drawable, for example 3 picks tab_bg_selected_vdo_three, while the unselected state always
     * uses tab_bg_normal_mercury. The selected entry is added before the negated one because
     * StateListDrawable uses the first entry that matches.
     */
    private fun setImageButtonState(): StateListDrawable {
        val states = StateListDrawable()
        val rand = Random()
        val num = rand.nextInt(8) + 1
        when (num) {
            0 -> states.addState(
                intArrayOf(android.R.attr.state_selected),
                ContextCompat.getDrawable(activity, R.drawable.tab_bg_selected_vdo)
            )
            1 -> states.addState(
                intArrayOf(android.R.attr.state_selected),
                ContextCompat.getDrawable(activity, R.drawable.tab_bg_selected_vdo)
            )
            2 -> states.addState(
                intArrayOf(android.R.attr.state_selected),
                ContextCompat.getDrawable(activity, R.drawable.tab_bg_selected_vdo_two)
            )
            3 -> states.addState(
                intArrayOf(android.R.attr.state_selected),
                ContextCompat.getDrawable(activity, R.drawable.tab_bg_selected_vdo_three)
            )
            4 -> states.addState(
                intArrayOf(android.R.attr.state_selected),
                ContextCompat.getDrawable(activity, R.drawable.tab_bg_selected_vdo_four)
            )
            5 -> states.addState(
                intArrayOf(android.R.attr.state_selected),
                ContextCompat.getDrawable(activity, R.drawable.tab_bg_selected_vdo_five)
            )
            6 -> states.addState(
                intArrayOf(android.R.attr.state_selected),
                ContextCompat.getDrawable(activity, R.drawable.tab_bg_selected_vdo_six)
            )
            7 -> states.addState(
                intArrayOf(android.R.attr.state_selected),
                ContextCompat.getDrawable(activity, R.drawable.tab_bg_selected_vdo_seven)
            )
            8 -> states.addState(
                intArrayOf(android.R.attr.state_selected),
                ContextCompat.getDrawable(activity, R.drawable.tab_bg_selected_vdo_eight)
            )

        }
        states.addState(
            intArrayOf(-android.R.attr.state_selected),
            ContextCompat.getDrawable(activity, R.drawable.tab_bg_normal_mercury)
        )
        return states
    }


    /**
     * The overlay is hidden when checkTimeBf returns true and shown otherwise, and while shown it
     * covers the banner.
     */
    internal fun checkDisplayOverlayBannerFB() {
        if (Utils(activity).checkTimeBf()) {
            ImageOverlayadview!!.visibility = View.GONE

        } else {
            ImageOverlayadview!!.visibility = View.VISIBLE

        }
    }





    internal fun showHideF() {

        if (appFailed <= 2) {

            if (Utils(activity).fbbanneradId() != null) {
                // Any existing Google banner is destroyed before the Facebook one is set up; the
                // Google container is hidden in both branches, and with no Facebook id both
                // containers are hidden and no ad is requested.
                if (mAdView != null) {
                    mAdView!!.destroy()
                }

                checkDisplayOverlayBannerFB()
                addBannerLodingFB()
                adContainer.visibility = View.GONE
                bannerContainer!!.visibility = View.VISIBLE
            } else {
                adContainer.visibility = View.GONE
                bannerContainer!!.visibility = View.GONE
            }
        }
    }


    private fun addBannerLodingFB() {


        // Destroying the old banner and emptying the container keeps a single banner view when
        // this runs again.
        if (bannerAdView != null) {
            bannerAdView!!.destroy()
            bannerAdView = null
        }
        if (bannerContainer!!.childCount > 0) {
            bannerContainer!!.removeAllViews()
        }


        bannerAdView = com.facebook.ads.AdView(
            activity,
            Utils(activity).fbbanneradId(),
            AdSize.BANNER_HEIGHT_50
        )
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH")


        // The view is attached and the listener set before loadAd, so no callback can arrive
        // before the listener exists.
        bannerContainer!!.addView(bannerAdView)


        bannerAdView!!.setAdListener(object : AdListener {
            override fun onError(ad: Ad, adError: AdError) {
                // The identity check ignores callbacks from a banner that has since been replaced;
                // adLAyout is made visible on an error as well as on a load.
                if (ad === bannerAdView) {
                    findViewById<RelativeLayout>(R.id.adLAyout).visibility = View.VISIBLE

                }
                appFailed++

            }

            override fun onAdLoaded(ad: Ad) {
                if (ad === bannerAdView) {
                    findViewById<RelativeLayout>(R.id.adLAyout).visibility = View.VISIBLE

                }

            }

            override fun onAdClicked(ad: Ad) {
                // After a click the overlay covers the banner, and the time saved by setLastTimeBf
                // is what checkTimeBf later consults.
                ImageOverlayadview!!.visibility = View.VISIBLE
                Utils(activity).setLastTimeBf()
            }

            override fun onLoggingImpression(ad: Ad) {

            }
        })


        bannerAdView!!.loadAd()



    }


}
