/*
 * Stateless singleton listener; its onClick body is empty for every view.
 */
package com.ixtevia.newvstatus.sdownloader.ssaver

import android.view.View

object StatusViewPagerActivitySetListenersClickListener2: View.OnClickListener {
    override fun onClick(p0: View?) {
    }
}
