package com.evtevia.music.first.b_ui

import android.view.MenuItem
import android.widget.PopupMenu
import com.evtevia.music.first.R
import model.Song

class MenuItemClickListener(
    private val activity: SearchActivity,
    private val song: Song
) : PopupMenu.OnMenuItemClickListener {

    /**
     * A null item or an unknown id does nothing, yet true is still returned, so the click always
     * counts as handled.
     */
    override fun onMenuItemClick(item: MenuItem?): Boolean {
        when (item?.itemId) {
            R.id.addToPlaylist -> activity.addToPlaylist(song)
            R.id.download -> DownloadSongActivity.start(
                activity,
                arrayListOf(song.url)
            )
            R.id.gotoChannel -> ChannelActivity.start(activity, song.channelId, song.channelTitle)
        }

        return true
    }

}
