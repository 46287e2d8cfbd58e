/*
 * Keeps the current song's id, path and playing flag in a private SharedPreferences file and
 * rebuilds the song from the saved id. Writers commit with apply, getters fall back to an empty
 * string or false, and loadNowPlayingSong passes the saved id to VideoExtractor. getInstance
 * creates one shared instance on first use.
 */
package com.evtevia.music.first.music_player

import android.content.Context
import android.content.SharedPreferences
import com.evtevia.music.first.MainApplication
import com.pelvelor.sekkonds.tube.extractor.video_extractor.VideoExtractor
import model.Song

class NowPlayingStore {
    private val sharedPreferenceName = "gra.app.preference"
    private val nowPlayingSongIdKey  = "gra.now.playing.song.id.key"
    private val nowPlayingSongPathKey  = "gra.now.playing.song.path.key"
    private val nowPlayingStateKey  = "gra.now.playing.song.state.key"

    /**
     * Every method reopens the same named file, so values outlive this object.
     */
    private fun getPreferences(): SharedPreferences {
        return MainApplication.appContext.applicationContext
            .getSharedPreferences(sharedPreferenceName, Context.MODE_PRIVATE)
    }

    fun saveNowPlayingSong(songData: Song) {
        val editor = getPreferences().edit()
        if (editor != null) {
            editor.putString(nowPlayingSongIdKey, songData.id)
            editor.putString(nowPlayingSongPathKey, songData.path)
            // apply updates the in-memory copy at once, so reads right after see the new values,
            // while the disk write happens in the background.
            editor.apply()
        }
    }

    fun clearNowPlaying() {
        val editor = getPreferences().edit()
        if (editor != null) {
            // Empty strings are stored rather than removing the keys, so loadNowPlayingSong then
            // returns null. The playing flag is left unchanged.
            editor.putString(nowPlayingSongIdKey, "")
            editor.putString(nowPlayingSongPathKey, "")
            editor.apply()
        }
    }

    fun setPlaying(playing: Boolean) {
        val editor = getPreferences().edit()
        if (editor != null) {
            editor.putBoolean(nowPlayingStateKey, playing)
            editor.apply()
        }
    }

    fun getNowPlayingSongId(): String {
        // getString is nullable, so the elvis operator keeps the result non-null.
        return getPreferences().getString(nowPlayingSongIdKey, "") ?: ""
    }

    fun getNowPlayingSongPath(): String {
        return getPreferences().getString(nowPlayingSongPathKey, "") ?: ""
    }

    fun isPlaying(): Boolean {
        return getPreferences().getBoolean(nowPlayingStateKey, false)
    }

    suspend fun loadNowPlayingSong() : Song? {
        val savedId = getNowPlayingSongId()
        // Ids shorter than five characters, such as "" after clearNowPlaying or "abcd", count as
        // no saved song and skip the extractor call.
        if (savedId.length < 5) return null

        // create song from id
        val context = MainApplication.appContext

        return VideoExtractor.get().getStreamById(context, savedId)
    }

    companion object {
        private var instance: NowPlayingStore? = null

        fun getInstance(): NowPlayingStore {
            if (instance == null) {
                instance = NowPlayingStore()
            }
            return instance!!
        }
    }

}
