/*
 * On the UI thread, refreshes the time display and then moves the position to 0.
 */
package com.ixtevia.newvstatus.sdownloader.viewpager

class SetupVideoDurationRunnable(val lambda: VideoFragmentSetupVideoDurationClosure) : Runnable {
    override fun run() {
        lambda.fragment.setupTimeHolder()
        lambda.fragment.setPosition(0)
    }

}
