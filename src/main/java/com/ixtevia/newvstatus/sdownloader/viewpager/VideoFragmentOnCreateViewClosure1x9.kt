/*
 * A single shared click listener whose onClick does nothing.
 */
package com.ixtevia.newvstatus.sdownloader.viewpager

import android.view.View

object VideoFragmentOnCreateViewClosure1x9 : View.OnClickListener {
    override fun onClick(view: View?) {
    }

}
