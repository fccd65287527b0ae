/*
 * Click listener that opens ViewImageActivity with the captured image bytes under the
 * "bitmapbytes" extra, starting it from the activity reached through the chain of outer
 * references.
 */
package com.ixtevia.newvstatus.sdownloader

import android.content.Intent
import android.view.View

internal class UserPostActivityGetProfileDataDoInBackgroundOnResponseInlinedLetLambda1x1(private val bytes: ByteArray, val outer: UserPostActivityGetProfileDataDoInBackgroundClosure, val id: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        var intent = Intent(outer.outer.outer.activity, ViewImageActivity::class.java)
        intent.putExtra("bitmapbytes", bytes)
        outer.outer.outer.startActivity(intent)
    }
}
