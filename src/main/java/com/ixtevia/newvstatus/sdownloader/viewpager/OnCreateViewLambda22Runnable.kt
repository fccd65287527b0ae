/*
 * Runnable that calls playVideo on the fragment held by the given closure.
 */
package com.ixtevia.newvstatus.sdownloader.viewpager

class OnCreateViewLambda22Runnable(val lambda: VideoFragmentOnCreateViewInlinedApplyLambda22) : Runnable {
    override fun run() {
        lambda.fragment.playVideo()
    }

}
