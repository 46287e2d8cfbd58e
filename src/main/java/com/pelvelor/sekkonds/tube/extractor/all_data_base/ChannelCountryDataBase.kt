/*
 * Keeps one process-wide Room database for ChannelCountry rows and hands out its DAO. Callers go
 * through getInstance, which builds the database on first use and returns that same object on
 * every later call.
 */
package com.pelvelor.sekkonds.tube.extractor.all_data_base

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.pelvelor.sekkonds.tube.extractor.base_data_base_dao.ChannelCountryDao
import model.ChannelCountry

// Room database with its entities and DAOs
@Database(entities = [ChannelCountry::class], version = 1)
abstract class ChannelCountryDataBase : RoomDatabase() {
    // DAO functions for database operations
    abstract val channelCountryDao: ChannelCountryDao

    companion object {
        private var instance: ChannelCountryDataBase? = null

        /**
         * The lock on the companion object stops two threads from both seeing null and each
         * building a separate connection to the same file.
         */
        @Synchronized
        fun getInstance(context: Context): ChannelCountryDataBase? {
            if (instance == null) {
                instance =
                    Room.databaseBuilder(
                        context,
                        ChannelCountryDataBase::class.java, "channel_country_database.db"
                    )
                        .fallbackToDestructiveMigration() // This allows destructive migrations
                        .allowMainThreadQueries()
                        .build()
            }
            return instance
        }
    }
}
