/*
 * Click handler for a video item's download control. It shows an interstitial ad and passes along
 * an AdmobDownloadCloseListener built from this object. That listener reads holder, fileName and
 * actionHelp when its callback fires.
 */
package com.ixtevia.newvstatus.sdownloader.adapter

import android.view.View
import com.ixtevia.newvstatus.sdownloader.model.ActionHelp
import com.ixtevia.newvstatus.utils.Utils

class UserPostRedirectAdapterVideoTypeViewHolderBindDataClosure7(internal val holder: UserPostRedirectAdapter.VideoTypeViewHolder, internal val fileName: String, internal val actionHelp: ActionHelp) : View.OnClickListener {
    override fun onClick(view: View?) {
        holder.adapter.admobObj!!.showIntrestrialAds(holder.adapter.mContext!!, AdmobDownloadCloseListener(this), Utils(holder.adapter.mContext!!).fId())
    }
}
