package com.ixtevia.newvstatus.sdownloader

import android.Manifest
import android.os.Build
import android.view.View
import android.widget.Toast
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.ixtevia.newvstatus.utils.Utils
import com.ixtevia.newvstatus.wastickers.Interface.admobCloseEvent

internal class AllPreviewNotificationActivityMainDataClosure7(private val owner: AllPreviewNotificationActivity) : View.OnClickListener {

    override fun onClick(view: View?) {
        owner.type = "video/*"
        owner.admobObj!!.showIntrestrialAds(owner.activity!!, object : admobCloseEvent {
            // Runs once the interstitial ad has been closed
            override fun setAdmobCloseEvent() {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    owner.sharemsg(owner.fileName, owner.caption)
                } else {
                    // onSameThread makes Dexter deliver the listener callbacks on the thread that
                    // calls check, which here is the one running the ad close callback.
                    Dexter.withActivity(owner.activity)
                            .withPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .withListener(object : MultiplePermissionsListener {
                                override fun onPermissionsChecked(report: MultiplePermissionsReport) {
                                    if (report.areAllPermissionsGranted()) {
                                        // Only a full grant reaches this line; a refusal leaves
                                        // nothing shared and shows no message.
                                        owner.sharemsg(owner.fileName, owner.caption)
                                    }
                                }

                                override fun onPermissionRationaleShouldBeShown(permissions: List<PermissionRequest>, token: PermissionToken) {
                                    // Continuing the token skips any rationale screen and goes
                                    // straight on to the system permission dialog.
                                    token.continuePermissionRequest()
                                }
                            })
                            .withErrorListener { Toast.makeText(owner.activity, "Some Error! ", Toast.LENGTH_SHORT).show() }
                            .onSameThread()
                            .check()
                }
            }
        }, Utils(owner.activity).fId())

    }
}
