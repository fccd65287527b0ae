/*
 * Acts on the adapter's load-more event by having the activity load the following index.
 */
package com.ixtevia.newvstatus.sdownloader

import androidx.recyclerview.widget.RecyclerView
import com.ixtevia.newvstatus.R
import com.ixtevia.newvstatus.sdownloader.adapter.MyUploadRedirectAdapter

class MyUploadActivityGetCategoryOnResponseClosure1x8(private val callback: MyUploadActivityGetCategoryClosure) : MyUploadRedirectAdapter.OnLoadMoreListener {

    override fun onLoadMore() {
        // The posted block runs on the UI thread after onLoadMore has finished.
        callback.activity.findViewById<RecyclerView>(R.id.recycler_view).post {
            // Because the increment runs first, index 1 becomes 2 and loadMore(2) follows.
            callback.activity.index++
            callback.activity.loadMore(callback.activity.index)
        }
    }
}
