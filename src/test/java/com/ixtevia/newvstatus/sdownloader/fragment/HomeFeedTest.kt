/*
 * Checks the home feed against the local server. It covers the rows the feed builds, how the chips
 * reorder them, the banner setting, and paging. It also covers what the feed shows when the server
 * is stopped or replaced. ids reads post ids straight from the adapter's list, while row and texts
 * read what is drawn. Row 0 is the trending strip and row 1 the chips, unless a home banner takes
 * row 1.
 */
package com.ixtevia.newvstatus.sdownloader.fragment

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ixtevia.newvstatus.AppDriver
import com.ixtevia.newvstatus.AppDriver.idleUntil
import com.ixtevia.newvstatus.AppDriver.row
import com.ixtevia.newvstatus.AppDriver.tap
import com.ixtevia.newvstatus.AppDriver.texts
import com.ixtevia.newvstatus.R
import com.ixtevia.newvstatus.StubServers
import com.ixtevia.newvstatus.sdownloader.adapter.NEWFilterAllVideoAdapter
import com.ixtevia.newvstatus.sdownloader.model.ActionHelp
import com.sun.net.httpserver.HttpServer
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.net.InetAddress
import java.net.InetSocketAddress

/** The home feed of the Status Wall: LokpriyaPost against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h2000dp")
class HomeFeedTest {

    /**
     * Rows that are not posts, such as the strip and the chips, carry id 0 and are dropped,
     * leaving the post ids in adapter order.
     */
    private fun ids(feed: RecyclerView) =
        (feed.adapter as NEWFilterAllVideoAdapter).arrayList.map { (it as ActionHelp) }.filter { it.id != 0 }.map { it.id }

    @Test
    fun theFeedShowsTheServersPostsOfEveryKindWithTheTrendingStrip() {
        val feed = AppDriver.feed(AppDriver.startMain())!!
        assertEquals(listOf(101, 102, 103, 104, 105), ids(feed))
        // Row 0, the trending strip, shows each trending tag with a leading #.
        val strip = texts(row(feed, 0))
        assertTrue(strip.containsAll(listOf("#Love", "#Festival", "#Morning", "#Latest News")))
        // text, image, video and GIF rows, each with its user, caption or text, counts and tags
        assertTrue(texts(row(feed, 2)).containsAll(listOf("Asha Verma", "Every sunrise is a new chance.", "#Morning")))
        assertTrue(texts(row(feed, 3)).containsAll(listOf("Ravi Kumar", "Sunrise", "2", "1", "#Morning", "#Love")))
        assertTrue(texts(row(feed, 4)).containsAll(listOf("Asha Verma", "Festival lights", "#Festival")))
        assertTrue(texts(row(feed, 5)).containsAll(listOf("Ravi Kumar", "Dance", "#Festival")))
    }

    @Test
    fun theChipsChangeTheOrder() {
        val feed = AppDriver.feed(AppDriver.startMain())!!
        // Popular reorders the posts to 102, 101, 104, 103, 105, and New reorders them to 103,
        // 105, 102, 104, 101. Each wait keys on the new first id.
        row(feed, 1).findViewById<View>(R.id.popular_chip).tap()
        idleUntil { ids(feed).firstOrNull() == 102 }
        assertEquals(listOf(102, 101, 104, 103, 105), ids(feed))
        row(feed, 1).findViewById<View>(R.id.new_chip).tap()
        idleUntil { ids(feed).firstOrNull() == 103 }
        assertEquals(listOf(103, 105, 102, 104, 101), ids(feed))
    }

    @Test
    fun theHomeBannerRowShowsWhenTheSettingsGiveOne() {
        // A homebanner setting adds a banner row at position 1, so the row that shows All posts
        // moves to position 2.
        AppDriver.settings.put("homebanner", "media/festival.jpg")
        val feed = AppDriver.feed(AppDriver.startMain())!!
        assertEquals(View.VISIBLE, row(feed, 1).findViewById<View>(R.id.bannerImage).visibility)
        assertTrue(texts(row(feed, 2)).contains("All posts"))
    }

    @Test
    fun reachingTheEndAppendsTheNextPage() {
        val posts = AppDriver.server.state().getJSONArray("posts")
        val first = posts.getJSONObject(0)
        // Forty copies of the first post, with ids 1001 to 1040, make 45 posts on the server.
        for (id in 1001..1040) posts.put(JSONObject(first.toString()).put("id", id))
        val feed = AppDriver.feed(AppDriver.startMain())!!
        // The first page holds 40 posts: the five originals and copies 1001 to 1035.
        assertEquals(40, ids(feed).size)
        // Binding the last row asks for the next page, which brings the remaining five copies,
        // 1036 to 1040, for 45 in all.
        row(feed, feed.adapter!!.itemCount - 1)
        idleUntil { ids(feed).size > 40 }
        assertEquals((1036..1040).toList(), ids(feed).takeLast(5))
        assertEquals(45, ids(feed).size)
    }

    @Test
    fun withTheServerDownTheFeedSaysSo() {
        val main = AppDriver.startMain()
        val feed = AppDriver.feed(main)!!
        val chips = row(feed, 1)
        // The feed is already loaded, so stopping the server makes the next request, sent by the
        // chip tap, fail.
        StubServers.stop()
        chips.findViewById<View>(R.id.popular_chip).tap()
        idleUntil { main.findViewById<View>(R.id.ll_nodata)?.visibility == View.VISIBLE }
        assertTrue(texts(main.window.decorView).contains(main.getString(R.string.check_internet_try_later)))
    }

    @Test
    fun aTagNameWithASemicolonLeavesTheFeedShowing() {
        val tags = AppDriver.server.state().getJSONArray("tags")
        (0 until tags.length()).map { tags.getJSONObject(it) }.first { it.getInt("tagId") == 3 }.put("tagName", "Festival;Diwali")
        val feed = AppDriver.feed(AppDriver.startMain())!!
        assertEquals(listOf(101, 102, 103, 104, 105), ids(feed))
        assertTrue(texts(row(feed, 4)).containsAll(listOf("Asha Verma", "Festival lights", "#Festival")))
    }

    @Test
    fun anAnswerThatIsNotTheServersShowsNoData() {
        val main = AppDriver.startMain()
        val feed = AppDriver.feed(main)!!
        // The port is kept so that another server can take the same address.
        val port = AppDriver.server.port()
        StubServers.stop()
        // a Wi-Fi sign-in page answers in the server's place
        val portal = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        portal.createContext("/") { exchange ->
            val page = "<html>Sign in to this Wi-Fi</html>".toByteArray()
            exchange.sendResponseHeaders(200, page.size.toLong())
            exchange.responseBody.use { it.write(page) }
        }
        portal.start()
        try {
            row(feed, 1).findViewById<View>(R.id.popular_chip).tap()
            // The popular chip shows its posts in a TabPopularFeedFaragment inside the home
            // fragment, and that page's nodata view is the one that must appear.
            val page = main.selectedFragmentA.childFragmentManager.fragments.filterIsInstance<TabPopularFeedFaragment>().first().view!!
            idleUntil { page.findViewById<View>(R.id.ll_nodata).visibility == View.VISIBLE }
            assertEquals(View.VISIBLE, page.findViewById<View>(R.id.ll_nodata).visibility)
            // The feed list itself is hidden.
            assertEquals(View.GONE, feed.visibility)
        } finally {
            // Stopped in finally, so the port is freed even when an assertion fails.
            portal.stop(0)
        }
    }
}
