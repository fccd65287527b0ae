/*
 * Shows a short "Some Error! " toast in the adapter's context when Dexter fails while requesting
 * permission for ImageBindData8AdmobCloseEvent. The error details are not used.
 */
package com.ixtevia.newvstatus.sdownloader.adapter

import android.widget.Toast
import com.karumi.dexter.listener.DexterError
import com.karumi.dexter.listener.PermissionRequestErrorListener

internal class ImageBindData8PermissionErrorListener(private val closeEvent: ImageBindData8AdmobCloseEvent) : PermissionRequestErrorListener {
    override fun onError(error: DexterError) {
        Toast.makeText(closeEvent.clickListener.holder.adapter.mContext, "Some Error! ", Toast.LENGTH_SHORT).show()
    }
}
