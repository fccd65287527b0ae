package com.ixtevia.newvstatus.sdownloader.adapter

import android.Manifest
import android.os.Build
import com.karumi.dexter.Dexter
import com.ixtevia.newvstatus.sdownloader.model.ActionHelp
import com.ixtevia.newvstatus.wastickers.Interface.admobCloseEvent

internal class ImageShareAllAdCloseEvent(
    private val adapter: UserPostRedirectAdapter,
    private val holder: UserPostRedirectAdapter.ImageTypeViewHolder,
    private val actionHelp: ActionHelp,
    private val position: Int,
    private val fileName: String
) : admobCloseEvent {
    override fun setAdmobCloseEvent() {
        if (holder.decide) {
            adapter.privew(actionHelp, position)
        } else {
            adapter.setType("image/*")
            // Below API 23, storage permission is granted at install, so the share runs at once;
            // from API 23 on, Dexter must confirm the runtime grant first.
            if (Build.VERSION.SDK_INT < 23) {
                adapter.sharemsgALLBitmap(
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
            } else {
                Dexter.withActivity(adapter.mContext)
                    .withPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .withListener(
                        ImageShareAllPermissionListener(adapter, holder, actionHelp, fileName)
                    ).withErrorListener(ImageShareAllPermissionErrorListener(adapter))
                    .onSameThread().check()
            }
        }
    }
}
