/*
 * Handles the result of a multi-permission request. It stores in a caller-owned flag whether every
 * permission was granted, and only when all were granted does it create the saver folder in
 * external storage.
 */
package com.ixtevia.newvstatus.sdownloader.ssaver.fragment

import android.os.Environment
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import java.io.File

class RecentFragmentGivepermissionClosure internal constructor(private val done: BooleanArray) : MultiplePermissionsListener {

    override fun onPermissionsChecked(report: MultiplePermissionsReport) {

        // The caller holds this same array, so index 0 is how it reads the outcome. Any denial
        // leaves false.
        done[0] = report.areAllPermissionsGranted()

        if (report.areAllPermissionsGranted()) {
            val localFile = File(Environment.getExternalStorageDirectory()
                    .toString() + "/Snack video Status saver")

            if (!localFile.exists())
                localFile.mkdirs()
        }
    }

    override fun onPermissionRationaleShouldBeShown(permissions: List<PermissionRequest>, token: PermissionToken) {
        // Skips any rationale and lets the request go on to the system prompt.
        token.continuePermissionRequest()
    }
}
