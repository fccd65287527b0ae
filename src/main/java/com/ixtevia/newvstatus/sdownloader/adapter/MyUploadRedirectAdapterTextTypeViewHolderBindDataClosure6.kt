/*
 * Click handler for a text item: it stores the text MIME type on the adapter, then calls
 * showIntrestrialAds with a callback that calls sharemsgT with the item's data and caption.
 */
package com.ixtevia.newvstatus.sdownloader.adapter

import android.view.View
import com.ixtevia.newvstatus.sdownloader.model.ActionHelp
import com.ixtevia.newvstatus.utils.Utils
import com.ixtevia.newvstatus.wastickers.Interface.admobCloseEvent

internal class MyUploadRedirectAdapterTextTypeViewHolderBindDataClosure6(
    private val holder: MyUploadRedirectAdapter.TextTypeViewHolder,
    private val actionHelp: ActionHelp
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Set before the ad call, so the value is already in place whenever the callback runs.
        holder.adapter.type = "text/plain"
        holder.adapter.admobObj!!.showIntrestrialAds(
            holder.adapter.mContext!!, admobCloseEvent{holder.adapter.sharemsgT(actionHelp.data, actionHelp.caption)}, Utils(
                holder.adapter.mContext!!
            ).fId()
        )
    }

}
