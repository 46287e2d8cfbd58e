package items

import data.PlaylistData

/**
 * A playlist row: name, song count and, when it has songs, its first song as cover.
 */
class PlaylistDetailViewItem(val data: PlaylistData) {
    val playlistId: String get() = data.id
    val playlistName: String get() = data.name
    val songCount: Int get() = data.items.size
    val cover: Cover? get() = data.items.firstOrNull()?.let { Cover(it.path, it.tubeId) }

    /**
     * source is the song's path: its watch URL for an online song, a file path for a local one.
     */
    class Cover(val source: String, val videoId: String)
}
