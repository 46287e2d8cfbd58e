/*
 * Gathers the song of every adapter item, in adapter order, and passes that list to the music
 * service for playback.
 */
package com.evtevia.music.first.b_ui

import com.evtevia.music.first.music_player.PlayMusicService
import model.Song

class PlayAllSongs(private val activity: PlaylistDetailsActivity) {
    fun run() {
        val list = arrayListOf<Song>()
        PlaylistDetailsActivity.getSongAdapter(activity).items.forEach {
            list.add(it.song)
        }
        PlayMusicService.playAllSongs(activity, list)
    }
}
