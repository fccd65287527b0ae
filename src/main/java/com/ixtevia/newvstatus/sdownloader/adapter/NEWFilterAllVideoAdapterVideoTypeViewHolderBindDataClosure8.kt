/*
 * A click sets the adapter's share type to video and then calls the adapter's sharemsg with the
 * holder's progress, download and done views, the file name twice, and the ActionHelp's watermark
 * data and caption. Below API level 23 the call is made directly. From 23 on, it runs only after
 * Dexter reports WRITE_EXTERNAL_STORAGE granted.
 */
package com.ixtevia.newvstatus.sdownloader.adapter

import android.Manifest
import android.os.Build
import android.view.View
import android.widget.Toast
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.DexterError
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.PermissionRequestErrorListener
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.ixtevia.newvstatus.sdownloader.model.ActionHelp

// The WhatsApp button of a video post: shares the watermarked video to WhatsApp (any app when WhatsApp is missing), downloading it first.
class NEWFilterAllVideoAdapterVideoTypeViewHolderBindDataClosure8(private val holder: NEWFilterAllVideoAdapter.VideoTypeViewHolder, private val fileName: String, private val actionHelp: ActionHelp) : View.OnClickListener {
    override fun onClick(view: View?) {
        // setType runs before either branch, so the type is set even when the permission is later
        // denied and sharemsg never runs.
        holder.adapter.setType("video/*")

        // Runtime permissions begin at API 23; older devices hold storage access from install, so
        // no request is needed.
        if (Build.VERSION.SDK_INT < 23) {

            holder.adapter.sharemsg(fileName, holder.video_prog, holder.imgViewDownload, holder.img_done, holder.linearDownload, fileName, actionHelp.dataWatermark, actionHelp.caption)

        } else {
            // onSameThread makes Dexter deliver the callbacks on the thread that calls check, here
            // the click's main thread, so the listeners may touch views and show toasts.
            Dexter.withActivity(holder.adapter.mContext).withPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE).withListener(object : MultiplePermissionsListener {
                override fun onPermissionsChecked(report: MultiplePermissionsReport) {
                    // Only one permission is requested, so "all granted" means storage write
                    // granted; on a denial nothing happens and the user has to tap again.
                    if (report.areAllPermissionsGranted()) {
                        holder.adapter.sharemsg(fileName, holder.video_prog, holder.imgViewDownload, holder.img_done, holder.linearDownload, fileName, actionHelp.dataWatermark, actionHelp.caption)

                    }
                }

                override fun onPermissionRationaleShouldBeShown(permissions: MutableList<PermissionRequest>, token: PermissionToken) {
                    // Continuing without showing a rationale of its own lets the system prompt
                    // appear again at once.
                    token.continuePermissionRequest()
                }
            }).withErrorListener(object : PermissionRequestErrorListener {
                override fun onError(error: DexterError?) {
                    // Any Dexter error ends in this short toast, and the share is not attempted.
                    Toast.makeText(holder.adapter.mContext, "Some Error! ", Toast.LENGTH_SHORT).show()
                }

            }).onSameThread().check()
        }
    }
}
