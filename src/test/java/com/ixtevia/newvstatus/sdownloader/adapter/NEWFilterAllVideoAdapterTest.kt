/*
 * Drives the home feed's post rows through AppDriver and checks both the screen and the server's
 * JSON state. Likes are checked on the likedBy array of the first post in the server's list.
 * Downloads are checked by the files that land in the app folder or by the clipboard. Shares are
 * checked by the intents the main activity starts. Row 0 holds the trending strip and row 1 the
 * chips, so the posts start at row 2 with the text post, followed by the image, video and GIF
 * posts at rows 3 to 5.
 */
package com.ixtevia.newvstatus.sdownloader.adapter

import android.Manifest
import android.content.ClipboardManager
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.view.View
import android.widget.TextView
import com.ixtevia.newvstatus.AppDriver
import com.ixtevia.newvstatus.AppDriver.idleUntil
import com.ixtevia.newvstatus.AppDriver.row
import com.ixtevia.newvstatus.AppDriver.tap
import com.ixtevia.newvstatus.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

/** The feed's row buttons: likes (likeByUser, logged in), downloads, copy, WhatsApp and share. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h2000dp")
class NEWFilterAllVideoAdapterTest {

    /**
     * Read afresh on every access, so each check sees the server's current state; the first post
     * in the server's list is the one drawn at feed row 2.
     */
    private val likedBy get() = AppDriver.server.state().getJSONArray("posts").getJSONObject(0).getJSONArray("likedBy")

    @Test
    fun aLikeIsStoredAndCountedAndASecondLikeTakesItBack() {
        AppDriver.loggedIn(1)
        val feed = AppDriver.feed(AppDriver.startMain())!!
        val post = row(feed, 2)
        post.findViewById<View>(R.id.linearLike).tap()
        idleUntil { likedBy.length() == 2 }
        // The post starts liked only by user 2, so the logged-in user 1 is appended, giving [2,1],
        // and the row's count moves from 1 to 2.
        assertEquals("[2,1]", likedBy.toString())
        // The row is looked up again instead of reusing post, so the check reads whatever view is
        // bound at position 2 after the count changes.
        idleUntil { row(feed, 2).findViewById<TextView>(R.id.txtLike).text == "2" }
        assertEquals("2", row(feed, 2).findViewById<TextView>(R.id.txtLike).text.toString())

        // A second tap by the same user takes the like back: likedBy returns to [2] and the count
        // to 1.
        row(feed, 2).findViewById<View>(R.id.linearLike).tap()
        idleUntil { likedBy.length() == 1 }
        assertEquals("[2]", likedBy.toString())
        idleUntil { row(feed, 2).findViewById<TextView>(R.id.txtLike).text == "1" }
        assertEquals("1", row(feed, 2).findViewById<TextView>(R.id.txtLike).text.toString())
    }

    @Test
    fun aLikeTheServerRefusesShowsTheErrorDialog() {
        AppDriver.loggedIn(1)
        val main = AppDriver.startMain()
        val feed = AppDriver.feed(main)!!
        // Removing the post from the server after the feed has loaded leaves the like pointing at
        // a post the server no longer has, and the row must answer with the connection error
        // dialog.
        AppDriver.server.state().getJSONArray("posts").remove(0)
        row(feed, 2).findViewById<View>(R.id.linearLike).tap()
        AppDriver.idleBriefly()
        assertTrue(AppDriver.dialogTexts().contains(main.getString(R.string.check_internet_try_later)))
    }

    @Test
    fun eachKindOfRowDownloadsIntoTheAppFolderAndTextIsCopied() {
        // Storage permission is granted up front so the downloads can write into the app folder.
        shadowOf(AppDriver.app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val feed = AppDriver.feed(AppDriver.startMain())!!
        // The text row has no media, so its download button copies its text to the clipboard
        // instead.
        row(feed, 2).findViewById<View>(R.id.linearDownload).tap()
        AppDriver.idleBriefly()
        val clip = AppDriver.app.getSystemService(ClipboardManager::class.java).primaryClip!!
        assertEquals("Every sunrise is a new chance.", clip.getItemAt(0).text.toString())
        // The image, video and GIF rows each write a file named by kind and post id; for example,
        // the video row of post 103 gives FILT_VIDEO_103.mp4.
        for (position in 3..5) row(feed, position).findViewById<View>(R.id.linearDownload).tap()
        idleUntil { folder.list()?.size == 3 }
        assertEquals(listOf("FILT_VIDEO_103.mp4", "GIF_104.gif", "IMAGE_102.jpg"), folder.list()!!.sorted())
        // img_done on the GIF row marks its download as finished.
        idleUntil { row(feed, 5).findViewById<View>(R.id.img_done).visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, row(feed, 5).findViewById<View>(R.id.img_done).visibility)
    }

    @Test
    fun rowsShareToWhatsAppOrAnyApp() {
        shadowOf(AppDriver.app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        AppDriver.installWhatsApp()
        val main = AppDriver.startMain()
        val feed = AppDriver.feed(main)!!
        // Taps the button, waits for an activity start and pops that intent, so each call returns
        // only the intent it caused.
        fun sent(position: Int, button: Int): Intent {
            row(feed, position).findViewById<View>(button).tap()
            idleUntil { shadowOf(main).peekNextStartedActivity() != null }
            return shadowOf(main).nextStartedActivity
        }
        val text = sent(2, R.id.linearWhatsApp)
        assertEquals("com.whatsapp", text.`package`)
        assertTrue(text.getStringExtra(Intent.EXTRA_TEXT)!!.contains("Every sunrise is a new chance."))
        val video = sent(4, R.id.linearAllShare)
        assertEquals(null, video.`package`)
        assertEquals("video/*", video.type)
        assertTrue(File(folder, "FILT_VIDEO_103.mp4").exists())
        // The image share to WhatsApp carries a content URI from the app's provider for
        // IMAGE_102.jpg, with the folder name's spaces encoded as %20.
        val image = sent(3, R.id.linearWhatsApp)
        assertEquals("content://com.ixtevia.newvstatus.provider/external/New%20V%20Status/IMAGE_102.jpg",
            image.getParcelableExtra<Uri>(Intent.EXTRA_STREAM).toString())
    }

    /**
     * Recomputed on each access from the external storage root.
     */
    private val folder get() = File(Environment.getExternalStorageDirectory(), "New V Status")
}
