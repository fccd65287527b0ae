/*
 * Click handler for an image row: when holder.decide is true, the adapter's privew handles the
 * click; otherwise ll_detail is shown and a bitmap taken from relativeImage goes to saveBitmap.
 * Below API 23 the save runs after a 200 ms delay. From API 23 on, Dexter first requests
 * WRITE_EXTERNAL_STORAGE, and its result goes to
 * MyUploadRedirectAdapterImageTypeViewHolderBindDataClosure6x2, which is given this instance.
 */
package com.ixtevia.newvstatus.sdownloader.adapter

import android.Manifest
import android.os.Build
import android.os.Handler
import android.view.View
import com.karumi.dexter.Dexter
import com.karumi.dexter.listener.DexterError
import com.karumi.dexter.listener.PermissionRequestErrorListener
import com.simplemobiletools.commons.extensions.beGone
import com.simplemobiletools.commons.extensions.beVisible
import com.ixtevia.newvstatus.sdownloader.model.ActionHelp
import android.widget.Toast

/**
 * holder, actionHelp and fileName are internal, so code in the module, such as the listener given
 * this instance, can read them; position stays private.
 */
internal class MyUploadRedirectAdapterImageTypeViewHolderBindDataClosure6(
    internal val holder: MyUploadRedirectAdapter.ImageTypeViewHolder,
    internal val actionHelp: ActionHelp,
    private val position: Int,
    internal val fileName: String
) : View.OnClickListener {
    override fun onClick(view: View) {
        // decide!! throws if the flag was never set; when it is true, the click only calls privew
        // and nothing is saved.
        if (holder.decide!!) {
            holder.adapter!!.privew(
                actionHelp,
                position
            )
        } else {
            holder.ll_detail!!.beVisible()
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                // Handler() uses the current thread's looper, so the block runs there 200 ms after
                // this click returns, once ll_detail has been made visible.
                Handler().postDelayed(
                    {
                        // The drawing cache is on only around the capture, and ll_detail is hidden
                        // again afterwards; getBitmap must return non-null, or the !! throws.
                        holder.ll_detail!!.isDrawingCacheEnabled = true
                        holder.adapter!!.saveBitmap(
                            holder.video_prog,
                            holder.imgViewDownload,
                            holder.img_done,
                            holder.linearDownload!!,
                            fileName,
                            actionHelp.data,
                            holder.relativeImage,
                            holder.adapter!!.getBitmap(holder.relativeImage)!!
                        )
                        holder.ll_detail!!.isDrawingCacheEnabled = false
                        holder.ll_detail!!.beGone()
                    }, 200L

                )
            } else {
                Dexter.withActivity(holder.adapter!!.mContext)
                    .withPermissions(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                    .withListener(
                        MyUploadRedirectAdapterImageTypeViewHolderBindDataClosure6x2(
                            this@MyUploadRedirectAdapterImageTypeViewHolderBindDataClosure6
                        )
                    )
                    .withErrorListener(object : PermissionRequestErrorListener {
                        // A Dexter request error only shows a short toast, and nothing is saved.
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
