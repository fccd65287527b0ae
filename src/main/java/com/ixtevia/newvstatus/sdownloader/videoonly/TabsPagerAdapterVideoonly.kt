/*
 * Supplies a ViewPager with one fragment per tag, choosing the explore fragment or a tag-specific
 * TabVideoOnlyFaragment by tagId, with only the visible page resumed.
 */
package com.ixtevia.newvstatus.sdownloader.videoonly

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.ixtevia.newvstatus.model.Settings

class TabsPagerAdapterVideoonly(fm: FragmentManager?, var mNumOfTabs: Int, var tagList: ArrayList<Settings.CommonVideoTag>) : FragmentStatePagerAdapter(fm!!, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getItem(position: Int): Fragment {
        // Tag 989989 marks the explore tab
        return if (tagList.get(position).tagId == 989989) {
            TabVideoExplorFragment.newInstance()
        } else TabVideoOnlyFaragment.newInstance(tagList.get(position).tagId)
    }

    /**
     * The count comes from mNumOfTabs, not tagList, so it must not exceed tagList's size, or
     * getItem and getPageTitle index past the list.
     */
    override fun getCount(): Int {
        return mNumOfTabs
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return tagList[position].tagName
    }
}
