/*
 * Behaves exactly like the Closure10 listener: a tap passes the captured ActionHelp on to the
 * adapter's userRedirectUser.
 */
package com.ixtevia.newvstatus.sdownloader.adapter

import android.view.View
import com.ixtevia.newvstatus.sdownloader.model.ActionHelp

internal class MyUploadRedirectAdapterImageTypeViewHolderBindDataClosure12(
    private val holder: MyUploadRedirectAdapter.ImageTypeViewHolder,
    private val actionHelp: ActionHelp
) : View.OnClickListener {
    override fun onClick(view: View?) {
        holder.adapter.userRedirectUser(actionHelp)
    }
}
