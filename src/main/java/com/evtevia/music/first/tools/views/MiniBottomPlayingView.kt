package com.evtevia.music.first.tools.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.ui.binding.MiniBottomPlayingViewBinding
import com.evtevia.music.first.R
import com.evtevia.music.first.b_ui.NowPlayingActivity
import com.evtevia.music.first.music_player.PlayMusicService
import com.evtevia.music.first.music_player.PlayerControlAction
import com.evtevia.music.first.tools.ImageUtils
import com.evtevia.music.first.tools.makeGone
import com.evtevia.music.first.tools.setOnClickNoDouble
import com.evtevia.music.first.tools.show
import events.ClosedEvent
import events.PlayStateEvent
import events.PositionEvent
import events.SongChangedEvent
import model.Song
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The mini player at the bottom of the base screen: the now-playing song, its progress,
 * play/pause and close; a tap opens the now-playing screen. While attached it follows the
 * player's events, unless its screen turned it off.
 */
class MiniBottomPlayingView(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private val binding = MiniBottomPlayingViewBinding.inflate(LayoutInflater.from(context), this, true)
    private var durationMs = 0L

    /** False on screens without a mini player. */
    var isActive = true

    init {
        binding.icPlayAndPauseInNowPlaying.setOnClickNoDouble {
            PlayMusicService.sendAction(context, PlayerControlAction.CHANGE_STATE)
        }
        binding.buttonClose.setOnClickNoDouble {
            PlayMusicService.sendAction(context, PlayerControlAction.CLOSE)
            makeGone()
        }
        setOnClickNoDouble { NowPlayingActivity.start(context) }
    }

    fun bind(song: Song) {
        binding.titleInNowPlaying.text = song.title
        binding.subTitleInNowPlaying.text = song.artist
        durationMs = (song.duration.toLongOrNull() ?: 0L) * 1000
        ImageUtils.loadItemImage(binding.thumbInNowPlaying, song, (48 * resources.displayMetrics.density).toInt())
    }

    fun setPlayingState(isPlaying: Boolean) {
        binding.icPlayAndPauseInNowPlaying.setImageResource(if (isPlaying) R.drawable.ic_pause else R.drawable.ic_play)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (isActive && !EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    override fun onDetachedFromWindow() {
        EventBus.getDefault().unregister(this)
        super.onDetachedFromWindow()
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onSongChanged(event: SongChangedEvent) {
        show()
        bind(event.song)
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onPlayState(event: PlayStateEvent) {
        setPlayingState(event.isPlaying)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPosition(event: PositionEvent) {
        if (durationMs > 0) binding.simpleTimeProgress.progress = event.position.toFloat() / durationMs
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onClosed(event: ClosedEvent) {
        makeGone()
    }
}
