/*
 * Computes mDuration from the medium's data on the calling thread, then posts the display update
 * to the UI thread.
 */
package com.ixtevia.newvstatus.sdownloader.viewpager

class VideoFragmentSetupVideoDurationClosure(val fragment: VideoFragment) : Function0<Unit> {
    override fun invoke() {
        fragment.mDuration = fragment.getVideoDuration(fragment.mMedium.data)
        // With no activity, the UI update is skipped, but mDuration stays set.
        fragment.activity?.runOnUiThread(SetupVideoDurationRunnable(this))
    }
}
