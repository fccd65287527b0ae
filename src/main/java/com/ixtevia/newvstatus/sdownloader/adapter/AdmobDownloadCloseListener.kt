/*
 * Callback passed to the adapter's interstitial ad call; when it fires, it starts the adapter's
 * downLoadFile with the holder's progress views, the file name and the watermark data. On API 23
 * and later it first asks for write-storage permission through Dexter.
 */
package com.ixtevia.newvstatus.sdownloader.adapter

import android.Manifest
import android.os.Build
import com.karumi.dexter.Dexter
import com.ixtevia.newvstatus.wastickers.Interface.admobCloseEvent

class AdmobDownloadCloseListener(internal val clickListener: UserPostRedirectAdapterVideoTypeViewHolderBindDataClosure7) : admobCloseEvent {
    override fun setAdmobCloseEvent() {
        // Below API 23 storage permission is granted at install, so the download starts at once.
        if (Build.VERSION.SDK_INT < 23) {

            clickListener.holder.adapter.downLoadFile(clickListener.holder.video_prog, clickListener.holder.imgViewDownload, clickListener.holder.img_done, clickListener.holder.linearDownload, clickListener.fileName, clickListener.actionHelp.dataWatermark)

        } else {

            // The two listeners receive this object and handle the permission result and errors.
            Dexter.withActivity(clickListener.holder.adapter.mContext)
                    .withPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE).withListener(AdmobDownloadPermissionListener(this))
                    .withErrorListener(AdmobDownloadPermissionErrorListener(this)).onSameThread().check()
        }

    }

}
