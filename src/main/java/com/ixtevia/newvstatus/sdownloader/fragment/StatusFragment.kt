/*
 * Hosts a four-tab pager (Image, Video, Saved, Help) and a banner ad slot that can be filled from
 * either the Google or the Facebook ad network. onCreateView reads the ad preferences, finds the
 * two banner containers and the overlay, and starts interstitial loading. onViewCreated builds the
 * pager and gives each tab a custom view whose selected background is picked at random. showHideG
 * and showHideF choose a network, build the banner, and hand over to each other when a load fails,
 * counting failures in appFailed. Clicking a banner shows an overlay over it until a later time
 * check hides it again.
 */
package com.ixtevia.newvstatus.sdownloader.fragment

import android.Manifest
import android.content.Context
import android.content.SharedPreferences
import android.graphics.drawable.StateListDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.facebook.ads.AdError
import com.facebook.ads.AdSettings
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.material.tabs.TabLayout
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.ixtevia.newvstatus.R
import com.ixtevia.newvstatus.sdownloader.adapter.TabsPagerAdapter
import com.ixtevia.newvstatus.sdownloader.ssaver.fragment.HelpFragment
import com.ixtevia.newvstatus.sdownloader.ssaver.fragment.RecentFragment
import com.ixtevia.newvstatus.sdownloader.ssaver.fragment.SavedFragment
import com.ixtevia.newvstatus.sdownloader.ssaver.fragment.VideoFragmentS
import com.ixtevia.newvstatus.utils.Common
import com.ixtevia.newvstatus.utils.Utils
import com.ixtevia.newvstatus.wastickers.Utils.AdsGlobalClass
import java.util.Random

class StatusFragment : Fragment() {
    /**
     * Read from preferences in onCreateView, defaulting to 1 when the key is absent.
     */
    internal var whichAdFirst: Int = 0
    internal lateinit var view: View
    internal lateinit var viewPagerTab: TabLayout
    internal lateinit var sharedPreferences: SharedPreferences
    private var bannerAdView: com.facebook.ads.AdView? = null
    private var bannerContainer: LinearLayout? = null
    /**
     * Counts banner load failures across both networks; once it passes 2, showHideG and showHideF
     * stop doing anything.
     */
    private var appFailed: Int = 0
    internal var displayad = 0
    private var ImageOverlayadview: ImageView? = null

    internal lateinit var adContainer: LinearLayout
    internal lateinit var mViewPager: ViewPager
    internal lateinit var adapter: TabsPagerAdapter
    internal var pref_name: String = Common.pref_name
    internal var mAdView: AdView? = null

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_status, container, false)

        // Preferences must be opened before the two reads below, since they are lateinit.
        sharedPreferences = requireActivity().getSharedPreferences(pref_name, Context.MODE_PRIVATE)

        displayad = sharedPreferences.getInt("displayad", 1)
        whichAdFirst = sharedPreferences.getInt("whichAdFirst", 1)

        adContainer = view.findViewById(R.id.adView)
        bannerContainer = view.findViewById(R.id.adView_fb)
        ImageOverlayadview = view.findViewById(R.id.ImageOverlayadview)
        // The overlay takes taps itself so they don't reach the banner below
        ImageOverlayadview!!.setOnClickListener { }

        // Runs each time the view is created, so a recreated view repeats the interstitial setup.
        AdsGlobalClass.loadInterstitialAds(requireActivity(), Utils(requireActivity()).fId())
        AdsGlobalClass.setAdShowDialog(requireActivity())


        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewPagerTab = view.findViewById<View>(R.id.images_videos_tab_layout) as TabLayout
        viewPagerTab.setTabTextColors(resources.getColor(R.color.black), resources.getColor(R.color.white))
        mViewPager = view.findViewById(R.id.view_pager_saved_stories)
        // The child fragment manager keeps the tab fragments tied to this fragment's lifecycle
        // rather than the activity's.
        adapter = TabsPagerAdapter(childFragmentManager)
        adapter!!.addFragment(RecentFragment.newInstance(), "Image")
        adapter!!.addFragment(VideoFragmentS.newInstance(), "Video")
        adapter!!.addFragment(SavedFragment.newInstance(), "Saved")
        adapter!!.addFragment(HelpFragment.newInstance(), "Help")
        mViewPager.setAdapter(adapter)
        // Creates one tab per adapter page using the titles passed to addFragment, so tabCount
        // below is 4.
        viewPagerTab.setupWithViewPager(mViewPager)
        viewPagerTab.getDrawingCacheBackgroundColor()
        mViewPager.setCurrentItem(0)
        // Gives every tab its own inflated custom layout with a separate background drawable.
        val tabCount = viewPagerTab.tabCount
        for (i in 0..tabCount - 1) {

            val tabAt = viewPagerTab.getTabAt(i)!!
            // The TabLayout's first child holds the tab views, and child i is the view for tab i.
            val vg = viewPagerTab.getChildAt(0) as ViewGroup
            val tabViewChild = vg.getChildAt(i)
            tabViewChild.requestLayout()
            val inflater = LayoutInflater.from(activity)
            val view = inflater.inflate(R.layout.custom_tab_layout, null)
            val customTabLayout = view.findViewById<View>(R.id.relativeCustomTabLayout) as RelativeLayout
            // Called once per tab, so each tab can get a different random selected color.
            customTabLayout.background = setImageButtonState()


            tabAt.customView = view
            // Reassigns the tab's existing title after the custom view is attached, so the
            // adapter's title stays on the tab.
            tabAt.text = viewPagerTab.getTabAt(i)!!.getText()

        }
    }


    /**
     * Builds a background that shows a random colored drawable when the tab is selected and a
     * fixed normal drawable otherwise. nextInt(8) yields 0 through 7. Cases 0 and 1 both use
     * tab_bg_selected_vdo, so that drawable comes up with chance 2/8 and each of the others with
     * 1/8.
     */
    private fun setImageButtonState(): StateListDrawable {
        val st = StateListDrawable()
        when (Random().nextInt(8)) {
            0 -> st.addState(intArrayOf(android.R.attr.state_selected), ContextCompat.getDrawable(requireActivity(), R.drawable.tab_bg_selected_vdo))
            1 -> st.addState(intArrayOf(android.R.attr.state_selected), ContextCompat.getDrawable(requireActivity(), R.drawable.tab_bg_selected_vdo))
            2 -> st.addState(intArrayOf(android.R.attr.state_selected), ContextCompat.getDrawable(requireActivity(), R.drawable.tab_bg_selected_vdo_two))
            3 -> st.addState(intArrayOf(android.R.attr.state_selected), ContextCompat.getDrawable(requireActivity(), R.drawable.tab_bg_selected_vdo_three))
            4 -> st.addState(intArrayOf(android.R.attr.state_selected), ContextCompat.getDrawable(requireActivity(), R.drawable.tab_bg_selected_vdo_four))
            5 -> st.addState(intArrayOf(android.R.attr.state_selected), ContextCompat.getDrawable(requireActivity(), R.drawable.tab_bg_selected_vdo_five))
            6 -> st.addState(intArrayOf(android.R.attr.state_selected), ContextCompat.getDrawable(requireActivity(), R.drawable.tab_bg_selected_vdo_six))
            7 -> st.addState(intArrayOf(android.R.attr.state_selected), ContextCompat.getDrawable(requireActivity(), R.drawable.tab_bg_selected_vdo_seven))
            8 -> st.addState(intArrayOf(android.R.attr.state_selected), ContextCompat.getDrawable(requireActivity(), R.drawable.tab_bg_selected_vdo_eight))
        }
        // The negated attribute matches any unselected state. It is added after the selected entry
        // because a StateListDrawable uses the first state that matches.
        st.addState(intArrayOf(-android.R.attr.state_selected), ContextCompat.getDrawable(requireActivity(), R.drawable.tab_bg_normal_mercury))
        return st
    }

    /**
     * Prefers the Google banner and falls back to Facebook when no Google id is set. Only one
     * container is made visible at a time, and both are hidden when neither id exists or there is
     * no activity.
     */
    internal fun showHideG() {


        // Example: appFailed 0, Facebook error gives 1 and calls showHideG; a Google error gives 2
        // and calls showHideF; a Facebook error gives 3, and showHideG then returns without
        // changing any view.
        if (appFailed <= 2) {
            if (activity != null) {
                if (Utils(requireActivity()).bId() != null) {
                    // The other network's banner is destroyed before this one is shown, so only
                    // one banner stays active.
                    if (bannerAdView != null) {
                        bannerAdView!!.destroy()
                        bannerAdView = null
                    }
                    addBannerLoding()
                    bannerContainer!!.visibility = View.GONE
                    adContainer.visibility = View.VISIBLE
                    checkDisplayOverlayBannerG()
                } else if (Utils(requireActivity()).fbbanneradId() != null) {
                    if (mAdView != null) {
                        mAdView!!.destroy()
                        mAdView = null
                    }
                    addBannerLodingFB()
                    adContainer.visibility = View.GONE
                    bannerContainer!!.visibility = View.VISIBLE
                    checkDisplayOverlayBannerFB()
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
     * Hides the overlay when checkTimeB() is true and shows it otherwise; this pairs with
     * setLastTimeB(), which is called when a Google banner is clicked.
     */
    internal fun checkDisplayOverlayBannerG() {
        if (Utils(requireActivity()).checkTimeB()) {
            ImageOverlayadview!!.visibility = View.GONE
        } else {
            ImageOverlayadview!!.visibility = View.VISIBLE
        }
    }

    /**
     * Same check for the Facebook banner, pairing checkTimeBf() with setLastTimeBf().
     */
    internal fun checkDisplayOverlayBannerFB() {
        if (Utils(requireActivity()).checkTimeBf()) {
            ImageOverlayadview!!.visibility = View.GONE
        } else {
            ImageOverlayadview!!.visibility = View.VISIBLE
        }
    }


    /**
     * Mirror of showHideG with the order reversed: the Facebook banner is tried first and Google
     * is the fallback. A Facebook load error calls showHideG, and a Google load failure calls back
     * into this method.
     */
    internal fun showHideF() {


        if (appFailed <= 2) {

            if (activity != null) {

                if (Utils(requireActivity()).fbbanneradId() != null) {
                    if (mAdView != null) {
                        mAdView!!.destroy()
                    }
                    checkDisplayOverlayBannerFB()
                    addBannerLodingFB()
                    adContainer.visibility = View.GONE
                    bannerContainer!!.visibility = View.VISIBLE
                } else if (Utils(requireActivity()).bId() != null) {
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
     * Replaces any earlier Facebook banner with a fresh 50-dp one in bannerContainer and starts
     * loading it.
     */
    private fun addBannerLodingFB() {
        if (bannerAdView != null) {
            bannerAdView!!.destroy()
            bannerAdView = null
        }
        // Clears leftover views so repeated calls don't stack banners in the container.
        if (bannerContainer!!.childCount > 0) {
            bannerContainer!!.removeAllViews()
        }
        bannerAdView = com.facebook.ads.AdView(
            requireActivity(),
            Utils(requireActivity()).fbbanneradId(),
            com.facebook.ads.AdSize.BANNER_HEIGHT_50
        )
        AdSettings.addTestDevice("fa3be27b-20b9-4d8d-9bf1-c9724a55c6fb")
        bannerContainer!!.addView(bannerAdView)
        bannerAdView!!.setAdListener(object : com.facebook.ads.AdListener {
            override fun onError(ad: com.facebook.ads.Ad, adError: AdError) {
                // Counting before switching networks is what ends the back-and-forth after three
                // failures in total.
                appFailed++
                showHideG()
            }

            override fun onAdLoaded(ad: com.facebook.ads.Ad) {
            }

            override fun onLoggingImpression(ad: com.facebook.ads.Ad) {

            }

            // After a click the overlay covers the banner until a later
            // checkDisplayOverlayBannerFB call finds checkTimeBf() true.
            override fun onAdClicked(ad: com.facebook.ads.Ad) {
                ImageOverlayadview!!.visibility = View.VISIBLE
                Utils(requireActivity()).setLastTimeBf()

            }

        })
        bannerAdView!!.loadAd()
    }

    /**
     * Builds a new standard-size Google banner in adContainer with the unit id from Utils and
     * starts loading it.
     */
    fun addBannerLoding() {

        // Removes any previous banner view, so only the new AdView stays in the container.
        if (adContainer.childCount > 0) {
            adContainer.removeAllViews()
        }

        mAdView = AdView(requireActivity())
        mAdView!!.setAdSize(AdSize.BANNER)
        mAdView!!.setAdUnitId(Utils(requireActivity()).bId())
        adContainer.addView(mAdView)

        val adRequest = AdRequest.Builder()
            .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
            .addTestDevice("9F1F7A0FEDFB9B3B9BC25CB4259E5B01")
            .build()
        mAdView!!.loadAd(adRequest)

        mAdView!!.setAdListener(object : AdListener() {
            override fun onAdFailedToLoad(errorCode: Int) {
                super.onAdFailedToLoad(errorCode)
                // Shares the failure counter with the Facebook listener, then hands the slot to
                // showHideF.
                appFailed++
                showHideF()
            }

            // Marks the Google click time and shows the overlay, which checkDisplayOverlayBannerG
            // later hides once checkTimeB() returns true.
            override fun onAdLeftApplication() {
                super.onAdLeftApplication()
                ImageOverlayadview!!.visibility = View.VISIBLE
                Utils(requireActivity()).setLastTimeB()

            }
        })


    }







    /**
     * Asks Dexter for both storage permissions and returns whether the listener recorded that all
     * of them were granted.
     */
    internal fun checkpermission(): Boolean {

        // A one-element array lets the listener write the result that the method returns. It
        // starts false, so false is returned unless onPermissionsChecked set it to true before the
        // return.
        val permission = booleanArrayOf(false)
        Dexter.withActivity(activity)
            .withPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            .withListener(object : MultiplePermissionsListener {
                override fun onPermissionsChecked(report: MultiplePermissionsReport?) {
                    // A null report counts as not granted.
                    permission[0] = report?.areAllPermissionsGranted() == true
                }

                override fun onPermissionRationaleShouldBeShown(
                    permissions: MutableList<PermissionRequest>?,
                    token: PermissionToken?
                ) {
                    // Continues the request without showing a custom explanation.
                    token?.continuePermissionRequest()
                }
            }).check()
        return permission[0]

    }

    /**
     * Three pages: position 0 is Recent, 1 is Saved, and any other position gives Help. A new
     * fragment is created on each getItem call.
     */
    internal inner class ViewPagerAdapter(fragmentManager: FragmentManager) : FragmentStatePagerAdapter(fragmentManager) {

        override fun getItem(position: Int): Fragment {
            return if (position == 0) RecentFragment()
            else if (position == 1) SavedFragment()
            else HelpFragment()
        }

        /**
         * Titles follow the same order as getItem; positions outside 0 to 2 get no title.
         */
        override fun getPageTitle(position: Int): CharSequence? {
            when (position) {
                0 -> return "Recent"
                1 -> return "Saved"
                2 -> return "Help"
                else -> return null
            }
        }

        override fun getCount(): Int {
            return 3
        }
    }

    companion object {

        /**
         * Takes no arguments, so the fragment needs nothing in its arguments bundle.
         */
        fun newInstance(): StatusFragment {
            return StatusFragment()
        }
    }


}
