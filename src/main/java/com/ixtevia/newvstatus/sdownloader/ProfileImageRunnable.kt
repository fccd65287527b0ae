/*
 * Makes the circular profile_image open ViewImageActivity with the profile picture's bytes when
 * tapped. UserPostActivityGetProfileDataDoInBackgroundOnResponseInlinedLetLambda1x2 posts it after
 * it has already sent the bitmap to the UI thread.
 */
package com.ixtevia.newvstatus.sdownloader

import android.content.Intent
import com.ixtevia.newvstatus.R
import de.hdodenhof.circleimageview.CircleImageView

internal class ProfileImageRunnable(
    private val listener: UserPostActivityGetProfileDataDoInBackgroundOnResponseInlinedLetLambda1x2,
    private val bytes: ByteArray
) :
    Runnable {
    override fun run() {
        // Only the click listener is set here; the picture itself travels in the earlier runnable
        // that carries the bitmap.
        listener.task.callback.activity!!.findViewById<CircleImageView>(R.id.profile_image)
            .setOnClickListener {
                val intent =
                    Intent(listener.task.callback.activity!!.activity, ViewImageActivity::class.java)
                intent.putExtra("bitmapbytes", bytes)
                listener.task.callback.activity!!.startActivity(intent)
            }
    }
}
