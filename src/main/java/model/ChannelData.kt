package model

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A channel; followingState is 1 while the user follows it, else 0. */
@Entity(tableName = "channel_data_table")
data class ChannelData(@PrimaryKey val channelUrl: String, val channelName: String, val followingState: Int)
