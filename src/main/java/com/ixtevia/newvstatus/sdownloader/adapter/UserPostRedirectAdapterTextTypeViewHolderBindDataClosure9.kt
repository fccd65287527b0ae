/*
 * Click listener that passes the bound text post's ActionHelp to the adapter's userRedirectUser;
 * the holder only supplies the adapter reference.
 */
package com.ixtevia.newvstatus.sdownloader.adapter

import android.view.View
import com.ixtevia.newvstatus.sdownloader.model.ActionHelp

class UserPostRedirectAdapterTextTypeViewHolderBindDataClosure9(private val holder: UserPostRedirectAdapter.TextTypeViewHolder, private val actionHelp: ActionHelp) : View.OnClickListener{
    override fun onClick(view: View?) {
        holder.adapter.userRedirectUser(actionHelp)
    }
}
