/*
 * Exercises playlists through the UI, with the playlist store read and written through
 * VideoExtractor from runBlocking. The store outlives activities and tests, so every playlist is
 * deleted before and after each test. One test creates a playlist from a channel song's menu, then
 * toggles the song in and out through the add-to-playlist dialog. The other builds a playlist
 * straight in the store, then uses home and the details screen to play it, remove a song, rename
 * it, download it and delete it. Dialogs are found among baseRootView's children, and asynchronous
 * results are awaited by polling the main looper.
 */
package com.evtevia.music.first.b_ui

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.AddToPlaylistDialogBinding
import app.ui.binding.DialogInputTextBinding
import app.ui.binding.ItemLargePlaylistBinding
import app.ui.binding.ItemMiniPlaylistBinding
import app.ui.binding.ItemSongBinding
import com.evtevia.music.first.R
import com.evtevia.music.first.music_player.PlayMusicService
import com.evtevia.music.first.ui_base.BaseActivity
import com.pelvelor.sekkonds.tube.extractor.video_extractor.VideoExtractor
import kotlinx.coroutines.runBlocking
import model.Song
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowToast
import standin.StandInServer

/** Playlists: created from a song menu, the add-to-playlist dialog, home's section and the details screen. */
@RunWith(RobolectricTestRunner::class)
class PlaylistsTest {
    /**
     * Starts the server once for the class; the channel screen and the stream lookups read from
     * it.
     */
    companion object {
        @BeforeClass @JvmStatic
        fun startStandIn() = StandInServer.ensureRunning()
    }

    /**
     * The playlist store is shared by every screen and by both tests.
     */
    private val extractor = VideoExtractor.get()

    /**
     * Runs both before and after each test, so each test starts with no playlists and leaves none
     * behind. runBlocking makes the store calls finish on the test thread.
     */
    @Before @After
    fun noPlaylists() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        extractor.getAllPlaylist(context).forEach { extractor.deletePlaylist(context, it.id.toString()) }
    }

    /**
     * Allows up to 400 rounds of idling the main looper followed by a 25 ms sleep.
     */
    private fun waitFor(what: String, check: () -> Boolean) {
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idle()
            if (check()) return
            Thread.sleep(25)
        }
        throw AssertionError("timed out: $what")
    }

    /**
     * Lays the list out again on every round, because rows come in after a background load. The
     * index counts laid-out child views, not adapter positions.
     */
    private fun RecyclerView.row(i: Int): View {
        waitFor("row $i") { measure(720, 1280); layout(0, 0, 720, 1280); childCount > i }
        return getChildAt(i)
    }

    /**
     * Returns the first child of baseRootView that holds the given view id, or null when no such
     * dialog is shown.
     */
    private fun dialog(activity: BaseActivity<*>, id: Int): View? =
        (0 until activity.baseRootView.childCount).map { activity.baseRootView.getChildAt(it) }
            .firstOrNull { it.findViewById<View>(id) != null }

    /**
     * Calls the listener of the most recently shown popup directly with the item that has this id.
     */
    private fun clickMenu(id: Int) {
        val menu = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.findItem(id))
    }

    /**
     * Returns the controller rather than the activity, so the test can pause and resume home to
     * make it reload.
     */
    private fun home() = Robolectric.buildActivity(MainActivity::class.java).setup()

    private fun homeRow(main: MainActivity): ItemLargePlaylistBinding {
        waitFor("home playlist") { main.playlistDetailAdapter.itemCount > 0 }
        return ItemLargePlaylistBinding.bind(main.binding.playlistListView.row(0))
    }

    @Test
    fun createFromSongMenuThenDialogMarksAndTogglesTheSong() {
        // The channel screen is opened straight from the intent extras it reads: a path and a
        // display name.
        val channel = Robolectric.buildActivity(
            ChannelActivity::class.java,
            android.content.Intent().putExtra("channel.url", "/channel/UCk7Hp1Js9Qe4Rb6Nm2Vf8Gh")
                .putExtra("channel.name", "Harbor Lights Band")
        ).setup().get()
        val songs = channel.binding.songListView
        val songView = songs.row(0)
        ItemSongBinding.bind(songView).icMenu.performClick()
        clickMenu(R.id.addToPlaylist)
        val picker = AddToPlaylistDialogBinding.bind(dialog(channel, R.id.playlistRecycler)!!)
        // The store is empty, so the dialog shows its no-items text once loading is done.
        waitFor("no playlists") { picker.textNoItems.visibility == View.VISIBLE }
        picker.buttonAddNewPlaylist.performClick()
        val input = DialogInputTextBinding.bind(dialog(channel, R.id.editText)!!)
        // An empty title is refused with a toast and creates nothing.
        input.buttonOk.performClick()
        assertEquals(channel.getString(R.string.title_is_not_empty), ShadowToast.getTextOfLatestToast())
        input.editText.setText("Chill")
        input.buttonOk.performClick()
        // Once saved, the playlist is created with the song in it and a toast names the playlist.
        waitFor("toast") { ShadowToast.getTextOfLatestToast() == "Added to playlist Chill" }

        // A fresh home lists the new playlist with its song count.
        val row = homeRow(home().get())
        assertEquals("Chill", row.playlistSongTitle.text.toString())
        assertEquals("1 songs", row.subTitle.text.toString())

        // The dialog marks the playlist; a tap removes the song, another adds it back.
        channel.showAddToPlaylistDialog(runBlocking { extractor.getStreamById(channel, "Hb1Nj6Mk2Lo")!! })
        val again = AddToPlaylistDialogBinding.bind(dialog(channel, R.id.playlistRecycler)!!)
        val mini = ItemMiniPlaylistBinding.bind(again.playlistRecycler.row(0))
        // A selected checkbox marks a playlist that already holds the song.
        assertTrue(mini.checkBox.isSelected)
        // single() also checks that exactly one playlist exists.
        val id = runBlocking { extractor.getAllPlaylist(channel) }.single().id.toString()
        mini.root.performClick()
        // Removal is stored asynchronously, so the test polls the store before checking that the
        // checkbox is cleared.
        waitFor("removed") { runBlocking { extractor.getAllItemInPlaylist(channel, id) }.isEmpty() }
        assertFalse(mini.checkBox.isSelected)
        mini.root.performClick()
        waitFor("added back") { runBlocking { extractor.getAllItemInPlaylist(channel, id) }.size == 1 }
    }

    @Test
    fun detailsFromHomeRemoveRenameAndDelete() {
        val a = Song("Qs3Dw8Fe5Rg", "https://www.youtube.com/watch?v=Qs3Dw8Fe5Rg", "Paper Boats", "199", "/channel/x", "Band", "", "")
        val b = Song("Kp2Lo5Ij8Uh", "https://www.youtube.com/watch?v=Kp2Lo5Ij8Uh", "Salt Wind", "188", "/channel/x", "Band", "", "")
        val homeController = home()
        val main = homeController.get()
        // Home reports "(0)" once its empty playlist section has loaded.
        waitFor("home loaded") { main.binding.playlistTitleLabel.text.toString() == main.getString(R.string.play_list) + " (0)" }
        runBlocking {
            // The songs are saved first, then a playlist named "Road" is created with both, all
            // outside the UI.
            extractor.saveStreamDetailsList(main, arrayListOf(a, b))
            extractor.addStreamsToNewPlaylist(main, "Road", arrayListOf(a, b))
        }
        // Pausing and resuming home makes it load the store again and show the new playlist.
        homeController.pause().resume()
        val row = homeRow(main)
        assertEquals(main.getString(R.string.play_list) + " (1)", main.binding.playlistTitleLabel.text.toString())
        row.buttonPlayAll.performClick()
        // Play all on the home row starts PlayMusicService.
        waitFor("home play all") { shadowOf(main.application).nextStartedService?.component?.className == PlayMusicService::class.java.name }
        // Clicking the row itself starts PlaylistDetailsActivity, which is then built from that
        // intent.
        row.root.performClick()

        val details = Robolectric.buildActivity(PlaylistDetailsActivity::class.java, shadowOf(main).nextStartedActivity)
            .setup().get()
        val list = details.binding.songListView
        assertEquals("Road", details.binding.labelPlaylistName.text.toString())
        waitFor("two songs") { details.binding.labelCount.text.toString() == "2 songs" }
        details.binding.playAll.performClick()
        assertEquals(PlayMusicService::class.java.name, shadowOf(details.application).nextStartedService.component?.className)

        ItemSongBinding.bind(list.row(0)).icMenu.performClick()
        // Row 0 holds the first song, a, so only b's path remains in the store afterwards.
        clickMenu(R.id.removeItemFromPlaylist)
        waitFor("one song") { details.binding.labelCount.text.toString() == "1 songs" }
        val id = details.playlistId
        assertEquals(listOf(b.path), runBlocking { extractor.getAllItemInPlaylist(details, id) }.map { it.path })

        details.binding.menuButton.performClick()
        clickMenu(R.id.editPlaylistName)
        val input = DialogInputTextBinding.bind(dialog(details, R.id.editText)!!)
        // The rename dialog opens filled with the current name.
        assertEquals("Road", input.editText.text.toString())
        input.editText.setText("Coast")
        input.buttonOk.performClick()
        // The label changes at once, while the stored name is awaited by polling.
        assertEquals("Coast", details.binding.labelPlaylistName.text.toString())
        waitFor("renamed") { runBlocking { extractor.getAllPlaylist(details) }.single().playlistName == "Coast" }

        details.binding.menuButton.performClick()
        clickMenu(R.id.downloadPlaylist)
        // Downloading the playlist passes the ids of its remaining songs, here only b.
        assertEquals(arrayListOf(b.id), shadowOf(details).nextStartedActivity.getStringArrayListExtra("download.in.id.list.key"))

        details.binding.menuButton.performClick()
        // Deleting the playlist empties the store and closes the details screen, and home shows no
        // playlists after it reloads.
        clickMenu(R.id.deletePlaylist)
        waitFor("closed") { details.isFinishing }
        assertTrue(runBlocking { extractor.getAllPlaylist(details) }.isEmpty())
        homeController.pause().resume()
        waitFor("home empty") { main.playlistDetailAdapter.itemCount == 0 }
    }
}
