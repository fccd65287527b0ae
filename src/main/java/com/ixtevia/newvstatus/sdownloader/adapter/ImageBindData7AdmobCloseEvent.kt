package com.ixtevia.newvstatus.sdownloader.adapter

import android.Manifest
import android.os.Build
import com.karumi.dexter.Dexter
import com.ixtevia.newvstatus.wastickers.Interface.admobCloseEvent

internal class ImageBindData7AdmobCloseEvent internal constructor(val clickListener: NEWFilterAllVideoAdapterImageTypeViewHolderBindDataClosure7) : admobCloseEvent {
    /**
     * Read-only alias that returns the same closure as clickListener.
     */
    val click get() = clickListener
    override fun setAdmobCloseEvent() {
        // holder.decide picks the action. When it is true, only the preview runs, with no type
        // change and no permission request.
        if (clickListener.holder.decide)
            clickListener.holder.adapter.privew(clickListener.actionHelp, clickListener.position)
        else {
            clickListener.holder.adapter.setType("image/*")
            // Runtime permissions start at API 23 (M), so older devices share directly. fileName
            // fills two of the argument slots.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                clickListener.holder.adapter.sharemsgBitmap(
                    clickListener.fileName, clickListener.holder.video_prog, clickListener.holder.imgViewDownload,
                    clickListener.holder.img_done, clickListener.holder.linearDownload, clickListener.fileName,
                    clickListener.actionHelp.data, clickListener.actionHelp.caption, clickListener.holder.rtl_play,
                    clickListener.holder.ll_detail, clickListener.holder.relativeImage
                )
            } else {
                // onSameThread delivers the listener callbacks on the thread that calls check().
                Dexter.withActivity(clickListener.holder.adapter.mContext)
                    .withPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .withListener(NEWFilterAllVideoAdapterImageTypeViewHolderBindDataClosure7x1x1(this))
                    .withErrorListener(ImageBindData7PermissionErrorListener(this))
                    .onSameThread()
                    .check()
            }
        }
    }
}
