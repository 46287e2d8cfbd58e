/*
 * Room DAO for channel records. It has blocking REPLACE writes from BaseDao and two bulk forms,
 * plus suspending reads filtered by follow state or by channelUrl.
 */
package com.pelvelor.sekkonds.tube.extractor.base_data_base_dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import model.ChannelData

@Dao
abstract class ChannelDataDao : BaseDao<ChannelData> {
    /**
     * A row whose key conflicts is overwritten, so saving a refreshed list updates those channels
     * in place instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertAll(objList: ArrayList<ChannelData>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertArray(vararg obj: ChannelData)

    // An omitted state means "1", the followed channels.
    @Query("SELECT * FROM channel_data_table where followingState = :state")
    abstract suspend fun getAllFollowingChannel(state: String = "1"): List<ChannelData>?

    @Query("SELECT * FROM channel_data_table where channelUrl = :inChannelUrl")
    abstract suspend fun getChannelByUrl(inChannelUrl: String): ChannelData?
}
