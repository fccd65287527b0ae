/*
 * CommonDialog button handler that dismisses the dialog when the positive button is clicked.
 */
package com.ixtevia.newvstatus.sdownloader.article

import com.ixtevia.newvstatus.dialogs.CommonDialog

class ArticleAdapterShowAlertDialogClosure internal constructor(private val commonDialog: CommonDialog) : CommonDialog.OnButtonClick {

    override fun onPositiveButtonClick() {
        commonDialog.dismiss()
    }

    /**
     * The negative button does nothing here.
     */
    override fun onNegativeButtonClick() {
    }
}
