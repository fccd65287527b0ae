/*
 * Orders statuses newest first by comparing timestamp strings in reverse, ignoring case. A null
 * timestamp throws.
 */
package com.ixtevia.newvstatus.sdownloader.ssaver.fragment

import com.ixtevia.newvstatus.sdownloader.ssaver.constants.StatusModel
import java.util.Comparator

internal object RecentFragmentShowLiveStatusesClosure2 : Comparator<StatusModel> {
    override fun compare(o1: StatusModel, o2: StatusModel): Int {
        return o2.statusTimestamp!!.compareTo(o1.statusTimestamp!!, true)
    }
}
