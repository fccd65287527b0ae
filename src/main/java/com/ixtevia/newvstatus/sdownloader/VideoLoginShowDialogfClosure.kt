/*
 * Click listener that dismisses the Dialog it was built with, whatever view was clicked.
 */
package com.ixtevia.newvstatus.sdownloader

import android.app.Dialog
import android.view.View

internal class VideoLoginShowDialogfClosure(private val dialog: Dialog) : View.OnClickListener {

    override fun onClick(view: View?) {

        dialog.dismiss()


    }
}
