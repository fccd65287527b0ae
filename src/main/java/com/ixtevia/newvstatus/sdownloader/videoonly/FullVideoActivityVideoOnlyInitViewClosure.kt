/*
 * A click listener singleton whose onClick ignores the view and does nothing.
 */
package com.ixtevia.newvstatus.sdownloader.videoonly

import android.view.View

internal object FullVideoActivityVideoOnlyInitViewClosure : View.OnClickListener {
    override fun onClick(view: View?) {}
}
