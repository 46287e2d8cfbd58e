package items

import model.Song

/**
 * A song row: the song's name as title, its channel as subtitle.
 */
class SongListItem(val song: Song) {
    fun song() = song

    fun title(): String = song.title

    fun subtitle(): CharSequence = song.artist
}
