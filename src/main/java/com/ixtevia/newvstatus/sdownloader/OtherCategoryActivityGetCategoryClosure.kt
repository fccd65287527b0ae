/*
 * Handles the Retrofit response for one category's video list. A 200 body is decrypted with
 * Crypto.Decrypt and parsed as JSON, and each entry of "generalInformations" becomes an ActionHelp
 * that is appended to the static OtherCategoryActivity.getVideoList. If that shared list is
 * non-empty, a NEWFilterAllVideoAdapter is built, optionally wrapped in an FBNativeAdAdapter, and
 * set on the static recyclerView, with load-more wired to activity.index and activity.loadMore.
 * Empty results, a false "status", other HTTP codes and transport failures hide the list and put a
 * message in activity.nodata instead.
 */
package com.ixtevia.newvstatus.sdownloader

import android.util.Log
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ixtevia.newvstatus.R
import com.ixtevia.newvstatus.adapters.FBNativeAdAdapter
import com.ixtevia.newvstatus.aes.Crypto
import com.ixtevia.newvstatus.sdownloader.adapter.NEWFilterAllVideoAdapter
import com.ixtevia.newvstatus.sdownloader.model.ActionHelp
import com.ixtevia.newvstatus.sdownloader.model.Tags
import com.ixtevia.newvstatus.utils.Utils

import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Reads and writes many fields of the given activity (llNodata, nodata, index, layoutManager,
 * videoAdapter, fbAdapter) and its static getVideoList and recyclerView. Those objects must
 * already exist when the callback runs, because they are dereferenced with !! or used directly.
 */
class OtherCategoryActivityGetCategoryClosure(private val activity:OtherCategoryActivity) : Callback<String> {

    override fun onResponse(callback: Call<String>, response: Response<String>) {
        // When activity.activity is null, the method returns before touching any view, so the
        // progress bar is left in whatever state it was in.
        if (activity.activity == null) { return }

        if (response.code() == 200) {

            var jsonObjectAll : JSONObject? = null

            // body() is unwrapped with !! outside both try blocks, so a 200 response with a null
            // body throws here rather than reaching any of the error branches.
            val responseBody = response.body()!!.toString()

            try {

                var decode =""
                try {
                    // Any exception from decryption or from parsing the decrypted text is caught
                    // below. That path only hides the progress bar and returns, leaving the list
                    // and the no-data view unchanged.
                    decode = Crypto.Decrypt(responseBody,activity.activity)
                    jsonObjectAll = JSONObject(decode)

                } catch (e: java.lang.Exception) {
                    activity.hideprogressbar()
                    return
                }

                // A missing or non-boolean "status" throws JSONException, which goes to the outer
                // catch, where only the progress bar is hidden.
                if (jsonObjectAll!!.getBoolean("status")) {

                    val jsonArray = jsonObjectAll.getJSONArray("generalInformations")
                    val size = jsonArray.length()

                    // Every field is read with a strict getter that throws on a missing key or a
                    // wrong type. One bad entry stops the loop through the outer catch: entries
                    // added before it stay in the shared list, but no adapter is set up.
                    for (i in 0 until size) {
                        val jsonObject = jsonArray.getJSONObject(i)
                        val id = jsonObject.getInt("id")
                        val groupId = jsonObject.getInt("groupId")
                        val actionType = jsonObject.getInt("actionType")
                        val languageId = jsonObject.getInt("languageId")
                        val uploadedBy = jsonObject.getInt("uploadedBy")
                        val userName = jsonObject.getString("userName")
                        val userStatus = jsonObject.getString("userStatus")
                        val userImage = jsonObject.getString("userImage")
                        val blurImage = jsonObject.getString("blurImage")
                        val data = jsonObject.getString("data")
                        val thumb = jsonObject.getString("thumb")
                        val like = jsonObject.getInt("like")
                        val comment = jsonObject.getInt("comment")
                        val height = jsonObject.getInt("height")
                        val width = jsonObject.getInt("width")
                        val share = jsonObject.getInt("share")
                        val status = jsonObject.getBoolean("status")
                        val iscomment = jsonObject.getBoolean("isComment")
                        val islike = jsonObject.getBoolean("isLike")
                        val caption = jsonObject.getString("caption").trim()
                        val isfollow = jsonObject.getBoolean("isFollow")

                        // Tags come as "id,name" pairs separated by ';'
                        val taglist = ArrayList<Tags>()
                        val rawarray = jsonObject.getString("tags").split(";".toRegex()).dropLastWhile { it.isEmpty() }
                            .toTypedArray()
                        for (j in rawarray.indices) {
                            val pair = rawarray[j].split(",".toRegex())
                            // A piece without a comma, or with a non-integer id, is ignored, for
                            // example "abc" or "x,Name". A piece with extra fields such as "4,A,B"
                            // keeps only "A" as the name.
                            if (pair.size < 2 || pair[0].toIntOrNull() == null) continue
                            val tags = Tags()
                            tags.tagId = pair[0].toInt()
                            tags.tagName = pair[1]
                            taglist.add(tags)
                        }

                        val actionHelp = ActionHelp("status")
                        actionHelp.caption = caption
                        actionHelp.id = id
                        actionHelp.groupId = groupId
                        actionHelp.action = actionType
                        actionHelp.languageId = languageId
                        actionHelp.uploadedBy = uploadedBy
                        actionHelp.userName = userName
                        actionHelp.userStatus = userStatus
                        actionHelp.height = height
                        actionHelp.width = width
                        actionHelp.blurImage = blurImage
                        actionHelp.userImage = userImage
                        actionHelp.data = data
                        // The watermark URL falls back to data when the key is absent, its value
                        // is empty, or its value is the literal text "null".
                        if (jsonObject.has("dataWatermark")) {
                            if (jsonObject.getString("dataWatermark").isNotEmpty()
                                && jsonObject.getString("dataWatermark") != "null") {
                                actionHelp.dataWatermark = jsonObject.getString("dataWatermark")
                            } else {
                                actionHelp.dataWatermark = data
                            }
                        } else {
                            actionHelp.dataWatermark = data
                        }
                        actionHelp.videoThumb = thumb
                        actionHelp.like = like
                        actionHelp.comment = comment
                        actionHelp.share = share
                        actionHelp.status = status
                        actionHelp.isLike = islike
                        actionHelp.isCommentb = iscomment
                        actionHelp.isFollow = isfollow

                        actionHelp.tagList = taglist

                        // The entry is appended to the shared static list. Nothing in this method
                        // clears that list, so what it already holds depends on the caller.
                        OtherCategoryActivity.getVideoList!!.add(actionHelp)
                    }

                    // The emptiness check covers the whole shared list, so earlier entries still
                    // held there prevent the no-data view even when this response adds none.
                    if (!OtherCategoryActivity.getVideoList!!.isEmpty()) {
                        OtherCategoryActivity.recyclerView.visibility = View.VISIBLE
                    } else {
                        OtherCategoryActivity.recyclerView.visibility = View.GONE
                        activity.llNodata!!.visibility = View.VISIBLE
                        // The fixed message is shown, and the early return skips adapter setup, so
                        // the recycler view keeps whatever adapter it had.
                        activity.nodata!!.text = "\u0907\u0938 \u091f\u0948\u0917 \u092e\u0947\u0902 \u0905\u092d\u0940 \u0938\u093e\u092e\u0917\u094d\u0930\u0940 \u0928\u0939\u0940\u0902 \u0939\u0948. \u0915\u0943\u092a\u092f\u093e \u0926\u0942\u0938\u0930\u0940 \u0938\u093e\u092e\u0917\u094d\u0930\u0940 \u0926\u0947\u0916\u0947 \u092f\u093e \u0915\u0941\u091b \u0926\u0947\u0930 \u092c\u093e\u0926 \u0926\u0947\u0916\u0947."
                        activity.hideprogressbar()
                        return
                    }

                    activity.llNodata!!.visibility = View.GONE


                    // A new vertical layout manager is created on each successful response. The
                    // item animator is removed, and up to 50 off-screen item views are kept
                    // cached.
                    activity.layoutManager = LinearLayoutManager(activity.activity, LinearLayoutManager.VERTICAL, false)
                    activity.findViewById<RecyclerView>(R.id.recycler_view).layoutManager = activity.layoutManager
                    activity.findViewById<RecyclerView>(R.id.recycler_view).setItemViewCacheSize(50)
                    activity.findViewById<RecyclerView>(R.id.recycler_view).itemAnimator = null

                    // The adapter is given the shared list itself, mode 1, the activity's
                    // categoryArray, and the "tagId" intent extra, which defaults to 0.
                    activity.videoAdapter = NEWFilterAllVideoAdapter(activity.activity!!, OtherCategoryActivity.getVideoList!!, 1, activity.categoryArray,activity.getIntent().getIntExtra("tagId", 0))

                    val utils = Utils(activity.activity!!)
                    // A non-null fbnadId selects the branch where the video adapter is wrapped by
                    // FBNativeAdAdapter and the wrapper goes on the recycler view. Otherwise the
                    // video adapter is set directly, with setHasFixedSize(true).
                    if (utils.fbnadId() != null) {

                        activity.fbAdapter = FBNativeAdAdapter.Builder
                            .with(Utils(activity.activity!!).fbnadId(), activity.videoAdapter)
                            .forceReloadAdOnBind(false)
                            .build()

                        activity.videoAdapter!!.setLoadMoreListener(object : NEWFilterAllVideoAdapter.OnLoadMoreListener {
                            override fun onLoadMore() {
                                // post runs the page increment and the load on a later main-thread
                                // message rather than inside the adapter's callback.
                                activity.findViewById<RecyclerView>(R.id.recycler_view).post {
                                    // The index is increased before the call, so loadMore receives
                                    // the next page number. For example, index 1 becomes
                                    // loadMore(2).
                                    activity.index = activity.index + 1
                                    activity.loadMore(activity.index)
                                }
                            }
                        })

                        // setKamaoListaner is given an implementation of kmaijLo that does
                        // nothing.
                        activity.videoAdapter!!.setKamaoListaner(object : NEWFilterAllVideoAdapter.KamaoListaner {
                            override fun kmaijLo() {
                            }
                        })

                        OtherCategoryActivity.recyclerView.setAdapter(activity.fbAdapter)
                        // The recycled view pool is cleared so that item views created under a
                        // previously set adapter are not reused with the new one.
                        OtherCategoryActivity.recyclerView.recycledViewPool.clear()
                        // The refresh is sent to the inner video adapter, not to the ad wrapper
                        // set on the recycler view.
                        activity.videoAdapter!!.notifyDataChanged()

                    } else {

                        // This is the same load-more wiring as the ad branch, plus an error-level
                        // log line each time the callback fires.
                        activity.videoAdapter!!.setLoadMoreListener(object : NEWFilterAllVideoAdapter.OnLoadMoreListener {
                            override fun onLoadMore() {
                                Log.e("LOAAAA","FFFFFFFFFFFF")
                                activity.findViewById<RecyclerView>(R.id.recycler_view).post {
                                    activity.index = activity.index + 1
                                    activity.loadMore(activity.index)
                                }
                            }
                        })

                        activity.videoAdapter!!.setKamaoListaner(object : NEWFilterAllVideoAdapter.KamaoListaner {
                            override fun kmaijLo() {
                            }
                        })

                        OtherCategoryActivity.recyclerView.setHasFixedSize(true)
                        OtherCategoryActivity.recyclerView.setAdapter(activity.videoAdapter)
                        OtherCategoryActivity.recyclerView.recycledViewPool.clear()
                        activity.videoAdapter!!.notifyDataChanged()

                    }

                    activity.hideprogressbar()

                } else {
                    OtherCategoryActivity.recyclerView.visibility = View.GONE
                    activity.llNodata!!.visibility = View.VISIBLE

                    // A language_index of 2 selects "messageHindi". Any other value, including the
                    // default of 1, shows "message", and a missing key throws into the outer
                    // catch.
                    if (activity.sharedPreferences.getInt("language_index", 1) == 1) {
                        activity.nodata!!.text = jsonObjectAll.getString("message")
                    } else if (activity.sharedPreferences.getInt("language_index", 1) == 2) {
                        activity.nodata!!.text = jsonObjectAll.getString("messageHindi")
                    } else {
                        activity.nodata!!.text = jsonObjectAll.getString("message")
                    }

                    activity.hideprogressbar()
                }

            } catch (e: JSONException) {
                activity.hideprogressbar()
            }

        } else if (response.code() == 404) {
            activity.hideprogressbar()
            OtherCategoryActivity.recyclerView.visibility = View.GONE
            activity.llNodata!!.visibility = View.VISIBLE
            activity.nodata!!.text = activity.getString(R.string.common_error)
        } else {
            activity.hideprogressbar()

            try {
                // The error body is parsed as JSON and its "message" is shown. Invalid JSON, a
                // missing "message", or a null error body (the NullPointerException is caught by
                // the Exception clause) all fall back to common_error.
                val jObjError = JSONObject(response.errorBody()!!.string())
                OtherCategoryActivity.recyclerView.visibility = View.GONE
                activity.llNodata!!.visibility = View.VISIBLE
                activity.nodata!!.text = jObjError.getString("message")
            } catch (e: JSONException) {
                OtherCategoryActivity.recyclerView.visibility = View.GONE
                activity.llNodata!!.visibility = View.VISIBLE
                activity.nodata!!.text = activity.getString(R.string.common_error)
            } catch (e: Exception) {
                OtherCategoryActivity.recyclerView.visibility = View.GONE
                activity.llNodata!!.visibility = View.VISIBLE
                activity.nodata!!.text = activity.getString(R.string.common_error)
            }
        }
    }

    /**
     * Network or conversion failures show the same no-data layout with the common_error text. The
     * shared list and the adapter are not touched.
     */
    override fun onFailure(call: Call<String>, t: Throwable) {
        activity.hideprogressbar()
        OtherCategoryActivity.recyclerView.visibility = View.GONE
        activity.llNodata!!.visibility = View.VISIBLE
        activity.nodata!!.text = activity.getString(R.string.common_error)
    }


}
