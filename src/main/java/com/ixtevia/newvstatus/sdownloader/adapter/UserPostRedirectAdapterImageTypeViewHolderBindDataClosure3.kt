/*
 * Like-button listener that calls the adapter's doLike with the captured ActionHelp and position.
 * It also passes the holder's imgLike and txtLike views.
 */
package com.ixtevia.newvstatus.sdownloader.adapter

import android.view.View
import com.ixtevia.newvstatus.sdownloader.model.ActionHelp

internal class UserPostRedirectAdapterImageTypeViewHolderBindDataClosure3(
    private val holder: UserPostRedirectAdapter.ImageTypeViewHolder,
    private val actionHelp: ActionHelp,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        holder.adapter.doLike(actionHelp, position, holder.imgLike, holder.txtLike)
    }
}
