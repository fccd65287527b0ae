/*
 * On a tap, calls the adapter's privew with the captured ActionHelp and position, with no
 * interstitial first, unlike the image-only listener.
 */
package com.ixtevia.newvstatus.sdownloader.adapter

import android.view.View
import com.ixtevia.newvstatus.sdownloader.model.ActionHelp

internal class MyUploadRedirectAdapterImageTypeViewHolderBindDataClosure5(
    private val holder: MyUploadRedirectAdapter.ImageTypeViewHolder,
    private val actionHelp: ActionHelp,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        holder.adapter.privew(actionHelp, position)
    }
}
