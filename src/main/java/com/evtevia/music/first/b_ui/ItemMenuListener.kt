/*
 * Handles the per-song menu on the playlist screen. The chosen menu item id decides whether this
 * song is removed from the playlist, its channel is opened, or it is downloaded on its own.
 */
package com.evtevia.music.first.b_ui

import com.evtevia.music.first.R
import model.Song

class ItemMenuListener(private val activity: PlaylistDetailsActivity,
                        private val song: Song) : (Int?) -> Unit {
    override fun invoke(p1: Int?) {
        onItemMenuClick(p1)
    }

    fun onItemMenuClick(item: Int?) {
        // A null or unmatched id falls through every branch and does nothing.
        when (item) {
            R.id.removeItemFromPlaylist -> {
                PlaylistDetailsActivity.performDeleteItemInPlaylist(activity, song)
            }
            R.id.gotoChannel -> {
                ChannelActivity.start(activity, song.channelId, song.channelName)
            }
            R.id.download -> {
                DownloadSongActivity.start(activity, arrayListOf(song.id))
            }
        }
    }
}
