/*
 * Handles the Retrofit reply for a category video list on MyUploadActivity. The body is decrypted
 * and parsed as JSON, and each entry of generalInformations becomes an ActionHelp appended to the
 * shared static MyUploadActivity.getVideoList; the RecyclerView is then bound to a
 * MyUploadRedirectAdapter over that list. The activity's newActioType chooses both each item's
 * action value and the layout: 6 or 7 give the staggered grid, and any other value gives a new
 * linear layout. When Utils returns a native-ad id, the adapter is wrapped in a grid or list
 * native-ad adapter. Empty results, HTTP errors and call failures hide the progress bar and show
 * llNodata instead of the list.
 */
package com.ixtevia.newvstatus.sdownloader

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ixtevia.newvstatus.R
import com.ixtevia.newvstatus.adapters.FBNativeAdAdapter
import com.ixtevia.newvstatus.adapters.FBNativeAdAdapterGrid
import com.ixtevia.newvstatus.aes.Crypto
import com.ixtevia.newvstatus.sdownloader.adapter.MyUploadRedirectAdapter
import com.ixtevia.newvstatus.sdownloader.model.ActionHelp
import com.ixtevia.newvstatus.sdownloader.model.Tags
import com.ixtevia.newvstatus.utils.Utils

import java.net.HttpURLConnection

import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Retrofit callback for a String body; it holds the activity so that it can fill the shared list
 * and rebuild the list views once the reply arrives.
 */
class MyUploadActivityGetCategoryClosure(private val uploadActivity: MyUploadActivity) : Callback<String?> {
    /**
     * Read-only access to the wrapped activity for module code that holds this callback rather
     * than the activity, such as the listener objects constructed with this.
     */
    internal val activity: MyUploadActivity get() = uploadActivity

    override fun onResponse(callback: Call<String?>, response: Response<String?>) {
        // If the activity's activity reference is null, the whole response is ignored: no views
        // change and the progress bar stays as it is.
        if(uploadActivity.activity != null) {
            if (response.code() == HttpURLConnection.HTTP_OK) {
                // The body arrives encrypted, so it is decrypted and parsed as JSON first.
                val encryptedResponse = response.body()!!.toString()
                try {
                    var getCategories: JSONObject? = null
                    try {
                        // Any failure while decrypting or parsing is swallowed here, which leaves
                        // getCategories null so that the no-data branch below runs.
                        val decrypted = Crypto.Decrypt(encryptedResponse,uploadActivity.activity!!)
                        getCategories = JSONObject(decrypted)
                    } catch (e: Exception) {

                    }
                    // getBoolean throws JSONException when "status" is missing; the outer catch
                    // then only hides the progress bar and leaves the views untouched.
                    if (getCategories != null && getCategories.getBoolean("status")) {
                        val jsonarray = getCategories.getJSONArray("generalInformations")
                        val jsonLenght = jsonarray.length()
                        // Any missing or mistyped field in an entry throws JSONException and ends
                        // the loop, so entries already appended stay in getVideoList and the view
                        // setup below is skipped.
                        for (i in 0 until jsonLenght) {
                            val jsonobject = jsonarray.getJSONObject(i)
                            val videoId = jsonobject.getInt("id")
                            val categoryId = jsonobject.getInt("groupId")
                            val actionType: Int
                            // When the screen's newActioType is 6 or 7, that value replaces each
                            // entry's own actionType, so all items carry the same action.
                            if(uploadActivity.newActioType==6 || uploadActivity.newActioType==7)
                            {
                                actionType=uploadActivity.newActioType
                            }else {
                                actionType = jsonobject.getInt("actionType")
                            }
                            val languageId = jsonobject.getInt("languageId")
                            val uploadedBy = jsonobject.getInt("uploadedBy")
                            val userName = jsonobject.getString("userName")
                            val userStatus = jsonobject.getString("userStatus")
                            val userImage = jsonobject.getString("userImage")
                            val dataUrl = jsonobject.getString("data")
                            val height = jsonobject.getInt("height")
                            val width = jsonobject.getInt("width")
                            val blurImage = jsonobject.getString("blurImage")
                            val thumbUrl = jsonobject.getString("thumb")
                            val likes = jsonobject.getInt("like")
                            val comments = jsonobject.getInt("comment")
                            val share = jsonobject.getInt("share")
                            val status = jsonobject.getBoolean("status")
                            val isComment = jsonobject.getBoolean("isComment")
                            val isLike = jsonobject.getBoolean("isLike")
                            // The caption is trimmed of surrounding whitespace before it is
                            // stored.
                            val caption = jsonobject.getString("caption").trim()
                            val arraytag = jsonobject.getString("tags")
                            val tagss = ArrayList<Tags>()
                            // each tag is "id,name", tags are separated by ';'
                            val tagsss = arraytag.split(";".toRegex()).dropLastWhile { it.isEmpty() }
                                .toTypedArray()
                            // For example, the tags string "12,Love;abc;7,Sad" yields the tags
                            // (12,Love) and (7,Sad); "abc" has no comma and is skipped. Empty
                            // trailing pieces such as the one after "12,Love;" were already
                            // dropped by dropLastWhile.
                            for (idp in tagsss.indices) {
                                val tags = Tags()
                                val spll = tagsss[idp]
                                val pair = spll.split(",".toRegex())
                                // Pieces with fewer than two comma parts, or with a non-integer
                                // first part, are skipped instead of throwing; in "3,a,b" only "a"
                                // becomes the name.
                                if (pair.size < 2 || pair[0].toIntOrNull() == null) continue
                                tags.tagId =
                                    pair[0].toInt()
                                tags.tagName =
                                    pair[1]
                                tagss.add(tags)
                            }


                            var help = ActionHelp("status")
                            help.caption = caption
                            help.id = videoId
                            help.groupId = categoryId
                            help.action = actionType
                            help.languageId = languageId
                            help.uploadedBy = uploadedBy
                            help.userName = userName
                            help.userStatus = userStatus
                            help.userImage = userImage
                            help.height = height
                            help.width = width
                            help.blurImage = blurImage
                            help.data = dataUrl
                            // dataWatermark falls back to the plain data url when the key is
                            // absent, when its value is empty, or when it is the literal text
                            // "null", so it always holds a url string.
                            if(jsonobject.has("dataWatermark")) {
                                val dataWatermarkUrl=jsonobject.getString("dataWatermark")
                                if (dataWatermarkUrl!=null && dataWatermarkUrl.isNotEmpty() && dataWatermarkUrl!="null") {
                                    help.dataWatermark = jsonobject.getString("dataWatermark")
                                }else{
                                    help.dataWatermark = dataUrl
                                }
                            }else{
                                help.dataWatermark = dataUrl
                            }
                            help.videoThumb = thumbUrl
                            help.like = likes
                            help.comment = comments
                            help.share = share
                            help.status = status
                            help.isLike = isLike
                            help.isCommentb = isComment
                            help.tagList = tagss
                            // The list is static and shared, and this method never clears it, so
                            // entries from each response are added after any that are already
                            // there.
                            MyUploadActivity.getVideoList.add(help)
                        }

                        // This is the same 6 or 7 test as above. Here it selects the activity's
                        // staggeredGridLayoutManager; otherwise a LinearLayoutManager is built.
                        if(uploadActivity.newActioType==6 || uploadActivity.newActioType==7) {
                            if (MyUploadActivity.getVideoList.isNotEmpty()) {

                                MyUploadActivity.recyclerView.visibility = View.VISIBLE
                                MyUploadActivity.llNodata!!.visibility = View.GONE
                                // The layout manager, cache size and disabled item animator are
                                // applied to the view found by R.id.recycler_view, while
                                // visibility and the adapter are set on the static
                                // MyUploadActivity.recyclerView.
                                uploadActivity.findViewById<RecyclerView>(R.id.recycler_view).layoutManager = uploadActivity.staggeredGridLayoutManager
                                uploadActivity.findViewById<RecyclerView>(R.id.recycler_view).setItemViewCacheSize(50)
                                uploadActivity.findViewById<RecyclerView>(R.id.recycler_view).itemAnimator = null
                                // A new adapter is built over the same shared list on every
                                // response, replacing the previous uploadActivity.videoAdapter.
                                uploadActivity.videoAdapter = MyUploadRedirectAdapter(
                                    uploadActivity.activity!!,
                                    MyUploadActivity.getVideoList,
                                    5
                                )

                                // A non-null native-ad id from Utils means the video adapter is
                                // wrapped in FBNativeAdAdapterGrid; the wrapper becomes the
                                // RecyclerView's adapter, while the listeners stay on the inner
                                // videoAdapter.
                                if (Utils(uploadActivity.activity!!).fbnadId() !=null) {
                                    // The grid wrapper is only a local value, unlike the list
                                    // branch, which keeps its wrapper in uploadActivity.fbAdapter.
                                    val gridAdapter = FBNativeAdAdapterGrid.Builder
                                            .with(
                                                Utils(uploadActivity.activity!!).fbnadId(),
                                                uploadActivity.videoAdapter
                                            )
                                            .forceReloadAdOnBind(false)
                                            .build()
                                        uploadActivity.videoAdapter!!.setLoadMoreListener(MyUploadActivityGetCategoryOnResponseClosure1x2(this))
                                        uploadActivity.videoAdapter!!.setKamaoListaner(MyUploadActivityGetCategoryOnResponseClosure1x3())
                                    MyUploadActivity.recyclerView.adapter = gridAdapter

                                    // The pool is cleared so that view holders created for the
                                    // previous adapter are not handed to the new one.
                                    MyUploadActivity.recyclerView.recycledViewPool.clear()
                                    uploadActivity.videoAdapter!!.notifyDataChanged()
                                } else {
                                    // Without an ad id, the video adapter is attached directly,
                                    // and setHasFixedSize(true) is set on this path only.
                                    uploadActivity.videoAdapter!!.setLoadMoreListener(MyUploadActivityGetCategoryOnResponseClosure1x4(this))
                                    uploadActivity.videoAdapter!!.setKamaoListaner(MyUploadActivityGetCategoryOnResponseClosure1x5())
                                    MyUploadActivity.recyclerView.setHasFixedSize(true)
                                    MyUploadActivity.recyclerView.adapter = uploadActivity.videoAdapter
                                    MyUploadActivity.recyclerView.recycledViewPool.clear()
                                    uploadActivity.videoAdapter!!.notifyDataChanged()
                                }

                                // The progress bar is hidden only after the adapter is attached,
                                // so the list appears as the bar goes away.
                                uploadActivity.hideprogressbar()
                            } else {
                                // The grid path shows llNodata when the shared list is empty after
                                // parsing, for example when generalInformations was an empty
                                // array.
                                MyUploadActivity.recyclerView.visibility = View.GONE
                                MyUploadActivity.llNodata!!.visibility = View.VISIBLE
                                uploadActivity.hideprogressbar()
                            }
                        }else{
                            if (MyUploadActivity.getVideoList.isNotEmpty()) {

                                MyUploadActivity.recyclerView.visibility = View.VISIBLE
                                MyUploadActivity.llNodata!!.visibility = View.GONE
                                // The list path creates a new LinearLayoutManager each time and
                                // stores it on the activity before attaching it.
                                uploadActivity.layoutManager = LinearLayoutManager(uploadActivity.activity)
                                uploadActivity.findViewById<RecyclerView>(R.id.recycler_view).layoutManager = uploadActivity.layoutManager
                                uploadActivity.findViewById<RecyclerView>(R.id.recycler_view).setItemViewCacheSize(50)
                                uploadActivity.findViewById<RecyclerView>(R.id.recycler_view).itemAnimator = null
                                uploadActivity.videoAdapter = MyUploadRedirectAdapter(
                                    uploadActivity.activity!!,
                                    MyUploadActivity.getVideoList,
                                    5
                                )
                                // The list counterpart of the grid ad check: the FBNativeAdAdapter
                                // wrapper is kept in uploadActivity.fbAdapter and becomes the
                                // RecyclerView's adapter.
                                if (Utils(uploadActivity.activity!!).fbnadId() != null) {
                                        uploadActivity.fbAdapter = FBNativeAdAdapter.Builder
                                            .with(
                                                Utils(uploadActivity.activity!!).fbnadId(),
                                                uploadActivity.videoAdapter
                                            )
                                            .forceReloadAdOnBind(false)
                                            .build()

                                        uploadActivity.videoAdapter!!.setLoadMoreListener(MyUploadActivityGetCategoryOnResponseClosure1x6(this))
                                        uploadActivity.videoAdapter!!.setKamaoListaner(MyUploadActivityGetCategoryOnResponseClosure1x7())
                                        MyUploadActivity.recyclerView.adapter = uploadActivity.fbAdapter

                                    MyUploadActivity.recyclerView.recycledViewPool.clear()
                                    uploadActivity.videoAdapter!!.notifyDataChanged()
                                } else {
                                    uploadActivity.videoAdapter!!.setLoadMoreListener(MyUploadActivityGetCategoryOnResponseClosure1x8(this))
                                    uploadActivity.videoAdapter!!.setKamaoListaner(MyUploadActivityGetCategoryOnResponseClosure1x9())
                                    MyUploadActivity.recyclerView.setHasFixedSize(true)
                                    MyUploadActivity.recyclerView.adapter = uploadActivity.videoAdapter
                                    MyUploadActivity.recyclerView.recycledViewPool.clear()
                                    uploadActivity.videoAdapter!!.notifyDataChanged()
                                }

                                uploadActivity.hideprogressbar()
                            } else {
                                MyUploadActivity.recyclerView.visibility = View.GONE
                                MyUploadActivity.llNodata!!.visibility = View.VISIBLE
                                uploadActivity.hideprogressbar()
                            }
                        }
                    } else {
                        // Reached when decryption or parsing failed or the server's status flag is
                        // false; the list is hidden and the no-data view is shown, without
                        // changing its text.
                        MyUploadActivity.recyclerView.visibility = View.GONE
                        MyUploadActivity.llNodata!!.visibility = View.VISIBLE
                        uploadActivity.hideprogressbar()
                    }
                } catch (e: JSONException) {
                    uploadActivity.hideprogressbar()
                }
            } else if (response.code() == HttpURLConnection.HTTP_NOT_FOUND) {
                uploadActivity.hideprogressbar()
                MyUploadActivity.recyclerView.visibility = View.GONE
                MyUploadActivity.llNodata!!.visibility = View.VISIBLE
                uploadActivity.nodata!!.text = uploadActivity.getString(R.string.common_error)
            } else {
                // For any other status code, the server's JSON error body is read and its
                // "message" is shown in the no-data view.
                uploadActivity.hideprogressbar()
                try {
                    val errorBody = response.errorBody()!!.string()
                    val jObjError = JSONObject(errorBody)
                    MyUploadActivity.recyclerView.visibility = View.GONE
                    MyUploadActivity.llNodata!!.visibility = View.VISIBLE
                    uploadActivity.nodata!!.text = jObjError.getString("message")
                } catch (e: JSONException) {
                    MyUploadActivity.recyclerView.visibility = View.GONE
                    MyUploadActivity.llNodata!!.visibility = View.VISIBLE
                    uploadActivity.nodata!!.text = uploadActivity.getString(R.string.common_error)
                } catch (e: Exception) {
                    MyUploadActivity.recyclerView.visibility = View.GONE
                    MyUploadActivity.llNodata!!.visibility = View.VISIBLE
                    uploadActivity.nodata!!.text = uploadActivity.getString(R.string.common_error)
                }
            }
        }
    }

    /**
     * Called for network or conversion failures when no HTTP response is available; it shows
     * common_error in the no-data view.
     */
    override fun onFailure(call: Call<String?>, t: Throwable) {
        uploadActivity.hideprogressbar()
        MyUploadActivity.recyclerView.visibility = View.GONE
        MyUploadActivity.llNodata!!.visibility = View.VISIBLE
        uploadActivity.nodata!!.text = uploadActivity.getString(R.string.common_error)
    }

}
