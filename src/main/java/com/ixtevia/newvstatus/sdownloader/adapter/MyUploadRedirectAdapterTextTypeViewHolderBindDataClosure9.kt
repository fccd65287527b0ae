/*
 * Click handler for a text row that passes the bound item to the adapter's userRedirectUser, using
 * the holder and item captured at bind time.
 */
package com.ixtevia.newvstatus.sdownloader.adapter

import android.view.View
import com.ixtevia.newvstatus.sdownloader.model.ActionHelp

internal class MyUploadRedirectAdapterTextTypeViewHolderBindDataClosure9(
    private val holder: MyUploadRedirectAdapter.TextTypeViewHolder,
    private val actionHelp: ActionHelp
) : View.OnClickListener {
    override fun onClick(view: View) {
        holder.adapter.userRedirectUser(actionHelp)
    }
}
