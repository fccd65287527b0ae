/*
 * Shows and posts comments for one item identified by the generalInfoId intent extra, talking to
 * the server through Retrofit with request and response bodies passed through Crypto. onCreate
 * wires the views and loads the first page through commentList, which clears the list and enqueues
 * a request handled by CommentActivityCommentListClosure. loadMore appends further pages behind a
 * loading footer. submitComent posts the typed text and, once the reply decrypts and parses,
 * reloads from page 1. All three requests are stored in the single call field, so onRefresh and
 * onStop cancel only the most recent one.
 */
package com.ixtevia.newvstatus.sdownloader

import android.content.Context
import android.content.SharedPreferences
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ixtevia.newvstatus.R
import com.ixtevia.newvstatus.aes.Crypto
import com.ixtevia.newvstatus.dialogs.CommonDialog
import com.ixtevia.newvstatus.retrofit.ApiInterface
import com.ixtevia.newvstatus.retrofit.ApiUtils
import com.ixtevia.newvstatus.sdownloader.adapter.CommentAdapter
import com.ixtevia.newvstatus.sdownloader.model.CommentM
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
 * Acts as its own SwipeRefreshLayout listener, so a pull gesture calls onRefresh on this instance.
 */
class CommentActivity : AppCompatActivity(), SwipeRefreshLayout.OnRefreshListener {

    /**
     * Holds whichever request was enqueued last; commentList, loadMore and submitComent each
     * overwrite it, so an earlier request still running cannot be cancelled through this field.
     */
    internal var call: Call<String>? = null
    private var mAPIService: ApiInterface? = null

    internal lateinit var cd: ConnectionDetector

    internal var layoutManager: RecyclerView.LayoutManager? = null
    internal lateinit var recyclerView: RecyclerView
    internal lateinit var commentAdapter: CommentAdapter
    /**
     * Mixes real comments with a footer entry, both CommentM instances told apart by the
     * constructor string "comment" or "load".
     */
    internal lateinit var commentLists: ArrayList<Any>

    /**
     * Read from the intent in onCreate, 0 when the extra is missing, and sent unchanged as
     * generalInfoId in every request.
     */
    internal var generalInfoId: Int = 0
    internal var whereFrom: Int = 0

    internal lateinit var imgClose: ImageView
    internal lateinit var imgCommentSend: ImageView
    internal lateinit var edtComment: EditText
    internal lateinit var activity: AppCompatActivity
    /**
     * Page start sent to the server, beginning at 1; onRefresh and a successful submit reset it to
     * 1 before reloading.
     */
    internal var index = 1

    /**
     * Set from the status flag of the submit reply; becomes null when that reply could not be
     * decrypted or parsed into a JSON object.
     */
    internal var commentStatus: Boolean? = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_comment)
        // Opened with the name from the companion object and MODE_PRIVATE.
        sharedpreferences = getSharedPreferences(mypreference, Context.MODE_PRIVATE)
this.activity = this
        // The service must exist before commentList runs at the end of onCreate, which
        // dereferences it with !!.
        mAPIService = ApiUtils.getAPIService(this)
        cd = ConnectionDetector(this)
        generalInfoId = intent.getIntExtra("generalInfoId", 0)

        whereFrom = intent.getIntExtra("whereFrom", 0)

        imgClose = findViewById(R.id.imgClose)
        imgClose.setOnClickListener { onBackPressed() }

        edtComment = findViewById(R.id.edtComment)
        imgCommentSend = findViewById(R.id.imgCommentSend)
        imgCommentSend.setOnClickListener {
            // Trimming first makes whitespace-only input count as empty, so it shows the toast
            // instead of sending.
            if (!edtComment.text.trim().toString().isBlank()) {
                submitComent()
            }else{
                Toast.makeText(activity,resources.getString(R.string.pleasewritecomment),Toast.LENGTH_SHORT).show()
            }
        }
        recyclerView = findViewById(R.id.recyclerView)
        recyclerView.setHasFixedSize(true)
        commentLists = ArrayList<Any>()
        layoutManager = LinearLayoutManager(activity)
        recyclerView.layoutManager = layoutManager
        commentAdapter = CommentAdapter(activity, commentLists)

        val mSwipeRefreshLayout = findViewById<View>(R.id.swipe_refresh_layout) as SwipeRefreshLayout
        mSwipeRefreshLayout.setOnRefreshListener(this)
        // Must run after cd, commentLists and commentAdapter are set, since commentList uses all
        // three.
        commentList(index)

    }

    /**
     * Replaces the list with one page starting at indexx: clears and redraws the list first, then,
     * when online, hides mainLinear and sends pageStart indexx with pageSize 40, encrypted,
     * leaving the reply to CommentActivityCommentListClosure. Offline it stops the spinner,
     * restores mainLinear and shows the no-data panel with the check-internet text in place of the
     * list.
     */
    fun commentList(indexx: Int) {
        val mSwipeRefreshLayout = findViewById<View>(R.id.swipe_refresh_layout) as SwipeRefreshLayout
        mSwipeRefreshLayout.isRefreshing = true
        commentLists.clear()
        commentAdapter.notifyDataSetChanged()
        if (cd.isConnectingToInternet) {
            // Hides mainLinear while the first page loads.
            disableView()
            val jRequest = JSONObject()
            try {
                jRequest.put("generalInfoId", generalInfoId)
                jRequest.put("pageStart", indexx)
                jRequest.put("pageSize", 40)

            } catch (e: JSONException) {
                e.printStackTrace()
            }

            var body: RequestBody? = null
            try {
                // An encryption failure is only logged; body then stays null and is passed to the
                // service as is.
                body = Crypto.Encrypt(jRequest.toString(),activity).toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
            } catch (e: Exception) {
                e.printStackTrace()
            }

            call = mAPIService!!.commentList(body)
            call!!.enqueue(CommentActivityCommentListClosure(this))

        } else {
            (findViewById<View>(R.id.swipe_refresh_layout) as SwipeRefreshLayout).setRefreshing(false)
            enableView()
            recyclerView.setVisibility(View.GONE)
            (findViewById<View>(R.id.ll_nodata) as LinearLayoutCompat).setVisibility(View.VISIBLE)

            (findViewById<View>(R.id.nodata) as TextView).text = getString(R.string.check_internet_try_later)
        }
    }


    /**
     * Appends the next page without clearing: a CommentM("load") footer is added first so a
     * loading row appears, and on a 200 reply with status true the footer is removed and each
     * comment appended. An empty comments array tells the adapter no more data is available.
     * Transport failures, non-200 codes and parse errors leave the list as it is.
     */
    fun loadMore(indexx: Int) {
        commentLists.add(CommentM("load"))
        commentAdapter.notifyItemInserted(commentLists.size - 1)

            if (cd.isConnectingToInternet) {
                val jRequest = JSONObject()
                try {
                    jRequest.put("generalInfoId", generalInfoId)
                    jRequest.put("pageStart", indexx)
                    jRequest.put("pageSize", 40)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

                var body: RequestBody? = null
                try {
                    body = Crypto.Encrypt(jRequest.toString(),activity).toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
                } catch (e: Exception) {
                }

                call = mAPIService!!.commentList(body)
                call!!.enqueue(object : Callback<String> {
                    override fun onResponse(callback: Call<String>, response: Response<String>) {
                        if (response.code() == 200) {
                            val responseText = response.body()!!.toString()
                            try {
                                var jResponse: JSONObject? = null
                                try {
                                    jResponse = JSONObject(Crypto.Decrypt(responseText,activity))
                                } catch (e: Exception) {
                                }

                                if (jResponse != null && jResponse.getBoolean("status")) {
                                    // Drop the loading footer before appending the next page
                                    if (commentLists.size > 0) {
                                        // Example: with 40 comments plus the footer the list holds
                                        // 41 entries, so removeAt(40) drops the footer before the
                                        // new page is appended.
                                        commentLists.removeAt(commentLists.size - 1)
                                    }
                                    val jsonArray = jResponse.getJSONArray("comments")
                                    if (jsonArray.length() > 0) {
                                        for (i in 0 until jsonArray.length()) {
                                            val jsonObject = jsonArray.getJSONObject(i)
                                            // Its value is unused, but a missing regId key throws
                                            // JSONException, caught by the outer catch, leaving
                                            // comments from earlier array entries already added.
                                            jsonObject.getInt("regId");
                                            val strUserName = jsonObject.getString("userName");
                                            val userImage = jsonObject.getString("userImage");
                                            val strCommentDate = jsonObject.getString("commentDate");
                                            val strComment = jsonObject.getString("commentByUser");

                                            val videoList = CommentM("comment")
                                            videoList.nameuser = strUserName
                                            videoList.userImage = userImage
                                            videoList.date = strCommentDate
                                            videoList.commentuser = strComment

                                            commentLists.add(videoList)
                                        }
                                    }else{
                                        // An empty page is the signal that pagination has reached
                                        // its end.
                                        commentAdapter.setMoreDataAvailable(false)
                                    }

                                    // Discards cached row views so every row is created and bound
                                    // again after the footer removal and the appended page.
                                    recyclerView.getRecycledViewPool().clear();
                                    commentAdapter.notifyDataChanged()
                                }
                            } catch (e1: JSONException) {

                            }

                        }

                    }

                    override fun onFailure(call: Call<String>, t: Throwable) {

                    }
                })
            }



    }

    /**
     * Pull-to-refresh restarts from page 1; isExecuted is true once a call has been enqueued, so
     * the latest request is cancelled before the new one replaces it.
     */
    override fun onRefresh() {
        index = 1
        if(call!=null) {
            if (call!!.isExecuted()) {
                call!!.cancel()
            }
        }
        commentList(index)
    }

    private fun disableView() {
        (findViewById<View>(R.id.mainLinear) as RelativeLayout).setVisibility(View.GONE)
    }

    fun enableView() {
        (findViewById<View>(R.id.mainLinear) as RelativeLayout).setVisibility(View.VISIBLE)
    }

    /**
     * Cancels the latest request when the activity leaves the screen; a cancelled Retrofit call
     * reports through onFailure, which for submitComent calls showAlert_Dialog.
     */
    override fun onStop() {
        super.onStop()
        if(call!=null) {
            if (call!!.isExecuted()) call!!.cancel()
        }
    }

    override fun onResume() {
        super.onResume()
        // Redraws the rows from the current list each time the activity returns to the foreground.
        commentAdapter.notifyDataSetChanged()
    }
    internal lateinit var sharedpreferences: SharedPreferences


    /**
     * Sends generalInfoId, the registration id from Utils and the typed text, encrypted like the
     * list requests. On 200 the reply is decrypted and parsed, and only when that succeeds is the
     * list reloaded from page 1. A 404, another code whose error body parses as JSON, a transport
     * failure or no connection all show the same alert.
     */
    fun submitComent() {
        if (cd.isConnectingToInternet) {
            val jRequest = JSONObject()
            try {
                jRequest.put("generalInfoId", generalInfoId)
                jRequest.put("regId", Utils(activity).getRegIdVdo())
                jRequest.put("comment", edtComment.text)
            } catch (e: JSONException) {
                e.printStackTrace()
            }

            var body: RequestBody? = null
            try {
                body = Crypto.Encrypt(jRequest.toString(),this).toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
            } catch (e: Exception) {
                e.printStackTrace()
            }

            call = mAPIService!!.commentByUser(body)
            call!!.enqueue(object : Callback<String> {
                override fun onResponse(call: Call<String>, response: Response<String>) {
                    if (this@CommentActivity != null) {


                        if (response.code() == 200) {
                            val responseText = response.body()!!.toString()
                            try {
                                var jResponse: JSONObject? = null
                                try {
                                    val result =  Crypto.Decrypt(responseText,this@CommentActivity)
                                    jResponse = JSONObject(result)
                                    // The reload runs before status is read, so it happens whether
                                    // or not the server accepted the comment.
                                    index = 1
                                    commentList(index)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }

                                commentStatus = jResponse?.getBoolean("status")

                                // Reached even when decryption failed, since there jResponse is
                                // null and getBoolean is skipped; only a JSONException from
                                // getBoolean skips clearing the text and closing the keyboard.
                                edtComment.text.clear()

                                closeKeyboard()

                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }

                        } else if (response.code() == 404) {
                            showAlert_Dialog(this@CommentActivity, getString(R.string.something_wrong), getString(R.string.check_internet_try_later), false)

                        } else {
                            try {
                                // The parsed object is not used; a body that is not JSON throws
                                // and no dialog appears.
                                JSONObject(response.errorBody()!!.string())
                                showAlert_Dialog(this@CommentActivity, getString(R.string.something_wrong), getString(R.string.check_internet_try_later), false)

                            } catch (e: JSONException) {
                                e.printStackTrace()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }

                        }

                    }
                }

                override fun onFailure(call: Call<String>, t: Throwable) {
                    showAlert_Dialog(this@CommentActivity, getString(R.string.something_wrong), getString(R.string.check_internet_try_later), false)

                }
            })


        } else {
            showAlert_Dialog(this, getString(R.string.something_wrong), getString(R.string.check_internet_try_later), false)
        }
    }

    /**
     * Builds a CommonDialog with a single okay button on a transparent, title-less window that
     * does not close on outside touches, and shows it only while the activity is not finishing.
     */
    fun showAlert_Dialog(context: Context, title: String, message: String, status: Boolean?) {

        val dialog = CommonDialog(activity, title, message, null, getString(R.string.okay), true)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setListener(CommentActivityShowAlertDialogClosure(dialog))
        val window = dialog.window
        window!!.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT.toInt()))
        if (!activity.isFinishing) {
            dialog.show()
        }
    }

    /**
     * Hides the soft keyboard through the window token of whichever view has focus; with no
     * focused view it does nothing.
     */
    private fun closeKeyboard() {
        val currentFocusedView =   getCurrentFocus();
        if (currentFocusedView != null) {
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(currentFocusedView.getWindowToken(),InputMethodManager.RESULT_UNCHANGED_SHOWN)
        }
    }
    /**
     * Finishes directly, so the back key and imgClose both leave through finish.
     */
    override fun onBackPressed() {
        finish()

    }

    companion object {
        /**
         * Preference file name taken from Common and used to open sharedpreferences in onCreate.
         */
        val mypreference = Common.pref_name
    }


}
