/*
 * Download button handler. Instead of downloading directly, it shows an interstitial ad through
 * admobObj, and the DownloadAdCloseListener passed with it starts the download once the ad closes.
 */
package com.ixtevia.newvstatus.sdownloader.adapter

import android.view.View
import com.ixtevia.newvstatus.sdownloader.model.ActionHelp
import com.ixtevia.newvstatus.utils.Utils

internal class NEWFilterAllVideoAdapterVideoTypeViewHolderBindDataClosure7(val holder: NEWFilterAllVideoAdapter.VideoTypeViewHolder, val fileName: String,
                                             val actionHelp: ActionHelp) : View.OnClickListener {
    override fun onClick(v: View?) {
        holder.adapter.admobObj!!.showIntrestrialAds(holder.adapter.mContext!!,
            DownloadAdCloseListener(this), Utils(holder.adapter.mContext!!).fId()
        )
    }
}
