/*
 * Room DAO for recommendation lists looked up by tubeId, with blocking REPLACE writes and one
 * suspending read.
 */
package com.pelvelor.sekkonds.tube.extractor.base_data_base_dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import model.RecommendationList

@Dao
abstract class RecommendationDao : BaseDao<RecommendationList> {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertList(objList: ArrayList<RecommendationList>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertArray(vararg obj: RecommendationList)

    /**
     * Yields null when nothing is stored for the tubeId. If several rows match, only the first is
     * returned.
     */
    @Query("SELECT * FROM recommended_data_table where tubeId = :inId")
    abstract suspend fun getRecommendationList(inId: String): RecommendationList?
}
