/*
 * Holds ChannelData and FirstChannelItem in one Room database file, created once per process
 * through getInstance and shared by both DAOs. Because the two entities share one file and one
 * version number, a version bump for either entity wipes both tables.
 */
package com.pelvelor.sekkonds.tube.extractor.all_data_base

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.pelvelor.sekkonds.tube.extractor.base_data_base_dao.ChannelDataDao
import com.pelvelor.sekkonds.tube.extractor.base_data_base_dao.FirstChannelItemDao
import model.ChannelData
import model.FirstChannelItem

// Room database with its entities and DAOs
@Database(entities = [ChannelData::class, FirstChannelItem::class], version = 1)
abstract class ChannelDataBase : RoomDatabase() {
    // DAO functions for database operations
    abstract val channelDao: ChannelDataDao
    abstract val channelItemDao: FirstChannelItemDao

    companion object {
        private var instance: ChannelDataBase? = null

        @Synchronized
        fun getInstance(context: Context): ChannelDataBase? {
            // Only the first call builds the database; later calls ignore their context argument
            // and return the cached instance.
            if (instance == null) {
                instance =
                    Room.databaseBuilder(
                        context,
                        ChannelDataBase::class.java, "channel_database.db"
                    )
                        .fallbackToDestructiveMigration() // This allows destructive migrations
                        .allowMainThreadQueries()
                        .build()
            }
            // Never null once built, but the declared type still makes callers handle null.
            return instance
        }
    }
}
