package com.evtevia.music.first.tools.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.ui.binding.MiniBottomPlayingViewBinding
import com.evtevia.music.first.R
import com.evtevia.music.first.music_player.PlayMusicService
import com.evtevia.music.first.music_player.PlayerControlAction
import com.evtevia.music.first.tools.ImageUtils
import com.evtevia.music.first.tools.makeGone
import com.evtevia.music.first.tools.setOnClickNoDouble
import model.Song

/**
 * The mini player at the bottom of the base screen: the now-playing song, play/pause and close.
 */
class MiniBottomPlayingView(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private val binding = MiniBottomPlayingViewBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        binding.icPlayAndPauseInNowPlaying.setOnClickNoDouble {
            PlayMusicService.sendAction(context, PlayerControlAction.CHANGE_STATE)
        }
        binding.buttonClose.setOnClickNoDouble {
            PlayMusicService.sendAction(context, PlayerControlAction.CLOSE)
            makeGone()
        }
    }

    fun bind(song: Song) {
        binding.titleInNowPlaying.text = song.title
        binding.subTitleInNowPlaying.text = song.artist
        ImageUtils.loadItemImage(binding.thumbInNowPlaying, song, (48 * resources.displayMetrics.density).toInt())
    }

    fun setPlayingState(isPlaying: Boolean) {
        binding.icPlayAndPauseInNowPlaying.setImageResource(if (isPlaying) R.drawable.ic_pause else R.drawable.ic_play)
    }
}
