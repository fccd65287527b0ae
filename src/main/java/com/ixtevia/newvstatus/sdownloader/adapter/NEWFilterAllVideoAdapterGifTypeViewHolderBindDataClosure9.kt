/*
 * Click listener that passes the item's ActionHelp to the adapter's categoryRedirect when the
 * bound view is tapped.
 */
package com.ixtevia.newvstatus.sdownloader.adapter

import android.view.View
import com.ixtevia.newvstatus.sdownloader.model.ActionHelp

class NEWFilterAllVideoAdapterGifTypeViewHolderBindDataClosure9(private val holder: NEWFilterAllVideoAdapter.GifTypeViewHolder, private val actionHelp: ActionHelp ):View.OnClickListener{

    override fun onClick(v: View) {
        holder.adapter.categoryRedirect(actionHelp)
    }
}
