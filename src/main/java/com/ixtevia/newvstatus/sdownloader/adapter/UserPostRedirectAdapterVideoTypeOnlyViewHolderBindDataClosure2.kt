/*
 * Click listener for a video-only post that calls privewVideo with the post and its position, but
 * only from inside the callback it passes to showIntrestrialAds.
 */
package com.ixtevia.newvstatus.sdownloader.adapter

import android.view.View
import com.ixtevia.newvstatus.sdownloader.model.ActionHelp
import com.ixtevia.newvstatus.utils.Utils
import com.ixtevia.newvstatus.wastickers.Interface.admobCloseEvent

class UserPostRedirectAdapterVideoTypeOnlyViewHolderBindDataClosure2(private val holder: UserPostRedirectAdapter.VideoTypeOnlyViewHolder, private val actionHelp: ActionHelp, private val position: Int) : View.OnClickListener{
    override fun onClick(view: View?) {
        // position is the value captured when the listener was built, not looked up at click time.
        holder.adapter.admobObj!!.showIntrestrialAds(holder.adapter.mContext!!, object : admobCloseEvent {
            override fun setAdmobCloseEvent() {
                holder.adapter.privewVideo(actionHelp,position)
            }
        }, Utils(holder.adapter.mContext!!).fId())
    }
}
