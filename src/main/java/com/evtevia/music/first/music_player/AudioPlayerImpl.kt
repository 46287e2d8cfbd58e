/*
 * Wraps a single MediaPlayer, which prepareAndPlay creates on demand from the path stored by
 * setSource. isPrepared gates every call that needs a prepared player: seek, pause, speed and
 * position return early or do nothing before preparation. The chosen speed is kept and applied
 * each time playback starts. The listeners are plain callbacks that the setters replace.
 */
package com.evtevia.music.first.music_player

import android.media.AudioAttributes
import android.media.MediaPlayer
import android.media.PlaybackParams

/**
 * AudioPlayer on MediaPlayer. A source (file path or URL) is prepared asynchronously and starts
 * playing once prepared; setting a new source drops the old one.
 */
class AudioPlayerImpl : AudioPlayer {
    private var player: MediaPlayer? = null
    private var source: String? = null
    private var isPrepared = false
    private var speed = 1f
    private var onProgress: () -> Unit = {}
    private var onError: (Exception) -> Unit = {}
    private var onPlayState: (Boolean) -> Unit = {}
    private var onCompletion: () -> Unit = {}

    override fun setSource(path: String) {
        release()
        source = path
    }

    /**
     * When a player already exists, this only resumes a prepared player that is paused. A player
     * still preparing is left for its prepared callback to start.
     */
    override fun prepareAndPlay() {
        val current = player
        if (current != null) {
            if (isPrepared && !current.isPlaying) start(current)
            return
        }
        // Without a stored source nothing is created.
        val path = source ?: return
        val mediaPlayer = MediaPlayer()
        player = mediaPlayer
        mediaPlayer.setAudioAttributes(
            AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .setUsage(AudioAttributes.USAGE_MEDIA).build()
        )
        mediaPlayer.setOnPreparedListener {
            isPrepared = true
            start(it)
        }
        mediaPlayer.setOnCompletionListener {
            onPlayState(false)
            onCompletion()
        }
        // Returning true marks the error as handled, so MediaPlayer does not also call the
        // completion listener.
        mediaPlayer.setOnErrorListener { _, what, extra ->
            onError(Exception("media player error $what/$extra"))
            true
        }
        try {
            mediaPlayer.setDataSource(path)
            mediaPlayer.prepareAsync()
        } catch (e: Exception) {
            onError(e)
        }
    }

    private fun start(mediaPlayer: MediaPlayer) {
        // Speed is set before start only when it differs from 1. For example, setSpeed(1.5f)
        // called during preparation takes effect here.
        if (speed != 1f) mediaPlayer.playbackParams = PlaybackParams().setSpeed(speed)
        mediaPlayer.start()
        onPlayState(true)
        onProgress()
    }

    override fun pause() {
        val current = player ?: return
        if (isPrepared && current.isPlaying) {
            current.pause()
            onPlayState(false)
        }
    }

    override fun togglePlayback() {
        val current = player
        if (current != null && isPrepared && current.isPlaying) pause() else prepareAndPlay()
    }

    override fun seekTo(positionMs: Long) {
        val current = player ?: return
        // MediaPlayer takes int milliseconds, so the position is narrowed with toInt.
        if (isPrepared) current.seekTo(positionMs.toInt())
    }

    override fun setSpeed(speed: Float) {
        this.speed = speed
        val current = player ?: return
        // While paused or preparing, only the stored value changes, and start applies it later.
        if (isPrepared && current.isPlaying) current.playbackParams = PlaybackParams().setSpeed(speed)
    }

    override fun getCurrentPosition(): Long {
        val current = player ?: return 0
        return if (isPrepared) current.currentPosition.toLong() else 0
    }

    /**
     * Resets isPrepared so the next prepareAndPlay builds a fresh player from the stored source.
     */
    override fun release() {
        player?.release()
        player = null
        isPrepared = false
    }

    override fun setOnProgressListener(listener: () -> Unit) {
        onProgress = listener
    }

    override fun setOnErrorListener(listener: (Exception) -> Unit) {
        onError = listener
    }

    override fun setOnPlayStateListener(listener: (isPlaying: Boolean) -> Unit) {
        onPlayState = listener
    }

    override fun setOnCompletionListener(listener: () -> Unit) {
        onCompletion = listener
    }
}
