package model

import androidx.room.Entity
import androidx.room.PrimaryKey

/** The country a channel names on its about page, or "none". */
@Entity(tableName = "channel_country_table")
data class ChannelCountry(@PrimaryKey val channelUrl: String, val country: String)
