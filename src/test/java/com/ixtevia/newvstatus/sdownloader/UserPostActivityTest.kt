/*
 * Tests another user's profile screen, UserPostActivity, against the stub server's users, posts
 * and follows. openRavi starts the main screen, taps the user area of feed row 3 and idles so the
 * profile's requests finish, and text reads any TextView on the profile. The tests check the
 * header counts and post list, and the image-only grid. They also cover following and the
 * notification switch as recorded in the follows array, the logged-out path to VideoLogin, and the
 * followers and following lists that open further profiles.
 */
package com.ixtevia.newvstatus.sdownloader

import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.ixtevia.newvstatus.AppDriver
import com.ixtevia.newvstatus.AppDriver.idleUntil
import com.ixtevia.newvstatus.AppDriver.row
import com.ixtevia.newvstatus.AppDriver.tap
import com.ixtevia.newvstatus.AppDriver.texts
import com.ixtevia.newvstatus.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** Another user's profile (UserPostActivity): the user, their posts, follows, followers and following. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h2000dp")
class UserPostActivityTest {

    /**
     * This is read live on each access, so the waits see the server's follows after each request.
     */
    private val follows get() = AppDriver.server.state().getJSONArray("follows")

    /** Ravi's profile, from the user of his image post in the feed. */
    private fun openRavi(): UserPostActivity {
        val main = AppDriver.startMain()
        // Tapping user_layout rather than the row body opens the profile of row 3's author.
        row(AppDriver.feed(main)!!, 3).findViewById<View>(R.id.user_layout).tap()
        val profile = AppDriver.next(main) as UserPostActivity
        AppDriver.idleBriefly()
        return profile
    }

    private fun text(profile: UserPostActivity, id: Int) = profile.findViewById<TextView>(id).text.toString()

    @Test
    fun aProfileWithoutACoverOpensItsBannerInTheViewer() {
        val profile = openRavi()
        profile.findViewById<View>(R.id.profile_cover_image).tap()
        val viewer = shadowOf(profile).nextStartedActivity
        assertEquals(ViewImageActivity::class.java.name, viewer.component!!.className)
        // The cover tap sends image bytes even when the profile has no cover, so the extra must be
        // present and non-empty.
        assertTrue(viewer.getByteArrayExtra("bitmapbytes")!!.isNotEmpty())
    }

    @Test
    fun theProfileShowsTheUserAndTheirPostsAndTheImageChipShowsAGrid() {
        AppDriver.loggedIn(1)
        val profile = openRavi()
        assertEquals("Ravi Kumar", text(profile, R.id.username))
        assertEquals("Festival lover", text(profile, R.id.profile_user_status_text))
        // The counts are posts, followers, following and likes, in that order. The one follower is
        // the existing follow from user 1, which the follow tests below rely on.
        assertEquals(listOf("3", "1", "0", "3"), listOf(R.id.posts, R.id.follower, R.id.following, R.id.likes).map { text(profile, it) })
        val list = profile.findViewById<RecyclerView>(R.id.recycler_view)
        assertTrue(texts(row(list, 0)).contains("Sunrise"))
        assertTrue(texts(row(list, 1)).contains("Dance"))

        profile.findViewById<View>(R.id.img).tap()
        // The image chip switches to a staggered grid holding only the image post, so the wait
        // checks both the layout manager and a count of 1.
        idleUntil { list.layoutManager is StaggeredGridLayoutManager && list.adapter?.itemCount == 1 }
        assertTrue(list.layoutManager is StaggeredGridLayoutManager)
        assertEquals(1, list.adapter!!.itemCount)
        row(list, 0).findViewById<View>(R.id.imgMainImage).tap()
        // The preview is started by a later callback, so the test waits until an activity has been
        // started before taking it.
        idleUntil { shadowOf(profile).peekNextStartedActivity() != null }
        val preview = AppDriver.next(profile) as MyUploadPreviewActivity
        AppDriver.idleBriefly()
        assertTrue(texts(preview.window.decorView).containsAll(listOf("Ravi Kumar", "Sunrise")))

        profile.findViewById<View>(R.id.profile_image).tap()
        assertEquals(ViewImageActivity::class.java.name, shadowOf(profile).nextStartedActivity.component!!.className)
    }

    @Test
    fun unfollowIsConfirmedAndASecondTapFollowsAgainWithItsNotifications() {
        AppDriver.loggedIn(1)
        val profile = openRavi()
        // User 1 already follows this user, so the button starts as Following and a tap asks for
        // confirmation.
        assertEquals(profile.getString(R.string.following), text(profile, R.id.btn_follow))
        profile.findViewById<View>(R.id.btn_follow).tap()
        assertTrue(AppDriver.dialogTexts().contains("Unfollow Ravi Kumar?"))
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.positive_button).tap()
        // Confirming removes the follow on the server. The button label updates only after the
        // response, hence the second wait.
        idleUntil { follows.length() == 0 }
        idleUntil { text(profile, R.id.btn_follow) == "Follow" }
        assertEquals("Follow", text(profile, R.id.btn_follow))

        profile.findViewById<View>(R.id.btn_follow).tap()
        idleUntil { follows.length() == 1 && profile.findViewById<CompoundButton>(R.id.switch_notify).isChecked }
        // Following again records user 1 following user 2 with notify on, and the notification
        // switch becomes visible.
        assertEquals("""[{"follower":1,"followed":2,"notify":true}]""", follows.toString())
        assertTrue(profile.findViewById<View>(R.id.notification_layout_sub).isShown)

        profile.findViewById<CompoundButton>(R.id.switch_notify).tap()
        // Toggling the switch sends notify false to the server, and the switch then reads
        // unchecked.
        idleUntil { !follows.getJSONObject(0).getBoolean("notify") }
        AppDriver.idleBriefly()
        assertEquals(false, profile.findViewById<CompoundButton>(R.id.switch_notify).isChecked)
    }

    @Test
    fun loggedOutFollowOpensTheLoginFirst() {
        val profile = openRavi()
        profile.findViewById<View>(R.id.btn_follow).tap()
        // With no login, follow starts VideoLogin for a result and leaves the single existing
        // follow untouched.
        assertEquals(VideoLogin::class.java.name, shadowOf(profile).nextStartedActivityForResult.intent.component!!.className)
        assertEquals(1, follows.length())
    }

    @Test
    fun followersAndFollowingListOpenEachUsersProfile() {
        val profile = openRavi()
        profile.findViewById<View>(R.id.followers_number_layout).tap()
        // The followers screen is used only as a plain Activity, so its list is found by id.
        val followers = AppDriver.next(profile)
        AppDriver.idleBriefly()
        val list = followers.findViewById<RecyclerView>(R.id.recycler_view)
        assertTrue(texts(row(list, 0)).contains("Asha Verma"))
        row(list, 0).findViewById<View>(R.id.user_layout).tap()
        val asha = AppDriver.next(followers) as UserPostActivity
        AppDriver.idleBriefly()
        assertEquals("Asha Verma", text(asha, R.id.username))

        asha.findViewById<View>(R.id.following_number_layout).tap()
        val following = AppDriver.next(asha)
        AppDriver.idleBriefly()
        assertTrue(texts(row(following.findViewById(R.id.recycler_view), 0)).contains("Ravi Kumar"))
        // The second user's following list holds exactly one entry, the first profile.
        assertEquals(1, following.findViewById<RecyclerView>(R.id.recycler_view).adapter!!.itemCount)
    }
}
