/*
 * Completion listener with the inverse mapping of the 1x1 listener: a successful task turns the
 * owner's switch off, and a failed one turns it on.
 */
package com.ixtevia.newvstatus.sdownloader

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

internal class UserPostActivityIsPushNotificationOnResponseClosure1x2(private val check: UserPostActivityIsPushNotificationClosure) : OnCompleteListener<Void> {

    override fun onComplete(task: Task<Void>) {

        if (!task.isSuccessful) {
            check.owner.swithcDo(true)
        } else {

            check.owner.swithcDo(false)

        }

    }

}
