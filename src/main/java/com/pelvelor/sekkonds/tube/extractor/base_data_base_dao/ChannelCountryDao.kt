/*
 * Room DAO storing a country string under each channelUrl. Each write runs synchronously in its
 * own transaction, and the single lookup suspends until the read finishes.
 */
package com.pelvelor.sekkonds.tube.extractor.base_data_base_dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import model.ChannelCountry

@Dao
abstract class ChannelCountryDao : BaseDao<ChannelCountry> {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertAll(objList: ArrayList<ChannelCountry>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertAllArray(vararg obj: ChannelCountry)

    /**
     * A channel with no stored row gives null rather than an exception.
     */
    @Query("SELECT * FROM channel_country_table where channelUrl = :inChannelUrl")
    abstract suspend fun getByChannelUrl(inChannelUrl: String): ChannelCountry?
}
