/*
 * Click listener that opens ViewImageActivity with the stored image bytes as the "bitmapbytes"
 * extra, starting it from the activity three outer links up.
 */
package com.ixtevia.newvstatus.sdownloader

import android.content.Intent
import android.view.View

class MyUploadActivityGetProfileDataDoInBackgroundOnResponseInlinedLetLambda1x1(private val bytes: ByteArray,private val outer: MyUploadActivityGetProfileDataDoInBackgroundClosure) : View.OnClickListener {
    override fun onClick(v: View?) {
        val i = Intent(outer.outer.outer.activity, ViewImageActivity::class.java)
        i.putExtra("bitmapbytes", bytes)
        outer.outer.outer.startActivity(i)
    }
}
