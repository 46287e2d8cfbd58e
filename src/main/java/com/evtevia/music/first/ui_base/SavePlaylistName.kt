/*
 * Creates a playlist under the given name through the activity, seeded with a new list holding the
 * one captured song.
 */
package com.evtevia.music.first.ui_base

import model.Song

internal class SavePlaylistName(private val activity: BaseActivity<*>, private val song: Song) :
    ((String) -> Unit) {
    override operator fun invoke(newPlaylistName: String) {
        BaseActivity.launchCreatePlaylist(
            activity, newPlaylistName,
            arrayListOf(song)
        )
    }
}
