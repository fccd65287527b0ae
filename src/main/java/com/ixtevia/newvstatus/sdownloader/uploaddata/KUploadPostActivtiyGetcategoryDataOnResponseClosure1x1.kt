/*
 * Handles taps on a trending-tag item in the upload screen by toggling that tag in shared
 * selection lists held as static fields on KUploadPostActivtiy. A selected tag goes into
 * selectedStrings as "#" plus its name, and into selectedIDS as its tag id converted to an integer
 * and then to a string. Both lists are kept in step with each item's isSelect flag and its
 * background drawable. After each tap the activity is notified through callback.activity so it can
 * refresh its selected-tag display.
 */
package com.ixtevia.newvstatus.sdownloader.uploaddata

import android.view.View
import android.widget.Toast
import com.orhanobut.logger.Logger
import com.ixtevia.newvstatus.R

/**
 * Listener handed to KTredingAdapter; callback supplies the activity whose methods are called
 * after each change.
 */
internal class KUploadPostActivtiyGetcategoryDataOnResponseClosure1x1(private val callback: KUploadPostActivtiyGetcategoryDataClosure) :KTredingAdapter.OnRecyclerViewItemClickListener {
    override fun onItemClick(
        trendingTags: ArrayList<TagResponse.TrendingTags>,
        view: View,
        position: Int
    ) {
        // With Tagsize 2 or less a tap may add or remove a tag; above that only deselection goes
        // through, and an unselected tag shows a toast instead.
        if (KUploadPostActivtiy.Tagsize <= 2) {
            if (!trendingTags[position].isSelect) {
                // A tag whose "#name" is already in selectedStrings while isSelect is false is not
                // added twice; the else branch removes its entries from both lists and leaves the
                // background unchanged. Example: "#travel" with tagId 7 drops "#travel" and "7".
                if (KUploadPostActivtiy.selectedStrings != null && !KUploadPostActivtiy.selectedStrings!!.contains(
                        "#" + trendingTags[position].tagName
                    )
                ) {
                    view.setBackgroundResource(R.drawable.ktag_active)
                    // Name and id are added together, so the two lists hold matching entries.
                    KUploadPostActivtiy.selectedStrings!!.add("#" + trendingTags[position].tagName)
                    KUploadPostActivtiy.selectedIDS!!.add(trendingTags[position].tagId.toInt().toString())
                    trendingTags[position].isSelect = true
                    callback.activity.trandingTagclick(trendingTags[position].tagName)

                } else {
                    KUploadPostActivtiy.selectedStrings!!.remove("#" + trendingTags[position].tagName)
                    KUploadPostActivtiy.selectedIDS!!.remove(trendingTags[position].tagId.toInt().toString())
                }
            } else {
                // Deselecting clears the highlight, both list entries and the flag, then notifies
                // the activity with the tag name.
                view.setBackgroundResource(R.drawable.ktag_deactive)
                KUploadPostActivtiy.selectedStrings!!.remove("#" + trendingTags[position].tagName)
                KUploadPostActivtiy.selectedIDS!!.remove(trendingTags[position].tagId.toInt().toString())
                trendingTags[position].isSelect = false
                callback.activity.trandingTagclick(trendingTags[position].tagName)

            }
        } else {
            if (trendingTags[position].isSelect) {
                view.setBackgroundResource(R.drawable.ktag_deactive)
                KUploadPostActivtiy.selectedStrings!!.remove("#" + trendingTags[position].tagName)
                KUploadPostActivtiy.selectedIDS!!.remove(trendingTags[position].tagId.toInt().toString())
                trendingTags[position].isSelect = false
                callback.activity.trandingTagclick(trendingTags[position].tagName)

            } else {
                Toast.makeText(
                    callback.activity,
                    callback.activity.resources.getString(R.string.maximum_tags_allowed),
                    Toast.LENGTH_SHORT
                ).show()
            }
            Logger.e("position===", position.toString())
        }

        // Runs after every branch, including the toast case, so the activity redraws from the
        // current lists.
        if (KUploadPostActivtiy.selectedStrings != null) {
            callback.activity.setSelectedTagData()
        }
    }
}
