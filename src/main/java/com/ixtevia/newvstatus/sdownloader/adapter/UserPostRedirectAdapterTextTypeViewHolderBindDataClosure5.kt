/*
 * Copies a text post's data to the system clipboard under the label "Source Text" and confirms the
 * copy with a short toast built from the copy_successful string.
 */
package com.ixtevia.newvstatus.sdownloader.adapter

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.Toast
import com.ixtevia.newvstatus.R
import com.ixtevia.newvstatus.sdownloader.model.ActionHelp

//Copy Text
internal class UserPostRedirectAdapterTextTypeViewHolderBindDataClosure5(
    private val adapter: UserPostRedirectAdapter,
    private val actionHelp: ActionHelp
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The !! throws NullPointerException if the adapter's mContext is null.
        val clipboard =
            adapter.mContext!!.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip =
            ClipData.newPlainText("Source Text", actionHelp.data)
        // setPrimaryClip replaces whatever clip was on the clipboard before.
        clipboard.setPrimaryClip(clip)
        Toast.makeText(
            adapter.mContext,
            adapter.mContext!!.getString(R.string.copy_successful),
            Toast.LENGTH_SHORT
        ).show()
    }
}
