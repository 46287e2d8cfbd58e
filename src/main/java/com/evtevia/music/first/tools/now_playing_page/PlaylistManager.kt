package com.evtevia.music.first.tools.now_playing_page

import com.evtevia.music.first.MainApplication
import com.evtevia.music.first.music_player.PlayMusicService
import com.pelvelor.sekkonds.tube.extractor.video_extractor.VideoExtractor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

/**
 * The now-playing page's view of the stored playlists (by id) and of the play queue, the current
 * playlist. Calls block briefly on the database, off the main thread.
 */
object PlaylistManager {

    class PlaylistEntry(val id: String, val name: String) {
        /**
         * Adds the song at path (stored, or the playing one) to this playlist.
         */
        fun savePath(path: String) {
            val context = MainApplication.appContext
            runBlocking(Dispatchers.IO) {
                val song = VideoExtractor.get().getStreamById(context, getTubeId(path)) ?: return@runBlocking
                VideoExtractor.get().insertStreamToPlaylist(context, id, song)
            }
        }
    }

    /**
     * The ids of the stored playlists, newest last.
     */
    fun getCurrentPlaylist(): List<String> = runBlocking(Dispatchers.IO) {
        VideoExtractor.get().getAllPlaylist(MainApplication.appContext).map { it.id.toString() }
    }

    fun getPlaylist(id: String): PlaylistEntry = runBlocking(Dispatchers.IO) {
        val playlist = VideoExtractor.get().getAllPlaylist(MainApplication.appContext).firstOrNull { it.id.toString() == id }
        PlaylistEntry(id, playlist?.playlistName ?: "")
    }

    /**
     * Takes the song at this path out of the play queue.
     */
    fun removeFromCurrentPlaylistByPath(path: String) {
        val context = MainApplication.appContext
        val song = runBlocking(Dispatchers.IO) { VideoExtractor.get().getStreamById(context, getTubeId(path)) } ?: return
        PlayMusicService.removeSongFromQueue(context, song)
    }
}
