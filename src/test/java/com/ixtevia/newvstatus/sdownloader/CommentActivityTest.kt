/*
 * Exercises the comment screen reached from feed row 3, checking both the screen and the stub
 * server's posts JSON, which the app changes over the network. Each test logs in as user 2 first,
 * so a new comment must be stored with regId 2. The offline test turns Wi-Fi off before opening
 * the screen and back on before calling onRefresh directly. This shows that the list loads only on
 * refresh and that the spinner stops afterwards.
 */
package com.ixtevia.newvstatus.sdownloader

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ixtevia.newvstatus.AppDriver
import com.ixtevia.newvstatus.AppDriver.idleUntil
import com.ixtevia.newvstatus.AppDriver.row
import com.ixtevia.newvstatus.AppDriver.tap
import com.ixtevia.newvstatus.AppDriver.texts
import com.ixtevia.newvstatus.R
import com.ixtevia.newvstatus.StubServers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A feed row's comments (commentList, commentByUser). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h2000dp")
class CommentActivityTest {

    /**
     * Comments of posts index 1, the post shown in feed row 3. A getter, so each read sees the
     * server's current state; the list starts with one comment.
     */
    private val comments get() = AppDriver.server.state().getJSONArray("posts").getJSONObject(1).getJSONArray("comments")

    private fun openComments(): Pair<MainActivitys, CommentActivity> {
        AppDriver.loggedIn(2)
        val main = AppDriver.startMain()
        row(AppDriver.feed(main)!!, 3).findViewById<View>(R.id.linearComment).tap()
        val screen = AppDriver.next(main) as CommentActivity
        // Waits for the existing comment's text, because the list loads asynchronously.
        idleUntil { texts(screen.window.decorView).contains("Beautiful!") }
        return main to screen
    }

    @Test
    fun aCommentIsStoredWithTheUserAndListedAndCounted() {
        val (main, screen) = openComments()
        assertTrue(texts(screen.window.decorView).containsAll(listOf("Asha Verma", "Beautiful!")))
        screen.findViewById<EditText>(R.id.edtComment).setText("Lovely")
        screen.findViewById<View>(R.id.imgCommentSend).tap()
        // The poster's name appears only once the new comment comes back from the server.
        idleUntil { texts(screen.window.decorView).contains("Ravi Kumar") }

        assertEquals(2, comments.length())
        // The new comment is appended after the existing one and carries the logged-in user's id.
        assertEquals(2, comments.getJSONObject(1).getInt("regId"))
        assertEquals("Lovely", comments.getJSONObject(1).getString("comment"))
        assertTrue(texts(screen.window.decorView).containsAll(listOf("Ravi Kumar", "Lovely")))
        val feed = AppDriver.feed(main)!!
        // The feed row's counter goes from 1 to 2 only after the main screen catches up, hence the
        // wait.
        idleUntil { row(feed, 3).findViewById<TextView>(R.id.txtComment).text == "2" }
        assertEquals("2", row(feed, 3).findViewById<TextView>(R.id.txtComment).text.toString())
    }

    @Test
    fun anEmptyCommentIsRefused() {
        val (_, screen) = openComments()
        // Whitespace-only text counts as empty: it is refused with a toast, and the server still
        // holds one comment.
        screen.findViewById<EditText>(R.id.edtComment).setText("   ")
        screen.findViewById<View>(R.id.imgCommentSend).tap()
        AppDriver.idleBriefly()
        assertEquals(screen.getString(R.string.pleasewritecomment), AppDriver.toast())
        assertEquals(1, comments.length())
    }

    @Test
    fun commentsOpenedOfflineLoadOnARefreshOnceOnline() {
        AppDriver.loggedIn(2)
        val main = AppDriver.startMain()
        StubServers.connectWifi(main, connected = false)
        row(AppDriver.feed(main)!!, 3).findViewById<View>(R.id.linearComment).tap()
        val screen = AppDriver.next(main) as CommentActivity
        AppDriver.idleBriefly()
        // With the connection off, opening the screen loads nothing.
        assertFalse(texts(screen.window.decorView).contains("Beautiful!"))

        StubServers.connectWifi(main)
        screen.onRefresh()
        idleUntil { texts(screen.window.decorView).contains("Beautiful!") }
        assertTrue(texts(screen.window.decorView).contains("Beautiful!"))
        // After a successful load, the refresh spinner has been stopped.
        assertFalse(screen.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing)
    }
}
