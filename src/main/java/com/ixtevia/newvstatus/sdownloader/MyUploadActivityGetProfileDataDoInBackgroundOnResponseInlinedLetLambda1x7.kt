/*
 * A click listener that opens ViewImageActivity and passes the captured image bytes under the
 * "bitmapbytes" extra, with the intent's context taken from the closure's handler activity.
 */
package com.ixtevia.newvstatus.sdownloader

import android.content.Intent
import android.view.View
import java.util.concurrent.atomic.AtomicReference

internal class MyUploadActivityGetProfileDataDoInBackgroundOnResponseInlinedLetLambda1x7(val bytes: ByteArray,
                               private val task: MyUploadActivityGetProfileDataDoInBackgroundClosure,
                               private val userImage: AtomicReference<String?>) :
    View.OnClickListener {

    override fun onClick(v: View) {
        // The context is task.handler.activity.activity, while startActivity is called on
        // task.handler.activity itself.
        val showMapActivity =
            Intent(task.handler.activity.activity, ViewImageActivity::class.java)
        showMapActivity.putExtra("bitmapbytes", bytes)
        task.handler.activity.startActivity(showMapActivity)
    }
}
