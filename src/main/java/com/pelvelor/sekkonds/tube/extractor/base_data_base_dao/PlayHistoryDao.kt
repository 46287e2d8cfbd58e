/*
 * Room DAO for play history. It offers blocking REPLACE writes, a suspending read of the whole
 * table, and suspending deletes of everything or of one tubeId's rows.
 */
package com.pelvelor.sekkonds.tube.extractor.base_data_base_dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import model.PlayHistory

@Dao
abstract class PlayHistoryDao : BaseDao<PlayHistory> {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertAll(objList: ArrayList<PlayHistory>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertArray(vararg obj: PlayHistory)

    /**
     * There is no filter or ORDER BY, so rows come back in whatever order SQLite returns them.
     */
    @Query("SELECT * FROM play_history_data_table")
    abstract suspend fun getAll(): List<PlayHistory>?

    @Query("delete FROM play_history_data_table")
    abstract suspend fun deleteAll()

    @Query("delete FROM play_history_data_table where tubeId = :inTubeId")
    abstract suspend fun deleteByTubeId(inTubeId: String)
}
