/*
 * Room DAO for the StickerArray table: stores a row, clears all rows, or reads the stickers
 * column.
 */
package com.ixtevia.newvstatus.wastickers.rdb

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.ixtevia.newvstatus.wastickers.Model.StickerArray

@Dao
interface StickerDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertStickersArrray(stickerArray: StickerArray)

    @Query("DELETE FROM StickerArray")
    fun deleteStickersArray()

    /**
     * Room returns the first row's stickers value, or null when the table is empty.
     */
    @Query("SELECT stickers FROM StickerArray")
    fun getAllStickersArray(): String?


}
