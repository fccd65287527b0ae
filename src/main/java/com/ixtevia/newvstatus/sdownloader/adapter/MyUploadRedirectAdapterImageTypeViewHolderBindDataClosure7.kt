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

internal class MyUploadRedirectAdapterImageTypeViewHolderBindDataClosure7(
    private val holder: MyUploadRedirectAdapter.ImageTypeViewHolder,
    private val actionHelp: ActionHelp,
    private val position: Int,
    private val fileName: String
) : View.OnClickListener {
    override fun onClick(view: View) {
        // decide!! throws when the flag is unset; when it is true, the click goes to privew and
        // the share path is skipped.
        if (holder.decide!!) {
            holder.adapter!!.privew(
                actionHelp,
                position
            )
        } else {
            // The type is set before the API branch, so it is already in place for either path
            // that reaches sharemsgBitmap, including the later permission callback.
            holder.adapter!!.setType("image/*")
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                // fileName fills both the first and sixth arguments; ll_detail and relativeImage
                // are passed without !!, so sharemsgBitmap takes nullable views here.
                holder.adapter!!.sharemsgBitmap(
                    fileName,
                    holder.video_prog,
                    holder.imgViewDownload,
                    holder.img_done,
                    holder.linearDownload!!,
                    fileName,
                    actionHelp.data,
                    actionHelp.caption,
                    holder.rtl_play,
                    holder.ll_detail,
                    holder.relativeImage
                )
            } else {
                // onSameThread makes Dexter deliver these callbacks on the thread that calls
                // check, here the click thread, so the share runs there too.
                Dexter.withActivity(holder.adapter!!.mContext)
                    .withPermissions(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                    .withListener(object : MultiplePermissionsListener {
                        override fun onPermissionsChecked(report: MultiplePermissionsReport) {
                            // If any permission is denied, the callback ends with no share and no
                            // message.
                            if (report.areAllPermissionsGranted()) {
                                holder.adapter!!.sharemsgBitmap(
                                    fileName,
                                    holder.video_prog,
                                    holder.imgViewDownload,
                                    holder.img_done,
                                    holder.linearDownload!!,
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
                            // Resuming at once means no rationale is shown, and the request simply
                            // proceeds.
                            token.continuePermissionRequest()
                        }
                    })
                    .withErrorListener(object : PermissionRequestErrorListener {
                        override fun onError(error: DexterError) {
                            Toast.makeText(
                                holder.adapter!!.mContext, "Some Error! ", Toast.LENGTH_SHORT
                            ).show()
                        }
                    })
                    .onSameThread()
                    .check()
            }
        }
    }

}
