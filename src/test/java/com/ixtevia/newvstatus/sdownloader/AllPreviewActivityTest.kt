/*
 * Opens feed posts in AllPreviewActivity and checks what each action leaves behind. That means
 * files in the external New V Status folder, intents handed to other apps, dialogs, toasts, and
 * the wallpaper recorded by DeviceShadows. Every test starts from the main feed and taps a row by
 * position, so the positions are tied to the order in which the stub server returns posts. Saving
 * and sharing finish after the tap returns, so checks wait with idleUntil on the file or intent
 * rather than asserting at once.
 */
package com.ixtevia.newvstatus.sdownloader

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.view.View
import com.ixtevia.newvstatus.AppDriver
import com.ixtevia.newvstatus.AppDriver.tap
import com.ixtevia.newvstatus.DeviceShadows
import com.ixtevia.newvstatus.AppDriver.idleUntil
import com.ixtevia.newvstatus.AppDriver.row
import com.ixtevia.newvstatus.AppDriver.texts
import com.ixtevia.newvstatus.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

/** A feed post opened in AllPreviewActivity: shown, downloaded, shared, set as wallpaper. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h2000dp")
class AllPreviewActivityTest {

    @Before
    fun grantStorage() {
        shadowOf(AppDriver.app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // Wallpaper.set lives outside the test instance. Clearing it to null lets the wallpaper
        // test prove that its own tap set it.
        DeviceShadows.Wallpaper.set = null
    }

    /**
     * Feed rows run two ahead of the posts array. Row 3 shows posts index 1 (post 102) and row 5
     * shows posts index 3 (post 104).
     */
    private fun open(position: Int): AllPreviewActivity {
        val main = AppDriver.startMain()
        row(AppDriver.feed(main)!!, position).findViewById<View>(R.id.relativeContent).tap()
        val preview = AppDriver.next(main) as AllPreviewActivity
        AppDriver.idleBriefly()
        return preview
    }

    /**
     * The intent may be started only after the picture is saved. So this waits until one is queued
     * (peek leaves it in place) and then pops it.
     */
    private fun sent(preview: AllPreviewActivity): Intent {
        idleUntil { shadowOf(preview).peekNextStartedActivity() != null }
        return shadowOf(preview).nextStartedActivity
    }

    /**
     * A getter, so the path is resolved against the external storage directory of the test that is
     * running.
     */
    private val folder get() = File(Environment.getExternalStorageDirectory(), "New V Status")

    /**
     * The stub server's GIF bytes, read from the test resources, so the download can be compared
     * byte for byte.
     */
    private val gif get() = AppDriver.javaClass.getResourceAsStream("/stubserver/media/dance.gif")!!.readBytes()

    @Test
    fun anImagePostIsShownWithItsUserAndDownloadedIntoTheAppFolder() {
        val preview = open(3)
        assertTrue(texts(preview.window.decorView).containsAll(listOf("Ravi Kumar", "Sunrise")))
        preview.findViewById<View>(R.id.linearDownload).tap()
        // Images are saved as IMAGE_ plus the post id, and row 3 is post 102.
        val file = File(folder, "IMAGE_102.jpg")
        idleUntil { file.exists() }
        assertTrue(file.length() > 0)
        assertEquals(View.VISIBLE, preview.findViewById<View>(R.id.img_done).visibility)
    }

    @Test
    fun aGifIsDownloadedFromTheServerAndAMissingOneLeavesNoFile() {
        val preview = open(5)
        preview.findViewById<View>(R.id.linearDownload).tap()
        val file = File(folder, "GIF_104.gif")
        // Waiting for the full length, not just for the file to exist, keeps the comparison from
        // reading a file that is still being written.
        idleUntil { file.exists() && file.length() == gif.size.toLong() }
        assertTrue(file.readBytes().contentEquals(gif))

        // Posts index 3 is the post behind row 5. Pointing its data at a file the server lacks
        // makes the next download fail.
        AppDriver.server.state().getJSONArray("posts").getJSONObject(3).put("data", "media/gone.gif")
        file.delete()
        val missing = open(5)
        missing.findViewById<View>(R.id.linearDownload).tap()
        AppDriver.idleBriefly()
        // A failed download leaves no file, keeps the download icon visible and does not show the
        // done mark.
        assertTrue(!file.exists())
        assertEquals(View.VISIBLE, missing.findViewById<View>(R.id.imgViewDownload).visibility)
        assertEquals(View.GONE, missing.findViewById<View>(R.id.img_done).visibility)
    }

    @Test
    fun whatsAppAndShareSendTheSavedPictureWithTheSharingText() {
        // Registers the com.whatsapp package, so the WhatsApp button targets it instead of
        // reporting it missing.
        AppDriver.installWhatsApp()
        val preview = open(3)
        preview.findViewById<View>(R.id.linearWhatsApp).tap()
        val whatsApp = sent(preview)
        assertEquals("com.whatsapp", whatsApp.`package`)
        assertEquals(Intent.ACTION_SEND, whatsApp.action)
        // The picture goes out through the app's content provider, with the space in the folder
        // name encoded as %20. It is sent with the post's title at the start of the text.
        assertEquals("content://com.ixtevia.newvstatus.provider/external/New%20V%20Status/IMAGE_102.jpg",
            whatsApp.getParcelableExtra<Uri>(Intent.EXTRA_STREAM).toString())
        assertTrue(whatsApp.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith("Sunrise"))
        assertTrue(File(folder, "IMAGE_102.jpg").exists())

        preview.findViewById<View>(R.id.linearAllShare).tap()
        val share = sent(preview)
        // The general share names no package, which leaves the choice of app to the system. It
        // declares an image type.
        assertEquals(null, share.`package`)
        assertEquals("image/*", share.type)
    }

    @Test
    fun withoutWhatsAppTheUserIsTold() {
        val preview = open(3)
        preview.findViewById<View>(R.id.linearWhatsApp).tap()
        val notInstalled = preview.getString(R.string.whats_doesnt_install)
        // The message may appear only after other queued work has run, so the test idles until it
        // shows.
        idleUntil { AppDriver.dialogTexts().contains(notInstalled) }
        assertTrue(AppDriver.dialogTexts().contains(notInstalled))
    }

    @Test
    fun theImageIsSetAsWallpaper() {
        val preview = open(3)
        preview.findViewById<View>(R.id.linearWallpaper).tap()
        AppDriver.idleBriefly()
        // DeviceShadows records the bitmap the app set as wallpaper. A positive width shows that a
        // real image was decoded.
        assertTrue(DeviceShadows.Wallpaper.set!!.width > 0)
        assertEquals("Wallpaper set", AppDriver.toast())
    }
}
