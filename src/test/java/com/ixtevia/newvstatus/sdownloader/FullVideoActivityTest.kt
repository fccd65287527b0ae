/*
 * Robolectric tests that open a feed video full screen through AppDriver against the stub server
 * and then drive FullVideoActivity's VideoFragment pages. They check the order of the pager's list
 * and paging for more, a download whose bytes match the served file followed by a share through
 * the chooser, saving the last position on pause, and a failed download that leaves no file. Every
 * test starts from row 4 of the feed, whose video has id 103.
 */
package com.ixtevia.newvstatus.sdownloader

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Environment
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.ixtevia.newvstatus.AppDriver
import com.ixtevia.newvstatus.AppDriver.idleUntil
import com.ixtevia.newvstatus.AppDriver.row
import com.ixtevia.newvstatus.AppDriver.tap
import com.ixtevia.newvstatus.R
import com.ixtevia.newvstatus.sdownloader.viewpager.VideoFragment
import com.ixtevia.newvstatus.utils.Common
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** A feed video opened full screen: FullVideoActivity's vertical pages (VideoFragment), more videos by filterInfo. */
@RunWith(RobolectricTestRunner::class)
class FullVideoActivityTest {

    @Before
    fun grantStorage() {
        // Downloads are written to external storage, so each test starts with the write permission
        // granted.
        shadowOf(AppDriver.app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    private fun open(): FullVideoActivity {
        val main = AppDriver.startMain()
        // Row 4 of the feed holds video 103; the tap starts FullVideoActivity, which
        // AppDriver.next returns.
        row(AppDriver.feed(main)!!, 4).findViewById<View>(R.id.relativeContent).tap()
        val full = AppDriver.next(main) as FullVideoActivity
        AppDriver.idleBriefly()
        return full
    }

    private fun ids() = FullVideoActivity.getVideoList.map { it.id }

    /**
     * Picks the page by its medium id rather than its position, since the pager may keep several
     * VideoFragments alive.
     */
    private fun page(full: FullVideoActivity): View =
        full.supportFragmentManager.fragments.filterIsInstance<VideoFragment>().first { it.mMedium.id == 103 }.view!!

    /** Shown with a size, and wholly inside the screen. */
    private fun insideTheScreen(view: View): Boolean {
        // For example, a view at (0, 100) with size 1080×200 on a 1080×2340 screen passes, but any
        // negative offset or overflow past the right or bottom edge fails.
        val at = IntArray(2).also { view.getLocationOnScreen(it) }
        val screen = view.resources.displayMetrics
        return view.isShown && view.width > 0 && view.height > 0 && at[0] >= 0 && at[1] >= 0 &&
            at[0] + view.width <= screen.widthPixels && at[1] + view.height <= screen.heightPixels
    }

    /**
     * The name the page gives its download of video 103, inside the app's folder.
     */
    private val file get() = File(Environment.getExternalStorageDirectory(), "New V Status/Video_PO103.mp4")

    @Test
    fun theTappedVideoComesFirstThenTheServersVideosPageByPage() {
        val posts = AppDriver.server.state().getJSONArray("posts")
        // Adds 45 copies of post 2 with ids 2001 to 2045, enough that the server's videos span
        // more than one page.
        for (id in 2001..2045) posts.put(JSONObject(posts.getJSONObject(2).toString()).put("id", id))
        val full = open()
        val pager = full.findViewById<ViewPager2>(R.id.view_pager)
        assertEquals(0, pager.currentItem)
        assertTrue(page(full).isShown)
        // the feed's videos, then the first page of videos, each once
        assertEquals(listOf(103) + (2001..2039), ids())
        assertTrue(FullVideoActivity.getVideoList[0].data.endsWith("/media/festival.mp4"))

        // Jumping to the last item should make the activity fetch the next page.
        pager.setCurrentItem(ids().size - 1, false)
        idleUntil { ids().size > 40 }
        // The six remaining posts are appended after the first 40 entries, in order and without
        // repeats.
        assertEquals((2040..2045).toList(), ids().drop(40))
    }

    @Test
    fun aPageDownloadsItsVideoAndSharesIt() {
        val full = open()
        assertTrue(insideTheScreen(page(full).findViewById(R.id.video_surface)))
        assertTrue(insideTheScreen(page(full).findViewById(R.id.linearDownload)))
        page(full).findViewById<View>(R.id.linearDownload).tap()
        val video = AppDriver.javaClass.getResourceAsStream("/stubserver/media/festival.mp4")!!.readBytes()
        // Waits until the file is as long as the served media, then compares every byte.
        idleUntil { file.length() == video.size.toLong() }
        assertTrue(file.readBytes().contentEquals(video))
        page(full).findViewById<View>(R.id.linearAllShare).tap()
        idleUntil { shadowOf(full).peekNextStartedActivity() != null }
        val share = shadowOf(full).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        assertEquals("video/*", share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.type)
    }

    @Test
    fun aVideoLeftWhilePlayingIsRememberedWhereItWasLeft() {
        val prefs = AppDriver.app.getSharedPreferences(Common.pref_name, Context.MODE_PRIVATE)
        // Turns on the remember setting before the activity starts, so Config reads it on the
        // page's resume.
        prefs.edit().putBoolean("remember_last_video_position", true).apply()
        val main = AppDriver.startMain()
        row(AppDriver.feed(main)!!, 4).findViewById<View>(R.id.relativeContent).tap()
        // Built through a controller so the test can pause the activity itself.
        val controller = Robolectric.buildActivity(FullVideoActivity::class.java, shadowOf(main).nextStartedActivity).setup()
        // An alpha of 0 on imgVideo is taken as the sign that playback started, since playVideo
        // sets the play/pause button to 0.
        idleUntil { page(controller.get()).findViewById<View>(R.id.imgVideo).alpha == 0f }
        controller.pause()
        // Pausing the visible, started page saves its position; the test expects a key with the
        // "last_video_position_" prefix that ends with the video path.
        assertTrue(prefs.all.keys.any { it.startsWith("last_video_position_") && it.endsWith("/media/festival.mp4") })
    }

    @Test
    fun aVideoTheServerDoesNotHaveIsNotSaved() {
        // Points post 2 at media the stub server does not have, so the download fails.
        AppDriver.server.state().getJSONArray("posts").getJSONObject(2).put("data", "media/gone.mp4")
        val full = open()
        page(full).findViewById<View>(R.id.linearDownload).tap()
        val error = full.getString(R.string.something_went_wrong)
        idleUntil { AppDriver.dialogTexts().contains(error) }
        assertTrue(AppDriver.dialogTexts().contains(error))
        // The failed download must leave no file behind, so that page would not show the video as
        // downloaded.
        assertFalse(file.exists())
    }
}
