/*
 * Error listener for the share-all permission request. Any Dexter error, whatever its kind,
 * produces the same short toast in the adapter's context.
 */
package com.ixtevia.newvstatus.sdownloader.adapter

import android.widget.Toast
import com.karumi.dexter.listener.DexterError
import com.karumi.dexter.listener.PermissionRequestErrorListener

internal class MyUploadRedirectAdapterGifTypeViewHolderBindDataClosure8x1x2(val parent: GifShareAllAdmobListener) :
    PermissionRequestErrorListener {
    override fun onError(e: DexterError?) {
        Toast.makeText(parent.parent.holder.adapter.mContext, "Some Error! ", Toast.LENGTH_SHORT)
            .show()
    }
}
