/*
 * Handles the adapter's load-more event: it posts to the RecyclerView, then increments the owner's
 * page index and loads that page.
 */
package com.ixtevia.newvstatus.sdownloader

import com.ixtevia.newvstatus.sdownloader.adapter.FollowingsAdapter

class FollowingsActivityGetDataOnResponseClosure1x1(private val callback: FollowingsActivityGetDataClosure) :
    FollowingsAdapter.OnLoadMoreListener {

    override fun onLoadMore() {
        callback.owner.recycler_view.post {
            callback.owner.index++
            callback.owner.loadMore(callback.owner.index)
        }
    }
}
