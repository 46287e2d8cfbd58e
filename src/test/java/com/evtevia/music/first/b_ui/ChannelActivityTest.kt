/*
 * Walks a catalog channel's screen end to end against StandInServer, with every asynchronous step
 * awaited by polling the main looper. MainActivity starts ChannelActivity, and its song list fills
 * page by page as the RecyclerView is laid out at its last row. One song row is then driven
 * through its click, its popup menu and the follow button. Follow state outlives the activities,
 * so later a fresh MainActivity, SubscribedChannelActivity and a reopened ChannelActivity all read
 * it. The steps depend on each other and must run in this order: the unfollow checks need the
 * earlier follow.
 */
package com.evtevia.music.first.b_ui

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import app.ui.binding.ItemSongBinding
import com.evtevia.music.first.R
import com.evtevia.music.first.adapter.SongAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPopupMenu
import standin.StandInServer

/**
 * A catalog channel's screen through the stand-in server: first page, next page at the end of the
 * list, then following it shows it on home and in the followed list, and unfollowing removes it.
 */
@RunWith(RobolectricTestRunner::class)
class ChannelActivityTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() = StandInServer.ensureRunning()

        /**
         * The channel that the test opens, and the name it later expects on the channel screen, on
         * home and in the followed list.
         */
        const val URL = "/channel/UCq4Lm8Rv2Tn6Wx0Yz3Ab5Cd"
        const val NAME = "Lumen Strings"
    }

    /**
     * Allows up to 300 rounds, each idling the main looper and then sleeping 50 ms, so about 15 s
     * in all. Idling comes first so that results posted from background loads reach the views
     * before the condition is checked.
     */
    private fun until(what: String, cond: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (cond()) return
            Thread.sleep(50)
        }
        throw AssertionError("timed out: $what")
    }

    /** Builds the activity that [from] asked to start. */
    private fun <T : Activity> opened(from: Activity, cls: Class<T>): T {
        // Reads from the shadow's queue of started activities, so each call takes one intent and
        // the next call sees the following one.
        val intent: Intent = shadowOf(from).nextStartedActivity
        assertEquals(cls.name, intent.component?.className)
        // setup() takes the activity through create, start and resume and makes it visible, so its
        // views are ready for clicks.
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    /**
     * Reads the adapter's backing list rather than the views, so every loaded title counts,
     * whether or not it has been laid out.
     */
    private fun titles(channel: ChannelActivity) =
        (channel.binding.songListView.adapter as SongAdapter).mItemList.map { it.title() }

    /**
     * Robolectric does not lay views out by itself. Measuring and laying out at 720x1280 creates
     * the rows, scrolling to the last item and laying out again brings that row on screen, and
     * that is how the list's end is reached.
     */
    private fun reachEnd(channel: ChannelActivity) = channel.binding.songListView.run {
        measure(720, 1280)
        layout(0, 0, 720, 1280)
        scrollToPosition(adapter!!.itemCount - 1)
        measure(720, 1280)
        layout(0, 0, 720, 1280)
    }

    @Test
    fun channelPagesAndFollowing() {
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        ChannelActivity.start(home, URL, NAME)
        val channel = opened(home, ChannelActivity::class.java)
        assertEquals(NAME, channel.binding.channelActChannelName.text.toString())
        val firstPage = listOf("Monsoon Morning Raga", "Sitar by the River", "Love Song for Rain",
            "Temple Bells at Dusk", "Saregama Evening Melody")
        // The first page has five songs; the test waits for them, then checks their order.
        until("first page") { titles(channel).size >= 5 }
        assertEquals(firstPage, titles(channel).take(5))

        reachEnd(channel)
        // The second page holds exactly one song, so the list grows from 5 to 6.
        until("next page") { titles(channel).size == 6 }
        assertEquals("Flute of the Hills", titles(channel)[5])
        // The next page was the last: reaching the end again adds nothing.
        reachEnd(channel)
        // Here no change is expected, so there is nothing to wait for. Sleeping and then idling
        // gives any background page load time to post before the count is checked again.
        Thread.sleep(500)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(6, titles(channel).size)
        // A song opens the play-or-queue dialog.
        channel.binding.songListView.getChildAt(0).performClick()
        // Dialogs are added as children of baseRootView, so finding icAddToQueue under any of
        // those children shows that the play-or-queue dialog opened.
        assertTrue((0 until channel.baseRootView.childCount).any {
            channel.baseRootView.getChildAt(it).findViewById<View>(R.id.icAddToQueue) != null
        })
        // Its menu adds it to a playlist or opens the download screen with its id.
        ItemSongBinding.bind(channel.binding.songListView.getChildAt(0)).icMenu.performClick()
        // The row's menu button opened a PopupMenu, which ShadowPopupMenu keeps as the latest. The
        // test calls its listener directly with the chosen item instead of tapping a menu entry.
        val menu = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.findItem(R.id.addToPlaylist))
        // The add-to-playlist dialog also goes under baseRootView, and buttonAddNewPlaylist shows
        // that it is there.
        assertTrue(channel.baseRootView.findViewById<View>(R.id.buttonAddNewPlaylist) != null)
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.findItem(R.id.download))
        val download = shadowOf(channel).nextStartedActivity
        assertEquals(DownloadSongActivity::class.java.name, download.component?.className)
        // The download screen gets the song ids as a string list under this extra key; here it
        // holds only the first row's id.
        assertEquals(arrayListOf("Lm3kQp8ZrT1"), download.getStringArrayListExtra("download.in.id.list.key"))

        val follow = channel.binding.channelActFollowButton
        // The button starts as "follow"; after a click the test polls until its text turns to
        // "unfollow".
        assertEquals(channel.getString(R.string.follow), follow.text.toString())
        follow.performClick()
        until("followed") { follow.text.toString() == channel.getString(R.string.unfollow) }

        // A new home screen loads the stored follows, so it lists one channel and its section
        // title shows "(1)".
        val home2 = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        until("home channels") { home2.subscribedChannelsAdapter.itemCount == 1 }
        assertEquals(NAME, home2.subscribedChannelsAdapter.mItemList[0].channelName)
        assertEquals("${home2.getString(R.string.subscribed_channel)} (1)", home2.binding.channelTitleLabel.text.toString())

        home2.binding.showAllChannelButton.performClick()
        val followed = opened(home2, SubscribedChannelActivity::class.java)
        // The followed list loads on its own, so the test waits for one item and then lays the
        // list out so that row 0 exists to be clicked.
        until("followed list") { followed.binding.channelListView.adapter!!.itemCount == 1 }
        followed.binding.channelListView.run {
            measure(720, 1280)
            layout(0, 0, 720, 1280)
            getChildAt(0).performClick()
        }
        val reopened = opened(followed, ChannelActivity::class.java)
        assertEquals(NAME, reopened.binding.channelActChannelName.text.toString())
        // The reopened channel screen reads the follow state again, and its button shows
        // "unfollow" only once that read is done.
        until("following state read") { reopened.binding.channelActFollowButton.text.toString() == channel.getString(R.string.unfollow) }

        reopened.binding.channelActFollowButton.performClick()
        until("unfollowed") { reopened.binding.channelActFollowButton.text.toString() == channel.getString(R.string.follow) }
        val followedAgain = Robolectric.buildActivity(SubscribedChannelActivity::class.java).setup().get()
        // The followed screen puts the count in its title, so a title ending in "(0)" shows that
        // the list was read after the unfollow.
        until("list read") { followedAgain.baseBinding.titleText.text.toString().endsWith("(0)") }
        assertTrue(followedAgain.binding.channelListView.adapter!!.itemCount == 0)
    }
}
