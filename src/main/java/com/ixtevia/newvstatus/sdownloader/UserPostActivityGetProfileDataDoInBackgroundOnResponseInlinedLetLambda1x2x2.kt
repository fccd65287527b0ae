/*
 * Runnable that sets the captured bitmap, which may be null, on the profile_image CircleImageView
 * found through the activity at the end of the outer reference chain.
 */
package com.ixtevia.newvstatus.sdownloader

import android.graphics.Bitmap
import com.ixtevia.newvstatus.R
import de.hdodenhof.circleimageview.CircleImageView

internal class UserPostActivityGetProfileDataDoInBackgroundOnResponseInlinedLetLambda1x2x2(private val outer: UserPostActivityGetProfileDataDoInBackgroundOnResponseInlinedLetLambda1x2, private val bitmap: Bitmap?) : Runnable {

    override fun run() {

        val profileImage = outer.outer.outer.outer.findViewById<CircleImageView>(R.id.profile_image)
        profileImage.setImageBitmap(bitmap)
    }

}
