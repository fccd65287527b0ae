/*
 * A dialog button handler that dismisses its CommonDialog on a positive click and leaves negative
 * clicks without any action.
 */
package com.ixtevia.newvstatus.sdownloader

import com.ixtevia.newvstatus.dialogs.CommonDialog

class MyUploadActivityShowAlertDialogeClosure internal constructor(
    private val commonDialog: CommonDialog
) : CommonDialog.OnButtonClick {

    override fun onPositiveButtonClick() {
        commonDialog.dismiss()
    }

    override fun onNegativeButtonClick() {
        // No operation needed for negative button click
    }

}
