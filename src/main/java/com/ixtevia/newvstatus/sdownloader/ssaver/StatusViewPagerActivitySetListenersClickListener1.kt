/*
 * Stateless singleton listener whose click handler is empty, so clicks do nothing.
 */
package com.ixtevia.newvstatus.sdownloader.ssaver

import android.view.View

object StatusViewPagerActivitySetListenersClickListener1: View.OnClickListener {
    override fun onClick(p0: View?) {
    }
}
