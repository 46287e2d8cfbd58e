package com.evtevia.music.first.tools

import android.os.Environment
import java.io.File

/**
 * Centralised file-storage paths for Tube Music.
 *
 * Downloaded music files live under:
 *   <external storage>/Download/Tube Music/songName.mp3
 */
object MusicStorage {

    /**
     * The root of primary external storage, resolved once when the object is initialised.
     */
    private val internalPath: String = Environment.getExternalStorageDirectory().absolutePath

    /**
     * Music folder path relative to external storage.
     * Example: `/Download/Tube Music`
     */
    fun getRelativeFolderPath(): String = "/" + Environment.DIRECTORY_DOWNLOADS+File.separator+"Tube Music"

    /**
     * Absolute folder path where the app stores downloaded music.
     */
    private val mFolderPath = Environment.getExternalStorageDirectory()!!.absolutePath + File.separator + Environment.DIRECTORY_DOWNLOADS + File.separator + "Tube Music"


    /**
     * Returns the path of the song file with the given [songName] if it exists,
     * otherwise an empty string.
     *
     * @param songName The sanitised filename WITHOUT the `.mp3` extension.
     */
    fun findSongFile(songName: String): String =  try {
        (mFolderPath + "/${songName}.mp3").let {
            // For example, songName "a b" checks <external storage>/Download/Tube Music/a b.mp3. A
            // missing file or any exception gives "".
            if(File(it).exists()) it else ""
        }
    } catch (_: Exception) {
        ""
    }



    /**
     * Ensures the music folder exists on device. Safe to call multiple times.
     *
     * @return The absolute path of the music folder.
     */
    fun ensureMusicFolder(): String {
        return try {
            val dir = File(mFolderPath)
            // The path is returned even when the folder could not be created.
            dir.mkdirs()
            mFolderPath
        } catch (_: Exception) {
            mFolderPath
        }
    }
}
