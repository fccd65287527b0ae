/*
 * Drives MainActivitys, the shell that holds the wall and the bottom SpaceNavigationView, and
 * checks the intents and dialogs each control produces. Flags such as showFestivalPage and
 * showExitScreen are put into AppDriver.settings before startMain, so the new activity sees them.
 * Back handling is stateful: a back from another tab returns to StatusWallFragment, and a back on
 * the wall shows the rate dialog. With the exit screen on, two backs open QuitActivity instead.
 */
package com.ixtevia.newvstatus.sdownloader

import android.content.Intent
import android.view.View
import com.ixtevia.newvstatus.AppDriver
import com.ixtevia.newvstatus.AppDriver.idleBriefly
import com.ixtevia.newvstatus.AppDriver.row
import com.ixtevia.newvstatus.AppDriver.tap
import com.ixtevia.newvstatus.AppDriver.tapText
import com.ixtevia.newvstatus.R
import com.ixtevia.newvstatus.sdownloader.fragment.StatusWallFragment
import com.ixtevia.newvstatus.sdownloader.newstemp.NewsActivity
import com.ixtevia.newvstatus.sdownloader.uploaddata.KUploadPostActivtiy
import com.ixtevia.newvstatus.wastickers.stickersActivities.WaStickerActivity
import com.luseen.spacenavigation.SpaceNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The main shell: its tabs, centre button, back, festival coin and the trending strip's own tags. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h2000dp")
class MainActivitysTest {

    /**
     * The bottom navigation view that holds the tab items and the centre button.
     */
    private fun nav(main: MainActivitys) = main.findViewById<SpaceNavigationView>(R.id.spaceNavigationView)

    @Test
    fun theTrendingStripsOwnTagsOpenTheGameNewsAndStickerScreens() {
        AppDriver.settings.put("showFestivalPage", true)
        val main = AppDriver.startMain()
        // Row 0 of the feed is the trending strip, and its tags are found and tapped by their
        // text.
        val strip = row(AppDriver.feed(main)!!, 0)
        tapText(strip, "#Latest News")
        assertEquals(NewsActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        // The sticker tag is matched by its exact escaped text, spacing included, so any change to
        // that string in the app breaks the tap.
        tapText(strip, "#\u13b3\uab8b\uab7a\uab72\uabaa\u13aa\uabb2\uabb2 \u0405\u0442\u0456\u0441\u043a\u0435\u0433\u0455  \ud83e\udd73")
        assertEquals(WaStickerActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        tapText(strip, "#Love")
        assertEquals(OtherCategoryActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        // The game tag's text comes from the play_game string resource, not a literal.
        tapText(strip, "#" + main.getString(R.string.play_game))
        // Unlike the other tags, the game tag is followed into its activity so its button can be
        // checked.
        val game = AppDriver.next(main)
        assertTrue(game is GameInTagActivity)
        game.findViewById<View>(R.id.game_button).tap()
        assertEquals("https://newvstatus.example/festival", shadowOf(game).nextStartedActivity.dataString)
    }

    @Test
    fun theTabsSwitchAndBackReturnsToTheWallThenTheRateDialogsRateNowOpensTheStore() {
        val main = AppDriver.startMain()
        // Space item 2 is the third tab. Once it settles, the active fragment is
        // selectedFragmentC.
        nav(main).getSpaceItem(2).tap()
        idleBriefly()
        assertEquals(main.selectedFragmentC, main.active)
        // The first back leaves the third tab for the wall rather than leaving the activity.
        main.onBackPressed()
        assertTrue(main.active is StatusWallFragment)
        // A back on the wall shows the rate dialog. Its Rate now button opens a market URI for
        // this package and finishes the activity.
        main.onBackPressed()
        idleBriefly()
        assertTrue(AppDriver.dialogTexts().contains(main.getString(R.string.rete_title)))
        tapText(ShadowDialog.getLatestDialog().window!!.decorView, "Rate now")
        assertEquals("market://details?id=" + main.packageName, shadowOf(main).nextStartedActivity.dataString)
        assertTrue(main.isFinishing)
    }

    @Test
    fun withTheExitScreenTwoBacksOpenQuitWhoseNoReturns() {
        // With showExitScreen on, the back presses end in QuitActivity, whose No button starts
        // MainActivitys again.
        AppDriver.settings.put("showExitScreen", true)
        val main = AppDriver.startMain()
        main.onBackPressed()
        main.onBackPressed()
        idleBriefly()
        val quit = AppDriver.next(main)
        assertTrue(quit is QuitActivity)
        quit.findViewById<View>(R.id.no_button).tap()
        assertEquals(MainActivitys::class.java.name, shadowOf(quit).nextStartedActivity.component!!.className)
    }

    @Test
    fun theCentreButtonOpensVideoLoginWhenLoggedOutAndTheUploadSheetWhenLoggedIn() {
        val loggedOut = AppDriver.startMain()
        // When logged out, the centre button starts VideoLogin for a result, so the intent is read
        // from nextStartedActivityForResult.
        nav(loggedOut).getcentreButtonItem().tap()
        assertEquals(VideoLogin::class.java.name, shadowOf(loggedOut).nextStartedActivityForResult.intent.component!!.className)

        AppDriver.loggedIn(1)
        val main = AppDriver.startMain()
        // The sheet rows in order, matched to post_type_id by position: lienarAddText gives 1 and
        // linearAddGif gives 4.
        val rows = listOf(R.id.lienarAddText, R.id.linearAddGallery, R.id.linearAddVideo, R.id.linearAddGif)
        for ((index, id) in rows.withIndex()) {
            // The sheet is opened again before each row, so the latest dialog is a fresh sheet.
            nav(main).getcentreButtonItem().tap()
            ShadowDialog.getLatestDialog().findViewById<View>(id).tap()
            val upload: Intent = shadowOf(main).nextStartedActivity
            assertEquals(KUploadPostActivtiy::class.java.name, upload.component!!.className)
            assertEquals(index + 1, upload.getIntExtra("post_type_id", 0))
        }
        nav(main).getcentreButtonItem().tap()
        // The sheet's terms link opens the terms page instead of an upload.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.terms).tap()
        assertEquals("https://newvstatus.example/TermsandCondition", shadowOf(main).nextStartedActivity.dataString)
    }

    @Test
    fun theFestivalCoinOpensTheFestivalPage() {
        val main = AppDriver.startMain()
        // The coin shows a dialog first, and only its Yes button opens the festival page.
        main.findViewById<View>(R.id.money_coin).tap()
        idleBriefly()
        assertTrue(AppDriver.dialogTexts().contains("Happy festival!"))
        tapText(ShadowDialog.getLatestDialog().window!!.decorView, "Yes")
        assertEquals("https://newvstatus.example/festival", shadowOf(main).nextStartedActivity.dataString)
    }
}
