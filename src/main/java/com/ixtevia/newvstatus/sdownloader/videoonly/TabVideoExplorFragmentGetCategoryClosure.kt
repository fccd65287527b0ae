/*
 * Handles the reply to the category list request for TabVideoExplorFragment, writing straight into
 * the fragment's fields and views. On HTTP 200 the body is decrypted, parsed with Gson into a
 * TagResponse, and the categories are stored in getdata and bound to recycler_view through a new
 * TabOtherAdapter. Every other outcome hides the list and shows the llNodata panel, usually with a
 * message in nodata. enableView is called on every path, except when the fragment is detached in
 * onResponse or has no activity in onFailure.
 */
package com.ixtevia.newvstatus.sdownloader.videoonly

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.ixtevia.newvstatus.R
import com.ixtevia.newvstatus.aes.Crypto
import com.ixtevia.newvstatus.sdownloader.adapter.TabOtherAdapter
import com.ixtevia.newvstatus.sdownloader.uploaddata.TagResponse
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class TabVideoExplorFragmentGetCategoryClosure(internal val fragment: TabVideoExplorFragment) : Callback<String?> {
    override fun onResponse(
        call: Call<String?>,
        response: Response<String?>
    ) {
        // A detached fragment is left untouched, and enableView is not called either.
        if (!fragment.isDetached) {
            if (response.code() == 200) {
                val ast = response.body()
                try {
                    val gson = Gson()
                    // The body arrives encrypted and is decrypted before parsing
                    val dc =
                        Crypto.Decrypt(ast, fragment.activity)
                    val noticeResponse =
                        gson.fromJson(dc, TagResponse::class.java)
                    // A false status shows the empty panel but does not set nodata, so any earlier
                    // text stays.
                    if (noticeResponse.status) {
                        fragment.getdata = noticeResponse.uploadTagCategories
                        // An empty category list gets the same no-data panel, and no adapter is
                        // built.
                        if (fragment.getdata.isEmpty()) {
                            fragment.recycler_view.visibility = View.GONE
                            fragment.llNodata!!.visibility = View.VISIBLE
                        } else {
                            fragment.recycler_view.visibility = View.VISIBLE
                            fragment.llNodata!!.visibility = View.GONE
                            // Each successful reply builds a new adapter, replacing the one from
                            // any earlier call.
                            fragment.tabOtherAdapter = TabOtherAdapter(fragment.activity!!, fragment.getdata)
                            val context: Context? = fragment.activity
                            val mLayoutManager =
                                LinearLayoutManager(context)
                            // The list keeps up to 50 off-screen item views and draws changes
                            // without animation.
                            fragment.recycler_view.setItemViewCacheSize(50)
                            fragment.recycler_view.itemAnimator = null
                            fragment.recycler_view.setHasFixedSize(true)
                            fragment.recycler_view.layoutManager = mLayoutManager
                            fragment.recycler_view.adapter = fragment.tabOtherAdapter
                            // The listener is given this callback, which reaches the fragment
                            // through its fragment field.
                            fragment.tabOtherAdapter!!.setCardviewClickListener(
                                TabVideoExplorFragmentGetCategoryOnResponseClosure1x1(this)
                            )
                        }
                    } else {
                        fragment.recycler_view.visibility = View.GONE
                        fragment.llNodata!!.visibility = View.VISIBLE
                    }
                } catch (e: Exception) {
                    fragment.recycler_view.visibility = View.GONE
                    fragment.llNodata!!.visibility = View.VISIBLE
                    fragment.nodata!!.text = e.message
                }
                // Runs after both the success path and a caught exception.
                fragment.enableView()
            } else if (response.code() == 404) {
                fragment.enableView()
                fragment.recycler_view.visibility = View.GONE
                fragment.llNodata!!.visibility = View.VISIBLE
                fragment.nodata!!.text = fragment.getString(R.string.check_internet_try_later)
            } else {
                fragment.enableView()
                // Whether or not the error body parses as JSON, the user sees the same panel and
                // message.
                try {
                    val jObjError =
                        JSONObject(response.errorBody()!!.string())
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
     * Retrofit calls this on network failures. Here the guard is a non-null activity rather than
     * isDetached.
     */
    override fun onFailure(call: Call<String?>, t: Throwable) {
        if (fragment.activity != null) {
            fragment.enableView()
            fragment.recycler_view.visibility = View.GONE
            fragment.llNodata!!.visibility = View.VISIBLE
            fragment.nodata!!.text = fragment.getString(R.string.check_internet_try_later)
        }
    }

}
