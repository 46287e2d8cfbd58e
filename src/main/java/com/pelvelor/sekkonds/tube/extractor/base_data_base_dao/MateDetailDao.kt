/*
 * Room DAO for file details found by tubeId and streamTagString. Writes block and replace
 * conflicting rows. The two suspending reads return either every row of a tubeId or one row for a
 * tubeId and tag pair.
 */
package com.pelvelor.sekkonds.tube.extractor.base_data_base_dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import model.MateFileDetails

@Dao
abstract class MateDetailDao : BaseDao<MateFileDetails> {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertAll(objList: ArrayList<MateFileDetails>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertVarargs(vararg obj: MateFileDetails)

    @Query("select * from mate_file_details_table where tubeId = :inTubeId")
    abstract suspend fun getAllByTubeId(inTubeId: String): List<MateFileDetails>

    /**
     * Null when no row has both values.
     */
    @Query("select * from mate_file_details_table where tubeId = :inTubeId and streamTagString = :inStreamTagString")
    abstract suspend fun getFileDetails(inTubeId: String, inStreamTagString: String): MateFileDetails?
}
