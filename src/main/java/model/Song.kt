package model

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

/** A song of the tube site or of the device; `path` holds the watch URL for online songs. */
@Entity(tableName = "stream_data_table")
data class Song(
    @PrimaryKey val tubeId: String,
    val path: String,
    val name: String,
    val durationSec: String,
    val channelUrl: String,
    val channelName: String,
    val viewCount: String,
    val publishedTimeText: String
) : Serializable
