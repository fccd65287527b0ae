/*
 * Lets the user report an item: a spinner picks a subject from a fixed list, an edit box takes a
 * comment, and submitting sends both to the server. onCreate wires the views and builds the list,
 * onItemSelected keeps the chosen label and position in subject and index, and the submit handler
 * checks both before calling submitQuery. submitQuery shows the progress dialog, builds a JSON
 * payload, passes it through Crypto.Encrypt and enqueues the spam call. Every outcome hides the
 * progress dialog and reports through showDialog.
 */
package com.ixtevia.newvstatus.sdownloader

import android.app.ProgressDialog
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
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

class ReportActivity : AppCompatActivity(), AdapterView.OnItemSelectedListener {
    /**
     * Created once by showProgressDialog and reused for every later request.
     */
    var mProgressDialog: ProgressDialog? = null
    private var mAPIService: ApiInterface?=null
    internal lateinit var sharedPreferences: SharedPreferences
    internal lateinit var tfavv: Typeface
    internal var call: Call<String>? = null
    internal lateinit var cd: ConnectionDetector
    internal var subject: String = ""
    var activity: AppCompatActivity? = null
    internal var categories: MutableList<String> = ArrayList()
    internal var pref_name = Common.pref_name
    /**
     * Set true by showProgressbar and false by hideprogressbar, so it records whether a request is
     * in flight.
     */
    internal var wait: Boolean? = false
    /**
     * Spinner position of the current subject; it is sent as subjectId, so its meaning depends on
     * the order of entries in addSubjects.
     */
    var index=0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_report)

        activity = this
        mAPIService = ApiUtils.getAPIService(this)
        cd = ConnectionDetector(activity)
        sharedPreferences = getSharedPreferences(pref_name, Context.MODE_PRIVATE)
        findViewById<ImageView>(R.id.imgclose).setOnClickListener { onBackPressed() }
        val SpamSpinner = findViewById<View>(R.id.SpamSpinner) as Spinner
        SpamSpinner.onItemSelectedListener = this
        // Fills categories, which the adapter built by spinner2meth displays.
        addSubjects()
        spinner2meth()
        findViewById<TextView>(R.id.textsubmit).setOnClickListener {
            val et = findViewById<View>(R.id.edtSpamFeedback) as EditText
            val value = et.text.toString()
            // A comment of only spaces trims to empty and, like leaving the placeholder subject
            // chosen, shows the prompt dialog instead of submitting.
            if (value.trim()
                    .isNotEmpty() && subject != "Select Subject") {
                submitQuery()
            } else
                showDialog(getString(R.string.coomon_enter_feedback))
        }
    }

    fun spinner2meth() {
        // Creating adapter for spinner
        val dataAdapter:ArrayAdapter<*> = object :ArrayAdapter<String>(this@ReportActivity,
            android.R.layout.simple_spinner_item, categories){
            override fun getView(position: Int, convertView: View?, parent: android.view.ViewGroup): View {
                // Loads the font from assets on every call and keeps it in tfavv for
                // getDropDownView.
                tfavv = Typeface.createFromAsset(assets, "myriadproregular.otf")
                val view: TextView = super.getView(position, convertView, parent) as TextView

                // setPadding takes pixels, so these 10s are not scaled for screen density.
                view.setPadding(10, 10, 10, 10)
                view.typeface=tfavv
                return view
            }

            override fun getDropDownView(position: Int, convertView: View?, parent: android.view.ViewGroup): View {
                val view: TextView = super.getView(position, convertView, parent) as TextView

                view.setPadding(10, 10, 10, 10)
                // Uses the typeface last stored by getView rather than loading its own.
                view.typeface=tfavv
                return view
            }

        }


        // Drop down layout style - list view with radio button
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)

        // attaching data adapter to spinner
        val SpamSpinner = findViewById<View>(R.id.SpamSpinner) as Spinner
        SpamSpinner.adapter = dataAdapter
    }

    private fun addSubjects() {
        // Position 0 is the placeholder that the submit check rejects; the eight entries after it
        // are sent as subjectId 1 through 8 by their position.
        categories.add("Select Subject")
        categories.add("कॉपीराइट सामग्री")
        categories.add("दोहराव वाली सामग्री")
        categories.add("सामग्री की खराब गुणवत्ता")
        categories.add("इसमें आपत्तिजनक सामग्री शामिल हैं")
        categories.add("मानसिक क्षति पहुंचाने वाली सामग्री हैं")
        categories.add("उपयोगी नहीं हैं")
        categories.add("कैटेगरी या भाषा बेमेल है")
        categories.add("अन्य")
    }

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // The label feeds the submit check and the position feeds the payload; choosing the third
        // entry sets subject to that label and index to 2.
        subject = parent!!.getItemAtPosition(position).toString()
        index=position

    }

    override fun onNothingSelected(parent: AdapterView<*>?) {

    }

    private fun submitQuery() {
        // Shown before the connectivity check, so every branch below, the offline one included,
        // has to hide it again.
        showProgressbar()
        if (cd.isConnectingToInternet) {
            val jsonObject = JSONObject()
            try {
                jsonObject.put("subjectId", index)
                // The reported item's id comes from the launching intent, or 0 if the extra is
                // absent.
                jsonObject.put("itemId", intent.getIntExtra("id",0))
                jsonObject.put("regId", Utils(activity).regIdVdo)
                val et = findViewById<View>(R.id.edtSpamFeedback) as EditText
                val value = et.text.toString()
                jsonObject.put("comment", value.trim())
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            // The payload reaches the server only in the form Crypto.Encrypt produces, sent as a
            // plain-text body.
            val encData: String
            var body: RequestBody? = null
            try {
                encData = Crypto.Encrypt(jsonObject.toString(),activity)
                body = encData.toRequestBody("text/plain; charset=utf-8".toMediaTypeOrNull())

            } catch (e: Exception) {

            }

            call = mAPIService!!.spam(body)
            call!!.enqueue(object : Callback<String> {
                override fun onResponse(callback: Call<String>, response: Response<String>) {
                    // On success the body is decrypted and parsed; a status of true clears the
                    // comment box and confirms, while false shows the server's message.
                    if (response.code() == resources.getInteger(R.integer.SUCCESS)) {
                        val result = response.body()
                        try {
                            val jObj = JSONObject(Crypto.Decrypt(result,activity))
                            val status = jObj.getBoolean("status")
                            if (status) {
                                findViewById<EditText>(R.id.edtSpamFeedback).setText("")
                                showDialog(resources.getString(R.string.feedbacksubmited))
                            } else
                                showDialog(jObj.getString("message"))

                        } catch (e: JSONException) {

                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        // Runs after both catches, so the progress dialog closes even when the
                        // decrypted body is not valid JSON.
                        hideprogressbar()

                    } else if (response.code() == resources.getInteger(R.integer.SERVER_404)) {
                        // The SERVER_404 code gets the generic error without reading the error
                        // body.
                        hideprogressbar()
                        showDialog(getString(R.string.common_error))
                    } else {
                        hideprogressbar()
                        try {
                            // Other codes try to show the message field of a JSON error body; a
                            // missing body or unparsable JSON falls back to the generic error.
                            val jObjError = JSONObject(response.errorBody()!!.string())
                            showDialog(jObjError.getString("message"))
                        } catch (e: JSONException) {
                            showDialog(getString(R.string.common_error))

                        } catch (e: Exception) {
                            showDialog(getString(R.string.common_error))
                        }

                    }

                }

                // Transport failures also hide the progress dialog and get the generic error.
                override fun onFailure(call: Call<String>, t: Throwable) {
                    hideprogressbar()

                    showDialog(getString(R.string.common_error))
                }

            })
        } else {
            hideprogressbar()
            showDialog(getString(R.string.internet_error))
        }
    }

    fun showDialog(message: String) {
        // Builds a single-message dialog whose positive button only dismisses it.
        val dialog = CommonDialog(activity!!, null, message, null, null, true)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setListener(object : CommonDialog.OnButtonClick {
            override fun onPositiveButtonClick() {
                dialog.dismiss()

            }

            override fun onNegativeButtonClick() {

            }
        })
        dialog.getWindow()!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Skips showing while the activity is finishing, since a network callback can arrive after
        // the screen was closed and its window is going away.
        if (activity!!.isFinishing == false)
            dialog.show()
    }

    fun showProgressbar() {
        wait = true
        showProgressDialog()
    }

    fun hideprogressbar() {
        wait = false
        hideProgressDialog()
    }

    fun showProgressDialog() {
        // Lazily creates one non-cancelable, indeterminate dialog; later calls just show the same
        // instance again.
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
        if (mProgressDialog != null) {
            // Does nothing when the dialog was never created or is already hidden, so calling it
            // twice has no further effect.
            if (mProgressDialog!!.isShowing) {
                mProgressDialog!!.dismiss()
            }
        }
    }


    override fun onBackPressed() {
        // Closes the screen directly; the close icon routes here too.
        finish()
    }
}
