package com.pelvelor.sekkonds.tube.extractor.all_data_base

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.pelvelor.sekkonds.tube.extractor.base_data_base_dao.PlaylistDao
import com.pelvelor.sekkonds.tube.extractor.base_data_base_dao.PlaylistItemDataDao
import model.Playlist
import entity.PlaylistItem

// Room database with its entities and DAOs
@Database(entities = [Playlist::class,PlaylistItem::class], version = 1)
abstract class PlaylistDataBase : RoomDatabase() {
    // DAO functions for database operations
    abstract val playlistDao: PlaylistDao
    abstract val playlistItemDao: PlaylistItemDataDao

    companion object {
        private var instance: PlaylistDataBase? = null

        /**
         * Returns the cached database after the first call; later contexts are ignored.
         */
        @Synchronized
        fun getInstance(context: Context): PlaylistDataBase? {
            if (instance == null) {
                // Playlist and PlaylistItem share this one file, so a destructive migration wipes
                // both tables at once rather than just the one whose schema changed.
                instance =
                    Room.databaseBuilder(
                        context,
                        PlaylistDataBase::class.java, "tube_playlist_database.db"
                    )
                        .fallbackToDestructiveMigration() // This allows destructive migrations
                        .allowMainThreadQueries()
                        .build()
            }
            return instance
        }
    }
}
