/*
 * Runnable that calls playVideo on the fragment held by the given closure.
 */
package com.ixtevia.newvstatus.sdownloader.viewpager

class OnCreateViewLambda33Runnable(val lambda: VideoFragmentOnCreateViewInlinedApplyLambda33) : Runnable {
    override fun run() {
        lambda.fragment.playVideo()
    }

}
