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
) : Serializable {
    // The names the screens and the player read the columns by.
    val title get() = name
    val artist get() = channelName
    val videoId get() = tubeId
    val youtubeId get() = tubeId
    val id get() = tubeId
    val channelId get() = channelUrl
    val channelTitle get() = channelName
    val duration get() = durationSec
    val isTube get() = path.startsWith("http")
    val isLocal get() = !isTube
    val isAvailable get() = isTube
    // The now-playing page shows its download button and the channel and download menu items for
    // songs where this holds: the site's songs, the ones that can be downloaded.
    val isDownloaded get() = isTube

    /** Whether the user picked this song in a list; not stored. */
    @Transient
    var selected = false

    fun path() = path

    fun id() = tubeId

    fun isSelected() = selected
}
