/*
 * Click handler that asks the adapter to show its delete dialog. It passes the context, the delete
 * title and message strings from resources, and the bound item with the position captured at bind
 * time.
 */
package com.ixtevia.newvstatus.sdownloader.adapter

import android.view.View
import com.ixtevia.newvstatus.R
import com.ixtevia.newvstatus.sdownloader.model.ActionHelp

internal class MyUploadRedirectAdapterVideoTypeViewHolderBindDataClosure12(
    private val holder: MyUploadRedirectAdapter.VideoTypeViewHolder,
    private val actionHelp: ActionHelp,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        holder.adapter.showAlert_DialogDelete(holder.adapter.mContext, holder.adapter.mContext!!.getString(R.string.delete), holder.adapter.mContext!!.getString(R.string.deletemesg), actionHelp, position)
    }

}
