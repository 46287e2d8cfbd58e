package com.evtevia.music.first.b_ui

import model.Song

// Appends the next loaded page and ends the loading state
internal suspend fun ChannelActivity.appendNextPage(list: ArrayList<Song>) {
    addSongs(list)
    refreshSongList()
    // Loading ends only after the new page is in the list.
    setLoading(false)
}
