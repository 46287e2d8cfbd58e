/*
 * Reads songs from MediaStore and from the download folder and builds Song objects whose first two
 * fields are both the file path. getDownloadedSongs queries the store through getDeviceSongs and
 * reads a file's duration directly when the store has no row for it. A single shared instance is
 * reached through getInstance.
 */
package com.evtevia.music.first.tools

import android.media.MediaMetadataRetriever
import android.provider.MediaStore
import com.evtevia.music.first.MainApplication
import model.Song
import java.io.File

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
            // Rows come newest added first. A missing read permission throws SecurityException,
            // which is logged, and the method returns the list as it stands.
            MainApplication.appContext.contentResolver.query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, null, null,
                MediaStore.Audio.Media.DATE_ADDED + " DESC"
            )?.use { cursor ->
                while (cursor.moveToNext()) {
                    // Column indices follow the projection order: 0 path, 1 title, 2 duration, 3
                    // artist. A row without a path is skipped.
                    val path = cursor.getString(0) ?: continue
                    // Milliseconds become whole seconds by truncation, so 215900 gives "215".
                    val durationSec = (cursor.getLong(2) / 1000).toString()
                    songs.add(Song(path, path, cursor.getString(1) ?: "", durationSec, "", cursor.getString(3) ?: "", "", ""))
                }
            }
        } catch (e: SecurityException) {
            DebugLog.logError("SongRepository: " + e.message)
        }
        return songs
    }

    /** The files in the download folder, newest first, whether or not the media store lists them yet. */
    fun getDownloadedSongs(): ArrayList<Song> {
        // Keys the store's rows by path so each file below can find its row.
        val listed = getDeviceSongs().associateBy { it.path }
        // listFiles returns null when the folder is missing or unreadable, which gives an empty
        // list.
        val files = File(MusicStorage.ensureMusicFolder()).listFiles()?.filter { it.isFile } ?: emptyList()
        return ArrayList(files.sortedByDescending { it.lastModified() }.map { file ->
            listed[file.absolutePath]
                ?: Song(file.absolutePath, file.absolutePath, file.nameWithoutExtension, durationSecOf(file), "", "", "", "")
        })
    }

    /**
     * Any failure to read the file gives "0", and so does a missing duration tag.
     */
    private fun durationSecOf(file: File): String = try {
        val retriever = MediaMetadataRetriever()
        try {
            retriever.setDataSource(file.absolutePath)
            ((retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull() ?: 0L) / 1000).toString()
        } finally {
            retriever.release()
        }
    } catch (_: Exception) {
        "0"
    }

    companion object {
        private val instance = SongRepository()

        fun getInstance() = instance
    }
}
