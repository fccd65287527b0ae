/*
 * Receives Dexter's result for a multi-permission check, reading holder, fileName and actionHelp
 * from its Closure6 owner. When every permission is granted, it waits 200 ms on a Handler tied to
 * the calling thread's Looper. It then turns on ll_detail's drawing cache and passes the holder's
 * progress and download views, fileName, the item's data, relativeImage and the bitmap from
 * getBitmap(relativeImage) to saveBitmap. Finally it disables the cache and hides ll_detail.
 */
package com.ixtevia.newvstatus.sdownloader.adapter

import android.os.Handler
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.simplemobiletools.commons.extensions.beGone

class MyUploadRedirectAdapterImageTypeViewHolderBindDataClosure6x2 internal constructor(
    private val owner: MyUploadRedirectAdapterImageTypeViewHolderBindDataClosure6
) : MultiplePermissionsListener {
    override fun onPermissionsChecked(report: MultiplePermissionsReport) {
        // If any permission is denied, nothing happens and no message is shown.
        if (report.areAllPermissionsGranted()) {
            Handler().postDelayed(
                {
                    // The drawing cache is only needed while the image view is captured
                    owner.holder.ll_detail.isDrawingCacheEnabled = true
                    owner.holder.adapter.saveBitmap(
                        owner.holder.video_prog, owner.holder.imgViewDownload, owner.holder.img_done, owner.holder.linearDownload, owner.fileName, owner.actionHelp.getData(),
                        owner.holder.relativeImage, owner.holder.adapter.getBitmap(owner.holder.relativeImage)!!
                    )
                    owner.holder.ll_detail.isDrawingCacheEnabled = false
                    owner.holder.ll_detail.beGone()
                }, 200
            )
        }
    }

    override fun onPermissionRationaleShouldBeShown(permissions: List<PermissionRequest>, token: PermissionToken) {
        // Continues the request without showing any rationale.
        token.continuePermissionRequest()
    }
}
