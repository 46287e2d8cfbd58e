package items

import model.ChannelData

/**
 * A channel row. channelId is the channel URL, the key the avatar lookup and the channel screen
 * take; avatarUrl is the avatar image's own URL where it was already looked up.
 */
class ChannelItem(private val data: ChannelData, private val avatarUrl: String = "") {
    val channelId: String get() = data.channelUrl
    val channelName: String get() = data.channelName

    fun data() = data

    fun name() = channelName

    fun avatarUrl() = avatarUrl
}
