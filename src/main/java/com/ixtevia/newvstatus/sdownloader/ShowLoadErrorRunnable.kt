/*
 * Builds a DataLoadingEr from the preview activity, its id and the Glide error message.
 */
package com.ixtevia.newvstatus.sdownloader

import com.bumptech.glide.load.engine.GlideException
import com.ixtevia.newvstatus.utils.DataLoadingEr

internal class ShowLoadErrorRunnable(val listener: MyUploadPreviewActivityOnCreateClosure5, val error: GlideException?) :
    Runnable {

    override fun run() {
        try {
            // A null error or activity makes !! throw, and the catch below turns that into a
            // printed stack trace rather than a crash.
            DataLoadingEr(
                listener.previewActivity.activity!!,
                listener.previewActivity.id,
                error!!.message
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
