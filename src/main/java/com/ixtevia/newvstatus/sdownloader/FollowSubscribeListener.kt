/*
 * Completion listener for a Firebase topic subscription. On success it shows the owner's
 * notification_layout and calls swithcDo(true). On failure it hides that layout and calls
 * swithcDo(false).
 */
package com.ixtevia.newvstatus.sdownloader

import android.view.View
import android.widget.LinearLayout

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.ixtevia.newvstatus.R

internal class FollowSubscribeListener(internal val callback: UserPostActivityFollowClosure) : OnCompleteListener<Void> {

    override fun onComplete(task: Task<Void>) {
        // The layout's visibility and the swithcDo flag are always set together, so both reflect
        // the same subscription outcome.
        if (!task.isSuccessful) {
            callback.owner.findViewById<LinearLayout>(R.id.notification_layout).visibility = View.GONE
            callback.owner.swithcDo(false)
        } else {
            callback.owner.findViewById<LinearLayout>(R.id.notification_layout).visibility = View.VISIBLE
            callback.owner.swithcDo(true)
        }
    }

}
