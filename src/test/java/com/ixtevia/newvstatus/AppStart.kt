package com.ixtevia.newvstatus

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.io.FileOutputStream

/**
 * The app's start in its host, Robolectric, as Android starts it: the server stand-in runs on this
 * machine and the app's server setting points at it; the Application comes from the manifest; the
 * activity of the MAIN/LAUNCHER filter starts, then every activity the app itself starts. Each screen
 * shown is printed and saved to target/screens/. It asserts nothing: run it with
 * `mvn -q install -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false`.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        StubServers.pointAppAt(app)
        // the device's Google account, which the sign-in screen returns
        AppDriver.setDeviceAccount("asha@example.com", "Asha Verma")
        val screens = File("target/screens").apply { mkdirs() }
        // The launcher intent starts the walk. Each round then follows the intent the shown
        // activity started, so a null ends the loop.
        var intent: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
        var shown = 0
        // shown counts dialog images as well as activities. The cap of twelve ends the run even
        // when two activities keep starting each other.
        while (intent != null && shown < 12) {
            @Suppress("UNCHECKED_CAST")
            val screen = Class.forName(intent.component!!.className) as Class<out Activity>
            val activity = Robolectric.buildActivity(screen, intent).setup().get()
            settle(activity)
            println("Shown: ${screen.name}")
            save(activity.window.decorView, File(screens, "%02d-%s.png".format(shown++, screen.simpleName)))
            // The latest dialog may belong to an earlier screen, so it is saved only while it is
            // still showing.
            val dialog: Dialog? = ShadowDialog.getLatestDialog()
            if (dialog != null && dialog.isShowing) {
                println("Shown: dialog over ${screen.simpleName}")
                save(dialog.window!!.decorView, File(screens, "%02d-%s-dialog.png".format(shown++, screen.simpleName)))
            }
            // nextStartedActivity removes the intent it returns, so each started activity is built
            // once.
            intent = shadowOf(activity).nextStartedActivity
        }
    }

    companion object {
        /** Runs the main looper until the activity starts another one, or for at most ten seconds. */
        fun settle(activity: Activity) {
            // 200 rounds of 50 ms make the ten-second ceiling. The sleep gives background threads
            // time to post their results to the looper.
            repeat(200) {
                shadowOf(Looper.getMainLooper()).idle()
                // peek leaves the intent in place for the walk in start() to take.
                if (shadowOf(activity).peekNextStartedActivity() != null) return
                Thread.sleep(50)
            }
        }

        fun save(view: View, file: File) {
            // Bitmap.createBitmap throws on a zero width or height, so a view not yet laid out is
            // skipped.
            if (view.width == 0 || view.height == 0) return
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
    }
}
