/*
 * Load-more listener: posts to the activity's recycler view, raises the shared page index, then
 * loads that page through loadMore.
 */
package com.ixtevia.newvstatus.sdownloader

import com.ixtevia.newvstatus.sdownloader.adapter.FollowersAdapter

class FollowersActivityGetDataOnResponseClosure1x1 internal constructor(private val owner: FollowersActivityGetDataClosure) :
    FollowersAdapter.OnLoadMoreListener {
    override fun onLoadMore() {
        owner.activity.recycler_view.post {
            ++owner.activity.index
            owner.activity.loadMore(owner.activity.index)
        }
    }

}
