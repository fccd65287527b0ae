/*
 * Forwards a like tap on a text post to the adapter's doLike with the post and its list position,
 * and hands over the holder's imgLike and txtLike views directly.
 */
package com.ixtevia.newvstatus.sdownloader.adapter

import android.view.View
import com.ixtevia.newvstatus.sdownloader.model.ActionHelp

//Text Post like click
internal class UserPostRedirectAdapterTextTypeViewHolderBindDataClosure2(
    private val adapter: UserPostRedirectAdapter,
    private val holder: UserPostRedirectAdapter.TextTypeViewHolder,
    private val actionHelp: ActionHelp, private val position: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.doLike(actionHelp, position, holder.imgLike, holder.txtLike)
    }
}
