/*
 * Handles the Retrofit reply to a tag search made by SearchTagFragment. The string body is passed
 * through Crypto.Decrypt with the owner's activity and parsed by Gson into Search; a true status
 * fills the tag RecyclerView, and other outcomes show the no-data layout. Each branch that touches
 * the UI sets the same three views in owner.rootView: recycleviewTagList, ll_nodata and nodata.
 * Item clicks in the list go to SearchTagFragmentGetTagsOnResponseClosure1x1, which is given this
 * callback so it can reach the owner.
 */
package com.ixtevia.newvstatus.sdownloader.fragment

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.ixtevia.newvstatus.R
import com.ixtevia.newvstatus.aes.Crypto
import com.ixtevia.newvstatus.sdownloader.adapter.SearchTagListAdapter
import com.ixtevia.newvstatus.sdownloader.model.Search
import com.ixtevia.newvstatus.sdownloader.utils.MarginItemDecoratorCats
import com.ixtevia.newvstatus.utils.Common

import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Keeps the fragment whose views and fields every branch updates; fragment is a second accessor
 * that returns the same owner.
 */
class SearchTagFragmentGetTagsClosure(internal val owner: SearchTagFragment): Callback<String> {
    internal val fragment get() = owner


    override fun onResponse(call: Call<String>, response: Response<String>) {

        // When Common.isAlive reports the activity as not alive, the reply is dropped: no view
        // changes and enableView is not called.
        if (!Common.isAlive(
                owner.activity
            )
        ) {
        } else if (response.code() == 200) {
            // Holds the raw body as received; it is decrypted only inside the fromJson call below,
            // so a null body or a failed decryption ends in the catch block.
            val decryptedData = response.body()


            // Any exception from decrypting, parsing or the !! checks below lands in the catch
            // block, which hides the list, shows ll_nodata and writes the exception message into
            // nodata.
            try {
                val gson = Gson()
                val data = gson.fromJson(

                    Crypto.Decrypt(
                        decryptedData,
                        owner.activity
                    ), Search::class.java
                )
                // A missing status makes !! throw, which falls to the catch block rather than the
                // status-false branch.
                val status = data.status!!
                if (status) {

                    // The list is stored on the owner before display; a null tagSearches throws,
                    // while an empty list is handled just below.
                    owner.getSearchTagList=data.tagSearches!!

                    // An empty list shows ll_nodata and hides the list, the same layout as a false
                    // status.
                    if (owner.getSearchTagList.isNullOrEmpty()) {
                        owner.rootView.findViewById<View>(R.id.recycleviewTagList).visibility =
                            View.GONE
                        owner.rootView.findViewById<View>(R.id.ll_nodata).visibility =
                            View.VISIBLE
                        owner.rootView.findViewById<View>(R.id.nodata).visibility =
                            View.GONE

                    } else {
                        owner.rootView.findViewById<View>(R.id.recycleviewTagList).visibility =
                            View.VISIBLE
                        owner.rootView.findViewById<View>(R.id.nodata).visibility =
                            View.GONE
                        owner.rootView.findViewById<View>(R.id.ll_nodata).visibility =
                            View.GONE

                        val adapter = SearchTagListAdapter(
                            owner.getSearchTagList,
                            owner.activity,
                            "#0B5285"
                        )

                        // The layout manager comes from the owner, so the same instance is reused
                        // each time this response is handled.
                        owner.rootView.findViewById<RecyclerView>(R.id.recycleviewTagList).layoutManager = owner.tagflowLayoutManager
                        owner.rootView.findViewById<RecyclerView>(R.id.recycleviewTagList).adapter = adapter
                        owner.rootView.findViewById<RecyclerView>(R.id.recycleviewTagList).setHasFixedSize(true)
                        owner.rootView.findViewById<RecyclerView>(R.id.recycleviewTagList).itemAnimator = null

                        owner.rootView.findViewById<RecyclerView>(R.id.recycleviewTagList).isNestedScrollingEnabled = false

                        // The decoration is added only when the list has none, so repeated
                        // responses do not stack extra margins.
                        if ((owner.rootView.findViewById<RecyclerView>(R.id.recycleviewTagList).itemDecorationCount == 0)) {
                            owner.rootView.findViewById<RecyclerView>(
                                R.id.recycleviewTagList
                            ).removeItemDecoration(MarginItemDecoratorCats())
                            owner.rootView.findViewById<RecyclerView>(R.id.recycleviewTagList)
                                .addItemDecoration(MarginItemDecoratorCats())
                        }


                        // The listener is set after the adapter is attached; it gets this
                        // callback, not the fragment, and reaches the fragment through owner or
                        // fragment.
                        adapter.setOnItemClickListener(
                            SearchTagFragmentGetTagsOnResponseClosure1x1(
                                this
                            )
                        )

                    }
                } else {
                    owner.rootView.findViewById<View>(R.id.recycleviewTagList).visibility = View.GONE
                    owner.rootView.findViewById<View>(R.id.nodata).visibility = View.GONE
                    owner.rootView.findViewById<View>(R.id.ll_nodata).visibility = View.VISIBLE
                }
            } catch (e: Exception) {

                owner.rootView.findViewById<View>(R.id.recycleviewTagList).visibility = View.GONE
                owner.rootView.findViewById<View>(R.id.ll_nodata).visibility = View.VISIBLE
                owner.rootView.findViewById<View>(R.id.nodata).visibility = View.GONE
                owner.rootView.findViewById<TextView>(R.id.nodata).text = e.message



            }

            // Runs after the success path and after the catch block alike, so the view is enabled
            // again whether parsing worked or not.
            owner.enableView()


        } else if (response.code() == 404) {
            // A 404 gets the same check-internet message as other errors.
            owner.enableView()

            owner.rootView.findViewById<View>(R.id.recycleviewTagList).visibility = View.GONE
            owner.rootView.findViewById<View>(R.id.nodata).visibility = View.GONE
            owner.rootView.findViewById<View>(R.id.ll_nodata).visibility = View.VISIBLE
            owner.rootView.findViewById<TextView>(R.id.nodata).text =
                owner.getString(R.string.check_internet_try_later)


        } else {
            // For other status codes, the JSON parse, a JSONException and any other exception,
            // such as a null errorBody failing the !! check, all lead to the same view state and
            // check-internet text.
            owner.enableView()

            try {
                val errorBody = response.errorBody()!!.string()
                val jObjError = JSONObject(errorBody)


                owner.rootView.findViewById<View>(R.id.recycleviewTagList).visibility = View.GONE
                owner.rootView.findViewById<View>(R.id.ll_nodata).visibility = View.VISIBLE
                owner.rootView.findViewById<View>(R.id.nodata).visibility = View.GONE
                owner.rootView.findViewById<TextView>(R.id.nodata).text =
                    owner.getString(R.string.check_internet_try_later)
            } catch (e: JSONException) {
                owner.rootView.findViewById<View>(R.id.recycleviewTagList).visibility = View.GONE
                owner.rootView.findViewById<View>(R.id.ll_nodata).visibility = View.VISIBLE
                owner.rootView.findViewById<View>(R.id.nodata).visibility = View.GONE
                owner.rootView.findViewById<TextView>(R.id.nodata).text =
                    owner.getString(R.string.check_internet_try_later)


            } catch (e: Exception) {

                owner.rootView.findViewById<View>(R.id.recycleviewTagList).visibility = View.GONE
                owner.rootView.findViewById<View>(R.id.ll_nodata).visibility = View.VISIBLE
                owner.rootView.findViewById<View>(R.id.nodata).visibility = View.GONE
                owner.rootView.findViewById<TextView>(R.id.nodata).text =
                    owner.getString(R.string.check_internet_try_later)

            }

        }


    }

    override fun onFailure(call: Call<String>, t: Throwable) {



            // Only checks that the activity is non-null, not Common.isAlive, before enabling the
            // view and showing the check-internet message.
            if (owner.activity != null) {
                owner.enableView()

                owner.rootView.findViewById<View>(R.id.recycleviewTagList).visibility = View.GONE
                owner.rootView.findViewById<View>(R.id.ll_nodata).visibility = View.VISIBLE
                owner.rootView.findViewById<View>(R.id.nodata).visibility = View.GONE
                owner.rootView.findViewById<TextView>(R.id.nodata).text =
                    owner.getString(R.string.check_internet_try_later)

            }

    }
}
