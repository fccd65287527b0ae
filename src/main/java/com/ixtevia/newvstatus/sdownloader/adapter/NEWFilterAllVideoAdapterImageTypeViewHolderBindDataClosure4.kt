/*
 * Click listener that hands the captured ActionHelp item to the adapter's doComment, with the
 * position fixed when the listener was built.
 */
package com.ixtevia.newvstatus.sdownloader.adapter

import android.view.View
import com.ixtevia.newvstatus.sdownloader.model.ActionHelp

internal class NEWFilterAllVideoAdapterImageTypeViewHolderBindDataClosure4(
    val holder: NEWFilterAllVideoAdapter.ImageTypeViewHolder,
    val actionHelp: ActionHelp,
    val position: Int
) : View.OnClickListener{
    override fun onClick(p0: View?) {
        holder.adapter.doComment(actionHelp,position)
    }
    
}
