package com.evtevia.music.first.b_ui

import com.evtevia.music.first.R
import model.Playlist

/**
 * Internal helper to update the playlist title label with the current count.
 */
internal fun MainActivity.setPlaylistCount(playlists: List<Playlist>) {
    // Shows the list size in parentheses, so 3 playlists gives "(3)" after the label.
    this.binding.playlistTitleLabel.text = getString(R.string.play_list) + " (${playlists.size})"
}
