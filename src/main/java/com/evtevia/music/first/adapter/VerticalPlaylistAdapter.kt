/*
 * Fills one vertical playlist row with the title, the song count and an optional cover thumbnail,
 * and reports the playlist id and name through a caller-set callback when the row is tapped.
 */
package com.evtevia.music.first.adapter

import android.view.View
import recycler.BaseSongAdapter
import recycler.BaseViewHolder
import databinding.ItemVerticalPlaylistBinding
import items.PlaylistDetailViewItem
import com.evtevia.music.first.MainApplication
import com.evtevia.music.first.R
import com.evtevia.music.first.tools.ImageUtils

class VerticalPlaylistAdapter : BaseSongAdapter<PlaylistDetailViewItem>() {

    /**
     * While this stays null, tapping a row does nothing.
     */
    var onClickItem: ((playlistId: String, playlistName: String) -> Unit)? = null

    override fun getLayoutId(position: Int): Int = R.layout.item_vertical_playlist

    override fun bind(view: View, item: PlaylistDetailViewItem, position: Int, holder: BaseViewHolder) {
        val binding = ItemVerticalPlaylistBinding.bind(view)

        binding.titleTextView.text = item.playlistName
        // A songCount of 12 gives "12 " followed by the localized songs string.
        binding.countTextView.text = "${item.songCount} ${view.context.getString(R.string.songs)}"

        item.cover?.let { playlist ->
            // Remote thumbnails are loaded by video id, anything else as a local audio image
            if (playlist.source.contains("http")) {
                // This converts 52 dp to pixels, so at a density of 3.0 it becomes 156.
                val px52 = (52 * MainApplication.instance.resources.displayMetrics.density).toInt()
                ImageUtils.loadYoutubeThumbnail(binding.thumbImageView, playlist.videoId, px52)
            } else {
                ImageUtils.loadLocalAudioImage(binding.thumbImageView, playlist.source, 2)
            }
        }

        // Each bind sets a new listener for the current item, so a recycled view reports the item
        // it now shows.
        binding.root.setOnClickListener { onClickItem?.invoke(item.playlistId, item.playlistName) }
    }
}
