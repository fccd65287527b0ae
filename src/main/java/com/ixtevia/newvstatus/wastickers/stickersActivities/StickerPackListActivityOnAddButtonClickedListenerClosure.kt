/*
 * Shared OnAddButtonClickedListener for StickerPackListAdapter; its callback receives the clicked
 * StickerPack and runs no statements.
 */
package com.ixtevia.newvstatus.wastickers.stickersActivities

import com.ixtevia.newvstatus.wastickers.Adapter.StickerPackListAdapter
import com.ixtevia.newvstatus.wastickers.Model.StickerPack

internal object StickerPackListActivityOnAddButtonClickedListenerClosure : StickerPackListAdapter.OnAddButtonClickedListener {
    override fun onAddButtonClicked(pack: StickerPack) {

    }
}
