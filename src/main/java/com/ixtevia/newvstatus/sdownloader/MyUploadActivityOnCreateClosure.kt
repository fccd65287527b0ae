/*
 * A singleton click listener whose clicks have no effect.
 */
package com.ixtevia.newvstatus.sdownloader

import android.view.View

internal object MyUploadActivityOnCreateClosure : View.OnClickListener {

    override fun onClick(v: View) {
        // Intentionally does nothing.
    }
}
