/*
 * Caches results by tubeId through two suspending calls: an insert that replaces on conflict and a
 * read that yields null when nothing is cached.
 */
package com.pelvelor.sekkonds.tube.extractor.base_data_base_dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import f6.CachedMateId

@Dao
interface MateIdDataDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertMateId(cachedMateId: CachedMateId)

    @Query("select * from mate_id_data_table where tubeId = :inId")
    suspend fun getMateIdByTubeId(inId: String): CachedMateId?
}
