/*
 * Supplies the article pager's fragments and tab titles from a list of tab settings. The entry
 * with the explore marker id gets an explore fragment, and every other entry gets a category
 * fragment built from its id.
 */
package com.ixtevia.newvstatus.sdownloader.article

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.ixtevia.newvstatus.model.Settings

class TabsPagerAdapterArticleDB(fm: FragmentManager?,  var mNumOfTabs: Int,var articleTabList: ArrayList<Settings.ArticalTab>) : androidx.fragment.app.FragmentStatePagerAdapter(fm!!, androidx.fragment.app.FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getItem(position: Int): androidx.fragment.app.Fragment {
        // category id 989989 marks the explore tab
        return if(articleTabList[position].categoryId==989989){
            TabArticleExplorFragment.newInstance()
        }else{
            TabArticleFaragment.newInstance(articleTabList[position].categoryId)
        }

    }
    /**
     * The page count comes from mNumOfTabs rather than the list, so it must not exceed
     * articleTabList.size, or getItem and getPageTitle will index past the end.
     */
    override fun getCount(): Int = mNumOfTabs

    override fun getPageTitle(position: Int): CharSequence? {
        return articleTabList[position].categoryName;
    }
}
