/*
 * Retrofit callback for the push-notification settings request made from UserPostActivity. A 200
 * reply is decrypted with Crypto.Decrypt and parsed as JSON. When "status" is true, the topic name
 * is stored on the activity. The code then subscribes to or unsubscribes from that Firebase Cloud
 * Messaging topic, depending on "isNotificationOn", and each completion goes to a separate
 * listener that is handed this object. A false status, a 404, any other code and a transport
 * failure all hide the notify progress indicator and report an error. onResponse does nothing when
 * the activity's activity reference is null.
 */
package com.ixtevia.newvstatus.sdownloader

import com.google.firebase.messaging.FirebaseMessaging
import com.ixtevia.newvstatus.R
import com.ixtevia.newvstatus.aes.Crypto
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class UserPostActivityIsPushNotificationClosure(val userPostActivity: UserPostActivity) : Callback<String> {
    /**
     * Gives code elsewhere in this module access to the same activity under another name.
     */
    internal val owner: UserPostActivity get() = userPostActivity
    override fun onResponse(callback: Call<String>, response: Response<String>) {


        if (userPostActivity.activity != null) {
            if (response.code() == 200) {
                val myResponse = response.body()!!.toString()


                try {
                    var json: JSONObject?
                    try {
                        // Any exception from decrypting or parsing becomes null, so a garbled or
                        // undecryptable body takes the single error path below.
                        val jsonStrfirst = Crypto.Decrypt(myResponse, userPostActivity.activity)
                        json = JSONObject(jsonStrfirst)
                    } catch (e: Exception) {
                        json = null
                    }

                    if (json == null) {
                        userPostActivity.hideprogressbarNotify()
                        userPostActivity.showAlert_Dialog(userPostActivity.activity, "", userPostActivity.getString(R.string.common_error))
                        return
                    }
                    // getBoolean and getString throw JSONException when a key is missing or has
                    // the wrong type. The outer catch then only hides the progress indicator and
                    // shows no dialog.
                    if (json.getBoolean("status")) {
                        // Whichever Firebase call follows is passed this same stored topic name.
                        userPostActivity.topicToSubscribe = json.getString("topicToSubscribe");

                        // Subscribe to the topic when notifications are on, otherwise unsubscribe
                        if (json.getBoolean("isNotificationOn")) {
                            // This only starts the subscription, which finishes asynchronously, so
                            // the progress indicator at 56 is hidden before the result arrives.
                            FirebaseMessaging.getInstance().subscribeToTopic(userPostActivity.topicToSubscribe).addOnCompleteListener(UserPostActivityIsPushNotificationOnResponseClosure1x1(this))
                        } else {

                            FirebaseMessaging.getInstance().unsubscribeFromTopic(userPostActivity.topicToSubscribe).addOnCompleteListener(UserPostActivityIsPushNotificationOnResponseClosure1x2(this))


                        }


                    } else {
                        userPostActivity.showAlert_Dialog(userPostActivity.activity, "", json.getString("message"))


                    }
                    // Reached for both a true and a false status, so in the false case the
                    // indicator is hidden after the dialog is shown.
                    userPostActivity.hideprogressbarNotify()
                } catch (e: JSONException) {
                    userPostActivity.hideprogressbarNotify()

                }

            } else if (response.code() == 404) {

                // A 404 shows no dialog. The error text goes into the nodata view instead, and the
                // !! throws if that view is null.
                userPostActivity.hideprogressbarNotify()
                userPostActivity.nodata!!.text = userPostActivity.getString(R.string.common_error)

            } else {
                userPostActivity.hideprogressbarNotify()
                try {

                    // Other codes are expected to carry a JSON error body with "message". A
                    // missing body, an unreadable stream or non-JSON content falls back to the
                    // generic error string.
                    val jObjError = JSONObject(response.errorBody()!!.string())

                    userPostActivity.showAlert_Dialog(userPostActivity.activity, "", jObjError.getString("message"))
                } catch (e: JSONException) {
                    userPostActivity.showAlert_Dialog(userPostActivity.activity, "", userPostActivity.getString(R.string.common_error))
                } catch (e: Exception) {
                    userPostActivity.showAlert_Dialog(userPostActivity.activity, "", userPostActivity.getString(R.string.common_error))

                }


            }
        }
    }

    /**
     * Retrofit calls this for network or conversion failures, and unlike onResponse it does not
     * check the activity reference for null.
     */
    override fun onFailure(call: Call<String>, t: Throwable) {

        userPostActivity.hideprogressbarNotify()

        userPostActivity.showAlert_Dialog(userPostActivity.activity, "", userPostActivity.getString(R.string.common_error))
    }
}
