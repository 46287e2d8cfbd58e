/*
 * Checks the settings screen's switch, version label and update button, and the daily notification
 * driven by AlarmManagerReceiver. The notification tests set the switch in AdPrefs and arm or
 * disarm the morning, afternoon and night windows in NotificationPreferences. They then move the
 * default time zone so the current hour is the one wanted, call onReceive directly and wait for
 * the window flags to change. Posted notifications and scheduled alarms are read from
 * Robolectric's shadows of the system services.
 */
package com.evtevia.music.first.tools.alarm

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.view.View
import com.evtevia.music.first.MainApplication
import com.evtevia.music.first.R
import com.evtevia.music.first.b_ui.FirstActivity
import com.evtevia.music.first.b_ui.SettingsActivity
import config.AdConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import settings.AdPrefs
import java.util.SimpleTimeZone
import java.util.TimeZone

/**
 * The settings screen and the daily notification, from the application start to the alarm ticks.
 */
@RunWith(RobolectricTestRunner::class)
class DailyNotificationTest {
    private val app = RuntimeEnvironment.getApplication() as MainApplication
    private val alarms = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
    private val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    private val notifications = shadowOf(manager)
    private val prefs = NotificationPreferences.getInstance()
    /**
     * Taken when the test instance is made, before any clockAt call, and set back after each test.
     */
    private val defaultZone = TimeZone.getDefault()

    @After
    fun restoreZone() = TimeZone.setDefault(defaultZone)

    // The receiver reads the hour from Calendar.getInstance(): a time zone in which it is now hour:00.
    private fun clockAt(hour: Int) {
        val day = 24 * 3600_000L
        // Kotlin's % keeps the dividend's sign, so the offset stays within one day either way and
        // fits an Int (a day is 86,400,000 ms). Example: at 15:00 UTC the time of day is
        // 54,000,000 ms; for hour 10 the offset is 36,000,000 − 54,000,000 = −18,000,000, UTC−5,
        // where it is exactly 10:00.
        TimeZone.setDefault(SimpleTimeZone(((hour * 3600_000L - System.currentTimeMillis() % day) % day).toInt(), "test"))
    }

    // The tick works on the IO dispatcher; it ends by writing the window flags.
    private fun tick(done: () -> Boolean = { Thread.sleep(300); true }) {
        // Calls the receiver directly with the notification action instead of sending a broadcast.
        AlarmManagerReceiver().onReceive(app, Intent(AlarmManagerReceiver.SHOW_NOTIFICATION_ACTION))
        val end = System.currentTimeMillis() + 5000
        // Gives up after 5 seconds without failing; the assertions after tick catch a tick that
        // never finished.
        while (!done() && System.currentTimeMillis() < end) Thread.sleep(10)
    }

    @Test
    fun switchIsSavedAndShownWhenTheScreenOpensAgain() {
        AdPrefs.getInstance().setDailyNotificationShown(true)
        val first = Robolectric.buildActivity(SettingsActivity::class.java).setup()
        assertTrue(first.get().binding.showDailyNotificationToggle.isChecked)
        assertEquals("1.0.8", first.get().binding.versionNameLabel.text.toString())
        first.get().binding.showDailyNotificationToggle.performClick()
        // The first screen is paused, stopped and destroyed before a second is built, so the
        // second must read the saved value.
        first.pause().stop().destroy()
        val second = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        assertFalse(second.binding.showDailyNotificationToggle.isChecked)
        assertFalse(AdPrefs.getInstance().isDailyNotificationShown())
    }

    @Test
    fun updateButtonShowsOnlyForANewerVersionAndOpensTheStore() {
        assertEquals(View.GONE, Robolectric.buildActivity(SettingsActivity::class.java).setup().get().binding.updateButton.visibility)
        AdConfig.getInstance().newestVersionCode = 9
        val activity = try {
            Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        } finally {
            // The finally puts 8 back even if building the screen throws, so later tests see the
            // same config.
            AdConfig.getInstance().newestVersionCode = 8
        }
        assertEquals(View.VISIBLE, activity.binding.updateButton.visibility)
        val store = "com.android.vending"
        // Installs a package under the store's name with a launcher activity in the shadow package
        // manager, so the store can be found when the button is clicked.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = store
            applicationInfo = ApplicationInfo().apply { packageName = store }
        })
        shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(store, "$store.Main"))
        shadowOf(app.packageManager).addIntentFilterForActivity(
            ComponentName(store, "$store.Main"),
            android.content.IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) }
        )
        activity.binding.updateButton.performClick()
        // The started intent's data is the store details page for this app's package name.
        assertEquals("https://play.google.com/store/apps/details?id=${app.packageName}", shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun morningTickPostsOneNotificationThatOpensTheApp() {
        AdPrefs.getInstance().setDailyNotificationShown(true)
        prefs.setCanShowMorning(true)
        clockAt(10)
        // The tick counts as done once the morning window is spent and its flag reads false.
        tick { !prefs.canShowMorning() }
        val posted = notifications.allNotifications.single()
        assertEquals(app.getString(R.string.good_morning), shadowOf(posted).contentTitle.toString())
        val opens = shadowOf(posted.contentIntent).savedIntent.component?.className
        assertEquals(FirstActivity::class.java.name, opens)
        assertEquals(app.getString(R.string.play_now), posted.actions.single().title.toString())
        assertEquals(posted.contentIntent, posted.actions.single().actionIntent)

        // With the window spent, a second tick at the same hour posts nothing.
        manager.cancelAll()
        tick()
        assertTrue(notifications.allNotifications.isEmpty())
    }

    @Test
    fun settingOffPostsNothing() {
        AdPrefs.getInstance().setDailyNotificationShown(false)
        prefs.setCanShowMorning(true)
        clockAt(10)
        tick()
        assertTrue(notifications.allNotifications.isEmpty())
        assertTrue(prefs.canShowMorning())
    }

    @Test
    fun lateTickRearmsTheWindows() {
        AdPrefs.getInstance().setDailyNotificationShown(true)
        prefs.setCanShowMorning(false)
        prefs.setCanShowAfternoon(false)
        prefs.setCanShowNight(false)
        clockAt(23)
        // Waits until all three flags are back on, the state a tick at hour 23 leaves.
        tick { prefs.canShowMorning() && prefs.canShowAfternoon() && prefs.canShowNight() }
        assertTrue(prefs.canShowMorning() && prefs.canShowAfternoon() && prefs.canShowNight())
        assertTrue(notifications.allNotifications.isEmpty())
    }

    @Test
    fun startSchedulesTheAlarmAndBootReplacesIt() {
        // The alarm scheduled when the application started, read before any boot broadcast.
        val started = alarms.scheduledAlarms.single()
        assertEquals(AlarmManager.RTC_WAKEUP, started.type)
        assertEquals(AlarmManagerReceiver::class.java.name, shadowOf(started.operation).savedIntent.component?.className)
        // A boot broadcast replaces it: still a single alarm, now every INTERVAL_FIFTEEN_MINUTES
        // and carrying SHOW_NOTIFICATION_ACTION.
        AlarmManagerReceiver().onReceive(app, Intent(Intent.ACTION_BOOT_COMPLETED))
        val rescheduled = alarms.scheduledAlarms.single()
        assertEquals(AlarmManager.INTERVAL_FIFTEEN_MINUTES, rescheduled.intervalMs)
        assertEquals(AlarmManagerReceiver.SHOW_NOTIFICATION_ACTION, shadowOf(rescheduled.operation).savedIntent.action)
    }
}
