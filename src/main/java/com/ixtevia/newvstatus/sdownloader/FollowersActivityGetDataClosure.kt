/*
 * Handles the reply to a followers request: a 200 body is decrypted with Crypto, parsed as JSON,
 * and each follower is added as a FollowerModel.DPFollower to the activity's getdata list. All
 * state it touches lives on the passed FollowersActivity: the list, adapter, layout manager, swipe
 * refresh layout and the no-data views. When the collected list is non-empty it builds a new
 * adapter and attaches a load-more listener that wraps this callback. Otherwise, and on server
 * errors or network failure, it hides the recycler and shows a message in nodata.
 */
package com.ixtevia.newvstatus.sdownloader

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.ixtevia.newvstatus.R
import com.ixtevia.newvstatus.aes.Crypto
import com.ixtevia.newvstatus.sdownloader.adapter.FollowersAdapter
import com.ixtevia.newvstatus.sdownloader.model.FollowerModel

import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class FollowersActivityGetDataClosure(val followersActivity: FollowersActivity) : Callback<String> {
    /**
     * Returns the same FollowersActivity instance as followersActivity.
     */
    internal val activity: FollowersActivity get() = followersActivity
    override fun onResponse(callback: Call<String>, response: Response<String>) {
        // When the activity's activity property is null, nothing runs, so the refresh spinner is
        // not stopped and enableView is not called.
        if (followersActivity.activity != null) {
            if (response.code() == 200) {
                val mResult = response.body()!!.toString()
                try {
                    var jsonObject: JSONObject? = null
                    try {
                        val decryptData = Crypto.Decrypt(mResult, followersActivity.activity)
                        jsonObject = JSONObject(decryptData)
                    } catch (ignored: Exception) {
                        // A decrypt or parse failure of any type is rethrown as JSONException, so
                        // the outer catch shows its message in nodata.
                        throw JSONException(ignored.message)
                    }
                    // A missing status key also throws JSONException and ends up in the outer
                    // catch.
                    if (jsonObject!!.getBoolean("status")) {
                        val dpFollowersArray = jsonObject.getJSONArray("dPFollowers")
                        // Each element must have an int followerId plus followerName and
                        // followerImage. A missing key aborts the loop, but followers added before
                        // it stay in getdata.
                        for (i in 0 until dpFollowersArray.length()) {
                            val followers = dpFollowersArray.getJSONObject(i)
                            val id = followers.getInt("followerId")
                            val name = followers.getString("followerName")
                            val image = followers.getString("followerImage")
                            val followerModel: FollowerModel.DPFollower = FollowerModel.DPFollower("follow")
                            followerModel.followerId = id
                            followerModel.followerName = name
                            followerModel.followerImage = image
                            // Appends without clearing, so getdata keeps whatever it already held
                            // before this response.
                            followersActivity.getdata.add(followerModel)
                        }
                        // The check is on the whole getdata list, not this page. For example, a
                        // reply with 0 followers while getdata already holds 10 still takes the
                        // list branch.
                        if (followersActivity.getdata.isEmpty()) {
                            followersActivity.recycler_view.setVisibility(View.GONE)
                            followersActivity.llNodata!!.visibility = View.VISIBLE
                            followersActivity.nodata!!.text = jsonObject.getString("message")
                        } else {
                            followersActivity.recycler_view.setVisibility(View.VISIBLE)
                            followersActivity.llNodata!!.visibility = View.GONE
                            followersActivity.layoutManager = LinearLayoutManager(followersActivity.activity)
                            followersActivity.recycler_view.setLayoutManager(followersActivity.layoutManager)
                            followersActivity.recycler_view.setItemViewCacheSize(50)
                            followersActivity.recycler_view.setItemAnimator(null)
                            // A fresh adapter is built on every non-empty reply, over the same
                            // getdata list.
                            followersActivity.followersAdapter =
                                FollowersAdapter(
                                    followersActivity.activity!!,
                                    followersActivity.getdata as List<Any>
                                )
                            // The listener receives this callback, and through it the activity.
                            followersActivity.followersAdapter!!.setLoadMoreListener(
                                FollowersActivityGetDataOnResponseClosure1x1(
                                    this
                                )
                            )
                            followersActivity.recycler_view.setHasFixedSize(true)
                            followersActivity.recycler_view
                                .setAdapter(followersActivity.followersAdapter)
                            followersActivity.followersAdapter!!.notifyDataChanged()
                        }
                    } else {
                        followersActivity.recycler_view.setVisibility(View.GONE)
                        followersActivity.llNodata!!.visibility = View.VISIBLE
                        followersActivity.nodata!!.text = jsonObject.getString("message")
                    }
                } catch (e: JSONException) {
                    followersActivity.recycler_view.setVisibility(View.GONE)
                    followersActivity.llNodata!!.visibility = View.VISIBLE
                    followersActivity.nodata!!.text = e.message
                }
                // Runs after both the parsed path and the JSONException path.
                followersActivity.swipeRefreshLayout!!.isRefreshing = false
                followersActivity.enableView()
            } else if (response.code() == 404) {
                followersActivity.swipeRefreshLayout!!.isRefreshing = false
                followersActivity.enableView()
                followersActivity.recycler_view.setVisibility(View.GONE)
                followersActivity.llNodata!!.visibility = View.VISIBLE
                followersActivity.nodata!!.text =
                    followersActivity.getString(R.string.check_internet_try_later)
            } else {
                followersActivity.swipeRefreshLayout!!.isRefreshing = false
                followersActivity.enableView()
                // Every outcome here shows the same string. The parse only decides which catch
                // runs, and a null errorBody lands in the Exception catch.
                try {
                    // Parsed only to check that the error body is valid JSON
                    JSONObject(response.errorBody()!!.string())
                    followersActivity.recycler_view.setVisibility(View.GONE)
                    followersActivity.llNodata!!.visibility = View.VISIBLE
                    followersActivity.nodata!!.text =
                        followersActivity.getString(R.string.check_internet_try_later)
                } catch (e: JSONException) {
                    followersActivity.recycler_view.setVisibility(View.GONE)
                    followersActivity.llNodata!!.visibility = View.VISIBLE
                    followersActivity.nodata!!.text =
                        followersActivity.getString(R.string.check_internet_try_later)
                } catch (e: Exception) {
                    followersActivity.recycler_view.setVisibility(View.GONE)
                    followersActivity.llNodata!!.visibility = View.VISIBLE
                    followersActivity.nodata!!.text =
                        followersActivity.getString(R.string.check_internet_try_later)
                }
            }
        }
    }

    /**
     * Unlike onResponse, this does not check the activity property for null before updating the
     * views.
     */
    override fun onFailure(call: Call<String>, t: Throwable) {
        followersActivity.swipeRefreshLayout!!.isRefreshing = false
        followersActivity.enableView()
        followersActivity.recycler_view.setVisibility(View.GONE)
        followersActivity.llNodata!!.visibility = View.VISIBLE
        followersActivity.nodata!!.text =
            followersActivity.getString(R.string.check_internet_try_later)
    }

}
