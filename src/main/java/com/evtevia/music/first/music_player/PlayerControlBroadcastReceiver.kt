/*
 * Maps the four notification action strings to PlayerControlAction values and forwards each one
 * with PlayMusicService.sendAction.
 */
package com.evtevia.music.first.music_player

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * Receives the player notification's buttons and passes each on to PlayMusicService.
 */
class PlayerControlBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // The else branch returns from onReceive, so an unknown action sends nothing.
        val action = when (intent.action) {
            "music.ac.pre" -> PlayerControlAction.PLAY_PRE
            "music.ac.play_and_pause" -> PlayerControlAction.CHANGE_STATE
            "music.ac.next" -> PlayerControlAction.PLAY_NEXT
            "music.ac.close" -> PlayerControlAction.CLOSE
            else -> return
        }
        PlayMusicService.sendAction(context, action)
    }
}
