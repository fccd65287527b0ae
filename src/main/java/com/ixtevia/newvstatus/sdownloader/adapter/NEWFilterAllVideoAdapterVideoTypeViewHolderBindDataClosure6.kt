/*
 * Click handler that passes the bound item, together with the position captured at bind time, to
 * the adapter's privewVideo.
 */
package com.ixtevia.newvstatus.sdownloader.adapter

import android.view.View
import com.ixtevia.newvstatus.sdownloader.model.ActionHelp

internal class NEWFilterAllVideoAdapterVideoTypeViewHolderBindDataClosure6(private val holder: NEWFilterAllVideoAdapter.VideoTypeViewHolder,
                                            private val actionHelp: ActionHelp,private val position: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        holder.adapter.privewVideo(actionHelp,position)
    }
}
