package com.evtevia.music.first.b_ui

import app.ui.binding.ActivityMainBinding
import com.evtevia.music.first.adapter.PlaylistAdapter
import com.evtevia.music.first.adapter.SongAdapter
import com.evtevia.music.first.tools.createHorizontalLayoutManager
import com.evtevia.music.first.tools.createVerticalLayoutManager
import com.evtevia.music.first.tools.setOnClickNoDouble
import com.evtevia.music.first.tools.startActivityWithBundle
import com.evtevia.music.first.ui_base.BaseActivity

/**
 * Home: playlists, history, device and downloaded songs, each in its own list, with settings and
 * feedback buttons.
 */
class MainActivity : BaseActivity<ActivityMainBinding>(InflateActivityMainBinding) {

    val playlistDetailAdapter = PlaylistAdapter()
    val historySongsAdapter = SongAdapter()
    val deviceSongsAdapter = SongAdapter()
    val downloadedSongsAdapter = SongAdapter()
    private var isRefreshing = false

    fun setRefreshState(refreshing: Boolean) {
        isRefreshing = refreshing
    }

    override fun setupViews() {
        hideTopBar()
        binding.playlistListView.apply {
            adapter = playlistDetailAdapter
            layoutManager = this@MainActivity.createHorizontalLayoutManager()
        }
        binding.historySongListView.apply {
            adapter = historySongsAdapter
            layoutManager = this@MainActivity.createVerticalLayoutManager()
        }
        binding.deviceSongListView.apply {
            adapter = deviceSongsAdapter
            layoutManager = this@MainActivity.createVerticalLayoutManager()
        }
        binding.downloadedSongListView.apply {
            adapter = downloadedSongsAdapter
            layoutManager = this@MainActivity.createVerticalLayoutManager()
        }
        listOf(historySongsAdapter, deviceSongsAdapter, downloadedSongsAdapter).forEach {
            it.onClickItem = { song -> showPlayOrAddToQueueDialog(song) }
        }
        binding.settingsButton.setOnClickNoDouble { startActivityWithBundle(SettingsActivity::class.java) }
        binding.feedbackButton.setOnClickNoDouble { performRate() }
        binding.showAllDeviceSongButton.setOnClickNoDouble { AllDeviceSongsActivity.start(this) }
        binding.showAllDownloadedSongButton.setOnClickNoDouble { AllDeviceSongsActivity.start(this, true) }
    }

    override fun onResume() {
        super.onResume()
        isVisible = true
    }

    override fun onPause() {
        super.onPause()
        isVisible = false
    }

    companion object {
        private var isVisible = false

        /**
         * True while the home screen is in the foreground.
         */
        fun isVisible() = isVisible
    }
}
