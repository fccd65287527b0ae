/*
 * Declares a file-private scale factor of 0.75 that only code in this file can read.
 */
package com.ixtevia.newvstatus.sdownloader.viewpager

private val MIN_SCALE = 0.75f
