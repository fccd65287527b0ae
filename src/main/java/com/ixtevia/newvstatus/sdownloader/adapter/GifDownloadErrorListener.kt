/*
 * Shows a short generic toast in the adapter's context when Dexter reports an error while asking
 * for the download's storage permission. The error details are ignored.
 */
package com.ixtevia.newvstatus.sdownloader.adapter

import android.widget.Toast
import com.karumi.dexter.listener.DexterError
import com.karumi.dexter.listener.PermissionRequestErrorListener

internal class GifDownloadErrorListener(val parent: GifDownloadAdmobListener) :
    PermissionRequestErrorListener {
    override fun onError(error: DexterError?) {
        Toast.makeText(parent.parent.holder.adapter.mContext, "Some Error! ", Toast.LENGTH_SHORT)
            .show()
    }
}
