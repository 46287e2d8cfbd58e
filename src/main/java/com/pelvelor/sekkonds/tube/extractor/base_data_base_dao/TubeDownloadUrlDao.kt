/*
 * The writes suspend and run inside a transaction. The read can be cancelled with its coroutine
 * and returns null unless a row matches both tubeId and tag.
 */
package com.pelvelor.sekkonds.tube.extractor.base_data_base_dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import f6.TubeDownloadUrl

@Dao
interface TubeDownloadUrlDao {
    /**
     * Clears the rows for the tubeId under every tag at once.
     */
    @Query("delete from tube_download_url_data_table where tubeId = :tubeId")
    suspend fun deleteByTubeId(tubeId: String)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(data: TubeDownloadUrl)

    @Query("select * from tube_download_url_data_table where tubeId = :inId and streamTagString = :inTagString")
    suspend fun getByTubeIdAndStreamTag(inId: String, inTagString: String): TubeDownloadUrl?
}
