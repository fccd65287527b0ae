/*
 * Sends a click on a text post's user element to the adapter's userRedirectUser, using the post
 * bound when this listener was created.
 */
package com.ixtevia.newvstatus.sdownloader.adapter

import android.view.View
import com.ixtevia.newvstatus.sdownloader.model.ActionHelp

//Redirect to user
internal class UserPostRedirectAdapterTextTypeViewHolderBindDataClosure11(
    private val adapter: UserPostRedirectAdapter,
    private val actionHelp: ActionHelp
) : View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.userRedirectUser(actionHelp)
    }
}
