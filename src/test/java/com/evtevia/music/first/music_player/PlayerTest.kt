/*
 * Plays searchStreams results through PlayMusicService and checks the data sources the shadow
 * MediaPlayer receives, plus the notification, play history and now-playing state. Robolectric
 * records startService calls instead of delivering them. waitFor therefore feeds each recorded
 * intent to the one service built in setUp and runs the main looper between checks. setUp clears
 * sticky EventBus events and installs a provider that logs every source. tearDown destroys the
 * service and resets the repeat mode and shared stores.
 */
package com.evtevia.music.first.music_player

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemSongBinding
import com.evtevia.music.first.R
import com.evtevia.music.first.b_ui.AllDeviceSongsActivity
import com.evtevia.music.first.b_ui.NowPlayingActivity
import com.pelvelor.sekkonds.tube.extractor.video_extractor.VideoExtractor
import kotlinx.coroutines.runBlocking
import mode.RepeatMode
import model.Song
import org.greenrobot.eventbus.EventBus
import org.junit.After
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
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import standin.StandInServer
import java.time.Duration
import java.util.Collections

/**
 * Playing through PlayMusicService with the stand-in server; MediaPlayer is Robolectric's shadow,
 * so the test checks which sources the service hands it.
 */
@RunWith(RobolectricTestRunner::class)
class PlayerTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() = StandInServer.ensureRunning()
    }

    private val app: Context = RuntimeEnvironment.getApplication()
    /**
     * Every source handed to a shadow MediaPlayer, in order; synchronized so an add from the
     * player side and the test thread's reads do not interleave.
     */
    private val sources = Collections.synchronizedList(ArrayList<DataSource>())
    private val controller = Robolectric.buildService(PlayMusicService::class.java)
    private lateinit var service: PlayMusicService
    private lateinit var songs: List<Song>

    @Before
    fun setUp() {
        EventBus.getDefault().removeAllStickyEvents()
        // Each source gets a 3000 ms duration and no preparation delay, so a track completes after
        // 3 seconds of looper time.
        ShadowMediaPlayer.setMediaInfoProvider { sources.add(it); ShadowMediaPlayer.MediaInfo(3000, 0) }
        service = controller.create().get()
        // Tests destructure the first two results, so the search must return at least two songs or
        // component2 throws.
        songs = runBlocking { VideoExtractor.get().searchStreams(app, "love") }
    }

    @After
    fun tearDown() {
        controller.destroy()
        // setRepeatMode is called on the class, so the mode outlives the destroyed service; ALL is
        // put back for the next test.
        PlayMusicService.setRepeatMode(RepeatMode.ALL)
        // The databases outlive a test in this JVM: leave no play or search history to other tests.
        runBlocking { VideoExtractor.get().clearPlayHistory(app); VideoExtractor.get().clearSearchHistory(app) }
    }

    /** Hands the service the commands the app started it with, runs the main looper, until done. */
    private fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20000
        while (!done()) {
            assertTrue("timed out: $what", System.currentTimeMillis() < end)
            // Drains every start intent recorded since the last pass into onStartCommand with
            // flags 0 and start id 1; the elvis break ends the inner loop once the queue is empty.
            while (true) service.onStartCommand(shadowOf(RuntimeEnvironment.getApplication()).nextStartedService ?: break, 0, 1)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /**
     * Looks up the stream info the extractor holds for the song's id; the !! fails the test if
     * there is none.
     */
    private fun converterLink(song: Song) = runBlocking { VideoExtractor.get().getMateStreamInfo(app, song.tubeId)!!.downloadUrl }

    private fun waitPlaying(song: Song) = waitFor("plays ${song.title}") {
        // Only the latest source counts, so an earlier song having played does not end the wait.
        sources.isNotEmpty() && sources.last() == DataSource.toDataSource(converterLink(song))
    }

    /**
     * Null until something is posted under id 10001.
     */
    private fun notification(): Notification? =
        shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(10001)

    @Test
    fun playsSearchResultFromConverterWithNotificationAndHistory() {
        val song = songs[0]
        PlayMusicService.playSingleSong(app, song)
        waitFor("a source") { sources.isNotEmpty() }
        assertTrue(converterLink(song).startsWith("https://www.y2mate.com/"))
        assertEquals(DataSource.toDataSource(converterLink(song)), sources[0])
        waitFor("notification title") { notification()?.extras?.getCharSequence(Notification.EXTRA_TITLE)?.toString() == song.title }
        // Playing also writes the song to play history and makes it NowPlayingStore's current id.
        assertTrue(runBlocking { VideoExtractor.get().getAllHistoryData(app) }.any { it.tubeId == song.tubeId })
        assertEquals(song.tubeId, NowPlayingStore.getInstance().getNowPlayingSongId())
    }

    @Test
    fun queuedSongByNotificationNextThenPrevious() {
        val (a, b) = songs
        PlayMusicService.playSingleSong(app, a)
        waitPlaying(a)
        // b is queued behind a, so next moves to b and PLAY_PRE comes back to a.
        PlayMusicService.addToNowPlaying(app, b)
        waitFor("notification") { notification() != null }
        // The notification's third action is next; it goes through PlayerControlBroadcastReceiver.
        notification()!!.actions[2].actionIntent.send()
        waitPlaying(b)
        PlayMusicService.sendAction(app, PlayerControlAction.PLAY_PRE)
        waitPlaying(a)
    }

    @Test
    fun repeatOneReplaysOnCompletion() {
        // Set before the screen is built, so its repeat button already shows the repeat-one icon.
        PlayMusicService.setRepeatMode(RepeatMode.SINGLE)
        val screen = Robolectric.buildActivity(NowPlayingActivity::class.java).setup().get()
        val repeatIcon = screen.mNowPlayingPage.findViewById<ImageView>(R.id.buttonChangeRepeatMode).drawable
        assertEquals(R.drawable.ic_repeat_one, shadowOf(repeatIcon).createdFromResId)
        PlayMusicService.playSingleSong(app, songs[0])
        waitPlaying(songs[0])
        waitFor("prepared") { NowPlayingStore.getInstance().isPlaying() }
        // Sources so far; a replay shows as one more arriving.
        val count = sources.size
        // Advancing the looper clock 4 seconds passes the 3000 ms duration, so the shadow player
        // completes the track.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        waitFor("replay") { sources.size > count }
        // The replayed source must be the same song again.
        waitPlaying(songs[0])
    }

    @Test
    fun nowPlayingScreenMarksSongAndMiniPlayerShowsStoredSong() {
        val (a, b) = songs
        PlayMusicService.playSingleSong(app, a)
        waitPlaying(a)
        PlayMusicService.addToNowPlaying(app, b)
        // Queueing a again leaves two rows, a then b, so a song already in the queue is not added
        // twice.
        PlayMusicService.addToNowPlaying(app, a)
        val screen = Robolectric.buildActivity(NowPlayingActivity::class.java).setup().get()
        waitFor("queue listed") { screen.mNowPlayingPage.listSize == 2 }
        val list = screen.mNowPlayingPage.findViewById<RecyclerView>(R.id.songListView)
        waitFor("rows") { list.findViewHolderForAdapterPosition(1) != null }
        val white = app.getColor(R.color.white)
        val rows = (0..1).map { ItemSongBinding.bind(list.findViewHolderForAdapterPosition(it)!!.itemView) }
        assertEquals(listOf(a.title, b.title), rows.map { it.songNameLabel.text.toString() })
        // Only the first row, the playing song, has a white subtitle.
        assertEquals(listOf(true, false), rows.map { it.subTitleLabel.currentTextColor == white })
        // The download button hands on the playing song.
        screen.mNowPlayingPage.findViewById<View>(R.id.downloadButton).performClick()
        assertEquals(arrayListOf(a.tubeId), shadowOf(screen).nextStartedActivity.getStringArrayListExtra("download.in.id.list.key"))

        // A new start of the app: no events in memory, the song comes from the store.
        EventBus.getDefault().removeAllStickyEvents()
        // With no sticky event left, this screen's mini player can only take the song from the
        // store.
        val home = Robolectric.buildActivity(AllDeviceSongsActivity::class.java).setup().get()
        val mini = home.baseBinding.miniBottomNowPlayingView
        waitFor("mini player") { mini.visibility == View.VISIBLE }
        assertEquals(a.title, mini.findViewById<android.widget.TextView>(R.id.titleInNowPlaying).text.toString())
        mini.performClick()
        assertEquals(NowPlayingActivity::class.java.name, shadowOf(home).nextStartedActivity.component?.className)
    }
}
