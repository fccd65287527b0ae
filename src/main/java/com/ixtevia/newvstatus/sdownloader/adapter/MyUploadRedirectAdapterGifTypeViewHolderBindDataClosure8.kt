package com.ixtevia.newvstatus.sdownloader.adapter

import android.Manifest
import android.app.Activity
import android.os.Build
import android.view.View
import com.karumi.dexter.Dexter
import com.ixtevia.newvstatus.sdownloader.model.ActionHelp
import com.ixtevia.newvstatus.utils.Utils
import com.ixtevia.newvstatus.wastickers.Interface.admobCloseEvent

internal class MyUploadRedirectAdapterGifTypeViewHolderBindDataClosure8(
    internal val holder: MyUploadRedirectAdapter.GifTypeViewHolder,
    internal val fileName: String,
    internal val actionHelp: ActionHelp
) : View.OnClickListener {
    override fun onClick(view: View?) {
        holder.adapter.type = "image/*"
        // Both !! asserts throw NullPointerException if the adapter has no admobObj or mContext
        // when the tap arrives.
        val admobObj = holder.adapter.admobObj!!
        val activity: Activity = holder.adapter.mContext!!
        admobObj.showIntrestrialAds(
            activity,
            object : GifShareAllAdmobListener(this@MyUploadRedirectAdapterGifTypeViewHolderBindDataClosure8) {
                override fun setAdmobCloseEvent() {
                    // Below Android 6.0 the storage permission is granted at install time
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                        holder.adapter.sharemsgALL(fileName, holder.video_prog, holder.imgViewDownload, holder.img_done, holder.linearDownload, fileName, actionHelp.getData(), actionHelp.getCaption())
                    } else {
                        Dexter.withActivity(holder.adapter.mContext).withPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE).withListener(MyUploadRedirectAdapterGifTypeViewHolderBindDataClosure8x1x1(this)).withErrorListener(MyUploadRedirectAdapterGifTypeViewHolderBindDataClosure8x1x2(this)).onSameThread().check()
                    }
                }
            },
            Utils(activity).fId()
        )
    }
}
