package data

import entity.PlaylistItem
import model.Song

/**
 * A playlist as the screens show it: its rows, its songs when they were looked up, and whether
 * the song at hand is in it.
 */
class PlaylistData(
    val id: String,
    val name: String,
    val items: List<PlaylistItem>,
    isItemAdded: Boolean,
    private val listSong: List<Song> = emptyList()
) {
    private var itemAdded = isItemAdded

    fun getListSong() = listSong

    fun isItemAdded() = itemAdded

    fun setItemAdded(added: Boolean) {
        itemAdded = added
    }
}
