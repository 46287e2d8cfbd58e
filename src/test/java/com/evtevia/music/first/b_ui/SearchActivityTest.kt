/*
 * Drives SearchActivity against StandInServer and reads its two adapters: searchAdapter holds
 * suggestions and history rows, and resultAdapter holds songs. Typing fills the suggestions, and
 * submitting runs the same IME search action the keyboard would send. Submitted queries go into a
 * history store that outlives each test, so the tests allow for other entries and clear the store
 * after each one. The song menu is checked by calling MenuItemClickListener directly with menu
 * items.
 */
package com.evtevia.music.first.b_ui

import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import com.evtevia.music.first.R
import com.pelvelor.sekkonds.tube.extractor.video_extractor.VideoExtractor
import kotlinx.coroutines.runBlocking
import model.Song
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import standin.StandInServer

/**
 * The search screen through the stand-in server: suggestions, results without the India channel's
 * songs, the empty state and "try again", the history newest first, and the song menu.
 */
@RunWith(RobolectricTestRunner::class)
class SearchActivityTest {
    /**
     * Starts the server once, before any test in the class.
     */
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() = StandInServer.ensureRunning()
    }

    /** The stores outlive a test: leave no queries behind for the other tests. */
    @After
    fun clearHistory() = runBlocking { VideoExtractor.get().clearSearchHistory(RuntimeEnvironment.getApplication()) }

    /**
     * Polls up to 300 times, idling the main looper and sleeping 50 ms between checks.
     */
    private fun until(what: String, cond: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (cond()) return
            Thread.sleep(50)
        }
        throw AssertionError("timed out: $what")
    }

    /**
     * Sets the text and fires IME_ACTION_SEARCH on the field, which is the path a keyboard's
     * search key takes.
     */
    private fun SearchActivity.submit(query: String) {
        binding.inputQueryEditText.setText(query)
        binding.inputQueryEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
    }

    /**
     * Each row is shown as its text paired with whether it is a history entry, so suggestions and
     * history can be told apart.
     */
    private fun SearchActivity.rows() = searchAdapter.mItemList.map { it.text() to it.isHistory() }

    private fun SearchActivity.emptyShown() = binding.emptyImageContainer.visibility == View.VISIBLE

    @Test
    fun suggestionsResultsAndHistory() {
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        home.binding.searchButton.performClick()
        val intent = shadowOf(home).nextStartedActivity
        val search = Robolectric.buildActivity(SearchActivity::class.java, intent).setup().get()
        // The search screen opens with focus in the query field.
        assertTrue(search.binding.inputQueryEditText.isFocused)

        search.binding.inputQueryEditText.setText("ra")
        val suggestions = listOf("monsoon morning raga" to false, "love song for rain" to false, "rain on glass" to false)
        // Typing "ra" fills the list with three suggestions, none of them history rows.
        until("suggestions") { search.rows() == suggestions }

        search.submit("rain")
        until("rain results") { search.resultAdapter.itemCount > 0 }
        search.submit("love")
        // The test also waits for the list to switch to resultAdapter, because the earlier "rain"
        // results would otherwise make the count check pass too early.
        until("love results") { search.resultAdapter.itemCount > 0 && search.binding.searchListView.adapter == search.resultAdapter }
        // "Love Song for Rain" is on the India channel's page.
        assertEquals(listOf("Love in the Harbor", "Lost Love Letters", "Summer Love Bossa"),
            search.resultAdapter.mItemList.map { it.title() })

        // Closing the results shows the history with the newest query first, so "love" comes
        // before "rain".
        search.binding.icClose.performClick()
        // Other tests' queries may follow: the store lives as long as the test run.
        until("history") { search.rows().firstOrNull() == ("love" to true) }
        assertEquals(listOf("love" to true, "rain" to true), search.rows().take(2))
    }

    @Test
    fun emptyResultAndTryAgain() {
        val search = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        // Both the blocked query and a query with no matches end in the empty state.
        search.submit("rowan")
        until("blocked query empty") { search.emptyShown() }
        search.submit("qwzxv")
        until("no match empty") { search.emptyShown() }

        // Try again hides the empty state at once, then runs the search again with the query text
        // kept, so the empty state comes back.
        search.binding.buttonTryAgain.performClick()
        assertTrue(!search.emptyShown())
        until("searched again") { search.emptyShown() }
        assertEquals("qwzxv", search.binding.inputQueryEditText.text.toString())
    }

    @Test
    fun songMenuOpensDownloadAndChannel() {
        val search = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        val song = Song("Hb1Nj6Mk2Lo", "https://www.youtube.com/watch?v=Hb1Nj6Mk2Lo", "Love in the Harbor", "221",
            "/channel/UCk7Hp1Js9Qe4Rb6Nm2Vf8Gh", "Harbor Lights Band", "", "")
        // The listener is built straight from the activity and a song, with no popup shown.
        val menu = MenuItemClickListener(search, song)

        menu.onMenuItemClick(RoboMenuItem(R.id.download))
        val download = shadowOf(search).nextStartedActivity
        assertEquals(DownloadSongActivity::class.java.name, download.component?.className)
        // The download item starts DownloadSongActivity with the song's id as the only entry in
        // its id list.
        assertEquals(arrayListOf("Hb1Nj6Mk2Lo"), download.getStringArrayListExtra("download.in.id.list.key"))

        menu.onMenuItemClick(RoboMenuItem(R.id.gotoChannel))
        // The channel item starts ChannelActivity, which shows the song's channel name.
        val channel = Robolectric.buildActivity(ChannelActivity::class.java, shadowOf(search).nextStartedActivity).setup().get()
        assertEquals("Harbor Lights Band", channel.binding.channelActChannelName.text.toString())
    }
}
