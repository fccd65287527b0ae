/*
 * Button handler for a CommonDialog: the positive button dismisses the dialog, and the negative
 * button does nothing, so the dialog stays open.
 */
package com.ixtevia.newvstatus.sdownloader.viewpager

import com.ixtevia.newvstatus.dialogs.CommonDialog

class VideoFragmentShowAlertDialogClosure(private val commonDialog: CommonDialog) : CommonDialog.OnButtonClick {

    override fun onNegativeButtonClick() {
    }

    override fun onPositiveButtonClick() {
        commonDialog.dismiss()
    }

}
