package com.evtevia.music.first.b_ui

import app.ui.binding.ActivityNowPlayingBinding
import model.Song

suspend fun updateNowPlaying(
    song: Song?,
    activity: NowPlayingActivity,
    isPlaying: Boolean
){

    // A null song leaves the page unchanged.
    if (song==null) {
        return
    }

    activity.mNowPlayingPage.bindSong(song)

    activity.mNowPlayingPage.setPlaying(isPlaying)

    // Cast throws ClassCastException unless binding is an ActivityNowPlayingBinding.
    activity.updatePageIndex((activity.binding as ActivityNowPlayingBinding).nowPlayingViewPager.currentItem)
}
