/*
 * Click handler for a text item that hands the bound item to the adapter's userRedirectUser; the
 * adapter decides what the redirect opens.
 */
package com.ixtevia.newvstatus.sdownloader.adapter

import android.view.View
import com.ixtevia.newvstatus.sdownloader.model.ActionHelp

internal class NEWFilterAllVideoAdapterTextTypeViewHolderBindDataClosure9(private val holder: NEWFilterAllVideoAdapter.TextTypeViewHolder,
                                           private val actionHelp: ActionHelp)  : View.OnClickListener{
     override fun onClick(v: View?) {
        holder.adapter.userRedirectUser(actionHelp)
    }
}
