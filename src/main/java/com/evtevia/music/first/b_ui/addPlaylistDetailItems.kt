package com.evtevia.music.first.b_ui

import items.PlaylistDetailViewItem
import data.PlaylistData

/**
 * Internal helper to populate the playlist detail adapter.
 */
internal fun MainActivity.addPlaylistDetailItems(dataList: ArrayList<PlaylistData>) {
    this.playlistDetailAdapter.clear()
    // At most the last 10 entries, added in reverse order
    val maxCount = if (dataList.size > 10) 10 else dataList.size
    // With 15 entries this visits indices 14 down to 5, newest first; an empty list gives an empty
    // range.
    for (i in (dataList.size - 1) downTo (dataList.size - maxCount)) {
        val item = dataList[i]
        this.playlistDetailAdapter.add(PlaylistDetailViewItem(item))
    }
}
