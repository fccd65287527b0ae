/*
 * Receives the result of the storage permission request made by ImageShareAdCloseEvent. Once the
 * permission is granted, it runs the adapter's sharemsgBitmap with the holder's views and the
 * post's data and caption.
 */
package com.ixtevia.newvstatus.sdownloader.adapter

import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.ixtevia.newvstatus.sdownloader.model.ActionHelp

class ImageSharePermissionListener(
    private val adapter: UserPostRedirectAdapter,
    private val holder: UserPostRedirectAdapter.ImageTypeViewHolder,
    private val actionHelp: ActionHelp,
    private val fileName: String
) : MultiplePermissionsListener {
    override fun onPermissionsChecked(report: MultiplePermissionsReport) {
        // If any requested permission is denied, nothing is shared and no message is shown; the
        // user must tap the button again to retry.
        if (report.areAllPermissionsGranted()) {
            adapter.sharemsgBitmap(
                fileName,
                holder.video_prog,
                holder.imgViewDownload,
                holder.img_done,
                holder.linearDownload,
                fileName,
                actionHelp.data,
                actionHelp.caption,
                holder.rtl_play,
                holder.ll_detail,
                holder.relativeImage
            )
        }
    }

    override fun onPermissionRationaleShouldBeShown(
        permissions: List<PermissionRequest>,
        token: PermissionToken
    ) {
        // Skips any explanation and lets the system permission dialog appear again.
        token.continuePermissionRequest()
    }

}
