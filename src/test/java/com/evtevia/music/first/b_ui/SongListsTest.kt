/*
 * Drives two list screens end to end under Robolectric. The history screen is filled through the
 * extractor's history store. The device and downloaded screens read a content provider registered
 * under the media store authority, plus files written into the music folder. Each test builds the
 * home activity, waits for its counts to load, clicks a show-all button, and builds the activity
 * that click started from the recorded intent. Loading finishes asynchronously, so every check
 * polls with waitUntil.
 */
package com.evtevia.music.first.b_ui

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.PopupMenu
import com.evtevia.music.first.R
import com.evtevia.music.first.adapter.SongAdapter
import com.evtevia.music.first.tools.MusicStorage
import com.evtevia.music.first.ui_base.BaseActivity
import com.pelvelor.sekkonds.tube.extractor.video_extractor.VideoExtractor
import kotlinx.coroutines.runBlocking
import model.Song
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPopupMenu
import java.io.File

/**
 * The history screen and the device/downloaded songs screen, opened from home's show-all buttons.
 */
@RunWith(RobolectricTestRunner::class)
class SongListsTest {
    /**
     * The Robolectric application; its shadow records started activities, which startedFrom and
     * the ChannelActivity check take off one at a time.
     */
    private val app = RuntimeEnvironment.getApplication()

    /** The media store's audio rows; each row: path, title, duration in ms, artist. */
    class MediaRows : ContentProvider() {
        override fun onCreate() = true
        // Ignores uri, selection, args and sort, so every media store query the app makes gets the
        // same rows. Columns follow the projection when given, else the four default columns, and
        // a key a row lacks becomes null in the cursor.
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor {
            val columns = projection ?: arrayOf(MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.ARTIST)
            return MatrixCursor(columns).apply {
                rows.forEach { row -> addRow(columns.map { row[it] }) }
            }
        }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0

        companion object {
            /**
             * Shared by every provider instance and set before Robolectric.setupContentProvider,
             * so the first query already sees the rows.
             */
            var rows = listOf<Map<String, Any>>()
        }
    }

    /** The download folder outlives the test; later tests count its files. */
    @After
    fun emptyDownloadFolder() {
        // listFiles returns null when the path is not a readable directory, and the safe call then
        // skips the deletion.
        File(MusicStorage.ensureMusicFolder()).listFiles()?.forEach { it.delete() }
    }

    /**
     * Polls done every 20 ms for up to 20 seconds, running queued main-looper tasks between checks
     * so results posted back to the main thread reach the views; the assertion fails with "timed
     * out" once the deadline passes.
     */
    private fun waitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    private fun BaseActivity<*>.title() = baseBinding.titleText.text.toString()

    private fun SongAdapter.titles() = (0 until itemCount).map { mItemList[it].title() }

    private fun menuOf(adapter: SongAdapter, activity: Activity, song: Song): PopupMenu {
        // Opens the row's menu as a tap would, anchored on the window's decor view; the !! fails
        // at once if the adapter has no menu handler. Returns the popup Robolectric saw shown
        // last.
        adapter.onClickMenu!!.invoke(activity.window.decorView, song)
        return ShadowPopupMenu.getLatestPopupMenu()
    }

    /**
     * Calls the popup's item listener directly with the item of that id, without showing or
     * touching the menu.
     */
    private fun PopupMenu.click(id: Int) = shadowOf(this).onMenuItemClickListener.onMenuItemClick(menu.findItem(id))

    /**
     * Takes the next intent the application started, removing it from the shadow's queue, and
     * builds that activity with it so its extras reach the screen.
     */
    private fun <T : Activity> startedFrom(cls: Class<T>): T =
        Robolectric.buildActivity(cls, shadowOf(app).nextStartedActivity).setup().get()

    @Test
    fun historyNewestFirstRemoveOneAndClearAll() = runBlocking {
        val online = Song("aaaaaaaaaaa", "https://www.youtube.com/watch?v=aaaaaaaaaaa", "Online", "215", "/channel/ca", "Channel A", "10", "1 day ago")
        val local = Song("/sdcard/Music/local.mp3", "/sdcard/Music/local.mp3", "Local", "100", "", "Artist", "", "")
        val extractor = VideoExtractor.get()
        // As the player records a played song: online, local, then online again.
        for (song in listOf(online, local, online)) {
            extractor.saveStreamData(app, song)
            extractor.addToPlayHistory(app, song.tubeId)
        }

        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Online was recorded twice, yet the label counts 2 and the list below puts Online first:
        // a repeat play moves the song to the front without adding a second row.
        waitUntil { home.binding.historyTitleLabel.text.toString() == "History (2)" }
        home.binding.showAllHistoryButton.performClick()
        val screen = startedFrom(HistorySongActivity::class.java)
        val adapter = screen.binding.songListView.adapter as SongAdapter
        waitUntil { adapter.itemCount == 2 }
        assertEquals(listOf("Online", "Local"), adapter.titles())
        assertEquals("History (2)", screen.title())
        assertEquals(View.GONE, screen.binding.bannerContainer.visibility)

        // Channel and download only for the online song.
        assertTrue(menuOf(adapter, screen, online).menu.findItem(R.id.gotoChannel).isVisible)
        assertFalse(menuOf(adapter, screen, local).menu.findItem(R.id.download).isVisible)
        menuOf(adapter, screen, online).click(R.id.gotoChannel)
        assertEquals(ChannelActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)

        // The adapter drops the row at once while the store write finishes later, so the store is
        // polled; the nested runBlocking is needed because getAllHistoryData suspends.
        menuOf(adapter, screen, local).click(R.id.removeFromHistory)
        assertEquals(listOf("Online"), adapter.titles())
        waitUntil { runBlocking { extractor.getAllHistoryData(app) } == listOf(online) }

        // The top bar's right button opens a popup whose clearHistory item empties the store and
        // finishes the screen.
        screen.baseBinding.rightButton.performClick()
        ShadowPopupMenu.getLatestPopupMenu().click(R.id.clearHistory)
        waitUntil { screen.isFinishing }
        assertTrue(extractor.getAllHistoryData(app).isEmpty())
    }

    @Test
    fun deviceSongsFromMediaStoreDownloadedFromTheFolder() {
        // Listed.mp3 is both in the folder and in the media rows, other.mp3 only in the media
        // rows, New song.mp3 only in the folder, so each screen counts 2 but lists a different
        // pair.
        val folder = MusicStorage.ensureMusicFolder()
        File(folder, "Listed.mp3").writeText("x")
        File(folder, "New song.mp3").writeText("x")
        MediaRows.rows = listOf(
            mapOf(MediaStore.Audio.Media.DATA to "$folder/Listed.mp3", MediaStore.Audio.Media.TITLE to "Listed title",
                MediaStore.Audio.Media.DURATION to 61_000L, MediaStore.Audio.Media.ARTIST to "Artist"),
            mapOf(MediaStore.Audio.Media.DATA to "/sdcard/Music/other.mp3", MediaStore.Audio.Media.TITLE to "Other",
                MediaStore.Audio.Media.DURATION to 5_000L, MediaStore.Audio.Media.ARTIST to "Artist")
        )
        Robolectric.setupContentProvider(MediaRows::class.java, MediaStore.AUTHORITY)

        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitUntil { home.binding.downloadedTitle.text.toString() == "Downloaded (2)" }
        assertEquals("Songs on device (2)", home.binding.deviceTitleLabel.text.toString())

        home.binding.showAllDeviceSongButton.performClick()
        val device = startedFrom(AllDeviceSongsActivity::class.java)
        val deviceAdapter = device.binding.recyclerView.adapter as SongAdapter
        waitUntil { deviceAdapter.itemCount == 2 }
        assertEquals(listOf("Listed title", "Other"), deviceAdapter.titles())
        assertEquals("Songs on device (2)", device.title())
        // The row's 61_000 ms duration is shown as whole seconds: 61_000 / 1000 = "61".
        assertEquals("61", deviceAdapter.mItemList[0].song().duration)

        home.binding.showAllDownloadedSongButton.performClick()
        // The same activity class serves both lists; this is the downloaded button's intent, since
        // startedFrom already removed the earlier one.
        val downloaded = startedFrom(AllDeviceSongsActivity::class.java)
        val downloadedAdapter = downloaded.binding.recyclerView.adapter as SongAdapter
        waitUntil { downloadedAdapter.itemCount == 2 }
        // New song has no media row, so its title is the file name without the extension;
        // comparing as sets leaves the order open.
        assertEquals(setOf("Listed title", "New song"), downloadedAdapter.titles().toSet())
        assertEquals("Downloaded (2)", downloaded.title())
    }
}
