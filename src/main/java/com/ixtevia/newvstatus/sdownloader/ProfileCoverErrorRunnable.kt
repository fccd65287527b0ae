/*
 * Reports a failed cover load on the UI thread by handing the activity and Glide's error message
 * to DataLoadingEr.
 */
package com.ixtevia.newvstatus.sdownloader

import com.bumptech.glide.load.engine.GlideException
import com.ixtevia.newvstatus.utils.DataLoadingEr

internal class ProfileCoverErrorRunnable(
    private val listener: UserPostActivityGetProfileDataDoInBackgroundOnResponseInlinedLetLambda1x4,
    private val exception: GlideException?
) :
    Runnable {
    override fun run() {
        // If the exception or the activity is null, !! throws; the catch only prints the error, so
        // reporting a failure never crashes the UI thread.
        try {
            val c = listener.task.callback.activity!!.activity!!
            DataLoadingEr(c, 0, exception!!.message)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
