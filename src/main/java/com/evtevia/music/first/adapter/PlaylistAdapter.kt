/*
 * Binds playlist entries to rows that show the name, the song count and a cover. Taps are reported
 * through two callbacks that the owner assigns: the row passes the playlist id and name, and the
 * play-all button passes the playlist's data.
 */
package com.evtevia.music.first.adapter

import android.view.View
import com.evtevia.music.first.MainApplication
import com.evtevia.music.first.R
import com.evtevia.music.first.tools.ImageUtils
import com.evtevia.music.first.tools.setOnClickNoDouble
import app.ui.binding.ItemLargePlaylistBinding
import items.PlaylistDetailViewItem
import recycler.BaseSongAdapter
import recycler.BaseViewHolder
import data.PlaylistData

class PlaylistAdapter : BaseSongAdapter<PlaylistDetailViewItem>() {
    override fun getLayoutId(position: Int) = R.layout.item_large_playlist

    /**
     * If either callback is left null, its tap does nothing, because both are called through
     * ?.invoke.
     */
    var onClickPlayAll: ((data: PlaylistData) -> Unit)? = null
    var onClickItem: ((playlistId: String, playlistName: String) -> Unit)? = null
    private fun notifyPlaylistClicked(adapter: PlaylistAdapter, item: PlaylistDetailViewItem, view: View) {
        adapter.onClickItem?.invoke(item.playlistId, item.playlistName)
    }

    override fun bind(view: View, item: PlaylistDetailViewItem, position: Int, holder: BaseViewHolder) {
        val viewBinding = ItemLargePlaylistBinding.bind(view)
        with(viewBinding) {
            playlistSongTitle.text = item.playlistName
            // The count, a space, then the localized songs string, so 12 with a string of songs
            // gives "12 songs".
            subTitle.text = "${item.songCount} ${view.context.getString(R.string.songs)}"
            // A null cover skips image loading and shows the default image, so a recycled row
            // keeps no earlier playlist's cover.
            item.cover?.also { playlistCache->
                if(playlistCache.source.contains("http")){
                    ImageUtils.loadYoutubeThumbnail(
                        playlistThumb,
                        playlistCache.videoId,
                        (52 * MainApplication.appContext.resources.displayMetrics.density).toInt()
                    )
                }
                else{
                    ImageUtils.loadLocalAudioImage(
                        playlistThumb,
                        playlistCache.source,
                        2
                    )
                }
            } ?: playlistThumb.setImageResource(R.drawable.ic_default_music)
            root.setOnClickListener { notifyPlaylistClicked(this@PlaylistAdapter, item, it) }
            buttonPlayAll.setOnClickNoDouble {
                onClickPlayAll?.invoke(item.data)
            }

        }
    }
}
