/*
 * Turns a picked menu item id into an action on one song: adding it to a playlist or starting its
 * download.
 */
package com.evtevia.music.first.b_ui

import com.evtevia.music.first.R
import model.Song

// Song menu action handler
internal class MenuItemClickHandler(
    private val activity: ChannelActivity,
    private val song: Song
) : (Int?) -> Unit {

    override fun invoke(itemId: Int?) = handleMenuItem(itemId)

    private fun handleMenuItem(itemId: Int?) {
        // A null or unrecognised id falls to the empty branch and does nothing.
        when {
            itemId == R.id.addToPlaylist -> activity.addToPlaylist(song)
            itemId == R.id.download -> DownloadSongActivity.start(activity, arrayListOf(song.id))
            else -> {}
        }
    }
}
