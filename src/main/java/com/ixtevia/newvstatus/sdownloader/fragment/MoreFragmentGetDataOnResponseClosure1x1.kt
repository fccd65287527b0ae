/*
 * Load-more listener that posts to the fragment's RecyclerView, increments its page index and
 * calls loadMore for that page.
 */
package com.ixtevia.newvstatus.sdownloader.fragment

import com.ixtevia.newvstatus.sdownloader.adapter.BuyOurAppsAdapter

class MoreFragmentGetDataOnResponseClosure1x1(private val callback: MoreFragmentGetDataClosure) : BuyOurAppsAdapter.OnLoadMoreListener {
    override fun onLoadMore() {
        callback.fragment.recycler_view.post(Runnable {
            callback.fragment.index++
            callback.fragment.loadMore(callback.fragment.index)
        })
    }
}
