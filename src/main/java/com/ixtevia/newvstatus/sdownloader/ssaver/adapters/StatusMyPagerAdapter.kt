/*
 * Creates one StatusVideoFragment per StatusModel for a ViewPager2 hosted by
 * StatusFullVideoActivity. Each fragment's arguments carry the model, its position and a "showit"
 * flag. The flag is true only when the page is not the first one this adapter creates, the model's
 * type is non-empty and not "data", and Utils returns a non-null native ad id.
 */
package com.ixtevia.newvstatus.sdownloader.ssaver.adapters

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.ixtevia.newvstatus.sdownloader.ssaver.StatusFullVideoActivity
import com.ixtevia.newvstatus.sdownloader.ssaver.constants.StatusModel
import com.ixtevia.newvstatus.sdownloader.ssaver.fragment.StatusVideoFragment
import com.ixtevia.newvstatus.utils.Utils

class StatusMyPagerAdapter(val activity: StatusFullVideoActivity, val media: ArrayList<StatusModel>) :
    FragmentStateAdapter(activity) {
    var first: Int = 1
    var last: Int = 1

    /**
     * The first createFragment call clears this, whichever position ViewPager2 asks for first, so
     * that fragment never gets "showit" true.
     */
    var firstTime = true
    override fun getItemCount() = media.size

    override fun createFragment(position: Int): Fragment {
        val medium = media[position]

        val args = Bundle()
        args.putSerializable("medium", medium)
        val fragment: StatusVideoFragment
        if (firstTime) {
            firstTime = false
            args.putBoolean("showit", false)
            fragment = StatusVideoFragment()

        } else {
            // Example: a later page with type "nativeAd" gets "showit" true if an ad id exists,
            // while type null, "" or "data" gets false.
            if (!medium.type.isNullOrEmpty() && medium.type != "data") {
                // The native ad id is only looked up for pages after the first one
                val b_str = Utils(activity).nadId()
                if (b_str != null) {
                    args.putBoolean("showit", true)
                    fragment = StatusVideoFragment()
                } else {
                    args.putBoolean("showit", false)
                    fragment = StatusVideoFragment()
                }
            } else {
                args.putBoolean("showit", false)
                fragment = StatusVideoFragment()
            }
        }
        args.putBoolean("direct", firstTime)
        args.putInt("po", position)



        fragment.arguments = args
        fragment.setListener(activity)
        return fragment
    }
}
