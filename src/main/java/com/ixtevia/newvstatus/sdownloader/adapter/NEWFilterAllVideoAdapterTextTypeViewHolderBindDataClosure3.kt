/*
 * Click listener for a text item that forwards the item and its adapter position to the adapter's
 * doComment. It shows no ad.
 */
package com.ixtevia.newvstatus.sdownloader.adapter

import android.view.View
import com.ixtevia.newvstatus.sdownloader.model.ActionHelp

internal class NEWFilterAllVideoAdapterTextTypeViewHolderBindDataClosure3(val holder: NEWFilterAllVideoAdapter.TextTypeViewHolder, val actionHelp: ActionHelp, val position: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        holder.adapter.doComment(actionHelp, position)
    }
}
