/*
 * Builds its channel page from the url and name passed through start(). Data is loaded on the IO
 * side, and results are applied inside runOnMain. The flags isLoading and isLastPage gate paging:
 * the scroll listener can fire many times before a page returns. Following is read once at load
 * and written through the extractor, and the button label follows isFollowing.
 */
package com.evtevia.music.first.b_ui

import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ActivityChannelBinding
import com.evtevia.music.first.R
import com.evtevia.music.first.adapter.SongAdapter
import com.evtevia.music.first.tools.createVerticalLayoutManager
import com.evtevia.music.first.tools.runOnIO
import com.evtevia.music.first.tools.runOnMain
import com.evtevia.music.first.tools.setOnClickNoDouble
import com.evtevia.music.first.tools.showPopupMenu
import com.evtevia.music.first.ui_base.BaseActivity
import com.pelvelor.sekkonds.tube.extractor.video_extractor.VideoExtractor
import items.SongListItem
import model.Song

/**
 * A channel's avatar, name and songs: the first page on opening, the next page each time the list
 * is scrolled to its end, until a page comes back empty. The follow button stores the channel's
 * following state, which home's subscribed channels and the followed list read.
 */
class ChannelActivity : BaseActivity<ActivityChannelBinding>(InflateActivityChannelBinding) {

    private val mSongAdapter = SongAdapter()
    private var channelUrl = ""
    private var channelName = ""
    /**
     * Set true before any request; while it is true, scroll-end events start no new page.
     */
    private var isLoading = false
    /**
     * Becomes true once a page, first or later, comes back empty; from then on no more pages are
     * asked for.
     */
    private var isLastPage = false
    private var isFollowing = false

    override fun setupViews() {
        // A missing extra leaves an empty url or name rather than null.
        channelUrl = intent.getStringExtra(CHANNEL_URL) ?: ""
        channelName = intent.getStringExtra(CHANNEL_NAME) ?: ""
        setTopBarTitle(channelName)
        binding.channelActChannelName.text = channelName
        binding.songListView.apply {
            adapter = mSongAdapter
            layoutManager = this@ChannelActivity.createVerticalLayoutManager()
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // canScrollVertically(1) is false once the list cannot move further down,
                    // including when it is too short to scroll. Each such scroll event calls
                    // loadNextPage, whose guard drops repeats.
                    if (!recyclerView.canScrollVertically(1)) loadNextPage()
                }
            })
        }
        mSongAdapter.onClickItem = { showPlayOrAddToQueueDialog(it) }
        mSongAdapter.onClickMenu = { v, song ->
            v.showPopupMenu(R.menu.song_in_channel_menu, MenuItemClickHandler(this, song)).show()
        }
        binding.channelActFollowButton.setOnClickNoDouble { toggleFollowing() }
        loadChannel()
    }

    private fun loadChannel() {
        setLoading(true)
        runOnIO {
            val extractor = VideoExtractor.get()
            // A null channel lookup counts as not following; only state 1 means following.
            isFollowing = extractor.getChannelData(this, channelUrl)?.followingState == 1
            val songs = extractor.getStreamsByChannel(this, channelUrl, channelName)
            runOnMain {
                showFollowingState()
                isLastPage = songs.isEmpty()
                showFirstPage(songs)
                // Clearing isLoading here opens the gate for loadNextPage.
                setLoading(false)
            }
            // The avatar is fetched after the songs are shown, so a slow avatar does not hold back
            // the list.
            val avatarUrl = extractor.getChannelAvatarUrl(this, channelUrl)
            runOnMain { loadAvatar(avatarUrl) }
        }
    }

    private fun loadNextPage() {
        if (isLoading || isLastPage) return
        setLoading(true)
        runOnIO {
            // Unlike the first page, this call takes only the context, with no url or name.
            val songs = VideoExtractor.get().getApiStreamData(this)
            runOnMain {
                isLastPage = songs.isEmpty()
                appendNextPage(songs)
            }
        }
    }

    private fun toggleFollowing() {
        // The target state is fixed before the IO work, and isFollowing changes only after the
        // write finishes. A second tap in the meantime asks for the same change again.
        val follow = !isFollowing
        runOnIO {
            if (follow) {
                VideoExtractor.get().followChannel(this, channelUrl, channelName)
            } else {
                VideoExtractor.get().unfollowChannel(this, channelUrl, channelName)
            }
            runOnMain {
                isFollowing = follow
                showFollowingState()
            }
        }
    }

    private fun showFollowingState() {
        binding.channelActFollowButton.setText(if (isFollowing) R.string.unfollow else R.string.follow)
    }

    fun clearSongs() = mSongAdapter.clear()

    fun addSongs(list: ArrayList<Song>) = list.forEach { mSongAdapter.add(SongListItem(it)) }

    fun refreshSongList() = mSongAdapter.notifyDataSetChanged()

    fun setLoading(loading: Boolean) {
        isLoading = loading
    }

    fun addToPlaylist(song: Song) = showAddToPlaylistDialog(song)

    companion object {
        // Intent extra keys shared by start() and setupViews(); both sides must use the same
        // strings.
        private const val CHANNEL_URL = "channel.url"
        private const val CHANNEL_NAME = "channel.name"

        fun start(context: Context, channelUrl: String, channelName: String) {
            val intent = Intent(context, ChannelActivity::class.java).apply {
                putExtra(CHANNEL_URL, channelUrl)
                putExtra(CHANNEL_NAME, channelName)
            }
            context.startActivity(intent)
        }
    }
}
