/*
 * Shows an interstitial ad on click and, once the ad reports it has closed, shares the host's
 * current file and caption through host.sharemsg. Below Android M the share runs at once. From M
 * on, Dexter first asks for WRITE_EXTERNAL_STORAGE, and the share runs only if it is granted. File
 * name, caption and activity are read from the host inside the close callback, so they hold the
 * values at that moment, not at click time.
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
import com.ixtevia.newvstatus.utils.Utils
import com.ixtevia.newvstatus.wastickers.Interface.admobCloseEvent

class MyUploadPreviewActivityOnCreateClosure8(
    private val host: MyUploadPreviewActivity
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Both admobObj and activity are force-unwrapped, so a null in either throws before any ad
        // is shown.
        host.admobObj!!.showIntrestrialAds(host.activity!!, object :
            admobCloseEvent {
            override fun setAdmobCloseEvent() {
                // Runtime permissions only exist from Marshmallow on
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    host.sharemsg(host.fileName, host.caption)
                } else {
                    Dexter.withActivity(host.activity).withPermissions("android.permission.WRITE_EXTERNAL_STORAGE")
                        .withListener(object : MultiplePermissionsListener {
                            override fun onPermissionsChecked(multiplePermissionsReport: MultiplePermissionsReport) {
                                // If the permission is denied, nothing is shared and no message is
                                // shown.
                                if (multiplePermissionsReport.areAllPermissionsGranted()) {
                                    host.sharemsg(host.fileName, host.caption)
                                }
                            }

                            override fun onPermissionRationaleShouldBeShown(list: MutableList<PermissionRequest>, permissionToken: PermissionToken) {
                                // Continuing the token lets the system permission dialog go ahead
                                // with no custom explanation shown first.
                                permissionToken.continuePermissionRequest()
                            }
                        }).withErrorListener(object : PermissionRequestErrorListener {
                            override fun onError(error: DexterError?) {
                                Toast.makeText(host.activity, "Some Error! ", Toast.LENGTH_SHORT).show()
                            }
                        }).onSameThread().check()
                }
            }
        }, Utils(host.activity).fId())
    }
}
