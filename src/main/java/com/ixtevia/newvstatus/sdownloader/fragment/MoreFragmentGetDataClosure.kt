/*
 * Handles MoreFragment's reply listing banner entries. A 200 body goes through Crypto.Decrypt and
 * is parsed as JSON, and each entry in "banners" becomes a BuyOurAppsModel.Banner added to the
 * fragment's getdata list. The callback writes straight into the fragment's fields and views,
 * switching between recycler_view and the llNodata/nodata panel, so those views must exist before
 * a reply arrives. Only a successful response with items builds a layout manager and adapter;
 * every other outcome shows the no-data panel with a message. Every branch guarded by isAdded
 * calls enableView.
 */
package com.ixtevia.newvstatus.sdownloader.fragment

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.ixtevia.newvstatus.R
import com.ixtevia.newvstatus.aes.Crypto
import com.ixtevia.newvstatus.model.BuyOurAppsModel
import com.ixtevia.newvstatus.sdownloader.adapter.BuyOurAppsAdapter

import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MoreFragmentGetDataClosure(internal val fragment: MoreFragment) : Callback<String> {

    override fun onResponse(call: Call<String>, response: Response<String>) {
        // Stops before any work when there is no host activity, since both decryption and the
        // layout manager use it.
        if (fragment.activity == null) return

        if (response.code() == 200) {
            val getResponse = response.body()!!.toString()
            if (fragment.isAdded) {
                try {
                    var baseJson: JSONObject? = null
                    // Any decryption or parse failure is rethrown as JSONException, so the outer
                    // catch shows its message in nodata.
                    try {
                        val decryptedClientKey = Crypto.Decrypt(getResponse, fragment.activity)
                        baseJson = JSONObject(decryptedClientKey)
                    } catch (e: Exception) {
                        throw JSONException(e.message)
                    }

                    // A false "status" shows the server's "message" text instead of the list.
                    if (baseJson!!.getBoolean("status")) {
                        val data = baseJson.getJSONArray("banners")
                        val postItems = data.length()
                        // For example, a "banners" array of 3 entries appends 3 Banners; an empty
                        // array adds nothing.
                        for (i in 0 until postItems) {
                            val jsonObject = data.getJSONObject(i)
                            val id = jsonObject.getInt("id")
                            val bannerURL = jsonObject.getString("bannerURL")
                            val bannerPackageName = jsonObject.getString("bannerPackageName")
                            // Every banner built here carries the type string "buy".
                            val banner = BuyOurAppsModel.Banner("buy")
                            banner.id = id
                            banner.bannerURL = bannerURL
                            banner.bannerPackageName = bannerPackageName
                            // Appends without clearing first, so entries from earlier calls stay
                            // in getdata.
                            fragment.getdata.add(banner)
                        }
                        // Emptiness is judged on the whole getdata list, not only on this
                        // response.
                        if (fragment.getdata.isEmpty()) {
                            fragment.recycler_view.visibility = View.GONE
                            fragment.llNodata!!.visibility = View.VISIBLE
                            fragment.nodata!!.text = baseJson.getString("message")
                        } else {
                            fragment.recycler_view.visibility = View.VISIBLE
                            fragment.llNodata!!.visibility = View.GONE
                            // A new layout manager and adapter are created on each successful
                            // response, and the adapter is handed the same getdata list.
                            fragment.layoutManager = LinearLayoutManager(fragment.activity)
                            fragment.recycler_view.layoutManager = fragment.layoutManager
                            fragment.recycler_view.setItemViewCacheSize(50)
                            fragment.recycler_view.itemAnimator = null
                            fragment.buyOurAppsAdapter = BuyOurAppsAdapter(fragment.activity!!, fragment.getdata)
                            // The load-more listener is given this callback object.
                            fragment.buyOurAppsAdapter!!.setLoadMoreListener(MoreFragmentGetDataOnResponseClosure1x1(this@MoreFragmentGetDataClosure))
                            fragment.recycler_view.setHasFixedSize(true)
                            fragment.recycler_view.setAdapter(fragment.buyOurAppsAdapter)
                            fragment.buyOurAppsAdapter!!.notifyDataChanged()
                        }
                    } else {
                        fragment.recycler_view.visibility = View.GONE
                        fragment.llNodata!!.visibility = View.VISIBLE
                        fragment.nodata!!.text = baseJson.getString("message")
                    }
                } catch (e: JSONException) {
                    fragment.recycler_view.visibility = View.GONE
                    fragment.llNodata!!.visibility = View.VISIBLE
                    fragment.nodata!!.text = e.message
                }
                fragment.enableView()
            }
        } else if (response.code() == 404) {
            if (fragment.isAdded) {
                fragment.enableView()
                fragment.recycler_view.visibility = View.GONE
                fragment.llNodata!!.visibility = View.VISIBLE
                fragment.nodata!!.text = fragment.getString(R.string.check_internet_try_later)
            }
        } else {
            if (fragment.isAdded) {
                fragment.enableView()
                try {
                    val error = response.errorBody()!!.string()
                    // The parsed object is not kept; whether the error body is valid JSON,
                    // invalid, or absent, the same check-internet message appears.
                    JSONObject(error)
                    fragment.recycler_view.visibility = View.GONE
                    fragment.llNodata!!.visibility = View.VISIBLE
                    fragment.nodata!!.text = fragment.getString(R.string.check_internet_try_later)
                } catch (e: JSONException) {
                    fragment.recycler_view.visibility = View.GONE
                    fragment.llNodata!!.visibility = View.VISIBLE
                    fragment.nodata!!.text = fragment.getString(R.string.check_internet_try_later)
                } catch (e: Exception) {
                    fragment.recycler_view.visibility = View.GONE
                    fragment.llNodata!!.visibility = View.VISIBLE
                    fragment.nodata!!.text = fragment.getString(R.string.check_internet_try_later)
                }
            }
        }
    }

    /**
     * A network or conversion failure shows the same message as a 404.
     */
    override fun onFailure(call: Call<String>, t: Throwable) {
        if (!fragment.isAdded) return

        fragment.enableView()
        fragment.recycler_view.visibility = View.GONE
        fragment.llNodata!!.visibility = View.VISIBLE
        fragment.nodata!!.text = fragment.getString(R.string.check_internet_try_later)

    }
}
