/*
 * KamaoListaner whose kmaijLo does nothing, so the adapter's call has no effect.
 */
package com.ixtevia.newvstatus.sdownloader.fragment

import com.ixtevia.newvstatus.sdownloader.adapter.NEWFilterAllVideoAdapter

class TabPopularFeedFaragmentGetDataOnResponseClosure2x6 internal constructor() : NEWFilterAllVideoAdapter.KamaoListaner {
    override fun kmaijLo() {}
}
