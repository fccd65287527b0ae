package com.ixtevia.newvstatus.sdownloader

import android.view.View

/**
 * Setting this makes a view clickable, so taps end there.
 */
internal object FullVideoActivityInitViewClosure : View.OnClickListener {


    override fun onClick(v: View?) {
        // Swallows the click without doing anything.
    }
}
