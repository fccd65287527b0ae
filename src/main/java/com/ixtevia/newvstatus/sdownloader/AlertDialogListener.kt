/*
 * Dialog button handler: the positive button dismisses the given dialog, and the negative button
 * does nothing.
 */
package com.ixtevia.newvstatus.sdownloader

import com.ixtevia.newvstatus.dialogs.CommonDialog

class AlertDialogListener(val commonDialog: CommonDialog) : CommonDialog.OnButtonClick {
    override fun onPositiveButtonClick() {
        commonDialog.dismiss()
    }

    override fun onNegativeButtonClick() {}
}
