/*
 * Reports a failed Dexter permission request from the single-image share flow with a short toast;
 * the message is the same whatever the DexterError kind.
 */
package com.ixtevia.newvstatus.sdownloader.adapter

import android.widget.Toast
import com.karumi.dexter.listener.DexterError
import com.karumi.dexter.listener.PermissionRequestErrorListener

internal class ImageSharePermissionErrorListener(private val adapter: UserPostRedirectAdapter) :
    PermissionRequestErrorListener {
    override fun onError(dexterError: DexterError) {
        Toast.makeText(
            adapter.mContext,
            "Some Error! ",
            Toast.LENGTH_SHORT
        ).show()
    }
}
