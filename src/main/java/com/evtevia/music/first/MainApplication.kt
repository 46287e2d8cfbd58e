/*
 * Sets up process-wide state at app start. It stores itself in a static field so other code can
 * reach the application context, starts the mobile ads SDK with ads muted and fixed test devices,
 * registers a headset plug receiver, and schedules a repeating alarm broadcast to
 * AlarmManagerReceiver. onCreate assigns the instance first, so appContext works for code that
 * runs after that.
 */
package com.evtevia.music.first

import android.annotation.SuppressLint
import android.app.AlarmManager
import android.app.Application
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.evtevia.music.first.music_player.HeadsetPlugBroadcastReceiver
import com.evtevia.music.first.tools.alarm.AlarmManagerReceiver
import com.google.android.gms.ads.initialization.InitializationStatus
import java.util.Calendar

class MainApplication : Application() {
    /**
     * Request code that, together with the action, identifies the notification alarm's
     * PendingIntent.
     */
    private val channelRequestCode = 2003
    companion object {
        /**
         * Reads instance on each access, so it throws if used before onCreate has set the lateinit
         * field.
         */
        val appContext : Context get() = instance.applicationContext
        @SuppressLint("StaticFieldLeak")
        lateinit var instance: MainApplication
    }

    private fun onAdsInitialized(status: InitializationStatus){
        // Runs once the SDK reports that initialization is complete, and mutes ad audio for the
        // whole app.
        MobileAds.setAppMuted(true)
    }

    private fun scheduleDailyNotification(){
        // AlarmManager.INTERVAL_HALF_HOUR is 1,800,000 ms, so the alarm repeats every 30 minutes, starting from
        // midnight of the current day.
        scheduleAlarm(0,AlarmManager.INTERVAL_HALF_HOUR, channelRequestCode, AlarmManagerReceiver.SHOW_NOTIFICATION_ACTION)
    }

    private fun scheduleAlarm(hourOfDay: Int, repeatIntervalTimeMs: Long, requestCode: Int, actions: String){
        val alarmManager = getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val intent = Intent(this, AlarmManagerReceiver::class.java)
        intent.action = actions
        // The same request code and action yield the same PendingIntent, so calling this again (or
        // AlarmManagerReceiver after a reboot) replaces the existing alarm instead of adding another.
        val pendingIntent = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) PendingIntent .getBroadcast(this,requestCode, intent,  PendingIntent.FLAG_MUTABLE) else PendingIntent.getBroadcast(this, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        val calendar =  Calendar.getInstance()
        calendar.timeInMillis = System.currentTimeMillis()
        // Only the hour and minute are reset, and seconds and milliseconds keep their current
        // values. At 14:37:12.500 the first trigger becomes 00:00:12.500 today, which is already
        // past.
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay)
        calendar.set(Calendar.MINUTE, 0)
        // RTC_WAKEUP uses wall-clock time and wakes the device. Inexact repeating lets the system
        // batch deliveries, so the spacing is not exact.
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP,calendar.timeInMillis, repeatIntervalTimeMs, pendingIntent)
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        MobileAds.initialize(this){ onAdsInitialized(it) }
        val testDeviceIds = listOf("B409729C9F4B06D34C85475B8B009B8C", "661C4889C61407BA95113DA5BC0BB9EB")
        val configuration = RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build()
        MobileAds.setRequestConfiguration(configuration)
        val headsetPlugBroadcastReceiver = HeadsetPlugBroadcastReceiver()
        // Headset plug broadcasts only reach receivers registered at runtime, so it is registered
        // here in code.
        registerReceiver(headsetPlugBroadcastReceiver,IntentFilter(Intent.ACTION_HEADSET_PLUG))
        scheduleDailyNotification()
    }
}
