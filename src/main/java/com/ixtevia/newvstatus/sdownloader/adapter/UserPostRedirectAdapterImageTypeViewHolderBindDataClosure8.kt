/*
 * Click listener for the share-all button on an image post. It asks admobObj to show an
 * interstitial with an ImageShareAllAdCloseEvent holding this click's holder, post, position and
 * file name, so the share runs from that event.
 */
package com.ixtevia.newvstatus.sdownloader.adapter

import android.view.View
import com.ixtevia.newvstatus.sdownloader.model.ActionHelp
import com.ixtevia.newvstatus.utils.Utils

internal class UserPostRedirectAdapterImageTypeViewHolderBindDataClosure8(
    private val adapter: UserPostRedirectAdapter,
    private val holder: UserPostRedirectAdapter.ImageTypeViewHolder,
    private val actionHelp: ActionHelp,
    private val position: Int,
    private val fileName: String
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Each !! here throws NullPointerException if admobObj or mContext is null at click time.
        adapter.admobObj!!.showIntrestrialAds(
            adapter.mContext!!, ImageShareAllAdCloseEvent(
                adapter,
                holder,
                actionHelp,
                position,
                fileName
            ), Utils(adapter.mContext!!).fId()
        )
    }
}
