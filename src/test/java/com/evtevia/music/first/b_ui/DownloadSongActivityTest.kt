/*
 * Drives DownloadSongActivity the way a song menu opens it, against StandInServer, and then runs
 * the DownloadService that it requests. Each download passes through the ad and review gates,
 * which AdConfig flags and ReviewManagerFactory.testReviewSucceeds steer. When a song is saved,
 * AdPrefs.downloadCount goes up, and the test uses that count as its signal that the service has
 * finished. Shared state is reset around each test: the AdPrefs singleton and the storage
 * permission before, and the ad flags, the review flag and the music folder after.
 * ScannedMediaStore answers MediaStore queries with the files that were broadcast for scanning, so
 * the downloaded list on home can be checked.
 */
package com.evtevia.music.first.b_ui

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import app.ui.binding.ItemSongForDownloadBinding
import app.ui.binding.LayoutNoticeDialogBinding
import com.evtevia.music.first.R
import com.evtevia.music.first.adapter.DownloadSongAdapter
import com.evtevia.music.first.download_manager.DownloadService
import com.evtevia.music.first.tools.MusicStorage
import com.google.android.play.core.review.ReviewManagerFactory
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import config.AdConfig
import settings.AdPrefs
import standin.StandInServer
import java.io.File
import java.net.URL

/**
 * Downloading songs as MP3 from the download screen, through the stand-in server.
 */
@RunWith(RobolectricTestRunner::class)
class DownloadSongActivityTest {
    /**
     * Starts the server once, before any test in this class runs.
     */
    companion object {
        @BeforeClass @JvmStatic fun server() = StandInServer.ensureRunning()
    }

    /** The device's media store as the scanner fills it: every file the app asked it to scan. */
    class ScannedMediaStore : ContentProvider() {
        override fun onCreate() = true
        /**
         * Each ACTION_MEDIA_SCANNER_SCAN_FILE broadcast becomes one row, whose values follow the
         * order the caller's projection is expected to have. For example, /Music/Lantern Walk.mp3
         * gives ("/Music/Lantern Walk.mp3", "Lantern Walk", 3000, "").
         */
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
            MatrixCursor(p).apply {
                shadowOf(RuntimeEnvironment.getApplication()).broadcastIntents
                    .filter { it.action == Intent.ACTION_MEDIA_SCANNER_SCAN_FILE }
                    .forEach { val f = File(it.data!!.path!!); addRow(arrayOf(f.path, f.nameWithoutExtension, 3000L, "")) }
            }
        /**
         * The other provider operations do nothing and return null or 0.
         */
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    private val app: Application = RuntimeEnvironment.getApplication()

    @Before
    fun freshPrefs() {
        // AdPrefs keeps the preferences of the first application it saw; each test starts from none.
        AdPrefs::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        // Every test starts with write permission to external storage already granted, so none of
        // them goes through a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    /**
     * Puts back what the tests change: the review result fails again, both ad flows are on, and
     * the music folder is emptied.
     */
    @After
    fun noReview() {
        ReviewManagerFactory.testReviewSucceeds = false
        AdConfig.getInstance().apply { rewardEnabled = true; appLovinEnabled = true }
        // the downloaded list is the folder itself: leave it empty for the next test class
        File(MusicStorage.ensureMusicFolder()).listFiles()?.forEach { it.delete() }
    }

    /**
     * Polls for up to 60 seconds, idling the main looper every 20 ms, and fails through the
     * assertion once the deadline has passed.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 60_000
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** Opens the screen the way a song menu does, and waits for its list. */
    private fun open(vararg ids: String): DownloadSongActivity {
        // A bare Activity acts as the caller. start() records the intent on that activity's
        // shadow, and the screen is then built from that intent.
        val menuScreen = Robolectric.buildActivity(Activity::class.java).create().get()
        DownloadSongActivity.start(menuScreen, arrayListOf(*ids))
        val activity = Robolectric.buildActivity(DownloadSongActivity::class.java, shadowOf(menuScreen).nextStartedActivity)
            .setup().get()
        val list = activity.binding.downloadDetailsListView
        // Song details load in the background, so the test waits until there is one row for each
        // id it passed.
        waitFor { list.adapter!!.itemCount == ids.size }
        // The list gets a layout pass so that getChildAt(0) returns a bound row.
        list.measure(0, 0)
        list.layout(0, 0, 720, 1280)
        return activity
    }

    /**
     * single() fails if there is no notice dialog among baseRootView's children, or more than one.
     */
    private fun noticeText(activity: DownloadSongActivity) = (0 until activity.baseRootView.childCount)
        .map { activity.baseRootView.getChildAt(it) }.single { it.findViewById<View>(R.id.blackView) != null }
        .let { LayoutNoticeDialogBinding.bind(it) }

    /** The DownloadService that the screen asked for, run to the end of its downloads. */
    private fun runDownloadService(count: Int) {
        // nextStartedService takes one queued intent. Robolectric does not run services by itself,
        // so the test builds DownloadService from that intent and calls onStartCommand once, with
        // flags 0 and startId 1. It then waits until AdPrefs has counted `count` saved songs.
        var started: Intent? = null
        waitFor { shadowOf(app).nextStartedService?.also { started = it } != null }
        assertEquals(DownloadService::class.java.name, started!!.component!!.className)
        Robolectric.buildService(DownloadService::class.java, started).create().startCommand(0, 1)
        waitFor { AdPrefs.getInstance().downloadCount == count }
    }

    @Test
    fun downloadsTheSelectedSongsAndHomeCountsThem() {
        val activity = open("Hb1Nj6Mk2Lo", "Zc4Xv7Bn0Ma")
        val adapter = activity.binding.downloadDetailsListView.adapter as DownloadSongAdapter
        val row = ItemSongForDownloadBinding.bind(activity.binding.downloadDetailsListView.getChildAt(0))
        assertEquals("Love in the Harbor", row.songTile.text.toString())
        val urls = adapter.mItemList.map { it.url }
        // Reads each served file directly, so its size and bytes can be compared with the label
        // and the saved file.
        val served = urls.map { URL(it).readBytes() }
        // The label shows the size in MB to two decimals: 3,145,728 bytes / 1024 / 1024 = "3.00
        // MB".
        assertEquals("%.2f MB".format(served[0].size / 1024f / 1024f), row.contentSizeLabel.text.toString())

        // Clicking one row selects it and the button shows "(1)"; check-all then selects both rows
        // and it shows "(2)".
        row.root.performClick()
        assertEquals("${activity.getString(R.string.download)} (1)", activity.binding.downloadButton.text.toString())
        activity.binding.checkAllButton.performClick()
        assertEquals("${activity.getString(R.string.download)} (2)", activity.binding.downloadButton.text.toString())

        // The rewarded ad and the interstitial answer "no fill", so the download goes on.
        activity.binding.downloadButton.performClick()
        waitFor { activity.baseRootView.findViewById<View>(R.id.blackView) != null }
        assertEquals(activity.getString(R.string.see_download_progress_in_notification_bar),
            noticeText(activity).contentString.text.toString())
        // Before each test AdPrefs starts with no stored count, so saving two songs brings the
        // count to 2.
        runDownloadService(2)

        // Each saved file is found by its song title and must match the bytes the server sent,
        // byte for byte.
        for ((title, bytes) in listOf("Love in the Harbor", "Lantern Walk").zip(served)) {
            assertArrayEquals(bytes, File(MusicStorage.findSongFile(title)).readBytes())
        }
        // The provider is registered before home is built, so home's MediaStore query returns the
        // two scanned files.
        Robolectric.setupContentProvider(ScannedMediaStore::class.java, MediaStore.AUTHORITY)
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor { home.binding.downloadedTitle.text.toString() == "${home.getString(R.string.downloaded)} (2)" }
        // Each row plays from its file.
        assertEquals(listOf("Love in the Harbor", "Lantern Walk").map { MusicStorage.findSongFile(it) }.toSet(),
            home.downloadedSongsAdapter.mItemList.map { it.song().path }.toSet())
    }

    @Test
    fun withAnAdFlowOffTheDownloadStillStarts() {
        // Rewarded ad off: the interstitial's action downloads; both off: the download starts at once.
        for (appLovin in listOf(true, false)) {
            // rewardEnabled is off in both rounds, and the second round also turns off
            // appLovinEnabled. Each round opens a new screen and expects a DownloadService intent.
            AdConfig.getInstance().apply { rewardEnabled = false; appLovinEnabled = appLovin }
            val activity = open("Qs3Dw8Fe5Rg")
            activity.binding.checkAllButton.performClick()
            activity.binding.downloadButton.performClick()
            var started: Intent? = null
            waitFor { shadowOf(app).nextStartedService?.also { started = it } != null }
            assertEquals(DownloadService::class.java.name, started!!.component!!.className)
        }
    }

    @Test
    fun anEmptySelectionIsRefused() {
        // Built without an intent, the screen has no songs, so clicking download shows the
        // selection toast and starts no service.
        val activity = Robolectric.buildActivity(DownloadSongActivity::class.java).setup().get()
        activity.binding.downloadButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(activity.getString(R.string.please_select_song_to_download), ShadowToast.getTextOfLatestToast())
        assertEquals(null, shadowOf(app).nextStartedService)
    }

    @Test
    fun afterFiveDownloadsAReviewUnlocksTheDownload() {
        // Five stored downloads make this screen ask for a review before downloading.
        repeat(5) { AdPrefs.getInstance().onDownloaded() }
        ReviewManagerFactory.testReviewSucceeds = true
        val activity = open("Qs3Dw8Fe5Rg")
        activity.binding.checkAllButton.performClick()
        activity.binding.downloadButton.performClick()
        waitFor { activity.baseRootView.findViewById<View>(R.id.blackView) != null }
        val notice = noticeText(activity)
        assertEquals(activity.getString(R.string.please_write_review_to_active_this_feature), notice.contentString.text.toString())
        // OK starts the review, which succeeds here. The download then runs, the count reaches 6
        // and AdPrefs records the review.
        notice.buttonOk.performClick()
        runDownloadService(6)
        assertTrue(AdPrefs.getInstance().isReviewed)
        assertTrue(MusicStorage.findSongFile("Paper Boats").isNotEmpty())
    }
}
