/*
 * Click handler for an image row that hands all its work to the callback given to
 * admobObj.showIntrestrialAds. When holder.decide is true, that callback opens the adapter's
 * privew. Otherwise it shows ll_detail, takes a bitmap of relativeImage through getBitmap and
 * passes it with fileName and actionHelp.data to saveBitmap. It then hides ll_detail again. Below
 * API 23 the save runs after a delay; from API 23 on it first asks Dexter for
 * WRITE_EXTERNAL_STORAGE.
 */
package com.ixtevia.newvstatus.sdownloader.adapter

import android.Manifest
import android.os.Build
import android.os.Handler
import android.view.View
import android.widget.Toast
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.simplemobiletools.commons.extensions.beGone
import com.simplemobiletools.commons.extensions.beVisible
import com.ixtevia.newvstatus.sdownloader.model.ActionHelp
import com.ixtevia.newvstatus.utils.Utils
import com.ixtevia.newvstatus.wastickers.Interface.admobCloseEvent

internal class UserPostRedirectAdapterImageTypeViewHolderBindDataClosure6(
    private val holder: UserPostRedirectAdapter.ImageTypeViewHolder,
    private val actionHelp: ActionHelp,
    private val position: Int,
    private val fileName: String
) : View.OnClickListener {
    override fun onClick(view: View?) {
        holder.adapter.admobObj!!.showIntrestrialAds(holder.adapter.mContext!!, object : admobCloseEvent {
            override fun setAdmobCloseEvent() {
                // decide is read when the callback runs, not at the moment of the click.
                if (holder.decide) {
                    holder.adapter.privew(actionHelp, position)
                } else {
                    //is download
                    holder.ll_detail.beVisible()

                    // M is API 23, where runtime permissions begin; older devices grant storage at
                    // install time, so no request is made.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                        // Handler() binds to the current thread's looper, and the capture runs 200
                        // ms after ll_detail has been made visible.
                        Handler().postDelayed({
                            // Drawing cache is enabled only around the capture and saveBitmap
                            // call, then disabled again below.
                            holder.ll_detail.isDrawingCacheEnabled = true
                            holder.adapter.saveBitmap(
                                holder.video_prog, holder.imgViewDownload, holder.img_done, holder.linearDownload,
                                fileName, actionHelp.data, holder.relativeImage, holder.adapter.getBitmap(holder.relativeImage)!!
                            )
                            holder.ll_detail.isDrawingCacheEnabled = false
                            // ll_detail is hidden once saveBitmap returns.
                            holder.ll_detail.beGone()
                        }, 200)
                    } else {
                        Dexter.withActivity(holder.adapter.mContext).withPermissions(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        ).withListener(object : MultiplePermissionsListener {
                            override fun onPermissionsChecked(report: MultiplePermissionsReport) {
                                // If any permission is denied, nothing runs and no message is
                                // shown.
                                if (report.areAllPermissionsGranted()) {
                                    Handler().postDelayed({
                                        holder.ll_detail.isDrawingCacheEnabled = true
                                        holder.adapter.saveBitmap(
                                            holder.video_prog, holder.imgViewDownload, holder.img_done, holder.linearDownload,
                                            fileName, actionHelp.data, holder.relativeImage, holder.adapter.getBitmap(holder.relativeImage)!!
                                        )
                                        holder.ll_detail.isDrawingCacheEnabled = false
                                        holder.ll_detail.beGone()
                                    }, 200)
                                }
                            }

                            // Continuing the token goes on with the permission request instead of
                            // showing a rationale first.
                            override fun onPermissionRationaleShouldBeShown(permissions: List<PermissionRequest>, token: PermissionToken) {
                                token.continuePermissionRequest()
                            }
                        }).withErrorListener {
                            // Only Dexter's own errors reach this toast; a denied permission does
                            // not.
                            Toast.makeText(holder.adapter.mContext, "Some Error! ", Toast.LENGTH_SHORT).show()
                        }
                            .onSameThread().check()
                    }
                }
            }
        }, Utils(holder.adapter.mContext!!).fId())
    }
}
