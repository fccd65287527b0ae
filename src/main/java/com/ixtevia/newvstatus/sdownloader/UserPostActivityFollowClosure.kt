/*
 * Handles the Retrofit reply to a follow request for the owning UserPostActivity. A 200 body is
 * decrypted and parsed as JSON. When its status is true, the result is stored in topicToSubscribe
 * and isFollow and shown on the follow button. Following subscribes to the topic through Firebase
 * Messaging and passes the outcome to FollowSubscribeListener, while unfollowing unsubscribes.
 * Other response codes and failures hide the progress bar and report an error.
 */
package com.ixtevia.newvstatus.sdownloader

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.google.firebase.messaging.FirebaseMessaging
import com.ixtevia.newvstatus.R
import com.ixtevia.newvstatus.aes.Crypto

import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class UserPostActivityFollowClosure internal constructor(internal val owner: UserPostActivity) : Callback<String> {

    override fun onResponse(call: Call<String>, response: Response<String>) {
        // If owner.activity is null, the reply is ignored entirely and even the progress bar is
        // left as it is.
        if (owner.activity != null) {
            if (response.code()==200) {

                val body = response.body()!!
                val decoded_string = body.toString()
                var jsonObject: JSONObject? = null
                try {
                    // The response body is encrypted; decrypt it before parsing
                    try {
                        val response_val = Crypto.Decrypt(decoded_string, owner.activity)
                        jsonObject = JSONObject(response_val)

                    } catch (e: Exception) {
                        // Any exception from decryption or JSON construction is swallowed here:
                        // only the progress bar is hidden, and no alert is shown.
                        owner.hideprogressbarFOLLW()
                        return
                    }

                    // If a key read below is missing, getBoolean or getString throws
                    // JSONException, and the outer catch only hides the progress bar.
                    if (jsonObject!!.getBoolean("status")) {
                        owner.topicToSubscribe = jsonObject.getString("topicToSubscribe")
                        owner.isFollow = jsonObject.getBoolean("isFollow")
                        jsonObject.getBoolean("isNotificationOn")
                        if (owner.isFollow) {
                            owner.findViewById<TextView>(R.id.btn_follow).setText(R.string.following)
                            owner.findViewById<TextView>(R.id.btn_follow).setTextColor(ContextCompat.getColor(owner.activity!!, R.color.follow))
                            owner.findViewById<TextView>(R.id.btn_follow).background = owner.resources.getDrawable(R.drawable.profile_following)
                            // topicToSubscribe is assigned above before this call.
                            // FollowSubscribeListener then sets the notification layout from the
                            // subscription result.
                            FirebaseMessaging.getInstance().subscribeToTopic(owner.topicToSubscribe).addOnCompleteListener(FollowSubscribeListener(this))
                        } else {
                            owner.findViewById<TextView>(R.id.btn_follow).setText(R.string.Follow)
                            owner.findViewById<TextView>(R.id.btn_follow).setTextColor(ContextCompat.getColor(owner.activity!!, R.color.white))
                            owner.findViewById<TextView>(R.id.btn_follow).background = owner.resources.getDrawable(R.drawable.profile_follow)
                            // When not following, the layout is hidden and swithcDo(false) is
                            // called at once, without waiting for the unsubscribe to complete.
                            owner.findViewById<LinearLayout>(R.id.notification_layout).visibility = View.GONE
                            owner.swithcDo(false)
                            FirebaseMessaging.getInstance().unsubscribeFromTopic(owner.topicToSubscribe)
                        }

                    } else {
                        owner.showAlert_Dialog(owner.activity, "", jsonObject.getString("message"))
                    }

                    // This runs after both status outcomes, so the progress bar is hidden whether
                    // or not the server reported success.
                    owner.hideprogressbarFOLLW()

                } catch (e: JSONException) {
                    owner.hideprogressbarFOLLW()
                }


            } else if (response.code()==404) {
                // A 404 puts the common error text into nodata instead of showing a dialog.
                owner.hideprogressbarFOLLW()
                owner.nodata!!.setText(owner.getString(R.string.common_error))
            } else {
                owner.hideprogressbarFOLLW()
                try {
                    // For other codes, the message comes from the JSON error body. A missing body,
                    // unreadable body or absent key falls back to common_error.
                    val jObjError = JSONObject(response.errorBody()!!.string())


                    owner.showAlert_Dialog(owner.activity, "", jObjError.getString("message"))
                } catch (e: JSONException) {
                    owner.showAlert_Dialog(owner.activity, "", owner.getString(R.string.common_error))
                } catch (e: Exception) {
                    owner.showAlert_Dialog(owner.activity, "", owner.getString(R.string.common_error))
                }


            }
        }
    }

    override fun onFailure(call: Call<String>, t: Throwable) {
        // A network or conversion failure hides the progress bar and shows the common error
        // dialog.
        owner.hideprogressbarFOLLW()

        owner.showAlert_Dialog(owner.activity, "", owner.getString(R.string.common_error))

    }
}
