/*
 * Exercises the base activity's top bar, dialogs, back handling and rate action through a
 * SettingsActivity. Dialogs are views added to baseRootView, each holding a blackView, so
 * dialogs() finds the open ones by scanning the root's children. The tests then bind the generated
 * view bindings to those views to press buttons. Started services and activities are read from
 * Robolectric's shadows after idling the main looper.
 */
package com.evtevia.music.first.ui_base

import android.content.ComponentName
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Looper
import android.view.View
import app.ui.binding.DialogInputTextBinding
import app.ui.binding.DialogPlayOrAddToQueueBinding
import app.ui.binding.LayoutNoticeDialogBinding
import com.evtevia.music.first.R
import com.evtevia.music.first.b_ui.SettingsActivity
import com.evtevia.music.first.music_player.PlayMusicService
import model.Song
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The base screen's own jobs, through the settings screen built on it.
 */
@RunWith(RobolectricTestRunner::class)
class BaseActivityTest {
    /**
     * JUnit makes a new instance for each test, so every test gets its own created, started and
     * resumed screen.
     */
    private val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
    private val song = Song("abcdefghijk", "https://www.youtube.com/watch?v=abcdefghijk", "Song", "200", "", "Channel", "", "")

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Only direct children of baseRootView are checked; a child counts as a dialog when it
     * contains a view with id blackView.
     */
    private fun dialogs() = (0 until activity.baseRootView.childCount).map { activity.baseRootView.getChildAt(it) }
        .filter { it.findViewById<View>(R.id.blackView) != null }

    @Test
    fun topBarShowsTitleRunsRightButtonAndGoesBack() {
        assertEquals(activity.getString(R.string.settings), activity.baseBinding.titleText.text.toString())
        var clicked = false
        activity.setRightButton(R.drawable.ic_more_vertical) { clicked = true }
        assertEquals(View.VISIBLE, activity.baseBinding.rightButton.visibility)
        activity.baseBinding.rightButton.performClick()
        assertTrue(clicked)
        activity.baseBinding.backButton.performClick()
        // The back button finishes the screen.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun playOrQueueDialogHandsTheSongToThePlayerAndCloses() {
        activity.showPlayOrAddToQueueDialog(song)
        // single() fails the test if no dialog, or more than one, is open.
        DialogPlayOrAddToQueueBinding.bind(dialogs().single()).icPlay.performClick()
        idle()
        // The play choice starts PlayMusicService through the application and closes the dialog.
        val started = shadowOf(activity.application).nextStartedService
        assertEquals(PlayMusicService::class.java.name, started.component?.className)
        assertTrue(dialogs().isEmpty())

        activity.showPlayOrAddToQueueDialog(song)
        DialogPlayOrAddToQueueBinding.bind(dialogs().single()).icAddToQueue.performClick()
        idle()
        // The add-to-queue choice also goes through a PlayMusicService start.
        assertEquals(PlayMusicService::class.java.name, shadowOf(activity.application).nextStartedService.component?.className)
    }

    @Test
    fun noticeDialogShowsOnceAndRunsOk() {
        var ok = 0
        activity.showNoticeDialog("Notice", "Text", { ok++ })
        // A second notice while one is open is dropped: ok ends at 1, not 11, and only the first
        // text shows.
        activity.showNoticeDialog("Other", "Other", { ok += 10 })
        val notice = LayoutNoticeDialogBinding.bind(dialogs().single())
        assertEquals("Text", notice.contentString.text.toString())
        assertEquals(View.GONE, notice.buttonCancel.visibility)
        notice.buttonOk.performClick()
        assertEquals(1, ok)
        assertTrue(dialogs().isEmpty())
    }

    @Test
    fun nameDialogRefusesAnEmptyName() {
        var name: String? = null
        activity.showInputTextDialog("Title", "Hint", "Create") { name = it }
        val input = DialogInputTextBinding.bind(dialogs().single())
        // An empty name keeps the dialog open and never calls the callback.
        input.buttonOk.performClick()
        idle()
        assertNull(name)
        assertEquals(1, dialogs().size)
        input.editText.setText("Chill")
        input.buttonOk.performClick()
        assertEquals("Chill", name)
        assertTrue(dialogs().isEmpty())
    }

    @Test
    fun backClosesOneDialogAtATimeThenTheScreen() {
        activity.showInputTextDialog("Title", "Hint", "Create") {}
        activity.showNoticeDialog("Notice", "Text", {})
        // The notice, opened last, is on top and closes first, leaving the input dialog with its
        // editText.
        activity.onBackPressed()
        assertTrue(dialogs().single().findViewById<View>(R.id.editText) != null)
        activity.onBackPressed()
        assertTrue(dialogs().isEmpty())
        assertFalse(activity.isFinishing)
        // While the progress layout shows, back does not finish the screen; once it is hidden,
        // back finishes it.
        activity.showProgressLayout()
        activity.onBackPressed()
        assertFalse(activity.isFinishing)
        activity.hideProgressLayout()
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun rateWithoutReviewOpensTheStorePage() {
        val store = "com.android.vending"
        shadowOf(activity.packageManager).installPackage(PackageInfo().apply {
            packageName = store
            applicationInfo = ApplicationInfo().apply { packageName = store }
        })
        shadowOf(activity.packageManager).addActivityIfNotPresent(ComponentName(store, "$store.Main"))
        shadowOf(activity.packageManager).addIntentFilterForActivity(
            ComponentName(store, "$store.Main"),
            android.content.IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) }
        )
        // With the store package registered, performRate starts an ACTION_VIEW intent for this
        // app's store details page.
        activity.performRate()
        idle()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://play.google.com/store/apps/details?id=${activity.packageName}", opened.dataString)
    }
}
