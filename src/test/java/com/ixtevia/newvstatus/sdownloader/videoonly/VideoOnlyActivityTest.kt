/*
 * Drives the tagged-video screens under Robolectric against the stub server. openVideos taps the
 * videos button in the main screen's first fragment and takes the VideoOnlyActivity that is
 * started next. tab finds a tag tab's grid by the tagId argument of its fragment. Each test moves
 * the ViewPager to a tab, waits for the grid, taps a row and follows the next started activity.
 * The checks cover item counts, paging at the end of a tag, the offline message on Explore, and
 * the file that a download writes to disk.
 */
package com.ixtevia.newvstatus.sdownloader.videoonly

import android.Manifest
import android.os.Environment
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.ixtevia.newvstatus.AppDriver
import com.ixtevia.newvstatus.AppDriver.idleUntil
import com.ixtevia.newvstatus.AppDriver.row
import com.ixtevia.newvstatus.AppDriver.tap
import com.ixtevia.newvstatus.AppDriver.tapText
import com.ixtevia.newvstatus.AppDriver.texts
import com.ixtevia.newvstatus.R
import com.ixtevia.newvstatus.StubServers
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** Videos by tag (VideoOnlyActivity from the wall's videos): tag tabs, Explore, the full-screen pages. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h2000dp")
class VideoOnlyActivityTest {

    /**
     * Idles briefly after the activity starts, so that its tab fragments exist before tab() or a
     * test looks them up.
     */
    private fun openVideos(): VideoOnlyActivity {
        val main = AppDriver.startMain()
        main.selectedFragmentA.view!!.findViewById<View>(R.id.videos).tap()
        val videos = AppDriver.next(main) as VideoOnlyActivity
        AppDriver.idleBriefly()
        return videos
    }

    /** The grid of the tag tab [tagId]. */
    private fun tab(videos: VideoOnlyActivity, tagId: Int): RecyclerView = videos.supportFragmentManager.fragments
        .filterIsInstance<TabVideoOnlyFaragment>().first { it.requireArguments().getInt("tagId") == tagId }
        .view!!.findViewById(R.id.recycler_view_videoonly)

    /**
     * The write permission is granted before anything else so that the download can write to
     * external storage. The pager is set to page index 3 before the grid whose tagId is 3 is read,
     * and that grid is expected to hold exactly one video.
     */
    @Test
    fun aTagsVideoOpensFullScreenAndDownloads() {
        shadowOf(AppDriver.app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val videos = openVideos()
        videos.findViewById<ViewPager>(R.id.viewPager).currentItem = 3
        AppDriver.idleBriefly()
        val festival = tab(videos, 3)
        assertEquals(1, festival.adapter!!.itemCount)
        row(festival, 0).findViewById<View>(R.id.imgMainImage).tap()
        // Tapping the thumbnail starts the full-screen activity later, not at once, so the test
        // polls until an activity has been started before taking it.
        idleUntil { shadowOf(videos).peekNextStartedActivity() != null }
        val full = AppDriver.next(videos) as FullVideoActivityVideoOnly
        AppDriver.idleBriefly()
        val page = full.supportFragmentManager.fragments.filterIsInstance<VideoFragmentVideoOnly>().first().view!!
        page.findViewById<View>(R.id.linearDownload).tap()
        // The download is judged by its target file under external storage. Waiting for a nonzero
        // length waits for bytes to be written, not just for the file to be created.
        val file = File(Environment.getExternalStorageDirectory(), "New V Status/Video_PO103.mp4")
        idleUntil { file.length() > 0 }
        assertTrue(file.exists())
    }

    /**
     * Adds 45 copies of the third stub post, ids 3001 to 3045, each tagged only with tag 1. The
     * grid is first expected to show 40 items. Fetching row 39, the last one, is what the test
     * uses to reach the end of the list, after which 45 items are expected.
     */
    @Test
    fun reachingTheEndOfATagAppendsItsNextPage() {
        val posts = AppDriver.server.state().getJSONArray("posts")
        // Each copy is parsed from the original's JSON text, so setting its id and tags leaves
        // post 2 and the other copies unchanged.
        for (id in 3001..3045) posts.put(JSONObject(posts.getJSONObject(2).toString()).put("id", id).put("tags", org.json.JSONArray("[1]")))
        val love = tab(openVideos(), 1)
        assertEquals(40, love.adapter!!.itemCount)
        row(love, 39)
        idleUntil { love.adapter!!.itemCount == 45 }
        assertEquals(45, love.adapter!!.itemCount)
    }

    /**
     * The server is stopped after the tap but before the activity is taken, so the main screen has
     * already loaded and only the Explore tab's request fails. The test waits for the nodata view,
     * then expects the check-internet text and a visible try-again button.
     */
    @Test
    fun withTheServerDownTheVideoExploreSaysSo() {
        val main = AppDriver.startMain()
        main.selectedFragmentA.view!!.findViewById<View>(R.id.videos).tap()
        StubServers.stop()
        val videos = AppDriver.next(main) as VideoOnlyActivity
        videos.findViewById<ViewPager>(R.id.viewPager).currentItem = 0
        val explore = videos.supportFragmentManager.fragments.filterIsInstance<TabVideoExplorFragment>().first().view!!
        idleUntil { explore.findViewById<View>(R.id.nodata).isShown }
        assertEquals(videos.getString(R.string.check_internet_try_later), explore.findViewById<TextView>(R.id.nodata).text.toString())
        assertTrue(explore.findViewById<View>(R.id.btn_tryagain).isShown)
    }

    /**
     * Tapping Explore's second card (row 1) shows a dialog of tags. Tapping "#Festival" in the
     * latest dialog starts TabVideoOnlyActivity, whose grid is expected to hold the one festival
     * video.
     */
    @Test
    fun anExploreCategorysTagListsItsVideos() {
        val videos = openVideos()
        videos.findViewById<ViewPager>(R.id.viewPager).currentItem = 0
        AppDriver.idleBriefly()
        val explore = videos.supportFragmentManager.fragments.filterIsInstance<TabVideoExplorFragment>().first()
        val cards = explore.view!!.findViewById<RecyclerView>(R.id.recycler_view)
        row(cards, 1).findViewById<View>(R.id.cardView).tap()
        AppDriver.idleBriefly()
        tapText(ShadowDialog.getLatestDialog().window!!.decorView, "#Festival")
        val tag = AppDriver.next(videos) as TabVideoOnlyActivity
        AppDriver.idleBriefly()
        assertEquals(1, tag.findViewById<RecyclerView>(R.id.recycler_view_videoonly).adapter!!.itemCount)
    }
}
