/*
 * Tests the sticker screens. openStickers starts the main feed, stops the stub server when asked,
 * taps a tag text in the feed's first row and takes the WaStickerActivity that starts. The first
 * test reads the rvExplore categories while online, opens a pack list, then reopens the screen
 * offline and expects the same two categories. zip writes entries into one cache file. share sends
 * that file's Uri as an application/zip ACTION_SEND to the one activity in this package that
 * accepts it. The toast then tells whether the pack was imported.
 */
package com.ixtevia.newvstatus.wastickers

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ixtevia.newvstatus.AppDriver
import com.ixtevia.newvstatus.AppDriver.idleUntil
import com.ixtevia.newvstatus.AppDriver.row
import com.ixtevia.newvstatus.AppDriver.tap
import com.ixtevia.newvstatus.AppDriver.tapText
import com.ixtevia.newvstatus.AppDriver.texts
import com.ixtevia.newvstatus.R
import com.ixtevia.newvstatus.StubServers
import com.ixtevia.newvstatus.wastickers.stickersActivities.StickerPackListActivity
import com.ixtevia.newvstatus.wastickers.stickersActivities.WaStickerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ixtevia.newvstatus.wastickers.Fragments.FragStickerMakerList
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/** Sticker packs from the server (WaStickerActivity from the trending strip's Stickers tag), cached for offline use. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h2000dp")
class WaStickerActivityTest {

    /**
     * The server is stopped only after the main feed has loaded, so only the sticker screen's own
     * requests fail.
     */
    private fun openStickers(serverDown: Boolean = false): WaStickerActivity {
        val main = AppDriver.startMain()
        if (serverDown) StubServers.stop()
        // tapText needs this literal to match the tag's displayed text exactly, character for
        // character, including the double space.
        tapText(row(AppDriver.feed(main)!!, 0), "#\u13b3\uab8b\uab7a\uab72\uabaa\u13aa\uabb2\uabb2 \u0405\u0442\u0456\u0441\u043a\u0435\u0433\u0455  \ud83e\udd73")
        val stickers = AppDriver.next(main) as WaStickerActivity
        AppDriver.idleBriefly()
        return stickers
    }

    private fun categories(stickers: WaStickerActivity): RecyclerView = stickers.findViewById(R.id.rvExplore)

    @Test
    fun theServersCategoriesOpenTheirPacksAndStayWhenTheServerIsDown() {
        val stickers = openStickers()
        val list = categories(stickers)
        // The adapter can be null before the list is set up, and the safe call lets the wait keep
        // polling until two categories appear.
        idleUntil { list.adapter?.itemCount == 2 }
        assertTrue(texts(row(list, 0)).contains("Love"))
        row(list, 1).tap()
        val packs = AppDriver.next(stickers) as StickerPackListActivity
        AppDriver.idleBriefly()
        assertTrue(texts(packs.window.decorView).contains("Lights"))

        // The offline open comes later in the same test, so it relies on what the first open left
        // behind to still show two categories.
        val offline = openStickers(serverDown = true)
        idleUntil { categories(offline).adapter?.itemCount == 2 }
        assertEquals(2, categories(offline).adapter!!.itemCount)
    }

    private fun zip(vararg entries: Pair<String, ByteArray>): Uri {
        // Every call writes the same file name, so each zip replaces the previous one. use closes
        // the stream, which finishes the archive before the Uri is returned.
        val file = File(AppDriver.app.cacheDir, "shared.zip")
        ZipOutputStream(file.outputStream()).use { zip ->
            for ((name, bytes) in entries) { zip.putNextEntry(ZipEntry(name)); zip.write(bytes); zip.closeEntry() }
        }
        return Uri.fromFile(file)
    }

    /** A zip shared to the app, as Android delivers it to the activity its share filter names. */
    private fun share(uri: Uri): Activity {
        val send = Intent(Intent.ACTION_SEND).setType("application/zip").putExtra(Intent.EXTRA_STREAM, uri)
            .setPackage(AppDriver.app.packageName)
        // single() fails the test unless exactly one activity in this package accepts the share.
        // Its class name is then set on the intent so that start launches that activity directly.
        val target = AppDriver.app.packageManager.queryIntentActivities(send, 0).single().activityInfo
        val activity = AppDriver.start(send.setClassName(AppDriver.app, target.name))
        AppDriver.idleBriefly()
        return activity
    }

    @Test
    fun aSharedPackZipBecomesAnOwnPackAndAnotherZipIsRefused() {
        AppDriver.startMain()
        // The same image bytes from test resources fill the three sticker entries, next to the
        // title.txt and author.txt entries.
        val image = AppDriver.javaClass.getResourceAsStream("/stubserver/media/asha.jpg")!!.readBytes()
        val stickers = share(zip("title.txt" to "Mine".toByteArray(), "author.txt" to "Asha".toByteArray(),
            "1.webp" to image, "2.webp" to image, "3.webp" to image))
        assertEquals(AppDriver.app.getString(R.string.stk_pack_imported), AppDriver.toast())
        // Selecting the sticker-maker item shows FragStickerMakerList, where the imported pack is
        // expected under the title "Mine" taken from title.txt.
        stickers.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = R.id.navigation_stickermaker
        AppDriver.idleBriefly()
        val ownPacks = (stickers as WaStickerActivity).supportFragmentManager.fragments.filterIsInstance<FragStickerMakerList>().single()
        assertTrue(texts(ownPacks.view!!).contains("Mine"))

        // A zip holding only notes.txt has none of the pack entries above, and the import is
        // expected to fail with something_went_wrong.
        share(zip("notes.txt" to "not a pack".toByteArray()))
        assertEquals(AppDriver.app.getString(R.string.something_went_wrong), AppDriver.toast())
    }
}
