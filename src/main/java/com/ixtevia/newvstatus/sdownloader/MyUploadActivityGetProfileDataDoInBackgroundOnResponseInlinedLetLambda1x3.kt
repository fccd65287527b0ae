/*
 * An RxJava Action that shows the profile update layout and makes the cover image clickable,
 * handing the listener this action and a byte copy of the static cover bitmap.
 */
package com.ixtevia.newvstatus.sdownloader

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.ixtevia.newvstatus.R
import com.ixtevia.newvstatus.utils.Common
import io.reactivex.functions.Action

internal class MyUploadActivityGetProfileDataDoInBackgroundOnResponseInlinedLetLambda1x3(private val task: MyUploadActivityGetProfileDataDoInBackgroundClosure): Action {
    /**
     * Gives read-only access to the closure passed into the constructor.
     */
    internal val outer: MyUploadActivityGetProfileDataDoInBackgroundClosure get() = task

    @Throws(Exception::class)
    override fun run() {
        val profileUpdateLayout = task.handler.activity.findViewById<LinearLayout>(R.id.profile_update_layout)
        profileUpdateLayout.visibility = View.VISIBLE

        // The bytes are taken once per run, and !! throws if profileCoverPicBitmap is still null
        // at that point.
        val bytes = Common.getBytArray(MyUploadActivity.profileCoverPicBitmap!!)
        val profileCoverImage =
            task.handler.activity.findViewById<ImageView>(R.id.profile_cover_image)
        profileCoverImage.setOnClickListener(MyUploadActivityGetProfileDataDoInBackgroundOnResponseInlinedLetLambda1x3x1(this, bytes))
    }
}
