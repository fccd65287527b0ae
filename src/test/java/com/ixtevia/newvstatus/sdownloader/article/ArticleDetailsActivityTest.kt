/*
 * Exercises the Articles tab of the main screen and the screens it opens. openArticles must run
 * first because it sets main. category and open then use main: category finds a category's list
 * among the child fragments of the fragment tagged "C", and open turns an article row into an
 * ArticleDetailsActivity. Tests check list titles, the article body's views, shares, tag links,
 * Explore cards and paging, all against the articles in the server's state.
 */
package com.ixtevia.newvstatus.sdownloader.article

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.imageview.ShapeableImageView
import com.ixtevia.newvstatus.AppDriver
import com.ixtevia.newvstatus.AppDriver.idleUntil
import com.ixtevia.newvstatus.AppDriver.row
import com.ixtevia.newvstatus.AppDriver.tap
import com.ixtevia.newvstatus.AppDriver.tapText
import com.ixtevia.newvstatus.AppDriver.texts
import com.ixtevia.newvstatus.R
import com.ixtevia.newvstatus.sdownloader.MainActivitys
import com.luseen.spacenavigation.SpaceNavigationView
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.sufficientlysecure.htmltextview.HtmlTextView

/** The Articles tab (ArticleFragment): category tabs, Explore, an article's details, articles by tag. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h2000dp")
class ArticleDetailsActivityTest {

    /**
     * Set by openArticles; every helper and test reads it after that call.
     */
    private lateinit var main: MainActivitys

    private fun openArticles() {
        main = AppDriver.startMain()
        // Item 2 of the bottom navigation is the Articles tab.
        main.findViewById<SpaceNavigationView>(R.id.spaceNavigationView).getSpaceItem(2).tap()
        AppDriver.idleBriefly()
    }

    /** The list of the category tab [categoryId] ("News" 1, "Health" 2). */
    private fun category(categoryId: Int): RecyclerView = main.supportFragmentManager.findFragmentByTag("C")!!.childFragmentManager.fragments
        .filterIsInstance<TabArticleFaragment>().first { it.requireArguments().getInt("catId") == categoryId }
        .view!!.findViewById(R.id.recycler_view_articles)

    /**
     * Taps the row's main layout, waits until an activity is started, takes it and lets it load
     * before returning.
     */
    private fun open(list: RecyclerView, position: Int): ArticleDetailsActivity {
        row(list, position).findViewById<View>(R.id.mainRelativeLayout).tap()
        idleUntil { shadowOf(main).peekNextStartedActivity() != null }
        val details = AppDriver.next(main) as ArticleDetailsActivity
        AppDriver.idleBriefly()
        return details
    }

    @Test
    fun anArticleShowsItsBodyWithItsImagesTagsAndRelatedArticlesAndShares() {
        openArticles()
        // Pager page 2 is the Health category, whose list is read next.
        main.findViewById<androidx.viewpager.widget.ViewPager>(R.id.viewPager)!!.currentItem = 2
        AppDriver.idleBriefly()
        val health = category(2)
        assertEquals(listOf("Morning walks", "Love letters"), (0..1).map { texts(row(health, it)).first() })
        val details = open(health, 0)
        // The body is built as separate views: the article's HTML is split around its image into
        // text, image and text. The third child holds the text that follows the image.
        val body = details.findViewById<ViewGroup>(R.id.parentLayout)
        assertEquals(listOf(HtmlTextView::class.java, ShapeableImageView::class.java, HtmlTextView::class.java),
            (0 until body.childCount).map { body.getChildAt(it).javaClass })
        assertEquals("Rivers calm the mind.", texts(body.getChildAt(2)).first().trim())
        // The window's texts include the article's tag chip and the title of a related article.
        assertTrue(texts(details.window.decorView).containsAll(listOf("#Morning", "Love letters")))

        details.findViewById<View>(R.id.imageShare).tap()
        val share = shadowOf(details).nextStartedActivity
        // The shared text is the title, a newline, and then the article's link.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith("Morning walks\nhttps://newvstatus.example/article/201"))

        // Tapping a tag opens ArticleByTag, which lists the articles carrying that tag, this one
        // among them.
        tapText(details.findViewById(R.id.recycleviewTags), "#Morning")
        val byTag = AppDriver.next(details)
        assertEquals(ArticleByTag::class.java, byTag.javaClass)
        AppDriver.idleBriefly()
        assertTrue(texts(byTag.window.decorView).contains("Morning walks"))
    }

    @Test
    fun aVideoCoverOpensThePlayer() {
        openArticles()
        val details = open(category(1), 0)
        // The first News article's cover is a video, so tapping it starts PreviewActivity with the
        // video's URL.
        details.findViewById<View>(R.id.articleImageTop).tap()
        val player = shadowOf(details).nextStartedActivity
        assertEquals(PreviewActivity::class.java.name, player.component!!.className)
        assertTrue(player.getStringExtra("videoUrl")!!.endsWith("/media/festival.mp4"))
    }

    @Test
    fun exploreCardsOpenTheirTagsArticlesAndACardWithoutTagsSaysSo() {
        openArticles()
        // Page 0 of the pager is Explore.
        main.findViewById<androidx.viewpager.widget.ViewPager>(R.id.viewPager)!!.currentItem = 0
        AppDriver.idleBriefly()
        val cards = main.supportFragmentManager.findFragmentByTag("C")!!.childFragmentManager.fragments.filterIsInstance<TabArticleExplorFragment>().first()
            .view!!.findViewById<RecyclerView>(R.id.recycler_view)
        // The card at row 2 has no tags, so tapping it only shows the nodata toast.
        row(cards, 2).findViewById<View>(R.id.cardView).tap()
        assertEquals(main.getString(R.string.nodata), AppDriver.toast())
        // Card 0 opens a dialog of its tags, and tapping one opens the by-tag screen for that tag.
        row(cards, 0).findViewById<View>(R.id.cardView).tap()
        AppDriver.idleBriefly()
        tapText(ShadowDialog.getLatestDialog().window!!.decorView, "#Festival")
        val byTag = AppDriver.next(main)
        AppDriver.idleBriefly()
        assertTrue(texts(byTag.window.decorView).containsAll(listOf("Festival", "Festival season", "Love letters")))
    }

    @Test
    fun reachingTheEndOfACategoryAppendsItsNextPage() {
        val articles = AppDriver.server.state().getJSONArray("articles")
        // 45 copies of the article at index 1 get ids 1001 to 1045 and titles "News <id>". They
        // keep that article's category, so News ends up with 46 articles.
        for (id in 1001..1045) articles.put(JSONObject(articles.getJSONObject(1).toString()).put("articalId", id).put("title", "News $id"))
        openArticles()
        val news = category(1)
        // The first page holds 40 of them.
        assertEquals(40, news.adapter!!.itemCount)
        // Binding row 39, the last loaded row, asks for the next page. The remaining 6 are
        // appended, making 46, with News 1045 at position 45.
        row(news, 39)
        idleUntil { news.adapter!!.itemCount >= 46 }
        assertEquals("News 1045", texts(row(news, 45)).first())
    }
}
