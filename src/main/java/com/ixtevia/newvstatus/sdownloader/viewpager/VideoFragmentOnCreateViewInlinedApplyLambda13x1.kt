/*
 * Reports a Glide load failure through DataLoadingEr, using the owner's fragment activity and
 * medium id with the exception's message. A null exception or any thrown error is only printed.
 */
package com.ixtevia.newvstatus.sdownloader.viewpager

import com.bumptech.glide.load.engine.GlideException
import com.ixtevia.newvstatus.utils.DataLoadingEr

internal class VideoFragmentOnCreateViewInlinedApplyLambda13x1(
    private val owner: VideoFragmentOnCreateViewInlinedApplyLambda13, private val e: GlideException?
) : Runnable {
    override fun run() {
        try {
            DataLoadingEr(
                owner.fragment.requireActivity(), owner.fragment.mMedium.id, e!!.message
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
