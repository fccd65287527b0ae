/*
 * Click listener for an image item that shows an interstitial ad first. It then hands itself to
 * ImageBindData7AdmobCloseEvent, which reads the holder, item, position and fileName when the ad
 * closes.
 */
package com.ixtevia.newvstatus.sdownloader.adapter

import android.view.View
import com.ixtevia.newvstatus.sdownloader.model.ActionHelp
import com.ixtevia.newvstatus.utils.Utils

internal class NEWFilterAllVideoAdapterImageTypeViewHolderBindDataClosure7(val holder: NEWFilterAllVideoAdapter.ImageTypeViewHolder, val actionHelp: ActionHelp, val position: Int, val fileName: String) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The adapter's admobObj and mContext must be non-null, or the !! throws. The last
        // argument comes from Utils.fId().
        holder.adapter.admobObj!!.showIntrestrialAds(holder.adapter.mContext!!, ImageBindData7AdmobCloseEvent(this), Utils(holder.adapter.mContext!!).fId())
    }
}
