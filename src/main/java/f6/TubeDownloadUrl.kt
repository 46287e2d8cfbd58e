package f6

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/** A stream link of the watch page; expireDate is in epoch seconds, title the stream type's name. */
@Entity(tableName = "tube_download_url_data_table")
data class TubeDownloadUrl(
    @PrimaryKey(autoGenerate = true) val id: Int,
    val tubeId: String,
    val downloadUrl: String,
    @ColumnInfo(name = "expireTimestamp") val expireDate: String,
    @ColumnInfo(name = "streamTagString") val title: String
)
