/*
 * Shows one stored playlist, identified by the id and name that start() puts in the intent and
 * setupViews() reads back. Helpers outside the class reach its adapter and views through the
 * companion functions. The IO work of loading the songs, removing one or deleting the playlist
 * runs through runOnIO and hands its result back with runOnMain before any view is touched. The
 * name lives in playlistName, so a call to renamePlaylist must be followed by reloadPlaylist
 * before the labels change.
 */
package com.evtevia.music.first.b_ui

import android.content.Context
import android.content.Intent
import app.ui.binding.PlaylistDetailsBinding
import com.evtevia.music.first.R
import com.evtevia.music.first.adapter.SongAdapter
import com.evtevia.music.first.tools.createVerticalLayoutManager
import com.evtevia.music.first.tools.runOnIO
import com.evtevia.music.first.tools.runOnMain
import com.evtevia.music.first.tools.setOnClickNoDouble
import com.evtevia.music.first.tools.showPopupMenu
import com.evtevia.music.first.ui_base.BaseActivity
import com.pelvelor.sekkonds.tube.extractor.video_extractor.VideoExtractor
import model.Song

/**
 * One playlist: its name, its songs and their count, play all, and the menus to rename or delete
 * it, download its songs, and remove a song, open its channel or download it.
 */
class PlaylistDetailsActivity : BaseActivity<PlaylistDetailsBinding>(InflatePlaylistDetailsBinding) {

    private val mSongAdapter = SongAdapter()
    /**
     * Both are filled from the intent in setupViews and stay empty when that extra is missing.
     */
    var playlistId = ""
    var playlistName = ""

    override fun setupViews() {
        hideTopBar()
        playlistId = intent.getStringExtra(PLAYLIST_ID) ?: ""
        playlistName = intent.getStringExtra(PLAYLIST_NAME) ?: ""
        // The labels are set before the list is wired up. The count shows whatever the adapter
        // holds at this moment and is redrawn only when updateSongList is called again.
        reloadPlaylist(this)
        updateSongList(this)
        binding.songListView.apply {
            adapter = mSongAdapter
            layoutManager = this@PlaylistDetailsActivity.createVerticalLayoutManager()
        }
        mSongAdapter.onClickItem = { showPlayOrAddToQueueDialog(it) }
        mSongAdapter.onClickMenu = { view, song ->
            view.showPopupMenu(R.menu.song_in_playlist_menu, ItemMenuListener(this, song)).show()
        }
        binding.backButton.setOnClickNoDouble { onBackPressed() }
        binding.menuButton.setOnClickNoDouble {
            it.showPopupMenu(R.menu.playlist_details_menu, PopupMenuListener(this)).show()
        }
        binding.playAll.setOnClickNoDouble { PlayAllSongs(this).run() }
        // Reads the playlist's entries off the main thread and resolves each one to a stream by
        // its tubeId. An entry whose lookup returns null is dropped by mapNotNull, so the list can
        // be shorter than the playlist.
        runOnIO {
            val extractor = VideoExtractor.get()
            val songs = ArrayList(extractor.getAllItemInPlaylist(this, playlistId).mapNotNull {
                extractor.getStreamById(this, it.tubeId)
            })
            // The whole playlist is the selection that "download all" hands on.
            songs.forEach { it.selected = true }
            // The resolved songs go back to the main thread before they reach the screen's helper.
            runOnMain { AddItemsCoroutine(songs, this).run() }
        }
    }

    /**
     * Changes only the stored name. The title labels keep the old text until reloadPlaylist runs.
     */
    fun renamePlaylist(newName: String) {
        playlistName = newName
    }

    companion object {
        private const val PLAYLIST_ID = "playlist.id"
        private const val PLAYLIST_NAME = "playlist.name"

        fun start(context: Context, playlistId: String, playlistName: String) {
            val intent = Intent(context, PlaylistDetailsActivity::class.java).apply {
                putExtra(PLAYLIST_ID, playlistId)
                putExtra(PLAYLIST_NAME, playlistName)
            }
            context.startActivity(intent)
        }

        /**
         * Exposes the private adapter to helpers in this package, such as PlayAllSongs, which
         * reads its items in order.
         */
        fun getSongAdapter(activity: PlaylistDetailsActivity) = activity.mSongAdapter

        /** Shows the song count. */
        fun updateSongList(activity: PlaylistDetailsActivity) {
            activity.binding.labelCount.text =
                "${activity.mSongAdapter.itemCount} ${activity.getString(R.string.songs)}"
        }

        /** Shows the playlist's current name. */
        fun reloadPlaylist(activity: PlaylistDetailsActivity) {
            activity.binding.titleLabel.text = activity.playlistName
            activity.binding.labelPlaylistName.text = activity.playlistName
        }

        fun showRenameDialog(
            activity: PlaylistDetailsActivity, title: String, hint: String, text: String, okText: String,
            onClickOk: (String) -> Unit
        ) = activity.showInputTextDialogWithText(title, hint, text, okText, onClickOk)

        /**
         * The song is first removed from the stored playlist on the IO thread. Only after that
         * call returns does the screen update on the main thread.
         */
        fun performDeleteItemInPlaylist(activity: PlaylistDetailsActivity, song: Song) {
            runOnIO {
                VideoExtractor.get().removeItemFromPlaylist(activity, activity.playlistId, song)
                runOnMain { DeleteItemCoroutine(activity, song).run() }
            }
        }

        /**
         * The playlist is deleted on the IO thread first, and the activity is finished on the main
         * thread only after that call returns.
         */
        fun performDeletePlaylist(activity: PlaylistDetailsActivity) {
            runOnIO {
                VideoExtractor.get().deletePlaylist(activity, activity.playlistId)
                runOnMain { FinishActivityCoroutine(activity).run() }
            }
        }
    }
}
