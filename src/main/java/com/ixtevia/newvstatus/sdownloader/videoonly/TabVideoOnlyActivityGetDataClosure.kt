/*
 * Handles the result of a Retrofit call that fetches an encrypted page of videos and fills the
 * video-only tab of TabVideoOnlyActivity with it. A 200 response goes through bindVideos, which
 * decrypts the body, parses the JSON into VideoOnly.Video items and appends them to the activity's
 * getVideoData list. It then builds VideoOnlyAdapter, optionally wraps it in the native-ad grid
 * adapter, and attaches it to the RecyclerView. Every other outcome swaps the list for the no-data
 * panel with a retry message. All UI state is read from and written back to the shared
 * tabActivity, so this callback must run on the main thread.
 */
package com.ixtevia.newvstatus.sdownloader.videoonly

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ixtevia.newvstatus.R
import com.ixtevia.newvstatus.adapters.FBNativeAdAdapterGrid
import com.ixtevia.newvstatus.aes.Crypto
import com.ixtevia.newvstatus.sdownloader.model.VideoOnly
import com.ixtevia.newvstatus.utils.Utils

import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Holds no state of its own and delegates every view lookup, the data list, the adapters and the
 * page index to the activity passed in.
 */
class TabVideoOnlyActivityGetDataClosure(private val tabActivity: TabVideoOnlyActivity) :
    Callback<String> {

    /**
     * When the activity is still attached, each branch stops the swipe-refresh spinner and calls
     * enableView, so the screen is never left in a loading state whatever the status code.
     */
    override fun onResponse(callback: Call<String>, response: Response<String>) {
        // If the activity is gone, the response is dropped without touching any view.
        if (tabActivity.activity != null) {
            if (response.code() == 200) {
                // With status 200, the body is the encrypted payload that bindVideos expects.
                val s = response.body()!!
                val walrusError =
                    bindVideos(s)
                // A non-null result means decryption or parsing failed, and its message is shown
                // as the no-data text in place of the list.
                if (walrusError != null) {
                    tabActivity.findViewById<RecyclerView>(R.id.recycler_view_videoonly).visibility = View.GONE
                    tabActivity.findViewById<LinearLayoutCompat>(R.id.ll_nodata)!!.visibility = View.VISIBLE
                    tabActivity.findViewById<TextView>(R.id.nodata)!!.text = walrusError.message
                }
                tabActivity.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)!!.isRefreshing = false
                tabActivity.enableView()
            } else if (response.code() == 404) {
                tabActivity.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)!!.isRefreshing = false
                tabActivity.enableView()
                tabActivity.findViewById<RecyclerView>(R.id.recycler_view_videoonly).visibility = View.GONE
                tabActivity.findViewById<LinearLayoutCompat>(R.id.ll_nodata)!!.visibility = View.VISIBLE
                tabActivity.findViewById<TextView>(R.id.nodata)!!.text = tabActivity.getString(R.string.check_internet_try_later)

            } else {

                tabActivity.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)!!.isRefreshing = false
                tabActivity.enableView()
                // The error body is read and parsed as JSON, but both the success and catch paths
                // end with the same generic message.
                try {
                    val errorObj = response.errorBody()!!
                    val errorString = errorObj.string()
                    JSONObject(errorString)
                    tabActivity.findViewById<RecyclerView>(R.id.recycler_view_videoonly).visibility = View.GONE
                    tabActivity.findViewById<LinearLayoutCompat>(R.id.ll_nodata)!!.visibility = View.VISIBLE
                    tabActivity.findViewById<TextView>(R.id.nodata)!!.text = tabActivity.getString(R.string.check_internet_try_later)
                } catch (e: Exception) {
                    tabActivity.findViewById<RecyclerView>(R.id.recycler_view_videoonly).visibility = View.GONE
                    tabActivity.findViewById<LinearLayoutCompat>(R.id.ll_nodata)!!.visibility = View.VISIBLE
                    tabActivity.findViewById<TextView>(R.id.nodata)!!.text = tabActivity.getString(R.string.check_internet_try_later)
                }
            }
        }
    }

    /**
     * Returns null on success and also when the server reports no videos. It returns a
     * JSONException when decryption, a required key or a type conversion fails, and onResponse
     * turns that into the visible error text.
     */
    private fun bindVideos(s: String): JSONException? {
        try {
            var result: JSONObject? = null
            try {
                // Any failure from Crypto.Decrypt or from parsing its output is wrapped in a
                // JSONException, so the caller handles one error type.
                val decrypt = Crypto.Decrypt(s, tabActivity.activity as Context)
                result = JSONObject(decrypt)
            } catch (e: Exception) {
                // A failed decrypt is reported as a JSON error
                return JSONException(e.message)
            }
            // A false status hides the list and shows the no-data panel without setting its text,
            // so whatever text the panel already holds stays visible.
            if (!result!!.getBoolean("status")) {
                tabActivity.findViewById<RecyclerView>(R.id.recycler_view_videoonly).visibility = View.GONE
                tabActivity.findViewById<LinearLayoutCompat>(R.id.ll_nodata)!!.visibility = View.VISIBLE
                return null
            }
            // Every listed key is read with a strict getter, so a single missing or mistyped field
            // aborts the whole page through the outer catch.
            val videoArray = result.getJSONArray("videos")
            for (i in 0 until videoArray.length()) {

                val videoResult = videoArray.getJSONObject(i)
                val id = videoResult.getInt("id")
                val videoUrl = videoResult.getString("videoUrl")
                val thumbUrl = videoResult.getString("thumbUrl")
                val likes = videoResult.getInt("likes")
                val comments = videoResult.getInt("comments")
                val isComment = videoResult.getBoolean("isComment")
                val isLike = videoResult.getBoolean("isLike")
                val caption = videoResult.getString("caption").trim()
                val uploadedBy = videoResult.getInt("uploadedBy")
                val userName = videoResult.getString("userName")
                val userImage = videoResult.getString("userImage")
                val height = videoResult.getInt("height")
                val width = videoResult.getInt("width")
                val blurImage = videoResult.getString("blurImage")
                val video = VideoOnly.Video("video")
                video.caption = caption
                video.id = id
                video.videoUrl = videoUrl
                // The watermark URL falls back to videoUrl when the key is absent, empty or the
                // literal string "null". For example,
                // {"videoUrl":"a.mp4","videoUrlWaterMark":"null"} yields videoUrlWaterMark =
                // "a.mp4".
                if (videoResult.has("videoUrlWaterMark")) {
                    if (videoResult.getString("videoUrlWaterMark").isEmpty() || videoResult.getString("videoUrlWaterMark") == "null") {
                        video.videoUrlWaterMark = videoUrl
                    } else {
                        val videoUrlWatermark = videoResult.getString("videoUrlWaterMark")
                        video.videoUrlWaterMark = videoUrlWatermark
                    }
                } else {
                    video.videoUrlWaterMark = videoUrl
                }
                video.height = height
                video.width = width
                video.blurImage = blurImage
                video.thumbUrl = thumbUrl
                video.likes = likes
                video.comments = comments
                video.isLike = isLike
                video.isComment = isComment
                video.uploadedBy = uploadedBy
                video.userName = userName
                video.userImage = userImage
                // Items are appended to the activity's list, which is not cleared here, so each
                // call adds to whatever that list already holds.
                tabActivity.getVideoData.add(video)
            }
            // An empty list after appending shows the no-data panel and skips adapter setup
            // entirely.
            if (tabActivity.getVideoData.isEmpty()) {
                tabActivity.findViewById<RecyclerView>(R.id.recycler_view_videoonly).visibility = View.GONE
                tabActivity.findViewById<LinearLayoutCompat>(R.id.ll_nodata)!!.visibility = View.VISIBLE
                return null
            } else {
                tabActivity.findViewById<RecyclerView>(R.id.recycler_view_videoonly).visibility = View.VISIBLE
                tabActivity.findViewById<LinearLayoutCompat>(R.id.ll_nodata)!!.visibility = View.GONE
            }
            tabActivity.findViewById<RecyclerView>(R.id.recycler_view_videoonly).layoutManager = tabActivity.staggeredGridLayoutManager
            // Keeps up to 50 off-screen item views cached, and the next line removes item change
            // animations.
            tabActivity.findViewById<RecyclerView>(R.id.recycler_view_videoonly).setItemViewCacheSize(50)
            tabActivity.findViewById<RecyclerView>(R.id.recycler_view_videoonly).itemAnimator = null
            // A new adapter is created over the same shared list on each successful bind,
            // replacing any previous one held by the activity.
            tabActivity.videoAdapter = VideoOnlyAdapter(tabActivity.activity as Activity, tabActivity.getVideoData, tabActivity.tagId)

            // When fbnadId returns an id, the video adapter is wrapped in the native-ad grid
            // adapter, and that wrapper, not videoAdapter, becomes the RecyclerView's adapter.
            if (Utils(tabActivity.activity as Context).fbnadId() != null) {
                tabActivity.fbAdapter = FBNativeAdAdapterGrid.Builder.with(
                    Utils(
                        tabActivity.activity as Context
                    ).fbnadId(), tabActivity.videoAdapter!!
                )
                    .forceReloadAdOnBind(false)
                    .build()
                tabActivity.videoAdapter!!.setLoadMoreListener(object :
                    VideoOnlyAdapter.OnLoadMoreListener {
                    override fun onLoadMore() {
                        // The page increment and loadMore are posted to the RecyclerView's queue,
                        // so they run on a later main-thread pass instead of inside the adapter's
                        // callback.
                        tabActivity.findViewById<RecyclerView>(R.id.recycler_view_videoonly).post(Runnable {
                            tabActivity.index += 1
                            tabActivity.loadMore(tabActivity.index)

                        })
                    }
                })

                // The interstitial loads only when all four checks pass: the activity is not
                // finishing, getShowAdAtDownload is true, fbadId is non-null and checkLastTimeShow
                // allows it.
                tabActivity.videoAdapter!!.setKamaoListaner(object :
                    VideoOnlyAdapter.KamaoListaner {
                    override fun kmaijLo() {
                        if (!tabActivity.activity!!.isFinishing) {
                            if (Utils(tabActivity.activity as Context).getShowAdAtDownload()) {
                                if (Utils(tabActivity.activity as Context).fbadId() != null) {
                                    if (Utils(tabActivity.activity as Context).checkLastTimeShow()) {
                                        tabActivity.loadInterstitialFB()
                                    }
                                }
                            }
                        }
                    }
                })
                // notifyDataChanged is called on videoAdapter after the wrapper is attached, and
                // the early return skips the plain-adapter setup below.
                tabActivity.findViewById<RecyclerView>(R.id.recycler_view_videoonly).adapter = tabActivity.fbAdapter
                tabActivity.videoAdapter!!.notifyDataChanged()
                return null
            }
            // This path runs only without a native-ad id and repeats the same load-more and
            // kmaijLo wiring directly on videoAdapter.
            tabActivity.videoAdapter!!.setLoadMoreListener(object :
                VideoOnlyAdapter.OnLoadMoreListener {
                override fun onLoadMore() {
                    Log.e("LOAAAA", "FFFFFFFFFFFF")
                    tabActivity.findViewById<RecyclerView>(R.id.recycler_view_videoonly).post(Runnable {
                        tabActivity.index += 1
                        tabActivity.loadMore(tabActivity.index)

                    })
                }
            })

            tabActivity.videoAdapter!!.setKamaoListaner(object :
                VideoOnlyAdapter.KamaoListaner {
                override fun kmaijLo() {
                    if (!tabActivity.activity!!.isFinishing) {
                        if (Utils(tabActivity.activity as Context).getShowAdAtDownload()) {
                            if (Utils(tabActivity.activity as Context).fbadId() != null) {
                                if (Utils(tabActivity.activity as Context).checkLastTimeShow()) {
                                    tabActivity.loadInterstitialFB()
                                }
                            }
                        }
                    }
                }
            })
            // setHasFixedSize(true) is applied only on the plain-adapter path, not when the ad
            // wrapper is used.
            tabActivity.findViewById<RecyclerView>(R.id.recycler_view_videoonly).setHasFixedSize(true)
            tabActivity.findViewById<RecyclerView>(R.id.recycler_view_videoonly).adapter = tabActivity.videoAdapter
            tabActivity.videoAdapter!!.notifyDataChanged()

        } catch (e: JSONException) {
            // Parsing errors raised after decryption are returned rather than thrown, leaving any
            // views already changed in this call as they are.
            return e
        }
        return null
    }

    /**
     * A transport failure, such as no connection or a timeout, gets the same treatment as a 404:
     * the spinner stops, the view is re-enabled and the generic retry message is shown.
     */
    override fun onFailure(call: Call<String>, t: Throwable) {
        if (tabActivity.activity != null) {
            tabActivity.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)!!.isRefreshing = false
            tabActivity.enableView()
            tabActivity.findViewById<RecyclerView>(R.id.recycler_view_videoonly).visibility = View.GONE
            tabActivity.findViewById<LinearLayoutCompat>(R.id.ll_nodata)!!.visibility = View.VISIBLE
            tabActivity.findViewById<TextView>(R.id.nodata)!!.text = tabActivity.getString(R.string.check_internet_try_later)

        }
    }
}
