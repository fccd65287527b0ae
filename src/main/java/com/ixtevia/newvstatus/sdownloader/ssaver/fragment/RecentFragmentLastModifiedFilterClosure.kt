/*
 * Accepts only files last modified before now. A missing file reports 0, so it passes.
 */
package com.ixtevia.newvstatus.sdownloader.ssaver.fragment

import java.io.File
import java.io.FileFilter

internal object RecentFragmentLastModifiedFilterClosure : FileFilter {
    override fun accept(file: File): Boolean {
        return file.lastModified() < System.currentTimeMillis()
    }
}
