/*
 * Checks the news screen reached from the trending strip's Latest News tag, as well as the banner
 * list of the More tab. openNews waits until one of the news fragments has an adapter on its list,
 * so tests start with a tab's stories loaded. Categories, stories and banners all come from the
 * server's state.
 */
package com.ixtevia.newvstatus.sdownloader.newstemp

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ixtevia.newvstatus.AppDriver
import com.ixtevia.newvstatus.AppDriver.idleUntil
import com.ixtevia.newvstatus.AppDriver.row
import com.ixtevia.newvstatus.AppDriver.tap
import com.ixtevia.newvstatus.AppDriver.tapText
import com.ixtevia.newvstatus.AppDriver.texts
import com.ixtevia.newvstatus.R
import com.luseen.spacenavigation.SpaceNavigationView
import com.ixtevia.newvstatus.sdownloader.newstemp.fragment.AllCommonNewsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** News (NewsActivity from the trending strip's Latest News: RSS tabs) and Buy our apps (the More tab's banners). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h2000dp")
class NewsActivityTest {

    private fun openNews(): NewsActivity {
        val main = AppDriver.startMain()
        tapText(row(AppDriver.feed(main)!!, 0), "#Latest News")
        val news = AppDriver.next(main) as NewsActivity
        // The fragments load their feeds after the activity opens, so this waits for the first
        // adapter.
        idleUntil { news.supportFragmentManager.fragments.any { it.view?.findViewById<RecyclerView>(R.id.recycler_view)?.adapter != null } }
        return news
    }

    @Test
    fun eachCategoryIsATabOfItsFeedAndAStoryOpensItsLink() {
        val news = openNews()
        // Each news category in the server state becomes a tab named after it.
        assertTrue(texts(news.findViewById(R.id.tablayout)).containsAll(listOf("Top stories", "Sports")))
        val list = news.supportFragmentManager.fragments.filterIsInstance<AllCommonNewsFragment>().first().view!!.findViewById<RecyclerView>(R.id.recycler_view)
        assertEquals(2, list.adapter!!.itemCount)
        assertEquals(listOf("City lights up for the festival", "10 December 2026"),
            listOf(R.id.txt_title, R.id.txt_date).map { texts(row(list, 0).findViewById(it)).first() })
        // Tapping a story starts an activity whose data is the story's link.
        row(list, 0).tap()
        assertEquals("https://news.example/festival", shadowOf(news).nextStartedActivity.dataString)
    }

    @Test
    fun aFeedTheServerDoesNotHaveShowsTheError() {
        // The first category's feed name is changed to one the server has no feed for, so that
        // tab's request fails.
        AppDriver.server.state().getJSONArray("news").getJSONObject(0).put("feed", "gone")
        val main = AppDriver.startMain()
        tapText(row(AppDriver.feed(main)!!, 0), "#Latest News")
        val news = AppDriver.next(main) as NewsActivity
        // Looked up on every call, because the tab's fragment and view may not exist yet when the
        // wait starts.
        val tab = { news.supportFragmentManager.fragments.filterIsInstance<AllCommonNewsFragment>().firstOrNull()?.view?.findViewById<View>(R.id.ll_nodata) }
        idleUntil { tab()?.isShown == true }
        assertTrue(texts(tab()!!).contains("Something went wrong."))
    }

    @Test
    fun aBannerOfTheMoreTabOpensItsStorePage() {
        val main = AppDriver.startMain()
        // Item 3 of the bottom navigation is the More tab.
        main.findViewById<SpaceNavigationView>(R.id.spaceNavigationView).getSpaceItem(3).tap()
        AppDriver.idleBriefly()
        val banners = main.selectedFragmentD.view!!.findViewById<RecyclerView>(R.id.recycler_view)
        assertEquals(2, banners.adapter!!.itemCount)
        // Each banner opens the Play Store details page of its app.
        row(banners, 1).findViewById<View>(R.id.imageView).tap()
        assertEquals("https://play.google.com/store/apps/details?id=com.example.morningquotes", shadowOf(main).nextStartedActivity.dataString)
    }
}
