/*
 * Dispatches the playlist screen's overflow menu by item id: renaming the playlist, deleting it,
 * or downloading the adapter's selected songs. A null or unknown id does nothing.
 */
package com.evtevia.music.first.b_ui

import com.evtevia.music.first.R
import com.evtevia.music.first.tools.runOnIO
import com.pelvelor.sekkonds.tube.extractor.video_extractor.VideoExtractor

class PopupMenuListener(private val activity: PlaylistDetailsActivity) : (Int?) -> Unit {
    override fun invoke(p1: Int?) {
        onMenuItemClick(p1)
    }

    fun onMenuItemClick(item: Int?) {
        when (item) {
            R.id.editPlaylistName -> {
                PlaylistDetailsActivity.showRenameDialog(activity,
                    activity.getString(R.string.edit_playlist_name),
                    activity.getString(R.string.enter_playlist_name),
                    activity.playlistName,
                    activity.getString(R.string.ok)) { newName ->
                    activity.renamePlaylist(newName)
                    PlaylistDetailsActivity.reloadPlaylist(activity)

                    // The save is handed to runOnIO only after the local rename and reload have
                    // already updated the screen.
                    runOnIO {
                        try {
                            // A non-numeric playlistId makes parseInt throw. That, like any
                            // exception from the save, lands in the empty catch and leaves the
                            // local rename in place.
                            VideoExtractor.get().savePlaylist(
                                activity, Integer.parseInt(activity.playlistId), activity.playlistName)
                        } catch (ignored: Exception) { }
                    }
                }
            }
            R.id.deletePlaylist -> {
                PlaylistDetailsActivity.performDeletePlaylist(activity)
            }
            R.id.downloadPlaylist -> {
                DownloadSongActivity.start(activity, PlaylistDetailsActivity.getSongAdapter(activity).selectedSongs)
            }
        }
    }
}
