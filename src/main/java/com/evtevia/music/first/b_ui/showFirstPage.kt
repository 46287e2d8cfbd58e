package com.evtevia.music.first.b_ui

import model.Song

// Replaces the shown songs with the first loaded page
internal suspend fun ChannelActivity.showFirstPage(list: ArrayList<Song>) {
    // Clearing first makes a reload replace earlier pages rather than append.
    clearSongs()
    addSongs(list)
    refreshSongList()
}
