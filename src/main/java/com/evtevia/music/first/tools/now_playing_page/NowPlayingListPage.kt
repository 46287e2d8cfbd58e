/*
 * A full-screen RelativeLayout that shows the now-playing queue in a RecyclerView, above a control
 * panel for play/pause, next, previous, repeat, shuffle, seek, download and add-to-playlist. User
 * actions go out as calls to PlayMusicService or broadcasts, and state comes back in through the
 * public methods: initData asks the service for the list, setSongs fills the adapter and focuses
 * the current song, and bindSong, setPlaying and setProgressMs refresh the panel. Scrolling the
 * list slides the control panel down by 56 dp or back to rest through animateValue. Popup-menu and
 * button actions are handled by nested listener classes and objects, and some of them reach back
 * into the page's adapter and callbacks.
 */
package com.evtevia.music.first.tools.now_playing_page

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import android.widget.RelativeLayout
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.NowPlayingListPageBinding
import mode.RepeatMode
import com.evtevia.music.first.MainApplication
import com.evtevia.music.first.R
import com.evtevia.music.first.adapter.SongAdapter
import com.evtevia.music.first.b_ui.DownloadSongActivity
import com.evtevia.music.first.music_player.NowPlayingStore
import com.evtevia.music.first.music_player.PlayMusicService
import com.evtevia.music.first.music_player.PlayerControlAction
import com.evtevia.music.first.tools.CenterLayoutManager
import com.evtevia.music.first.tools.DebugLog
import com.evtevia.music.first.tools.ImageUtils
import com.evtevia.music.first.tools.getColorCompat
import com.evtevia.music.first.tools.runOnIO
import com.evtevia.music.first.tools.runOnMain
import com.evtevia.music.first.tools.setOnClickNoDouble
import com.evtevia.music.first.tools.show
import com.evtevia.music.first.tools.makeInvisible
import com.evtevia.music.first.tools.showPopupMenu
import com.evtevia.music.first.tools.views.SeekBarWithText
import model.Song
import kotlinx.coroutines.delay
import items.SongListItem

class NowPlayingListPage constructor(context: Context, attrs: AttributeSet? = null) :
    RelativeLayout(context, attrs) {
    /**
     * Guards initData so the service is asked for the list at most once per view instance.
     */
    private var mInitialized = false
    private val binding: NowPlayingListPageBinding
    var onClickAddToPlaylist: ((Song)-> Unit)? = null
    var onRemoveFromPlaylist: (()-> Unit)? = null

    private val mSongAdapter = SongAdapter()
    /**
     * True while the control panel sits at translationY 0; expand sets it false and collapse sets
     * it true again, so repeated scroll events in one direction start no new animation.
     */
    private var mIsPanelShown = true
    /**
     * Panel offset in pixels for 56 dp, for example 168 px at density 3.
     */
    private val mExpandedHeight = MainApplication.instance.resources.displayMetrics.density * 56f
    /**
     * Last first-visible adapter position seen by the scroll listener, compared on each scroll to
     * pick the slide direction.
     */
    private var mFirstItemIndex = 0


    private var playMode: RepeatMode
    /**
     * Maps the animator's fraction onto the start-to-end range and feeds each value to
     * onValueUpdate; for 0 to 168 px, a fraction of 0.5 gives 84 px. onEnd runs through
     * AnimatorEndListener when the animation finishes.
     */
    private fun animateValue(startValue: Float, endValue: Float, duration: Long, onValueUpdate: (Float) -> Unit, onEnd: () -> Unit){
        val valueDiff = endValue - startValue
        val valueAnimator: ValueAnimator = ValueAnimator.ofFloat(startValue, endValue)
        valueAnimator.addUpdateListener { onValueUpdate(startValue + valueDiff * it.animatedFraction) }
        valueAnimator.duration = duration
        valueAnimator.start()

        valueAnimator.addListener(AnimatorEndListener(onEnd))
    }

    private fun bindClickListeners() = with(binding) {
        playAndPauseButton.setOnClickNoDouble(PlayPauseClickListener)
        buttonPlayNext.setOnClickNoDouble(PlayNextClickListener)
        buttonPlayPre.setOnClickNoDouble(PlayPreviousClickListener)
        closeButton.setOnClickNoDouble(CloseClickListener)
        buttonChangeRepeatMode.setOnClickNoDouble {
            // Toggles only between ALL and SINGLE, so any other current mode becomes ALL on the
            // first tap; the icon and the service are updated after the local field.
            playMode = if (playMode == RepeatMode.ALL) RepeatMode.SINGLE
            else RepeatMode.ALL
            updateRepeatIcon()
            PlayMusicService.setRepeatMode(playMode)
        }
        buttonRandom.setOnClickNoDouble { PlayMusicService.shuffleNowPlaying(context) }
        seekBar.setOnTouchUp(SeekBarTouchUpListener(seekBar))
        downloadButton.setOnClickNoDouble {
            // The selected ids come from the adapter, where focusToItem marks the playing song as
            // selected.
            val paths = mSongAdapter.getSelectedIds()
            DownloadSongActivity.start(context, paths)
        }
        addToPlaylistButton.setOnClickNoDouble(AddToPlaylistClickListener)
    }

    private fun setupRecyclerView() = with(binding) {
        songListView.setAdapter(mSongAdapter)
        songListView.setLayoutManager(CenterLayoutManager(context, LinearLayoutManager.VERTICAL, false))
        mSongAdapter.onClickItem = {
            PlayMusicService.playSingleSong(context, it)
        }
        mSongAdapter.onClickMenu = { view, data ->
            view.showPopupMenu(R.menu.now_playing_song_menu, SongMenuItemListener(this@NowPlayingListPage, data)).also { popupMenu ->
                if (!data.isDownloaded) {

                    // hide the channel and download items for this song
                    try {
                        popupMenu.menu.findItem(R.id.gotoChannel)?.isVisible = false
                        popupMenu.menu.findItem(R.id.download)?.isVisible = false
                    } catch (_: Exception) {

                    }
                }
            }.show()
        }
        // Moving down the list (first visible position grows) slides the panel away, and moving
        // back up restores it; an unchanged position does nothing.
        songListView.addOnScrollListener(object: RecyclerView.OnScrollListener(){
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // Any failure, such as the layout manager not being a LinearLayoutManager, is
                // swallowed so scrolling never crashes the page.
                try {
                    val firstItemIndex = (songListView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                    if (firstItemIndex != mFirstItemIndex){
                        DebugLog.logError("current first index = $mFirstItemIndex -- first index = $firstItemIndex")
                        if (firstItemIndex >= mFirstItemIndex){
                            expand()
                        } else {
                            collapse()
                        }

                        mFirstItemIndex = firstItemIndex
                    }
                } catch (_: Exception) {
                }
            }
        })
    }

    /**
     * Animates the panel from the offset back to 0 over 250 ms; it returns at once if the panel is
     * already at rest.
     */
    private fun collapse(){
        if (mIsPanelShown) return
        mIsPanelShown = true
        animateValue(mExpandedHeight, 0f, 250L, {
            binding.controlPanel.translationY = it
        }, CollapseEndAction)
    }

    /**
     * Animates the panel from 0 down to the offset over 250 ms, only when it is currently at rest.
     */
    private fun expand(){
        if (mIsPanelShown) {
            mIsPanelShown = false
            animateValue(0f, mExpandedHeight, 250L, {
                binding.controlPanel.translationY = it
            }, ExpandEndAction)
        }
    }

    private var mTubeId: String = ""
    /**
     * Number of rows currently held by the adapter.
     */
    val listSize get() = mSongAdapter.itemCount

    /**
     * The order matters: the layout must be inflated before binding, binding must exist before the
     * list and listeners are set up, and playMode must be read before updateRepeatIcon uses it.
     */
    init {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        View.inflate(context, R.layout.layout_now_playing_list_page, this)
        binding = NowPlayingListPageBinding.bind(this)
        setupRecyclerView()
        bindClickListeners()
        playMode = PlayMusicService.getRepeatMode()
        updateRepeatIcon()
    }

    /**
     * Colors the text from its start up to, but not including, the first "•"; for "3:25 • Artist"
     * the span covers "3:25 ". With no dot, indexOf gives -1, setSpan throws, and the text comes
     * back uncolored.
     */
    private fun colorPrefix(text: String, @ColorInt textColor: Int): SpannableStringBuilder{
        val spannable = SpannableStringBuilder(text)
        try {
            val firstIndexOfDot = text.indexOf("•")
            spannable.setSpan(
                ForegroundColorSpan(textColor),
                0,
                firstIndexOfDot,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
        } catch (_: Exception){

        }
        return spannable
    }

    private fun updateRepeatIcon(){
        if (playMode == RepeatMode.ALL){
            binding.buttonChangeRepeatMode.setImageResource(R.drawable.ic_repeat_all)
        } else {
            binding.buttonChangeRepeatMode.setImageResource(R.drawable.ic_repeat_one)
        }
    }

    fun addSong(data: Song) {
        mSongAdapter.add(SongListItem(data))
    }

    fun setProgressMs(timeMs: Long){
        binding.seekBar.progressMs = timeMs
    }

    fun focusToItem(data: Song){
        // The index is taken now. If the list changes during the delay, the scroll still targets
        // this position.
        // The playing song is the selected one, which the download button hands on.
        mSongAdapter.items.forEach { it.song.selected = it.song.path == data.path }
        // focusPath returns the adapter index that the delayed scroll below uses.
        val index = mSongAdapter.focusPath(data.path)
        // The 500 ms wait runs off the main thread, and the scroll is then posted back to the main
        // thread.
        runOnIO {
            delay(500)
            runOnMain {
                binding.songListView.smoothScrollToPosition(index)
            }
        }
    }

    fun initData(){
        if (!mInitialized){ // init once
            mInitialized = true

            runOnIO {
                // The playing list and current song are requested 100 ms later; the service answers
                // with a NowPlayingListEvent, which the screen hands to setSongs.
                delay(100)
                runOnMain {
                    PlayMusicService.requestNowPlayingList(context)
                }
            }
        }
    }

    /**
     * Replaces the whole list; when currentSong is null, nothing is focused and no row is marked
     * as selected.
     */
    fun setSongs(dataList: ArrayList<Song>, currentSong: Song?){
        mSongAdapter.clear()
        dataList.forEach { data ->
            mSongAdapter.add(SongListItem(data))
        }

        if (currentSong != null){
            focusToItem(currentSong)
        }
    }

    fun setPlaying(state: Boolean){
        // The title's selected state follows playback, so it is true only while playing.
        binding.titleInNowPlaying.isSelected = state

        if (state)
            binding.playAndPauseButton.setImageResource(R.drawable.ic_pause)
        else binding.playAndPauseButton.setImageResource(R.drawable.ic_play)
    }


    fun bindSong(data: Song) = with(binding){
        mTubeId = data.tubeId

        // download button
        if (data.isDownloaded){
            downloadButton.show()
        } else {
            downloadButton.makeInvisible()
        }

        titleInNowPlaying.text = data.title

        // If the time formatting or coloring throws, the subtitle falls back to the plain artist
        // name.
        subTitleInNowPlaying.text = try {
            val rawTxt = "${ImageUtils.formatTime(data.duration.toInt())} • ${data.artist}"
            colorPrefix(rawTxt, context.getColorCompat(R.color.colorAccent))
        } catch (_: Exception){
            data.artist
        }

        // The duration is scaled by 1000 into milliseconds; if the conversion throws, the seek bar
        // gets -1.
        seekBar.durationMs = try {
            data.duration.toLong() * 1000
        } catch (_: Exception){
            -1L
        }

    }

    /**
     * Adapts a plain lambda to the animator's end callback so animateValue can take a function.
     */
    private class AnimatorEndListener(private val onEnd: () -> Unit) : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            onEnd()
        }
    }

    /**
     * End actions passed to animateValue; both bodies are empty, so nothing runs when the slide
     * finishes.
     */
    private object CollapseEndAction: ()-> Unit {
        override fun invoke() {

        }
    }

    private object ExpandEndAction : ()-> Unit {
        override fun invoke() {
        }
    }

    /**
     * Asks, through a broadcast, for the now-playing menu to close rather than touching the view
     * directly.
     */
    private object CloseClickListener: (View) -> Unit {
        override fun invoke(v: View) {
            ActionBroadcast.sendBroadcast(ActionBroadcast.ACTION_CLOSE_NOW_PLAYING_MENU)
        }
    }

    /**
     * Each control button sends one PlayerControlAction to the service using the clicked view's
     * context.
     */
    private object PlayPauseClickListener: (View) -> Unit {
        override fun invoke(v: View) {
            PlayMusicService.sendAction(v.context, PlayerControlAction.CHANGE_STATE)
        }
    }

    private object PlayNextClickListener: (View) -> Unit {
        override fun invoke(v: View) {
            PlayMusicService.sendAction(v.context, PlayerControlAction.PLAY_NEXT)
        }
    }

    private object PlayPreviousClickListener: (View) -> Unit {
        override fun invoke(v: View) {
            PlayMusicService.sendAction(v.context, PlayerControlAction.PLAY_PRE)
        }
    }

    /**
     * Converts the release percentage into milliseconds, for example 25 % of 200000 ms gives 50000
     * ms, and asks the service to seek there.
     */
    private class SeekBarTouchUpListener(val seekBar: SeekBarWithText): (Int) -> Unit {
        override fun invoke(percent: Int) {
            val seekTo = seekBar.durationMs * percent / 100
            PlayMusicService.seekTo(seekBar.context, seekTo, PlayerControlAction.SEEK)
        }
    }

    /**
     * Handles the per-song popup menu; the page reference gives access to its adapter and
     * callbacks, and every item reports the click as consumed.
     */
    private class SongMenuItemListener(var page: NowPlayingListPage, var song: Song): PopupMenu.OnMenuItemClickListener {
        override fun onMenuItemClick(v: MenuItem?): Boolean {
            when (v?.itemId) {
                R.id.add_to_playlist -> {
                    page.onClickAddToPlaylist?.invoke(song)
                }
                R.id.delete_song -> {
                    page.mSongAdapter.removeItem(song)
                }
                R.id.gotoChannel -> {
                    // When the artist cannot be turned into a video query, the raw artist string
                    // is used as the command.
                    val command = try {
                        song.artist.toVideoQuery().command
                    } catch (_: Exception){song.artist}
                    ActionBroadcast.findCommand(command)
                }
                R.id.removeFromPlaylist -> {
                    // The entry is removed from the stored playlist by path first, then from the
                    // adapter, then listeners are told.
                    PlaylistManager.removeFromCurrentPlaylistByPath(song.path)
                    page.mSongAdapter.removeItem(song)
                    page.onRemoveFromPlaylist?.invoke()
                }
                R.id.download -> {
                    // Starts the download screen with a one-element list built from the song's
                    // path.
                    DownloadSongActivity.start(page.context, ArrayList<String>().also { l ->
                        l.add(getTubeId(song.path))
                    })
                }
                R.id.play_next -> {
                    // Moves the song to the top of a list via saveToTopOfList so it plays next.
                    song.saveToTopOfList()
                }
            }
            return true
        }
    }

    private object AddToPlaylistClickListener: (View) -> Unit {
        override fun invoke(v: View) {
            // Lists the playlists, leaving out the two whose values match the ranking and
            // recommend playlist URL resources.
            val list = PlaylistManager.getCurrentPlaylist().filter {
                url -> url != v.context.getString(R.string.ranking_playlist_url) && url != v.context.getString(R.string.recommend_playlist_url)
            }

            // Builds a dialog with one row per remaining playlist; tapping a row saves the path of
            // the song now playing into that playlist and shows a short toast.
            MyDialog(v.context).apply {
                setTitle("Select Playlist")
                addSpace(decentWidth.toPx)

                with(ListTransformer) {
                    createLinesFromList(ArrayList(list), text_33_image_36,
                        bindItem = { binding, item ->
                            binding.textView.text = PlaylistManager.getPlaylist(item).name
                        },
                        onClickItem = { _, item ->
                            PlaylistManager.getPlaylist(item).savePath(NowPlayingStore.getInstance().getNowPlayingSongPath())
                            toast_short("Added to playlist")
                        },
                        onClickOptions = { }
                    )
                    // Puts the generated rows into the dialog's content before the close button is
                    // set and the dialog is shown.
                    applyViewList(context)
                }
                setLeftButtonWithActionClose("Close")
                show()
            }
        }
    }
}
