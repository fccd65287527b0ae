/*
 * Calls the adapter's privew with the post and its position on click; the image close events call
 * the same method when the holder's decide flag is set.
 */
package com.ixtevia.newvstatus.sdownloader.adapter

import android.view.View
import com.ixtevia.newvstatus.sdownloader.model.ActionHelp

//Preview listener
internal class UserPostRedirectAdapterTextTypeViewHolderBindDataClosure4(
    private val adapter: UserPostRedirectAdapter,
    private val actionHelp: ActionHelp,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.privew(actionHelp, position)
    }
}
