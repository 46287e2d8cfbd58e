/*
 * Shows the play history as a song list with per-song popup actions, and can clear the whole
 * history. setupViews registers with EventBus, wires the top-bar menu, builds the list and
 * requests a banner; onDestroy unregisters, so the two calls stay paired. History is read and
 * changed through VideoExtractor inside runOnIO, while the adapter and title are only touched
 * inside runOnMain.
 */
package com.evtevia.music.first.b_ui

import android.view.View
import com.evtevia.music.first.R
import com.evtevia.music.first.adapter.SongAdapter
import app.ui.binding.ActivityHistorySongBinding
import com.evtevia.music.first.tools.createVerticalLayoutManager
import com.evtevia.music.first.tools.runOnIO
import com.evtevia.music.first.tools.runOnMain
import com.evtevia.music.first.tools.showPopupMenu
import com.evtevia.music.first.tools.ads_app_lovin.AppLovinBannerManager
import com.evtevia.music.first.ui_base.BaseActivity
import com.pelvelor.sekkonds.tube.extractor.video_extractor.VideoExtractor
import config.AdConfig
import items.SongListItem
import model.Song
import org.greenrobot.eventbus.EventBus

class HistorySongActivity : BaseActivity<ActivityHistorySongBinding>(ActivityHistorySongBinding::inflate) {

    private val mSongAdapter = SongAdapter()

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun setupViews() {
        EventBus.getDefault().register(this)
        setTopBarTitle(getString(R.string.history))
        setRightButton(R.drawable.ic_more_vertical) { v: View ->
            v.showPopupMenu(R.menu.history_act_menu) {
                when (it) {
                    R.id.clearHistory -> performClearHistory()
                }
            }.show()
        }
        initSongListView()
        loadBannerAd()
    }

    private fun initSongListView() {
        binding.songListView.apply {
            adapter = mSongAdapter
            layoutManager = this@HistorySongActivity.createVerticalLayoutManager()
        }
        // Each row's menu acts on that row's Song; the local check below hides entries before the
        // menu is shown.
        mSongAdapter.onClickMenu = { v, data ->
            v.showPopupMenu(R.menu.song_in_history_menu) { itemId ->
                when (itemId) {
                    R.id.removeFromHistory -> {
                        // The stored entry is deleted in the background, but the row is removed
                        // from the adapter at once, without waiting for the delete to finish.
                        runOnIO {
                            VideoExtractor.get().removeFromPlayHistory(this, data.videoId)
                        }
                        mSongAdapter.removeItem(data)
                    }

                    R.id.addToPlaylist -> showAddToPlaylistDialog(data)
                    R.id.gotoChannel -> ChannelActivity.start(this, data.channelId, data.channelName)
                    // Download takes a list of ids, so the single song is wrapped in a one-element
                    // list.
                    R.id.download -> DownloadSongActivity.start(this, arrayListOf(data.videoId))
                }
            }.apply {
                // Channel and download entries only apply to online songs
                if (data.isLocal)
                    // Any exception while hiding the entries is ignored, and the menu is still
                    // shown.
                    try {
                        menu.findItem(R.id.gotoChannel)?.isVisible = false
                        menu.findItem(R.id.download)?.isVisible = false
                    } catch (_: Exception) {
                    }
            }.show()
        }
        mSongAdapter.onClickItem = { showPlayOrAddToQueueDialog(it) }
        getAllHistorySongs()
    }

    private fun getAllHistorySongs() {
        runOnIO {
            var result = arrayListOf<Song>()
            // History is read only when AdConfig reports loaded; a null instance or false leaves
            // result empty.
            if (AdConfig.getInstance()?.isLoaded()==true) {
                result = VideoExtractor.get().getAllHistoryData(this)
            }
            // Update UI on main thread
            runOnMain {
                // On an empty result the adapter keeps its current rows and the title has no
                // count; with 3 songs the title becomes the history string plus " (3)".
                if(result.size==0) return@runOnMain
                mSongAdapter.clear()
                result.forEach { mSongAdapter.add(SongListItem(it)) }
                setTopBarTitle("${getString(R.string.history)} (${result.size})")
            }
        }
    }

    private fun performClearHistory() {
        // The progress layout stays up until clearPlayHistory returns, then the activity finishes
        // instead of emptying the list.
        showProgressLayout()
        runOnIO {
            VideoExtractor.get().clearPlayHistory(this)
            runOnMain { finish() }
        }
    }
    private fun loadBannerAd() {
        val adConfig = AdConfig.getInstance()
        // No banner is requested when ads are disabled.
        if (!adConfig.isAdEnabled()) return
        AppLovinBannerManager.getInstance().showBanner(
            activity = this,
            container = binding.bannerContainer
        )
    }
}
