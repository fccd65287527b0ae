/*
 * Handles the result of the storage permission check that starts after the ad closes. When every
 * requested permission is granted, it makes the same downLoadFile call as the pre-API-23 path; any
 * denial does nothing.
 */
package com.ixtevia.newvstatus.sdownloader.adapter

import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener

class DownloadPermissionListener internal constructor(private val owner: DownloadAdCloseListener) : MultiplePermissionsListener {
    override fun onPermissionRationaleShouldBeShown(permissions: MutableList<PermissionRequest>, token: PermissionToken) {
        // Continuing the request lets the system dialog appear again without first showing the
        // user a rationale.
        token.continuePermissionRequest()
    }

    override fun onPermissionsChecked(report: MultiplePermissionsReport) {
        if (report.areAllPermissionsGranted()) {
            owner.parent.holder.adapter.downLoadFile(owner.parent.holder.video_prog,owner.parent.holder.imgViewDownload,owner.parent.holder.img_done,owner.parent.holder.linearDownload, owner.parent.fileName, owner.parent.actionHelp.dataWatermark)
        }
    }

}
