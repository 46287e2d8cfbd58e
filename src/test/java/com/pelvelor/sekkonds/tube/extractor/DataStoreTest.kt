/*
 * Tests the extractor's local stores (playlists, saved stream details, play history, search
 * history and followed channels) under Robolectric. Every call goes through the VideoExtractor
 * singleton with the application context, and each result is read back through the same calls.
 * emptyStores runs before each test so that the asserted lists hold only what that test wrote.
 */
package com.pelvelor.sekkonds.tube.extractor

import android.content.Context
import com.pelvelor.sekkonds.tube.extractor.data_base_helper.StreamDataHelper
import com.pelvelor.sekkonds.tube.extractor.video_extractor.VideoExtractor
import kotlinx.coroutines.runBlocking
import model.Song
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DataStoreTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val extractor = VideoExtractor.get()

    /**
     * Every field of the Song is derived from the id. Playlist membership is later checked by
     * path, which is the watch URL holding that id.
     */
    private fun song(id: String) =
        Song(id, "https://www.youtube.com/watch?v=$id", "Song $id", "215", "/channel/c$id", "Channel $id", "10", "1 day ago")

    /** The stores outlive a test class in this JVM: start from empty ones. */
    @Before
    fun emptyStores() = runBlocking<Unit> {
        extractor.clearSearchHistory(context)
        extractor.clearPlayHistory(context)
        extractor.getAllPlaylist(context).forEach { extractor.deletePlaylist(context, it.id.toString()) }
        // getAllFollowingChannel may return null, and then there is nothing to unfollow.
        extractor.getAllFollowingChannel(context)?.forEach { extractor.unfollowChannel(context, it.channelUrl, it.channelName) }
    }

    @Test
    fun playlistStore() = runBlocking {
        val a = song("aaaaaaaaaaa")
        val b = song("bbbbbbbbbbb")
        val id = extractor.createPlaylist(context, "Mix").toString()
        extractor.insertStreamToPlaylist(context, id, a)
        // a was already inserted at 40, and the assertion expects it once, ahead of b, so
        // inserting it again adds no second entry.
        extractor.insertStreamsToPlaylist(context, id, arrayListOf(a, b))
        assertEquals(listOf(a.tubeId, b.tubeId), extractor.getAllItemInPlaylist(context, id).map { it.tubeId })
        assertEquals(listOf("Mix"), extractor.getAllPlaylist(context).map { it.playlistName })

        extractor.removeItemFromPlaylist(context, id, a)
        // Removal takes the Song, but membership is tested by its path.
        assertFalse(extractor.isItemInPlaylist(context, id, a.path))
        assertTrue(extractor.isItemInPlaylist(context, id, b.path))

        extractor.deletePlaylist(context, id)
        assertTrue(extractor.getAllPlaylist(context).isEmpty())
        // Deleting the playlist also leaves its id with no items.
        assertTrue(extractor.getAllItemInPlaylist(context, id).isEmpty())
    }

    @Test
    fun streamStore() = runBlocking {
        val helper = StreamDataHelper.getInstance()
        val a = song("aaaaaaaaaaa")
        val b = song("bbbbbbbbbbb")
        extractor.saveStreamDetailsList(context, arrayListOf(a, b))
        // The details saved at 59 read back by id equal to b.
        assertEquals(b, extractor.getStreamById(context, b.tubeId))

        // Played a, b, then a again; the search for the unknown id is refused by the keyword
        // filter before it reaches the network, so the id is skipped.
        for (id in listOf(a.tubeId, "gone-tube-1", b.tubeId, a.tubeId)) helper.saveVideoTimestamp(context, id)
        // The replayed a appears once and keeps its place before b.
        assertEquals(listOf(a, b), extractor.getAllHistoryData(context))

        helper.saveSearchQuery(context, "rock")
        helper.saveSearchQuery(context, "jazz")
        // This removes the search query "rock", not a played stream.
        extractor.removeFromHistory(context, "rock")
        assertEquals(listOf("jazz"), extractor.getSearchTextHistory(context))
        extractor.clearSearchHistory(context)
        assertTrue(extractor.getSearchTextHistory(context).isEmpty())

        extractor.followChannel(context, "/channel/x", "X")
        // Unfollowing a channel that was never followed adds no entry, so only x is listed at 76.
        extractor.unfollowChannel(context, "/channel/y", "Y")
        assertEquals(listOf("/channel/x"), extractor.getAllFollowingChannel(context)?.map { it.channelUrl })
        extractor.unfollowChannel(context, "/channel/x", "X")
        // After unfollowing, x's channel row still exists with followingState 0, while the
        // following list is null or empty.
        assertEquals(0, extractor.getChannelData(context, "/channel/x")?.followingState)
        assertTrue(extractor.getAllFollowingChannel(context).isNullOrEmpty())
    }
}
