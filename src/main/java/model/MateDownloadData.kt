package model

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A converter download link; timeStampString is in milliseconds. */
@Entity(tableName = "mate_download_url_data_table")
data class MateDownloadData(
    @PrimaryKey(autoGenerate = true) val id: Int,
    val tubeId: String,
    val downloadUrl: String,
    val streamTagString: String,
    val timeStampString: String,
    val contentSize: String
)
