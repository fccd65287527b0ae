/*
 * Runs after an interstitial ad closes and starts the GIF download that the tap asked for. Below
 * API level 23 it calls the adapter's downLoadFile at once. Otherwise it asks Dexter for
 * write-storage permission and hands the result to GifDownloadPermissionListener or
 * GifDownloadErrorListener, which reach the holder and item through this object's parent.
 */
package com.ixtevia.newvstatus.sdownloader.adapter

import android.Manifest
import android.os.Build
import com.karumi.dexter.Dexter
import com.ixtevia.newvstatus.wastickers.Interface.admobCloseEvent

internal class GifDownloadAdmobListener(val parent: MyUploadRedirectAdapterGifTypeViewHolderBindDataClosure6) :
    admobCloseEvent {

    override fun setAdmobCloseEvent() {
        // Runtime permission requests begin at API 23 (M), so older devices skip the request and
        // download at once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            parent.holder.adapter.downLoadFile(
                parent.holder.video_prog,
                parent.holder.imgViewDownload,
                parent.holder.img_done,
                parent.holder.linearDownload,
                parent.fileName,
                parent.actionHelp.data
            )
        } else {
            Dexter.withActivity(parent.holder.adapter.mContext)
                .withPermissions(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                .withListener(GifDownloadPermissionListener(this)).withErrorListener(
                    GifDownloadErrorListener(
                        this
                    )
                )
                .onSameThread()
                .check()

        }
    }
}
