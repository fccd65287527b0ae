/*
 * Click listener for an image row that first asks the adapter's admobObj to show an interstitial
 * ad and does its real work only in the ad-close callback. In that callback, holder.decide chooses
 * one of two paths: a preview of the item through privew, or a save. The save shows ll_detail and,
 * 200 ms later, saves a bitmap captured from relativeImage under the fileName given at
 * construction. Below API 23 the save is posted directly; from API 23 it is posted only after
 * Dexter reports WRITE_EXTERNAL_STORAGE granted. The extension log runs as soon as
 * showIntrestrialAds returns, not inside the callback.
 */
package com.ixtevia.newvstatus.sdownloader.adapter

import android.Manifest
import android.os.Build
import android.os.Handler
import android.util.Log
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
import com.ixtevia.newvstatus.utils.Common
import com.ixtevia.newvstatus.utils.Utils
import com.ixtevia.newvstatus.wastickers.Interface.admobCloseEvent

internal class NEWFilterAllVideoAdapterImageTypeViewHolderBindDataClosure6(
    val holder: NEWFilterAllVideoAdapter.ImageTypeViewHolder,
    val actionHelp: ActionHelp,
    val position: Int,
    val fileName:String
) : View.OnClickListener{
    override fun onClick(v: View) {
        // Nothing below happens unless the ad-close event fires; admobObj and mContext are both
        // forced non-null.
        holder.adapter.admobObj!!.showIntrestrialAds(holder.adapter.mContext!!, object :
            admobCloseEvent {
            override fun setAdmobCloseEvent() {
                // decide is read when the ad closes, not at click time.
                if (holder.decide) {
                    holder.adapter.privew(actionHelp, position)
                } else {
                    // ll_detail stays visible until a posted save runs to its end.
                    holder.ll_detail.beVisible()

                    // Storage permission is granted at install time below API 23
                    if (Build.VERSION.SDK_INT < 23) {
                        // Handler() binds to the current thread's Looper, so the close callback
                        // must run on a thread that has one, or this constructor throws.
                        Handler().postDelayed(Runnable {
                                holder.ll_detail.isDrawingCacheEnabled = true
                                // getBitmap(relativeImage) runs when the runnable fires; a null
                                // result throws at the !!, which also skips the cache reset and
                                // beGone below.
                                holder.adapter.saveBitmap(holder.video_prog,
                                    holder.imgViewDownload,
                                    holder.img_done,
                                    holder.linearDownload,
                                    fileName,
                                    actionHelp.data,
                                    holder.relativeImage,
                                    holder.adapter.getBitmap(holder.relativeImage)!!
                                )
                                holder.ll_detail.isDrawingCacheEnabled = false
                                holder.ll_detail.beGone()
                            }, 200)
                    } else {
                        // From API 23 the permission is requested at run time with mContext as the
                        // activity; onSameThread has Dexter call the listener on the calling
                        // thread.
                        Dexter.withActivity(holder.adapter.mContext)
                            .withPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .withListener(object : MultiplePermissionsListener {
                                override fun onPermissionsChecked(report: MultiplePermissionsReport) {
                                    // If the permission is denied nothing is saved, and ll_detail,
                                    // already made visible, is not hidden again.
                                    if (report.areAllPermissionsGranted()) {
                                        // Same delayed capture-and-save sequence as the pre-API-23
                                        // branch.
                                        Handler().postDelayed(Runnable {
                                                holder.ll_detail.isDrawingCacheEnabled = true
                                                holder.adapter.saveBitmap(holder.video_prog,
                                                    holder.imgViewDownload,
                                                    holder.img_done,
                                                    holder.linearDownload,
                                                    fileName,
                                                    actionHelp.data,
                                                    holder.relativeImage,
                                                    holder.adapter.getBitmap(
                                                        holder.relativeImage
                                                    )!!
                                                )
                                                holder.ll_detail.isDrawingCacheEnabled = false
                                                holder.ll_detail.beGone()
                                            }, 200)
                                    }
                                }

                                override fun onPermissionRationaleShouldBeShown(
                                    permissions: List<PermissionRequest>,
                                    token: PermissionToken
                                ) {
                                    // Continuing the request goes straight to the system prompt
                                    // without showing any rationale.
                                    token.continuePermissionRequest()
                                }
                            })
                            .withErrorListener {
                                // A Dexter error only shows a short toast, and no save is
                                // attempted.
                                Toast.makeText(
                                    holder.adapter.mContext,
                                    "Some Error! ",
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                            .onSameThread()
                            .check()
                    }
                }
            }
        }, Utils(holder.adapter.mContext!!).fId())
        // Logged on every click, whichever path the ad callback later takes.
        Log.e("Extension", Common.getfileExtension(actionHelp.data))
    }
    
}
