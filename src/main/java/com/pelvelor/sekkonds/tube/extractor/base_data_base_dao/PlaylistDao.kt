/*
 * Room DAO for playlists. It offers blocking REPLACE writes and suspending calls that delete one
 * playlist by id or list all of them.
 */
package com.pelvelor.sekkonds.tube.extractor.base_data_base_dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import model.Playlist

@Dao
abstract class PlaylistDao : BaseDao<Playlist> {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertAll(objList: ArrayList<Playlist>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertVarargs(vararg obj: Playlist)

    /**
     * An id that matches no playlist deletes nothing and raises no error.
     */
    @Query("delete from playlist_data_table where id = :playlistId")
    abstract suspend fun deleteByPlaylistId(playlistId: String)

    @Query("SELECT * FROM playlist_data_table")
    abstract suspend fun getAllPlaylists(): List<Playlist>
}
