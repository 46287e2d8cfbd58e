/*
 * Loads every home section in one IO pass and applies them together on the main thread, so the
 * lists and titles change at once. loadSections runs from setupViews, from each onResume and from
 * the pull-to-refresh gesture, and isRefreshing keeps overlapping runs out. Taps on rows, buttons
 * and playlists open other screens or the play dialog. The static isVisible flag tells other code
 * whether home is in front.
 */
package com.evtevia.music.first.b_ui

import app.ui.binding.ActivityMainBinding
import com.evtevia.music.first.adapter.ChannelAdapter
import com.evtevia.music.first.adapter.PlaylistAdapter
import com.evtevia.music.first.adapter.SongAdapter
import com.evtevia.music.first.tools.SongRepository
import com.evtevia.music.first.tools.createHorizontalLayoutManager
import com.evtevia.music.first.tools.createVerticalLayoutManager
import com.evtevia.music.first.tools.runOnIO
import com.evtevia.music.first.tools.runOnMain
import com.evtevia.music.first.tools.setOnClickNoDouble
import com.evtevia.music.first.tools.startActivityWithBundle
import com.evtevia.music.first.ui_base.BaseActivity
import com.evtevia.music.first.ui_base.loadPlaylists
import com.pelvelor.sekkonds.tube.extractor.video_extractor.VideoExtractor
import items.ChannelItem

/**
 * Home: playlists, history, device and downloaded songs and subscribed channels, each in its own
 * list titled with its count, with search, settings and feedback buttons. Pulling down reloads
 * every section.
 */
class MainActivity : BaseActivity<ActivityMainBinding>(InflateActivityMainBinding) {

    val playlistDetailAdapter = PlaylistAdapter()
    val historySongsAdapter = SongAdapter()
    val deviceSongsAdapter = SongAdapter()
    val downloadedSongsAdapter = SongAdapter()
    val subscribedChannelsAdapter = ChannelAdapter()
    /**
     * Gate for loadSections. It is set through the public setRefreshState, so code outside the
     * class can clear it when a load ends.
     */
    private var isRefreshing = false

    fun setRefreshState(refreshing: Boolean) {
        isRefreshing = refreshing
    }

    override fun setupViews() {
        hideTopBar()
        binding.playlistListView.apply {
            adapter = playlistDetailAdapter
            layoutManager = this@MainActivity.createVerticalLayoutManager()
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
        binding.channelListView.apply {
            adapter = subscribedChannelsAdapter
            // Only the channel row scrolls sideways; every other section is vertical.
            layoutManager = this@MainActivity.createHorizontalLayoutManager()
        }
        // All three song sections open the same play-or-queue dialog on a tap.
        listOf(historySongsAdapter, deviceSongsAdapter, downloadedSongsAdapter).forEach {
            it.onClickItem = { song -> showPlayOrAddToQueueDialog(song) }
        }
        // Play-all loads the playlist's songs on the IO side instead of the main thread.
        playlistDetailAdapter.onClickPlayAll = { playlist -> runOnIO { loadPlaylistSongs(playlist) } }
        binding.searchButton.setOnClickNoDouble { startActivityWithBundle(SearchActivity::class.java) }
        playlistDetailAdapter.onClickItem = { id, name -> PlaylistDetailsActivity.start(this, id, name) }
        binding.settingsButton.setOnClickNoDouble { startActivityWithBundle(SettingsActivity::class.java) }
        binding.feedbackButton.setOnClickNoDouble { performRate() }
        binding.showAllHistoryButton.setOnClickNoDouble { startActivityWithBundle(HistorySongActivity::class.java) }
        binding.showAllDeviceSongButton.setOnClickNoDouble { AllDeviceSongsActivity.start(this) }
        binding.showAllDownloadedSongButton.setOnClickNoDouble { AllDeviceSongsActivity.start(this, true) }
        binding.showAllChannelButton.setOnClickNoDouble { SubscribedChannelActivity.start(this) }
        binding.swipeLayout.setOnRefreshListener { loadSections() }
        loadSections()
    }

    /**
     * Reads every section from the data layer and the device, then fills the lists and titles.
     * A load already running is not started twice.
     */
    private fun loadSections() {
        // A call during a running load returns at once, so a pull-to-refresh at that moment starts
        // nothing new.
        if (isRefreshing) return
        setRefreshState(true)
        runOnIO {
            val extractor = VideoExtractor.get()
            val playlists = extractor.getAllPlaylist(this)
            val playlistDataList = ArrayList(extractor.loadPlaylists(this))
            val historySongs = extractor.getAllHistoryData(this)
            val deviceSongs = SongRepository.getInstance().getDeviceSongs()
            val downloadedSongs = SongRepository.getInstance().getDownloadedSongs()
            // A null channel list becomes empty, so the map below never sees null.
            val channels = extractor.getAllFollowingChannel(this) ?: emptyList()
            runOnMain {
                setPlaylistCount(playlists)
                addPlaylistDetailItems(playlistDataList)
                // Caps each song section at SECTION_SIZE: 12 history songs give 5, and 3 give 3.
                // setHistorySongs takes the list first and the count second; the two calls below
                // take them the other way round.
                setHistorySongs(historySongs, minOf(SECTION_SIZE, historySongs.size))
                setDeviceSongs(minOf(SECTION_SIZE, deviceSongs.size), deviceSongs)
                setDownloadedSongs(minOf(SECTION_SIZE, downloadedSongs.size), downloadedSongs)
                // Channels go in twice: wrapped as ChannelItem rows and as the raw list.
                setSubscribedChannels(ArrayList(channels.map { ChannelItem(it) }), channels)
                SwipeRefreshStopper(this).run()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Set on resume and cleared on pause, so it is true only between the two.
        isVisible = true
        // Shows what other screens changed (playlists, history) when home is shown again.
        loadSections()
    }

    override fun onPause() {
        super.onPause()
        isVisible = false
    }

    companion object {
        /** Songs shown in each song section; "show all" opens the rest. */
        private const val SECTION_SIZE = 5
        /**
         * Held in the companion, so there is one flag for every MainActivity instance.
         */
        private var isVisible = false

        /**
         * True while the home screen is in the foreground.
         */
        fun isVisible() = isVisible
    }
}
