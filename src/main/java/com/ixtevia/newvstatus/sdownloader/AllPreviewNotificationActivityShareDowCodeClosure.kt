/*
 * A click handler tied to one item index that starts the owner's download for that index. Below
 * API 23 it calls startDownload at once, with no ad step before it. From API 23 on, it requests
 * WRITE_EXTERNAL_STORAGE through Dexter first. The download starts only when every requested
 * permission is granted.
 */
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

/**
 * i is fixed when the handler is built, so each instance always downloads the same position.
 */
internal class AllPreviewNotificationActivityShareDowCodeClosure(private val owner: AllPreviewNotificationActivity,
                                                                 private val i: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            owner.startDownload(i)
        } else {
            Dexter.withActivity(owner.activity)
                    .withPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .withListener(object : MultiplePermissionsListener {
                        override fun onPermissionsChecked(report: MultiplePermissionsReport) {
                            // On denial nothing starts and no message is shown; only a Dexter
                            // request error shows the toast.
                            if (report.areAllPermissionsGranted()) {
                                owner.startDownload(i)
                            }
                        }

                        override fun onPermissionRationaleShouldBeShown(permissions: List<PermissionRequest>, token: PermissionToken) {
                            // Continuing here goes straight to the system dialog without showing
                            // any rationale.
                            token.continuePermissionRequest()
                        }
                    })
                    .withErrorListener { Toast.makeText(owner.activity, "Some Error! ", Toast.LENGTH_SHORT).show() }
                    .onSameThread()
                    .check()
        }
    }
}
