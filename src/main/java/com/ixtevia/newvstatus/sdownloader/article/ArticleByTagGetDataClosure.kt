/*
 * Retrofit callback that turns an encrypted article-list response into the screen's article list,
 * or into a "no data" state. onResponse decrypts the body, parses the "articals" array into
 * Artical objects and appends them to the screen's shared getArticleList. It then builds a new
 * ArticleAdapter and installs it either directly or wrapped in an FBNativeAdAdapter, depending on
 * whether fbnadId() is null. Both branches register a load-more listener that advances the
 * screen's index and calls loadMore, and an interstitial listener. Every handled outcome,
 * including onFailure, stops the swipe-refresh spinner and calls enableView.
 */
package com.ixtevia.newvstatus.sdownloader.article

import android.app.Activity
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

import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Keeps no state of its own: every view lookup, list, adapter and page index it touches lives on
 * articleByTag.
 */
class ArticleByTagGetDataClosure(private val articleByTag: ArticleByTag) : Callback<String> {

    override fun onResponse(callback: Call<String>, response: Response<String>) {
        // A null activity means the screen is gone, so the reply is dropped without touching any
        // view.
        if (articleByTag.activity != null) {
            if (response.code() == 200) {
                // The !! throws if the body is null, and that NullPointerException is not caught
                // by the JSONException handler below.
                val returnTemp = response.body()!!.toString()
                var jsonObjectReturn: JSONObject? = null

                try {
                    // The response body is encrypted; a failed decryption leaves the object null
                    try {
                        // Crypto.Decrypt gets the activity along with the body; any failure here,
                        // including invalid JSON after decryption, is swallowed.
                        val message = Crypto.Decrypt(returnTemp, articleByTag.activity!!)
                        jsonObjectReturn = JSONObject(message)
                    } catch (ignored: Exception) {
                    }

                    // A null object from a failed decryption counts as status false and leads to
                    // the no-data branch, keeping whatever text nodata already shows.
                    val success = jsonObjectReturn?.getBoolean("status") ?: false
                    if (success) {
                        // A missing "articals" key or a missing field in any item throws
                        // JSONException, and the handler below shows its message in the nodata
                        // text.
                        val jsonArray = jsonObjectReturn!!.getJSONArray("articals")
                        val length = jsonArray.length()
                        for (i in 0 until length) {
                            val catData = jsonArray.getJSONObject(i)
                            val articalId = catData.getInt("articalId")
                            val title = catData.getString("title").trim()
                            val coverData = catData.getString("coverData").trim()
                            val isCoverImage = catData.getBoolean("isCoverImage")
                            val coverThumb = catData.getString("coverThumb").trim()

                            val obj = ArticleModeL.Artical("article")
                            obj.articalId = articalId
                            obj.title = title
                            obj.coverData = coverData
                            obj.isCoverImage = isCoverImage
                            obj.coverThumb = coverThumb
                            // Items are appended, never cleared here, so earlier pages stay in the
                            // list; if page 1 added 10 items and page 2 adds 0, the list still
                            // holds 10 and the non-empty branch runs.
                            articleByTag.getArticleList.add(obj)
                        }
                        // Empty means no article has ever been added, not just none in this
                        // response.
                        if (articleByTag.getArticleList.isEmpty()) {
                            articleByTag.findViewById<RecyclerView>(R.id.recycler_view_articles).visibility = View.GONE
                            articleByTag.findViewById<LinearLayoutCompat>(R.id.ll_nodata).visibility = View.VISIBLE
                        } else {
                            articleByTag.findViewById<RecyclerView>(R.id.recycler_view_articles).visibility = View.VISIBLE
                            articleByTag.findViewById<LinearLayoutCompat>(R.id.ll_nodata).visibility = View.GONE

                            articleByTag.findViewById<RecyclerView>(R.id.recycler_view_articles).layoutManager = articleByTag.layoutManager
                            // Keeps up to 50 offscreen item views bound, so scrolling back does
                            // not rebind them.
                            articleByTag.findViewById<RecyclerView>(R.id.recycler_view_articles).setItemViewCacheSize(50)
                            articleByTag.findViewById<RecyclerView>(R.id.recycler_view_articles).itemAnimator = null
                            // A fresh adapter is created on every successful response and replaces
                            // the one stored on the screen.
                            articleByTag.articleAdapter = ArticleAdapter(articleByTag.activity as Activity, articleByTag.getArticleList)

                            // With no native ad id the plain adapter is installed; otherwise it is
                            // wrapped so native ads are inserted among the articles.
                            if (com.ixtevia.newvstatus.utils.Utils(articleByTag.activity!!).fbnadId() == null) {
                                articleByTag.articleAdapter?.setLoadMoreListener(object : ArticleAdapter.OnLoadMoreListener {
                                    override fun onLoadMore() {
                                        Log.e("LOAAAA", "FFFFFFFFFFFF")
                                        // Posting runs the index increment and loadMore on a later
                                        // pass of the view's message queue instead of inside the
                                        // adapter's callback.
                                        articleByTag.findViewById<RecyclerView>(R.id.recycler_view_articles).post(Runnable {
                                            // The index is advanced before loadMore, so the
                                            // request for page n+1 uses the new value.
                                            articleByTag.index++
                                            articleByTag.loadMore(articleByTag.index)
                                        })
                                    }
                                })

                                articleByTag.articleAdapter?.setKamaoListaner(object : ArticleAdapter.KamaoListaner {
                                    override fun kmaijLo() {

                                        // The interstitial loads only when all four checks pass:
                                        // the activity is not finishing, showAdAtDownload is true,
                                        // fbadId() is non-null and checkLastTimeShow() returns
                                        // true.
                                        if (!articleByTag.activity!!.isFinishing) {
                                            if (com.ixtevia.newvstatus.utils.Utils(articleByTag.activity).showAdAtDownload) {
                                                if (com.ixtevia.newvstatus.utils.Utils(articleByTag.activity!!).fbadId() != null)
                                                    if (com.ixtevia.newvstatus.utils.Utils(articleByTag.activity).checkLastTimeShow())
                                                        articleByTag.loadInterstitialFB()
                                            }
                                        }
                                    }
                                })
                                // Fixed size is set only in the plain-adapter branch, not when the
                                // ad wrapper is installed.
                                articleByTag.findViewById<RecyclerView>(R.id.recycler_view_articles).setHasFixedSize(true)
                                articleByTag.findViewById<RecyclerView>(R.id.recycler_view_articles).adapter = articleByTag.articleAdapter
                                articleByTag.articleAdapter?.notifyDataChanged()
                            } else {

                                // The wrapper is built around the article adapter;
                                // forceReloadAdOnBind(false) means a rebind does not request a new
                                // ad.
                                articleByTag.fbAdapter = FBNativeAdAdapter.Builder.with(com.ixtevia.newvstatus.utils.Utils(articleByTag.activity!!).fbnadId(), articleByTag.articleAdapter as RecyclerView.Adapter<*>?)
                                        .forceReloadAdOnBind(false)
                                        .build()

                                // Same load-more behaviour as the plain branch, minus the log
                                // line.
                                articleByTag.articleAdapter?.setLoadMoreListener(object : ArticleAdapter.OnLoadMoreListener {
                                    override fun onLoadMore() {
                                        articleByTag.findViewById<RecyclerView>(R.id.recycler_view_articles).post(Runnable {
                                            articleByTag.index++
                                            articleByTag.loadMore(articleByTag.index)
                                        })
                                    }
                                })

                                articleByTag.articleAdapter?.setKamaoListaner(object : ArticleAdapter.KamaoListaner {
                                    override fun kmaijLo() {

                                        if (!articleByTag.activity!!.isFinishing) {
                                            if (com.ixtevia.newvstatus.utils.Utils(articleByTag.activity).showAdAtDownload) {
                                                if (com.ixtevia.newvstatus.utils.Utils(articleByTag.activity!!).fbadId() != null)
                                                    if (com.ixtevia.newvstatus.utils.Utils(articleByTag.activity).checkLastTimeShow())
                                                        articleByTag.loadInterstitialFB()
                                            }
                                        }
                                    }
                                })

                                // The RecyclerView gets the wrapper while change notification goes
                                // to the inner article adapter, which the wrapper observes.
                                articleByTag.findViewById<RecyclerView>(R.id.recycler_view_articles).adapter = articleByTag.fbAdapter
                                articleByTag.articleAdapter?.notifyDataChanged()
                            }
                        }
                    } else {
                        // Reached when status is false or decryption failed.
                        articleByTag.findViewById<RecyclerView>(R.id.recycler_view_articles).visibility = View.GONE
                        articleByTag.findViewById<LinearLayoutCompat>(R.id.ll_nodata).visibility = View.VISIBLE
                    }
                } catch (e: JSONException) {
                    articleByTag.findViewById<RecyclerView>(R.id.recycler_view_articles).visibility = View.GONE
                    articleByTag.findViewById<LinearLayoutCompat>(R.id.ll_nodata).visibility = View.VISIBLE
                    // The raw JSONException message is shown to the user instead of a string
                    // resource.
                    articleByTag.findViewById<TextView>(R.id.nodata).text = e.message
                }
                //close progress
                articleByTag.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing = false
                // Runs after success and after a JSONException; any other exception thrown above
                // skips the spinner stop and enableView.
                articleByTag.enableView()
            } else if (response.code() == 404) {
                // For 404 the spinner stops and the view is re-enabled before the error state is
                // shown, the reverse of the 200 path.
                articleByTag.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing = false
                articleByTag.enableView()
                articleByTag.findViewById<RecyclerView>(R.id.recycler_view_articles).visibility = View.GONE
                articleByTag.findViewById<LinearLayoutCompat>(R.id.ll_nodata).visibility = View.VISIBLE
                articleByTag.findViewById<TextView>(R.id.nodata).text = articleByTag.getString(R.string.check_internet_try_later)
            } else {
                articleByTag.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing = false
                articleByTag.enableView()
                try {
                    // The parsed object is discarded; a JSON error body, malformed JSON, or a null
                    // errorBody (caught as Exception) all end with the same message.
                    JSONObject(response.errorBody()!!.string())
                    articleByTag.findViewById<RecyclerView>(R.id.recycler_view_articles).visibility = View.GONE
                    articleByTag.findViewById<LinearLayoutCompat>(R.id.ll_nodata).visibility = View.VISIBLE
                    articleByTag.findViewById<TextView>(R.id.nodata).text = articleByTag.getString(R.string.check_internet_try_later)
                } catch (e: JSONException) {
                    articleByTag.findViewById<RecyclerView>(R.id.recycler_view_articles).visibility = View.GONE
                    articleByTag.findViewById<LinearLayoutCompat>(R.id.ll_nodata).visibility = View.VISIBLE
                    articleByTag.findViewById<TextView>(R.id.nodata).text = articleByTag.getString(R.string.check_internet_try_later)
                } catch (e: Exception) {
                    articleByTag.findViewById<RecyclerView>(R.id.recycler_view_articles).visibility = View.GONE
                    articleByTag.findViewById<LinearLayoutCompat>(R.id.ll_nodata).visibility = View.VISIBLE
                    articleByTag.findViewById<TextView>(R.id.nodata).text = articleByTag.getString(R.string.check_internet_try_later)
                }
            }
        }
    }

    /**
     * Called for transport-level failures such as no connection, not for non-2xx HTTP codes, which
     * arrive in onResponse.
     */
    override fun onFailure(call: Call<String>, t: Throwable) {
        if (articleByTag.activity != null) {

            // Mirrors the 404 handling, so the user sees the same message for a network failure
            // and a missing resource.
            articleByTag.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing = false
            articleByTag.enableView()
            articleByTag.findViewById<RecyclerView>(R.id.recycler_view_articles).visibility = View.GONE
            articleByTag.findViewById<LinearLayoutCompat>(R.id.ll_nodata).visibility = View.VISIBLE
            articleByTag.findViewById<TextView>(R.id.nodata).text = articleByTag.getString(R.string.check_internet_try_later)
        }
    }
}
