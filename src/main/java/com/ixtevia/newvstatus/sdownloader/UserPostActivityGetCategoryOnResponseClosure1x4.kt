/*
 * Adapter load-more callback that defers through recycler_view.post, advances the owner's shared
 * page index by one and requests that page. For example, index 5 becomes 6, then loadMore(6) runs.
 */
package com.ixtevia.newvstatus.sdownloader

import androidx.recyclerview.widget.RecyclerView

import com.ixtevia.newvstatus.R
import com.ixtevia.newvstatus.sdownloader.adapter.UserPostRedirectAdapter

class UserPostActivityGetCategoryOnResponseClosure1x4 internal constructor(internal val callback: UserPostActivityGetCategoryClosure) : UserPostRedirectAdapter.OnLoadMoreListener {

    override fun onLoadMore() {
        callback.owner.findViewById<RecyclerView>(R.id.recycler_view).post {
            callback.owner.index = callback.owner.index + 1
            callback.owner.loadMore(callback.owner.index)
        }
    }

}
