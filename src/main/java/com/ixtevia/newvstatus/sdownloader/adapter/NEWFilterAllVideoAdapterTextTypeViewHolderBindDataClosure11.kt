/*
 * Click listener for a text item that passes the item to the adapter's userRedirectUser. It shows
 * no ad and does not use a position.
 */
package com.ixtevia.newvstatus.sdownloader.adapter

import android.view.View
import com.ixtevia.newvstatus.sdownloader.model.ActionHelp

internal class NEWFilterAllVideoAdapterTextTypeViewHolderBindDataClosure11(val holder: NEWFilterAllVideoAdapter.TextTypeViewHolder, val actionHelp: ActionHelp) : View.OnClickListener {
    override fun onClick(v: View?) {
        holder.adapter.userRedirectUser(actionHelp)
    }
}
