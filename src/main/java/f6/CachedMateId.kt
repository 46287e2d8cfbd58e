package f6

import androidx.room.Entity
import androidx.room.PrimaryKey

/** The converter's key for one song. */
@Entity(tableName = "mate_id_data_table")
data class CachedMateId(@PrimaryKey val tubeId: String, val mateId: String)
