/*
 * Dexter error callback: when the permission request itself fails, it shows a short toast using
 * the adapter context reached through the close listener, click listener and holder.
 */
package com.ixtevia.newvstatus.sdownloader.adapter

import android.widget.Toast
import com.karumi.dexter.listener.DexterError
import com.karumi.dexter.listener.PermissionRequestErrorListener

class AdmobDownloadPermissionErrorListener(private val closeListener: AdmobDownloadCloseListener) : PermissionRequestErrorListener {
    override fun onError(error: DexterError?) {
        Toast.makeText(closeListener.clickListener.holder.adapter.mContext, "Some Error! ", Toast.LENGTH_SHORT).show()

    }
}
