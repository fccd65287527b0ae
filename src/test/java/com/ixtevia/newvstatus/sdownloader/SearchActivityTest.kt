/*
 * Exercises search and tag browsing against the stub server. This covers the wall's Explore tab, a
 * tag's feed in OtherCategoryActivity, and SearchActivity's tag results, user results, empty views
 * and query history. openSearch taps the search icon in the main screen's selected fragment and
 * takes the SearchActivity it started. search types a query, taps the search button and idles so
 * that results arrive before a test reads them. results picks the fragment for a tab: tab 0 holds
 * the tag list and any other tab holds the user list.
 */
package com.ixtevia.newvstatus.sdownloader

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixtevia.newvstatus.AppDriver
import com.ixtevia.newvstatus.AppDriver.idleUntil
import com.ixtevia.newvstatus.AppDriver.row
import com.ixtevia.newvstatus.AppDriver.tap
import com.ixtevia.newvstatus.AppDriver.tapText
import com.ixtevia.newvstatus.AppDriver.texts
import com.ixtevia.newvstatus.R
import com.ixtevia.newvstatus.StubServers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The wall's Explore tab, tag feeds (OtherCategoryActivity) and search (tags, users, history). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h2000dp")
class SearchActivityTest {

    private fun openSearch(): SearchActivity {
        val main = AppDriver.startMain()
        // selectedFragmentA must already have its view, which holds once startMain has returned.
        main.selectedFragmentA.view!!.findViewById<View>(R.id.searchMenu).tap()
        return AppDriver.next(main) as SearchActivity
    }

    private fun search(screen: SearchActivity, text: String) {
        screen.findViewById<EditText>(R.id.search_edittext).setText(text)
        screen.findViewById<View>(R.id.text_search).tap()
        AppDriver.idleBriefly()
    }

    /**
     * The fragment index is used as the tab index. Tab 0 reads recycleviewTagList and every other
     * tab reads recycler_view.
     */
    private fun results(screen: SearchActivity, tab: Int): RecyclerView =
        screen.supportFragmentManager.fragments[tab].view!!.findViewById(if (tab == 0) R.id.recycleviewTagList else R.id.recycler_view)

    @Test
    fun anExploreCardsTagOpensItsFeed() {
        val main = AppDriver.startMain()
        val explore = AppDriver.wallTab(main, 1, "TabOtherFragment")
        val cards = explore.view!!.findViewById<RecyclerView>(R.id.recycler_view)
        assertTrue(texts(row(cards, 0)).contains("Feelings"))
        // Card 1 opens a dialog that lists its tags rather than an activity, so the tag is tapped
        // by its text inside the latest dialog's decor view.
        row(cards, 1).findViewById<View>(R.id.cardView).tap()
        AppDriver.idleBriefly()
        tapText(ShadowDialog.getLatestDialog().window!!.decorView, "#Festival")
        val tag = AppDriver.next(main) as OtherCategoryActivity
        AppDriver.idleBriefly()
        val feed = tag.findViewById<RecyclerView>(R.id.recycler_view)
        assertTrue(texts(tag.window.decorView).contains("Festival"))
        assertTrue(texts(row(feed, 0)).contains("Festival lights"))
        assertTrue(texts(row(feed, 1)).contains("Dance"))
    }

    @Test
    fun withTheServerDownTheExploreTabSaysSoAndTryAgainLoadsIt() {
        val main = AppDriver.startMain()
        // The servers are stopped after startMain but before the Explore tab loads. Its first
        // request then fails, which is what shows the nodata text.
        StubServers.stop()
        val explore = AppDriver.wallTab(main, 1, "TabOtherFragment").view!!
        idleUntil { explore.findViewById<View>(R.id.nodata).isShown }
        assertEquals(main.getString(R.string.check_internet_try_later), explore.findViewById<TextView>(R.id.nodata).text.toString())
        // The app is pointed back at a running server before Try again, so the retried request
        // succeeds. The wait on itemCount covers the asynchronous reload.
        StubServers.pointAppAt(main)
        explore.findViewById<View>(R.id.btn_tryagain).tap()
        val cards = explore.findViewById<RecyclerView>(R.id.recycler_view)
        idleUntil { cards.adapter?.itemCount ?: 0 > 0 }
        assertTrue(texts(row(cards, 0)).contains("Feelings"))
        assertFalse(explore.findViewById<View>(R.id.nodata).isShown)
    }

    @Test
    fun aTagWithoutPostsShowsTheEmptyText() {
        // Clearing the tags of post 4 leaves the searched tag with no posts, so its feed shows
        // llNodata instead of rows.
        AppDriver.server.state().getJSONArray("posts").getJSONObject(4).put("tags", org.json.JSONArray())
        val screen = openSearch()
        search(screen, "sad")
        row(results(screen, 0), 0).tap()
        val tag = AppDriver.next(screen) as OtherCategoryActivity
        idleUntil { tag.findViewById<View>(R.id.llNodata).isShown }
        assertTrue(texts(tag.findViewById(R.id.llNodata)).contains("इस टैग में अभी सामग्री नहीं है. कृपया दूसरी सामग्री देखे या कुछ देर बाद देखे."))
    }

    @Test
    fun tagsAndUsersFoundOpenTheirFeedAndProfile() {
        val screen = openSearch()
        search(screen, "fest")
        assertTrue(texts(row(results(screen, 0), 0)).any { it.contains("Festival") })
        row(results(screen, 0), 0).tap()
        // Tapping a tag result starts the feed with a tagId extra, which is 3 for the matched tag
        // in the stub data.
        assertEquals(3, shadowOf(screen).nextStartedActivity.getIntExtra("tagId", 0))

        // A second search on the same screen fills the users tab, which is read through
        // results(screen, 1).
        search(screen, "ravi")
        val users = results(screen, 1)
        assertTrue(texts(row(users, 0)).contains("Ravi Kumar"))
        row(users, 0).findViewById<View>(R.id.user_layout).tap()
        val profile = shadowOf(screen).nextStartedActivity
        assertEquals(UserPostActivity::class.java.name, profile.component!!.className)
        // The profile intent carries the user's id as uploadedBy, which is 2 for the matched user.
        assertEquals(2, profile.getIntExtra("uploadedBy", 0))
    }

    @Test
    fun aSearchWithNoResultShowsTheEmptyView() {
        val screen = openSearch()
        search(screen, "zzz")
        // When nothing matches, tab 0 shows its ll_nodata view.
        assertTrue(screen.supportFragmentManager.fragments[0].view!!.findViewById<View>(R.id.ll_nodata).isShown)
    }

    @Test
    fun theHistoryKeepsFiveAndATapFillsTheBox() {
        val screen = openSearch()
        // Six distinct queries are one more than the history keeps, so the item count checks the
        // cap of five.
        for (query in listOf("a", "b", "c", "d", "e", "f")) search(screen, query)
        val history = screen.findViewById<RecyclerView>(R.id.historyRecycleview)
        assertEquals(5, history.adapter!!.itemCount)
        assertEquals("f", texts(row(history, 0)).first())
        row(history, 2).tap()
        // Tapping a history row copies its query into the search box.
        assertEquals("b", screen.findViewById<EditText>(R.id.search_edittext).text.toString())
    }
}
