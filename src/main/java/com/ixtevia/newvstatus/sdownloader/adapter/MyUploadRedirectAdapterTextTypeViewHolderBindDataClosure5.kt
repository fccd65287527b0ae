/*
 * Click handler that copies actionHelp.data to the system clipboard as a plain-text clip and then
 * shows the R.string.copy_successful toast.
 */
package com.ixtevia.newvstatus.sdownloader.adapter

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.Toast
import com.ixtevia.newvstatus.R
import com.ixtevia.newvstatus.sdownloader.model.ActionHelp

internal class MyUploadRedirectAdapterTextTypeViewHolderBindDataClosure5(
    private val holder: MyUploadRedirectAdapter.TextTypeViewHolder,
    private val actionHelp: ActionHelp
) : View.OnClickListener {
    override fun onClick(view: View) {
        // mContext!! throws if the context is null, and the as cast throws if the service returned
        // is not a ClipboardManager.
        val clipboard: ClipboardManager =
            holder.adapter!!.mContext!!.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Creates a new text clip to put on the clipboard
        val clip = ClipData.newPlainText("Source Text", actionHelp.data)
        // Set the clipboard's primary clip.
        clipboard.setPrimaryClip(clip)
        // The toast is shown only after setPrimaryClip returns, and it needs the same non-null
        // mContext.
        Toast.makeText(
            holder.adapter!!.mContext,
            holder.adapter!!.mContext!!.getString(R.string.copy_successful),
            Toast.LENGTH_SHORT
        ).show()
    }

}
