/*
 * Handles CommonDialog buttons: the positive button dismisses the dialog and the negative button
 * has no effect.
 */
package com.ixtevia.newvstatus.sdownloader.videoonly

import com.ixtevia.newvstatus.dialogs.CommonDialog

/**
 * Dialog button click listener
 */
class VideoFragmentVideoOnlyShowAlertDialogClosure internal constructor(private val commonDialog: CommonDialog) : CommonDialog.OnButtonClick {
    override fun onPositiveButtonClick() {
        commonDialog.dismiss()
    }

    override fun onNegativeButtonClick() {
        // Do nothing
    }
}
