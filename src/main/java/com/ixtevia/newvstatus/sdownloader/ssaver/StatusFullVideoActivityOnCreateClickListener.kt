/*
 * Singleton click listener whose onClick ignores its view and does nothing.
 */
package com.ixtevia.newvstatus.sdownloader.ssaver

import android.view.View

object StatusFullVideoActivityOnCreateClickListener: View.OnClickListener {
    override fun onClick(p0: View?) {

    }
}
