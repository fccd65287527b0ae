/*
 * Click listener that passes the item, its position, and the holder's like icon and like text to
 * the adapter's doLike.
 */
package com.ixtevia.newvstatus.sdownloader.adapter

import android.view.View
import com.ixtevia.newvstatus.sdownloader.model.ActionHelp

internal class MyUploadRedirectAdapterGifTypeViewHolderBindDataClosure3(
    val holder: MyUploadRedirectAdapter.GifTypeViewHolder,
    val actionHelp: ActionHelp,
    val position: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        holder.adapter.doLike(actionHelp, position, holder.imgLike, holder.txtLike)
    }
}
