/*
 * Handles a tap on a tag row by starting OtherCategoryActivity with the tapped tag's id and name
 * as extras. It reaches the host fragment, for both the context and startActivity, through the
 * SearchTagFragmentGetTagsClosure it is built with.
 */
package com.ixtevia.newvstatus.sdownloader.fragment

import android.content.Intent
import android.view.View
import com.ixtevia.newvstatus.sdownloader.OtherCategoryActivity
import com.ixtevia.newvstatus.sdownloader.adapter.SearchTagListAdapter
import com.ixtevia.newvstatus.sdownloader.model.Search

/**
 * Opens the category screen for the clicked tag.
 */
internal class SearchTagFragmentGetTagsOnResponseClosure1x1(private val getTagsClosure: SearchTagFragmentGetTagsClosure) :
    SearchTagListAdapter.OnRecyclerViewItemClickListener {
    /**
     * A null list or an out-of-range position throws inside the try. The empty catch then swallows
     * the error, so the tap does nothing.
     */
    override fun onItemClick(categoryList: ArrayList<Search.TagSearch>?, v: View?, position: Int) {
        try {
            val gotoIntent = Intent(getTagsClosure.fragment.activity, OtherCategoryActivity::class.java)
            gotoIntent.putExtra("tagId", categoryList!![position].tagId)
            gotoIntent.putExtra("categoryName", categoryList[position].tagName)
            getTagsClosure.fragment.startActivity(gotoIntent)
        } catch (e: Exception) {
        }
    }
}
