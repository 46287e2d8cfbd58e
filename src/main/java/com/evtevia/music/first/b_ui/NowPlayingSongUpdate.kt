/*
 * Shows a song and its play state on the now-playing page, then refreshes the page index.
 */
package com.evtevia.music.first.b_ui

import model.Song

suspend fun updateNowPlaying(
    song: Song?,
    activity: NowPlayingActivity,
    isPlaying: Boolean
){

    // A null song leaves the page as it is.
    if (song==null) {
        return
    }

    activity.mNowPlayingPage.bindSong(song)

    activity.mNowPlayingPage.setPlaying(isPlaying)

    activity.updatePageIndex(activity.binding.nowPlayingViewPager.currentItem)
}
