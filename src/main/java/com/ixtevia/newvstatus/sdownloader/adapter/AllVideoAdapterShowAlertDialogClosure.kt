/*
 * Button handler for a CommonDialog: positive dismisses the dialog, negative does nothing.
 */
package com.ixtevia.newvstatus.sdownloader.adapter

import com.ixtevia.newvstatus.dialogs.CommonDialog

class AllVideoAdapterShowAlertDialogClosure(private val commonDialog: CommonDialog) : CommonDialog.OnButtonClick {

    override fun onPositiveButtonClick() {
        commonDialog.dismiss()
    }

    override fun onNegativeButtonClick() {

    }
}
