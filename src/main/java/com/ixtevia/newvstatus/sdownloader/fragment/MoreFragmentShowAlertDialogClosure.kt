/*
 * Closes the dialog passed in whenever the view it listens on is clicked.
 */
package com.ixtevia.newvstatus.sdownloader.fragment

import android.app.Dialog
import android.view.View

class MoreFragmentShowAlertDialogClosure(private val dialogGame: Dialog) : View.OnClickListener {

    override fun onClick(v: View) {
        dialogGame.dismiss()
    }

}
