/*
 * Stores search queries, songs, recommendation lists, channel avatars and play history in one Room
 * database that is created lazily and shared across the process. Each DAO comes from an abstract
 * function that Room implements, and all of them read the same underlying file, so they see each
 * other's writes.
 */
package com.pelvelor.sekkonds.tube.extractor.all_data_base

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.pelvelor.sekkonds.tube.extractor.base_data_base_dao.ChannelAvatarDao
import com.pelvelor.sekkonds.tube.extractor.base_data_base_dao.PlayHistoryDao
import com.pelvelor.sekkonds.tube.extractor.base_data_base_dao.RecommendationDao
import com.pelvelor.sekkonds.tube.extractor.base_data_base_dao.SearchQueryDao
import com.pelvelor.sekkonds.tube.extractor.base_data_base_dao.StreamDataDao
import model.ChannelAvatar
import model.PlayHistory
import model.RecommendationList
import model.SearchQuery
import model.Song

// Room database with its entities and DAOs
@Database(
    entities = [SearchQuery::class, Song::class, RecommendationList::class,ChannelAvatar::class,
        PlayHistory::class], version = 9)
abstract class StreamDetailsDataBase : RoomDatabase() {
    // DAO functions for database operations
    abstract fun channelAvatarDao(): ChannelAvatarDao
    abstract fun playHistoryDao(): PlayHistoryDao
    abstract fun recommendationDao(): RecommendationDao
    abstract fun searchQueryDao(): SearchQueryDao
    abstract fun streamDataDao(): StreamDataDao


    companion object {
        private var instance: StreamDetailsDataBase? = null

        @Synchronized
        fun getInstance(context: Context): StreamDetailsDataBase? {
            if (instance == null) {
                // No Migration objects are added, so opening a file written at a version below 9
                // makes Room drop and recreate all five tables. That loses search and play history
                // together with the cached songs.
                instance =
                    Room.databaseBuilder(
                        context,
                        StreamDetailsDataBase::class.java, "tube_stream_extractor_database.db"
                    )
                        .fallbackToDestructiveMigration() // This allows destructive migrations
                        .allowMainThreadQueries()
                        .build()
            }
            // allowMainThreadQueries above lets these DAOs run on the UI thread without Room
            // throwing, so callers may block it.
            return instance
        }
    }
}
