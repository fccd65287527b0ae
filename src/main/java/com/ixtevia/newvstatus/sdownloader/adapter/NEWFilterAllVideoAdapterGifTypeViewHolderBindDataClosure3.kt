/*
 * Like-button listener that passes the ActionHelp, the position fixed when the listener was built,
 * and the holder's like icon and count views to doLike.
 */
package com.ixtevia.newvstatus.sdownloader.adapter

import android.view.View
import com.ixtevia.newvstatus.sdownloader.model.ActionHelp

class NEWFilterAllVideoAdapterGifTypeViewHolderBindDataClosure3(private val holder: NEWFilterAllVideoAdapter.GifTypeViewHolder, private val actionHelp: ActionHelp,private val position: Int) : View.OnClickListener {
  //like

    override fun onClick(v: View) {
        holder.adapter.doLike(actionHelp, position, holder.imgLike, holder.txtLike
        )
    }

}
