/*
 * Handles the Retrofit reply for one page of tagged videos for a TabVideoOnlyFaragment, reading
 * and writing that fragment's fields and views directly. A 200 body is passed through
 * Crypto.Decrypt and parsed as JSON. Each entry of its "videos" array becomes a VideoOnly.Video
 * appended to the fragment's getVideoData list. A new VideoOnlyAdapter is then installed over that
 * list, wrapped in an FBNativeAdAdapterGrid when Utils reports an ad id, and load-more is wired to
 * fragment.loadMore with the next index. Failure paths hide the recycler view and show the
 * ll_nodata panel, and the response and failure branches stop the swipe_refresh_layout spinner and
 * call fragment.enableView.
 */
package com.ixtevia.newvstatus.sdownloader.videoonly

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
 * Holds the fragment for the whole life of the pending call, so each callback first checks that
 * the fragment still has an activity before touching views.
 */
class TabVideoOnlyFaragmentGetDataClosure(private val fragment: TabVideoOnlyFaragment) : Callback<String> {
    override fun onResponse(callback: Call<String>, response: Response<String>) {
        // Nothing is touched once the fragment has lost its activity, since every branch below
        // goes through requireView, which throws when the fragment has no view.
        if (fragment.activity != null) {
            // Only 200 counts as success; 404 and every other code take the branches further down.
            if (response.code() == 200) {
                val encryptedData = response.body()!!.toString()
                try {
                    // Any failure from decryption or JSON construction is rethrown as
                    // JSONException, so the single catch below can put its message in the nodata
                    // text.
                    val mainObject = try {
                        JSONObject(Crypto.Decrypt(encryptedData, fragment.activity))
                    } catch (e: Exception) {
                        throw JSONException(e.message)
                    }
                    // A false status is handled like an empty result: the no-data panel is shown,
                    // but its text is left as it already was.
                    if (mainObject.getBoolean("status")) {
                        val videosArray = mainObject.getJSONArray("videos")
                        // Every listed field is required. A missing key or a wrong type makes
                        // getInt or getString throw JSONException, which jumps to the catch, and
                        // videos already added from earlier entries stay in getVideoData.
                        for (i in 0 until videosArray.length()) {
                            val obj = videosArray.getJSONObject(i)
                            val id = obj.getInt("id")
                            val videoUrl = obj.getString("videoUrl")
                            val thumbUrl = obj.getString("thumbUrl")
                            val likes = obj.getInt("likes")
                            val comments = obj.getInt("comments")
                            val isComment = obj.getBoolean("isComment")
                            val isLike = obj.getBoolean("isLike")
                            val caption = obj.getString("caption").trim()
                            val uploadedBy = obj.getInt("uploadedBy")
                            val userName = obj.getString("userName")
                            val userImage = obj.getString("userImage")
                            val height = obj.getInt("height")
                            val width = obj.getInt("width")
                            val blurImageString = obj.getString("blurImage")
                            val video = VideoOnly.Video("video")
                            video.caption = caption
                            video.id = id
                            video.videoUrl = videoUrl
                            // Fall back to the plain video URL when no usable watermark URL is given
                            if (obj.has("videoUrlWaterMark")) {
                                val waterMarkString = obj.getString("videoUrlWaterMark")
                                // org.json's getString returns the text "null" for a JSON null, so
                                // that string is treated like an empty value. For example,
                                // "videoUrlWaterMark": null falls back to videoUrl.
                                if (waterMarkString != null && waterMarkString.isNotEmpty() && waterMarkString != "null") {
                                    video.videoUrlWaterMark = waterMarkString
                                } else {
                                    video.videoUrlWaterMark = videoUrl
                                }
                            } else {
                                video.videoUrlWaterMark = videoUrl
                            }
                            video.height = height
                            video.width = width
                            video.blurImage = blurImageString
                            video.thumbUrl = thumbUrl
                            video.likes = likes
                            video.comments = comments
                            video.setLike(isLike)
                            video.setComment(isComment)
                            video.uploadedBy = uploadedBy
                            video.userName = userName
                            video.userImage = userImage
                            // getVideoData is not cleared here, so pages fetched through loadMore
                            // accumulate in the same list that the adapter shows.
                            fragment.getVideoData.add(video)
                        }
                        // The emptiness check covers the whole accumulated list. A later page with
                        // no videos still takes the else branch and keeps the earlier videos on
                        // screen.
                        if (fragment.getVideoData.isEmpty()) {
                            fragment.requireView().findViewById<RecyclerView>(R.id.recycler_view_videoonly)
                                .visibility = View.GONE
                            requireNotNull(
                                fragment.requireView().findViewById<LinearLayoutCompat>(R.id.ll_nodata)
                            ).visibility = View.VISIBLE
                        } else {
                            fragment.requireView().findViewById<RecyclerView>(R.id.recycler_view_videoonly)
                                .visibility = View.VISIBLE
                            requireNotNull(fragment.requireView().findViewById<View>(R.id.ll_nodata)).visibility =
                                View.GONE
                            // The fragment's shared staggered grid manager is attached again each
                            // time a page arrives.
                            fragment.requireView().findViewById<RecyclerView>(R.id.recycler_view_videoonly)
                                .layoutManager = fragment.staggeredGridLayoutManager
                            // Keeps up to 50 off-screen item views cached, so scrolling back to
                            // them does not rebind them.
                            fragment.requireView()
                                .findViewById<RecyclerView>(R.id.recycler_view_videoonly)
                                .setItemViewCacheSize(50)
                            // Removing the item animator turns off insert, remove and change
                            // animations for this list.
                            fragment.requireView()
                                .findViewById<RecyclerView>(R.id.recycler_view_videoonly)
                                .itemAnimator = null
                            // A new adapter is built over the same list object on every successful
                            // page, replacing whatever fragment.videoAdapter held before.
                            fragment.videoAdapter = VideoOnlyAdapter(
                                fragment.activity!!,
                                fragment.getVideoData,
                                fragment.tagId
                            )
                            // The ad-wrapping adapter is used only when Utils gives a non-null
                            // fbnadId. Even then, the listeners are set on videoAdapter, and the
                            // recycler view receives fbAdapter, which wraps it.
                            if (Utils(fragment.activity!!).fbnadId() != null) {
                                fragment.fbAdapter =
                                    FBNativeAdAdapterGrid.Builder.with(
                                        Utils(fragment.activity!!).fbnadId(),
                                        fragment.videoAdapter
                                    ).forceReloadAdOnBind(false)
                                        .build()
                                fragment.videoAdapter!!.setLoadMoreListener(object :
                                    VideoOnlyAdapter.OnLoadMoreListener {
                                    override fun onLoadMore() {
                                        // Posting puts the page request on the view's message
                                        // queue, so it runs after onLoadMore has returned rather
                                        // than inside the adapter's callback.
                                        fragment.requireView()
                                            .findViewById<RecyclerView>(R.id.recycler_view_videoonly)
                                            .post(object : Runnable {
                                                override fun run() {
                                                    // index is incremented before the request. For
                                                    // example, index 2 becomes 3 and loadMore(3) is
                                                    // requested.
                                                    fragment.index = fragment.index + 1
                                                    fragment.loadMore(fragment.index)
                                                }
                                            })
                                    }
                                })
                                // Registers a KamaoListaner whose kmaijLo does nothing.
                                fragment.videoAdapter!!.setKamaoListaner(object :
                                    VideoOnlyAdapter.KamaoListaner {
                                    override fun kmaijLo() {
                                    }
                                })
                                // The recycler view gets the wrapper rather than videoAdapter
                                // itself. notifyDataChanged is then called on the inner adapter.
                                fragment.requireView()
                                    .findViewById<RecyclerView>(R.id.recycler_view_videoonly)
                                    .adapter = fragment.fbAdapter
                                fragment.videoAdapter!!.notifyDataChanged()
                            } else {
                                // Same load-more wiring as the ad branch, but here the plain
                                // adapter is attached directly.
                                fragment.videoAdapter!!.setLoadMoreListener(object :
                                    VideoOnlyAdapter.OnLoadMoreListener {
                                    override fun onLoadMore() {
                                        Log.e("LOAAAA", "FFFFFFFFFFFF")
                                        fragment.requireView()
                                            .findViewById<RecyclerView>(R.id.recycler_view_videoonly)
                                            .post(object : Runnable {
                                                override fun run() {
                                                    fragment.index = fragment.index + 1
                                                    fragment.loadMore(fragment.index)
                                                }
                                            })
                                    }
                                })

                                fragment.videoAdapter!!.setKamaoListaner(object :
                                    VideoOnlyAdapter.KamaoListaner {
                                    override fun kmaijLo() {
                                    }
                                })
                                // Set only in this branch. It tells RecyclerView that adapter
                                // content changes do not change the RecyclerView's own size.
                                fragment.requireView()
                                    .findViewById<RecyclerView>(R.id.recycler_view_videoonly)
                                    .setHasFixedSize(true)
                                fragment.requireView()
                                    .findViewById<RecyclerView>(R.id.recycler_view_videoonly)
                                    .adapter = fragment.videoAdapter
                                fragment.videoAdapter!!.notifyDataChanged()
                            }
                        }
                    } else {
                        fragment.requireView().findViewById<RecyclerView>(R.id.recycler_view_videoonly)
                            .visibility = View.GONE
                        requireNotNull(
                            fragment.requireView().findViewById<View>(R.id.ll_nodata)
                        ).visibility = View.VISIBLE
                    }
                } catch (e: JSONException) {
                    // The JSONException's message is shown in the nodata text, including a message
                    // wrapped from a decryption failure or one naming a missing field.
                    fragment.requireView().findViewById<RecyclerView>(R.id.recycler_view_videoonly)
                        .visibility = View.GONE
                    requireNotNull(
                        fragment.requireView().findViewById<View>(R.id.ll_nodata)
                    ).visibility = View.VISIBLE
                    (fragment.requireView().findViewById<View>(R.id.nodata) as TextView).text =
                        e.message
                }
                // Runs after both the success path and the caught JSON error, so every 200
                // response stops the spinner and calls enableView whether or not parsing
                // succeeded.
                fragment.requireView()
                    .findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)
                    .isRefreshing = false
                fragment.enableView()
            } else if (response.code() == 404) {
                // A 404 gets the same connectivity message as other failures. Here the spinner is
                // stopped before the views are switched.
                fragment.requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)
                    .isRefreshing = false
                fragment.enableView()
                fragment.requireView().findViewById<RecyclerView>(R.id.recycler_view_videoonly)
                    .visibility = View.GONE
                requireNotNull(
                    fragment.requireView().findViewById<View>(R.id.ll_nodata)
                ).visibility = View.VISIBLE
                (fragment.requireView().findViewById<View>(R.id.nodata) as TextView).text =
                    fragment.getString(R.string.check_internet_try_later)
            } else {
                fragment.requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)
                    .isRefreshing = false
                fragment.enableView()
                try {
                    // The parsed object is not kept. Whether the error body parses, fails as JSON,
                    // or fails otherwise (including a null errorBody), the same
                    // check_internet_try_later text is shown.
                    JSONObject(response.errorBody()!!.string())
                    fragment.requireView().findViewById<RecyclerView>(R.id.recycler_view_videoonly)
                        .visibility = View.GONE
                    requireNotNull(
                        fragment.requireView().findViewById<View>(R.id.ll_nodata)
                    ).visibility = View.VISIBLE
                    (fragment.requireView().findViewById<View>(R.id.nodata) as TextView).text =
                        fragment.getString(R.string.check_internet_try_later)
                } catch (e: JSONException) {
                    fragment.requireView().findViewById<RecyclerView>(R.id.recycler_view_videoonly)
                        .visibility = View.GONE
                    requireNotNull(
                        fragment.requireView().findViewById<View>(R.id.ll_nodata)
                    ).visibility = View.VISIBLE
                    (fragment.requireView().findViewById<View>(R.id.nodata) as TextView).text =
                        fragment.getString(R.string.check_internet_try_later)
                } catch (e: Exception) {
                    fragment.requireView().findViewById<RecyclerView>(R.id.recycler_view_videoonly)
                        .visibility = View.GONE
                    requireNotNull(
                        fragment.requireView().findViewById<View>(R.id.ll_nodata)
                    ).visibility = View.VISIBLE
                    (fragment.requireView().findViewById<View>(R.id.nodata) as TextView).text =
                        fragment.getString(R.string.check_internet_try_later)
                }
            }
        }
    }

    /**
     * Retrofit calls this when no usable HTTP response was produced, such as a network error. It
     * shows the same connectivity message as the 404 branch.
     */
    override fun onFailure(call: Call<String>, t: Throwable) {
        if (fragment.activity != null) {
            fragment.requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)
                .isRefreshing = false
            fragment.enableView()
            fragment.requireView().findViewById<RecyclerView>(R.id.recycler_view_videoonly)
                .visibility = View.GONE
            requireNotNull(fragment.requireView().findViewById<View>(R.id.ll_nodata)).visibility =
                View.VISIBLE
            (fragment.requireView().findViewById<View>(R.id.nodata) as TextView).text =
                fragment.getString(R.string.check_internet_try_later)
        }
    }

}
