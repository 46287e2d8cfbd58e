/*
 * Unlike the BaseDao-based DAOs, all three methods here suspend, including the insert. Callers
 * need a coroutine, but no thread is blocked.
 */
package com.pelvelor.sekkonds.tube.extractor.base_data_base_dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import model.MateDownloadData

@Dao
interface MateDownloadUrlDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(data: MateDownloadData)

    /**
     * Removes every row for the tubeId, whatever its tag.
     */
    @Query("delete from mate_download_url_data_table where tubeId = :inTubeId")
    suspend fun deleteByTubeId(inTubeId: String)

    @Query("select * from mate_download_url_data_table where tubeId = :inId and streamTagString = :inTagString")
    suspend fun getByTubeIdAndTagString(inId: String, inTagString: String): MateDownloadData?
}
