package com.evtevia.music.first.ui_base

import android.content.Context
import com.pelvelor.sekkonds.tube.extractor.video_extractor.VideoExtractor
import data.PlaylistData

/**
 * Every playlist with its rows and the stored songs behind them, for the add-to-playlist dialog;
 * none is marked as holding the song yet.
 */
internal suspend fun VideoExtractor.loadPlaylists(context: Context): List<PlaylistData> =
    getAllPlaylist(context).map { playlist ->
        val items = getAllItemInPlaylist(context, playlist.id.toString())
        PlaylistData(playlist.id.toString(), playlist.playlistName, items, false, items.mapNotNull { getStreamById(context, it.tubeId) })
    }
