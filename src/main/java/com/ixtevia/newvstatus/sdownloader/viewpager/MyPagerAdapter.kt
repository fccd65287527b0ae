/*
 * Feeds a ViewPager2 one VideoFragment per ActionHelp entry, passing the entry as "medium" plus
 * whereFrom in its arguments. Because firstTime is shared across calls, the first fragment created
 * is never marked "showit". Later fragments are marked when their adType is non-empty and not
 * "status" and the Utils ad id lookup is non-null.
 */
package com.ixtevia.newvstatus.sdownloader.viewpager

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.ixtevia.newvstatus.sdownloader.FullVideoActivity
import com.ixtevia.newvstatus.sdownloader.model.ActionHelp
import com.ixtevia.newvstatus.utils.Utils

class MyPagerAdapter(
    val activity: FullVideoActivity,
    fm: FragmentManager,
    val media: ArrayList<ActionHelp>,
    val whereFrom: Int,
    val viewPager: ViewPager2
) : FragmentStateAdapter(activity) {
    var first = 1
    var last = 1
    var firstTime = true

    override fun getItemCount(): Int {
        return media.size
    }

    /**
     * ViewPager2 picks the creation order, so "first" means first created, not position 0. With
     * items [status, adType "x"] opened at position 1, that item is created first and gets showit
     * false.
     */
    override fun createFragment(position : Int): Fragment {
        val help: ActionHelp = media[position]
        val bundle = Bundle()
        bundle.putSerializable("medium", help)
        bundle.putInt("whereFrom", whereFrom)
        val videoFragment: VideoFragment
        if (!firstTime) {
            if (!help.adType.isNullOrEmpty()
                && help.adType != "status"
                && Utils(activity).fbnadIdSingle() != null
            ) {
                bundle.putBoolean("showit", true)
                bundle.putBoolean("firsttime", firstTime)
                videoFragment = VideoFragment()
                videoFragment.arguments = bundle
                videoFragment.setListener(activity)
                return videoFragment
            }
        }
        // Reached by the first call and by every later item that fails the ad checks, so both get
        // showit false.
        firstTime = false
        bundle.putBoolean("showit", false)
        bundle.putBoolean("firsttime", firstTime)
        videoFragment = VideoFragment()
        videoFragment.arguments = bundle
        videoFragment.setListener(activity)
        return videoFragment
    }

    fun setValues(videoList: ArrayList<ActionHelp>) {}
}
