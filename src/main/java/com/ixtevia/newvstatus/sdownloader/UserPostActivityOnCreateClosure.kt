/*
 * Shared click listener whose onClick ignores every click and its view.
 */
package com.ixtevia.newvstatus.sdownloader

import android.view.View

internal object UserPostActivityOnCreateClosure : View.OnClickListener {

    override fun onClick(view: View?) {

    }

}
