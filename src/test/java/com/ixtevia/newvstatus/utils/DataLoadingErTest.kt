/*
 * Points the stub server's second post at a missing image, opens the main feed, taps the content
 * of its fourth row and follows the preview that starts. The test then polls the server's
 * loadErrors list until an entry appears, and expects that entry to carry generalInfoId 102.
 */
package com.ixtevia.newvstatus.utils

import android.view.View
import com.ixtevia.newvstatus.AppDriver
import com.ixtevia.newvstatus.AppDriver.row
import com.ixtevia.newvstatus.AppDriver.tap
import com.ixtevia.newvstatus.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A post whose image fails to load in the preview is reported (dataloadingerroradd). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h2000dp")
class DataLoadingErTest {

    @Test
    fun anImageThatFailsToLoadInThePreviewIsReported() {
        AppDriver.server.state().getJSONArray("posts").getJSONObject(1).put("data", "media/missing.jpg")
        val main = AppDriver.startMain()
        row(AppDriver.feed(main)!!, 3).findViewById<View>(R.id.relativeContent).tap()
        AppDriver.next(main)
        val errors = AppDriver.server.state().getJSONArray("loadErrors")
        AppDriver.idleUntil { errors.length() > 0 }
        assertEquals(102, errors.getJSONObject(0).getInt("generalInfoId"))
    }
}
