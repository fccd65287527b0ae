/*
 * Checks the rows of another user's profile, reached by tapping the user area of the feed's first
 * post. openProfile returns both the profile activity and its list. Each test then works on
 * profile rows 0 to 2, which hold that user's text, video and image posts. The server state, the
 * clipboard and the app folder show the effect of each tap.
 */
package com.ixtevia.newvstatus.sdownloader.adapter

import android.Manifest
import android.content.ClipboardManager
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixtevia.newvstatus.AppDriver
import com.ixtevia.newvstatus.AppDriver.idleUntil
import com.ixtevia.newvstatus.AppDriver.row
import com.ixtevia.newvstatus.AppDriver.tap
import com.ixtevia.newvstatus.R
import com.ixtevia.newvstatus.sdownloader.UserPostActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

/** The rows of another user's profile (UserPostActivity's UserPostRedirectAdapter): likes, downloads, shares. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h2000dp")
class UserPostRedirectAdapterTest {

    /** The profile of the text post's user (Asha): her text, video and image posts. */
    private fun openProfile(): Pair<UserPostActivity, RecyclerView> {
        val main = AppDriver.startMain()
        row(AppDriver.feed(main)!!, 2).findViewById<View>(R.id.user_layout).tap()
        val profile = AppDriver.next(main) as UserPostActivity
        val list = profile.findViewById<RecyclerView>(R.id.recycler_view)
        // The profile loads its posts after it opens, so rows are read only once the adapter has
        // items.
        idleUntil { (list.adapter?.itemCount ?: 0) > 0 }
        return profile to list
    }

    @Test
    fun aLikeOnAProfileRowIsStoredAndCounted() {
        // User 2 is logged in. The video post is index 2 in the server's list and row 1 here, and
        // it starts with no likes, so likedBy becomes [2] and the count becomes 1.
        AppDriver.loggedIn(2)
        val (_, list) = openProfile()
        val video = AppDriver.server.state().getJSONArray("posts").getJSONObject(2)
        row(list, 1).findViewById<View>(R.id.linearLike).tap()
        idleUntil { video.getJSONArray("likedBy").length() == 1 }
        assertEquals("[2]", video.getJSONArray("likedBy").toString())
        idleUntil { row(list, 1).findViewById<TextView>(R.id.txtLike).text == "1" }
        assertEquals("1", row(list, 1).findViewById<TextView>(R.id.txtLike).text.toString())
    }

    @Test
    fun profileRowsCopyDownloadAndShare() {
        shadowOf(AppDriver.app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        AppDriver.installWhatsApp()
        val (profile, list) = openProfile()
        // Row 0 is the text post, whose download button copies its text.
        row(list, 0).findViewById<View>(R.id.linearDownload).tap()
        AppDriver.idleBriefly()
        assertEquals("Every sunrise is a new chance.",
            AppDriver.app.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text.toString())
        row(list, 1).findViewById<View>(R.id.linearDownload).tap()
        row(list, 2).findViewById<View>(R.id.linearDownload).tap()
        // The video and image rows save FILT_VIDEO_103.mp4 and IMAGE_105.jpg, each named by kind
        // and post id.
        val folder = File(Environment.getExternalStorageDirectory(), "New V Status")
        idleUntil { folder.list()?.size == 2 }
        assertEquals(listOf("FILT_VIDEO_103.mp4", "IMAGE_105.jpg"), folder.list()!!.sorted())
        // The WhatsApp share of the video points, through the app's content provider, at the file
        // just saved.
        row(list, 1).findViewById<View>(R.id.linearWhatsApp).tap()
        idleUntil { shadowOf(profile).peekNextStartedActivity() != null }
        val whatsApp = shadowOf(profile).nextStartedActivity
        assertEquals("com.whatsapp", whatsApp.`package`)
        assertEquals("content://com.ixtevia.newvstatus.provider/external/New%20V%20Status/FILT_VIDEO_103.mp4",
            whatsApp.getParcelableExtra<Uri>(Intent.EXTRA_STREAM).toString())
    }
}
