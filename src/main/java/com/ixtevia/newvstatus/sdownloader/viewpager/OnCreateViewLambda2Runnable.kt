/*
 * Runs on the UI thread and builds a DataLoadingEr from the fragment's activity, its medium id and
 * the Glide error message.
 */
package com.ixtevia.newvstatus.sdownloader.viewpager

import com.bumptech.glide.load.engine.GlideException
import com.ixtevia.newvstatus.utils.DataLoadingEr

class OnCreateViewLambda2Runnable(val listener: VideoFragmentOnCreateViewInlinedApplyLambda2, val error: GlideException?) : Runnable {
    override fun run() {
        try {
            // A null error throws at the !!, and the catch only prints it.
            DataLoadingEr(listener.fragment.requireActivity(), listener.fragment.mMedium.id, error!!.message)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
