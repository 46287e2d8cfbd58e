/*
 * Caches extractor lookups in one lazily created Room database: mate IDs, mate download data and
 * file details, and tube download URLs. getDatabase hands back the single shared instance, and the
 * four DAO properties all work against that same file.
 */
package com.pelvelor.sekkonds.tube.extractor.all_data_base

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.pelvelor.sekkonds.tube.extractor.base_data_base_dao.MateDetailDao
import com.pelvelor.sekkonds.tube.extractor.base_data_base_dao.MateDownloadUrlDao
import com.pelvelor.sekkonds.tube.extractor.base_data_base_dao.MateIdDataDao
import com.pelvelor.sekkonds.tube.extractor.base_data_base_dao.TubeDownloadUrlDao
import f6.CachedMateId
import model.MateDownloadData
import model.MateFileDetails
import f6.TubeDownloadUrl

// Room database with its entities and DAOs
@Database(entities = [CachedMateId::class, MateDownloadData::class,
    TubeDownloadUrl::class, MateFileDetails::class ], version = 1)
abstract class TubeExtractorDataBase : RoomDatabase() {
    // DAO functions for database operations
    abstract val mateDownloadUrlDao: MateDownloadUrlDao
    abstract val mateDetailDao: MateDetailDao
    abstract val mateIdDataDao: MateIdDataDao
    abstract val tubeDownloadUrlDao: TubeDownloadUrlDao


    companion object {
        private var instance: TubeExtractorDataBase? = null

        /**
         * Named getDatabase rather than getInstance as in the sibling databases. The synchronized
         * null check means only the first caller's context reaches the builder.
         */
        @Synchronized
        fun getDatabase(context: Context): TubeExtractorDataBase? {
            if (instance == null) {
                // Version 1 with destructive fallback means that any later version bump without
                // migrations clears every cached entry.
                instance =
                    Room.databaseBuilder(
                        context,
                        TubeExtractorDataBase::class.java, "tube_extractor_database.db"
                    )
                        .fallbackToDestructiveMigration() // This allows destructive migrations
                        .allowMainThreadQueries()
                        .build()
            }
            return instance
        }
    }
}
