/*
 * Binds followed channels into rows showing an avatar and a name; a tap hands the row's
 * ChannelData to onClickToItem.
 */
package com.evtevia.music.first.adapter

import android.view.View
import app.ui.binding.ItemChannelInMainBinding
import com.evtevia.music.first.MainApplication
import com.evtevia.music.first.R
import com.evtevia.music.first.tools.ImageUtils
import com.evtevia.music.first.tools.setOnClickNoDouble
import model.ChannelData
import items.ChannelItem
import recycler.BaseSongAdapter
import recycler.BaseViewHolder

class SubscribedChannelAdapter : BaseSongAdapter<ChannelItem>() {

    /**
     * Public, so the owning screen assigns it directly; while it is null, tapping a row does
     * nothing.
     */
    var onClickToItem: ((channelData: ChannelData) -> Unit)? = null

    override fun getLayoutId(position: Int): Int {
        return R.layout.item_subscribed_channel
    }

    override fun bind(view: View, item: ChannelItem, position: Int, holder: BaseViewHolder) {

        val itemBinding = ItemChannelInMainBinding.bind(view)

        // Avatar is requested at 56dp in pixels, e.g. density 3 gives 168 px.
        itemBinding.channelAvatarImageView.let {
            ImageUtils.loadImageUrl(
                it, item.avatarUrl(),
                size = (MainApplication.appContext.resources.displayMetrics.density * 56).toInt()
            )
        }

        itemBinding.channelNameLabel.text = item.name()

        // The callback is read when clicked, so it may be assigned after binding.
        view.setOnClickNoDouble {
            // item.data() is read at tap time from the item captured at bind.
            onClickToItem?.invoke(item.data())
        }

    }


}
