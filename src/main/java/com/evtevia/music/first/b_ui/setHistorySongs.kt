/*
 * Titles the history section with the list size and refills its adapter with the first maxCount
 * songs.
 */
package com.evtevia.music.first.b_ui

import com.evtevia.music.first.R
import model.Song
import items.SongListItem as SongItem

/**
 * Internal helper to populate the history songs adapter.
 */
internal fun MainActivity.setHistorySongs(dataList: ArrayList<Song>, maxCount: Int) {
    this.binding.historyTitleLabel.text = getString(R.string.history) + " (${dataList.size})"
    this.historySongsAdapter.clear()
    // With an empty list maxCount is ignored; otherwise it must not exceed dataList.size.
    if (dataList.isNotEmpty()) {
        for (i in 0 until maxCount) {
            this.historySongsAdapter.add(SongItem(dataList[i]))
        }
    }
}
