/*
 * Shares the current preview item when clicked. It marks the content as an image and asks the
 * activity's ad object to show an interstitial, passing a callback that holds the rest of the
 * work. That callback calls sharemsg with the activity's fileName and caption. Below API 23 it
 * calls it directly; from API 23 on, it first requests WRITE_EXTERNAL_STORAGE through Dexter.
 */
package com.ixtevia.newvstatus.sdownloader

import android.Manifest
import android.annotation.SuppressLint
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

internal class AllPreviewActivityOnCreateClosure11(private val allPreview: AllPreviewActivity) : View.OnClickListener {
    @SuppressLint("Recycle")

    override fun onClick(view: View?) {
        // Set before the ad step, so it holds whatever the ad or permission steps do later.
        // admobObj and activity must already be non-null, or this click throws.
        allPreview.type = "image/*"
        // image onClick

        allPreview.admobObj!!.showIntrestrialAds(allPreview.activity!!, object : admobCloseEvent {
            override fun setAdmobCloseEvent() {
                // Runtime permissions begin at API 23. Below that, storage access is granted at
                // install time, so no request is made.
                if (Build.VERSION.SDK_INT < 23) {
                    allPreview!!.sharemsg(allPreview.fileName, allPreview.caption)
                } else {
                    Dexter.withActivity(allPreview!!.activity)
                            .withPermissions(
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .withListener(
                                    object : MultiplePermissionsListener {
                                        override fun onPermissionRationaleShouldBeShown(permissions: MutableList<PermissionRequest>, token: PermissionToken) {
                                            // Continues the request without showing the user any
                                            // rationale.
                                            token.continuePermissionRequest()
                                        }

                                        override fun onPermissionsChecked(report: MultiplePermissionsReport) {
                                            // If the permission is denied, nothing is shared and
                                            // no message is shown.
                                            if (report.areAllPermissionsGranted()) {
                                                allPreview!!.sharemsg(allPreview.fileName, allPreview.caption)
                                            }
                                        }
                                    }
                            )
                            .withErrorListener(object : PermissionRequestErrorListener {
                                override fun onError(error: DexterError?) {
                                    // Only a failure of the Dexter request itself reaches this
                                    // toast. A plain denial does not.
                                    Toast.makeText(allPreview!!.activity, "Some Error! ", Toast.LENGTH_SHORT).show()
                                }
                            })
                            .onSameThread()
                            .check()
                }
            }
        }, Utils(allPreview!!.activity).fId())
    }
}
