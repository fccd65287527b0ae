/*
 * Collects a name, an email and a message and submits them to the server. Name and email are
 * prefilled from shared preferences. The submit button checks that all three fields are non-empty
 * and then calls submitQuery. submitQuery shows a blocking progress dialog, checks connectivity,
 * and sends the encrypted JSON. Every outcome, whether success, server message, HTTP error or
 * network failure, ends in hideProgressDialog followed by showDialog with a single text. Both
 * dialog helpers dereference activity with !!, so they rely on onCreate having set it.
 */
package com.ixtevia.newvstatus.sdownloader

import android.app.ProgressDialog
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Window
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.ixtevia.newvstatus.R
import com.ixtevia.newvstatus.aes.Crypto
import com.ixtevia.newvstatus.dialogs.CommonDialog
import com.ixtevia.newvstatus.retrofit.ApiInterface
import com.ixtevia.newvstatus.retrofit.ApiUtils
import com.ixtevia.newvstatus.utils.Common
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

/**
 * The contact / feedback form (About us, sign-in trouble): name, email and message are sent encrypted
 * to v1/dpStatus/contactUs/create; the answer shows in a dialog like the report screen's.
 */
class ContactusFeedbackVdoAcvtivity : AppCompatActivity() {
    /**
     * Created on first use by showProgressDialog and then reused for later submits.
     */
    var mProgressDialog: ProgressDialog? = null
    private var mAPIService: ApiInterface? = null
    /**
     * Opened from Common.pref_name; only the "name" and "email" keys are read, to prefill the
     * form.
     */
    internal lateinit var sharedPreferences: SharedPreferences
    internal var call: Call<String>? = null
    internal lateinit var cd: ConnectionDetector
    /**
     * Set to this in onCreate; showDialog and submitQuery use it with !!.
     */
    var activity: AppCompatActivity? = null
    internal var pref_name = Common.pref_name

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_contactus_feedback)

        activity = this
        mAPIService = ApiUtils.getAPIService(this)
        cd = ConnectionDetector(activity)
        sharedPreferences = getSharedPreferences(pref_name, Context.MODE_PRIVATE)
        findViewById<ImageView>(R.id.imgclose).setOnClickListener { onBackPressed() }

        // Missing keys give "", so a first-time user sees empty fields that they can still edit.
        findViewById<EditText>(R.id.edtContactName).setText(sharedPreferences.getString("name", ""))
        findViewById<EditText>(R.id.edtContactEmail).setText(sharedPreferences.getString("email", ""))

        findViewById<TextView>(R.id.textsubmit).setOnClickListener {
            // Values are trimmed before the check, so a field holding only spaces counts as empty,
            // for example "  " becomes "" and the prompt dialog is shown.
            val name = findViewById<EditText>(R.id.edtContactName).text.toString().trim()
            val email = findViewById<EditText>(R.id.edtContactEmail).text.toString().trim()
            val message = findViewById<EditText>(R.id.edtContactFeedback).text.toString().trim()
            if (name.isEmpty() || email.isEmpty() || message.isEmpty()) {
                showDialog(getString(R.string.coomon_enter_feedback))
            } else {
                submitQuery(name, email, message)
            }
        }
    }

    private fun submitQuery(name: String, email: String, message: String) {
        // The progress dialog is shown before the connectivity check, which is why the offline
        // branch below must hide it again.
        showProgressDialog()
        if (cd.isConnectingToInternet) {
            val jsonObject = JSONObject()
            try {
                jsonObject.put("regId", Utils(activity).regIdVdo)
                jsonObject.put("name", name)
                jsonObject.put("email", email)
                jsonObject.put("message", message)
                jsonObject.put("appId", getString(R.string.app_id))
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            var body: RequestBody? = null
            try {
                // Encrypted like the other requests but sent as text/plain; if encryption throws,
                // body stays null.
                body = Crypto.Encrypt(jsonObject.toString(), activity!!)
                    .toRequestBody("text/plain; charset=utf-8".toMediaTypeOrNull())
            } catch (e: Exception) {
                e.printStackTrace()
            }

            call = mAPIService!!.contactUsFeedBack(body)
            call!!.enqueue(object : Callback<String> {
                override fun onResponse(callback: Call<String>, response: Response<String>) {
                    // Hidden first in every response path so the dialog never stays up after the
                    // reply.
                    hideProgressDialog()
                    // The status is compared with resource integers SUCCESS and SERVER_404 rather
                    // than literal codes.
                    if (response.code() == resources.getInteger(R.integer.SUCCESS)) {
                        try {
                            val jObj = JSONObject(Crypto.Decrypt(response.body(), activity!!))
                            if (jObj.getBoolean("status")) {
                                // Only the message box is cleared after success; name and email
                                // stay for the next submit.
                                findViewById<EditText>(R.id.edtContactFeedback).setText("")
                                showDialog(resources.getString(R.string.feedbacksubmited))
                            } else {
                                showDialog(jObj.getString("message"))
                            }
                        } catch (e: Exception) {
                            showDialog(getString(R.string.common_error))
                        }
                    } else if (response.code() == resources.getInteger(R.integer.SERVER_404)) {
                        showDialog(getString(R.string.common_error))
                    } else {
                        try {
                            // Any other status: the error body is parsed as plain JSON without
                            // decryption; a missing body or a missing "message" key falls back to
                            // the common error.
                            val jObjError = JSONObject(response.errorBody()!!.string())
                            showDialog(jObjError.getString("message"))
                        } catch (e: Exception) {
                            showDialog(getString(R.string.common_error))
                        }
                    }
                }

                // Network failure or cancellation gives the same common error.
                override fun onFailure(call: Call<String>, t: Throwable) {
                    hideProgressDialog()
                    showDialog(getString(R.string.common_error))
                }
            })
        } else {
            hideProgressDialog()
            showDialog(getString(R.string.internet_error))
        }
    }

    fun showDialog(message: String) {
        val dialog = CommonDialog(activity!!, null, message, null, null, true)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // The dialog can be closed only through its buttons, and both buttons simply dismiss it.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setListener(object : CommonDialog.OnButtonClick {
            override fun onPositiveButtonClick() {
                dialog.dismiss()
            }

            override fun onNegativeButtonClick() {
                dialog.dismiss()
            }
        })
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Not shown once the screen is finishing, so a late reply does not open a dialog on a
        // closing window.
        if (!activity!!.isFinishing)
            dialog.show()
    }

    fun showProgressDialog() {
        // Built once with a loading text, indeterminate and not cancelable, so the user cannot
        // dismiss it while a submit is pending.
        if (mProgressDialog == null) {
            mProgressDialog = ProgressDialog(this)
            mProgressDialog!!.setMessage(getString(R.string.loading))
            mProgressDialog!!.isIndeterminate = true
            mProgressDialog!!.setCancelable(false)
            mProgressDialog!!.setCanceledOnTouchOutside(false)
        }
        mProgressDialog!!.show()
    }

    fun hideProgressDialog() {
        // Does nothing if the dialog was never created or is already hidden, so it can be called
        // from any path.
        if (mProgressDialog != null && mProgressDialog!!.isShowing) {
            mProgressDialog!!.dismiss()
        }
    }
}
