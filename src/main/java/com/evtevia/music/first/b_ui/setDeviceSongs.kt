/*
 * Refills the device songs adapter with the first maxCount songs and labels the section with the
 * size of the whole list.
 */
package com.evtevia.music.first.b_ui

import com.evtevia.music.first.R
import model.Song
import items.SongListItem as SongItem

/**
 * Internal helper to populate the device songs adapter.
 */
internal fun MainActivity.setDeviceSongs(maxCount: Int, songList: ArrayList<Song>) {
    this.deviceSongsAdapter.clear()
    // maxCount must not exceed songList.size.
    for (i in 0 until maxCount) {
        this.deviceSongsAdapter.add(SongItem(songList[i]))
    }
    this.binding.deviceTitleLabel.text = getString(R.string.device) + " (${songList.size})"
}
