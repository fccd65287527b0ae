/*
 * Runs a video download once an interstitial ad closes. The holder's views, the file name and the
 * watermark data are all read from the click listener passed in as parent. Below API 23 the
 * download starts at once; otherwise Dexter first asks for write-storage permission, and its
 * listeners reach back into this object for the same values.
 */
package com.ixtevia.newvstatus.sdownloader.adapter

import android.Manifest
import android.os.Build
import com.karumi.dexter.Dexter
import com.ixtevia.newvstatus.wastickers.Interface.admobCloseEvent

internal class DownloadAdCloseListener(val parent: NEWFilterAllVideoAdapterVideoTypeViewHolderBindDataClosure7) : admobCloseEvent {
    override fun setAdmobCloseEvent() {
        // Below API 23 storage permission is granted at install time
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            parent.holder.adapter.downLoadFile(parent.holder.video_prog, parent.holder.imgViewDownload, parent.holder.img_done, parent.holder.linearDownload, parent.fileName, parent.actionHelp.dataWatermark)
        } else {
            // The permission and error listeners get this object so they can reach parent's holder
            // and file data after the check ends.
            Dexter.withActivity(parent.holder.adapter.mContext)
                .withPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(DownloadPermissionListener(this))
                .withErrorListener(DownloadPermissionErrorListener(this))
                .onSameThread()
                .check()
        }
    }
}
