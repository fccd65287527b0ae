/*
 * Callable that returns getBitmapCoverPic(url) from the object three outer links up, possibly
 * null.
 */
package com.ixtevia.newvstatus.sdownloader

import android.graphics.Bitmap

import java.util.concurrent.Callable

class MyUploadActivityGetProfileDataDoInBackgroundOnResponseInlinedLetLambda1x2(private val url: String,private val outer : MyUploadActivityGetProfileDataDoInBackgroundClosure) : Callable<Bitmap?> {
    override fun call(): Bitmap? {
        return outer.outer.outer.getBitmapCoverPic(url)
    }
}
