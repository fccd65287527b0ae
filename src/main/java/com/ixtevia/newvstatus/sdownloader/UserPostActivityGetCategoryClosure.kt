/*
 * Handles the Retrofit reply for a category's posts on a UserPostActivity. A 200 body is passed
 * through Crypto.Decrypt and parsed as JSON. Each entry of generalInformations becomes an
 * ActionHelp that is appended to the shared UserPostActivity.getVideoList. The recycler view is
 * then rebuilt with a UserPostRedirectAdapter over that list: a staggered grid for newActioType 6
 * or 7, a linear list otherwise. The adapter is wrapped by FBNativeAdAdapterGrid or
 * FBNativeAdAdapter when Utils(...).fbnadId() is non-null. An empty list, status false, 404,
 * another error code or a network failure hides the list and shows llNodata, and hideprogressbar
 * is called on these outcomes and after the list is shown.
 */
package com.ixtevia.newvstatus.sdownloader

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixtevia.newvstatus.R
import com.ixtevia.newvstatus.adapters.FBNativeAdAdapter
import com.ixtevia.newvstatus.adapters.FBNativeAdAdapterGrid
import com.ixtevia.newvstatus.aes.Crypto
import com.ixtevia.newvstatus.sdownloader.adapter.UserPostRedirectAdapter
import com.ixtevia.newvstatus.sdownloader.model.ActionHelp
import com.ixtevia.newvstatus.sdownloader.model.Tags
import com.ixtevia.newvstatus.utils.Utils
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Retrofit callback bound to one UserPostActivity; all its UI work goes through that activity, its
 * static recyclerView and the static getVideoList.
 */
class UserPostActivityGetCategoryClosure (internal val userPostActivity: UserPostActivity)  : Callback<String> {
    /**
     * Returns the same instance as userPostActivity.
     */
    internal val owner: UserPostActivity get() = userPostActivity

    override fun onResponse(callback: Call<String>, response: Response<String>) {

        // Without an attached activity the response is dropped before any view or the shared list
        // is touched, and the progress bar is left as it is.
        if (userPostActivity.activity == null) {
            return
        }

        // Only a 200 is read as a payload; 404 and every other code take the error branches
        // further down.
        if (response.code() == 200) {

            val countryResponse = response.body() as String
            try {

                // stays null when the payload cannot be decrypted or parsed
                var jobj: JSONObject? = null
                try {
                    // Any decryption or parse failure is swallowed here and leaves jobj null,
                    // which sends control to the no-data branch below rather than to the
                    // JSONException handler.
                    val decrypted = Crypto.Decrypt(countryResponse, userPostActivity.activity)
                    jobj = JSONObject(decrypted)
                } catch (e: Exception) {
                }
                // A null object and status false both fall through to the no-data panel; a missing
                // status key throws JSONException instead, which only hides the progress bar.
                if (jobj != null && jobj.getBoolean("status")) {

                    val array: JSONArray = jobj.getJSONArray("generalInformations")
                    // A missing or mistyped field in any item throws JSONException and ends the
                    // loop; items already appended stay in getVideoList and the views keep their
                    // current state.
                    for (i in 0 until array.length()) {
                        val jsonobject = array.getJSONObject(i)

                        val tagList = ArrayList<Tags>()

                        val id = jsonobject.getInt("id")
                        val groupid = jsonobject.getInt("groupId")
                        // action types 6 and 7 override the type sent by the server
                        val actionType = if (userPostActivity.newActioType != 6 && userPostActivity.newActioType != 7) {
                            jsonobject.getInt("actionType")
                        } else {
                            userPostActivity.newActioType
                        }
                        val languageId = jsonobject.getInt("languageId")
                        val uploadedBy = jsonobject.getInt("uploadedBy")
                        val userName = jsonobject.getString("userName")
                        val userStatus = jsonobject.getString("userStatus")
                        val userImage = jsonobject.getString("userImage")
                        val height = jsonobject.getInt("height")
                        val width = jsonobject.getInt("width")
                        val blurImage = jsonobject.getString("blurImage")
                        val data = jsonobject.getString("data")
                        val thumb = jsonobject.getString("thumb")
                        val like = jsonobject.getInt("like")
                        val comment = jsonobject.getInt("comment")
                        val share = jsonobject.getInt("share")
                        val status = jsonobject.getBoolean("status")
                        val isComment = jsonobject.getBoolean("isComment")
                        val isLike = jsonobject.getBoolean("isLike")
                        // Only the caption is trimmed; the other strings are stored exactly as
                        // sent.
                        val caption = jsonobject.getString("caption").trim()
                        val isfollow = jsonobject.getBoolean("isFollow")

                        // tags arrive as "id,name;id,name;..."
                        val listCheckTags = jsonobject.getString("tags").split(";".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

                        // Example: "3,funny;5,love;" splits into "3,funny", "5,love" and a
                        // trailing empty string that dropLastWhile removes; an empty tags string
                        // leaves no entries, so tagList stays empty.
                        for (j in listCheckTags.indices) {

                            val pair = listCheckTags[j].split(",".toRegex())
                            // Entries with no comma or a non-numeric id, such as "7" or "x,foo",
                            // are skipped instead of throwing; with extra commas, as in "4,a,b",
                            // only "a" becomes the name.
                            if (pair.size < 2 || pair[0].toIntOrNull() == null) continue
                            val t = Tags()
                            t.tagId = pair[0].toInt()
                            t.tagName = pair[1]

                            tagList.add(t)
                        }

                        // Fields are copied one by one; action comes from the override above, and
                        // tagList holds only the tags parsed for this item.
                        val actionHelp = ActionHelp("status")
                        actionHelp.caption = caption
                        actionHelp.id = id
                        actionHelp.groupId = groupid
                        actionHelp.action = actionType
                            actionHelp.languageId = languageId
                        actionHelp.uploadedBy = uploadedBy
                        actionHelp.userName = userName
                        actionHelp.userStatus = userStatus
                        actionHelp.userImage = userImage
                        actionHelp.height = height
                        actionHelp.width = width
                        actionHelp.blurImage = blurImage
                        actionHelp.data = data
                            // dataWatermark falls back to data when the key is absent, empty, or
                            // the literal text "null", which is how a JSON null reads back through
                            // getString; every branch assigns it.
                            if (jsonobject.has("dataWatermark")) {
                                val dataWatermark=jsonobject.getString("dataWatermark")
                                if (dataWatermark.isNotEmpty() && dataWatermark!="null") {
                                    actionHelp.dataWatermark=jsonobject.getString("dataWatermark")
                                } else {
                                    actionHelp.dataWatermark=data
                                }
                            } else {
                                actionHelp.dataWatermark=data
                            }
                            actionHelp.videoThumb = thumb
                        actionHelp.like = like
                        actionHelp.comment = comment
                        actionHelp.share = share
                        actionHelp.status = status
                        actionHelp.isLike = isLike
                        actionHelp.isCommentb = isComment
                        actionHelp.isFollow = isfollow
                        actionHelp.tagList = tagList

                        // The item is appended to the static list shared through UserPostActivity;
                        // this method never clears that list, so entries from earlier responses
                        // stay ahead of these.
                        UserPostActivity.getVideoList.add(actionHelp)
                    }

                    // The layout is chosen by the activity's newActioType, not by the per-item
                    // actions: 6 or 7 gives the staggered grid, any other value a linear list.
                    if (userPostActivity.newActioType == 6 || userPostActivity.newActioType == 7) {

                        // Size is checked after appending, so entries already in the shared list
                        // also count toward showing the grid.
                        if (UserPostActivity.getVideoList.size > 0) {

                            UserPostActivity.recyclerView.visibility = View.VISIBLE
                            userPostActivity.llNodata!!.visibility = View.GONE

                            // The layout manager, a 50-item view cache and the null item animator
                            // go to the view looked up by R.id.recycler_view, while visibility and
                            // adapter are set on the static UserPostActivity.recyclerView.
                            userPostActivity.findViewById<RecyclerView>(R.id.recycler_view).layoutManager = userPostActivity.staggeredGridLayoutManager
                            userPostActivity.findViewById<RecyclerView>(R.id.recycler_view).setItemViewCacheSize(50)
                            userPostActivity.findViewById<RecyclerView>(R.id.recycler_view).itemAnimator = null
                            // A new adapter over the shared list replaces the previous one on
                            // every successful response.
                            userPostActivity.videoAdapter=UserPostRedirectAdapter(userPostActivity.activity!!, UserPostActivity.getVideoList, 2)


                            // With an ad id, the recycler gets the FBNativeAdAdapterGrid wrapper,
                            // while the listeners and notifyDataChanged still go to the inner
                            // videoAdapter; the wrapper is kept only in this local variable.
                            if(Utils(userPostActivity.activity!!).fbnadId()!=null){
                              var fbAdapterGrid = FBNativeAdAdapterGrid.Builder.with(Utils(userPostActivity.activity!!).fbnadId(), userPostActivity.videoAdapter).forceReloadAdOnBind(false).build()
                                userPostActivity.videoAdapter!!.setLoadMoreListener(UserPostActivityGetCategoryOnResponseClosure1x2(this))
                                userPostActivity.videoAdapter!!.setKamaoListaner(UserPostActivityGetCategoryOnResponseClosure1x3())
                                UserPostActivity.recyclerView.adapter = fbAdapterGrid
                                // The pool is cleared after the adapter swap, so no view holders
                                // pooled under the previous adapter are reused.
                                UserPostActivity.recyclerView.recycledViewPool.clear()
                                userPostActivity.videoAdapter!!.notifyDataChanged()
                            }else {
                                // Without an ad id the plain adapter is attached directly, and
                                // setHasFixedSize(true) is applied only on this path.
                                userPostActivity.videoAdapter!!.setLoadMoreListener(UserPostActivityGetCategoryOnResponseClosure1x4(this))
                                userPostActivity.videoAdapter!!.setKamaoListaner(UserPostActivityGetCategoryOnResponseClosure1x5())
                                UserPostActivity.recyclerView.setHasFixedSize(true)
                                UserPostActivity.recyclerView.adapter = userPostActivity.videoAdapter
                                UserPostActivity.recyclerView.recycledViewPool.clear()
                                userPostActivity.videoAdapter!!.notifyDataChanged()
                            }
                            userPostActivity.hideprogressbar()

                        } else {
                            // With no entries at all, the grid is hidden and the no-data panel is
                            // shown, keeping whatever text nodata already holds.
                            UserPostActivity.recyclerView.visibility = View.GONE
                            userPostActivity.llNodata!!.visibility = View.VISIBLE
                            userPostActivity.hideprogressbar()
                        }

                    } else {

                        if (UserPostActivity.getVideoList.size > 0) {

                            UserPostActivity.recyclerView.visibility = View.VISIBLE
                            userPostActivity.llNodata!!.visibility = View.GONE
                            // Unlike the grid path, a fresh LinearLayoutManager is created and
                            // stored on the activity on each response.
                            userPostActivity.layoutManager = LinearLayoutManager(userPostActivity.activity)
                            userPostActivity.findViewById<RecyclerView>(R.id.recycler_view).layoutManager = userPostActivity.layoutManager
                            userPostActivity.findViewById<RecyclerView>(R.id.recycler_view).setItemViewCacheSize(50)
                            userPostActivity.findViewById<RecyclerView>(R.id.recycler_view).itemAnimator = null
                            userPostActivity.videoAdapter=UserPostRedirectAdapter(userPostActivity.activity!!, UserPostActivity.getVideoList, 2)


                            // Here the wrapper is stored in userPostActivity.fbAdapter, whereas
                            // the grid path keeps its wrapper local.
                            if(Utils(userPostActivity.activity!!).fbnadId()!=null){
                                userPostActivity.fbAdapter = FBNativeAdAdapter.Builder.with(Utils(userPostActivity.activity!!).fbnadId(), userPostActivity.videoAdapter).forceReloadAdOnBind(false).build()
                                userPostActivity.videoAdapter!!.setLoadMoreListener(UserPostActivityGetCategoryOnResponseClosure1x6(this))
                                userPostActivity.videoAdapter!!.setKamaoListaner(UserPostActivityGetCategoryOnResponseClosure1x7())
                                UserPostActivity.recyclerView.adapter = userPostActivity.fbAdapter
                                UserPostActivity.recyclerView.recycledViewPool.clear()
                                userPostActivity.videoAdapter!!.notifyDataChanged()
                            }else {
                                userPostActivity.videoAdapter!!.setLoadMoreListener(UserPostActivityGetCategoryOnResponseClosure1x8(this))
                                userPostActivity.videoAdapter!!.setKamaoListaner(UserPostActivityGetCategoryOnResponseClosure1x9())
                                UserPostActivity.recyclerView.setHasFixedSize(true)
                                UserPostActivity.recyclerView.adapter = userPostActivity.videoAdapter
                                UserPostActivity.recyclerView.recycledViewPool.clear()
                                userPostActivity.videoAdapter!!.notifyDataChanged()
                            }
                            userPostActivity.hideprogressbar()

                        } else {

                            UserPostActivity.recyclerView.visibility = View.GONE
                            userPostActivity.llNodata!!.visibility = View.VISIBLE
                            userPostActivity.hideprogressbar()
                        }
                    }
                } else {

                    // Reached when decryption or parsing failed, or when status is false.
                    UserPostActivity.recyclerView.visibility = View.GONE
                    userPostActivity.llNodata!!.visibility = View.VISIBLE
                    userPostActivity.hideprogressbar()
                }
            } catch (ex: JSONException) {
                // Covers JSON errors after decryption; only the progress bar is hidden, so the
                // list and no-data visibility stay as they were.
                userPostActivity.hideprogressbar()
            }
        } else if (response.code() == 404) {

            // A 404 shows the generic common_error text and does not read the body.
            userPostActivity.hideprogressbar()
            UserPostActivity.recyclerView.visibility = View.GONE
            userPostActivity.llNodata!!.visibility = View.VISIBLE
            userPostActivity.nodata!!.text = userPostActivity.getString(R.string.common_error)
        } else {

            userPostActivity.hideprogressbar()
            try {
                // The error body is read as JSON with a message field. A non-JSON body lands in
                // the JSONException branch, and a null errorBody in the generic Exception branch;
                // both show common_error.
                val jObjError = JSONObject(response.errorBody()!!.string())
                UserPostActivity.recyclerView.visibility = View.GONE
                userPostActivity.llNodata!!.visibility = View.VISIBLE
                userPostActivity.nodata!!.text = jObjError.getString("message")
            } catch (e: JSONException) {
                UserPostActivity.recyclerView.visibility = View.GONE
                userPostActivity.llNodata!!.visibility = View.VISIBLE
                userPostActivity.nodata!!.text = userPostActivity.getString(R.string.common_error)
            } catch (e: Exception) {
                UserPostActivity.recyclerView.visibility = View.GONE
                userPostActivity.llNodata!!.visibility = View.VISIBLE
                userPostActivity.nodata!!.text = userPostActivity.getString(R.string.common_error)
            }
        }
    }

    /**
     * Retrofit failures that have no HTTP response get the same no-data display and common_error
     * text as a 404.
     */
    override fun onFailure(call: Call<String>, t: Throwable) {

        userPostActivity.hideprogressbar()
        UserPostActivity.recyclerView.visibility = View.GONE
        userPostActivity.llNodata!!.visibility = View.VISIBLE
        userPostActivity.nodata!!.text = userPostActivity.getString(R.string.common_error)
    }
}
