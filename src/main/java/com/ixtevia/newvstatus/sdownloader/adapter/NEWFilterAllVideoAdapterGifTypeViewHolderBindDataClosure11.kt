/*
 * Click listener for the more button. It asks the adapter to show its report dialog, passing two
 * string resources, the ActionHelp and the holder's imgMore view.
 */
package com.ixtevia.newvstatus.sdownloader.adapter

import android.view.View
import com.ixtevia.newvstatus.R
import com.ixtevia.newvstatus.sdownloader.model.ActionHelp

class NEWFilterAllVideoAdapterGifTypeViewHolderBindDataClosure11(private val holder: NEWFilterAllVideoAdapter.GifTypeViewHolder, private val actionHelp: ActionHelp ):View.OnClickListener{//more

    override fun onClick(v: View) {
        // mContext is force-unwrapped, so the adapter must hold a context before this click
        // happens.
        holder.adapter.showAlert_DialogReport(holder.adapter.mContext, holder.adapter.mContext!!.getString(
            R.string.spam),holder.adapter.mContext!!.getString(R.string.givefeedbk),actionHelp,holder.imgMore)
    }
}
