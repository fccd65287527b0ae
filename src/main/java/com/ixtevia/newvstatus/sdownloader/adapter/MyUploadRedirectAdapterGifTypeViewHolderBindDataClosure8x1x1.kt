/*
 * Dexter result listener for the share-all path. Once write-storage permission is granted, it
 * calls the adapter's sharemsgALL with the same arguments that the single share passes to
 * sharemsg. It reads them through a GifShareAllAdmobListener and that listener's parent.
 */
package com.ixtevia.newvstatus.sdownloader.adapter

import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener

class MyUploadRedirectAdapterGifTypeViewHolderBindDataClosure8x1x1 internal constructor(private val parent: GifShareAllAdmobListener) :
    MultiplePermissionsListener {
    override fun onPermissionsChecked(report: MultiplePermissionsReport) {
        // A denied permission ends the flow silently.
        if (report.areAllPermissionsGranted()) {
            parent.parent.holder.adapter.sharemsgALL(
                parent.parent.fileName,
                parent.parent.holder.video_prog,
                parent.parent.holder.imgViewDownload,
                parent.parent.holder.img_done,
                parent.parent.holder.linearDownload,
                parent.parent.fileName,
                parent.parent.actionHelp.data,
                parent.parent.actionHelp.caption
            )
        }
    }

    override fun onPermissionRationaleShouldBeShown(
        permissions: List<PermissionRequest>,
        token: PermissionToken
    ) {
        // Continues the request without showing the user any rationale.
        token.continuePermissionRequest()
    }
}
