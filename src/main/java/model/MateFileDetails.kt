package model

import androidx.room.Entity
import androidx.room.PrimaryKey

/** The size the converter lists for one format of a song, e.g. "3.5 MB". */
@Entity(tableName = "mate_file_details_table")
data class MateFileDetails(
    @PrimaryKey(autoGenerate = true) val id: Int,
    val tubeId: String,
    val streamTagString: String,
    val contentSizeStringMB: String
)
