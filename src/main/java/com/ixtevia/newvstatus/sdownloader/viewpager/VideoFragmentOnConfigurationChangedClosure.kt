/*
 * A no-op callback; invoking it changes nothing.
 */
package com.ixtevia.newvstatus.sdownloader.viewpager

internal object VideoFragmentOnConfigurationChangedClosure : (() -> Unit) {
    override fun invoke() {
        // No action needed.
    }
}
