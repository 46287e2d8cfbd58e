package model

import androidx.room.Entity
import androidx.room.PrimaryKey

/** One played song; timeStamp is in milliseconds. */
@Entity(tableName = "play_history_data_table")
data class PlayHistory(@PrimaryKey val tubeId: String, val timeStamp: String)
