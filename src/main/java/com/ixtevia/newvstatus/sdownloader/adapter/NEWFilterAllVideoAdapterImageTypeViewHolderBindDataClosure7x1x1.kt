/*
 * Dexter permission listener that reaches the clicked row through close.click. Only when every
 * requested permission is granted does it call the adapter's sharemsgBitmap with the row's views,
 * the item's data and caption, and the file name.
 */
package com.ixtevia.newvstatus.sdownloader.adapter

import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener

class NEWFilterAllVideoAdapterImageTypeViewHolderBindDataClosure7x1x1 internal constructor( private val close: ImageBindData7AdmobCloseEvent) : MultiplePermissionsListener{
    override fun onPermissionsChecked(report: MultiplePermissionsReport) {
        if (report.areAllPermissionsGranted()) {
            // fileName is passed twice, as the first and sixth arguments; if a permission is
            // denied, this listener does nothing.
            close.click.holder.adapter.sharemsgBitmap(
                close.click.fileName,
                close.click.holder.video_prog,
                close.click.holder.imgViewDownload,
                close.click.holder.img_done,
                close.click.holder.linearDownload,
                close.click.fileName,
                close.click.actionHelp.data,
                close.click.actionHelp.caption,
                close.click.holder.rtl_play,
                close.click.holder.ll_detail,
                close.click.holder.relativeImage
            )
        }
    }

    override fun onPermissionRationaleShouldBeShown(
        permissions: List<PermissionRequest>,
        token: PermissionToken
    ) {
        // Continuing the request skips any rationale and goes straight to the system prompt.
        token.continuePermissionRequest()
    }

}
