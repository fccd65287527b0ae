package com.ixtevia.newvstatus.sdownloader

import android.view.View

/**
 * A click listener that doesn't do anything.
 */
object TagCategoryActivityOnCreateClosure2 : View.OnClickListener {
  /**
   * As an object, a single shared instance serves every view it is set on.
   */
  override fun onClick(view: View?) {
    // no-op
  }
}
