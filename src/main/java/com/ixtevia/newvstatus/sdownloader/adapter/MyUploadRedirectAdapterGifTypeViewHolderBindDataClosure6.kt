/*
 * Download button listener. A tap shows an interstitial ad through the adapter's admobObj and
 * passes a GifDownloadAdmobListener built on this object, so the download starts only from the
 * ad-close callback.
 */
package com.ixtevia.newvstatus.sdownloader.adapter

import android.util.Log
import android.view.View
import com.ixtevia.newvstatus.sdownloader.model.ActionHelp
import com.ixtevia.newvstatus.utils.Common
import com.ixtevia.newvstatus.utils.Utils

internal class MyUploadRedirectAdapterGifTypeViewHolderBindDataClosure6(
    val holder: MyUploadRedirectAdapter.GifTypeViewHolder,
    val fileName: String,
    val actionHelp: ActionHelp,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        holder.adapter.admobObj!!.showIntrestrialAds(
            holder.adapter.mContext!!,
            GifDownloadAdmobListener(this),
            Utils(holder.adapter.mContext!!).fId()
        )

        // Logs the extension taken from the item's data, under the tag Extension.
        Log.e("Extension", Common.getfileExtension(actionHelp.data))

    }
}
