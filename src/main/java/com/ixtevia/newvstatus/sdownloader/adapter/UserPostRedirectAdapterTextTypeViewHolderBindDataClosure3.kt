/*
 * Passes a comment tap on a text post to the adapter's doComment, with the post and the list
 * position captured when the listener was bound.
 */
package com.ixtevia.newvstatus.sdownloader.adapter

import android.view.View
import com.ixtevia.newvstatus.sdownloader.model.ActionHelp

//Text post comment click
internal class UserPostRedirectAdapterTextTypeViewHolderBindDataClosure3(
    private val adapter: UserPostRedirectAdapter,
    private val actionHelp: ActionHelp,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.doComment(actionHelp, position)
    }
}
