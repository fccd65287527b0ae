/*
 * Launches SplashActivity against the stub server and checks where it goes next, as chosen by the
 * server's general settings. The outcomes are the main screen, the maintenance screen, a retry
 * dialog when the server is down, or an error dialog when no language is configured. The app is
 * pointed at the server when the test class is built. settings is the live JSON object for this
 * package, so tests change it in place and restoreSettings resets the maintenance flag afterwards.
 * launch builds the splash activity and waits until it either starts another activity or shows a
 * dialog.
 */
package com.ixtevia.newvstatus.sdownloader

import android.app.Activity
import android.os.Looper
import android.widget.TextView
import com.ixtevia.newvstatus.AppDriver
import com.ixtevia.newvstatus.AppDriver.tap
import com.ixtevia.newvstatus.R
import com.ixtevia.newvstatus.StubServers
import com.ixtevia.newvstatus.activities.MaintenanceActivity
import com.ixtevia.newvstatus.retrofit.Urls
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {

    private val app = RuntimeEnvironment.getApplication()
    private val server = StubServers.pointAppAt(app)
    /**
     * Changing this object changes what the server returns on its next response, because it is
     * taken from server.state().
     */
    private val settings = server.state().getJSONObject("generalSettings").getJSONObject(app.packageName)

    @After
    fun restoreSettings() {
        // Runs after each test, so a maintenance flag set by one test does not reach the next.
        settings.put("isMaintaince", false)
    }

    private fun launch(): Activity {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        waitForNextScreen(splash)
        return splash
    }

    private fun waitForNextScreen(activity: Activity) {
        // Runs up to 400 rounds of idling the main looper with a 25 ms sleep each, about 10
        // seconds in all, so that work on other threads can post back. It returns on the first
        // started activity or showing dialog, and falls through silently if neither appears.
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idle()
            if (shadowOf(activity).peekNextStartedActivity() != null || ShadowDialog.getLatestDialog()?.isShowing == true) return
            Thread.sleep(25)
        }
    }

    @Test
    fun normalSettingsOpenTheMainScreenAndPointLaterCallsAtTheServer() {
        val next = shadowOf(launch()).nextStartedActivity
        assertEquals(MainActivitys::class.java.name, next.component!!.className)
        // After a normal start the app's dynamic API base is the local server's address, so later
        // calls reach the stub.
        assertEquals("http://localhost:${server.port()}/", Urls.url_api_utilsDynamic(app))
    }

    @Test
    fun maintenanceOpensTheMaintenanceScreenWithTheServersMessage() {
        settings.put("isMaintaince", true)
        val next = shadowOf(launch()).nextStartedActivity
        assertEquals(MaintenanceActivity::class.java.name, next.component!!.className)
        val screen = Robolectric.buildActivity(MaintenanceActivity::class.java, next).setup().get()
        val message = settings.getString("maintainceMessage")
        // The message travels in the intent extra and is also shown on the maintenance screen, so
        // the test checks both.
        assertEquals(message, next.getStringExtra("maintainceMessage"))
        assertTrue(screen.findViewById<TextView>(R.id.maintenance_message).text.toString().contains(message))
    }

    @Test
    fun serverUnreachableShowsTheRetryDialogAndRetryGoesOnOnceTheServerIsBack() {
        StubServers.stop()
        val splash = launch()
        val dialog = ShadowDialog.getLatestDialog()
        assertNotNull(dialog)
        assertTrue(dialog.isShowing)

        // The server is restarted before the dialog's retry button is tapped, so the retry can
        // succeed and the splash goes on to the main screen.
        StubServers.pointAppAt(app)
        dialog.findViewById<TextView>(R.id.vertical_negative_button).tap()
        waitForNextScreen(splash)
        assertEquals(MainActivitys::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }

    @Test
    fun settingsWithoutALanguageShowTheErrorDialog() {
        // An empty languages array makes the splash show the something-went-wrong dialog instead
        // of moving on.
        settings.put("languages", JSONArray())
        launch()
        assertTrue(ShadowDialog.getLatestDialog()?.isShowing == true)
        assertTrue(AppDriver.dialogTexts().contains(app.getString(R.string.something_went_wrong)))
    }
}
