/*
 * Room DAO caching items that are looked up by channelUrl. Writes block and replace on conflict,
 * and the lookup suspends.
 */
package com.pelvelor.sekkonds.tube.extractor.base_data_base_dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import model.FirstChannelItem

@Dao
abstract class FirstChannelItemDao : BaseDao<FirstChannelItem> {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertAll(objList: ArrayList<FirstChannelItem>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertArray(vararg obj: FirstChannelItem)

    /**
     * Returns null when the channel has no stored item. With several matches, Room reads only the
     * first row.
     */
    @Query("SELECT * FROM first_channel_item_data_table where channelUrl = :inChannelUrl")
    abstract suspend fun getFirstItemByUrl(inChannelUrl: String): FirstChannelItem?
}
