/*
 * Click listener that closes the dialog it was built with, whichever view was clicked.
 */
package com.ixtevia.newvstatus.sdownloader.fragment

import android.app.Dialog
import android.view.View

internal class TabPopularFeedFaragmentOptionalUpdateClosure internal constructor(private val dialog: Dialog) :
    View.OnClickListener {
    override fun onClick(v: View) {
        dialog.dismiss()
    }

}
