/*
 * A shared callback whose invocation does nothing.
 */
package com.ixtevia.newvstatus.sdownloader.videoonly

object VideoFragmentVideoOnlyOnConfigurationChangedClosure : () -> Unit {
    override fun invoke() {}
}
