/*
 * Checks app start and the home screen's counts under Robolectric against process-wide stores.
 * StandInServer.ensureRunning is called once for the class. Each test fills the extractor's stores
 * directly, follows the launcher activity to the activity it starts, and polls the main looper
 * until the labels fill. Expected values are read back from the stores rather than fixed.
 * clearStores then removes playlists, history and the followed channel.
 */
package com.evtevia.music.first.b_ui

import android.app.AlarmManager
import android.content.Intent
import android.os.Looper
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.evtevia.music.first.R
import com.pelvelor.sekkonds.tube.extractor.data_base_helper.StreamDataHelper
import com.pelvelor.sekkonds.tube.extractor.video_extractor.VideoExtractor
import kotlinx.coroutines.runBlocking
import model.Song
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
class StartTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() = StandInServer.ensureRunning()
    }

    private val app = RuntimeEnvironment.getApplication()
    private val extractor = VideoExtractor.get()

    /**
     * Runs queued main-looper tasks, then sleeps 20 ms, until the condition holds; after 20
     * seconds check throws IllegalStateException with "timed out".
     */
    private fun idleUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** The stores outlive a test in this JVM: leave them as other tests expect them. */
    @After
    fun clearStores() = runBlocking {
        // Deletes every stored playlist, not only this class's, then all play history and the one
        // channel the first test follows.
        extractor.getAllPlaylist(app).forEach { extractor.deletePlaylist(app, it.id.toString()) }
        extractor.clearPlayHistory(app)
        extractor.unfollowChannel(app, "/channel/c", "Channel")
    }

    /** The launcher activity, followed to the screen it opens. */
    private fun openHome(): MainActivity {
        Robolectric.buildActivity(FirstActivity::class.java).setup()
        var next: Intent? = null
        // The predicate both keeps the started intent in next and reports whether one arrived;
        // nextStartedActivity removes what it returns, so it must be kept here.
        idleUntil { shadowOf(app).nextStartedActivity?.also { next = it } != null }
        assertEquals(MainActivity::class.java.name, next!!.component!!.className)
        // Building MainActivity with the captured intent hands it whatever extras the launcher
        // passed.
        return Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
    }

    /**
     * The string resource plus the count in brackets: a resource reading History with count 3
     * gives "History (3)".
     */
    private fun title(name: Int, count: Int) = app.getString(name) + " ($count)"

    // The databases are process-wide singletons, so every count is read back from the stores.
    @Test
    fun startOpensHomeWithStoredCounts() {
        val stored = runBlocking {
            repeat(12) { extractor.createPlaylist(app, "List $it") }
            val song = Song("sssssssssss", "https://www.youtube.com/watch?v=sssssssssss", "Song", "215", "/channel/c", "Channel", "10", "1 day ago")
            extractor.saveStreamData(app, song)
            StreamDataHelper.getInstance().saveVideoTimestamp(app, song.tubeId)
            extractor.followChannel(app, "/channel/c", "Channel")
            // Sizes are read after the writes, so rows other tests left behind count as well.
            listOf(extractor.getAllPlaylist(app).size, extractor.getAllHistoryData(app).size, extractor.getAllFollowingChannel(app)!!.size)
        }
        val home = openHome()
        // Waits until the label ends with a bracket, the form title() builds, before comparing any
        // label.
        idleUntil { home.binding.playlistTitleLabel.text.endsWith(")") }
        assertEquals(title(R.string.play_list, stored[0]), home.binding.playlistTitleLabel.text)
        assertEquals(title(R.string.history, stored[1]), home.binding.historyTitleLabel.text)
        assertEquals(title(R.string.subscribed_channel, stored[2]), home.binding.channelTitleLabel.text)
        assertEquals(title(R.string.device, 0), home.binding.deviceTitleLabel.text)
        assertEquals(title(R.string.downloaded, 0), home.binding.downloadedTitle.text)
        // at most 10 playlists, newest first
        assertEquals(listOf("List 11", "List 10"), home.playlistDetailAdapter.mItemList.take(2).map { it.playlistName })
        // Twelve playlists were created, so the cap, not the store size, sets this count.
        assertEquals(10, home.playlistDetailAdapter.itemCount)
        assertEquals(stored[1], home.historySongsAdapter.itemCount)
        assertEquals(stored[2], home.subscribedChannelsAdapter.itemCount)
        assertFalse(home.binding.swipeLayout.isRefreshing)
    }

    @Test
    fun applicationRegistersHeadsetReceiverAndDailyAlarm() {
        assertTrue(shadowOf(app).registeredReceivers.any { it.intentFilter.hasAction(Intent.ACTION_HEADSET_PLUG) })
        val alarm = shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms.single()
        // The one alarm registered at start repeats every 30 × 60 × 1000 = 1,800,000 ms.
        assertEquals(30 * 60 * 1000L, alarm.interval)
    }

    @Test
    @Config(qualifiers = "ja-rJP")
    fun listedCountryStaysOnSplash() {
        val splash = Robolectric.buildActivity(FirstActivity::class.java).setup().get()
        // Waits 1.5 seconds of real time and then runs pending main-looper tasks; with the ja-rJP
        // qualifiers the splash must have started nothing and still be open.
        Thread.sleep(1500)
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(shadowOf(app).nextStartedActivity)
        assertFalse(splash.isFinishing)
    }

    @Test
    fun pullToRefreshShowsNewData() {
        val home = openHome()
        idleUntil { home.binding.playlistTitleLabel.text.endsWith(")") }
        // The count is read after the new playlist exists, so the refreshed label has to include
        // it.
        val count = runBlocking { extractor.createPlaylist(app, "New"); extractor.getAllPlaylist(app).size }
        // SwipeRefreshLayout keeps its listener in the private field mListener; reflection fetches
        // it so onRefresh can be called without a touch gesture.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(home.binding.swipeLayout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        idleUntil { home.binding.playlistTitleLabel.text == title(R.string.play_list, count) }
        // Newest first puts the just-created playlist at the front.
        assertEquals("New", home.playlistDetailAdapter.mItemList[0].playlistName)
    }
}
