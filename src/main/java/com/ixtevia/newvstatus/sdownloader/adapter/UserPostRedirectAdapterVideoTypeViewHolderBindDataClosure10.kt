/*
 * Click listener for a video post that passes its ActionHelp to the adapter's categoryRedirect and
 * does nothing else.
 */
package com.ixtevia.newvstatus.sdownloader.adapter

import android.view.View
import com.ixtevia.newvstatus.sdownloader.model.ActionHelp

class UserPostRedirectAdapterVideoTypeViewHolderBindDataClosure10(private val holder: UserPostRedirectAdapter.VideoTypeViewHolder, private val actionHelp: ActionHelp) : View.OnClickListener {
    override fun onClick(view: View?) {

        holder.adapter.categoryRedirect(actionHelp)
    }
}
