/*
 * Click handler for a download button that calls host.startDownload for the index given at
 * construction, with no ad in between. Below Android M it starts the download at once. From M on,
 * Dexter requests WRITE_EXTERNAL_STORAGE and the download starts only when it is granted.
 * onSameThread has Dexter deliver its callbacks on the thread that called check, which here is the
 * click's thread.
 */
package com.ixtevia.newvstatus.sdownloader

import android.os.Build
import android.view.View
import android.widget.Toast
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.DexterError
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.PermissionRequestErrorListener
import com.karumi.dexter.listener.multi.MultiplePermissionsListener

class MyUploadPreviewActivityShareDowCodeClosure(
    private val host: MyUploadPreviewActivity,
    private val index: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Runtime permissions only exist from Marshmallow on
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            host.startDownload(index)
        } else {
            Dexter.withActivity(host.activity).withPermissions("android.permission.WRITE_EXTERNAL_STORAGE")
                .withListener(object : MultiplePermissionsListener {
                    override fun onPermissionsChecked(multiplePermissionsReport: MultiplePermissionsReport) {
                        // A denial leaves the download unstarted and shows no message.
                        if (multiplePermissionsReport.areAllPermissionsGranted()) {
                            host.startDownload(index)
                        }
                    }

                    override fun onPermissionRationaleShouldBeShown(list: MutableList<PermissionRequest>, permissionToken: PermissionToken) {
                        permissionToken.continuePermissionRequest()
                    }
                }).withErrorListener(object : PermissionRequestErrorListener {
                    override fun onError(error: DexterError?) {
                        Toast.makeText(host.activity, "Some Error! ", Toast.LENGTH_SHORT).show()
                    }
                }).onSameThread().check()
        }
    }
}
