/*
 * Room database over the StickerArray table, reached through one lazily built, shared instance
 * whose stickerDao() runs the queries.
 */
package com.ixtevia.newvstatus.wastickers.rdb

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.ixtevia.newvstatus.wastickers.Model.StickerArray

@Database(entities = [StickerArray::class], exportSchema = false, version = 2)

abstract class StickerDB : RoomDatabase() {
    companion object {

        private val DATABASE_NAME = "DilStickerDB"
        private var mInstance: StickerDB? = null
        /**
         * Synchronized so concurrent first calls build only one database; applicationContext keeps
         * it from holding an Activity.
         */
        @Synchronized
        fun getDatabaseInstance(context: Context): StickerDB? {
            if (mInstance == null) {
                mInstance = Room.databaseBuilder(
                    context.applicationContext,
                    StickerDB::class.java,
                    DATABASE_NAME
                )
                    .allowMainThreadQueries()
                    .fallbackToDestructiveMigration()
                    .build()
            }
            return mInstance
        }
    }

    abstract fun stickerDao(): StickerDao


}
