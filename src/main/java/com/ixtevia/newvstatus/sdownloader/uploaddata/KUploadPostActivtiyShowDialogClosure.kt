/*
 * Dialog button listener that only cancels the dialog whose button was pressed.
 */
package com.ixtevia.newvstatus.sdownloader.uploaddata

import android.content.DialogInterface

object KUploadPostActivtiyShowDialogClosure : DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface, i: Int) {
        di.cancel()
    }
}
