/*
 * Logs each received broadcast's action and its integer "state" extra, then branches on state 0
 * (disconnected) and 1 (connected).
 */
package com.evtevia.music.first.music_player

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.evtevia.music.first.tools.DebugLog

class HeadsetPlugBroadcastReceiver: BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        DebugLog.logError("HeadsetPlugBroadcastReceiver onReceive " + intent?.action)
        // A null intent gives a null state, and a missing extra gives -1. Neither matches a branch
        // below.
        val state = intent?.getIntExtra("state", -1)
        DebugLog.logError("state = $state")

        when (state) {
            0 -> {
                // Headset is disconnected
            }
            1 -> {
                // Headset is connected
            }
        }
    }

}
