/*
 * Handles the server reply for the tag data of the upload screen. A 200 body is decrypted with
 * Crypto.Decrypt, parsed into a TagResponse and, when its status is true, used to fill two lists.
 * Trending tags are kept in static fields of KUploadPostActivtiy, while the tag categories'
 * adapter lives on the activity instance. The same pass rebuilds the activity's flat allTags list
 * from the categories, and any other HTTP code or a transport failure shows the same alert dialog
 * instead.
 */
package com.ixtevia.newvstatus.sdownloader.uploaddata

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.orhanobut.logger.Logger
import com.ixtevia.newvstatus.aes.Crypto
import org.json.JSONException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class KUploadPostActivtiyGetcategoryDataClosure(val activity: KUploadPostActivtiy) :
    Callback<String> {

    override fun onResponse(callback: Call<String>, response: Response<String>) {
        if (activity != null) {
            if (response.code() == 200) {
                // The raw body is still encrypted here and only becomes readable after
                // Crypto.Decrypt below.
                val decrytedString = response.body()
                try {
                    val tagResponse =
                        Gson().fromJson(
                            Crypto.Decrypt(decrytedString, activity),
                            TagResponse::class.java
                        )
                    val status = tagResponse.status
                    // A false status leaves every list and adapter as it was.
                    if (status) {
                        if (KUploadPostActivtiy.trendingTags != null && KUploadPostActivtiy.trendingTags!!.size > 0) {
                            // The old list object is emptied before the field is repointed, so
                            // anything still holding that old list sees it empty.
                            KUploadPostActivtiy.trendingTags!!.clear()
                        }
                        KUploadPostActivtiy.trendingTags = tagResponse.trendingTags
                        Logger.e("trendingTagsNew", KUploadPostActivtiy.trendingTags!!.size.toString() + "")
                        KUploadPostActivtiy.recycleviewForTredingData!!.layoutManager =
                            activity.flowLayoutManager as RecyclerView.LayoutManager
                        // A new adapter is built on each successful reply and replaces the
                        // previous one on the recycler.
                        KUploadPostActivtiy.KtredingAdapter = KTredingAdapter(
                            KUploadPostActivtiy.trendingTags,
                            activity as AppCompatActivity
                        )
                        KUploadPostActivtiy.recycleviewForTredingData!!.adapter =
                            KUploadPostActivtiy.KtredingAdapter as RecyclerView.Adapter<*>
                        KUploadPostActivtiy.KtredingAdapter!!.setOnItemClickListener(
                            KUploadPostActivtiyGetcategoryDataOnResponseClosure1x1(this)
                        )
                        // Assigned before allTags is rebuilt below, which reads this field.
                        KUploadPostActivtiy.uploadTagCategories = tagResponse.uploadTagCategories
                        activity.ktredingcatAdapter = KTredingCatAdapter(
                            KUploadPostActivtiy.uploadTagCategories!!,
                            activity as Activity
                        )
                        activity.recycleviewForTredingCategory!!.layoutManager =
                            activity.TredingCatgridLayoutManager as RecyclerView.LayoutManager
                        activity.recycleviewForTredingCategory!!.adapter =
                            activity.ktredingcatAdapter as RecyclerView.Adapter<*>
                        activity.ktredingcatAdapter!!.setOnItemClickListener(
                            KUploadPostActivtiyGetcategoryDataOnResponseClosure1x2(this)
                        )

                        // get all tag
                        if (activity.allTags.size > 0) {
                            activity.allTags.clear()
                        }
                        // Concatenates every category's tags in order with duplicates kept:
                        // categories with tags [a, b] and [c] give allTags [a, b, c].
                        for (i in KUploadPostActivtiy.uploadTagCategories!!.indices) {
                            activity.allTags.addAll((KUploadPostActivtiy.uploadTagCategories!![i]).tags)
                        }
                    }
                } catch (e: JSONException) {
                    // Exceptions from decrypting, parsing or a null field hit by !! end here, and
                    // the steps done before the throw stay in place.
                    e.printStackTrace()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else if (response.code() == 404) {
                // Unlike the branch below, this call is not wrapped in try, so an exception from
                // showing the dialog propagates.
                activity.showAlert_Dialog(
                    activity!!,
                    "Something wrong",
                    "Check your your internet connection. Please try later.", false
                )
            } else {
                try {
                    activity.showAlert_Dialog(
                        activity!!,
                        "Something wrong",
                        "Check your your internet connection. Please try later.", false
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }


    override fun onFailure(call: Call<String>, t: Throwable) {
        // Called when no HTTP response arrives; only the alert is shown and nothing is retried.
        activity.showAlert_Dialog(
            activity!!,
            "Something wrong",
            "Check your your internet connection. Please try later.", false
        )
    }
}
