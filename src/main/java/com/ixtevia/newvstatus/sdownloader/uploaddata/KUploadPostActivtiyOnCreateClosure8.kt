/*
 * Click listener that consumes a tap and does nothing with it.
 */
package com.ixtevia.newvstatus.sdownloader.uploaddata

import android.view.View

object KUploadPostActivtiyOnCreateClosure8 : View.OnClickListener {
    override fun onClick(v: View?) {
        // No action on click
    }

}
