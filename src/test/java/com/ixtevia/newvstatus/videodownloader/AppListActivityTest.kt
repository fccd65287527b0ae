/*
 * Tests the link downloader. openAppList clears Robolectric's download queue, sets isStartScreen,
 * launches the app, taps the start button and takes the AppListActivity. paste taps a site's row
 * by its index in sites, types text into the first EditText of the link dialog and presses its
 * positive button. Tests then read the queued DownloadManager requests by id, along with the
 * latest toast. They check the resolved video URL, the destination folder, and the messages shown
 * for text without a link, pages without a video and no network.
 */
package com.ixtevia.newvstatus.videodownloader

import android.app.DownloadManager
import android.content.Context
import android.net.ConnectivityManager
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.ixtevia.newvstatus.AppDriver
import com.ixtevia.newvstatus.AppDriver.row
import com.ixtevia.newvstatus.AppDriver.tap
import com.ixtevia.newvstatus.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowDownloadManager
import org.robolectric.shadows.ShadowToast
import java.io.File

/** The link downloader (AppListActivity from the intro's start button): a site's link becomes a DownloadManager download. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h2000dp")
class AppListActivityTest {

    // the rows of AppListActivity, in its order
    private val sites = listOf("tiktok", "twitter", "sharechat", "roposo", "josh", "mitron", "tumblr", "triller", "raask", "imgur")

    // the host's download queue starts empty: its first request gets id 0
    private fun openAppList(): AppListActivity {
        // Without this reset, requests left by an earlier test would shift the ids that the
        // assertions read.
        ShadowDownloadManager.reset()
        AppDriver.settings.put("isStartScreen", true)
        val start = AppDriver.launch().let { AppDriver.next(it) }
        start.findViewById<View>(R.id.startButton).tap()
        return AppDriver.next(start) as AppListActivity
    }

    /** Taps the site's row, pastes the text into the link dialog and taps Download. */
    private fun paste(apps: AppListActivity, site: String, text: String) {
        AppDriver.idleBriefly()
        // The row position comes from sites. A name that is not in the list gives -1, and a list
        // out of step with the screen taps the wrong site.
        row(apps.findViewById(R.id.rv_apps), sites.indexOf(site)).tap()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        findEditText(dialog.window!!.decorView)!!.setText(text)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).tap()
    }

    private fun link(site: String, id: Int) = "http://localhost:${AppDriver.server.port()}/sites/$site/$id"

    private fun downloads(apps: AppListActivity) = shadowOf(apps.getSystemService(DownloadManager::class.java))

    @Test
    fun aSitesLinkStartsTheDownloadOfItsVideoIntoTheSitesFolder() {
        val apps = openAppList()
        // Clearing toasts means the wait below sees only a toast caused by this paste. The link is
        // surrounded by other words, so pulling a URL out of pasted text is covered too.
        ShadowToast.reset()
        paste(apps, "roposo", "Watch this ${link("roposo", 1)} !")
        AppDriver.idleUntil { AppDriver.toast() != null }

        assertEquals("\u2714 " + apps.getString(R.string.downloadstarted), AppDriver.toast())
        // Id 0 is this test's first request, because openAppList reset the queue.
        val request = shadowOf(downloads(apps).getRequest(0))
        assertEquals("http://localhost:${AppDriver.server.port()}/media/festival.mp4", request.uri.toString())
        // The folder is the upper-case site name followed by the Roposo_Suffix string. The path
        // itself is passed as the assertion message, so a failure shows it.
        val destination = File(request.destination.path!!).path
        assertTrue(destination, destination.contains("/Download/NewVStatus/ROPOSO/" + apps.getString(R.string.Roposo_Suffix)))
        assertTrue(destination, destination.endsWith(".mp4"))
    }

    @Test
    fun eachSitesPageIsReadTheWayThatSiteShowsItsVideo() {
        val apps = openAppList()
        val video = "http://localhost:${AppDriver.server.port()}/media/festival.mp4"
        val expected = mapOf(
            "tiktok" to video, "sharechat" to video, "josh" to video, "mitron" to video, "tumblr" to video,
            "triller" to video, "raask" to video, "imgur" to "https://i.imgur.com/1.mp4"
        )
        // The count taken before each paste is used as the id of the new request, which relies on
        // ids following the count from 0. imgur is expected to resolve to an absolute URL instead
        // of the stub media. The folder check ignores case because folder names are upper case, as
        // ROPOSO is above.
        for ((site, url) in expected) {
            val before = downloads(apps).requestCount
            paste(apps, site, link(site, 1))
            AppDriver.idleUntil { downloads(apps).requestCount > before }
            val request = shadowOf(downloads(apps).getRequest(before.toLong()))
            assertEquals(site, url, request.uri.toString())
            assertTrue(site, request.destination.path!!.contains("/NewVStatus/$site/", ignoreCase = true))
        }
    }

    /**
     * Three failure paths, each expecting a toast. Text with no URL gives url_not_valid. Pages
     * that lead to no video (id 2 for three sites, id 9 for raask) give vdo_not_found. With the
     * active network info set to null, a valid link gives the check-internet message. None of
     * these may queue a request, so the count stays 0.
     */
    @Test
    fun aTextWithoutALinkOrAPageWithoutAVideoOrNoNetworkStartsNoDownload() {
        val apps = openAppList()
        paste(apps, "roposo", "Watch this video, it is great")
        AppDriver.idleBriefly()
        assertEquals(apps.getString(R.string.url_not_valid), AppDriver.toast())

        val notFound = apps.getString(R.string.vdo_not_found)
        for ((site, id) in listOf("roposo" to 2, "tiktok" to 2, "josh" to 2, "raask" to 9)) {
            ShadowToast.reset()
            paste(apps, site, link(site, id))
            AppDriver.idleUntil { AppDriver.toast() != null }
            // The message "$site $id" names the pair that failed.
            assertEquals("$site $id", notFound, AppDriver.toast())
        }

        val videoLink = link("roposo", 1)
        val connectivity = shadowOf(AppDriver.app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
        connectivity.setActiveNetworkInfo(null)
        ShadowToast.reset()
        paste(apps, "roposo", videoLink)
        AppDriver.idleBriefly()
        assertEquals(apps.getString(R.string.check_internet_try_later), AppDriver.toast())
        assertEquals(0, downloads(apps).requestCount)
    }

    /**
     * Searches depth-first and returns the first EditText in child order, or null when the tree
     * has none, in which case paste's !! fails the test.
     */
    private fun findEditText(view: View): EditText? = if (view is EditText) view
        else if (view is ViewGroup) (0 until view.childCount).firstNotNullOfOrNull { findEditText(view.getChildAt(it)) } else null
}
