/*
 * Opens the adapter's report dialog for a text post, passing the spam title and feedback prompt
 * from string resources, the post, and the holder's imgMore view. mContext must be non-null, since
 * !! throws otherwise.
 */
package com.ixtevia.newvstatus.sdownloader.adapter

import android.view.View
import com.ixtevia.newvstatus.R
import com.ixtevia.newvstatus.sdownloader.model.ActionHelp

//Report Spam Listener
internal class UserPostRedirectAdapterTextTypeViewHolderBindDataClosure10(
    private val adapter: UserPostRedirectAdapter,
    private val holder: UserPostRedirectAdapter.TextTypeViewHolder,
    private val actionHelp: ActionHelp
) : View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.showAlert_DialogReport(
            adapter.mContext,
            adapter.mContext!!.getString(R.string.spam),
            adapter.mContext!!.getString(R.string.givefeedbk)
            , actionHelp, holder.imgMore
        )

    }
}
