/*
 * CommonDialog button callback: the positive button dismisses the given dialog, and the negative
 * button does nothing.
 */
package com.ixtevia.newvstatus.sdownloader

import com.ixtevia.newvstatus.dialogs.CommonDialog

class UserPostActivityShowAlertDialogClosure(private val commonDialog: CommonDialog) : CommonDialog.OnButtonClick {

    override fun onPositiveButtonClick() {
        commonDialog.dismiss()

    }

    override fun onNegativeButtonClick() {

    }


}
