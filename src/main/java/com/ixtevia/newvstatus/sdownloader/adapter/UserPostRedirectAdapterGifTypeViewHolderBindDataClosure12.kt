/*
 * Click listener that hands the bound ActionHelp post to the adapter's userRedirectUser through
 * the GIF holder's adapter reference.
 */
package com.ixtevia.newvstatus.sdownloader.adapter

import android.view.View
import com.ixtevia.newvstatus.sdownloader.model.ActionHelp

internal class UserPostRedirectAdapterGifTypeViewHolderBindDataClosure12(
    private val holder: UserPostRedirectAdapter.GifTypeViewHolder,
    private val actionHelp: ActionHelp
) : View.OnClickListener {

    override fun onClick(view: View) {
        holder.adapter.userRedirectUser(actionHelp)
    }
}
