/*
 * Loads one post by its id from the server and then hands it to the shared preview code. loadPost
 * builds the API service and connection detector and then calls getData. getData sends an
 * encrypted request. On success it fills the inherited post fields and calls mainData. Every
 * failure path hides the loading animation and shows an alert instead. The remaining overrides
 * give the base screen this screen's own listener classes, chosen by download type where the type
 * matters.
 */
package com.ixtevia.newvstatus.sdownloader

import android.content.Intent
import android.graphics.drawable.Drawable
import android.view.View

import com.airbnb.lottie.LottieAnimationView
import com.androidnetworking.interfaces.DownloadProgressListener
import com.bumptech.glide.request.RequestListener
import com.facebook.ads.MediaViewListener
import com.simplemobiletools.commons.extensions.beGone
import com.ixtevia.newvstatus.R
import com.ixtevia.newvstatus.aes.Crypto
import com.ixtevia.newvstatus.dialogs.CommonDialog
import com.ixtevia.newvstatus.retrofit.ApiInterface
import com.ixtevia.newvstatus.retrofit.ApiUtils
import com.ixtevia.newvstatus.utils.ConnectionDetector
import com.ixtevia.newvstatus.utils.Utils

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

// Preview of one post opened from a push notification (NotificationUtils, extra "id" only):
// the post is fetched by id, then shown with the same share, download and wallpaper actions.
class AllPreviewNotificationActivity : AllPreviewActivity() {
    /**
     * Assigned only in loadPost, and getData dereferences it with !!, so getData must never run
     * before loadPost.
     */
    private var mAPIService: ApiInterface? = null
    /**
     * lateinit, set in loadPost just before getData reads it; reading it any earlier throws.
     */
    private lateinit var cd: ConnectionDetector
    /**
     * Holds the request in flight; each getData call replaces it.
     */
    private var call: Call<String>? = null

    override val layoutId: Int
        get() = R.layout.activity_all_preview_notification

    /**
     * Replaces the base loading with a server fetch; the two fields are set before getData because
     * getData uses both at once.
     */
    override fun loadPost() {
        mAPIService = ApiUtils.getAPIService(activity)
        cd = ConnectionDetector(activity)
        getData()
    }

    /**
     * Back always opens MainActivitys with no transition animation and then finishes this screen,
     * instead of returning to whatever lies below it.
     */
    override fun onBackPressed() {
        // opened with a cleared task: go back to the app's main screen
        startActivity(Intent(this, MainActivitys::class.java))
        overridePendingTransition(0, 0)
        finish()
    }

    // Fetches the post the notification points to
    private fun getData() {
        // When offline, no request is sent: the spinner is hidden and the internet error alert is
        // shown.
        if (!cd.isConnectingToInternet()) {
            findViewById<LottieAnimationView>(R.id.animationView).beGone()
            showAlert_Dialog(activity!!, resources.getString(R.string.app_name), getString(R.string.internet_error))
            return
        }
        // A JSONException here is only logged, so the request may go out with some of the keys
        // missing.
        val jRequest = JSONObject()
        try {
            jRequest.put("id", id)
            jRequest.put("regId", Utils(activity).getRegIdVdo())
            jRequest.put("appId", resources.getString(R.string.app_id))
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        var body: RequestBody? = null
        try {
            // The JSON text is encrypted with Crypto and sent with a JSON media type; if
            // encryption throws, body is left null.
            body = Crypto.Encrypt(jRequest.toString(), activity)
                .toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        } catch (e: Exception) {
            e.printStackTrace()
        }
        call = mAPIService!!.findById(body)
        call!!.enqueue(object : Callback<String> {
            override fun onResponse(call: Call<String>, response: Response<String>) {
                // The reply can arrive after the user has left the screen; in that case no views
                // or dialogs are touched.
                if (isFinishing) {
                    return
                }
                // Only HTTP 200 is parsed; any other status shows the common error.
                if (response.code() == 200) {
                    try {
                        var jObject: JSONObject? = null
                        try {
                            // A decryption failure is swallowed here and leaves jObject null, so
                            // the !! below throws and the outer catch shows the common error.
                            jObject = JSONObject(Crypto.Decrypt(response.body()!!, activity))
                        } catch (e: Exception) {
                        }
                        // Needs status true and a non-empty array; only the first entry is used,
                        // so a reply with 2 posts shows index 0.
                        if (jObject!!.getBoolean("status") && jObject.getJSONArray("generalInformations").length() > 0) {
                            val post = jObject.getJSONArray("generalInformations").getJSONObject(0)
                            actionType = post.getInt("actionType")
                            data = post.getString("data")
                            // A missing key gives "", and the literal text "null" is treated the
                            // same way, so both fall back to data.
                            dataWatermark = post.optString("dataWatermark", "")
                            if (dataWatermark.isEmpty() || dataWatermark == "null") {
                                dataWatermark = data
                            }
                            thumb = post.getString("thumb")
                            caption = post.getString("caption").trim()
                            userName = post.getString("userName")
                            userImage = post.getString("userImage")
                            // Called only after every field above is set, so mainData sees a
                            // complete post.
                            mainData()
                        } else {
                            findViewById<LottieAnimationView>(R.id.animationView).beGone()
                            // Shows the server's own message; if "message" is absent, getString
                            // throws and the catch below shows the common error instead.
                            showAlert_Dialog(activity!!, resources.getString(R.string.app_name), jObject.getString("message"))
                        }
                    } catch (e: Exception) {
                        findViewById<LottieAnimationView>(R.id.animationView).beGone()
                        showAlert_Dialog(activity!!, resources.getString(R.string.app_name), getString(R.string.common_error))
                    }
                } else {
                    findViewById<LottieAnimationView>(R.id.animationView).beGone()
                    showAlert_Dialog(activity!!, resources.getString(R.string.app_name), getString(R.string.common_error))
                }
            }

            // Network errors and cancelled calls end here with the same common error alert, unless
            // the screen is already finishing.
            override fun onFailure(call: Call<String>, t: Throwable) {
                if (isFinishing) {
                    return
                }
                findViewById<LottieAnimationView>(R.id.animationView).beGone()
                showAlert_Dialog(activity!!, resources.getString(R.string.app_name), getString(R.string.common_error))
            }
        })
    }

    // The closures this screen wires
    override fun whatsAppListener(downloadType: Int): View.OnClickListener = when (downloadType) {
        // Types 3 and 4 each get their own closure; every other type, including 1 and 2, falls to
        // the default.
        3 -> AllPreviewNotificationActivityMainDataClosure7(this)
        4 -> AllPreviewNotificationActivityMainDataClosure10(this)
        else -> AllPreviewNotificationActivityMainDataClosure5(this)
    }

    /**
     * Uses the same 3 and 4 split as the WhatsApp button, but for sharing to any app.
     */
    override fun allShareListener(downloadType: Int): View.OnClickListener = when (downloadType) {
        3 -> AllPreviewNotificationActivityMainDataClosure8(this)
        4 -> AllPreviewNotificationActivityMainDataClosure11(this)
        else -> AllPreviewNotificationActivityMainDataClosure6(this)
    }

    override fun imageListener(): RequestListener<Drawable> = AllPreviewNotificationActivityMainDataClosure4(this)

    /**
     * A single closure class covers every type; it receives the type and works from it.
     */
    override fun downloadListener(downloadType: Int): View.OnClickListener =
        AllPreviewNotificationActivityShareDowCodeClosure(this, downloadType)

    /**
     * Progress listener for a plain download.
     */
    override fun progressListener(): DownloadProgressListener = AllPreviewNotificationActivityStartDownloadClosure(this)

    /**
     * Separate progress listener for a download that is followed by sharing.
     */
    override fun shareProgressListener(): DownloadProgressListener =
        AllPreviewNotificationActivityStartDownloadAndShareClosure(this)

    override fun dialogListener(dialog: CommonDialog): CommonDialog.OnButtonClick =
        AllPreviewNotificationActivityShowAlertDialogClosure(dialog)

    /**
     * An object rather than a new instance, so one listener is shared by every call.
     */
    override fun adTouchListener(): View.OnTouchListener = AllPreviewNotificationActivityOnAdLoadedClosure2

    override fun mediaViewListener(): MediaViewListener = AllPreviewNotificationActivityGetMediaViewListenerClosure()
}
