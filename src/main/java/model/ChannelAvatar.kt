package model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "channel_avatar_url_table")
data class ChannelAvatar(@PrimaryKey val channelUrl: String, val channelAvatarImageUrl: String)
