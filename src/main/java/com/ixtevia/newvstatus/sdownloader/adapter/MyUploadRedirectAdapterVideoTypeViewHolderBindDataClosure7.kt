/*
 * Click handler for a video row's download control. It calls the adapter's downLoadFile with the
 * holder's progress bar, icons and download layout, the file name and actionHelp.dataWatermark.
 * Below API 23 the call happens at once. Otherwise it waits until Dexter reports
 * WRITE_EXTERNAL_STORAGE as granted. The adapter's mContext must be non-null, because the
 * permission request and the error toast are both built from it.
 */
package com.ixtevia.newvstatus.sdownloader.adapter

import android.Manifest
import android.os.Build
import android.view.View
import android.widget.Toast
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.ixtevia.newvstatus.sdownloader.model.ActionHelp

class MyUploadRedirectAdapterVideoTypeViewHolderBindDataClosure7(
    private val holder: MyUploadRedirectAdapter.VideoTypeViewHolder,
    private val fileName: String,
    private val actionHelp: ActionHelp
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // Runtime storage permission is only needed from API 23 on
        if (Build.VERSION.SDK_INT < 23) {
            holder.adapter.downLoadFile(
                holder.video_prog,
                holder.imgViewDownload,
                holder.img_done,
                holder.linearDownload,
                fileName,
                actionHelp.dataWatermark
            )
        } else {
            // Dexter delivers the outcome to the listener below. onSameThread has its callbacks
            // run on the thread that called check, which is the click's UI thread.
            Dexter.withActivity(holder.adapter.mContext)
                .withPermissions(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                .withListener(object : MultiplePermissionsListener {
                    override fun onPermissionsChecked(report: MultiplePermissionsReport) {
                        // If the permission is denied, nothing happens: no download starts and no
                        // message is shown.
                        if (report.areAllPermissionsGranted()) {
                            holder.adapter.downLoadFile(
                                holder.video_prog,
                                holder.imgViewDownload,
                                holder.img_done,
                                holder.linearDownload,
                                fileName,
                                actionHelp.dataWatermark
                            )
                        }
                    }

                    // Continuing the token resumes the request without showing any explanation to
                    // the user first.
                    override fun onPermissionRationaleShouldBeShown(permissions: List<PermissionRequest>, token: PermissionToken) {
                        token.continuePermissionRequest()
                    }
                }).withErrorListener {
                    // Runs when Dexter reports an error instead of a result. Only this toast
                    // appears, and downLoadFile is not called.
                    Toast.makeText(holder.adapter.mContext, "Some Error! ",
                        Toast.LENGTH_SHORT
                    ).show()
                }
                .onSameThread()
                .check()
        }
    }
}
