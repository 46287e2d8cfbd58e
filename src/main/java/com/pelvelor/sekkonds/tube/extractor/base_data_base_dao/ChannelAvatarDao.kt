/*
 * Room DAO keeping one avatar image URL per channelUrl. The inherited writes and the list writes
 * block the calling thread, while the lookup suspends.
 */
package com.pelvelor.sekkonds.tube.extractor.base_data_base_dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import model.ChannelAvatar

@Dao
abstract class ChannelAvatarDao : BaseDao<ChannelAvatar> {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertAll(objList: ArrayList<ChannelAvatar>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertAllArray(vararg obj: ChannelAvatar)

    /**
     * Yields null when no row matches, and only the first row is read.
     */
    @Query("SELECT * FROM channel_avatar_url_table where channelUrl = :inChannelUrl")
    abstract suspend fun getByChannelUrl(inChannelUrl: String): ChannelAvatar?
}
