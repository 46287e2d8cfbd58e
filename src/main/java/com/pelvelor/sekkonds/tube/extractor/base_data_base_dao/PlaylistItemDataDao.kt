/*
 * Room DAO for playlist entries, each scoped by playlistId and addressed within it by path. Writes
 * block and replace on conflict. The deletes and reads suspend and can target a whole playlist or
 * a single path in it.
 */
package com.pelvelor.sekkonds.tube.extractor.base_data_base_dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import entity.PlaylistItem

@Dao
abstract class PlaylistItemDataDao : BaseDao<PlaylistItem> {
	@Insert(onConflict = OnConflictStrategy.REPLACE)
	abstract fun insertList(objList: ArrayList<PlaylistItem>)

	@Insert(onConflict = OnConflictStrategy.REPLACE)
	abstract fun insertArray(vararg obj: PlaylistItem)

	@Query("delete from playlist_item_data_table where playlistId = :inPlaylistId")
	abstract suspend fun deleteByPlaylistId(inPlaylistId: String)

	/**
	 * Both playlistId and path must match, so the same path in another playlist is kept.
	 */
	@Query("delete from playlist_item_data_table where playlistId = :inPlaylistId and path = :inPath")
	abstract suspend fun deleteByPath(inPlaylistId: String, inPath: String)

	@Query("select * from playlist_item_data_table where playlistId = :inPlaylistId")
	abstract suspend fun getByPlaylistId(inPlaylistId: String): List<PlaylistItem>?

	@Query("select * from playlist_item_data_table where playlistId = :inPlaylistId and path = :inPath")
	abstract suspend fun getByPath(inPlaylistId: String, inPath: String): PlaylistItem?
}
