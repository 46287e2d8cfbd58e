/*
 * Clears the downloaded songs adapter and adds the first maxCount songs. The title shows the
 * total, so 3 shown of 12 still reads (12).
 */
package com.evtevia.music.first.b_ui

import com.evtevia.music.first.R
import model.Song
import items.SongListItem as SongItem

/**
 * Internal helper to populate the downloaded songs adapter.
 */
internal fun MainActivity.setDownloadedSongs(maxCount: Int,songList: ArrayList<Song>) {
    this.downloadedSongsAdapter.clear()
    // A maxCount larger than songList.size throws IndexOutOfBoundsException.
    for (i in 0 until maxCount) {
        this.downloadedSongsAdapter.add(SongItem(songList[i]))
    }
    this.binding.downloadedTitle.text = getString(R.string.downloaded) + " (${songList.size})"
}
