/*
 * Shows either every song on the device or only the downloaded ones, chosen by a boolean extra
 * that start puts into the launching intent. setupViews reads that flag, registers with EventBus,
 * shows a banner when ads are enabled, then wires the adapter and loads the list. Each load
 * fetches songs on the IO thread, hands them to VideoExtractor, then on the main thread replaces
 * the adapter contents and sets a title with the count. The EventBus registration from setupViews
 * is undone in onDestroy.
 */
package com.evtevia.music.first.b_ui

import android.content.Context
import android.content.Intent
import app.ui.binding.ActivityAllDeviceSongsBinding
import config.AdConfig
import com.evtevia.music.first.R
import com.evtevia.music.first.adapter.SongAdapter
import com.evtevia.music.first.tools.SongRepository
import com.evtevia.music.first.tools.ads_app_lovin.AppLovinBannerManager
import com.evtevia.music.first.tools.createVerticalLayoutManager
import com.evtevia.music.first.tools.runOnIO
import com.evtevia.music.first.tools.runOnMain
import com.evtevia.music.first.tools.showPopupMenu
import com.evtevia.music.first.ui_base.BaseActivity
import com.pelvelor.sekkonds.tube.extractor.video_extractor.VideoExtractor
import org.greenrobot.eventbus.EventBus
import items.SongListItem

class AllDeviceSongsActivity : BaseActivity<ActivityAllDeviceSongsBinding>(ActivityAllDeviceSongsBinding::inflate) {
    companion object {
        private const val isOnlyDownloadedSongExKey = "is.only.downloaded.song"

        /**
         * With the default of false the screen opens in device mode, and setupViews reads the flag
         * back with the same key and the same false default.
         */
        fun start(context: Context, isOnlyDownloadedSong: Boolean = false) {
            val starter = Intent(context, AllDeviceSongsActivity::class.java)
            starter.putExtra(isOnlyDownloadedSongExKey, isOnlyDownloadedSong)
            context.startActivity(starter)
        }
    }

    private val mSongAdapter = SongAdapter()
    private var mIsOnlyDownloadedSong = false

    /**
     * With 12 device songs the title ends up as the device string followed by " (12)".
     */
    private fun getAllDeviceSongs() {
        runOnIO {
            val songList = SongRepository.getInstance().getDeviceSongs()
            // saveStreamDetailsList runs on the IO thread, before any item reaches the adapter.
            VideoExtractor.get().saveStreamDetailsList(this@AllDeviceSongsActivity, songList)
            runOnMain {
                // Clearing first means a repeated load replaces the list instead of appending
                // duplicates.
                mSongAdapter.clear()
                songList.forEach {
                    mSongAdapter.add(SongListItem(it))
                }
                setTopBarTitle(getString(R.string.device) + " (${songList.size})")
            }
        }
    }

    private fun getAllDownloadedSongs() {
        runOnIO {
            val songList = SongRepository.getInstance().getDownloadedSongs()
            VideoExtractor.get().saveStreamDetailsList(this@AllDeviceSongsActivity, songList)
            runOnMain {
                mSongAdapter.clear()
                songList.forEach {
                    mSongAdapter.add(SongListItem(it))
                }
                setTopBarTitle(getString(R.string.downloaded) + " (${songList.size})")
            }
        }
    }

    /**
     * The title is set at once without a count and is replaced by the counted title when the
     * background load finishes.
     */
    private fun loadSongsForMode() {
        if (mIsOnlyDownloadedSong) {
            setTopBarTitle(getString(R.string.downloaded))
            getAllDownloadedSongs()
        } else {
            setTopBarTitle(getString(R.string.device))
            getAllDeviceSongs()
        }
    }

    private fun setupSongList() {
        binding.recyclerView.apply {
            adapter = mSongAdapter
            layoutManager = this@AllDeviceSongsActivity.createVerticalLayoutManager()
        }
        mSongAdapter.apply {
            // A tap on a row opens the play-or-queue dialog, while the menu button shows a popup
            // whose only handled item is addToPlaylist.
            onClickItem = { song ->
                showPlayOrAddToQueueDialog(song)
            }
            onClickMenu = { view, song ->
                view.showPopupMenu(R.menu.song_in_device_menu) { itemId ->
                    when (itemId) {
                        R.id.addToPlaylist -> {
                            showAddToPlaylistDialog(song)
                        }
                    }
                }.show()
            }
        }
        // Loading starts only after the adapter and its click handlers are set, so the items
        // arrive in an adapter that is already attached.
        loadSongsForMode()
    }

    private fun setupBannerAd() {
        // When ads are disabled this returns early and leaves the banner container untouched.
        if (!AdConfig.getInstance().isAdEnabled()) return
        AppLovinBannerManager.getInstance().showBanner(this, binding.bannerContainer)
    }

    override fun setupViews() {
        EventBus.getDefault().register(this)
        // The flag must be read before setupSongList runs, because loadSongsForMode branches on
        // it.
        mIsOnlyDownloadedSong = intent.getBooleanExtra(isOnlyDownloadedSongExKey, false)
        setupBannerAd()
        setupSongList()
    }

    override fun onDestroy() {
        super.onDestroy()
        // This unregister matches the register call in setupViews.
        EventBus.getDefault().unregister(this)
    }
}
