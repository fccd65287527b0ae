/*
 * Dexter multi-permission callback for the download button: once every permission is granted, it
 * starts the adapter's downLoadFile with the row's views, file name and watermark data.
 */
package com.ixtevia.newvstatus.sdownloader.adapter

import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener

class AdmobDownloadPermissionListener(private val closeListener: AdmobDownloadCloseListener) : MultiplePermissionsListener {
    override fun onPermissionsChecked(report: MultiplePermissionsReport) {
        // If any permission is denied, nothing happens and no message is shown.
        if (report.areAllPermissionsGranted()) {

            closeListener.clickListener.holder.adapter.downLoadFile(closeListener.clickListener.holder.video_prog, closeListener.clickListener.holder.imgViewDownload, closeListener.clickListener.holder.img_done, closeListener.clickListener.holder.linearDownload, closeListener.clickListener.fileName, closeListener.clickListener.actionHelp.dataWatermark)
        }
    }

    override fun onPermissionRationaleShouldBeShown(permissions: MutableList<PermissionRequest>, token: PermissionToken) {
        // The request simply continues, without showing an explanation first.
        token.continuePermissionRequest()
    }

}
