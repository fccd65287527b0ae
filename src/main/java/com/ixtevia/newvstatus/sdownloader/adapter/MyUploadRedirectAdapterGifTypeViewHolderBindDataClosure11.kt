/*
 * Click listener that opens the adapter's delete confirmation dialog for the bound item. It passes
 * the item's list position along with the delete title and message strings.
 */
package com.ixtevia.newvstatus.sdownloader.adapter

import android.view.View
import com.ixtevia.newvstatus.R
import com.ixtevia.newvstatus.sdownloader.model.ActionHelp

internal class MyUploadRedirectAdapterGifTypeViewHolderBindDataClosure11(
    val holder: MyUploadRedirectAdapter.GifTypeViewHolder,
    val actionHelp: ActionHelp,
    val position: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // mContext is nullable, and each !! here throws if it is null when the click arrives.
        holder.adapter.showAlert_DialogDelete(
            holder.adapter.mContext,
            holder.adapter.mContext!!.getString(R.string.delete),
            holder.adapter.mContext!!.getString(R.string.deletemesg),
            actionHelp,
            position
        )
    }
}
