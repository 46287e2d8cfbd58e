package model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "playlist_data_table")
data class Playlist(@PrimaryKey(autoGenerate = true) val id: Int, val playlistName: String)
