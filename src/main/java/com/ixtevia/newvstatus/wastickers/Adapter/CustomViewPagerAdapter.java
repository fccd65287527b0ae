/*
 * Feeds a ViewPager from TabDetailsModel entries, each carrying both a page's fragment and its tab
 * title, so the two cannot get out of step. Pages appear in the order addFragment received them.
 * Nothing notifies the pager, so they belong before the adapter is attached.
 */
package com.ixtevia.newvstatus.wastickers.Adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ixtevia.newvstatus.wastickers.Model.TabDetailsModel;

import java.util.ArrayList;

/** The pages of the sticker screen; only the page on screen is resumed. */
public class CustomViewPagerAdapter extends FragmentPagerAdapter {
    private final ArrayList<TabDetailsModel> tabs = new ArrayList<>();

    public CustomViewPagerAdapter(FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public void addFragment(TabDetailsModel tab) {
        tabs.add(tab);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return tabs.get(position).getFragment();
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).getTitle();
    }
}
