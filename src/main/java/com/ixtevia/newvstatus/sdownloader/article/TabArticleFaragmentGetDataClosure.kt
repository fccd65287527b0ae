/*
 * Retrofit callback that turns the article tab's string response into list rows and view state on
 * the owning fragment. On HTTP 200 the body is passed through Crypto.Decrypt and parsed as JSON,
 * and each entry of "articals" is appended to the fragment's getArticleList. Then either the
 * no-data layout is shown, or a new ArticleAdapter is built, optionally wrapped in
 * FBNativeAdAdapter, and attached to the recycler. The callback reads and writes fragment state
 * directly: getArticleList, index, articleAdapter, fbAdapter, layoutManager and categoryID. Each
 * handled outcome, including onFailure, stops the swipe-refresh spinner and calls enableView.
 */
package com.ixtevia.newvstatus.sdownloader.article

import android.content.Context
import android.util.Log
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ixtevia.newvstatus.R
import com.ixtevia.newvstatus.adapters.FBNativeAdAdapter
import com.ixtevia.newvstatus.aes.Crypto
import com.ixtevia.newvstatus.sdownloader.model.ArticleModeL
import com.ixtevia.newvstatus.utils.Utils

import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Keeps only the fragment reference and looks every view up through requireView on each use, so
 * all UI work depends on the fragment's current view.
 */
class TabArticleFaragmentGetDataClosure (private val faragment: TabArticleFaragment)  : Callback<String> {
    override fun onResponse(callback: Call<String>, response: Response<String>) {
        // Responses that arrive after the activity is gone or the view is destroyed are dropped,
        // because requireView would throw IllegalStateException without a view.
        if (faragment.activity!=null && faragment.view!=null)
        {
            when {
                response.code() == 200 -> {
                    val responseData = response.body()!!
                    try {
                        var jsonObject: JSONObject? = null

                        // Any failure in decryption or JSON parsing is rethrown as JSONException
                        // with the same message, so the outer catch handles it and shows that
                        // message in the nodata text.
                        try {
                            val decrypted = Crypto.Decrypt(responseData, faragment.activity as Context?)
                            jsonObject = JSONObject(decrypted)

                        } catch (e: Exception) {
                            // Handled by the outer catch
                            throw JSONException(e.message)
                        }

                        // getBoolean throws JSONException if "status" is missing or not a boolean,
                        // which also routes to the outer catch.
                        val response1 = jsonObject!!.getBoolean("status")


                        if (response1) {
                            val jsonArray = jsonObject.getJSONArray("articals")
                            val count = jsonArray.length()
                            // A missing or mistyped key in any entry throws JSONException and
                            // stops the loop; rows added before that entry stay in getArticleList
                            // even though the no-data layout is then shown.
                            for (i in 0 until count) {
                                val obj = jsonArray.getJSONObject(i)
                                val articalId = obj.getInt("articalId")
                                val title = obj.getString("title").trim()
                                val coverData = obj.getString("coverData").trim()
                                val isCoverImage = obj.getBoolean("isCoverImage")
                                val coverThumb = obj.getString("coverThumb").trim()


                                // Each row is built with the string "article" passed to the
                                // constructor, then filled from the five parsed fields.
                                val contentDetail = ArticleModeL.Artical("article")
                                contentDetail.articalId = articalId
                                contentDetail.title = title
                                contentDetail.coverData = coverData
                                contentDetail.isCoverImage = isCoverImage
                                contentDetail.coverThumb = coverThumb

                               // Rows are appended and nothing here clears the list, so rows from
                               // successive responses accumulate in the same list the adapter
                               // receives.
                               faragment.getArticleList.add(contentDetail)
                            }

                            // Emptiness is tested on the whole accumulated list, not on this page:
                            // a later page with 0 entries after 10 earlier rows still takes the
                            // else branch and rebuilds the adapter.
                            if (faragment.getArticleList.isEmpty()) {
                                ///// show nodata
                                faragment.requireView().findViewById<RecyclerView>(R.id.recycler_view_articles).visibility = View.GONE
                                faragment.requireView().findViewById<LinearLayoutCompat>(R.id.ll_nodata).visibility = View.VISIBLE
                            } else {
                                faragment.requireView().findViewById<RecyclerView>(R.id.recycler_view_articles).visibility = View.VISIBLE
                                faragment.requireView().findViewById<LinearLayoutCompat>(R.id.ll_nodata).visibility = View.GONE

                                // The fragment's own layoutManager is reused, items are cached up
                                // to 50 off-screen views, and a null itemAnimator turns off change
                                // animations.
                                faragment.requireView().findViewById<RecyclerView>(R.id.recycler_view_articles).layoutManager = faragment.layoutManager
                                faragment.requireView().findViewById<RecyclerView>(R.id.recycler_view_articles).setItemViewCacheSize(50)
                                faragment.requireView().findViewById<RecyclerView>(R.id.recycler_view_articles).itemAnimator = null
                                // A fresh adapter is created on every non-empty result, over the
                                // shared list and the fragment's categoryID.
                                faragment.articleAdapter = ArticleAdapter(
                                        faragment.activity!!,
                                        faragment.getArticleList,
                                        faragment.categoryID
                                )

                                ///// add fb native ads
                                if (Utils(faragment.activity!!).fbnadId() != null) {
                                    // When fbnadId returns an id, the article adapter is wrapped
                                    // for native ads with forceReloadAdOnBind(false); the recycler
                                    // gets the wrapper, while listeners and notifications still go
                                    // to the inner adapter.
                                    faragment.fbAdapter =   FBNativeAdAdapter.Builder.with(
                                            Utils(
                                                    faragment.activity!!).fbnadId(),
                                            faragment.articleAdapter!!)
                                            .forceReloadAdOnBind(false)
                                            .build()




                                     // The load-more work is posted to the recycler's queue, so
                                     // index is raised and loadMore runs after the current
                                     // callback returns; for example index 1 becomes 2 and
                                     // loadMore(2) is called.
                                     faragment.articleAdapter!!.setLoadMoreListener(object : ArticleAdapter.OnLoadMoreListener {
                                         override fun onLoadMore() {
                                             faragment.requireView().findViewById<RecyclerView>(R.id.recycler_view_articles).post {
                                                 faragment.index =  faragment. index + 1
                                                 faragment. loadMore(faragment.index)
                                             }
                                         }
                                     })


                                    // An interstitial is loaded only if the activity is not
                                    // finishing, getShowAdAtDownload is true, fbadId is non-null
                                    // and checkLastTimeShow passes, checked in that order. fbadId
                                    // here is separate from the fbnadId that decides native-ad
                                    // wrapping.
                                    faragment.articleAdapter!!.setKamaoListaner(object : ArticleAdapter.KamaoListaner {
                                        override fun kmaijLo() {
                                            if (!faragment.activity!!.isFinishing()) {
                                                if (Utils(faragment.activity as Context?).getShowAdAtDownload()) {
                                                    if (Utils(faragment.activity!!).fbadId() != null) {
                                                        if (Utils(faragment.activity as Context?).checkLastTimeShow()) {
                                                            faragment.loadInterstitialFB()
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    })


                                    // The wrapper, not articleAdapter, becomes the recycler's
                                    // adapter in this branch.
                                    faragment.requireView().findViewById<RecyclerView>(R.id.recycler_view_articles).adapter =  faragment.fbAdapter

                                     // The change is signalled on the inner adapter.
                                     faragment.articleAdapter!!.notifyDataChanged()
                                } else {

                                     // Without a native-ad id the same two listeners are set, and
                                     // the plain article adapter is attached directly.
                                     faragment.articleAdapter!!.setLoadMoreListener(object : ArticleAdapter.OnLoadMoreListener {
                                         override fun onLoadMore() {
                                             Log.e("LOAAAA","FFFFFFFFFFFF")
                                             faragment.requireView().findViewById<RecyclerView>(R.id.recycler_view_articles).post {
                                                 faragment.index =  faragment.index + 1
                                                 faragment. loadMore(faragment.index)
                                             }
                                         }
                                     })

                                     faragment.articleAdapter!!.setKamaoListaner(object : ArticleAdapter.KamaoListaner {
                                         override fun kmaijLo() {
                                             if (!faragment.activity!!.isFinishing()) {
                                                 if (Utils(faragment.activity as Context?).getShowAdAtDownload()) {
                                                     if (Utils(faragment.activity!!).fbadId() != null) {
                                                         if (Utils(faragment.activity as Context?).checkLastTimeShow()) {
                                                             faragment.loadInterstitialFB()
                                                         }
                                                     }
                                                 }
                                             }
                                         }
                                     })

                                    // setHasFixedSize(true) is applied only in this branch.
                                    faragment.requireView().findViewById<RecyclerView>(R.id.recycler_view_articles).setHasFixedSize(true)
                                    faragment.requireView().findViewById<RecyclerView>(R.id.recycler_view_articles).adapter = faragment.articleAdapter
                                     faragment.articleAdapter!!.notifyDataChanged()

                                }


                            }


                        } else {
                            ///// show nodata
                            faragment.requireView().findViewById<RecyclerView>(R.id.recycler_view_articles).visibility = View.GONE
                            // A false status shows the no-data layout but leaves the nodata text
                            // unchanged.
                            faragment.requireView().findViewById<LinearLayoutCompat>(R.id.ll_nodata).visibility = View.VISIBLE
                        }
                    } catch (e: JSONException) {
                        faragment.requireView().findViewById<RecyclerView>(R.id.recycler_view_articles).visibility = View.GONE
                        faragment.requireView().findViewById<LinearLayoutCompat>(R.id.ll_nodata).visibility = View.VISIBLE
                        // Only the parse-failure path puts the exception message into the nodata
                        // text.
                        faragment.requireView().findViewById<TextView>(R.id.nodata).text = e.message
                    }


                    // These two steps run after every 200 outcome, whether parsing succeeded,
                    // status was false or a JSONException was caught.
                    faragment.requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing = false
                    faragment. enableView()

                }

                // A 404 shows the no-data layout with the check_internet_try_later string.
                response.code() == 404 -> {
                    faragment.requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing = false
                    faragment. enableView()

                    faragment.requireView().findViewById<RecyclerView>(R.id.recycler_view_articles).visibility = View.GONE
                    faragment.requireView().findViewById<LinearLayoutCompat>(R.id.ll_nodata).visibility = View.VISIBLE
                    faragment.requireView().findViewById<TextView>(R.id.nodata).text = faragment.getString(R.string.check_internet_try_later)
                }
                else -> {
                    faragment.requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing = false
                    faragment. enableView()
                    // Every outcome of this try, whether success, JSONException or another
                    // exception such as a null error body, shows the same no-data layout and
                    // message, so the error body's content does not change what the user sees.
                    try {
                        JSONObject(response.errorBody()!!.string())
                        faragment.requireView().findViewById<RecyclerView>(R.id.recycler_view_articles).visibility = View.GONE
                        faragment.requireView().findViewById<LinearLayoutCompat>(R.id.ll_nodata).visibility = View.VISIBLE
                        faragment.requireView().findViewById<TextView>(R.id.nodata).text = faragment.getString(R.string.check_internet_try_later)
                    } catch (e: JSONException) {
                        faragment.requireView().findViewById<RecyclerView>(R.id.recycler_view_articles).visibility = View.GONE
                        faragment.requireView().findViewById<LinearLayoutCompat>(R.id.ll_nodata).visibility = View.VISIBLE
                        faragment.requireView().findViewById<TextView>(R.id.nodata).text = faragment.getString(R.string.check_internet_try_later)
                    } catch (e: Exception) {
                        faragment.requireView().findViewById<RecyclerView>(R.id.recycler_view_articles).visibility = View.GONE
                        faragment.requireView().findViewById<LinearLayoutCompat>(R.id.ll_nodata).visibility = View.VISIBLE
                        faragment.requireView().findViewById<TextView>(R.id.nodata).text = faragment.getString(R.string.check_internet_try_later)
                    }

                }
            }

        }

    }

    /**
     * Called for network or conversion failures. Only the activity is checked before this block,
     * and the block needs the fragment view to exist because requireView throws otherwise.
     */
    override fun onFailure(call: Call<String>, t: Throwable) {
        if (faragment.activity!=null)
        {
            // The spinner is stopped and the view re-enabled before the check_internet_try_later
            // message is shown, matching the 404 path.
            faragment.requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing = false
            faragment. enableView()
            faragment.requireView().findViewById<RecyclerView>(R.id.recycler_view_articles).visibility = View.GONE
            faragment.requireView().findViewById<LinearLayoutCompat>(R.id.ll_nodata).visibility = View.VISIBLE
            faragment.requireView().findViewById<TextView>(R.id.nodata).text = faragment.getString(R.string.check_internet_try_later)
        }

    }

}
