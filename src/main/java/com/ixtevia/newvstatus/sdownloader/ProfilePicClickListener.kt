/*
 * A click listener for the profile image that opens ViewImageActivity with the bytes under
 * "bitmapbytes", reaching the activity through the owning action's task.
 */
package com.ixtevia.newvstatus.sdownloader

import android.content.Intent
import android.view.View

internal class ProfilePicClickListener(
    private val action: MyUploadActivityGetProfileDataDoInBackgroundOnResponseInlinedLetLambda1x9,
    val bytes: ByteArray
) : View.OnClickListener {

    override fun onClick(v: View) {
        val showMapActivity =
            Intent(action.task.handler.activity.activity, ViewImageActivity::class.java)
        // The bytes were fixed when the listener was built, so later changes to the bitmap do not
        // show here.
        showMapActivity.putExtra("bitmapbytes", bytes)
        action.task.handler.activity.startActivity(showMapActivity)
    }

}
