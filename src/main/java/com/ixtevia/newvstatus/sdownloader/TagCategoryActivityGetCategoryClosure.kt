/*
 * Handles the Retrofit reply for a tag's video list on behalf of TagCategoryActivity, reading and
 * writing that activity's views and fields directly. A 200 body is decrypted and parsed into
 * ActionHelp items, which are appended to the activity's static getVideoList. The list is then
 * bound to the static recyclerView through a fresh NEWFilterAllVideoAdapter, wrapped in
 * FBNativeAdAdapter when an ad id exists. Each adapter gets a load-more listener that bumps the
 * activity's index and calls loadMore, so later pages go through the activity. Every failing path
 * hides the progress bar, and most swap the list for the llNodata panel with a message.
 */
package com.ixtevia.newvstatus.sdownloader

import android.util.Log
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixtevia.newvstatus.R
import com.ixtevia.newvstatus.adapters.FBNativeAdAdapter
import com.ixtevia.newvstatus.aes.Crypto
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
 * Holds only the activity reference; every value it changes is a field of TagCategoryActivity or
 * of its companion.
 */
class TagCategoryActivityGetCategoryClosure(private val tagCategoryActivity: TagCategoryActivity) : Callback<String> {

    override fun onResponse(callback: Call<String>, response: Response<String>) {
        // When activity is null the response is ignored entirely, and the progress bar is left as
        // it is.
        if (tagCategoryActivity.activity != null) {
            if (response.code() == 200) {
                val signature = response.body()!!
                var result: JSONObject? = null
                try {
                    // Crypto.Decrypt, given the activity, turns the body into JSON text. A
                    // decryption or parse error hides the progress bar and ends the callback
                    // without showing the no-data panel.
                    result = JSONObject(Crypto.Decrypt(signature.toString(), tagCategoryActivity.activity))
                } catch (e: Exception) {
                    // the body cannot be decrypted or parsed
                    tagCategoryActivity.hideprogressbar()
                    return
                }

                try {
                    // A missing or mistyped key anywhere below throws JSONException, which the
                    // final catch handles by only hiding the progress bar. Items appended before
                    // the error stay in getVideoList, but no adapter is bound.
                    if (result!!.getBoolean("status")) {
                        val jsonArray = result.getJSONArray("generalInformations")
                        val itemCount = jsonArray.length()
                        // Each element of generalInformations becomes one ActionHelp. An empty
                        // array adds nothing and falls through to the empty check.
                        for (i in 0 until itemCount) {
                            val jsonObject = jsonArray.getJSONObject(i)
                            val id = jsonObject.getInt("id")
                            val groupId = jsonObject.getInt("groupId")
                            val action = jsonObject.getInt("actionType")
                            val languageId = jsonObject.getInt("languageId")
                            val uploadedBy = jsonObject.getInt("uploadedBy")
                            val userName = jsonObject.getString("userName")
                            val userStatus = jsonObject.getString("userStatus")
                            val userImage = jsonObject.getString("userImage")
                            val data = jsonObject.getString("data")
                            val height = jsonObject.getInt("height")
                            val width = jsonObject.getInt("width")
                            val blurImage = jsonObject.getString("blurImage")
                            val videoThumb = jsonObject.getString("thumb")
                            val like = jsonObject.getInt("like")
                            val comment = jsonObject.getInt("comment")
                            val share = jsonObject.getInt("share")
                            val status = jsonObject.getBoolean("status")
                            val isComment = jsonObject.getBoolean("isComment")
                            val isLike = jsonObject.getBoolean("isLike")
                            val caption = jsonObject.getString("caption").trim()
                            val isFollow = jsonObject.getBoolean("isFollow")
                            val tags = jsonObject.getString("tags")
                            val list = ArrayList<Tags>()
                            // tags is a semicolon-separated list of id,name pairs. Splitting
                            // "12,Funny;7,Love;" gives "12,Funny", "7,Love" and a trailing empty
                            // piece, which dropLastWhile removes. An empty tags string ends up
                            // with no pieces at all.
                            val alltagsArray = tags.split(";".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                            for (j in alltagsArray.indices) {
                                val pair = alltagsArray[j].split(',').toTypedArray()
                                // A piece without a comma, or whose id is not an integer, is
                                // skipped, so "abc,Love" and "5" add no tag. For "3,A,B" the tag
                                // is id 3 named A, and the extra field is ignored.
                                if (pair.size < 2 || pair[0].toIntOrNull() == null) continue
                                val tag = Tags()
                                tag.tagId = pair[0].toInt()
                                tag.tagName = pair[1]
                                list.add(tag)
                            }
                            // Inside apply, this is the new ActionHelp, so each this.x = x copies
                            // the local of the same name into it.
                            val videoObj = ActionHelp("status").apply {
                                this.caption = caption
                                this.id = id
                                this.groupId = groupId
                                this.action = action
                                this.languageId = languageId
                                this.uploadedBy = uploadedBy
                                this.userName = userName
                                this.userStatus = userStatus
                                this.userImage = userImage
                                this.data = data
                                this.height = height
                                this.width = width
                                this.blurImage = blurImage
                                // dataWatermark falls back to data when the key is missing, empty
                                // or holds the text null, so it is never left unset.
                                if (jsonObject.has("dataWatermark") && jsonObject.getString("dataWatermark").isNotEmpty() && jsonObject.getString("dataWatermark") != "null") {
                                    dataWatermark = jsonObject.getString("dataWatermark")
                                } else {
                                    dataWatermark = data
                                }
                                this.videoThumb = videoThumb
                                this.like = like
                                this.comment = comment
                                this.share = share
                                this.status = status
                                this.isLike = isLike
                                this.isCommentb = isComment
                                this.isFollow = isFollow
                                this.tagList = list
                            }
                            // Items are appended to the companion list and never cleared here, so
                            // each reply adds to whatever the list already holds.
                            TagCategoryActivity.getVideoList!!.add(videoObj)
                        }
                        // Because the list is shared, it is empty here only if it was empty before
                        // this reply and the reply had no items. In that case the no-data panel
                        // shows a fixed message written as Unicode escapes.
                        if (TagCategoryActivity.getVideoList!!.isEmpty()) {
                            TagCategoryActivity.recyclerView!!.visibility = View.GONE
                            tagCategoryActivity.llNodata!!.visibility = View.VISIBLE
                            tagCategoryActivity.nodata!!.text = "\u0907\u0938 \u091f\u0948\u0917 \u092e\u0947\u0902 \u0905\u092d\u0940 \u0938\u093e\u092e\u0917\u094d\u0930\u0940 \u0928\u0939\u0940\u0902 \u0939\u0948. \u0915\u0943\u092a\u092f\u093e \u0926\u0942\u0938\u0930\u0940 \u0938\u093e\u092e\u0917\u094d\u0930\u0940 \u0926\u0947\u0916\u0947 \u092f\u093e \u0915\u0941\u091b \u0926\u0947\u0930 \u092c\u093e\u0926 \u0926\u0947\u0916\u0947."
                            tagCategoryActivity.hideprogressbar()
                            return
                        }
                        TagCategoryActivity.recyclerView!!.visibility = View.VISIBLE

                        tagCategoryActivity.llNodata!!.visibility = View.GONE

                        val context = tagCategoryActivity.activity
                        // A new LinearLayoutManager and adapter are created on every successful
                        // reply, replacing the previous ones. A cache size of 50 keeps up to fifty
                        // off-screen views ready without rebinding, and a null itemAnimator turns
                        // off item animations.
                        tagCategoryActivity.layoutManager = LinearLayoutManager(context)
                        tagCategoryActivity.findViewById<RecyclerView>(R.id.recycler_view).layoutManager = tagCategoryActivity.layoutManager
                        tagCategoryActivity.findViewById<RecyclerView>(R.id.recycler_view).setItemViewCacheSize(50)
                        tagCategoryActivity.findViewById<RecyclerView>(R.id.recycler_view).itemAnimator = null

                        // tagId comes from the launching intent and is 0 when that extra is
                        // absent.
                        tagCategoryActivity.videoAdapter = NEWFilterAllVideoAdapter(
                                tagCategoryActivity.activity!!, TagCategoryActivity.getVideoList!!, 4, tagCategoryActivity.categoryArray, tagCategoryActivity.intent.getIntExtra("tagId", 0)
                        )

                        // A non-null ad id selects the ad branch, where the video adapter is
                        // wrapped by FBNativeAdAdapter and the wrapper is what the RecyclerView
                        // shows. Otherwise the video adapter is set directly.
                        if (Utils(tagCategoryActivity.activity!!).fbnadId() != null) {
                            tagCategoryActivity.fbAdapter = FBNativeAdAdapter.Builder.with(Utils(tagCategoryActivity.activity!!).fbnadId(), tagCategoryActivity.videoAdapter)
                                .forceReloadAdOnBind(false)
                                .build()

                            // Posting to the RecyclerView runs the page bump in a later
                            // main-thread message, after the adapter call that fired onLoadMore
                            // has returned. If index is 1, it becomes 2 and loadMore(2) is called.
                            tagCategoryActivity.videoAdapter!!.setLoadMoreListener(object : NEWFilterAllVideoAdapter.OnLoadMoreListener {
                                override fun onLoadMore() {
                                    tagCategoryActivity.findViewById<RecyclerView>(R.id.recycler_view).post {
                                        tagCategoryActivity.index = tagCategoryActivity.index + 1
                                        tagCategoryActivity.loadMore(tagCategoryActivity.index)
                                    }
                                }
                            })

                            tagCategoryActivity.videoAdapter!!.setKamaoListaner(object : NEWFilterAllVideoAdapter.KamaoListaner {
                                override fun kmaijLo() {

                                }

                            })


                            // Clearing recycledViewPool drops views held from any previous
                            // adapter, so none are reused with the new one.
                            TagCategoryActivity.recyclerView!!.setAdapter(tagCategoryActivity.fbAdapter as RecyclerView.Adapter<*>)
                            TagCategoryActivity.recyclerView!!.recycledViewPool.clear()
                            tagCategoryActivity.videoAdapter!!.notifyDataChanged()
                        } else {
                            // Same load-more behaviour as the ad branch, plus a log line each time
                            // it fires.
                            tagCategoryActivity.videoAdapter!!.setLoadMoreListener(object : NEWFilterAllVideoAdapter.OnLoadMoreListener {
                                override fun onLoadMore() {
                                    Log.e("LOAAAA", "FFFFFFFFFFFF")
                                    tagCategoryActivity.findViewById<RecyclerView>(R.id.recycler_view).post {
                                        tagCategoryActivity.index = tagCategoryActivity.index + 1
                                        tagCategoryActivity.loadMore(tagCategoryActivity.index)
                                    }
                                }
                            })
                            tagCategoryActivity.videoAdapter!!.setKamaoListaner(object : NEWFilterAllVideoAdapter.KamaoListaner {
                                override fun kmaijLo() {

                                }

                            })

                            // Only the direct-adapter branch sets a fixed size and calls the
                            // activity's disableItemAnimator.
                            TagCategoryActivity.recyclerView!!.setHasFixedSize(true)
                            tagCategoryActivity.disableItemAnimator(TagCategoryActivity.recyclerView)
                            TagCategoryActivity.recyclerView!!.setAdapter(tagCategoryActivity.videoAdapter)
                            TagCategoryActivity.recyclerView!!.recycledViewPool.clear()
                            tagCategoryActivity.videoAdapter!!.notifyDataChanged()
                        }

                        // The progress bar is hidden only after the adapter is attached, in both
                        // branches.
                        tagCategoryActivity.hideprogressbar()

                    } else {
                        // With status false the list is hidden and the server's message is shown.
                        // messageHindi is used when language_index is 2, and message for any other
                        // value, with 1 as the default. A missing key throws into the catch below.
                        TagCategoryActivity.recyclerView!!.visibility = View.GONE
                        tagCategoryActivity.llNodata!!.visibility = View.VISIBLE

                        if (tagCategoryActivity.sharedPreferences.getInt("language_index", 1) == 1) {
                            tagCategoryActivity.nodata!!.text = result.getString("message")
                        } else if (tagCategoryActivity.sharedPreferences.getInt("language_index", 1) == 2) {
                            tagCategoryActivity.nodata!!.text = result.getString("messageHindi")
                        } else {
                            tagCategoryActivity.nodata!!.text = result.getString("message")
                        }

                        tagCategoryActivity.hideprogressbar()
                    }
                } catch (exception: JSONException) {
                    tagCategoryActivity.hideprogressbar()
                }

            } else if (response.code() == 404) {
                // A 404 shows the common_error string without reading an error body.
                tagCategoryActivity.hideprogressbar()

                TagCategoryActivity.recyclerView!!.visibility = View.GONE
                tagCategoryActivity.llNodata!!.visibility = View.VISIBLE
                tagCategoryActivity.nodata!!.text = tagCategoryActivity.getString(R.string.common_error)
            } else {
                // For any other code the error body is parsed as JSON and its message is shown. An
                // unparsable body, a missing message key or any other exception falls back to
                // common_error.
                tagCategoryActivity.hideprogressbar()

                try {
                    val dis = JSONObject(response.errorBody()!!.string())
                    TagCategoryActivity.recyclerView!!.visibility = View.GONE
                    tagCategoryActivity.llNodata!!.visibility = View.VISIBLE
                    tagCategoryActivity.nodata!!.text = dis.getString("message")
                } catch (e: JSONException) {
                    TagCategoryActivity.recyclerView!!.visibility = View.GONE
                    tagCategoryActivity.llNodata!!.visibility = View.VISIBLE
                    tagCategoryActivity.nodata!!.text = tagCategoryActivity.getString(R.string.common_error)
                } catch (e: Exception) {
                    TagCategoryActivity.recyclerView!!.visibility = View.GONE
                    tagCategoryActivity.llNodata!!.visibility = View.VISIBLE
                    tagCategoryActivity.nodata!!.text = tagCategoryActivity.getString(R.string.common_error)


                }

            }
        }
    }

    /**
     * Retrofit calls this when no response was obtained or it could not be processed. Unlike
     * onResponse, it does not check activity for null before touching views.
     */
    override fun onFailure(call: Call<String>, t: Throwable) {
        tagCategoryActivity.hideprogressbar()
        TagCategoryActivity.recyclerView!!.visibility = View.GONE
        tagCategoryActivity.llNodata!!.visibility = View.VISIBLE
        tagCategoryActivity.nodata!!.text = tagCategoryActivity.getString(R.string.common_error)
    }
}
