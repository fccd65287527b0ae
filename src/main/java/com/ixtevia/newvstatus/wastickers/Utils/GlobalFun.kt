package com.ixtevia.newvstatus.wastickers.Utils

/** Names shared by the sticker screens. */
class GlobalFun {
    companion object {
        /** Intent extra of StickerPackListActivity: one category of the server's sticker list, as JSON. */
        const val KeyStickerPackList = "StickerPackList"
    }
}
