package com.evtevia.music.first.adapter

import android.view.View
import app.ui.binding.ItemMiniPlaylistBinding
import com.evtevia.music.first.R
import com.evtevia.music.first.tools.setOnClickNoDouble
import data.PlaylistData
import items.PlaylistDetailViewItem
import recycler.BaseSongAdapter
import recycler.BaseViewHolder

/**
 * Rows of the add-to-playlist dialog: one playlist each, checked when the song is in it. A tap
 * reports the playlist id with its state before the tap, then flips the check.
 */
class PlaylistItemAdapter : BaseSongAdapter<PlaylistDetailViewItem>() {

    private var onItemClick: ((playlistId: String, isItemInPlaylist: Boolean) -> Unit)? = null

    fun setOnItemClick(onClick: (playlistId: String, isItemInPlaylist: Boolean) -> Unit) {
        onItemClick = onClick
    }

    fun submitList(playlists: List<PlaylistData>) {
        clear()
        playlists.forEach { add(PlaylistDetailViewItem(it)) }
    }

    override fun getLayoutId(position: Int) = R.layout.item_mini_playlist

    override fun bind(view: View, item: PlaylistDetailViewItem, position: Int, holder: BaseViewHolder) {
        val itemBinding = ItemMiniPlaylistBinding.bind(view)
        itemBinding.playlistTitle.text = item.playlistName
        itemBinding.playlistSubtitle.text = "${item.songCount} ${view.context.getString(R.string.songs)}"
        itemBinding.checkBox.isSelected = item.data.isItemAdded()
        view.setOnClickNoDouble {
            val isItemInPlaylist = item.data.isItemAdded()
            onItemClick?.invoke(item.playlistId, isItemInPlaylist)
            item.data.setItemAdded(!isItemInPlaylist)
            itemBinding.checkBox.isSelected = !isItemInPlaylist
        }
    }
}
