/*
 * Handles the reply to a followings request for FollowingsActivity and writes results straight
 * into that activity's fields. On HTTP 200 it decrypts the body with Crypto.Decrypt, parses it as
 * JSON and appends one FollowerModel.DPFollower per entry to the activity's getdata list. It then
 * shows recycler_view with a new FollowingsAdapter, or hides it and shows llNodata with a message.
 * Other HTTP codes and failures show the check_internet_try_later text instead. Each path that
 * runs stops the swipe refresh and calls enableView.
 */
package com.ixtevia.newvstatus.sdownloader

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.ixtevia.newvstatus.R
import com.ixtevia.newvstatus.aes.Crypto
import com.ixtevia.newvstatus.sdownloader.adapter.FollowingsAdapter
import com.ixtevia.newvstatus.sdownloader.model.FollowerModel

import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class FollowingsActivityGetDataClosure(private val activity: FollowingsActivity) : Callback<String> {
    internal val owner: FollowingsActivity get() = activity

    override fun onResponse(callback: Call<String>, response: Response<String>) {
        // When activity.activity is null, nothing in onResponse runs, so the refresh indicator and
        // view state stay as they were.
        activity.activity?.let {
            if (response.code() == 200) {
                // The body is assumed non-null whenever the code is 200.
                val functionResult = response.body()!!.toString()

                try {
                    var jsonObject: JSONObject? = null
                    try {
                        val decrypt = Crypto.Decrypt(functionResult, activity.activity)
                        jsonObject = JSONObject(decrypt)
                    } catch (e: Exception) {
                        // Any decryption or parsing error is rethrown as a JSONException, so the
                        // outer catch shows its message in nodata.
                        throw JSONException(e.message)
                    }

                    // A false "status" skips the list and shows the server's "message" text
                    // instead.
                    if (jsonObject!!.getBoolean("status")) {
                        val jsonArray = jsonObject.getJSONArray("dPFollowings")
                        for (i in 0 until jsonArray.length()) {
                            val jsonObject1 = jsonArray.getJSONObject(i)
                            // Each row is tagged "follow" and maps the following* keys onto
                            // follower* fields, so {"followingId":7,"followingName":"A"} yields a
                            // DPFollower with followerId 7 and followerName "A".
                            val NoteInfo = FollowerModel.DPFollower("follow")
                            NoteInfo.followerId = jsonObject1.getInt("followingId")
                            NoteInfo.followerName = jsonObject1.getString("followingName")
                            NoteInfo.followerImage = jsonObject1.getString("followingImage")
                            // Rows are appended to whatever getdata already holds, because the
                            // list is not cleared here.
                            activity.getdata.add(NoteInfo)
                        }

                        // The list is empty only if the array had no entries and getdata was
                        // already empty before this response.
                        if (activity.getdata.isEmpty()) {
                            activity.recycler_view.visibility = View.GONE
                            activity.llNodata!!.visibility = View.VISIBLE
                            activity.nodata!!.text = jsonObject.getString("message")

                        } else {
                            activity.recycler_view.visibility = View.VISIBLE
                            activity.llNodata!!.visibility = View.GONE
                            // A new layout manager and adapter are built on every non-empty
                            // successful response.
                            activity.layoutManager = LinearLayoutManager(activity.activity)
                            activity.recycler_view.layoutManager = activity.layoutManager
                            activity.recycler_view.setItemViewCacheSize(50)
                            activity.recycler_view.itemAnimator = null
                            activity.FollowingsAdapter = FollowingsAdapter(activity.activity!!, activity.getdata)

                            // The load-more listener receives this closure as its argument.
                            activity.FollowingsAdapter!!.setLoadMoreListener(FollowingsActivityGetDataOnResponseClosure1x1(this))

                            activity.recycler_view.setHasFixedSize(true)
                            activity.recycler_view.adapter = activity.FollowingsAdapter
                            activity.FollowingsAdapter!!.notifyDataChanged()

                        }


                    } else {
                        activity.recycler_view.visibility = View.GONE
                        activity.llNodata!!.visibility = View.VISIBLE
                        activity.nodata!!.text = jsonObject.getString("message")

                    }


                } catch (e: JSONException) {
                    activity.recycler_view.visibility = View.GONE
                    activity.llNodata!!.visibility = View.VISIBLE
                    activity.nodata!!.text = e.message
                }
                // This runs after both the parsed path and the JSONException path.
                activity.swipeRefreshLayout!!.isRefreshing = false
                activity.enableView()

            } else if (response.code() == 404) {
                // A 404 is shown to the user as the same connectivity message used for failures.
                activity.swipeRefreshLayout!!.isRefreshing = false
                activity.enableView()
                activity.recycler_view.visibility = View.GONE
                activity.llNodata!!.visibility = View.VISIBLE
                activity.nodata!!.text = activity.getString(R.string.check_internet_try_later)
            } else {

                activity.swipeRefreshLayout!!.isRefreshing = false
                activity.enableView()

                try {
                    // The error body is parsed only to pick a catch branch, and all three branches
                    // show the same text.
                    JSONObject(response.errorBody()!!.string())

                    activity.recycler_view.visibility = View.GONE
                    activity.llNodata!!.visibility = View.VISIBLE
                    activity.nodata!!.text = activity.getString(R.string.check_internet_try_later)


                } catch (e: JSONException) {
                    activity.recycler_view.visibility = View.GONE
                    activity.llNodata!!.visibility = View.VISIBLE
                    activity.nodata!!.text = activity.getString(R.string.check_internet_try_later)

                } catch (e: Exception) {

                    activity.recycler_view.visibility = View.GONE
                    activity.llNodata!!.visibility = View.VISIBLE
                    activity.nodata!!.text = activity.getString(R.string.check_internet_try_later)
                }

            }
        }

    }

    /**
     * Unlike onResponse, this method does not check activity.activity for null before updating the
     * views.
     */
    override fun onFailure(call: Call<String>, t: Throwable) {


        activity.swipeRefreshLayout!!.isRefreshing = false
        activity.enableView()

        activity.recycler_view.visibility = View.GONE
        activity.llNodata!!.visibility = View.VISIBLE
        activity.nodata!!.text = activity.getString(R.string.check_internet_try_later)

    }


}
