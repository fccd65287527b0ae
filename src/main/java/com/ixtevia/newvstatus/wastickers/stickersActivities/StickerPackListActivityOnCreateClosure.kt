/*
 * Shared View.OnClickListener object whose onClick receives the view and runs no statements.
 */
package com.ixtevia.newvstatus.wastickers.stickersActivities

import android.view.View

internal object StickerPackListActivityOnCreateClosure : View.OnClickListener {
    override fun onClick(v: View) {

    }
}
