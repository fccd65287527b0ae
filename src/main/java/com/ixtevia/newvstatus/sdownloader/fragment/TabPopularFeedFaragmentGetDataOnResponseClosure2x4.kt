/*
 * Chip listener for the popular feed adapter. It turns the checked chip into a filter code for the
 * feed fragment by comparing the chip's text with string resources.
 */
package com.ixtevia.newvstatus.sdownloader.fragment

import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.orhanobut.logger.Logger
import com.ixtevia.newvstatus.R
import com.ixtevia.newvstatus.sdownloader.adapter.NEWFilterAllVideoAdapter

class TabPopularFeedFaragmentGetDataOnResponseClosure2x4 internal constructor(
    private val owner: TabPopularFeedFaragmentGetDataClosure2
) : NEWFilterAllVideoAdapter.ChipsCheckedChangeListner {
    override fun chipsChnged(chipGroup: ChipGroup, id: Int) {
        val chip =
            chipGroup.findViewById<Chip>(id)
        if (chip != null) {
            // all_post maps to 3, popular_post to 2 and new_post to 1. A chip whose text matches
            // none of them triggers no filter.
            if (chip.text == owner.owner.resources.getString(R.string.all_post)) {
                owner.owner.filterPost(3)
            } else if (chip.text == owner.owner.resources.getString(R.string.popular_post)) {
                owner.owner.filterPost(2)
            } else if (chip.text == owner.owner.resources.getString(R.string.new_post)) {
                owner.owner.filterPost(1)
            }
        } else {
            // No chip was found for the id, for example when it matches no child of the group, so
            // the filter falls back to 3, the same as all_post.
            Logger.e("id--> kai nathi")
            owner.owner.filterPost(3)
        }
    }

}
