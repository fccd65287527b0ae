package com.ixtevia.newvstatus.sdownloader.adapter

import com.google.android.material.chip.ChipGroup

// New / popular / all chips of the feed: hands the checked chip to the host (ChipsCheckedChangeListner), which reloads the feed.
internal class postChipsCheckedListener(private val holder: NEWFilterAllVideoAdapter.postChipsViewHolder) : ChipGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: ChipGroup, checkedId: Int) {
        holder.adapter.chipsCheckedChangeListner?.chipsChnged(group, checkedId)
    }
}
