package com.evtevia.music.first.start

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import standin.StandInServer
import java.io.File

/**
 * The start command (README "Start"): runs the app as Android starts it, under Robolectric with the
 * stand-in server of stubs/ running. Robolectric builds the manifest's application (onCreate has
 * run when the run begins); the launcher activity of the manifest is opened, and each activity it
 * starts after it, following the started intents. For each screen reached, a PNG screenshot
 * (720x1280) and a text file of its visible texts are written to target/start (or -Dstart.dir).
 * This is the host's part, not a test: it is named and placed so that `mvn verify` never runs it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppStart {

    private val outDir = File(System.getProperty("start.dir", "target/start"))
    private val maxScreens = Integer.getInteger("start.screens", 2)

    @Test
    fun start() {
        StandInServer.ensureRunning()
        val app = RuntimeEnvironment.getApplication()
        println("start: application ${app.javaClass.name}")
        var intent: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
        var screen = 0
        while (intent != null && screen < maxScreens) {
            screen++
            @Suppress("UNCHECKED_CAST")
            val cls = Class.forName(intent.component!!.className) as Class<out Activity>
            val activity = Robolectric.buildActivity(cls, intent).setup().visible().get()
            settle(activity)
            record(activity, "$screen-${cls.simpleName}")
            intent = if (screen < maxScreens) waitForStartedActivity() else null
        }
        outDir.listFiles()?.sorted()?.forEach { println("start: wrote ${it.path}") }
    }

    /** Runs the main looper until the screen's texts have stayed the same for three seconds. */
    private fun settle(activity: Activity) {
        var last = ""
        var stableSince = System.currentTimeMillis()
        val end = stableSince + 30_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            val now = visibleTexts(activity.window.decorView).joinToString("\n")
            if (now != last) {
                last = now
                stableSince = System.currentTimeMillis()
            } else if (System.currentTimeMillis() - stableSince > 3000) {
                return
            }
            Thread.sleep(50)
        }
    }

    /** The next activity the app starts, waiting up to 30 s for its background work. */
    private fun waitForStartedActivity(): Intent? {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        val end = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            app.nextStartedActivity?.let { if (it.component != null) return it }
            Thread.sleep(50)
        }
        return null
    }

    private fun record(activity: Activity, name: String) {
        val root = activity.window.decorView
        val w = 720
        val h = 1280
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, w, h)
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        outDir.mkdirs()
        File(outDir, "$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val texts = visibleTexts(root)
        File(outDir, "$name.txt").writeText(texts.joinToString("\n", postfix = "\n"))
        println("start: screen $name: ${texts.joinToString(" | ")}")
    }

    private fun visibleTexts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
        else -> emptyList()
    }
}
