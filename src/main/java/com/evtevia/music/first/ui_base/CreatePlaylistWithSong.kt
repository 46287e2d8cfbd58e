/*
 * Turns an entered playlist name into a launch that creates that playlist holding only the
 * captured song.
 */
package com.evtevia.music.first.ui_base

import model.Song

internal class CreatePlaylistWithSong(private val activity: BaseActivity<*>, private val song: Song) :
    ((String) -> Unit) {
    override operator fun invoke(newPlaylistName: String) {
        BaseActivity.launchCreatePlaylist(
            activity, newPlaylistName,
            arrayListOf(song)
        )
    }
}
