/*
 * Listener handed to PixelCopy: when the copy reports SUCCESS it passes the filled bitmap to the
 * callback, and any other result is dropped without invoking the callback.
 */
package com.ixtevia.newvstatus.sdownloader.article

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.view.PixelCopy
import android.view.View

@SuppressLint("NewApi")
internal class ArticleDetailsActivityGetBitmapFromViewInlinedLetLambda1(
    private val bitmap: Bitmap,
    private val view: View,
    private val callback: (Bitmap) -> Unit
) : PixelCopy.OnPixelCopyFinishedListener {
    override fun onPixelCopyFinished(copyResult: Int) {
        when (copyResult) {
            PixelCopy.SUCCESS -> {
                callback.invoke(bitmap)
            }
            else -> null
        }
    }
}
