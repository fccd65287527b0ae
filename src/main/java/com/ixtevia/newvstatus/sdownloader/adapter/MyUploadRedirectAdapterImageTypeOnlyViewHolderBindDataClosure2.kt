/*
 * Runs when an image-only item is tapped: it shows an interstitial through the adapter's admobObj,
 * and only in the setAdmobCloseEvent callback does it call privewOnly with the item's ActionHelp
 * and the position captured at construction.
 */
package com.ixtevia.newvstatus.sdownloader.adapter

import android.app.Activity
import android.view.View
import com.ixtevia.newvstatus.sdownloader.model.ActionHelp
import com.ixtevia.newvstatus.utils.Utils
import com.ixtevia.newvstatus.wastickers.Interface.admobCloseEvent

internal class MyUploadRedirectAdapterImageTypeOnlyViewHolderBindDataClosure2(
    private val holder: MyUploadRedirectAdapter.ImageTypeOnlyViewHolder,
    private val actionHelp: ActionHelp,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Throws NullPointerException if admobObj or mContext is null at tap time.
        val admobObj = holder.adapter.admobObj!!
        val activity: Activity = holder.adapter.mContext!!
        admobObj.showIntrestrialAds(
            activity,
            object : admobCloseEvent {
                override fun setAdmobCloseEvent() {
                    holder.adapter.privewOnly(actionHelp, position)
                }
            },
            Utils(activity).fId()
        )
    }
}
