/*
 * Click listener that calls the adapter's showAlert_DialogReport for the captured ActionHelp. It
 * passes the R.string.spam and R.string.givefeedbk texts and the holder's imgMore view along with
 * it.
 */
package com.ixtevia.newvstatus.sdownloader.adapter

import android.view.View
import com.ixtevia.newvstatus.R
import com.ixtevia.newvstatus.sdownloader.model.ActionHelp

internal class UserPostRedirectAdapterImageTypeViewHolderBindDataClosure11(
    private val holder: UserPostRedirectAdapter.ImageTypeViewHolder,
    private val actionHelp: ActionHelp
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // mContext is passed as it is but unwrapped with !! for both getString calls.
        holder.adapter.showAlert_DialogReport(
            holder.adapter.mContext, holder.adapter.mContext!!.getString(R.string.spam), holder.adapter.mContext!!.getString(R.string.givefeedbk), actionHelp, holder.imgMore
        )
    }
}
