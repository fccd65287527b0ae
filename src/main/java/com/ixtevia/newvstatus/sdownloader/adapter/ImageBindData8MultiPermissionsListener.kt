/*
 * Dexter listener for the API 23+ path of ImageBindData8AdmobCloseEvent. When the permission check
 * finishes, it runs sharemsgALLBitmap with exactly the arguments the pre-API-23 branch uses.
 */
package com.ixtevia.newvstatus.sdownloader.adapter

import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener

class ImageBindData8MultiPermissionsListener internal constructor(private val admobEvent: ImageBindData8AdmobCloseEvent) : MultiplePermissionsListener {
    override fun onPermissionsChecked(report: MultiplePermissionsReport) {
        // The share runs only if every requested permission was granted. On any denial the method
        // returns without a message.
        if (report.areAllPermissionsGranted()) {
            admobEvent.clickListener.holder.adapter.sharemsgALLBitmap(
                admobEvent.clickListener.FileName, admobEvent.clickListener.holder.video_prog, admobEvent.clickListener.holder.imgViewDownload,
                admobEvent.clickListener.holder.img_done, admobEvent.clickListener.holder.linearDownload, admobEvent.clickListener.FileName,
                admobEvent.clickListener.actionHelp.data, admobEvent.clickListener.actionHelp.caption, admobEvent.clickListener.holder.rtl_play,
                admobEvent.clickListener.holder.ll_detail, admobEvent.clickListener.holder.relativeImage
            )
        }
    }

    /**
     * No rationale is shown here. The request continues straight on, so the system prompt can
     * appear again.
     */
    override fun onPermissionRationaleShouldBeShown(permissions: List<PermissionRequest>, token: PermissionToken) {
        token.continuePermissionRequest()
    }
}
