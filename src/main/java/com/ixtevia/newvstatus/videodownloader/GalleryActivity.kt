/*
 * Shows downloaded items in swipeable tabs, one tab per Services value. onCreate sets the layout
 * and calls initViews. initViews fills a pager adapter with one SharechatDownloadedFragment per
 * service, binds it to the TabLayout, and then gives each tab a custom view. Each custom view gets
 * a background from setImageButtonState. Last, it reads an optional service from the launching
 * intent and selects the tab whose title equals that service's enum name.
 */
package com.ixtevia.newvstatus.videodownloader

import android.graphics.drawable.StateListDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.ixtevia.newvstatus.R
import com.ixtevia.newvstatus.videodownloader.Utilitys.Services
import com.ixtevia.newvstatus.videodownloader.adapter.TabsPagerAdapter
import com.ixtevia.newvstatus.videodownloader.fragment.SharechatDownloadedFragment
import java.util.Random

class GalleryActivity : AppCompatActivity() {
    private lateinit var mViewPager: ViewPager
    internal lateinit var adapter: TabsPagerAdapter
    internal lateinit var viewPagerTab: TabLayout

    /**
     * Holds the service read from the launching intent under "SERVICEENUM". It stays null when the
     * extra is missing.
     */
    var currentService: Services? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gallery)
        initViews()
    }

    fun initViews(){
        viewPagerTab = findViewById(R.id.viewpagertab)
        // The first color is used for unselected tab text and the second for selected tab text, so
        // normal tabs are black and the selected one is white.
        viewPagerTab.setTabTextColors(resources.getColor(R.color.black),resources.getColor(R.color.white))
        mViewPager  = findViewById(R.id.pager)

        // Pages and titles are added in order, so each page's position is its tab index. Each
        // title string must spell the enum name exactly, including case (as with "Flickr" and
        // "Pinterest"), because the tab lookup near the end of initViews compares titles to
        // Services names.
        adapter = TabsPagerAdapter(supportFragmentManager)
        adapter.addFragment(SharechatDownloadedFragment.newInstance(Services.FACEBOOK),"FACEBOOK")
        adapter.addFragment(SharechatDownloadedFragment.newInstance(Services.INSTAGRAM),"INSTAGRAM")
        adapter.addFragment(SharechatDownloadedFragment.newInstance(Services.TWITTER),"TWITTER")
        adapter.addFragment(SharechatDownloadedFragment.newInstance(Services.SHARECHAT),"SHARECHAT")
        adapter.addFragment(SharechatDownloadedFragment.newInstance(Services.ROPOSO),"ROPOSO")
        adapter.addFragment(SharechatDownloadedFragment.newInstance(Services.SNACKVIDEO),"SNACKVIDEO")
        adapter.addFragment(SharechatDownloadedFragment.newInstance(Services.MOJ),"MOJ")
        adapter.addFragment(SharechatDownloadedFragment.newInstance(Services.MXTAKATAK),"MXTAKATAK")
        adapter.addFragment(SharechatDownloadedFragment.newInstance(Services.JOSH),"JOSH")
        adapter.addFragment(SharechatDownloadedFragment.newInstance(Services.ZILI),"ZILI")
        adapter.addFragment(SharechatDownloadedFragment.newInstance(Services.DAILYMOTION),"DAILYMOTION")
        adapter.addFragment(SharechatDownloadedFragment.newInstance(Services.VIMEO),"VIMEO")
        adapter.addFragment(SharechatDownloadedFragment.newInstance(Services.HIND),"HIND")
        adapter.addFragment(SharechatDownloadedFragment.newInstance(Services.MITRON),"MITRON")
        adapter.addFragment(SharechatDownloadedFragment.newInstance(Services.CHINGARI),"CHINGARI")
        adapter.addFragment(SharechatDownloadedFragment.newInstance(Services.Flickr),"Flickr")
        adapter.addFragment(SharechatDownloadedFragment.newInstance(Services.Pinterest),"Pinterest")
        adapter.addFragment(SharechatDownloadedFragment.newInstance(Services.TUMBLR),"TUMBLR")
        adapter.addFragment(SharechatDownloadedFragment.newInstance(Services.GDRIVE),"GDRIVE")
        adapter.addFragment(SharechatDownloadedFragment.newInstance(Services.RIZZELE),"RIZZELE")
        adapter.addFragment(SharechatDownloadedFragment.newInstance(Services.TRELL),"TRELL")
        adapter.addFragment(SharechatDownloadedFragment.newInstance(Services.Dubsmash),"Dubsmash")
        adapter.addFragment(SharechatDownloadedFragment.newInstance(Services.Triller),"Triller")
        adapter.addFragment(SharechatDownloadedFragment.newInstance(Services.BoloIndya),"BoloIndya")
        adapter.addFragment(SharechatDownloadedFragment.newInstance(Services.MEDIAFIRE),"MEDIAFIRE")
        adapter.addFragment(SharechatDownloadedFragment.newInstance(Services.OKRU),"OKRU")
        adapter.addFragment(SharechatDownloadedFragment.newInstance(Services.VK),"VK")
        adapter.addFragment(SharechatDownloadedFragment.newInstance(Services.SOLIDFILES),"SOLIDFILES")
        adapter.addFragment(SharechatDownloadedFragment.newInstance(Services.VIDEOZA),"VIDEOZA")
        adapter.addFragment(SharechatDownloadedFragment.newInstance(Services.SENDVID),"SENDVID")
        adapter.addFragment(SharechatDownloadedFragment.newInstance(Services.FUNIMATE),"FUNIMATE")
        adapter.addFragment(SharechatDownloadedFragment.newInstance(Services.BYTE),"BYTE")
        adapter.addFragment(SharechatDownloadedFragment.newInstance(Services.FAIRTOK),"FAIRTOK")
        adapter.addFragment(SharechatDownloadedFragment.newInstance(Services.RAASK),"RAASK")
        adapter.addFragment(SharechatDownloadedFragment.newInstance(Services.OJOO),"OJOO")
        adapter.addFragment(SharechatDownloadedFragment.newInstance(Services.IMGUR),"IMGUR")
        adapter.addFragment(SharechatDownloadedFragment.newInstance(Services.IMDB),"IMDB")
        adapter.addFragment(SharechatDownloadedFragment.newInstance(Services.LIKEE),"LIKEE")
        adapter.addFragment(SharechatDownloadedFragment.newInstance(Services.TIKTOK),"TIKTOK")
        mViewPager.adapter =adapter
        // This creates one tab per adapter page, using the added titles. The custom-view loop
        // below must run after this line, because tabCount is zero before it.
        viewPagerTab.setupWithViewPager(mViewPager)
        viewPagerTab.drawingCacheBackgroundColor
        mViewPager.currentItem = 0
        // ViewPager raises values below 1 to its default of 1, so the pages next to the current
        // one are still created ahead of time.
        mViewPager.offscreenPageLimit = 0
        for (i in 0 until viewPagerTab.tabCount) {
            val tab = viewPagerTab.getTabAt(i)!!
            // The TabLayout's first child is the strip that holds the tab views, and index i there
            // is the view for tab i.
            val layout = (viewPagerTab.getChildAt(0) as ViewGroup).getChildAt(i)
            layout.requestLayout()
            val inflater = LayoutInflater.from(this)
            val customTabView = inflater.inflate( R.layout.custom_tab_layout, null)
            val relativeCustomTabLayout = customTabView.findViewById<RelativeLayout>(R.id.relativeCustomTabLayout)


            // Each tab gets its own new drawable, so the tabs can show different selected colors.
            relativeCustomTabLayout.background = setImageButtonState()



            tab.customView = customTabView
            // The tab's own title is set again after the custom view is attached. The lookup below
            // reads this text.
            tab.text = viewPagerTab.getTabAt(i)!!.text
        }

        try {
            // If the extra is absent, currentService is null and the !! on it throws. The empty
            // catch then leaves the pager on page 0. A name with no matching title also leaves
            // page 0 selected.
            currentService = intent.getSerializableExtra("SERVICEENUM") as Services?
            for (i in 0 until viewPagerTab.tabCount) {
                val tab = viewPagerTab.getTabAt(i)
                // Example: an intent carrying Services.VK matches the tab titled "VK" at index 26,
                // and the pager jumps to that page.
                if (tab!!.text!!.equals(currentService!!.name)) {
                    mViewPager.currentItem=i
                    break
                }
            }
        }catch (e:Exception){}
    }

    // Tab background whose selected state uses a randomly picked drawable
    private fun setImageButtonState(): StateListDrawable? {
        // A StateListDrawable uses the first state set that matches the view's current state. Here
        // the only two entries are selected and not selected, so exactly one of them applies at
        // any time.
        val states = StateListDrawable()
        val rand = Random()
        // nextInt(9) returns a value from 0 to 8. Cases 0 and 1 load the same drawable, so
        // tab_bg_selected_vdo is chosen with probability 2/9, and each of the other seven
        // drawables with probability 1/9.
        val random = rand.nextInt(9)
        when (random) {
            0 -> states!!.addState(intArrayOf(android.R.attr.state_selected), ContextCompat.getDrawable(this, R.drawable.tab_bg_selected_vdo))
            1 -> states!!.addState(intArrayOf(android.R.attr.state_selected), ContextCompat.getDrawable(this, R.drawable.tab_bg_selected_vdo))
            2 -> states!!.addState(intArrayOf(android.R.attr.state_selected), ContextCompat.getDrawable(this, R.drawable.tab_bg_selected_vdo_two))
            3 -> states!!.addState(intArrayOf(android.R.attr.state_selected), ContextCompat.getDrawable(this, R.drawable.tab_bg_selected_vdo_three))
            4 -> states!!.addState(intArrayOf(android.R.attr.state_selected), ContextCompat.getDrawable(this, R.drawable.tab_bg_selected_vdo_four))
            5 -> states!!.addState(intArrayOf(android.R.attr.state_selected), ContextCompat.getDrawable(this, R.drawable.tab_bg_selected_vdo_five))
            6 -> states!!.addState(intArrayOf(android.R.attr.state_selected), ContextCompat.getDrawable(this, R.drawable.tab_bg_selected_vdo_six))
            7 -> states!!.addState(intArrayOf(android.R.attr.state_selected), ContextCompat.getDrawable(this, R.drawable.tab_bg_selected_vdo_seven))
            8 -> states!!.addState(intArrayOf(android.R.attr.state_selected), ContextCompat.getDrawable(this, R.drawable.tab_bg_selected_vdo_eight))
        }
        // The minus sign negates the attribute, so this entry matches any tab that is not
        // selected. Because this line is outside the when, every tab gets the same unselected
        // background.
        states!!.addState(intArrayOf(-android.R.attr.state_selected), ContextCompat.getDrawable(this, R.drawable.tab_bg_normal_mercury))
        return states
    }

    /**
     * Adds nothing beyond the superclass behavior. The tabs are built only once, in onCreate.
     */
    override fun onResume() {
        super.onResume()

    }
}
