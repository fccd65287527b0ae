/*
 * Robolectric tests for the download list: five files are written to the app folder before each
 * test, with increasing modification times, and MyDownloadActivity is opened from the main
 * screen's options sheet. They check newest-first order and which viewer each file type opens,
 * sharing to WhatsApp or to any app, deletion that asks for confirmation, and a list that
 * refreshes on resume after a viewer deletes. They also check the wall's download tab and the
 * empty view with Try again. Rows are identified by tapping their thumbnail and reading the
 * started intent.
 */
package com.ixtevia.newvstatus.sdownloader

import android.Manifest
import android.content.Intent
import android.os.Environment
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ixtevia.newvstatus.AppDriver
import com.ixtevia.newvstatus.AppDriver.idleUntil
import com.ixtevia.newvstatus.AppDriver.row
import com.ixtevia.newvstatus.AppDriver.tap
import com.ixtevia.newvstatus.AppDriver.tapText
import com.ixtevia.newvstatus.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** My downloads (MyDownloadActivity from the options sheet, the wall's My download tab): list, open, share, delete. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h2000dp")
class MyDownloadActivityTest {

    /**
     * The same folder the downloaders write to, under external storage.
     */
    private val folder get() = File(Environment.getExternalStorageDirectory(), "New V Status")

    // the names the downloaders give, oldest first
    private val names = listOf("IMAGE_102.jpg", "GIF_104.gif", "FILT_VIDEO_103.mp4", "Video_PO103.mp4", "Video_LA7.mp4")

    @Before
    fun downloaded() {
        shadowOf(AppDriver.app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        folder.mkdirs()
        // Each file gets 8 bytes and a modified time one minute after the previous one (starting
        // at 1 700 000 000 000 ms), so IMAGE_102.jpg is oldest and Video_LA7.mp4 newest.
        names.forEachIndexed { i, name -> File(folder, name).apply { writeBytes(ByteArray(8)); setLastModified(1_700_000_000_000L + i * 60_000L) } }
    }

    private fun open(): ActivityController<MyDownloadActivity> {
        val main = AppDriver.startMain()
        main.findViewById<View>(R.id.optionMenu).tap()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.option_mydownload).tap()
        // The sheet's tap starts the activity; building it from that intent with a controller lets
        // tests pause and resume it.
        val controller = Robolectric.buildActivity(MyDownloadActivity::class.java, shadowOf(main).nextStartedActivity).setup()
        AppDriver.idleBriefly()
        return controller
    }

    /**
     * Names each row by tapping its thumbnail and taking the file name from the started intent's
     * "url" extra; this consumes the started intents.
     */
    private fun shown(my: MyDownloadActivity): List<String> {
        val list = my.findViewById<RecyclerView>(R.id.recyclerView)
        return (0 until my.adapter.itemCount).map { position ->
            row(list, position).findViewById<View>(R.id.Image_Thumbnail).tap()
            File(shadowOf(my).nextStartedActivity.getStringExtra("url")!!).name
        }
    }

    @Test
    fun theDownloadsListNewestFirstAndEachOpensInItsViewer() {
        val my = open().get()
        // Newest first is the reverse of the write order.
        assertEquals(names.reversed(), shown(my))
        val list = my.findViewById<RecyclerView>(R.id.recyclerView)
        val viewers = (0 until 5).map { position ->
            row(list, position).findViewById<View>(R.id.Image_Thumbnail).tap()
            val intent = shadowOf(my).nextStartedActivity
            intent.component!!.shortClassName.substringAfterLast('.') + ":" + intent.getStringExtra("name")
        }
        // Video_LA and Video_PO files open their own detail screens with no "name" extra; the
        // other three types open AllDownloadActivity with a type name.
        assertEquals(listOf("VideoDetailLAActicity:null", "VideoDetailPOActivity:null", "AllDownloadActivity:VIDEO",
            "AllDownloadActivity:GIF", "AllDownloadActivity:IMAGE"), viewers)
    }

    @Test
    fun aFileSharesToWhatsAppOrAnyApp() {
        // Installs WhatsApp so the package-restricted share intent can be started.
        AppDriver.installWhatsApp()
        val my = open().get()
        val list = my.findViewById<RecyclerView>(R.id.recyclerView)
        // Row 4 is the oldest file, IMAGE_102.jpg.
        row(list, 4).findViewById<View>(R.id.rl_whats).tap()
        val whatsApp = shadowOf(my).nextStartedActivity
        assertEquals("com.whatsapp", whatsApp.`package`)
        assertTrue(whatsApp.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM).toString().endsWith("/IMAGE_102.jpg"))
        row(list, 4).findViewById<View>(R.id.linear_share).tap()
        // The general share names no package.
        assertEquals(null, shadowOf(my).nextStartedActivity.`package`)
    }

    @Test
    fun deleteAsksFirstAndOnlyYesRemovesTheFile() {
        val my = open().get()
        val list = my.findViewById<RecyclerView>(R.id.recyclerView)
        // Row 0 is the newest file, Video_LA7.mp4; answering No must keep it.
        row(list, 0).findViewById<View>(R.id.linear_delete).tap()
        tapText(ShadowDialog.getLatestDialog().window!!.decorView, my.getString(R.string.no_s))
        assertTrue(File(folder, "Video_LA7.mp4").exists())
        row(list, 0).findViewById<View>(R.id.linear_delete).tap()
        assertTrue(AppDriver.dialogTexts().contains(my.getString(R.string.r_u_sure_delete)))
        tapText(ShadowDialog.getLatestDialog().window!!.decorView, my.getString(R.string.yes_s))
        AppDriver.idleBriefly()
        assertFalse(File(folder, "Video_LA7.mp4").exists())
        // After Yes, the list is the same order without its first entry.
        assertEquals(names.reversed().drop(1), shown(my))
    }

    @Test
    fun aFileDeletedInItsViewerLeavesTheListWhenItResumes() {
        val controller = open()
        val my = controller.get()
        // Row 4, IMAGE_102.jpg, opens in AllDownloadActivity, whose delete asks before removing
        // the file.
        row(my.findViewById(R.id.recyclerView), 4).findViewById<View>(R.id.Image_Thumbnail).tap()
        val viewer = AppDriver.start(shadowOf(my).nextStartedActivity) as AllDownloadActivity
        viewer.findViewById<View>(R.id.linearDelete).tap()
        tapText(ShadowDialog.getLatestDialog().window!!.decorView, my.getString(R.string.yes_s))
        assertTrue(viewer.isFinishing)
        assertFalse(File(folder, "IMAGE_102.jpg").exists())
        // Only a pause and resume reload the list; the deleted oldest file must drop from its end.
        controller.pause().resume()
        assertEquals(names.reversed().dropLast(1), shown(my))
    }

    @Test
    fun theWallsTabListsTheDownloadsAndAnEmptyFolderShowsTheEmptyView() {
        val main = AppDriver.startMain()
        // Tab 2 of the wall is the TabDownVideoFragment; it loads in the background, so the test
        // waits for all five items.
        val tab = AppDriver.wallTab(main, 2, "TabDownVideoFragment")
        idleUntil { tab.view!!.findViewById<RecyclerView>(R.id.recyclerView).adapter?.itemCount == 5 }
        assertEquals(5, tab.view!!.findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount)

        // With the folder emptied, the activity opens straight to the empty view.
        folder.listFiles()!!.forEach { it.delete() }
        val my = open().get()
        assertEquals(View.VISIBLE, my.findViewById<View>(R.id.emptycontent2).visibility)
        // a download made since: Try again lists it, and the empty view goes
        File(folder, "Video_LA7.mp4").writeBytes(ByteArray(8))
        // Try again rescans the folder, so a file written after opening appears and the empty view
        // hides.
        my.findViewById<View>(R.id.btn_tryagain).tap()
        assertEquals(View.GONE, my.findViewById<View>(R.id.emptycontent2).visibility)
        assertEquals(listOf("Video_LA7.mp4"), shown(my))
    }
}
