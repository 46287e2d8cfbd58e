/*
 * Binds each ChannelItem to a row that shows its name and avatar, and opens ChannelActivity for
 * that channel when the row is tapped.
 */
package com.evtevia.music.first.adapter

import android.view.View
import com.evtevia.music.first.MainApplication
import com.evtevia.music.first.R
import com.evtevia.music.first.b_ui.ChannelActivity
import com.evtevia.music.first.tools.ImageUtils
import com.evtevia.music.first.tools.setOnClickNoDouble
import app.ui.binding.ItemChannelInMainBinding
import items.ChannelItem
import recycler.BaseSongAdapter
import recycler.BaseViewHolder

class ChannelAdapter : BaseSongAdapter<ChannelItem>() {

    override fun getLayoutId(position: Int) = R.layout.item_channel_in_main

    override fun bind(
        view: View,
        item: ChannelItem,
        position: Int,
        holder: BaseViewHolder
    ) {
        val itemBinding = ItemChannelInMainBinding.bind(view)
        with(itemBinding){
            channelNameLabel.text = item.channelName
            // Converts 64 dp to pixels, so at density 2.0 this requests a 128 px avatar.
            val channelAvatarSize = (64 * MainApplication.appContext.resources.displayMetrics.density).toInt()
            ImageUtils.loadChannelAvatar(channelAvatarImageView, item.channelId, channelAvatarSize)
            root.setOnClickNoDouble {
                // Taken from the row's view at click time rather than from MainApplication, so the
                // activity starts from the context the row was inflated with.
                val context = view.context
                ChannelActivity.start(
                    context,
                    item.channelId,
                    item.channelName
                )
            }
        }
    }
}
