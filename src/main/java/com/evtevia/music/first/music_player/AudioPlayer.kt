package com.evtevia.music.first.music_player

/**
 * The player PlayMusicService drives: one source at a time, its listeners report progress, errors,
 * play state and the end of the song.
 */
interface AudioPlayer {
    fun setSource(path: String)
    fun prepareAndPlay()
    fun pause()
    fun togglePlayback()
    fun seekTo(positionMs: Long)
    fun setSpeed(speed: Float)
    fun getCurrentPosition(): Long
    fun release()
    fun setOnProgressListener(listener: () -> Unit)
    fun setOnErrorListener(listener: (Exception) -> Unit)
    fun setOnPlayStateListener(listener: (isPlaying: Boolean) -> Unit)
    fun setOnCompletionListener(listener: () -> Unit)
}
