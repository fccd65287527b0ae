/*
 * Drives the report flow from a feed row's overflow menu into ReportActivity and checks what the
 * stub server records. openReport logs in user 1, opens the main screen, taps the more icon on
 * feed row 3 and then the first popup entry, and returns the ReportActivity that the main screen
 * started. Each test fills the subject spinner and the feedback box, taps submit, and reads the
 * server's reports array through the reports getter.
 */
package com.ixtevia.newvstatus.sdownloader

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Spinner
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

/** Report a feed row (the row menu's Report, ReportActivity, spam). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h2000dp")
class ReportActivityTest {

    /**
     * This is a getter, not a stored value, so each read fetches the server's current state after
     * the app has posted to it.
     */
    private val reports get() = AppDriver.server.state().getJSONArray("reports")

    private fun openReport(): ReportActivity {
        AppDriver.loggedIn(1)
        val main = AppDriver.startMain()
        row(AppDriver.feed(main)!!, 3).findViewById<View>(R.id.imgMore).tap()
        // The menu is taken from the latest popup window on the application, so the more icon must
        // be tapped first. Child 0 is the entry that leads to the report screen.
        val menu = shadowOf(AppDriver.app).latestPopupWindow.contentView as ViewGroup
        menu.getChildAt(0).tap()
        return AppDriver.next(main) as ReportActivity
    }

    @Test
    fun aReportIsRecordedAndThanked() {
        val screen = openReport()
        // Position 2 comes back below as subjectId 2, so the spinner position reaches the server
        // unchanged.
        screen.findViewById<Spinner>(R.id.SpamSpinner).setSelection(2)
        screen.findViewById<EditText>(R.id.edtSpamFeedback).setText("Copied from another app")
        AppDriver.idleBriefly()
        screen.findViewById<View>(R.id.textsubmit).tap()
        // The submit is asynchronous. Waiting for exactly one report keeps the asserts from
        // reading an empty array, and the extra idle gives the thank-you dialog time to appear.
        AppDriver.idleUntil { reports.length() == 1 }
        AppDriver.idleBriefly()

        val report = reports.getJSONObject(0)
        // 102 is the item behind feed row 3, and regId 1 is the user logged in by openReport.
        assertEquals(102, report.getInt("itemId"))
        assertEquals(1, report.getInt("regId"))
        assertEquals(2, report.getInt("subjectId"))
        assertEquals("Copied from another app", report.getString("comment"))
        assertTrue(AppDriver.dialogTexts().contains(screen.getString(R.string.feedbacksubmited)))
    }

    @Test
    fun aReportWithNoSubjectIsRefused() {
        // No subject is chosen here, so submitting with only text must show the enter-feedback
        // dialog and record nothing.
        val screen = openReport()
        screen.findViewById<EditText>(R.id.edtSpamFeedback).setText("Copied")
        AppDriver.idleBriefly()
        screen.findViewById<View>(R.id.textsubmit).tap()
        AppDriver.idleBriefly()
        assertTrue(AppDriver.dialogTexts().contains(screen.getString(R.string.coomon_enter_feedback)))
        assertEquals(0, reports.length())
    }
}
