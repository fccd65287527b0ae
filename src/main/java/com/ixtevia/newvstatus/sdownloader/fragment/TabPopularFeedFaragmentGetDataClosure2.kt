/*
 * Handles the server reply for the popular feed and turns it into the contents of the fragment's
 * list. A 200 reply is decrypted with Crypto, parsed as JSON, and each item becomes an ActionHelp
 * in the shared TabPopularFeedFaragment.getdata list. The trending categories fill
 * fragment.tagyArray. Marker rows are then put at the top of the list, and a new adapter, wrapped
 * for native ads when an ad id exists, is attached to the shared recycler_view. Every reply or
 * failure ends with the refresh spinner stopped, enableView called, and either the list shown or
 * the no-data view with a message.
 */
package com.ixtevia.newvstatus.sdownloader.fragment

import android.os.Build
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.orhanobut.logger.Logger
import com.ixtevia.newvstatus.R
import com.ixtevia.newvstatus.adapters.GGNativeAdAdapter
import com.ixtevia.newvstatus.aes.Crypto
import com.ixtevia.newvstatus.dialogs.rated.RateDialogManager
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
 * Retrofit callback bound to one fragment instance, which it reads and writes directly. The owner
 * property exposes that same fragment to code that holds this callback.
 */
class TabPopularFeedFaragmentGetDataClosure2 internal constructor(private val fragment: TabPopularFeedFaragment) : Callback<String?> {
    internal val owner get() = fragment
    override fun onResponse(callback: Call<String?>, response: Response<String?>) {
        // Fragment.activity is null once the fragment is no longer attached, so a late reply
        // changes nothing.
        if (fragment.activity != null) {
            if (response.code() == 200) {
                // A null body would throw here, outside the JSON try block below.
                val s = response.body()!!.toString()

                try {
                    var jsonObject: JSONObject? = null
                    // Any decryption or JSON construction failure is rethrown as JSONException so
                    // the single catch further down handles it and shows its message in nodata.
                    try {
                        val decrypt = Crypto.Decrypt(s, fragment.activity)
                        jsonObject = JSONObject(decrypt)
                    } catch (e: Exception) {
                        throw JSONException(e.message)
                    }
                    if (jsonObject!!.getBoolean("status")) {
                        // getdata lives on the fragment class, not the instance, and is cleared
                        // together with tagyArray. A refresh therefore replaces the previous feed
                        // instead of appending to it.
                        TabPopularFeedFaragment.getdata.clear()
                        fragment.tagyArray.clear()
                        val jsonArray = jsonObject.getJSONArray("generalInformations")
                        // Every getInt, getString and getBoolean below throws JSONException when
                        // its key is missing or has the wrong type. One bad item aborts the whole
                        // loop and falls through to the no-data catch.
                        for (i in 0 until jsonArray.length()) {
                            val jsonObject1 = jsonArray.getJSONObject(i)
                            val id = jsonObject1.getInt("id")
                            val groupId = jsonObject1.getInt("groupId")
                            val actionType = jsonObject1.getInt("actionType")
                            val languageId = jsonObject1.getInt("languageId")
                            val uploadedBy = jsonObject1.getInt("uploadedBy")
                            val userName = jsonObject1.getString("userName")
                            val userStatus = jsonObject1.getString("userStatus")
                            val userImage = jsonObject1.getString("userImage")
                            val data = jsonObject1.getString("data")
                            val height = jsonObject1.getInt("height")
                            val width = jsonObject1.getInt("width")
                            val blurImage = jsonObject1.getString("blurImage")
                            val thumb = jsonObject1.getString("thumb")
                            val like = jsonObject1.getInt("like")
                            val comment = jsonObject1.getInt("comment")
                            val share = jsonObject1.getInt("share")
                            val status = jsonObject1.getBoolean("status")
                            val isComment = jsonObject1.getBoolean("isComment")
                            val isLike = jsonObject1.getBoolean("isLike")
                            val caption = jsonObject1.getString("caption").trim()
                            val isFollow = jsonObject1.getBoolean("isFollow")
                            val tags = jsonObject1.getString("tags")
                            val tagy: ArrayList<Tags> = ArrayList()
                            // Tags come as "id,name;id,name;..."
                            val split = tags.split(";".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                            for (s1 in split) {
                                val pair = s1.split(",".toRegex())
                                // Pieces without a comma or with a non-numeric id are skipped, for
                                // example "" or "abc,x". In "5,a,b" only "a" is kept as the name.
                                if (pair.size < 2 || pair[0].toIntOrNull() == null) continue
                                val tags1 = Tags()
                                tags1.tagId = pair[0].toInt()
                                tags1.tagName = pair[1]
                                tagy.add(tags1)
                            }
                            val help = ActionHelp("status")
                            help.caption = caption
                            help.id = id
                            help.groupId = groupId
                            help.action = actionType
                            help.languageId = languageId
                            help.uploadedBy = uploadedBy
                            help.userName = userName
                            help.userStatus = userStatus
                            help.userImage = userImage
                            help.height = height
                            help.width = width
                            help.blurImage = blurImage
                            help.data = data

                            // dataWatermark falls back to data when the key is absent, when it is
                            // empty, or when it holds the literal text "null". So every item ends
                            // up with a usable watermark value.
                            if (jsonObject1.has("dataWatermark")) {
                                val dataWatermark = jsonObject1.getString("dataWatermark")
                                if (dataWatermark != null && dataWatermark.length != 0) {
                                    if (jsonObject1.getString("dataWatermark") != "null") {
                                        help.dataWatermark = jsonObject1.getString("dataWatermark")
                                    } else {
                                        help.dataWatermark = data
                                    }
                                } else {
                                    help.dataWatermark = data
                                }
                            } else {
                                help.dataWatermark = data
                            }
                            help.videoThumb = thumb
                            // setLike receives the like count here and the isLike flag further
                            // down. Which overload stores what is decided inside ActionHelp.
                            help.setLike(like)
                            help.comment = comment
                            help.share = share
                            help.status = status
                            help.setLike(isLike)
                            help.isCommentb = isComment
                            help.tagList = tagy
                            help.follow = isFollow
                            // Parsed items are appended in server order, after the list was
                            // cleared above.
                            TabPopularFeedFaragment.getdata.add(help)
                        }
                        val trendingJsonArray = jsonObject.getJSONArray("trendingCategories")
                        Logger.e("trendingJsonArray->" + trendingJsonArray.length())
                        val trendingLength = trendingJsonArray.length()
                        // The festival preference decides whether three or two fixed chips follow
                        // the server's trending tags. It defaults to false when the preference is
                        // not set.
                        val isFestivalPageShow = fragment.sharedpreferences.getBoolean("showFestivalPage", false)
                        if (isFestivalPageShow) {
                            // With four trending tags, indices 0 to 3 come from the array, 4 gets
                            // tagId 99598, 5 gets 99599 and 6 gets the play_game string. That
                            // gives seven chips in total.
                            for (i in 0 until trendingJsonArray.length() + 3) {
                                val tags = Tags()
                                if (i == trendingLength + 2) {
                                    tags.tagId = 99597
                                    tags.tagName = fragment.resources.getString(R.string.play_game)
                                } else if (i == trendingLength + 1) {
                                    tags.tagId = 99599
                                    tags.tagName = "\u13b3\uab8b\uab7a\uab72\uabaa\u13aa\uabb2\uabb2 \u0405\u0442\u0456\u0441\u043a\u0435\u0433\u0455  \ud83e\udd73"
                                } else if (i == trendingLength) {
                                    tags.tagId = 99598
                                    tags.tagName = "Latest News"
                                } else {
                                    val jsonObject2 = trendingJsonArray.getJSONObject(i)
                                    val tagId = jsonObject2.getInt("tagId")
                                    val tagName = jsonObject2.getString("tagName")
                                    tags.tagId = tagId
                                    tags.tagName = tagName
                                }
                                fragment.tagyArray.add(tags)
                            }
                        } else {
                            // The same layout without the last chip. With four trending tags,
                            // indices 0 to 3 come from the array, 4 gets 99598 and 5 gets 99599,
                            // six chips in total.
                            for (i in 0 until trendingJsonArray.length() + 2) {
                                val tags = Tags()
                                if (i == trendingLength + 1) {
                                    tags.tagId = 99599
                                    tags.tagName = "\u13b3\uab8b\uab7a\uab72\uabaa\u13aa\uabb2\uabb2 \u0405\u0442\u0456\u0441\u043a\u0435\u0433\u0455  \ud83e\udd73"
                                } else if (i == trendingLength) {
                                    tags.tagId = 99598
                                    tags.tagName = "Latest News"
                                } else {
                                    val jsonObject2 = trendingJsonArray.getJSONObject(i)
                                    val tagId = jsonObject2.getInt("tagId")
                                    val tagName = jsonObject2.getString("tagName")
                                    tags.tagId = tagId
                                    tags.tagName = tagName
                                }
                                fragment.tagyArray.add(tags)
                            }
                        }
                        // The marker rows and the adapter are only set up when the server sent at
                        // least one item, so placeholders never make an empty feed look populated.
                        if (TabPopularFeedFaragment.getdata.isEmpty()) {
                            TabPopularFeedFaragment.recycler_view.visibility = View.GONE
                            fragment.llNodata!!.visibility = View.VISIBLE
                        } else {
                            TabPopularFeedFaragment.recycler_view.visibility = View.VISIBLE
                            fragment.llNodata!!.visibility = View.GONE
                            // Action 6 is a row with no content, inserted at index 0 only when
                            // chips exist. The insert positions below assume it is there.
                            if (fragment.tagyArray.isNotEmpty()) {
                                val help2 = ActionHelp("status")
                                help2.action = 6
                                TabPopularFeedFaragment.getdata.add(0, help2)
                            }

                            // With a home banner the top becomes [6, 8, 7, items...]. Without one
                            // it becomes [6, 7, items...]. Inserting in this order keeps the
                            // indices 1 and 2 valid.
                            if (!Utils(fragment.activity!!).gethomebanner().isNullOrBlank()) {
                                val help1 = ActionHelp("status")
                                help1.action = 8
                                TabPopularFeedFaragment.getdata.add(1, help1)

                                val help = ActionHelp("status")
                                help.action = 7
                                TabPopularFeedFaragment.getdata.add(2, help)
                            } else {
                                val help = ActionHelp("status")
                                help.action = 7
                                TabPopularFeedFaragment.getdata.add(1, help)
                            }

                            // A fresh layout manager and adapter are created on every successful
                            // load, replacing whatever the recycler held before.
                            fragment.layoutManager = LinearLayoutManager(fragment.activity)
                            TabPopularFeedFaragment.recycler_view.layoutManager = fragment.layoutManager
                            // Setting itemAnimator to null turns off RecyclerView's change
                            // animations. The large view cache keeps up to 50 off-screen rows
                            // bound.
                            TabPopularFeedFaragment.recycler_view.setItemViewCacheSize(50)
                            TabPopularFeedFaragment.recycler_view.itemAnimator = null
                            // The adapter receives the shared getdata list and tagyArray
                            // themselves, so later changes to those lists are seen through
                            // notifyDataChanged.
                            fragment.videoAdapter = NEWFilterAllVideoAdapter(
                                fragment.activity!!, TabPopularFeedFaragment.getdata, 0, fragment.tagyArray, 0,
                                fragment.requireParentFragment())

                            // When an ad id exists, the recycler receives the GGNativeAdAdapter
                            // wrapper while the listeners stay on the inner videoAdapter.
                            // Otherwise the recycler uses videoAdapter directly.
                            if (Utils(fragment.activity!!).nadId() != null) {
                                fragment.gAdapter = GGNativeAdAdapter.Builder.with(
                                    Utils(fragment.activity!!).nadId(),
                                    fragment.videoAdapter
                                )
                                    .forceReloadAdOnBind(false)
                                    .build()
                                // The load-more and chip listeners are given this callback. The
                                // other listener class is created without arguments.
                                fragment.videoAdapter!!.setLoadMoreListener(TabPopularFeedFaragmentGetDataOnResponseClosure2x2(this))
                                fragment.videoAdapter!!.setKamaoListaner(TabPopularFeedFaragmentGetDataOnResponseClosure2x3())
                                fragment.videoAdapter!!.setChipsCheckedChangeListner(TabPopularFeedFaragmentGetDataOnResponseClosure2x4(this))
                                TabPopularFeedFaragment.recycler_view.adapter = fragment.gAdapter
                                fragment.videoAdapter!!.notifyDataChanged()
                            } else {
                                fragment.videoAdapter!!.setLoadMoreListener(TabPopularFeedFaragmentGetDataOnResponseClosure2x5(this))
                                fragment.videoAdapter!!.setKamaoListaner(TabPopularFeedFaragmentGetDataOnResponseClosure2x6())
                                fragment.videoAdapter!!.setChipsCheckedChangeListner(TabPopularFeedFaragmentGetDataOnResponseClosure2x7(this))
                                // setHasFixedSize is only applied on the path without the ad
                                // wrapper.
                                TabPopularFeedFaragment.recycler_view.setHasFixedSize(true)
                                TabPopularFeedFaragment.recycler_view.adapter = fragment.videoAdapter
                                fragment.videoAdapter!!.notifyDataChanged()
                            }
                        }
                        // Reached for every reply whose status is true, whether or not the feed
                        // was empty. RateDialogManager decides whether a dialog actually appears.
                        val manager = RateDialogManager
                        manager.showRateDialog(fragment.requireContext())
                    } else {
                        // A false status is treated like an empty feed, and nodata keeps its
                        // current text.
                        TabPopularFeedFaragment.recycler_view.visibility = View.GONE
                        fragment.llNodata!!.visibility = View.VISIBLE
                    }

                } catch (e: JSONException) {
                    TabPopularFeedFaragment.recycler_view.visibility = View.GONE
                    fragment.llNodata!!.visibility = View.VISIBLE
                    fragment.nodata!!.text = e.message
                }

                // Offer an optional update when the configured version is newer than the installed one
                val longVersionCode: Long = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    fragment.activity!!.packageManager.getPackageInfo(fragment.activity!!.packageName, 0).longVersionCode
                } else {
                    @Suppress("DEPRECATION")
                    fragment.activity!!.packageManager.getPackageInfo(fragment.activity!!.packageName, 0).versionCode.toLong()
                }
                // If optional_version is missing, the stored value defaults to 7. For example, a
                // stored value of 12 against an installed version code of 10 calls optionalUpdate.
                // The long version code is truncated to Int before the comparison.
                if (fragment.sharedpreferences.getInt("optional_version", 7) > longVersionCode.toInt()) {
                    fragment.optionalUpdate()
                }
                // The spinner is only stopped after both the feed and the version check have been
                // handled, so the view is re-enabled last.
                fragment.swipeRefreshLayout!!.isRefreshing = false
                fragment.enableView()
            } else if (response.code() == 404) {
                fragment.swipeRefreshLayout!!.isRefreshing = false
                fragment.enableView()
                TabPopularFeedFaragment.recycler_view.visibility = View.GONE
                fragment.llNodata!!.visibility = View.VISIBLE
                fragment.nodata!!.text = fragment.getString(R.string.check_internet_try_later)
            } else {
                fragment.swipeRefreshLayout!!.isRefreshing = false
                fragment.enableView()
                try {
                    val jsonObject = JSONObject(response.errorBody()!!.string())
                    TabPopularFeedFaragment.recycler_view.visibility = View.GONE
                    fragment.llNodata!!.visibility = View.VISIBLE
                    fragment.nodata!!.text = fragment.getString(R.string.check_internet_try_later)
                } catch (e: JSONException) {
                    TabPopularFeedFaragment.recycler_view.visibility = View.GONE
                    fragment.llNodata!!.visibility = View.VISIBLE
                    fragment.nodata!!.text = fragment.getString(R.string.check_internet_try_later)
                } catch (e: Exception) {
                    TabPopularFeedFaragment.recycler_view.visibility = View.GONE
                    fragment.llNodata!!.visibility = View.VISIBLE
                    fragment.nodata!!.text = fragment.getString(R.string.check_internet_try_later)
                }
            }
        }
    }

    /**
     * Retrofit calls this when no HTTP reply arrives at all, for example on a network error. It
     * shows the same state as a 404 once the spinner is stopped and the view is re-enabled.
     */
    override fun onFailure(call: Call<String?>, t: Throwable) {
        if (fragment.activity != null) {
            fragment.swipeRefreshLayout!!.isRefreshing = false
            fragment.enableView()
            TabPopularFeedFaragment.recycler_view.visibility = View.GONE
            fragment.llNodata!!.visibility = View.VISIBLE
            fragment.nodata!!.text = fragment.getString(R.string.check_internet_try_later)
        }
    }

}
