package com.evtevia.music.first.tools.now_playing_page

import android.net.Uri
import com.evtevia.music.first.MainApplication
import com.evtevia.music.first.music_player.PlayMusicService
import com.evtevia.music.first.tools.ToastUtil
import com.evtevia.music.first.tools.dpToPx
import model.Song

/** A width (dp) that keeps a dialog readable. */
val decentWidth = 280

val Int.toPx: Int get() = dpToPx().toInt()

fun toast_short(message: String) = ToastUtil.showToast(message)

/** What to look for: the text as it is. */
class VideoQuery(val command: String)

fun String.toVideoQuery(): VideoQuery {
    val query = trim()
    if (query.isEmpty()) throw IllegalArgumentException("empty query")
    return VideoQuery(query)
}

/**
 * The tube id of a watch link (its v parameter); a device path is its own id.
 */
fun getTubeId(path: String): String {
    if (!path.startsWith("http")) return path
    return Uri.parse(path).getQueryParameter("v") ?: path
}

/**
 * Puts the song in the play queue.
 */
fun Song.saveToTopOfList() = PlayMusicService.addToNowPlaying(MainApplication.appContext, this)
