package com.ixtevia.newvstatus.wastickers

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ixtevia.newvstatus.AppDriver
import com.ixtevia.newvstatus.AppDriver.idleUntil
import com.ixtevia.newvstatus.AppDriver.row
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

/** Sticker packs from the server (WaStickerActivity from the trending strip's Stickers tag), cached for offline use. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h2000dp")
class WaStickerActivityTest {

    private fun openStickers(serverDown: Boolean = false): WaStickerActivity {
        val main = AppDriver.startMain()
        if (serverDown) StubServers.stop()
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
        idleUntil { list.adapter?.itemCount == 2 }
        assertTrue(texts(row(list, 0)).contains("Love"))
        row(list, 1).performClick()
        val packs = AppDriver.next(stickers) as StickerPackListActivity
        AppDriver.idleBriefly()
        assertTrue(texts(packs.window.decorView).contains("Lights"))

        val offline = openStickers(serverDown = true)
        idleUntil { categories(offline).adapter?.itemCount == 2 }
        assertEquals(2, categories(offline).adapter!!.itemCount)
    }
}
