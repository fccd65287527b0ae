package com.ixtevia.newvstatus.sdownloader.adapter

import android.view.View
import android.widget.TextView
import com.ixtevia.newvstatus.AppDriver
import com.ixtevia.newvstatus.AppDriver.idleUntil
import com.ixtevia.newvstatus.AppDriver.row
import com.ixtevia.newvstatus.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Likes on the feed's rows (likeByUser), logged in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h2000dp")
class NEWFilterAllVideoAdapterTest {

    private val likedBy get() = AppDriver.server.state().getJSONArray("posts").getJSONObject(0).getJSONArray("likedBy")

    @Test
    fun aLikeIsStoredAndCountedAndASecondLikeTakesItBack() {
        AppDriver.loggedIn(1)
        val feed = AppDriver.feed(AppDriver.startMain())!!
        val post = row(feed, 2)
        post.findViewById<View>(R.id.linearLike).performClick()
        idleUntil { likedBy.length() == 2 }
        assertEquals("[2,1]", likedBy.toString())
        idleUntil { row(feed, 2).findViewById<TextView>(R.id.txtLike).text == "2" }
        assertEquals("2", row(feed, 2).findViewById<TextView>(R.id.txtLike).text.toString())

        row(feed, 2).findViewById<View>(R.id.linearLike).performClick()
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
        AppDriver.server.state().getJSONArray("posts").remove(0)
        row(feed, 2).findViewById<View>(R.id.linearLike).performClick()
        AppDriver.idleBriefly()
        assertTrue(AppDriver.dialogTexts().contains(main.getString(R.string.check_internet_try_later)))
    }
}
