/*
 * Receives Dexter's permission result for the GIF download. Only when write-storage access is
 * granted does it make the same downLoadFile call as the pre-M path, reading the holder views,
 * file name and data through the GifDownloadAdmobListener parent.
 */
package com.ixtevia.newvstatus.sdownloader.adapter

import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener

class GifDownloadPermissionListener internal constructor(private val parent: GifDownloadAdmobListener) :
    MultiplePermissionsListener {
    override fun onPermissionsChecked(report: MultiplePermissionsReport) {
        // If permission is denied, nothing happens and no message is shown.
        if (report.areAllPermissionsGranted()) {
            parent.parent.holder.adapter.downLoadFile(
                parent.parent.holder.video_prog,
                parent.parent.holder.imgViewDownload,
                parent.parent.holder.img_done,
                parent.parent.holder.linearDownload,
                parent.parent.fileName,
                parent.parent.actionHelp.data
            )
        }
    }

    override fun onPermissionRationaleShouldBeShown(
        permissions: List<PermissionRequest>,
        token: PermissionToken
    ) {
        // Skips any rationale and lets the system permission dialog appear straight away.
        token.continuePermissionRequest()
    }
}
