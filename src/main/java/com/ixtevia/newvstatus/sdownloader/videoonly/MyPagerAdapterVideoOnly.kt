/*
 * Supplies ViewPager2 with one VideoFragmentVideoOnly per entry in media, passing the video,
 * whereFrom, position and display flags in the fragment's argument Bundle. The shared firstTime
 * flag turns false the first time a page is built through the else branch, and only after that can
 * an ad entry get showit set to true.
 */
package com.ixtevia.newvstatus.sdownloader.videoonly

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.ixtevia.newvstatus.sdownloader.model.VideoOnly
import com.ixtevia.newvstatus.sdownloader.viewpager.ViewPagerFragment
import com.ixtevia.newvstatus.utils.Utils

import java.io.Serializable

class MyPagerAdapterVideoOnly(
    val activity: FullVideoActivityVideoOnly,
    fm: FragmentManager,
    val media: ArrayList<VideoOnly.Video>,
    val whereFrom: Int,
    val viewPager : ViewPager2
) : FragmentStateAdapter(activity) {

    var first = 1
    var last = 1
    var firstTime = true

    override fun getItemCount(): Int = media.size

    override fun createFragment(position: Int): Fragment {
        val video = media[position]
        val bundle = Bundle()
        // The cast throws ClassCastException at runtime unless VideoOnly.Video implements
        // Serializable.
        bundle.putSerializable("medium", video as Serializable)
        bundle.putInt("whereFrom", whereFrom)
        val fjf: VideoFragmentVideoOnly

        // Check if it's not the first Fragment, it's an ad and an ad is available
        if (!firstTime && !video.adType.isNullOrEmpty() && video.adType != "video" && Utils(activity).nadIdPlayer() != null) {
            bundle.putBoolean("showit", true)
            bundle.putBoolean("firsttime", firstTime)
            fjf = VideoFragmentVideoOnly()
        } else {
            firstTime = false
            bundle.putBoolean("showit", false)
            bundle.putBoolean("firsttime", firstTime)
            fjf = VideoFragmentVideoOnly()
        }
        // Both branches leave firstTime false at this point, so "direct" is always written as
        // false.
        bundle.putBoolean("direct", firstTime)
        bundle.putInt("po",position)
        fjf.arguments = bundle
        // Throws ClassCastException if the activity does not implement
        // ViewPagerFragment.FragmentListener.
        fjf.setListener(activity as ViewPagerFragment.FragmentListener)
        return fjf
    }

}
