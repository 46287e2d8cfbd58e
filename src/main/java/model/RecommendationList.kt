package model

import androidx.room.Entity
import androidx.room.PrimaryKey

/** The ids recommended for one song, joined as "id1;id2;". */
@Entity(tableName = "recommended_data_table")
data class RecommendationList(
    @PrimaryKey val tubeId: String,
    val recommendIdListString: String,
    val updateTimeStamp: String
)
