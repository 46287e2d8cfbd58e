package com.evtevia.music.first.ui_base

import android.view.View
import com.evtevia.music.first.R
import com.evtevia.music.first.adapter.PlaylistItemAdapter
import com.evtevia.music.first.tools.ToastUtil
import com.evtevia.music.first.tools.makeGone
import com.evtevia.music.first.tools.runOnMain
import com.evtevia.music.first.tools.show
import com.pelvelor.sekkonds.tube.extractor.video_extractor.VideoExtractor
import models.Song
import kotlin.coroutines.Continuation
import viewitems.PlaylistDetailViewItem
import data.PlaylistData
import app.ui.binding.AddToPlaylistDialogBinding

open class BaseActivity {

    class MiniPlayerUpdateCoroutine(val song: Song?, val activity: BaseActivity, val visible: Boolean) {
        /**
         * create ignores completion and returns a copy with the same fields, and invokeSuspend
         * runs on that copy.
         */
        suspend operator fun invoke(completion: Continuation<*>) = create(completion).invokeSuspend()

        suspend fun invokeSuspend() {
            // A null song leaves the mini player as it was; it is not hidden.
            song?.let {
                with(activity) {
                    baseBinding.miniBottomNowPlayingView.show()
                    baseBinding.miniBottomNowPlayingView.setPlayingState(visible)
                    baseBinding.miniBottomNowPlayingView.bind(it)
                }
            }
        }

        private fun create(completion: Continuation<*>): MiniPlayerUpdateCoroutine {
            return MiniPlayerUpdateCoroutine(song, activity, visible)
        }
    }

    class AddedToPlaylistToastCoroutine(val activity: BaseActivity, val name: String) {
        suspend operator fun invoke(completion: Continuation<*>) = create(completion).invokeSuspend()

        suspend fun invokeSuspend() {
            // The name is quoted and a space follows it; for the name Chill this gives the
            // resource text, then "Chill" and a space.
            val string = activity.getString(R.string.item_added_to) + " \"" + name + "\" "
            ToastUtil.showToast(string)
        }

        private fun create(completion: Continuation<*>): AddedToPlaylistToastCoroutine {
            return AddedToPlaylistToastCoroutine(activity, name)
        }
    }

    open class ViewClickCallback(open val callback: (View) -> Unit) : (View) -> Unit {

        open fun onClick(view: View) {
            callback(view)
        }

        /**
         * Calls go through onClick, so a subclass that overrides onClick also changes what
         * invoking this object does.
         */
        override fun invoke(p1: View) {
            this.onClick(p1)
        }
    }

    class AddToPlaylistCoroutine(
        val createNew: Boolean,
        val activity: BaseActivity,
        val name: String,
        val song: Song
    ) {

        suspend operator fun invoke(completion: Continuation<*>) = create(completion).invokeSuspend()

        suspend fun invokeSuspend() {
            // Adding to an existing playlist returns early, so notifyPlaylistChanged runs only for
            // a new playlist.
            if (!createNew) {
                VideoExtractor.getInstance().addSongToPlaylist(activity, name, song)
                return
            }
            VideoExtractor.getInstance().addSongToNewPlaylist(activity, name, song)
            VideoExtractor.getInstance().notifyPlaylistChanged(activity, song)
        }

        private fun create(completion: Continuation<*>): AddToPlaylistCoroutine {
            return AddToPlaylistCoroutine(createNew, activity, name, song)
        }
    }

    class ShowEmptyImageCoroutine(val binding: AddToPlaylistDialogBinding) {
        suspend operator fun invoke(completion: Continuation<*>) = create(completion).invokeSuspend()

        suspend fun invokeSuspend() = with(binding) {
            emptyImageContainer.show()
        }

        private fun create(completion: Continuation<*>): ShowEmptyImageCoroutine {
            return ShowEmptyImageCoroutine(binding)
        }
    }

    class HideEmptyImageCoroutine(val binding: AddToPlaylistDialogBinding) {
        suspend operator fun invoke(completion: Continuation<*>) = create(completion).invokeSuspend()

        suspend fun invokeSuspend() = with(binding) {
            emptyImageContainer.makeGone()
        }

        private fun create(completion: Continuation<*>): HideEmptyImageCoroutine {
            return HideEmptyImageCoroutine(binding)
        }
    }

    class AddItemsToAdapterCoroutine(
        var dataList: ArrayList<PlaylistData>,
        val adapter: PlaylistItemAdapter
    ) {
        suspend operator fun invoke(completion: Continuation<*>) = create(completion).invokeSuspend()

        suspend fun invokeSuspend() {
            // Items are handed to the adapter from last to first
            dataList.reversed().forEach { data ->
                adapter.addItem(PlaylistDetailViewItem(data))
            }
        }

        private fun create(completion: Continuation<*>): AddItemsToAdapterCoroutine {
            return AddItemsToAdapterCoroutine(dataList, adapter)
        }
    }

    class LoadPlaylistsCoroutine(
        val activity: BaseActivity,
        val song: Song,
        val binding: AddToPlaylistDialogBinding,
        var adapter: PlaylistItemAdapter
    ) {
        suspend operator fun invoke(completion: Continuation<*>) = create(completion).invokeSuspend()

        suspend fun invokeSuspend() {
            var dataList: ArrayList<PlaylistData> = ArrayList<PlaylistData>()
            val playlists = VideoExtractor.getInstance().getPlaylists(activity)

            // With no playlists, only the empty image is shown and the adapter gets nothing.
            if (playlists.isEmpty()) {
                runOnMain {
                    ShowEmptyImageCoroutine(binding).invokeSuspend()
                }
                return
            } else {
                runOnMain {
                    HideEmptyImageCoroutine(binding).invokeSuspend()
                }
            }

            // Each playlist costs two lookups, and they run on the calling thread; only view work
            // goes through runOnMain.
            playlists.forEach { playlist ->
                val playlistDetail = VideoExtractor.getInstance().getSongsOfPlaylist(activity, playlist.id.toString())
                // Membership is matched by song title alone, so a different song with the same
                // title also counts as present.
                val isSongInPlaylist = VideoExtractor.getInstance().isSongInPlaylist(activity, playlist.id.toString(), song.title)

                val data = PlaylistData(
                    playlist.id.toString(),
                    playlist.name,
                    playlistDetail,
                    isSongInPlaylist
                )
                dataList.add(data)
            }

            // Rows reach the adapter only after every playlist is read, in one pass on the main
            // thread.
            runOnMain {
                AddItemsToAdapterCoroutine(dataList, adapter).invokeSuspend()
            }
        }

        private fun create(completion: Continuation<*>): LoadPlaylistsCoroutine {
            return LoadPlaylistsCoroutine(activity, song, binding, adapter)
        }
    }

}
