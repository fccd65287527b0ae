/*
 * The positive button of the CommonDialog only dismisses it, and the negative button does nothing.
 */
package com.ixtevia.newvstatus.sdownloader.videoonly

import com.ixtevia.newvstatus.dialogs.CommonDialog

class VideoOnlyAdapterShowAlertDialogClosure(private val commonDialog: CommonDialog) : CommonDialog.OnButtonClick {

    override fun onPositiveButtonClick() {
        commonDialog.dismiss()
    }

    override fun onNegativeButtonClick() {

    }
}
