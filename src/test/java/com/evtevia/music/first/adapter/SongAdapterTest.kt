/*
 * Builds a SongAdapter holding three songs, two of which share a path, and checks that focusing
 * and removing rows look songs up by path.
 */
package com.evtevia.music.first.adapter

import items.SongListItem
import model.Song
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * SongAdapter finds rows by path: the now-playing list focuses the playing song and removes
 * songs with it.
 */
@RunWith(RobolectricTestRunner::class)
class SongAdapterTest {
    private fun song(path: String, id: String) = Song(id, path, "Name $id", "100", "", "", "", "")

    @Test
    fun focusAndRemoveGoByPath() {
        val adapter = SongAdapter()
        listOf(song("/a.mp3", "1"), song("/b.mp3", "2"), song("/b.mp3", "3")).forEach { adapter.add(SongListItem(it)) }

        // Rows 1 and 2 both hold /b.mp3 and the first match, index 1, is returned; the test
        // expects 0 for a path that no row has.
        assertEquals(1, adapter.focusPath("/b.mp3"))
        assertEquals(0, adapter.focusPath("/none.mp3"))

        // The id "other" matches neither /b.mp3 row, yet the row with id 2 is removed, so removal
        // matches by path and takes only the first match.
        adapter.removeItem(song("/b.mp3", "other"))
        assertEquals(listOf("1", "3"), adapter.mItemList.map { it.song().id() })
        adapter.removeItem(song("/none.mp3", "4"))
        assertEquals(2, adapter.itemCount)
    }
}
