/*
 * Wraps each given song in a list item, appends it to the screen's song adapter, then refreshes
 * the displayed list once.
 */
package com.evtevia.music.first.b_ui

import items.SongListItem
import model.Song

class AddItemsCoroutine(private val list: ArrayList<Song>,
                         private val activity: PlaylistDetailsActivity) {
    fun run() {
        list.forEach {
            PlaylistDetailsActivity.getSongAdapter(activity).add(SongListItem(it))
        }
        PlaylistDetailsActivity.updateSongList(activity)
    }
}
