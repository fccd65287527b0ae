package com.ixtevia.newvstatus.sdownloader.videoonly

import android.view.View

/**
 * Click listener that does nothing
 */
internal object VideoFragmentVideoOnlyOnCreateViewClosure1x9 : View.OnClickListener {
    /**
     * Intentionally empty; one shared instance serves every registration because it holds no
     * state.
     */
    override fun onClick(v: View?) {
        // Do nothing
    }
}
