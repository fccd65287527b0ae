/*
 * Handles a tag tap inside the bottom sheet. It closes the sheet and shows an interstitial ad.
 * When the ad's close event fires, it opens ArticleByTag for the tapped tag. The fragment is
 * reached through three outer links, and the fragment's getdata supplies the tag's id and name.
 */
package com.ixtevia.newvstatus.sdownloader.article

import android.content.Intent
import android.view.View

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ixtevia.newvstatus.utils.Utils
import com.ixtevia.newvstatus.wastickers.Interface.admobCloseEvent

/**
 * resId picks the category in getdata and position picks the tag, so resId 2 with position 0 reads
 * getdata[2].tags[0].
 */
internal class TabArticleExplorFragmentGetCategoryOnResponseClickItClosure1x1x1 internal constructor(
    private val outer: TabArticleExplorFragmentGetCategoryOnResponseClosure1x1,
    private val bottomSheetDialog: BottomSheetDialog,
    private val resId: Int
) :
    KArticleTagListAdapter.OnRecyclerViewItemClickListener {
    override fun onItemClick(
        Taggetdata: ArrayList<ARticleExploreModel.Tag>,
        view1: View,
        position: Int
    ) {
        // The sheet is dismissed before the ad is requested, whatever happens next.
        bottomSheetDialog.dismiss()
        try {
            outer.outer.outer.admobObj!!.showIntrestrialAds(
                outer.outer.outer.activity!!, admobCloseEvent {
                    // Opens the tag's articles once the interstitial is closed
                    val intent = Intent(
                        outer.outer.outer.activity, ArticleByTag::class.java
                    )
                    intent.putExtra(
                        "tagId",
                        outer.outer.outer.getdata[resId].tags[position].tagId
                    )
                    intent.putExtra(
                        "tagName",
                        outer.outer.outer.getdata[resId].tags[position].tagName
                    )
                    outer.outer.outer.activity!!.startActivity(intent)
                }, Utils(outer.outer.outer.activity!!).googleInterstitialArticle()
            )
        } catch (e: Exception) {
            val intentColumns = Intent(
                outer.outer.outer.activity, ArticleByTag::class.java
            )
            intentColumns.putExtra("tagId", outer.outer.outer.getdata[resId].tags[position].tagId)
            intentColumns.putExtra(
                "tagName",
                outer.outer.outer.getdata[resId].tags[position].tagName
            )

            outer.outer.outer.activity!!.startActivity(intentColumns)
        }
    }
}
