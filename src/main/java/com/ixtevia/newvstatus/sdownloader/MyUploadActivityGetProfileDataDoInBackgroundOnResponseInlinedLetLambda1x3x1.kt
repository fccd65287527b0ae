/*
 * Click listener that opens ViewImageActivity with the stored bytes as the "bitmapbytes" extra,
 * started from the activity reached four outer links up through the 1x3 lambda.
 */
package com.ixtevia.newvstatus.sdownloader

import android.content.Intent
import android.view.View

internal class MyUploadActivityGetProfileDataDoInBackgroundOnResponseInlinedLetLambda1x3x1(private val outer: MyUploadActivityGetProfileDataDoInBackgroundOnResponseInlinedLetLambda1x3, private val bytes: ByteArray) : View.OnClickListener {
    override fun onClick(v: View?) {
        val i = Intent(outer.outer.outer.outer.activity, ViewImageActivity::class.java)
        i.putExtra("bitmapbytes", bytes)
        outer.outer.outer.outer.startActivity(i)
    }
}
