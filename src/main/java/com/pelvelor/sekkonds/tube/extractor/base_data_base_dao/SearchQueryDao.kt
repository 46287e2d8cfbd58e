/*
 * Room DAO for saved search queries. It offers blocking REPLACE writes, a suspending read of all
 * rows, and suspending deletes of everything or of one exact query.
 */
package com.pelvelor.sekkonds.tube.extractor.base_data_base_dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import model.SearchQuery

@Dao
abstract class SearchQueryDao : BaseDao<SearchQuery> {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertList(objList: ArrayList<SearchQuery>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertArray(vararg obj: SearchQuery)

    @Query("delete FROM search_query_data_table")
    abstract suspend fun deleteAll()

    @Query("SELECT * FROM search_query_data_table")
    abstract suspend fun getAll(): List<SearchQuery>

    /**
     * Every row holding exactly this text is removed, so duplicates go together.
     */
    @Query("delete FROM search_query_data_table where searchQuery = :searchQuery")
    abstract suspend fun deleteBySearchQuery(searchQuery: String)
}
