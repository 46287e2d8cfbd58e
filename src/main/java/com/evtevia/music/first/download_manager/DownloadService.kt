/*
 * Runs as a foreground service. start() packs a list of DownloadDetailsData into the intent, and
 * onStartCommand reads it back, posts the foreground notification and queues the whole list as one
 * task on a single-thread executor. Each item's URL is streamed into an .mp3 in the music folder,
 * with a notification keyed by data.id that changes as the percentage changes. A finished file is
 * scanned and counted. On an exception the file is deleted and its notification removed.
 * stopSelf(startId) runs after each command's list has been handled.
 */
package com.evtevia.music.first.download_manager

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import app.text.filter.sanitizeFileName
import com.evtevia.music.first.R
import com.evtevia.music.first.tools.DebugLog
import com.evtevia.music.first.tools.MusicStorage
import com.evtevia.music.first.tools.scanMediaFile
import downloads.DownloadDetailsData
import settings.AdPrefs
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Executors

/**
 * Downloads each requested file into Download/Tube Music, named by its sanitised title, one after
 * the other, with a progress notification. Each finished file is handed to the media scanner and
 * counted in AdPrefs.
 */
class DownloadService : Service() {

    companion object {
        private const val listExKey = "download.details.list.key"
        private const val channelId = "download_channel"
        /**
         * This id belongs to the shared foreground notification. Each file's progress notification
         * uses its own data.id.
         */
        private const val foregroundId = 1003

        fun start(context: Context, list: ArrayList<DownloadDetailsData>) {
            val intent = Intent(context, DownloadService::class.java).apply {
                putExtra(listExKey, list)
            }
            // startForegroundService requires the service to call startForeground soon after it
            // starts, and onStartCommand does that at once.
            ContextCompat.startForegroundService(context, intent)
        }
    }

    // Commands are handled in the order they arrive, one file at a time.
    private val executor = Executors.newSingleThreadExecutor()
    private lateinit var notificationManager: NotificationManager

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Notification channels exist only from Android O, so lower levels skip this step.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(
                NotificationChannel(channelId, getString(R.string.download), NotificationManager.IMPORTANCE_LOW)
            )
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        val list = intent?.getSerializableExtra(listExKey) as? ArrayList<DownloadDetailsData> ?: arrayListOf()
        startForeground(foregroundId, buildNotification(getString(R.string.download), 0))
        executor.execute {
            list.forEach { download(it) }
            // Stops only when no later command is waiting.
            stopSelf(startId)
        }
        // START_NOT_STICKY means the system does not recreate the service if its process is
        // killed.
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        // shutdown lets tasks already queued finish but accepts no new ones.
        executor.shutdown()
        super.onDestroy()
    }

    private fun buildNotification(title: String, progress: Int) =
        NotificationCompat.Builder(this, channelId)
            .setSmallIcon(R.drawable.ic_raw_music)
            .setContentTitle(title)
            .setContentText("$progress%")
            .setProgress(100, progress, false)
            .setOnlyAlertOnce(true)
            .build()

    private fun download(data: DownloadDetailsData) {
        // The same title always maps to the same file name, and outputStream replaces an existing
        // file of that name.
        val file = File(MusicStorage.ensureMusicFolder(), data.title.sanitizeFileName() + ".mp3")
        try {
            val connection = URL(data.url).openConnection() as HttpURLConnection
            connection.connectTimeout = 15000
            connection.readTimeout = 30000
            // contentLengthLong is -1 when the server sends no length. Progress then stays at 0
            // until the final 100.
            val total = connection.contentLengthLong
            var done = 0L
            var shown = -1
            connection.inputStream.use { input ->
                file.outputStream().use { output ->
                    val buffer = ByteArray(8192)
                    while (true) {
                        val read = input.read(buffer)
                        if (read < 0) break
                        output.write(buffer, 0, read)
                        done += read
                        // Example: with total 5,000,000 and done 2,500,000 this gives 50. The
                        // check below posts about one update per percent rather than one per 8 KB
                        // read.
                        val progress = if (total > 0) (done * 100 / total).toInt() else 0
                        if (progress != shown) {
                            shown = progress
                            notificationManager.notify(data.id, buildNotification(data.title, progress))
                        }
                    }
                }
            }
            connection.disconnect()
            // Shows 100 at the end even when the length was unknown and the bar stayed at 0.
            notificationManager.notify(data.id, buildNotification(data.title, 100))
            scanMediaFile(file.absolutePath)
            AdPrefs.getInstance().onDownloaded()
        } catch (e: Exception) {
            DebugLog.logError("download failed: ${data.title} ${e.message}")
            // The file is removed and the item's notification cancelled. The loop in
            // onStartCommand then goes on with the next item.
            file.delete()
            notificationManager.cancel(data.id)
        }
    }
}
