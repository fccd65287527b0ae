/*
 * Load-more listener for the popular feed adapter. It raises the feed fragment's page index by one
 * and asks that fragment to load the new page.
 */
package com.ixtevia.newvstatus.sdownloader.fragment

import com.ixtevia.newvstatus.sdownloader.adapter.NEWFilterAllVideoAdapter

class TabPopularFeedFaragmentGetDataOnResponseClosure2x2 internal constructor(
    private val owner: TabPopularFeedFaragmentGetDataClosure2
) : NEWFilterAllVideoAdapter.OnLoadMoreListener {
    override fun onLoadMore() {
        TabPopularFeedFaragment.recycler_view.post {
            // owner.owner is the feed fragment. An index of 2 becomes 3, and page 3 is requested.
            owner.owner.index= owner.owner.index + 1
            owner.owner.loadMore(owner.owner.index)
        }
    }

}
