package events

import com.evtevia.music.first.music_player.PlayerControlAction
import model.Song
import org.greenrobot.eventbus.EventBus

/**
 * Events between PlayMusicService and the screens, over the default EventBus. The service's
 * state (queue, song, play state) is posted sticky, so a screen that registers later still gets
 * it.
 */
object PlayerEvents {
    fun sendPosition(position: Long) = EventBus.getDefault().post(PositionEvent(position))

    fun sendNowPlayingList(list: ArrayList<Song>, current: Song?) =
        EventBus.getDefault().postSticky(NowPlayingListEvent(ArrayList(list), current))

    fun sendRecommendedList(list: ArrayList<Song>) =
        EventBus.getDefault().postSticky(RecommendedListEvent(ArrayList(list)))

    fun sendQueueAdded(song: Song) = EventBus.getDefault().post(QueueAddedEvent(song))

    fun sendPlayState(isPlaying: Boolean) = EventBus.getDefault().postSticky(PlayStateEvent(isPlaying))

    /** The closed player's song, queue and state are no longer kept for later screens. */
    fun sendClosed() = EventBus.getDefault().run {
        removeStickyEvent(SongChangedEvent::class.java)
        removeStickyEvent(NowPlayingListEvent::class.java)
        removeStickyEvent(PlayStateEvent::class.java)
        post(ClosedEvent())
    }

    fun sendSongChanged(song: Song) = EventBus.getDefault().postSticky(SongChangedEvent(song))
}

class PositionEvent(val position: Long)

class NowPlayingListEvent(val list: ArrayList<Song>, val current: Song?)

class RecommendedListEvent(val list: ArrayList<Song>)

class QueueAddedEvent(val song: Song)

class PlayStateEvent(val isPlaying: Boolean)

class ClosedEvent

class SongChangedEvent(val song: Song)

/** Asks the service to seek to position (ms). */
class SeekEvent(val position: Long)

/** Asks the service to carry out action. */
class ActionEvent(val action: PlayerControlAction)

/** Asks the service to pause. */
class PauseEvent
