/*
 * Covers StartActivity, the intro screen shown when the settings' isStartScreen flag is true. It
 * also covers LanguageSelectionActivity, reached either from the intro or from the main screen's
 * language menu. openStart sets that flag, launches the app and takes the activity it started, so
 * a test must put any other settings before calling it. Settings such as isLanguageSelectable, the
 * interstitial ad id and the promo banner fields decide where the intro's video button leads and
 * what the intro shows. The language choice is checked through the code Utils stores and through
 * feed text in the chosen language.
 */
package com.ixtevia.newvstatus.sdownloader

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.ixtevia.newvstatus.AppDriver
import com.ixtevia.newvstatus.AppDriver.row
import com.ixtevia.newvstatus.AppDriver.tap
import com.ixtevia.newvstatus.AppDriver.texts
import com.ixtevia.newvstatus.R
import com.ixtevia.newvstatus.utils.Utils
import com.ixtevia.newvstatus.videodownloader.AppListActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The intro screen and the language choice. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h2000dp")
class StartActivityTest {

    private fun openStart(): StartActivity {
        // This must be set before launch, because the launched app reads the settings when it
        // decides to open the intro.
        AppDriver.settings.put("isStartScreen", true)
        return AppDriver.next(AppDriver.launch()) as StartActivity
    }

    @Test
    fun theIntroOpensTheDownloaderAndTheLanguageChoiceWhoseTapOpensMainInThatLanguage() {
        AppDriver.settings.put("isLanguageSelectable", true)
        val start = openStart()
        // startButton leads to AppListActivity. startButton_video is the button whose target
        // depends on the settings.
        start.findViewById<View>(R.id.startButton).tap()
        assertEquals(AppListActivity::class.java.name, shadowOf(start).nextStartedActivity.component!!.className)

        start.findViewById<View>(R.id.startButton_video).tap()
        val languages = AppDriver.next(start) as LanguageSelectionActivity
        val list = languages.findViewById<RecyclerView>(R.id.recycler_viewD)
        // The language list loads from the server, so the test waits for both entries before
        // tapping.
        AppDriver.idleUntil { list.adapter?.itemCount == 2 }
        assertTrue(texts(languages.window.decorView).containsAll(listOf("English", "हिन्दी")))
        row(list, 1).findViewById<View>(R.id.main_layout).tap()
        // Row 1 is the second language, and its stored code is 2.
        assertEquals(2, Utils(languages).getlocalLanguageCode())
        val main = AppDriver.start(shadowOf(languages).nextStartedActivity) as MainActivitys
        AppDriver.idleUntil { (AppDriver.feed(main)?.adapter?.itemCount ?: 0) > 0 }
        // Feed row 2 now holds text in the chosen language, which shows the feed was requested
        // with that code.
        assertTrue(texts(row(AppDriver.feed(main)!!, 2)).contains("हर सुबह एक नया मौका है।"))
    }

    @Test
    fun whenTheLanguageIsNotSelectableTheIntroGoesStraightToMain() {
        val start = openStart()
        start.findViewById<View>(R.id.startButton_video).tap()
        assertEquals(MainActivitys::class.java.name, shadowOf(start).nextStartedActivity.component!!.className)
    }

    @Test
    fun onAPlayStoreInstallTheIntroGoesToMainOnceTheAdFailsToFill() {
        // Setting the installer to the store's package and supplying an interstitial id makes the
        // intro try an ad. In the test the ad fails to fill, and the intro must still move on to
        // main with no dialog left showing.
        AppDriver.app.packageManager.setInstallerPackageName(AppDriver.app.packageName, "com.android.vending")
        AppDriver.settings.put("googleInterstitialMitron", "ca-app-pub-test/intro")
        val start = openStart()
        start.findViewById<View>(R.id.startButton_video).tap()
        AppDriver.idleBriefly()
        assertEquals(MainActivitys::class.java.name, shadowOf(start).nextStartedActivity.component!!.className)
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun laterStartsShowThePromoImageWhoseTapOpensItsLink() {
        AppDriver.settings.put("bannerDataURL_startsceen", "http://localhost:${AppDriver.server.port()}/media/festival.jpg").put("RedirectURL_startscreen", "https://newvstatus.example/offer")
        val first = openStart()
        // On the first start the description view is visible.
        assertEquals(View.VISIBLE, first.findViewById<View>(R.id.discription).visibility)
        first.findViewById<View>(R.id.startButton_video).tap()

        // A second launch counts as a later start. The promo image loads from the stub server's
        // media path, so the test waits for its drawable before tapping.
        val later = AppDriver.next(AppDriver.launch()) as StartActivity
        val promo = later.findViewById<ImageView>(R.id.banner_image)
        AppDriver.idleUntil { promo.drawable != null }
        promo.tap()
        // The tap starts an intent whose data is the RedirectURL_startscreen value set above.
        assertEquals("https://newvstatus.example/offer", shadowOf(later).nextStartedActivity.dataString)
    }

    @Test
    fun theWallsLanguageMenuReopensMainInTheChosenLanguage() {
        AppDriver.settings.put("isLanguageSelectable", true)
        val first = AppDriver.next(AppDriver.launch()) as LanguageSelectionActivity
        val choice = first.findViewById<RecyclerView>(R.id.recycler_viewD)
        AppDriver.idleUntil { choice.adapter?.itemCount == 2 }
        row(choice, 0).findViewById<View>(R.id.main_layout).tap()
        val main = AppDriver.start(shadowOf(first).nextStartedActivity) as MainActivitys
        AppDriver.idleUntil { (AppDriver.feed(main)?.adapter?.itemCount ?: 0) > 0 }
        main.findViewById<View>(R.id.languageMenu).tap()
        // The language menu opens a dialog holding the same recycler_viewD list as the selection
        // screen.
        val list = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.recycler_viewD)
        AppDriver.idleUntil { list.adapter?.itemCount == 2 }
        row(list, 1).findViewById<View>(R.id.main_layout).tap()
        assertEquals(2, Utils(main).getlocalLanguageCode())
        // Choosing a language finishes the current main screen and starts a new one. That new one
        // is started here by hand so its feed can be checked.
        assertTrue(main.isFinishing)
        val again = AppDriver.start(shadowOf(main).nextStartedActivity) as MainActivitys
        AppDriver.idleUntil { (AppDriver.feed(again)?.adapter?.itemCount ?: 0) > 0 }
        assertTrue(texts(row(AppDriver.feed(again)!!, 2)).contains("हर सुबह एक नया मौका है।"))
    }
}
