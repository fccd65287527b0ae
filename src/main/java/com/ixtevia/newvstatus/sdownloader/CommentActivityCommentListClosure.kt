/*
 * Retrofit callback that turns a comment-list response into screen state on a CommentActivity. A
 * 200 body is decrypted with Crypto, parsed as JSON, and each entry of "comments" is appended to
 * the activity's shared commentLists. Then either the no-data panel is shown, or a new
 * CommentAdapter is attached to the RecyclerView with a load-more listener that advances the
 * activity's index and calls loadMore. Error statuses, parse errors and transport failures all end
 * in the no-data panel with a message, and the handled paths stop the swipe-refresh spinner and
 * call enableView.
 */
package com.ixtevia.newvstatus.sdownloader

import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import android.widget.TextView
import com.ixtevia.newvstatus.R
import com.ixtevia.newvstatus.aes.Crypto
import com.ixtevia.newvstatus.sdownloader.adapter.CommentAdapter
import com.ixtevia.newvstatus.sdownloader.model.CommentM
import com.ixtevia.newvstatus.utils.CommentCounter
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CommentActivityCommentListClosure (private val commentActivity: CommentActivity
) : Callback<String?> {
    override fun onResponse(call: Call<String?>, response: Response<String?>) {
        // Nothing at all is updated when the activity's activity reference is null; onFailure has
        // no such check.
        if(commentActivity.activity!=null){
            if (response.code() == 200) {
                val result: String = response.body()!!
                try {
                    var jsonObject:JSONObject? = null
                    // Any decryption or parse error is rethrown as JSONException, so the outer
                    // catch shows its message in the no-data panel.
                    try {
                        val decrypted=Crypto.Decrypt(result,commentActivity.activity)
                        jsonObject=JSONObject(decrypted)
                    }catch (e:Exception){
                        throw JSONException(e.message)
                    }

                    // A missing "status" key throws JSONException, which is handled by the outer
                    // catch.
                    if (jsonObject!!.getBoolean("status")) {//if success
                        val jsonArray = jsonObject.getJSONArray("comments")
                        var postObject: JSONObject

                        // Entries are added to the existing list rather than replacing it, and
                        // each key read below must be present. For example, with three entries
                        // where the second lacks userImage, only the first is added before the
                        // catch shows the exception message.
                        for (i in 0 until jsonArray.length()) {
                            postObject = jsonArray.getJSONObject(i)
                            postObject.getInt("regId")
                            val userName = postObject.getString("userName")
                            val userImage = postObject.getString("userImage")
                            val commentDate = postObject.getString("commentDate")
                            val commentByUser = postObject.getString("commentByUser")
                            val commentM= CommentM("comment")
                            commentM.nameuser= userName
                            commentM.userImage=userImage
                            commentM.date= commentDate
                            commentM.commentuser= commentByUser
                            commentActivity.commentLists.add(commentM)
                        }

                        // This checks the whole shared list, not only this response's entries, so
                        // items added earlier keep it non-empty.
                        if (commentActivity.commentLists.isEmpty()) {
                            commentActivity.recyclerView.visibility = View.GONE
                            commentActivity.findViewById<LinearLayoutCompat?>(R.id.ll_nodata)!!.setVisibility(View.VISIBLE)
                            commentActivity.findViewById<TextView?>(R.id.nodata)!!.setText(commentActivity.getString(R.string.there_is_no_coment))
                        } else {
                            // CommentCounter is only constructed here; it receives the intent's
                            // "position" extra (0 if absent) and "totalComment", whose absence
                            // sends control to the JSONException catch.
                            CommentCounter(
                                commentActivity.activity,
                                commentActivity.whereFrom,
                                commentActivity.intent.getIntExtra("position", 0),
                                jsonObject.getInt("totalComment"),
                                commentActivity.generalInfoId
                            )
                            commentActivity.recyclerView.visibility = View.VISIBLE
                            commentActivity.findViewById<LinearLayoutCompat?>(R.id.ll_nodata)!!.setVisibility(View.GONE)
                            // A fresh layout manager and adapter are built on every successful
                            // non-empty response, both over the same commentLists.
                            commentActivity.layoutManager = LinearLayoutManager(
                                commentActivity.activity
                            )
                            commentActivity.recyclerView.layoutManager = commentActivity.layoutManager
                            commentActivity.recyclerView.setItemViewCacheSize(50)
                            commentActivity.commentAdapter =
                                CommentAdapter(
                                    commentActivity.activity,
                                    commentActivity.commentLists
                                )
                            commentActivity.commentAdapter!!.setLoadMoreListener(object :
                                CommentAdapter.OnLoadMoreListener {
                                override fun onLoadMore() {
                                    // Deferred to the view's message queue instead of running
                                    // inside the adapter callback; e.g. index 2 becomes 3 and
                                    // loadMore(3) is called.
                                    commentActivity.recyclerView.post(Runnable {
                                        commentActivity.index=commentActivity.index + 1
                                        commentActivity.loadMore(commentActivity.index)
                                    })
                                }
                            })
                            commentActivity.recyclerView.setHasFixedSize(true)
                            commentActivity.recyclerView.setAdapter(commentActivity.commentAdapter)
                            commentActivity.commentAdapter!!.notifyDataChanged()
                        }
                    } else {
                        // The server reported failure, so its "message" is shown; if that key is
                        // absent, getString throws into the catch below.
                        commentActivity.recyclerView.visibility = View.GONE
                        commentActivity.findViewById<LinearLayoutCompat?>(R.id.ll_nodata)!!.setVisibility(View.VISIBLE)
                        commentActivity.findViewById<TextView?>(R.id.nodata)!!.setText(jsonObject.getString("message"))

                    }
                } catch (e: JSONException) {
                    commentActivity.recyclerView.visibility = View.GONE
                    commentActivity.findViewById<LinearLayoutCompat?>(R.id.ll_nodata)!!.setVisibility(View.VISIBLE)
                    commentActivity.findViewById<TextView?>(R.id.nodata)!!.setText(e.message)
                }
                // Runs after both the success path and the JSONException path, ending the refresh
                // and calling enableView.
                commentActivity.findViewById<SwipeRefreshLayout?>(R.id.swipe_refresh_layout)!!.isRefreshing = false
                commentActivity.enableView()
            } else if (response.code() == 404) {
                commentActivity.findViewById<SwipeRefreshLayout?>(R.id.swipe_refresh_layout)!!.isRefreshing = false
                commentActivity.enableView()
                commentActivity.recyclerView.visibility = View.GONE
                commentActivity.findViewById<LinearLayoutCompat?>(R.id.ll_nodata)!!.setVisibility(View.VISIBLE)
                commentActivity.findViewById<TextView?>(R.id.nodata)!!.setText(commentActivity.getString(R.string.check_internet_try_later))
            } else {
                commentActivity.findViewById<SwipeRefreshLayout?>(R.id.swipe_refresh_layout)!!.isRefreshing = false
                commentActivity.enableView()
                // The error body is parsed only as a check; a JSON body, a non-JSON body and a
                // null body all lead to the same try-later message.
                try {
                    val jsonObj = response.errorBody()!!.string()
                    JSONObject(jsonObj)
                    commentActivity.recyclerView.visibility = View.GONE
                    commentActivity.findViewById<LinearLayoutCompat?>(R.id.ll_nodata)!!.setVisibility(View.VISIBLE)
                    commentActivity.findViewById<TextView?>(R.id.nodata)!!.setText(commentActivity.getString(R.string.check_internet_try_later))
                } catch (e: JSONException) {
                    commentActivity.recyclerView.visibility = View.GONE
                    commentActivity.findViewById<LinearLayoutCompat?>(R.id.ll_nodata)!!.setVisibility(View.VISIBLE)
                    commentActivity.findViewById<TextView?>(R.id.nodata)!!.setText(commentActivity.getString(R.string.check_internet_try_later))
                } catch (e: Exception) {
                    commentActivity.recyclerView.visibility = View.GONE
                    commentActivity.findViewById<LinearLayoutCompat?>(R.id.ll_nodata)!!.setVisibility(View.VISIBLE)
                    commentActivity.findViewById<TextView?>(R.id.nodata)!!.setText(commentActivity.getString(R.string.check_internet_try_later))
                }
            }
        }
    }

    /**
     * Called for network or conversion failures, clearing the spinner and showing the try-later
     * message.
     */
    override fun onFailure(call: Call<String?>, t: Throwable) {
        commentActivity.findViewById<SwipeRefreshLayout?>(R.id.swipe_refresh_layout)!!.isRefreshing = false
        commentActivity.enableView()
        commentActivity.recyclerView.visibility = View.GONE
        commentActivity.findViewById<LinearLayoutCompat?>(R.id.ll_nodata)!!.setVisibility(View.VISIBLE)
        commentActivity.findViewById<TextView?>(R.id.nodata)!!.setText(commentActivity.getString(R.string.check_internet_try_later))
    }
}
