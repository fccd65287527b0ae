/*
 * Tests signing in through VideoLogin with the device's Google account, and signing out, against
 * the stub server's users. Each test sets a device account through AppDriver or leaves none, and
 * noAccount clears it after every test. signIn chains the results by hand. The starter opens
 * VideoLogin for a result, and VideoLogin's sign-in button opens another activity for a result.
 * Each result is then returned to its own starter, the inner one first.
 */
package com.ixtevia.newvstatus.sdownloader

import android.app.Activity
import android.content.Context
import android.view.View
import com.ixtevia.newvstatus.AppDriver
import com.ixtevia.newvstatus.AppDriver.idleUntil
import com.ixtevia.newvstatus.AppDriver.row
import com.ixtevia.newvstatus.AppDriver.tap
import com.ixtevia.newvstatus.R
import com.ixtevia.newvstatus.utils.Common
import com.ixtevia.newvstatus.utils.Utils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** Log in with the device's Google account (VideoLogin, videoSignup), and log out. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h2000dp")
class VideoLoginTest {

    @After
    fun noAccount() = AppDriver.setDeviceAccount(null)

    /** Taps Google sign-in on the VideoLogin that [starter] opened and hands the login's result back to it. */
    private fun signIn(starter: Activity): VideoLogin {
        // The login intent is peeked before next takes the activity, because returnResult needs
        // the original request.
        val loginIntent = shadowOf(starter).peekNextStartedActivityForResult().intent
        val login = AppDriver.next(starter) as VideoLogin
        login.findViewById<View>(R.id.sign_in_button).tap()
        val hubIntent = shadowOf(login).peekNextStartedActivityForResult().intent
        // The inner result goes back first, so VideoLogin completes its sign-in before its own
        // result reaches the starter.
        AppDriver.returnResult(login, hubIntent, AppDriver.next(login))
        AppDriver.returnResult(starter, loginIntent, login)
        return login
    }

    @Test
    fun aLikeWhileLoggedOutSignsUpThroughVideoLoginThenGoesThrough() {
        AppDriver.setDeviceAccount("neha@example.com", "Neha")
        val main = AppDriver.startMain()
        val feed = AppDriver.feed(main)!!
        // Liking while logged out asks for a login, and after signIn the pending like is sent.
        row(feed, 2).findViewById<View>(R.id.linearLike).tap()
        signIn(main)

        // A new account is appended as the third user, at index 2, and its id becomes the stored
        // regIdVdo.
        val neha = AppDriver.server.state().getJSONArray("users").getJSONObject(2)
        assertEquals("neha@example.com", neha.getString("userEmail"))
        assertEquals(neha.getInt("userId"), Utils(main).regIdVdo)
        assertEquals("Neha", main.getSharedPreferences(Common.pref_name, Context.MODE_PRIVATE).getString("name", null))
        idleUntil { AppDriver.server.state().getJSONArray("posts").getJSONObject(0).getJSONArray("likedBy").length() == 2 }
        // The first post, already liked by user 2, gains the new user 3, and the row's count shows
        // 2.
        assertEquals("[2,3]", AppDriver.server.state().getJSONArray("posts").getJSONObject(0).getJSONArray("likedBy").toString())
        assertEquals("2", row(feed, 2).findViewById<android.widget.TextView>(R.id.txtLike).text.toString())
    }

    @Test
    fun anExistingAccountSignsInFromTheProfileButtonAndLogsOutFromTheOptions() {
        AppDriver.setDeviceAccount("asha@example.com", "Asha")
        val main = AppDriver.startMain()
        main.findViewById<View>(R.id.menuRight).tap()
        signIn(main)
        // An existing account maps to user 1, so no user is added to the two in the stub.
        assertEquals(1, Utils(main).regIdVdo)
        assertEquals(2, AppDriver.server.state().getJSONArray("users").length())
        // After a sign-in from the profile button, main goes on to MyUploadActivity.
        assertEquals(MyUploadActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)

        main.findViewById<View>(R.id.optionMenu).tap()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.option_logout).tap()
        AppDriver.idleBriefly()
        // Logout sets the stored id back to 0, finishes main and restarts from SplashActivity.
        assertEquals(SplashActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        assertEquals(0, Utils(main).regIdVdo)
        assertTrue(main.isFinishing)
    }

    @Test
    fun withNoAccountOnTheDeviceTheSignInIsCancelled() {
        val main = AppDriver.startMain()
        main.findViewById<View>(R.id.menuRight).tap()
        val login = AppDriver.next(main) as VideoLogin
        login.findViewById<View>(R.id.sign_in_button).tap()
        val hubIntent = shadowOf(login).peekNextStartedActivityForResult().intent
        // With no device account the inner activity's result cancels the sign-in. VideoLogin stays
        // open, no user is created, and the toast shows the status text.
        AppDriver.returnResult(login, hubIntent, AppDriver.next(login))
        assertEquals(0, Utils(main).regIdVdo)
        assertTrue(!login.isFinishing)
        assertEquals(2, AppDriver.server.state().getJSONArray("users").length())
        assertEquals("12501: Sign-in cancelled", AppDriver.toast())
    }
}
