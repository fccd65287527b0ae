/*
 * Completion listener that sets the owner's notification switch to match the task outcome:
 * swithcDo(true) on success, swithcDo(false) on failure.
 */
package com.ixtevia.newvstatus.sdownloader

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

internal class UserPostActivityIsPushNotificationOnResponseClosure1x1(private val check: UserPostActivityIsPushNotificationClosure) :
    OnCompleteListener<Void> {

    override fun onComplete(task: Task<Void>) {

        if (!task.isSuccessful) {
            check.owner.swithcDo(false)
        } else {
            check.owner.swithcDo(true)
        }

    }

}
