package mode

/**
 * What the player does when a song ends: ALL goes on to the next song, SINGLE plays it again.
 */
enum class RepeatMode {
    ALL, SINGLE
}
