/*
 * Builds a tabbed article screen: category tabs come from Utils, an Explore entry is put in front
 * when any exist, and the list goes to a pager adapter that the TabLayout is then linked to.
 * Interstitial ads are loaded and the ad dialog is set up before the tabs are built. Once the
 * pager is linked, each tab gets a custom view whose background uses a selected-state drawable
 * picked at random. The ArticleViewModel is created directly from a factory and bound to the
 * layout last.
 */
package com.ixtevia.newvstatus.sdownloader.fragment

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.graphics.drawable.StateListDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.ixtevia.newvstatus.R
import com.ixtevia.newvstatus.databinding.DbActivityArticleBinding
import com.ixtevia.newvstatus.model.Settings
import com.ixtevia.newvstatus.sdownloader.article.TabsPagerAdapterArticleDB
import com.ixtevia.newvstatus.sdownloader.viewmodel.ArticleViewModel
import com.ixtevia.newvstatus.utils.Common
import com.ixtevia.newvstatus.utils.ConnectionDetector
import com.ixtevia.newvstatus.utils.Utils
import com.ixtevia.newvstatus.wastickers.Utils.AdsGlobalClass

import java.util.Random

class ArticleFragment : Fragment() {
    internal lateinit var adapter: TabsPagerAdapterArticleDB
    private lateinit var binding: DbActivityArticleBinding
    private var articleModel: ArticleViewModel? = null
    internal lateinit var rootView: View
    internal var pref_name = Common.pref_name

    internal lateinit var sharedPreferences: SharedPreferences
    internal lateinit var cd: ConnectionDetector


    companion object {

        fun newInstance(): ArticleFragment {

            return ArticleFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        sharedPreferences = requireActivity().getSharedPreferences(pref_name, Activity.MODE_PRIVATE)

        binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, R.layout.db_activity_article, container, false) as DbActivityArticleBinding
        val root = binding.root
        // Calling factory.create directly builds a new ArticleViewModel on every onCreateView
        // instead of reusing one kept in a ViewModelStore.
        articleModel = ViewModelProvider.AndroidViewModelFactory(requireActivity().application).create(ArticleViewModel::class.java)
        sharedPreferences = requireActivity().getSharedPreferences(pref_name, Activity.MODE_PRIVATE)

        // The interstitial ad is loaded with the id that Utils returns for articles, before any
        // tab is built.
        AdsGlobalClass.loadInterstitialAds(requireActivity() as Activity, Utils(requireActivity() as Context).googleInterstitialArticle())
        AdsGlobalClass.setAdShowDialog(requireActivity() as Activity)

        // Explore goes in at index 0, so every real category moves up one position. When the list
        // is empty, no Explore entry is added.
        var articalTabs = Utils(activity as Context).articleTab
        // Prepend the Explore tab when there are any categories
        if (articalTabs.size > 0) {
            var tab_obj = Settings.ArticalTab()
            tab_obj.categoryId = 989989
            tab_obj.categoryName = resources.getString(R.string.Explore)
            articalTabs.add(0, tab_obj)
        }
        // Adds one blank tab per entry so that tabCount equals articalTabs.size. That count is
        // what the adapter receives on the next line.
        for (i in articalTabs) {
            binding.includedLayout.viewpagertab.addTab(binding.includedLayout.viewpagertab.newTab())

        }

        // Create an adapter that knows which category should be shown on each page
        adapter = TabsPagerAdapterArticleDB(childFragmentManager, binding.includedLayout.viewpagertab.tabCount, articalTabs)
        binding.viewPager!!.adapter = adapter
        // setupWithViewPager links the TabLayout to the pager so tabs and pages stay in step. This
        // must happen before the custom views below are attached.
        binding.includedLayout.viewpagertab.setupWithViewPager(binding.viewPager)
        binding.includedLayout.viewpagertab.drawingCacheBackgroundColor
        // With Explore at index 0, this opens the screen on the first real category instead of
        // Explore.
        binding.viewPager!!.currentItem = 1

        for (i in 0 until binding.includedLayout.viewpagertab.tabCount) {
            val tab = binding.includedLayout.viewpagertab.getTabAt(i)!!
            // The TabLayout's first child is the strip that holds one view per tab. Its i-th child
            // is the view for tab i.
            val vg = binding.includedLayout.viewpagertab.getChildAt(0) as ViewGroup
            val tabsChild = vg.getChildAt(i)
            tabsChild.requestLayout()
            val view = LayoutInflater.from(activity as Context).inflate(R.layout.custom_tab_layout, null)
            // Each call to setImageButtonState builds a new drawable, so every tab gets its own
            // random pick.
            view!!.findViewById<RelativeLayout>(R.id.relativeCustomTabLayout).setBackground(setImageButtonState())
            tab.customView = view
            // The tab's own title is set again after the custom view is attached, so the title
            // still comes from the tab.
            tab.text = binding.includedLayout.viewpagertab.getTabAt(i)!!.text

        }
        binding.articleModel = articleModel


        return root
    }

    /**
     * Returns a drawable that shows one of several selected backgrounds, chosen at random, and the
     * mercury background when the tab is not selected.
     */
    private fun setImageButtonState(): StateListDrawable {
        val stateListDrawable = StateListDrawable()
        // nextInt(8) returns 0 to 7. Cases 0 and 1 both map to tab_bg_selected_vdo, so that
        // background comes up with odds of 2 in 8; every other drawn value has 1 in 8.
        val number = Random().nextInt(8)
        when (number) {

            0 -> {
                stateListDrawable.addState(intArrayOf(android.R.attr.state_selected), ContextCompat.getDrawable(requireActivity() as Context, R.drawable.tab_bg_selected_vdo))
            }
            1 -> {
                stateListDrawable.addState(intArrayOf(android.R.attr.state_selected), ContextCompat.getDrawable(requireActivity() as Context, R.drawable.tab_bg_selected_vdo))
            }
            2 -> {
                stateListDrawable.addState(intArrayOf(android.R.attr.state_selected), ContextCompat.getDrawable(requireActivity() as Context, R.drawable.tab_bg_selected_vdo_two))
            }
            3 -> {
                stateListDrawable.addState(intArrayOf(android.R.attr.state_selected), ContextCompat.getDrawable(requireActivity() as Context, R.drawable.tab_bg_selected_vdo_three))
            }
            4 -> {
                stateListDrawable.addState(intArrayOf(android.R.attr.state_selected), ContextCompat.getDrawable(requireActivity() as Context, R.drawable.tab_bg_selected_vdo_four))
            }
            5 -> {
                stateListDrawable.addState(intArrayOf(android.R.attr.state_selected), ContextCompat.getDrawable(requireActivity() as Context, R.drawable.tab_bg_selected_vdo_five))
            }
            6 -> {
                stateListDrawable.addState(intArrayOf(android.R.attr.state_selected), ContextCompat.getDrawable(requireActivity() as Context, R.drawable.tab_bg_selected_vdo_six))
            }
            7 -> {
                stateListDrawable.addState(intArrayOf(android.R.attr.state_selected), ContextCompat.getDrawable(requireActivity() as Context, R.drawable.tab_bg_selected_vdo_seven))
            }
            8 -> {
                stateListDrawable.addState(intArrayOf(android.R.attr.state_selected), ContextCompat.getDrawable(requireActivity() as Context, R.drawable.tab_bg_selected_vdo_eight))
            }
        }

        // The minus sign means "not selected". StateListDrawable uses the first state that
        // matches, so the selected entry has to be added before this one.
        stateListDrawable.addState(intArrayOf(-android.R.attr.state_selected), ContextCompat.getDrawable(requireActivity() as Context, R.drawable.tab_bg_normal_mercury))
        return stateListDrawable
    }

}
