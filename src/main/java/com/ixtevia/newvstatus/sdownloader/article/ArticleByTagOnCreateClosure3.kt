/*
 * Click listener whose onClick ignores the click and does nothing.
 */
package com.ixtevia.newvstatus.sdownloader.article

import android.view.View

internal object ArticleByTagOnCreateClosure3 : View.OnClickListener {

    override fun onClick(v: View) {
    }

}
