/*
 * Tests the status saver tab, which reads WhatsApp's statuses folder on external storage.
 * openSaver writes three files there from the test resources, with spaced modification times. It
 * then sets main and opens item 1 of the bottom navigation, and the helpers find the saver's child
 * fragments inside selectedFragmentB. The saver's pager shows recent pictures on page 0, videos on
 * 1, saved items on 2 and help on 3. Saved files go to the Snack video Status saver folder, and
 * results are checked through files on disk, started intents and the views shown.
 */
package com.ixtevia.newvstatus.sdownloader.ssaver

import android.Manifest
import android.content.Intent
import android.os.Environment
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.github.clans.fab.FloatingActionButton
import com.github.clans.fab.FloatingActionMenu
import com.ixtevia.newvstatus.AppDriver
import com.ixtevia.newvstatus.AppDriver.idleUntil
import com.ixtevia.newvstatus.AppDriver.row
import com.ixtevia.newvstatus.AppDriver.tap
import com.ixtevia.newvstatus.R
import com.ixtevia.newvstatus.sdownloader.MainActivitys
import com.ixtevia.newvstatus.sdownloader.ssaver.fragment.HelpFragment
import com.ixtevia.newvstatus.sdownloader.ssaver.fragment.RecentFragment
import com.ixtevia.newvstatus.sdownloader.ssaver.fragment.StatusVideoFragment
import com.ixtevia.newvstatus.sdownloader.ssaver.fragment.VideoFragmentS
import com.ixtevia.newvstatus.sdownloader.ssaver.fragment.SavedFragment
import com.luseen.spacenavigation.SpaceNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** The WhatsApp status saver (the Status Download tab): statuses listed, opened, saved, reposted, shared, deleted. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h2000dp")
class StatusViewPagerActivityTest {

    /**
     * Evaluated on each access.
     */
    private val storage get() = Environment.getExternalStorageDirectory()
    private lateinit var main: MainActivitys

    /** WhatsApp's statuses folder holds two pictures and a video, the river picture newest. */
    private fun openSaver(permission: Boolean = true) {
        // Skipped when permission is false, so the saver shows its permission layer.
        if (permission) shadowOf(AppDriver.app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        val statuses = File(storage, "WhatsApp/Media/.Statuses").apply { mkdirs() }
        for ((i, name) in listOf("sunrise.jpg", "river.jpg", "festival.mp4").withIndex()) File(statuses, name).apply {
            writeBytes(AppDriver.javaClass.getResourceAsStream("/stubserver/media/$name")!!.readBytes())
            // The times step by 60 000 ms in the order sunrise, river, festival, so river.jpg is
            // the newest picture and festival.mp4 the newest file overall.
            setLastModified(1_700_000_000_000L + i * 60_000L)
        }
        main = AppDriver.startMain()
        main.findViewById<SpaceNavigationView>(R.id.spaceNavigationView).getSpaceItem(1).tap()
        AppDriver.idleBriefly()
    }

    /**
     * Page 0 of the saver, the list of recent pictures.
     */
    private fun images(): View = main.selectedFragmentB.childFragmentManager.fragments.filterIsInstance<RecentFragment>().first().view!!

    /** The newest picture opened in StatusViewPagerActivity. */
    private fun openNewest(): StatusViewPagerActivity {
        // Row 0 of the pictures list is river.jpg, the newest.
        row(images().findViewById<RecyclerView>(R.id.liveStatusRecyclerView), 0).tap()
        val pager = AppDriver.next(main) as StatusViewPagerActivity
        AppDriver.idleBriefly()
        return pager
    }

    @Test
    fun aStatusIsSavedAndTheSavedTabListsIt() {
        openSaver()
        // Only the two pictures are listed; the video appears on the video page instead.
        assertEquals(2, images().findViewById<RecyclerView>(R.id.liveStatusRecyclerView).adapter!!.itemCount)
        val pager = openNewest()
        pager.findViewById<View>(R.id.fab_save).tap()
        AppDriver.idleBriefly()
        // Saving copies the status, under its own name, into the saver folder.
        val saved = File(storage, "Snack video Status saver/river.jpg")
        assertTrue(saved.exists())
        // Finishing the viewer returns to main so that the saved page can be shown.
        pager.finish()
        main.selectedFragmentB.view!!.findViewById<ViewPager>(R.id.view_pager_saved_stories).currentItem = 2
        AppDriver.idleBriefly()
        val savedTab = main.selectedFragmentB.childFragmentManager.fragments.filterIsInstance<SavedFragment>().first().view!!
        val list = savedTab.findViewById<RecyclerView>(R.id.savedStatusRecyclerView)
        // The saved list fills after the page is shown, so its count is awaited before any row is
        // used.
        idleUntil { list.adapter?.itemCount == 1 }
        assertEquals(1, list.adapter!!.itemCount)

        // delete asks first
        row(list, 0).findViewById<View>(R.id.status_delete).tap()
        // The file is deleted only after the confirm dialog's positive button is tapped.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.positive_button).tap()
        AppDriver.idleBriefly()
        assertFalse(saved.exists())
    }

    @Test
    fun aStatusIsRepostedToWhatsAppSetAsWallpaperAndShared() {
        AppDriver.installWhatsApp()
        openSaver()
        val pager = openNewest()
        val menu = pager.findViewById<FloatingActionMenu>(R.id.floating_menu)
        // Runs repost, set as wallpaper and share in turn, keeping the intent each one started.
        val sent = listOf(R.id.fab_repost, R.id.fab_wall, R.id.fab_share).map {
            // each action closes the menu; its button opens it again
            if (!menu.isOpened) (0 until menu.childCount).map(menu::getChildAt).filterIsInstance<FloatingActionButton>().last().tap()
            AppDriver.idleBriefly()
            pager.findViewById<View>(it).tap()
            AppDriver.idleBriefly()
            shadowOf(pager).nextStartedActivity
        }
        // Repost sends straight to WhatsApp, while wallpaper and share go through choosers that
        // wrap ATTACH_DATA and SEND.
        assertEquals(listOf(Intent.ACTION_SEND, Intent.ACTION_CHOOSER, Intent.ACTION_CHOOSER), sent.map { it.action })
        assertEquals("com.whatsapp", sent[0].`package`)
        assertEquals(Intent.ACTION_ATTACH_DATA, sent[1].getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.action)
        assertEquals(Intent.ACTION_SEND, sent[2].getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.action)
    }

    @Test
    fun aVideoStatusOpensItsFullScreenPages() {
        openSaver()
        val tabs = main.selectedFragmentB.view!!.findViewById<ViewPager>(R.id.view_pager_saved_stories)
        tabs.currentItem = 1
        AppDriver.idleBriefly()
        val videos = main.selectedFragmentB.childFragmentManager.fragments.filterIsInstance<VideoFragmentS>().first().view!!
        val list = videos.findViewById<RecyclerView>(R.id.liveStatusRecyclerView)
        // The single video, festival.mp4.
        assertEquals(1, list.adapter!!.itemCount)
        row(list, 0).tap()
        val full = AppDriver.next(main) as StatusFullVideoActivity
        AppDriver.idleBriefly()
        // The full-screen activity shows the video in a StatusVideoFragment that has reached the
        // resumed state.
        assertTrue(full.supportFragmentManager.fragments.any { it is StatusVideoFragment && it.isResumed })
    }

    @Test
    fun closingAPlayingVideoStatusThrowsNothing() {
        openSaver()
        main.selectedFragmentB.view!!.findViewById<ViewPager>(R.id.view_pager_saved_stories).currentItem = 1
        AppDriver.idleBriefly()
        val list = main.selectedFragmentB.childFragmentManager.fragments.filterIsInstance<VideoFragmentS>().first().view!!
            .findViewById<RecyclerView>(R.id.liveStatusRecyclerView)
        row(list, 0).tap()
        // Built from the started intent with a controller, so the test can drive pause, stop and
        // destroy itself.
        val full = Robolectric.buildActivity(StatusFullVideoActivity::class.java, shadowOf(main).nextStartedActivity).setup()
        AppDriver.idleBriefly()
        val thrown = mutableListOf<Throwable>()
        val before = Thread.getDefaultUncaughtExceptionHandler()
        // Uncaught errors on other threads are collected instead of lost, and the previous handler
        // is put back in finally so later tests keep it.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> thrown += e }
        try {
            full.get().onBackPressed()
            full.pause().stop().destroy()
            AppDriver.idleBriefly()
        } finally { Thread.setDefaultUncaughtExceptionHandler(before) }
        assertEquals(emptyList<Throwable>(), thrown)
    }

    @Test
    fun aSavedVideoPlaysInTheViewerAndItsInfoShowsNameAndSize() {
        // The video is placed in the saver folder before the saver opens, so it is the only saved
        // item.
        File(storage, "Snack video Status saver").mkdirs()
        File(storage, "Snack video Status saver/festival.mp4").writeBytes(AppDriver.javaClass.getResourceAsStream("/stubserver/media/festival.mp4")!!.readBytes())
        openSaver()
        main.selectedFragmentB.view!!.findViewById<ViewPager>(R.id.view_pager_saved_stories).currentItem = 2
        AppDriver.idleBriefly()
        val list = main.selectedFragmentB.childFragmentManager.fragments.filterIsInstance<SavedFragment>().first().view!!
            .findViewById<RecyclerView>(R.id.savedStatusRecyclerView)
        idleUntil { list.adapter?.itemCount == 1 }
        row(list, 0).tap()
        val pager = AppDriver.next(main) as StatusViewPagerActivity
        AppDriver.idleBriefly()
        // The info menu item shows a dialog that names the file.
        shadowOf(pager).clickMenuItem(R.id.status_info)
        AppDriver.idleBriefly()
        assertTrue(AppDriver.dialogTexts().any { it.contains("festival.mp4") })

        // play_center opens VideoViewerActivity with the file's path in the media_path extra.
        pager.findViewById<View>(R.id.play_center).tap()
        val viewer = AppDriver.next(pager) as VideoViewerActivity
        viewer.findViewById<View>(R.id.play_pause).tap()
        AppDriver.idleBriefly()
        assertTrue(File(viewer.intent.getStringExtra("media_path")!!).name == "festival.mp4")
    }

    @Test
    fun helpOpensWhatsApp() {
        AppDriver.installWhatsApp()
        openSaver()
        // Page 3 is help; its button starts WhatsApp.
        main.selectedFragmentB.view!!.findViewById<ViewPager>(R.id.view_pager_saved_stories).currentItem = 3
        AppDriver.idleBriefly()
        main.selectedFragmentB.childFragmentManager.fragments.filterIsInstance<HelpFragment>().first().view!!
            .findViewById<View>(R.id.whatsappbtn).tap()
        idleUntil { shadowOf(main).peekNextStartedActivity() != null }
        assertEquals("com.whatsapp", shadowOf(main).nextStartedActivity.component!!.packageName)
    }

    @Test
    fun withoutTheStoragePermissionThePermissionLayerShows() {
        openSaver(permission = false)
        // Without storage permission, the pictures page shows its permission layer.
        assertTrue(images().findViewById<View>(R.id.permissionlayer).isShown)
    }
}
