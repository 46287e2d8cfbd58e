/*
 * Stops a pull-to-refresh by clearing the swipe layout's spinner, then calling the activity's
 * setRefreshState with false.
 */
package com.evtevia.music.first.b_ui

class SwipeRefreshStopper(private val activity: MainActivity) {

    fun run() {
        (activity.binding).swipeLayout.isRefreshing = false
        activity.setRefreshState(false)
    }


}
