/*
 * Runs a started music service that keeps a now-playing queue, drives an AudioPlayer, and mirrors
 * its state in a media-style foreground notification and through PlayerEvents. Commands arrive as
 * start intents built by the companion helpers, whose bundle names a PlayerControlAction, and as
 * sticky EventBus events; both routes share the same queue and player methods. playSong sets
 * isLoading, queues the song and refreshes recommendations, then on the IO dispatcher plays a
 * local path or resolves an online song. Player callbacks drive completion handling, the
 * notification's play/pause icon and a 200 ms position timer. startForegroundIfNeeded must build
 * the notification before icon and artwork updates take effect, and closePlayer clears it so the
 * next song request builds it again.
 */
package com.evtevia.music.first.music_player

import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.media.AudioAttributes
import android.media.MediaMetadataRetriever
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.IBinder
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import androidx.core.app.NotificationCompat
import androidx.core.graphics.drawable.IconCompat
import androidx.media.app.NotificationCompat.MediaStyle
import androidx.palette.graphics.Palette
import events.ActionEvent
import events.PauseEvent
import events.PlayerEvents
import events.SeekEvent
import config.AdConfig
import mode.RepeatMode
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.evtevia.music.first.MainApplication
import com.evtevia.music.first.R
import com.evtevia.music.first.b_ui.NowPlayingActivity
import com.evtevia.music.first.tools.DebugLog
import com.evtevia.music.first.tools.MusicStorage
import com.evtevia.music.first.tools.SongRepository
import com.evtevia.music.first.tools.ToastUtil
import com.evtevia.music.first.tools.runOnIO
import com.evtevia.music.first.tools.runOnMain
import com.pelvelor.sekkonds.tube.extractor.video_extractor.VideoExtractor
import model.Song
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.ArrayList
import java.util.Collections

/**
 * Not bindable, since onBind returns null, so control reaches it through start intents, EventBus
 * events and the companion's static state.
 */
class PlayMusicService : Service() {
    /**
     * Set only once a source has been chosen, so while a switch is loading it still names the
     * previous song. Its path decides resume versus switch in playSong and locates the queue
     * position for next and previous.
     */
    private var currentSong: Song? = null

    private val audioPlayer: AudioPlayer = AudioPlayerImpl()

    private val maxTryTime = 3

    /**
     * channelName is the id passed to both NotificationChannel and the builder, while channel1Id
     * is passed as the channel's visible name.
     */
    private val channel1Id = "channel1"
    /**
     * One fixed id, so every notify and startForeground call replaces the same notification
     * instead of adding another.
     */
    private val notificationId = 10001
    private val channelName = "com.evtevia.music.first_8"
    /**
     * True from the start of a switch in playSong until a source is chosen or the player reports
     * progress or an error; playSong and the completion listener do nothing while it is set.
     */
    private var isLoading = false
    private var tryTime = 0

    /**
     * Built in onCreate and started or cancelled only by the play-state listener.
     */
    private var timelineTimer: CountDownTimer? = null
    private var notificationBuilder: NotificationCompat.Builder? = null
    private var notificationManager: NotificationManager? = null

    /**
     * The queue. Entries are identified by path: containsSong, removal and next/previous lookup
     * all compare paths, and songs are only added through the two IfAbsent methods, so no two
     * entries share a path.
     */
    private val nowPlayingList = arrayListOf<Song>()
    private val recommendedPlaylist = arrayListOf<Song>()
    /**
     * Picked again each time the recommendations are replaced; playNext plays it when the current
     * song has no successor in the queue.
     */
    private var randomSong: Song? = null
    /**
     * Holds the last getNextSong result; playNext overwrites it on every call.
     */
    private var nextSong: Song? = null

    private var pendingSong: Song? = null
    private var canPlayFromTube = false
    /**
     * Pauses on ringing or an active call but has no branch for the return to idle, so playback
     * stays paused after the call until resumed by other means.
     */
    private val phoneStateListener = object : PhoneStateListener() {
        override fun onCallStateChanged(state: Int, incomingNumber: String?) {
            super.onCallStateChanged(state, incomingNumber)
            DebugLog.logError("call state = $state")
            if (state != TelephonyManager.CALL_STATE_IDLE) {
                // Giai đoạn gọi điện (đỗ chuông, cuộc gọi đang diễn ra, v.v.)
                audioPlayer.pause()
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Registering delivers right away the latest SeekEvent, ActionEvent or PauseEvent that was
        // posted sticky, so such a command sent before the service existed is applied on creation.
        EventBus.getDefault().register(this)
        // The call-state listener is only registered on API 30 and below; on newer versions this
        // service does not pause for calls.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
            val telephonyManager = getSystemService(TELEPHONY_SERVICE) as TelephonyManager
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE)
        }

        isServiceRunning = true
        // Progress means the new source is playing, which ends any in-flight switch so playSong
        // accepts requests again.
        audioPlayer.setOnProgressListener {
            isLoading = false
            tryTime = 0
        }
        // An error only pauses; the queue and currentSong are left as they were, and nothing is
        // retried here.
        audioPlayer.setOnErrorListener {
            DebugLog.logError("on play music error = ${it.message}")
            isLoading = false
            audioPlayer.pause()
        }
        // The single place where play state fans out: notification icon, NowPlayingStore,
        // sendPlayState and the position timer, which therefore only ticks while playing.
        audioPlayer.setOnPlayStateListener {
            updatePlayPauseIcon(it)
            NowPlayingStore.getInstance().setPlaying(it)
            if (it) {
                timelineTimer?.start()
            } else {
                timelineTimer?.cancel()
            }
        }
        audioPlayer.setOnCompletionListener {
            // A completion reported during a switch is ignored, so it cannot start a second switch
            // on top of the pending one. ALL advances, SINGLE restarts the current song with
            // forcePlay, and any other mode stops at the end.
            if (isLoading) return@setOnCompletionListener
            when (getRepeatMode()) {
                RepeatMode.ALL -> playNext()
                RepeatMode.SINGLE -> {
                    currentSong?.let {
                        playSong(it, true)
                    }
                }

                else -> {}
            }
        }
        // 6 * 3600 * 1000 ms is six hours; onFinish restarts the timer, so in effect it posts the
        // current position five times a second for as long as playback runs.
        timelineTimer = object : CountDownTimer(6 * 3600 * 1000, 200) {
            override fun onFinish() {
                start()
            }

            override fun onTick(millisUntilFinished: Long) {
                PlayerEvents.sendPosition(audioPlayer.getCurrentPosition())
            }
        }
    }

    /**
     * Unregistering stops EventBus and the call-state listener from delivering to, and holding, a
     * destroyed service; the position timer stops and the player is released.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
            (getSystemService(TELEPHONY_SERVICE) as TelephonyManager).listen(phoneStateListener, PhoneStateListener.LISTEN_NONE)
        }
        timelineTimer?.cancel()
        audioPlayer.release()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // The intent is null when the system restarts a START_STICKY service; an intent without
        // the bundle skips every action but still reaches startForegroundIfNeeded.
        val bundle = intent?.getBundleExtra(bundleKey)
        bundle?.let {
            // A missing action key maps to NONE and lands in the song-list branch; a string that
            // is not a PlayerControlAction name makes valueOf throw.
            val eventActions = PlayerControlAction.valueOf(it.getString(controlActionEventKey) ?: PlayerControlAction.NONE.toString())
            // Each action handled by name returns early, so only song requests and bundle-less
            // intents go on to start the foreground notification.
            when (eventActions) {
                PlayerControlAction.CHANGE_SPEED -> {
                    val speed = it.getFloat(changeSpeedValueKey)
                    audioPlayer.setSpeed(speed)
                    // Also stored in the companion so getCurrentSpeed reports the value last
                    // applied to the player.
                    currentSpeed = speed
                    return START_STICKY
                }

                PlayerControlAction.GET_NOW_PLAYING_LIST -> {
                    PlayerEvents.sendNowPlayingList(nowPlayingList, currentSong)
                    return START_STICKY
                }

                PlayerControlAction.REMOVE_FROM_NOW_PLAYING_QUEUE -> {
                    // The last remaining song cannot be removed this way, so a removal request
                    // never empties the queue.
                    if (nowPlayingList.size == 1) {
                        runOnMain {
                            ToastUtil.showToast(
                                getString(R.string.can_t_remove_this_item)
                            )
                        }
                    } else {
                        val songData = it.getSerializable(videoDataKey) as Song
                        // Removing the playing song first starts the switch to its successor,
                        // found while the song is still queued, and then removes it. Example:
                        // queue [A, B, C] playing B picks C, then B is removed, leaving [A, C].
                        if (currentSong?.path == songData.path) {
                            playNext()
                        }
                        removeFromNowPlaying(songData)
                    }
                    return START_STICKY
                }

                PlayerControlAction.RANDOM -> {
                    // The queue is reordered in place, so next and previous follow the new order
                    // from the current song's new position.
                    Collections.shuffle(this@PlayMusicService.nowPlayingList)
                    PlayerEvents.sendNowPlayingList(nowPlayingList, currentSong)
                    return START_STICKY
                }

                PlayerControlAction.SEEK -> {
                    val seekTime: Long = it.getLong(seekTimeKey, 0)
                    audioPlayer.seekTo(seekTime)
                    return START_STICKY
                }

                PlayerControlAction.GET_RECOMMEND_LIST -> {
                    // Nothing is sent while the list is empty; loadRecommendedPlaylist pushes it
                    // once it has results.
                    if (recommendedPlaylist.size > 0) {
                        PlayerEvents.sendRecommendedList(recommendedPlaylist)
                    }
                    return START_STICKY
                }

                PlayerControlAction.CLOSE -> {
                    closePlayer()
                    return START_STICKY
                }

                PlayerControlAction.PLAY_NEXT -> {
                    playNext()
                    return START_STICKY
                }

                PlayerControlAction.PLAY_PRE -> {
                    playPrevious()
                    return START_STICKY
                }

                PlayerControlAction.CHANGE_STATE -> {
                    audioPlayer.togglePlayback()
                    return START_STICKY
                }

                PlayerControlAction.PAUSE -> {
                    audioPlayer.pause()
                    return START_STICKY
                }

                else -> {
                    val isAddToQueue = it.getBoolean(isAddToQueueKey)
                    val dataList: ArrayList<Song> = try {
                        // An unchecked cast; a missing or wrong extra throws here and becomes an
                        // empty list, which matches neither size case, so nothing is played or
                        // queued.
                        it.getSerializable(videoDataKey) as ArrayList<Song>
                    } catch (e: Exception) {
                        arrayListOf()
                    }
                    // Example: one song with isAddToQueue true and a non-empty queue is only
                    // appended; with an empty queue, or isAddToQueue false, it plays at once.
                    when (dataList.size) {
                        1 -> {
                            val song = dataList[0]
                            if (isAddToQueue) {
                                if (nowPlayingList.size == 0) {
                                    playSong(song)
                                } else {
                                    addSongIfAbsent(song)
                                }
                            } else {
                                playSong(song)
                            }
                        }

                        in 2..Int.MAX_VALUE -> {
                            // Two or more songs: all are appended, skipping paths already queued,
                            // and the first one starts, whatever isAddToQueue says.
                            val song = dataList[0]
                            addSongsIfAbsent(
                                dataList
                            )
                            playSong(song)
                        }
                    }
                }
            }
        }
        // Any exception from creating the channel, building the notification or entering the
        // foreground is swallowed.
        try {
            startForegroundIfNeeded()
        } catch (e: Exception) {
        }
        isServiceRunning = true
        return START_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    /**
     * Seek positions go straight to the player on the main thread without touching the queue or
     * isLoading.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onSeekEvent(data: SeekEvent) {
        audioPlayer.seekTo(data.position)
    }

    /**
     * Handles only a subset of actions; speed, seek, removal, shuffle and song lists go through
     * start intents. Unlike the intent path, GET_RECOMMEND_LIST here sends the list even when it
     * is empty.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onActionEvent(data: ActionEvent) {
        DebugLog.logError("actions from bus = ${data.action}")
        when (data.action) {
            PlayerControlAction.GET_NOW_PLAYING_LIST -> PlayerEvents.sendNowPlayingList(
                nowPlayingList, currentSong
            )

            PlayerControlAction.GET_RECOMMEND_LIST -> PlayerEvents.sendRecommendedList(
                recommendedPlaylist
            )

            PlayerControlAction.PLAY_NEXT -> playNext()
            PlayerControlAction.PLAY_PRE -> playPrevious()
            PlayerControlAction.CHANGE_STATE -> audioPlayer.togglePlayback()
            PlayerControlAction.CLOSE -> closePlayer()
            else -> {}
        }
    }

    /**
     * A sticky PauseEvent also pauses a freshly created service as soon as it registers.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onPauseEvent(data: PauseEvent) {
        audioPlayer.pause()
    }

    private fun buildNotification() {
        // The four buttons are broadcasts to PlayerControlBroadcastReceiver that differ only in
        // action; since intent equality includes the action, all can share request code 0 without
        // replacing one another.
        val intentPre = Intent(this, PlayerControlBroadcastReceiver::class.java).apply {
            action = "music.ac.pre"
        }
        val intentPlay = Intent(this, PlayerControlBroadcastReceiver::class.java).apply {
            action = "music.ac.play_and_pause"
        }

        val intentNext = Intent(this, PlayerControlBroadcastReceiver::class.java).apply {
            action = "music.ac.next"
        }

        val intentClose = Intent(this, PlayerControlBroadcastReceiver::class.java).apply {
            action = "music.ac.close"
        }

        // The app logo serves as the first large icon and as the source of the first accent color,
        // until loadArtwork replaces both.
        val icon = BitmapFactory.decodeResource(resources, R.drawable.ic_app_logo)

        val pendingIntentFlags: Int
        var pendingPre: PendingIntent? = null
        var pendingPlay: PendingIntent? = null
        var pendingNext: PendingIntent? = null
        var pendingClose: PendingIntent? = null
        // Above API 30 the PendingIntents are mutable; below, FLAG_UPDATE_CURRENT refreshes an
        // existing one. pendingIntentFlags is reused for the content intent.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
            pendingIntentFlags = PendingIntent.FLAG_MUTABLE
            pendingPre = PendingIntent.getBroadcast(this, 0, intentPre, pendingIntentFlags)
            pendingPlay = PendingIntent.getBroadcast(this, 0, intentPlay, pendingIntentFlags)
            pendingNext = PendingIntent.getBroadcast(this, 0, intentNext, pendingIntentFlags)
            pendingClose = PendingIntent.getBroadcast(this, 0, intentClose, pendingIntentFlags)
        } else {
            pendingIntentFlags = PendingIntent.FLAG_UPDATE_CURRENT
            pendingPre = PendingIntent.getBroadcast(
                this, 0, intentPre, PendingIntent.FLAG_UPDATE_CURRENT
            )
            pendingPlay = PendingIntent.getBroadcast(
                this, 0, intentPlay, PendingIntent.FLAG_UPDATE_CURRENT
            )
            pendingNext = PendingIntent.getBroadcast(
                this, 0, intentNext, PendingIntent.FLAG_UPDATE_CURRENT
            )
            pendingClose = PendingIntent.getBroadcast(
                this, 0, intentClose, PendingIntent.FLAG_UPDATE_CURRENT
            )
        }
        // Dominant color of the logo, falling back to dark gray when palette generation fails or
        // finds no swatch.
        var defColor = Color.DKGRAY
        try {
            var palette = Palette.Builder(icon).generate()
            defColor = palette.getDominantColor(Color.DKGRAY)
        } catch (e: Exception) {
        }

        // CLEAR_TOP with SINGLE_TOP brings an existing NowPlayingActivity forward instead of
        // stacking a new one.
        val nowPlayingIntent = Intent(this, NowPlayingActivity::class.java).apply {
            putExtra("fromNotification", true)
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        }

        val pendingNotificationIntent =
            PendingIntent.getActivity(this, 0, nowPlayingIntent, pendingIntentFlags)

        notificationBuilder =
            NotificationCompat.Builder(applicationContext, channelName).apply {
                setContentTitle(currentSong?.title ?: "")
                setContentText(currentSong?.artist ?: "")
                setSmallIcon(R.drawable.ic_raw_music)
                setSubText(getString(R.string.now_playing))
                setShowWhen(false)
                setLargeIcon(icon)
                setContentIntent(pendingNotificationIntent)
                // Action order matters: updatePlayPauseIcon edits index 1, so play/pause must stay
                // second. The compact view lists indices 0 to 3, showing all four.
                addAction(R.drawable.ic_play_pre, "pre", pendingPre)
                addAction(R.drawable.ic_play, "play", pendingPlay)

                addAction(R.drawable.ic_play_next, "next", pendingNext)

                addAction(R.drawable.ic_close, "close", pendingClose)
                setColor(defColor)
                setColorized(true)
                setStyle(
                    MediaStyle().setShowActionsInCompactView(0, 1, 2, 3)
                )
            }
        // When a song is already known, its title, artist and artwork are filled in and the
        // notification is posted at once.
        currentSong?.let {
            updateNotificationSong(it)
        }
    }

    private fun createNotificationChannel() {
        // notificationManager is set on every API level, and isNotificationReady and
        // updateNotificationSong check it; the channel itself exists only from API 26.
        notificationManager =
            this@PlayMusicService.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Low importance with sound, lights and vibration turned off, so reposting on each
            // track change stays silent.
            val channel = NotificationChannel(
                channelName, channel1Id, NotificationManager.IMPORTANCE_LOW
            )
            channel.enableVibration(false)
            channel.enableLights(false)
            channel.setSound(
                null, AudioAttributes.Builder().build()
            )
            channel.vibrationPattern = longArrayOf(0)
            notificationManager?.createNotificationChannel(channel)
        }
    }

    private fun createColorBitmap(color: Int): Bitmap {
        // Fills a 50 × 50 bitmap pixel by pixel with one color, 2,500 setPixel calls.
        val bmp = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888)
        for (x in 0 until bmp.width) {
            for (y in 0 until bmp.height) {
                bmp.setPixel(x, y, color)
            }
        }
        return bmp
    }

    private fun getFileSize(xLink: String): String {
        // Opens a connection with 5 s connect and read timeouts and returns the raw content-length
        // header, or the literal string "null" when anything throws.
        return try {
            val url = URL(xLink)
            val con = url.openConnection()
            con.connectTimeout = 5000
            con.readTimeout = 5000
            con.connect()
            var size = con.getHeaderField("content-length")
            DebugLog.logError("file size = $size")
            size
        } catch (e: java.lang.Exception) {
            "null"
        }
    }

    /**
     * get next song from playlist
     */
    private fun getNextSong(): Song? {
        // The range stops one short of the end, so the last song, a current song not in the queue,
        // or an empty queue all yield null and playNext falls back to randomSong. Example: [A, B,
        // C] with B playing gives C; with C playing, null.
        currentSong?.let {
            for (i in 0..<nowPlayingList.size - 1) {
                if (nowPlayingList[i].path == it.path) {
                    try {
                        return nowPlayingList[i + 1]
                    } catch (e: Exception) {
                        return null
                    }
                }
            }
        }
        return null
    }

    /**
     * get song index to pre. song
     */
    private fun getPreSongIndex(): Int {
        // Returns the index before the current song, or 0 when it is first or not found. Example:
        // [A, B, C] with B playing gives 0 (A); with A playing also 0, so A restarts.
        currentSong?.let {
            for (i in nowPlayingList.indices) {
                if (nowPlayingList[i].path == it.path) {
                    return if (i == 0) {
                        0
                    } else {
                        i - 1
                    }
                }
            }
        }
        return 0
    }

    /**
     * get next song to play
     */
    private fun playNext() {
        try {
            nextSong = getNextSong()
            // The next queued song wins; the random recommendation is only used past the end of
            // the queue, and if both are null nothing happens.
            val dataObj = nextSong ?: randomSong
            dataObj?.let {
                playSong(dataObj)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * get previous song to play
     */
    private fun playPrevious() {
        // forcePlay is needed because the chosen song can be the current one, with a single-song
        // queue or at the first position, and playSong would otherwise just resume it.
        currentSong?.let {
            if (nowPlayingList.size == 1) {
                playSong(it, true)
            } else {
                val preSongPosition = getPreSongIndex()
                try {
                    val preSongData = nowPlayingList[preSongPosition]
                    playSong(preSongData, true)
                } catch (e: Exception) {
                }
            }
        }
    }

    /**
     * load recommended playlist
     */
    private fun loadRecommendedPlaylist(video: Song) {
        // Runs on the IO dispatcher. Tube songs get recommendations from the extractor only when
        // AdConfig is loaded; every other case uses the device's songs. Exceptions are dropped,
        // leaving the old list in place.
        runOnIO {
            try {
                val adConfig = AdConfig.getInstance()
                val recommendedList = if (video.isTube == true && adConfig?.isLoaded() == true) {
                    VideoExtractor.get().getRecommendedStreams(this, video.tubeId)
                } else {
                    SongRepository.getInstance().getDeviceSongs()
                }
                // An empty result keeps the previous recommendations and randomSong.
                // The list is replaced on the main thread, where it is read.
                if (recommendedList.size > 0) {
                    Collections.shuffle(recommendedList)
                    runOnMain {
                        recommendedPlaylist.clear()
                        recommendedPlaylist.addAll(recommendedList)
                        randomSong = recommendedPlaylist.random()
                        PlayerEvents.sendRecommendedList(recommendedPlaylist)
                    }
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Synchronous counterpart of the replacement in loadRecommendedPlaylist; the list must be
     * non-empty, because random() throws on an empty one.
     */
    private fun setRecommendedPlaylist(
        recommendedList: ArrayList<Song>, isShuffle: Boolean = true
    ) {
        recommendedPlaylist.clear()
        recommendedPlaylist.addAll(recommendedList)
        if (isShuffle) {
            Collections.shuffle(recommendedPlaylist)
        }
        randomSong = recommendedPlaylist.random()
        PlayerEvents.sendRecommendedList(recommendedPlaylist)
    }

    /**
     * Linear scan by path, so adding n songs to a queue of m costs up to n × m comparisons.
     */
    private fun containsSong(song: Song): Boolean {
        for (s in nowPlayingList) {
            if (s.path == song.path) return true
        }
        return false
    }

    /**
     * add song to queue if possible
     */
    private fun addSongIfAbsent(song: Song) {
        // The queue-added event fires only for a song that was actually appended.
        if (!containsSong(song)) {
            nowPlayingList.add(song)
            PlayerEvents.sendQueueAdded(song)
        }
    }

    /**
     * add song to queue if possible
     */
    private fun addSongsIfAbsent(songs: java.util.ArrayList<Song>) {
        // Songs already queued, including repeats earlier in the same batch, are skipped without
        // an event.
        for (song in songs) {
            if (!containsSong(song)) {
                nowPlayingList.add(song)
                PlayerEvents.sendQueueAdded(song)
            }
        }
    }

    /**
     * remove from playlist
     */
    fun removeFromNowPlaying(songData: Song) {
        // Removes only the first entry with a matching path; returning right after removeAt means
        // the loop never runs on over shifted indices. currentSong and listeners are left
        // untouched.
        for (i in nowPlayingList.indices) {
            if (nowPlayingList[i].path == songData.path) {
                nowPlayingList.removeAt(i)
                return
            }
        }
    }

    /**
     * update notification information
     */
    private fun updateNotificationSong(video: Song) {
        // Does nothing before createNotificationChannel has run or after closePlayer. Otherwise
        // the notification is reposted at once with the new text and old artwork, and loadArtwork
        // reposts it again when the picture is ready.
        if (notificationManager == null) return
        notificationBuilder?.let {
            it.setContentTitle(video.title)
            it.setContentText(video.artist)
            loadArtwork(video)
            updateNotification()
        }
    }

    /**
     * update notification information
     */
    private fun updateNotification() {
        // Reposts under notificationId, replacing the foreground notification rather than adding
        // one.
        notificationManager?.let {
            notificationBuilder
                ?.let { it1 -> it.notify(notificationId, it1.build()) }
        }
    }

    /**
     * swap the icon of the play/pause action in the notification
     */
    @SuppressLint("RestrictedApi")
    private fun updatePlayPauseIcon(isPlaying: Boolean) {
        // Listeners receive the play state even when no notification exists yet.
        PlayerEvents.sendPlayState(isPlaying)
        if (!isNotificationReady()) return
        // Above API 23 the action icon is an IconCompat whose restricted mInt1 field holds the
        // resource id; older versions set the plain icon int. Both assume the play action sits at
        // index 1.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            val actionIcon: IconCompat? = notificationBuilder!!.mActions[1].iconCompat
            if (isPlaying) {
                actionIcon?.mInt1 = R.drawable.ic_pause
            } else {
                actionIcon?.mInt1 = R.drawable.ic_play
            }
        } else if (isPlaying) {
            notificationBuilder!!.mActions[1].icon = R.drawable.ic_pause
        } else {
            notificationBuilder!!.mActions[1].icon = R.drawable.ic_play
        }
        updateNotification()
    }

    /**
     * load artWork
     */
    private fun loadArtwork(video: Song) {
        // Paths starting with http count as online songs and get a thumbnail built from tubeId
        // through Glide; any other path is read locally for embedded art.
        if (video.path?.startsWith("http") == true) {
            val url = "https://img.youtube.com/vi/${video.tubeId}/hqdefault.jpg"
            Glide.with(this).asBitmap().load(url).into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(
                    resource: Bitmap, transition: Transition<in Bitmap>?
                ) {
                    applyArtwork(resource)
                }

                // Nothing to release here: the bitmap goes to the notification and is not kept by
                // this target.
                override fun onLoadCleared(placeholder: Drawable?) {}

                // A failed download falls back to the app logo, so the notification does not keep
                // the previous song's art.
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    try {
                        applyArtwork(BitmapFactory.decodeResource(resources, R.drawable.ic_app_logo))
                    } catch (ohh: Exception) {
                    }
                }
            })
        } else {
            // Runs on the IO dispatcher and releases the retriever in finally whether reading
            // succeeds or not. If the source cannot be opened the artwork stays as it was; a file
            // without embedded art gets the app logo.
            runOnIO {
                val retriever = MediaMetadataRetriever()
                val data: ByteArray?
                try {
                    retriever.setDataSource(video.path)
                    data = retriever.embeddedPicture
                } catch (ohh: Exception) {
                    DebugLog.logError(ohh.message.toString())
                    return@runOnIO
                } finally {
                    retriever.release()
                }
                try {
                    if (data != null) {
                        applyArtwork(BitmapFactory.decodeByteArray(data, 0, data.size))
                    } else {
                        applyArtwork(BitmapFactory.decodeResource(resources, R.drawable.ic_app_logo))
                    }
                } catch (ohh: Exception) {
                }
            }
        }
    }

    private fun applyArtwork(
        bitmap: Bitmap,
    ) {
        // Skipped once closePlayer has cleared the notification. The artwork's dominant color,
        // white if none is found, becomes the accent color before the notification is reposted.
        if (isNotificationReady()) {
            val palette = Palette.Builder(bitmap).generate()
            val defColor = palette.getDominantColor(Color.WHITE)
            notificationBuilder?.let {
                it.setLargeIcon(bitmap)
                it.setColor(defColor)
            }
            updateNotification()
        }
    }

    private fun isNotificationReady(): Boolean = notificationBuilder != null && notificationManager != null

    /**
     * play song
     */
    private fun playSong(song: Song, forcePlay: Boolean = false, isTryAgain: Boolean = false) {
        // While a switch is in flight every further playSong call is dropped, so next/previous
        // during loading has no effect. isLoading is cleared when a source is set here or in
        // playOnlineSong, when the online branch ends, by the progress listener, and by the error
        // listener.
        if (isLoading) return

        // A request for the current path without forcePlay resumes it instead of reloading;
        // previous and repeat-single pass forcePlay to restart it.
        if (song.path == currentSong?.path && !forcePlay) {
            audioPlayer.prepareAndPlay()
            return
        }
        pendingSong = song
        isLoading = true
        //load recommended list
        loadRecommendedPlaylist(song)
        // The old song stops and the new one is queued before its source is resolved, so the queue
        // lists it even if it never starts.
        audioPlayer.pause()
        addSongIfAbsent(song)
        runOnIO {
            // Tube songs play only when AdConfig exists and is loaded; otherwise nothing starts
            // and only the finally block runs.
            if (song.isTube == true) {
                val adConfig = AdConfig.getInstance()
                try {
                    if (adConfig != null) {
                        if (adConfig.isLoaded()) {
                            playOnlineSong(song, isTryAgain)
                        }
                    }
                } finally {
                    // Also when the song was not started, so later playSong calls are not dropped.
                    isLoading = false
                }
            } else {
                // isLoading drops before the source is set, then the change is announced, recorded
                // through VideoExtractor's stream data and play history, and stored as the
                // now-playing song.
                isLoading = false
                currentSong = song
                updateNotificationSong(song)
                audioPlayer.setSource(song.path)
                audioPlayer.prepareAndPlay()
                PlayerEvents.sendSongChanged(song)
                VideoExtractor.get().saveStreamData(this, song)
                VideoExtractor.get().addToPlayHistory(this, song.tubeId)
                NowPlayingStore.getInstance().saveNowPlayingSong(song)
            }
        }
    }

    /**
     * start service as foreground service
     */
    private fun startForegroundIfNeeded() {
        // A non-null builder means the notification exists, so this runs once per service life
        // until closePlayer clears the builder. The channel is created before the builder that
        // refers to it.
        if (notificationBuilder != null) return
        createNotificationChannel()
        buildNotification()
        notificationBuilder?.build()?.let { startForeground(notificationId, it) }
    }

    /**
     * release resources, close player
     */
    private fun closePlayer() {
        // Nulling the builder and manager turns later icon, artwork and text updates into no-ops
        // and lets the next song request rebuild the notification through startForegroundIfNeeded.
        audioPlayer.release()
        currentSong = null
        timelineTimer?.cancel()
        notificationBuilder = null
        notificationManager = null
        nowPlayingList.clear()
        NowPlayingStore.getInstance().clearNowPlaying()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager?.deleteNotificationChannel(channel1Id)
        }
        PlayerEvents.sendClosed()
        try {
            // stopForeground(true) also removes the notification; the service itself is not
            // stopped here.
            stopForeground(true)
        } catch (ignore: Exception) {
        }
    }

    /**
     * handle play stream online
     */
    suspend fun playOnlineSong(song: Song, isTryAgain: Boolean) {
        // Sources are tried in order: a stored file found by title, skipped on retry, then a mate
        // stream URL, then the extractor's audio data through playFromTube.
        val videoExtractor = VideoExtractor.get()
        videoExtractor.addToPlayHistory(this, song.tubeId)
        val filePath = if (isTryAgain) "" else MusicStorage.findSongFile(song.title)

        // A path longer than five characters counts as a found file.
        if (filePath.length > 5) {
            DebugLog.logError("local path")
            audioPlayer.setSource(
                filePath
            )
            isLoading = false
            audioPlayer.prepareAndPlay()
            currentSong = song
            updateNotificationSong(song)
            PlayerEvents.sendSongChanged(song)
            NowPlayingStore.getInstance().saveNowPlayingSong(song)
            return
        }
        val mateUrl = try {
            val mateData = videoExtractor.getMateStreamInfo(this, song.tubeId)
            DebugLog.logError("mate data = $mateData")
            mateData?.downloadUrl
        } catch (e: Exception) {
            null
        } ?: ""
        // A null or failed lookup becomes "" and takes the else branch. Any URL longer than two
        // characters starts playing immediately and is only probed afterwards, so playFromTube may
        // replace a source that is already playing.
        if (mateUrl.length > 2) {
            isLoading = false
            audioPlayer.setSource(mateUrl)
            audioPlayer.prepareAndPlay()
            currentSong = song
            updateNotificationSong(song)
            PlayerEvents.sendSongChanged(song)
            NowPlayingStore.getInstance().saveNowPlayingSong(song)
            val isMateUrlAvailable = isUrlAvailable(mateUrl)
            DebugLog.logError("isMateUrlAvailable = $isMateUrlAvailable")
            if (!isMateUrlAvailable) {
                DebugLog.logError("url error")
                playFromTube(song.tubeId)
            }
        } else {
            // Without a URL the song is announced as current before any audio exists; playback
            // starts only if playFromTube finds download data.
            isLoading = false
            currentSong = song
            updateNotificationSong(song)
            PlayerEvents.sendSongChanged(song)
            NowPlayingStore.getInstance().saveNowPlayingSong(song)
            playFromTube(song.tubeId)
        }
    }

    /**
     * use to check url is available
     */
    private fun isUrlAvailable(url: String): Boolean {
        // A URL counts as available only for HTTP 200 with a content-length header. Example: a 206
        // reply, or a 200 without that header, gives false. IOExceptions also give false; other
        // exceptions reach the caller.
        try {
            DebugLog.logError("check url available -- $url")
            val myUrl = URL(url)
            val connection: HttpURLConnection = myUrl.openConnection() as HttpURLConnection
            connection.setRequestProperty("User-Agent", "Test")
            connection.setRequestProperty("Connection", "close")
            connection.connectTimeout = 5000
            connection.readTimeout = 5000
            connection.connect()
            val videoLength = connection.getHeaderField("content-length")
            DebugLog.logError("isUrlAvailable content length = $videoLength")
            return connection.responseCode == HttpURLConnection.HTTP_OK && videoLength != null
        } catch (e: IOException) {
            DebugLog.logError("IOException = ${e.message}")
        }
        return false
    }

    /**
     * Bundle keys that every helper nests under bundleKey and onStartCommand reads back. Actions
     * travel as enum names and are parsed with valueOf.
     */
    companion object {
        private val isAddToQueueKey: String = "add_to_queue"
        private val videoDataKey: String = "video_data_key"
        private val seekTimeKey: String = "seek_time_key"
        private val bundleKey: String = "bundle_key"
        private val controlActionEventKey: String = "control.action.event.key"
        private val changeSpeedValueKey: String = "change.speed.value.event.key"

        /**
         * The toast appears before the service acts, so it shows even when the song is already
         * queued and nothing is added.
         */
        fun addToNowPlaying(context: Context, data: Song) {
            ToastUtil.showToast(
                "${data.title}\n${
                    MainApplication.instance.getString(R.string.added_to_now_playing_queue)
                }"
            )
            startServiceWithSongs(context, arrayListOf(data), true)
        }

        /**
         * A one-song list is appended or played as in addToNowPlaying; two or more always start
         * the first song, since onStartCommand ignores isAddToQueue for larger lists.
         */
        fun addAllToQueue(context: Context, dataList: java.util.ArrayList<Song>) {
            startServiceWithSongs(context, dataList, true)
        }

        /**
         * isAddToQueue false makes the song play at once even when the queue is non-empty.
         */
        fun playSingleSong(context: Context, data: Song) {
            startServiceWithSongs(context, arrayListOf(data), false)
        }

        fun requestNowPlayingList(context: Context) {
            val intent = Intent(context, PlayMusicService::class.java)
            val bundle = Bundle()
            bundle.putString(controlActionEventKey, PlayerControlAction.GET_NOW_PLAYING_LIST.toString())
            intent.putExtra(bundleKey, bundle)
            context.startService(intent)
        }

        fun requestRecommendedList(context: Context) {
            val intent = Intent(context, PlayMusicService::class.java)
            val bundle = Bundle()
            bundle.putString(controlActionEventKey, PlayerControlAction.GET_RECOMMEND_LIST.toString())
            intent.putExtra(bundleKey, bundle)
            context.startService(intent)
        }

        /**
         * The action comes from the caller; onStartCommand reads seekTimeKey only for SEEK.
         */
        fun seekTo(context: Context, timeMs: Long, actions: PlayerControlAction) {
            val intent = Intent(context, PlayMusicService::class.java)
            val bundle = Bundle()
            bundle.putString(controlActionEventKey, actions.toString())
            bundle.putLong(seekTimeKey, timeMs)
            intent.putExtra(bundleKey, bundle)
            context.startService(intent)
        }

        /**
         * The only helper that swallows failures of startService, such as the platform refusing a
         * start from the background.
         */
        fun sendAction(context: Context, actions: PlayerControlAction) {
            try {
                val intent = Intent(context, PlayMusicService::class.java)
                val bundle = Bundle()
                bundle.putString(controlActionEventKey, actions.toString())
                intent.putExtra(bundleKey, bundle)
                context.startService(intent)
            } catch (e: Exception) {
            }
        }

        fun shuffleNowPlaying(context: Context) {
            val intent = Intent(context, PlayMusicService::class.java)
            val bundle = Bundle()
            bundle.putString(controlActionEventKey, PlayerControlAction.RANDOM.toString())
            intent.putExtra(bundleKey, bundle)
            context.startService(intent)
        }

        fun playAllSongs(
            context: Context, dataList: java.util.ArrayList<Song>
        ) {
            startServiceWithSongs(context, dataList, false)
        }

        /**
         * The song travels serialized; onStartCommand matches it to a queue entry by path, not by
         * identity.
         */
        fun removeSongFromQueue(context: Context, songData: Song) {
            val intent = Intent(context, PlayMusicService::class.java)
            val bundle = Bundle()
            bundle.putString(
                controlActionEventKey, PlayerControlAction.REMOVE_FROM_NOW_PLAYING_QUEUE.toString()
            )
            bundle.putSerializable(videoDataKey, songData)
            intent.putExtra(bundleKey, bundle)
            context.startService(intent)
        }

        /**
         * CHANGE_SPEED applies the speed to the player and records it in currentSpeed.
         */
        fun setPlaybackSpeed(context: Context, speed: Float) {
            val intent = Intent(context, PlayMusicService::class.java)
            val bundle = Bundle()
            bundle.putString(controlActionEventKey, PlayerControlAction.CHANGE_SPEED.toString())
            bundle.putFloat(changeSpeedValueKey, speed)
            intent.putExtra(bundleKey, bundle)
            context.startService(intent)
        }

        /**
         * Process-wide state shared by every instance and readable by callers without a reference
         * to the service.
         */
        private var isServiceRunning = false
        /**
         * Default ALL makes a finished track advance. The completion listener reads it each time,
         * so a change applies from the next track end.
         */
        private var repeatMode: RepeatMode = RepeatMode.ALL
        fun getRepeatMode(): RepeatMode {
            return repeatMode
        }

        fun setRepeatMode(repeatMode: RepeatMode) {
            PlayMusicService.repeatMode = repeatMode
        }

        fun isServiceRunning() = isServiceRunning
        fun setServiceRunningStatic(isRunning: Boolean) {
            isServiceRunning = isRunning
        }

        /**
         * setSpeedStatic only updates the stored value; the player's speed changes only through
         * the CHANGE_SPEED intent.
         */
        private var currentSpeed: Float = 1f
        fun getCurrentSpeed() = currentSpeed
        fun setSpeedStatic(speed: Float) {
            currentSpeed = speed
        }

        /**
         * helper to start playing music from context
         */
        private fun startServiceWithSongs(
            context: Context, dataList: java.util.ArrayList<Song>, isAddToQueue: Boolean
        ) {
            // No action key is put, so onStartCommand parses NONE and reaches the song-list
            // branch.
            val intent = Intent(context, PlayMusicService::class.java)
            val bundle = Bundle()
            bundle.putBoolean(isAddToQueueKey, isAddToQueue)
            bundle.putSerializable(videoDataKey, dataList)
            intent.putExtra(bundleKey, bundle)
            context.startService(intent)
        }
    }

    /**
     * Deletes the stored record for tubeId before asking for fresh audio data; if the lookup fails
     * or returns null, the current source stays as it was.
     */
    private suspend fun playFromTube(tubeId: String) {
        val videoExtractor = VideoExtractor.get()
        videoExtractor.deleteTubeRecord(this, tubeId)
        val downloadingModel = try {
            videoExtractor.getTubeAudioDownloadData(this, tubeId)
        } catch (e: Exception) {
            null
        }
        downloadingModel?.let {
            audioPlayer.setSource(it.downloadUrl)
            audioPlayer.prepareAndPlay()
        }
    }
}
