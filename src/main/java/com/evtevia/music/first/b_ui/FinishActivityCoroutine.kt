/*
 * Closes the playlist details screen after its exit transition runs.
 */
package com.evtevia.music.first.b_ui

class FinishActivityCoroutine(private val activity: PlaylistDetailsActivity) {
    fun run() {
        activity.finishAfterTransition()
    }
}
