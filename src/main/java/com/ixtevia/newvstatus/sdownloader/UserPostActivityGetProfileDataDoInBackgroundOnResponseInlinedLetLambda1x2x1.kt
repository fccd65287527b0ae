/*
 * Runnable that reports a Glide load failure by constructing DataLoadingEr with the activity, 0
 * and the exception's message; a null exception or activity throws, and that exception is only
 * printed.
 */
package com.ixtevia.newvstatus.sdownloader

import com.bumptech.glide.load.engine.GlideException
import com.ixtevia.newvstatus.utils.DataLoadingEr

internal class UserPostActivityGetProfileDataDoInBackgroundOnResponseInlinedLetLambda1x2x1(private val outer: UserPostActivityGetProfileDataDoInBackgroundOnResponseInlinedLetLambda1x2, private val glideException: GlideException?) : Runnable{

    override fun run() {

        try {

            DataLoadingEr(outer.outer.outer.outer.activity!!, 0, glideException!!.message)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
