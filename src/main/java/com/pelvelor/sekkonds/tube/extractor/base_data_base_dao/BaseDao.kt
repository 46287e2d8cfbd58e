package com.pelvelor.sekkonds.tube.extractor.base_data_base_dao

import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy

/** The blocking single-row writes every entity DAO offers; insert returns the row id. */
interface BaseDao<T> {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(obj: T): Long

    @Delete
    fun delete(obj: T)
}
