/*
 * Prepares the public Downloads folder with a FACEBOOK folder holding one 8-byte clip and an empty
 * INSTAGRAM folder. It then goes from the intro's start button, through AppListActivity's gallery
 * icon, to GalleryActivity. The SharechatDownloadedFragment instances are taken in
 * fragment-manager order. The first should list FACEBOOK's single file, whose row opens
 * FullViewActivity. The second, after paging to index 1, should show its no-result view.
 */
package com.ixtevia.newvstatus.videodownloader

import android.os.Environment
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.ixtevia.newvstatus.AppDriver
import com.ixtevia.newvstatus.AppDriver.row
import com.ixtevia.newvstatus.AppDriver.tap
import com.ixtevia.newvstatus.R
import com.ixtevia.newvstatus.videodownloader.fragment.SharechatDownloadedFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

/** The link downloader (AppListActivity from the intro's start button) and its gallery: a tab per site with its saved files. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h2000dp")
class GalleryActivityTest {

    @Test
    fun aSitesTabListsItsFilesWhichOpenAndAnEmptyFolderSaysSo() {
        val downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        // Each folder is created before writing, because writeBytes does not create missing parent
        // folders.
        File(downloads, "NewVStatus/FACEBOOK").mkdirs()
        File(downloads, "NewVStatus/FACEBOOK/clip.mp4").writeBytes(ByteArray(8))
        File(downloads, "NewVStatus/INSTAGRAM").mkdirs()
        AppDriver.settings.put("isStartScreen", true)
        val start = AppDriver.launch().let { AppDriver.next(it) }
        start.findViewById<View>(R.id.startButton).tap()
        val apps = AppDriver.next(start) as AppListActivity
        apps.findViewById<View>(R.id.iv_gallery).tap()
        val gallery = AppDriver.next(apps) as GalleryActivity
        AppDriver.idleBriefly()
        val tabs = gallery.supportFragmentManager.fragments.filterIsInstance<SharechatDownloadedFragment>()
        val facebook = tabs[0].view!!.findViewById<RecyclerView>(R.id.rv_fileList)
        assertEquals(1, facebook.adapter!!.itemCount)
        row(facebook, 0).findViewById<View>(R.id.rl_main).tap()
        // The component's full class name is compared with FullViewActivity's.
        assertEquals(FullViewActivity::class.java.name, shadowOf(gallery).nextStartedActivity.component!!.className)

        // isShown needs the second tab's view to be attached and visible, so the pager is moved
        // and idled before the check.
        gallery.findViewById<ViewPager>(R.id.pager).currentItem = 1
        AppDriver.idleBriefly()
        assertTrue(tabs[1].view!!.findViewById<View>(R.id.tv_NoResult).isShown)
    }
}
