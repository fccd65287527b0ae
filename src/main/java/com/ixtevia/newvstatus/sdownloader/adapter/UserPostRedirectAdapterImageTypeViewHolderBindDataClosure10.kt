/*
 * Click listener that passes the ActionHelp captured at bind time to the adapter's
 * userRedirectUser. The clicked view argument is ignored.
 */
package com.ixtevia.newvstatus.sdownloader.adapter

import android.view.View
import com.ixtevia.newvstatus.sdownloader.model.ActionHelp

internal class UserPostRedirectAdapterImageTypeViewHolderBindDataClosure10(
    private val holder: UserPostRedirectAdapter.ImageTypeViewHolder,
    private val actionHelp: ActionHelp
) : View.OnClickListener {
    override fun onClick(view: View?) {
        holder.adapter.userRedirectUser(actionHelp)
    }
}
