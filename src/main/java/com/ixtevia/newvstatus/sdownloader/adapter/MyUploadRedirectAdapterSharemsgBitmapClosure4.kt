/*
 * A Runnable that hides the RelativeLayout it was built with, by calling beGone, whenever it runs.
 */
package com.ixtevia.newvstatus.sdownloader.adapter

import android.widget.RelativeLayout
import com.simplemobiletools.commons.extensions.beGone

class MyUploadRedirectAdapterSharemsgBitmapClosure4(private val ll_detail: RelativeLayout) : Runnable {
    override fun run() {
        ll_detail.beGone()
    }
}
