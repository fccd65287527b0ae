package com.ixtevia.newvstatus.sdownloader.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixtevia.newvstatus.AppDriver
import com.ixtevia.newvstatus.AppDriver.idleUntil
import com.ixtevia.newvstatus.AppDriver.row
import com.ixtevia.newvstatus.R
import com.ixtevia.newvstatus.sdownloader.UserPostActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Likes on the rows of another user's profile (UserPostActivity's UserPostRedirectAdapter). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h2000dp")
class UserPostRedirectAdapterTest {

    @Test
    fun aLikeOnAProfileRowIsStoredAndCounted() {
        AppDriver.loggedIn(2)
        val main = AppDriver.startMain()
        row(AppDriver.feed(main)!!, 2).findViewById<View>(R.id.user_layout).performClick()
        val profile = AppDriver.next(main) as UserPostActivity
        val list = profile.findViewById<RecyclerView>(R.id.recycler_view)
        idleUntil { (list.adapter?.itemCount ?: 0) > 0 }
        val video = AppDriver.server.state().getJSONArray("posts").getJSONObject(2)
        row(list, 1).findViewById<View>(R.id.linearLike).performClick()
        idleUntil { video.getJSONArray("likedBy").length() == 1 }
        assertEquals("[2]", video.getJSONArray("likedBy").toString())
        idleUntil { row(list, 1).findViewById<TextView>(R.id.txtLike).text == "1" }
        assertEquals("1", row(list, 1).findViewById<TextView>(R.id.txtLike).text.toString())
    }
}
