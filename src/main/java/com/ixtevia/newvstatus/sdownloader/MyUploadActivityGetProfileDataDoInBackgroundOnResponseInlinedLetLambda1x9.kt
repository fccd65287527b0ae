/*
 * An RxJava Action that makes the circular profile image clickable, pairing a
 * ProfilePicClickListener with a byte copy of the static profile bitmap taken when it runs.
 */
package com.ixtevia.newvstatus.sdownloader

import com.ixtevia.newvstatus.R
import com.ixtevia.newvstatus.utils.Common
import de.hdodenhof.circleimageview.CircleImageView
import io.reactivex.functions.Action
import java.util.concurrent.atomic.AtomicReference

internal class MyUploadActivityGetProfileDataDoInBackgroundOnResponseInlinedLetLambda1x9(
    val task: MyUploadActivityGetProfileDataDoInBackgroundClosure,
    private val userImage: AtomicReference<String?>
) : Action {

    @Throws(Exception::class)
    override fun run() {
        // This throws through !! if profilePicBitmap has not been set before run is called.
        val bytes = Common.getBytArray(MyUploadActivity.profilePicBitmap!!)
        val profileImage =
            task.handler.activity.findViewById<CircleImageView>(R.id.profile_image)
        profileImage.setOnClickListener(ProfilePicClickListener(this, bytes))
    }
}
