package com.ixtevia.newvstatus.sdownloader

import android.Manifest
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

internal class AllPreviewNotificationActivityMainDataClosure10(private val host: AllPreviewNotificationActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        // The type is set before the ad step, so it is already in place whenever the callback
        // later runs.
        host.setType("image/*")
        // Either !! throws if admobObj or activity is still null at click time. The id from
        // Utils.fId() goes to showIntrestrialAds along with the callback.
        host.admobObj!!.showIntrestrialAds(host.activity!!, object : admobCloseEvent {
            override fun setAdmobCloseEvent() {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    host.sharemsg(host.fileName, host.caption)
                } else {
                    Dexter.withActivity(host.activity)
                        .withPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .withListener(object : MultiplePermissionsListener {
                            override fun onPermissionsChecked(report: MultiplePermissionsReport) {
                                // A denied permission ends the flow with no feedback. Only a
                                // Dexter error shows a toast.
                                if (report.areAllPermissionsGranted()) {
                                    host.sharemsg(host.fileName, host.caption)
                                }
                            }

                            override fun onPermissionRationaleShouldBeShown(
                                permissions: List<PermissionRequest>,
                                token: PermissionToken,
                            ) {
                                // Continuing at once skips any rationale screen and goes straight
                                // on to the system prompt.
                                token.continuePermissionRequest()
                            }
                        }).withErrorListener(object : PermissionRequestErrorListener {
                            override fun onError(e: DexterError?) {
                                Toast.makeText(host.activity, "Some Error! ", Toast.LENGTH_SHORT).show()
                            }
                        })
                        .onSameThread()
                        .check()
                }
            }
        }, Utils(host.activity).fId())
    }
}
