/*
 * Removes one song from the screen's song adapter, then refreshes the displayed list so the
 * removal shows.
 */
package com.evtevia.music.first.b_ui

import model.Song

class DeleteItemCoroutine(private val activity: PlaylistDetailsActivity,
                           private val song: Song) {

    fun run() {
        PlaylistDetailsActivity.getSongAdapter(activity).removeItem(song)
        PlaylistDetailsActivity.updateSongList(activity)
    }
}
