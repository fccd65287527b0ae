/*
 * Handles the result of the category request made by TabOtherFragment and updates that fragment's
 * views to match. On HTTP 200, the body goes through Crypto.Decrypt and Gson parses it into a
 * TagResponse. Its uploadTagCategories either fill recycler_view through a new TabOtherAdapter or
 * bring up the llNodata layout. Every other outcome hides the list, shows llNodata and writes a
 * message into nodata. Every path calls enableView except two: a detached fragment, and a failure
 * after the activity is gone. Card clicks go to a TabOtherFragmentGetCategoryOnResponseClosure1x1
 * built around this callback.
 */
package com.ixtevia.newvstatus.sdownloader.fragment

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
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

class TabOtherFragmentGetCategoryClosure
internal constructor(
    private val owner: TabOtherFragment
) :
    Callback<String> {
    // Gives code that holds this callback, such as the click listener created with `this`, access
    // to the owning fragment.
    internal val fragment get() = owner
    override fun onResponse(callback: Call<String>, response: Response<String>) {
        // Returns before touching any view or calling enableView, because the fragment's views may
        // no longer be usable.
        if (owner.isDetached) {
            return
        }
        // Only a 200 body is decrypted and parsed. A 404 and every other code show the retry
        // message instead.
        if (response.code() == 200) {
            val data = response.body()
            try {
                val gson = Gson()
                // A failure anywhere from here to the adapter setup lands in the catch below,
                // which puts the exception text in nodata. That includes a failed decrypt,
                // malformed JSON, or a null uploadTagCategories hitting the `!!`.
                val responseBody =
                    gson.fromJson(Crypto.Decrypt(data, owner.activity), TagResponse::class.java)
                val success = responseBody.status
                if (success) {
                    owner.getdata = responseBody.uploadTagCategories!!
                    // The list is stored on the fragment even when it is empty. Only the
                    // visibility differs between the two branches.
                    if (owner.getdata.isEmpty()){
                        owner.recycler_view!!.visibility = View.GONE
                        owner.llNodata!!.visibility = View.VISIBLE
                    }else{
                        owner.recycler_view!!.visibility = View.VISIBLE
                        owner.llNodata!!.visibility = View.GONE

                        // cardview_home - settigup adapter
                        owner.tabOtherAdapter =
                            TabOtherAdapter(
                                owner.activity!!,
                                owner.getdata
                            )
                        val mLayoutManager: RecyclerView.LayoutManager =
                            LinearLayoutManager(owner.activity)
                        // Keeps up to 50 off-screen item views and turns off change animations.
                        // setHasFixedSize tells the RecyclerView that adapter changes never resize
                        // it.
                        owner.recycler_view!!.setItemViewCacheSize(50)
                        owner.recycler_view!!.itemAnimator = null
                        owner.recycler_view!!.setHasFixedSize(true)
                        owner.recycler_view!!.layoutManager = mLayoutManager
                        // Each successful response builds a fresh adapter and layout manager,
                        // replacing any from an earlier load.
                        owner.recycler_view!!.adapter = owner.tabOtherAdapter

                        // setup on click listner
                        owner.tabOtherAdapter!!.setCardviewClickListener(TabOtherFragmentGetCategoryOnResponseClosure1x1(this))
                    }

                } else {
                    // data is not found in server
                    owner.recycler_view!!.visibility = View.GONE
                    // A false status shows the no-data layout but leaves whatever text nodata
                    // already held.
                    owner.llNodata!!.visibility = View.VISIBLE
                }
            } catch (e: Exception) {
                // handle json error exception
                owner.recycler_view!!.visibility = View.GONE
                owner.llNodata!!.visibility = View.VISIBLE
                // This is the only path that shows the raw exception message. The other error
                // paths use check_internet_try_later.
                owner.nodata!!.text = e.message
            }
            // Runs after both a successful parse and a caught exception, so the fragment's views
            // are re-enabled either way.
            owner.enableView()
        } else if (response.code() == 404) {
            // url not found
            owner.enableView()
            owner.recycler_view!!.visibility = View.GONE
            owner.llNodata!!.visibility = View.VISIBLE
            // A 404 gets the same message as a network failure.
            owner.nodata!!.text = owner.getString(R.string.check_internet_try_later)
        } else {
            owner.enableView()
            try {
                // The error body is only parsed, and the result is not kept. All three outcomes
                // below set the same views and the same message.
                JSONObject(response.errorBody()!!.string())
                owner.recycler_view!!.visibility = View.GONE
                owner.llNodata!!.visibility = View.VISIBLE
                owner.nodata!!.text = owner.getString(R.string.check_internet_try_later)
            } catch (e: JSONException) {
                owner.recycler_view!!.visibility = View.GONE
                owner.llNodata!!.visibility = View.VISIBLE
                owner.nodata!!.text = owner.getString(R.string.check_internet_try_later)
            } catch (e: Exception) {
                owner.recycler_view!!.visibility = View.GONE
                owner.llNodata!!.visibility = View.VISIBLE
                owner.nodata!!.text = owner.getString(R.string.check_internet_try_later)
            }
        }
    }


    override fun onFailure(call: Call<String>, t: Throwable) {
        // Fragment.getString needs an attached context, so nothing is done once the activity is
        // gone.
        if (owner.activity != null) {
            owner.enableView()
            owner.recycler_view!!.visibility = View.GONE
            owner.llNodata!!.visibility = View.VISIBLE
            owner.nodata!!.text = owner.getString(R.string.check_internet_try_later)
        }
    }
}
