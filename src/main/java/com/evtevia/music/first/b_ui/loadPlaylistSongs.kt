/*
 * Resolves each playlist entry's tubeId through VideoExtractor, collects the songs it finds and
 * sends them to PlayMusicService in one call.
 */
package com.evtevia.music.first.b_ui

import com.evtevia.music.first.music_player.PlayMusicService
import com.pelvelor.sekkonds.tube.extractor.video_extractor.VideoExtractor
import model.Song
import data.PlaylistData

/**
 * Resolves the songs of a playlist and passes them to [PlayMusicService].
 */
internal suspend fun MainActivity.loadPlaylistSongs(playlistData: PlaylistData) {
    val songList: ArrayList<Song> = ArrayList()
    playlistData.items.forEach { playlist ->
        val found = VideoExtractor.get().getStreamById(this, playlist.tubeId)
        // Entries that resolve to null are skipped, so the list can be shorter than the playlist.
        if (found != null) {
            songList.add(found)
        }
    }
    PlayMusicService.playAllSongs(this, songList)
}
