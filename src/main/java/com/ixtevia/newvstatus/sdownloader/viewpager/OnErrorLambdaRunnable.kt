/*
 * Runnable that calls playVideo on the fragment held by the given closure.
 */
package com.ixtevia.newvstatus.sdownloader.viewpager

class OnErrorLambdaRunnable(val lambda: VideoFragmentOnErrorInlinedApplyLambda1) : Runnable {
    override fun run() {
        lambda.fragment.playVideo()
    }
}
