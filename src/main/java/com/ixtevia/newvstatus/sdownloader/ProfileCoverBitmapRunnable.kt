/*
 * Shows a loaded cover bitmap in profile_cover_image on the UI thread and makes the image
 * tappable. UserPostActivityGetProfileDataDoInBackgroundOnResponseInlinedLetLambda1x4 posts it
 * after the cover loads, passing the bitmap and its byte form: the bitmap is shown at once and the
 * bytes wait for a tap.
 */
package com.ixtevia.newvstatus.sdownloader

import android.content.Intent
import android.graphics.Bitmap
import android.widget.ImageView
import com.ixtevia.newvstatus.R

internal class ProfileCoverBitmapRunnable(
    private val listener: UserPostActivityGetProfileDataDoInBackgroundOnResponseInlinedLetLambda1x4,
    private val bitmap: Bitmap,
    private val bytes: ByteArray
) : Runnable {
    override fun run() {
        listener.task.callback.activity!!.findViewById<ImageView>(R.id.profile_cover_image)
            .setImageBitmap(bitmap)
        listener.task.callback.activity!!.findViewById<ImageView>(R.id.profile_cover_image)
            .setOnClickListener {
                val intent =
                    Intent(listener.task.callback.activity!!.activity, ViewImageActivity::class.java)
                intent.putExtra("bitmapbytes", bytes)
                listener.task.callback.activity!!.startActivity(intent)
            }

    }
}
