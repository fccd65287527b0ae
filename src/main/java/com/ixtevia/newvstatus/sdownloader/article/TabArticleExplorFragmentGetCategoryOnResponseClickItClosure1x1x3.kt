/*
 * Closes the bottom sheet given at construction when the attached view is clicked, and does
 * nothing else.
 */
package com.ixtevia.newvstatus.sdownloader.article

import android.view.View

import com.google.android.material.bottomsheet.BottomSheetDialog

internal class TabArticleExplorFragmentGetCategoryOnResponseClickItClosure1x1x3 internal constructor(private val bottomSheetDialog: BottomSheetDialog) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        bottomSheetDialog.dismiss()
    }
}
