/*
 * Shared click listener singleton whose onClick ignores every click it receives.
 */
package com.ixtevia.newvstatus.sdownloader.article

import android.view.View

object ArticleDetailsActivityOnCreateClosure : View.OnClickListener {
    override fun onClick(v: View?) {
        // do nothing
    }
}
