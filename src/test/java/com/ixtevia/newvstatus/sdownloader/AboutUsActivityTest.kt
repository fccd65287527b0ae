/*
 * Drives the wall's options sheet, the About us screen and the contact form under Robolectric.
 * Most checks look at the intent a tap starts, not at the screen it would open. Robolectric's
 * nextStartedActivity pops a queue of started intents, so each check reads the intent made by the
 * tap just before it. The contact test checks the stub server's shared JSON state, which the app
 * writes over the network, so it waits with idleUntil instead of asserting at once.
 */
package com.ixtevia.newvstatus.sdownloader

import android.content.Intent
import android.view.View
import android.widget.EditText
import com.ixtevia.newvstatus.AppDriver
import com.ixtevia.newvstatus.AppDriver.idleBriefly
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

/** The wall's options sheet, About us and Contact us (contactUsFeedBack). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h2000dp")
class AboutUsActivityTest {

    /**
     * Opens the options sheet, then taps the item with the given id in the newest dialog.
     * ShadowDialog.getLatestDialog returns the sheet only while it is the last dialog shown.
     */
    private fun option(main: MainActivitys, id: Int) {
        main.findViewById<View>(R.id.optionMenu).tap()
        ShadowDialog.getLatestDialog().findViewById<View>(id).tap()
    }

    /**
     * Starts the main screen and picks About us from the sheet. AppDriver.next then launches the
     * activity that the queued intent names, and the cast fails the test if any other screen was
     * started.
     */
    private fun openAbout(): AboutUsActivity {
        val main = AppDriver.startMain()
        option(main, R.id.option_aboutus)
        return AppDriver.next(main) as AboutUsActivity
    }

    @Test
    fun theOptionsSheetOpensAboutMyDownloadsAndPrivacy() {
        val main = AppDriver.startMain()
        option(main, R.id.option_mydownload)
        // Each option is checked straight after its tap because the next tap queues another
        // intent.
        assertEquals(MyDownloadActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        option(main, R.id.option_privacyPolicy)
        assertEquals("https://newvstatus.example/privacypolicy", shadowOf(main).nextStartedActivity.dataString)
        option(main, R.id.option_aboutus)
        assertEquals(AboutUsActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun aboutUsOpensItsPagesAndSharesTheApp() {
        val about = openAbout()
        about.findViewById<View>(R.id.downloadLayout).tap()
        assertEquals(MyDownloadActivity::class.java.name, shadowOf(about).nextStartedActivity.component!!.className)
        about.findViewById<View>(R.id.tremsConditionLayout).tap()
        assertEquals("https://newvstatus.example/TermsandCondition", shadowOf(about).nextStartedActivity.dataString)
        about.findViewById<View>(R.id.privacyPolicyLayout).tap()
        assertEquals("https://newvstatus.example/privacypolicy", shadowOf(about).nextStartedActivity.dataString)
        about.findViewById<View>(R.id.rateAppLayout).tap()
        // Rate app starts no activity; it shows a dialog, which is found by its title text among
        // the open dialogs.
        assertTrue(AppDriver.dialogTexts().contains(about.getString(R.string.rete_title)))
        about.findViewById<View>(R.id.postLayout).tap()
        assertEquals(VideoLogin::class.java.name, shadowOf(about).nextStartedActivity.component!!.className)

        // the first tap writes the share image, the next one shares it
        about.findViewById<View>(R.id.shareAppLayout).tap()
        about.findViewById<View>(R.id.shareAppLayout).tap()
        val chooser = shadowOf(about).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the real share intent in EXTRA_INTENT. The image it carries must use
        // the content scheme, and the text must hold the store link with this package's id.
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("content", share.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM)!!.scheme)
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.contains("https://play.google.com/store/apps/details?id=com.ixtevia.newvstatus"))
    }

    @Test
    fun contactUsStoresTheMessageAndRefusesAnEmptyField() {
        val about = openAbout()
        about.findViewById<View>(R.id.contectUsLayout).tap()
        val contact = AppDriver.next(about)
        contact.findViewById<EditText>(R.id.edtContactName).setText("Asha")
        contact.findViewById<EditText>(R.id.edtContactEmail).setText("asha@example.com")
        contact.findViewById<View>(R.id.textsubmit).tap()
        // Name and email alone are refused: with the feedback field empty, submitting shows the
        // enter-feedback message. The later wait for exactly one stored entry shows that this
        // first submit sent nothing.
        assertTrue(AppDriver.dialogTexts().contains(contact.getString(R.string.coomon_enter_feedback)))

        contact.findViewById<EditText>(R.id.edtContactFeedback).setText("Great app")
        contact.findViewById<View>(R.id.textsubmit).tap()
        // The request is asynchronous, so the test idles until the stub server holds one contactUs
        // entry. idleBriefly then lets the success dialog appear before its text is read.
        AppDriver.idleUntil { AppDriver.server.state().getJSONArray("contactUs").length() == 1 }
        idleBriefly()
        val stored = AppDriver.server.state().getJSONArray("contactUs").getJSONObject(0)
        assertEquals("Great app", stored.getString("message"))
        assertEquals("asha@example.com", stored.getString("email"))
        assertTrue(AppDriver.dialogTexts().contains(contact.getString(R.string.feedbacksubmited)))
    }
}
