package com.ixtevia.newvstatus.wastickers.Model

import androidx.room.Entity
import androidx.room.PrimaryKey

/** The server's sticker list as last received (JSON text), kept by StickerDB for offline use. */
@Entity(tableName = "StickerArray")
class StickerArray {
    /**
     * With id left at 0, Room assigns a new id on each insert.
     */
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0

    /**
     * Null until a server list has been stored.
     */
    var stickers: String? = null
}
