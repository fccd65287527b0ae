/*
 * Dexter error listener for the download permission request: any DexterError shows a short "Some
 * Error!" toast on the fragment's activity.
 */
package com.ixtevia.newvstatus.sdownloader.viewpager

import android.widget.Toast
import com.karumi.dexter.listener.DexterError
import com.karumi.dexter.listener.PermissionRequestErrorListener

class OnCreateViewPermissionErrorListener(val downloadClick: VideoFragmentOnCreateViewClosure5) : PermissionRequestErrorListener {
    override fun onError(error: DexterError?) {
        Toast.makeText(downloadClick.fragment.activity, "Some Error! ", Toast.LENGTH_SHORT).show()
    }

}
