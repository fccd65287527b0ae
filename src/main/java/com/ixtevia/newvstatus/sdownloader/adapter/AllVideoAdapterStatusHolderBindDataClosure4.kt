/*
 * Click handler that calls the adapter's share, like the third handler, passing the holder's five
 * row views, the file name and the item.
 */
package com.ixtevia.newvstatus.sdownloader.adapter

import android.view.View

import com.ixtevia.newvstatus.sdownloader.model.ActionHelp

internal class AllVideoAdapterStatusHolderBindDataClosure4(private val holder: AllVideoAdapter.StatusHolder, private val fileName: String, private val offer: ActionHelp) : View.OnClickListener {

    override fun onClick(v: View) {
        holder.adapter.share(holder.video_prog, holder.img_done, holder.img_dw, holder.tv_dwn, holder.rl_down, fileName, offer)
    }
}
