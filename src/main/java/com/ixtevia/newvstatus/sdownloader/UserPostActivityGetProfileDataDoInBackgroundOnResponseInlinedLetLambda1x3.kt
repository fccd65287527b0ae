/*
 * Opens ViewImageActivity with the stored image bytes when the attached view is clicked, and uses
 * the task's callback activity to start it.
 */
package com.ixtevia.newvstatus.sdownloader

import android.content.Intent
import android.view.View

internal class UserPostActivityGetProfileDataDoInBackgroundOnResponseInlinedLetLambda1x3(
    private val bytes: ByteArray,
    private val task: UserPostActivityGetProfileDataDoInBackgroundClosure
) :
    View.OnClickListener {
    override fun onClick(view: View) {
        val intent =
            Intent(task.callback.activity!!.activity, ViewImageActivity::class.java)
        // Uses the same bitmapbytes key as the other tap handlers.
        intent.putExtra("bitmapbytes", bytes)
        task.callback.activity!!.startActivity(intent)
    }
}
