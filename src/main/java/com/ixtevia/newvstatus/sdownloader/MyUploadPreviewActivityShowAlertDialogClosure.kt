/*
 * Dialog button listener: the positive button dismisses the dialog it was built with, and the
 * negative button's handler is empty.
 */
package com.ixtevia.newvstatus.sdownloader

import com.ixtevia.newvstatus.dialogs.CommonDialog

class MyUploadPreviewActivityShowAlertDialogClosure(
    private val commonDialog: CommonDialog
) : CommonDialog.OnButtonClick {

    override fun onPositiveButtonClick() {
        commonDialog.dismiss()
    }

    override fun onNegativeButtonClick() {

    }

}
