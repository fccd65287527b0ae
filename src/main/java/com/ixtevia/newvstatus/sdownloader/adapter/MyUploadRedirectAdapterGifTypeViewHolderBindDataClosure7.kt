/*
 * Share button listener. A tap sets the adapter's share type, then shows an interstitial ad whose
 * close callback, GifShareAdmobListener, performs the share.
 */
package com.ixtevia.newvstatus.sdownloader.adapter

import android.view.View
import com.ixtevia.newvstatus.sdownloader.model.ActionHelp
import com.ixtevia.newvstatus.utils.Utils

internal class MyUploadRedirectAdapterGifTypeViewHolderBindDataClosure7(
    val holder: MyUploadRedirectAdapter.GifTypeViewHolder,
    val fileName: String,
    val actionHelp: ActionHelp,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // The type is set before the ad is shown, so it is already in place when the share runs
        // later.
        holder.adapter.setType("image/*")
        holder.adapter.admobObj!!.showIntrestrialAds(
            holder.adapter.mContext!!,
            GifShareAdmobListener(this),
            Utils(holder.adapter.mContext!!).fId()
        )

    }
}
