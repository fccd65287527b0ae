/*
 * Runnable that hides the given layout with beGone when it runs, so the hiding can be posted or
 * deferred.
 */
package com.ixtevia.newvstatus.sdownloader.adapter

import android.widget.RelativeLayout
import com.simplemobiletools.commons.extensions.beGone

internal class UserPostRedirectAdapterSharemsgBitmapClosure4(private val llDetail: RelativeLayout) : Runnable {

    override fun run() {
        llDetail.beGone()
    }
}
