package entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/** One song of a playlist; playlistId is the playlist's id as a string. */
@Entity(tableName = "playlist_item_data_table")
data class PlaylistItem(
    @PrimaryKey(autoGenerate = true) val id: Int,
    val playlistId: String,
    val tubeId: String,
    val path: String
)
