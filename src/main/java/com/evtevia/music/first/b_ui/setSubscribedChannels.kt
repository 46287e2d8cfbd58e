/*
 * Refills the subscribed channels adapter with every given ChannelItem in order, then titles the
 * section with a count.
 */
package com.evtevia.music.first.b_ui

import com.evtevia.music.first.R
import model.ChannelData
import items.ChannelItem

/**
 * Internal helper to populate the subscribed channels adapter.
 */
internal fun MainActivity.setSubscribedChannels(dataList: ArrayList<ChannelItem>, subscribedChannels: List<ChannelData>) {
    this.subscribedChannelsAdapter.clear()
    for (i in 0 until dataList.size){
        val channelItem = dataList[i]
        this.subscribedChannelsAdapter.add(channelItem)
    }

    // The count comes from subscribedChannels, not dataList, so it need not match the number of
    // items shown.
    this.binding.channelTitleLabel.text = getString(R.string.subscribed_channel) + " (${subscribedChannels.size})"
}
