package com.evtevia.music.first.tools

import android.provider.MediaStore
import com.evtevia.music.first.MainApplication
import model.Song

/**
 * The songs on the device: every audio file the media store lists, or only those in the
 * download folder.
 */
class SongRepository {

    fun getDeviceSongs(): ArrayList<Song> {
        val songs = ArrayList<Song>()
        val projection = arrayOf(
            MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.TITLE,
            MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.ARTIST
        )
        try {
            MainApplication.appContext.contentResolver.query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, null, null,
                MediaStore.Audio.Media.DATE_ADDED + " DESC"
            )?.use { cursor ->
                while (cursor.moveToNext()) {
                    val path = cursor.getString(0) ?: continue
                    val durationSec = (cursor.getLong(2) / 1000).toString()
                    songs.add(Song(path, path, cursor.getString(1) ?: "", durationSec, "", cursor.getString(3) ?: "", "", ""))
                }
            }
        } catch (e: SecurityException) {
            DebugLog.logError("SongRepository: " + e.message)
        }
        return songs
    }

    fun getDownloadedSongs(): ArrayList<Song> {
        val folder = MusicStorage.ensureMusicFolder()
        return ArrayList(getDeviceSongs().filter { it.path.startsWith(folder) })
    }

    companion object {
        private val instance = SongRepository()

        fun getInstance() = instance
    }
}
