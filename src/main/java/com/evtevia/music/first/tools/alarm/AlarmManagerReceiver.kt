/*
 * Posts at most one greeting notification in each of three daily windows (morning, afternoon,
 * night), only while no app screen is in front. On boot, onReceive schedules a repeating inexact
 * alarm that sends SHOW_NOTIFICATION_ACTION back to this same receiver. Each delivery runs
 * checkShowNotification, which picks a window from the current hour and reads that window's flag
 * from NotificationPreferences. A window's flag is cleared once the window has been checked, and
 * all flags are set again during the quiet hours, so the sequence of ticks through a day decides
 * which greetings appear.
 */
package com.evtevia.music.first.tools.alarm

import android.app.AlarmManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.media.AudioAttributes
import android.os.Build

import androidx.core.app.NotificationCompat

import settings.AdPrefs

import com.evtevia.music.first.R
import com.evtevia.music.first.b_ui.FirstActivity
import com.evtevia.music.first.b_ui.MainActivity
import com.evtevia.music.first.tools.DebugLog
import com.evtevia.music.first.tools.runOnIO

import java.util.Calendar

class AlarmManagerReceiver : BroadcastReceiver() {

    /**
     * Serves as the channel id for both the builder and the channel created on Android O and
     * later, so the two always match.
     */
    val channelName = "notification.daily.notify"

    companion object {
        const val SHOW_NOTIFICATION_ACTION = "alarm.daily.notification.show.notification"
    }

    /**
     * Every window posts under this one id, so a later greeting replaces an earlier one that is
     * still shown.
     */
    private val dailyNotifyId = 3003
    /**
     * The same request code and intent resolve to the same PendingIntent, so scheduling again
     * replaces the existing alarm instead of adding a second one.
     */
    private val channelRequestCode = 2003

    /**
     * When this is true, the greeting is skipped, but the window's flag is still cleared by the
     * caller.
     */
    private fun isAnyActivityVisible() = MainActivity.isVisible() || FirstActivity.isRunning

    // Fires every 15 minutes from midnight; each tick checks whether a daily notification is due.
    private fun scheduleDailyAlarm(context: Context) {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val intent = Intent(context, AlarmManagerReceiver::class.java)
        intent.action = SHOW_NOTIFICATION_ACTION
        // The mutable flag is used only above Android R (API 30). Older versions pass no flags.
        val pendingIntent = PendingIntent.getBroadcast(context, channelRequestCode, intent, if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) PendingIntent.FLAG_MUTABLE else 0)
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = System.currentTimeMillis()
        // Only the hour and minute are reset, so the start time is today's midnight plus the
        // current seconds. That time has already passed, and AlarmManager delivers a past trigger
        // right away.
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        alarmManager.setInexactRepeating(
            AlarmManager.RTC_WAKEUP,
            calendar.timeInMillis,
            AlarmManager.INTERVAL_FIFTEEN_MINUTES,
            pendingIntent
        )
    }

    private fun showNotification(context: Context, id: Int, title: String, subTitle: String) {
        val intent = Intent(context, FirstActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP
        // Above Android R the intent is created mutable. Otherwise FLAG_UPDATE_CURRENT refreshes
        // any existing PendingIntent with request code 0.
        val pendingIntent = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R)
            PendingIntent.getActivity(
                context,
                0,
                intent,
                PendingIntent.FLAG_MUTABLE
            )
        else PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)

        val bitmap =
            BitmapFactory.decodeResource(context.resources, R.drawable.ic_app_logo)

        // The same activity PendingIntent serves both the "play now" action and a tap on the
        // notification body.
        val builder = NotificationCompat.Builder(context, channelName).apply {
            setOngoing(false)
            setContentTitle(title)
            setContentText(subTitle)
            setSmallIcon(R.drawable.ic_raw_music)
            setSound(null)
            setAutoCancel(true)
            setLargeIcon(bitmap)
            setColor(Color.parseColor("#6C1ACB"))
            setDefaults(NotificationCompat.DEFAULT_ALL)
            addAction(R.drawable.ic_play, context.getString(R.string.play_now), pendingIntent)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) setPriority(NotificationManager.IMPORTANCE_HIGH)
            else setPriority(NotificationCompat.PRIORITY_DEFAULT)
            setContentIntent(pendingIntent)
        }

        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Creating the channel on every post is harmless, because registering an existing channel
        // id does not create a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val importance = NotificationManager.IMPORTANCE_HIGH
            val channel = NotificationChannel(channelName, "dailycheckin", importance)
            channel.enableVibration(true)
            channel.enableLights(false)
            channel.setSound(null, AudioAttributes.Builder().build())
            notificationManager.createNotificationChannel(channel)
        }
        notificationManager.notify(id, builder.build())
    }

    fun checkShowNotification(context: Context) {
        // A missing AdPrefs instance counts as disabled, just like a false flag. The hour lookup
        // and the flag reads run through runOnIO.
        if (AdPrefs.getInstance()?.isDailyNotificationShown() == true) {
            runOnIO {
                val hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
                // Example: at 10:15 with the morning flag true and no screen visible, a greeting
                // is posted and the flag is cleared. At 10:30 the flag is false and nothing
                // happens. At 23:00 the else branch sets all flags again.
                when {
                    hour in 9..13 -> {
                        val pref = NotificationPreferences.getInstance()
                        if (pref.canShowMorning()) {
                            if (!isAnyActivityVisible()) {
                                val title = context.getString(R.string.good_morning)
                                val subtitle = "${
                                    context.getString(R.string.have_a_nice_day)
                                }.\n${
                                    context.getString(R.string.would_you_like_listen_music)
                                } ?"
                                showNotification(context, dailyNotifyId, title, subtitle)
                            }
                        }
                        // The flag is cleared whether or not anything was posted, so each window
                        // gets at most one attempt per day.
                        pref.setCanShowMorning(false)
                    }
                    hour in 14..19 -> {
                        val pref = NotificationPreferences.getInstance()
                        if (pref.canShowAfternoon()) {
                            if (!isAnyActivityVisible()) {
                                val title = context.getString(R.string.happy_feeling)
                                val subtitle = "${
                                    context.getString(R.string.how_do_you_feel)
                                } ?\n" +
                                        context.getString(
                                            R.string.would_you_like_listen_music
                                        ) + " ?"
                                showNotification(context, dailyNotifyId, title, subtitle)
                            }
                        }
                        pref.setCanShowAfternoon(false)
                    }
                    hour in 20..22 -> {
                        val pref = NotificationPreferences.getInstance()
                        if (pref.canShowNight()) {
                            if (!isAnyActivityVisible()) {
                                val title = context.getString(R.string.good_night)
                                val subtitle = "${
                                    context.getString(R.string.do_you_have_a_sweet_dream)
                                }?\n" +
                                        context.getString(
                                            R.string.best_way_is_listen_music
                                        ) + "."
                                showNotification(context, dailyNotifyId, title, subtitle)
                            }
                        }
                        pref.setCanShowNight(false)
                    }
                    else -> {
                        // Outside the notification windows: re-arm all three for the next day.
                        val pref = NotificationPreferences.getInstance()
                        pref.setCanShowMorning(true)
                        pref.setCanShowAfternoon(true)
                        pref.setCanShowNight(true)
                    }
                }
            }
        }
    }

    /**
     * A null intent or any other action is ignored. The boot action only schedules the alarm, and
     * later SHOW_NOTIFICATION_ACTION deliveries do the checking.
     */
    override fun onReceive(context: Context, intent: Intent?) {
        when (intent?.action) {
            SHOW_NOTIFICATION_ACTION -> {
                DebugLog.logError("dailyNotification actions")
                checkShowNotification(context)
            }
            Intent.ACTION_BOOT_COMPLETED -> scheduleDailyAlarm(context)
        }
    }
}
