/*
 * Fed by the playback service through EventBus: sticky events for the queue, current song, play
 * state and recommendations replay on register. Position updates, queue additions and close
 * requests arrive live. setupViews builds both pages before registering so the handlers find them
 * in place. onDestroy drops the receiver and the bus subscription it added. A close broadcast or a
 * ClosedEvent finishes the screen.
 */
package com.evtevia.music.first.b_ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.ui.binding.ActivityNowPlayingBinding
import app.ui.binding.RecommendListPageBinding
import com.evtevia.music.first.R
import com.evtevia.music.first.adapter.SongAdapter
import com.evtevia.music.first.music_player.PlayMusicService
import com.evtevia.music.first.tools.createVerticalLayoutManager
import com.evtevia.music.first.tools.getColorCompat
import com.evtevia.music.first.tools.now_playing_page.ActionBroadcast
import com.evtevia.music.first.tools.now_playing_page.NowPlayingListPage
import com.evtevia.music.first.tools.runOnMain
import com.evtevia.music.first.tools.setOnClickNoDouble
import com.evtevia.music.first.ui_base.BaseActivity
import events.ClosedEvent
import events.NowPlayingListEvent
import events.PlayStateEvent
import events.PositionEvent
import events.QueueAddedEvent
import events.RecommendedListEvent
import events.SongChangedEvent
import items.SongListItem
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The now-playing screen, opened from the mini player and the player notification: page one is
 * the queue with the controls, page two the recommended songs; the dots follow the page. It has
 * its own top bar and no mini player.
 */
class NowPlayingActivity : BaseActivity<ActivityNowPlayingBinding>(ActivityNowPlayingBinding::inflate) {
    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, NowPlayingActivity::class.java))
        }
    }

    /**
     * Public and lateinit. It must be assigned before any event handler runs, which the order of
     * steps in setupViews ensures.
     */
    lateinit var mNowPlayingPage: NowPlayingListPage
    private lateinit var mRecommendPage: RecommendListPageBinding
    private val mRecommendAdapter = SongAdapter()
    /**
     * Last play state seen, kept so the song handlers redraw with it; it stays false until a
     * PlayStateEvent arrives.
     */
    private var mIsPlaying = false

    /**
     * Any broadcast matching the filter closes the screen; the intent's contents are not read.
     */
    private val mCloseReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            finish()
        }
    }

    override fun setupViews() {
        hideTopBar()
        hideMiniPlayingView()
        binding.backButton.setOnClickNoDouble { onBackPressed() }

        mNowPlayingPage = NowPlayingListPage(this)
        mNowPlayingPage.onClickAddToPlaylist = { showAddToPlaylistDialog(it) }
        // Inflated without a parent; the pager adds it when its holder is created.
        mRecommendPage = RecommendListPageBinding.inflate(layoutInflater)
        mRecommendPage.songListView.adapter = mRecommendAdapter
        mRecommendPage.songListView.layoutManager = createVerticalLayoutManager()
        mRecommendAdapter.onClickItem = { PlayMusicService.playSingleSong(this, it) }

        val pages = listOf(mNowPlayingPage, mRecommendPage.root)
        binding.nowPlayingViewPager.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = pages.size
            // Using the position as view type gives each page its own type. onCreateViewHolder
            // therefore builds one holder per page and never tries to place one prebuilt view in
            // two holders.
            override fun getItemViewType(position: Int) = position
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                val page = pages[viewType]
                // ViewPager2 rejects pages that do not fill it, so both sizes are set to
                // MATCH_PARENT.
                page.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                return object : RecyclerView.ViewHolder(page) {}
            }
            // Nothing to bind here: the pages are filled by the event handlers, not by position.
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
        }
        binding.nowPlayingViewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                updatePageIndex(position)
            }
        })
        // Colors the dots for the first page right away instead of waiting for a page callback.
        updatePageIndex(0)

        val filter = IntentFilter(ActionBroadcast.ACTION_CLOSE_NOW_PLAYING_MENU)
        // From Android 13 a runtime receiver is registered with an export flag; not exported means
        // only broadcasts from this app reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) registerReceiver(mCloseReceiver, filter, RECEIVER_NOT_EXPORTED)
        else registerReceiver(mCloseReceiver, filter)
        // Registering replays sticky events at once, so mNowPlayingPage and mRecommendAdapter must
        // already exist here.
        EventBus.getDefault().register(this)
        mNowPlayingPage.initData()
        // The answer comes back as a RecommendedListEvent, handled in onRecommendedList.
        PlayMusicService.requestRecommendedList(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(mCloseReceiver)
        EventBus.getDefault().unregister(this)
    }

    /**
     * Marks the dot of the shown page.
     */
    fun updatePageIndex(index: Int) {
        val on = getColorCompat(R.color.colorAccent)
        val off = getColorCompat(R.color.subTextColor)
        // Example: index 1 dims the first dot and lights the second. Any index other than 0 or 1
        // leaves both dim.
        binding.dotOne.setColorFilter(if (index == 0) on else off)
        binding.dotTwo.setColorFilter(if (index == 1) on else off)
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onNowPlayingList(event: NowPlayingListEvent) {
        mNowPlayingPage.setSongs(event.list, event.current)
        // A null current song leaves the controls as they were; only the list is set.
        event.current?.let { song -> runOnMain { updateNowPlaying(song, this, mIsPlaying) } }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onSongChanged(event: SongChangedEvent) {
        mNowPlayingPage.focusToItem(event.song)
        // Draws with the play state stored so far, which is false before any PlayStateEvent.
        runOnMain { updateNowPlaying(event.song, this, mIsPlaying) }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onPlayState(event: PlayStateEvent) {
        mIsPlaying = event.isPlaying
        mNowPlayingPage.setPlaying(event.isPlaying)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPosition(event: PositionEvent) {
        mNowPlayingPage.setProgressMs(event.position)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onQueueAdded(event: QueueAddedEvent) {
        mNowPlayingPage.addSong(event.song)
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onRecommendedList(event: RecommendedListEvent) {
        // Each list replaces the previous one rather than adding to it.
        mRecommendAdapter.clear()
        event.list.forEach { mRecommendAdapter.add(SongListItem(it)) }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onClosed(event: ClosedEvent) {
        finish()
    }
}
