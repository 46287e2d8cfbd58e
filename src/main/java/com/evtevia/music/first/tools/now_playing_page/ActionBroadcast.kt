package com.evtevia.music.first.tools.now_playing_page

import android.content.Intent
import com.evtevia.music.first.MainApplication

/**
 * Requests from the now-playing page to the screen that hosts it, sent as app-private broadcasts.
 */
object ActionBroadcast {
    const val ACTION_CLOSE_NOW_PLAYING_MENU = "com.evtevia.music.first.action.CLOSE_NOW_PLAYING_MENU"
    const val ACTION_FIND_COMMAND = "com.evtevia.music.first.action.FIND_COMMAND"
    const val EXTRA_COMMAND = "command"

    fun sendBroadcast(action: String) {
        val context = MainApplication.appContext
        context.sendBroadcast(Intent(action).setPackage(context.packageName))
    }

    /**
     * Asks for the songs of the command (a channel name or query).
     */
    fun findCommand(command: String) {
        val context = MainApplication.appContext
        context.sendBroadcast(Intent(ACTION_FIND_COMMAND).setPackage(context.packageName).putExtra(EXTRA_COMMAND, command))
    }
}
