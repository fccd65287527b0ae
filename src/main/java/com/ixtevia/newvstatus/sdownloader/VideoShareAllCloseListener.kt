/*
 * Runs the share-all step for video once setAdmobCloseEvent is called, passing the activity's
 * fileName and caption to sharemsgALL. On API 23 and above, storage write permission is first
 * checked through Dexter, and the share runs only if it is granted.
 */
package com.ixtevia.newvstatus.sdownloader

import android.Manifest
import android.os.Build
import android.widget.Toast
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.DexterError
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.PermissionRequestErrorListener
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.ixtevia.newvstatus.wastickers.Interface.admobCloseEvent

internal class VideoShareAllCloseListener(private val clickListener: AllPreviewActivityOnCreateClosure9) :
    admobCloseEvent {
    override fun setAdmobCloseEvent() {
        // Below API 23 there are no runtime permissions, so sharemsgALL runs immediately.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            clickListener.activity.sharemsgALL(
                clickListener.activity.fileName,
                clickListener.activity.caption
            )
        } else {
            // With onSameThread, Dexter delivers these callbacks on the thread that calls check.
            Dexter.withActivity(clickListener.activity.activity)
                .withPermissions(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(object : MultiplePermissionsListener {
                    override fun onPermissionsChecked(report: MultiplePermissionsReport) {
                        // Every requested permission must be granted; a denial skips sharemsgALL
                        // and gives no feedback.
                        if (report.areAllPermissionsGranted()) {
                            clickListener.activity.sharemsgALL(
                                clickListener.activity.fileName,
                                clickListener.activity.caption
                            )
                        }
                    }

                    override fun onPermissionRationaleShouldBeShown(permissions: List<PermissionRequest>, token: PermissionToken) {
                        // Continuing the token moves the request on to the system dialog instead
                        // of halting at the rationale step.
                        token.continuePermissionRequest()
                    }
                })
                .withErrorListener(object : PermissionRequestErrorListener {
                    // An error from Dexter shows a short toast and ends the flow without sharing.
                    override fun onError(error: DexterError?) {
                        Toast.makeText(
                            clickListener.activity.activity,
                            "Some Error! ",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }).onSameThread().check()
        }
    }

}
