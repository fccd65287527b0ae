/*
 * Singleton click listener; onClick takes no action for any view, null included.
 */
package com.ixtevia.newvstatus.sdownloader.ssaver

import android.view.View

object StatusViewPagerActivityOnCreateClickListener: View.OnClickListener {
    override fun onClick(p0: View?) {
    }
}
