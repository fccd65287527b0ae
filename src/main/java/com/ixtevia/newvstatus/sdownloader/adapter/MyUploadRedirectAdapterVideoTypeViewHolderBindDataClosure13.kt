/*
 * Click handler for a video row that passes the bound item to the adapter's userRedirectUser and
 * does nothing else on click.
 */
package com.ixtevia.newvstatus.sdownloader.adapter

import android.view.View
import com.ixtevia.newvstatus.sdownloader.model.ActionHelp

internal class MyUploadRedirectAdapterVideoTypeViewHolderBindDataClosure13(
    private val holder: MyUploadRedirectAdapter.VideoTypeViewHolder,
    private val actionHelp: ActionHelp
) : View.OnClickListener {
    override fun onClick(view: View) {
        holder.adapter.userRedirectUser(
            actionHelp
        )
    }
}
