/*
 * All the work happens in the constructor, so creating an instance sends the report. The request
 * is queued asynchronously and its outcome only reaches the log; nothing comes back to the caller.
 */
package com.ixtevia.newvstatus.utils

import android.content.Context
import android.util.Log
import com.ixtevia.newvstatus.aes.Crypto
import com.ixtevia.newvstatus.retrofit.ApiUtils
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Reports to the server that the media of a post (or a profile picture, id 0) failed to load:
 * POST v1/generalInfo/dataloadingerroradd with the encrypted {generalInfoId, regId, error}.
 */
class DataLoadingEr(context: Context, id: Int, message: String?) {

    init {
        // When offline, nothing is sent and nothing is kept for later.
        if (ConnectionDetector(context).isConnectingToInternet) {
            try {
                val jsonObject = JSONObject()
                jsonObject.put("generalInfoId", id)
                jsonObject.put("regId", Utils(context).regIdVdo)
                jsonObject.put("error", message ?: "")
                // The JSON text goes through Crypto.Encrypt before it becomes the request body; a
                // null message is sent as an empty error string.
                val body = Crypto.Encrypt(jsonObject.toString(), context)
                    .toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
                // If getAPIService or the call it builds is null, the safe calls skip sending
                // without any error.
                ApiUtils.getAPIService(context)?.dataloadingerroradd(body)?.enqueue(object : Callback<String> {
                    override fun onResponse(call: Call<String>, response: Response<String>) {
                        Log.d(TAG, "reported load error of $id: ${response.code()}")
                    }

                    override fun onFailure(call: Call<String>, t: Throwable) {
                        Log.e(TAG, "could not report load error of $id: ${t.message}")
                    }
                })
            } catch (e: Exception) {
                Log.e(TAG, "could not report load error of $id: ${e.message}")
            }
        }
    }

    companion object {
        private const val TAG = "DataLoadingEr"
    }
}
