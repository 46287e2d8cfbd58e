package com.evtevia.music.first.music_player

/**
 * Commands handed to PlayMusicService, by name in its start intent or in an ActionEvent.
 */
enum class PlayerControlAction {
    NONE, CHANGE_SPEED, GET_NOW_PLAYING_LIST, REMOVE_FROM_NOW_PLAYING_QUEUE, RANDOM, SEEK,
    GET_RECOMMEND_LIST, CLOSE, PLAY_NEXT, PLAY_PRE, CHANGE_STATE, PAUSE
}
