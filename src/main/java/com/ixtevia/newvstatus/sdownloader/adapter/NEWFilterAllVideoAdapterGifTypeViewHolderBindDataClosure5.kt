/*
 * Preview listener that forwards the ActionHelp and the position captured at construction to the
 * adapter's privew method.
 */
package com.ixtevia.newvstatus.sdownloader.adapter

import android.view.View
import com.ixtevia.newvstatus.sdownloader.model.ActionHelp

class NEWFilterAllVideoAdapterGifTypeViewHolderBindDataClosure5(private val holder: NEWFilterAllVideoAdapter.GifTypeViewHolder, private val actionHelp: ActionHelp,private val position: Int) : View.OnClickListener{
   //privew

    override fun onClick(v: View) {
        holder.adapter.privew(actionHelp, position)
    }
}
