/*
 * Shows a paged list of followers for the id passed in the launching intent under "riddd", fetched
 * with an encrypted JSON request. setUp builds the views, the list and the adapter, then calls
 * GetData for page 1. GetData clears the list and reloads from scratch, and its response goes to
 * FollowersActivityGetDataClosure. loadMore appends later pages behind a temporary placeholder
 * row. The `call` and `index` fields are shared by both paths, so refresh, retry and onStop can
 * cancel the latest request and restart paging from 1.
 */
package com.ixtevia.newvstatus.sdownloader

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ixtevia.newvstatus.R
import com.ixtevia.newvstatus.aes.Crypto
import com.ixtevia.newvstatus.retrofit.ApiInterface
import com.ixtevia.newvstatus.retrofit.ApiUtils
import com.ixtevia.newvstatus.sdownloader.adapter.FollowersAdapter
import com.ixtevia.newvstatus.sdownloader.model.FollowerModel
import com.ixtevia.newvstatus.utils.Common
import com.ixtevia.newvstatus.utils.ConnectionDetector

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class FollowersActivity : AppCompatActivity(), SwipeRefreshLayout.OnRefreshListener {
    /**
     * List shared with the adapter; holds FollowerModel.DPFollower rows, plus a "load" placeholder
     * at the end while loadMore waits for a page.
     */
    internal lateinit var getdata: ArrayList<Any>
    internal lateinit var mainLinear: RelativeLayout
    /**
     * Page number sent as pageStart; reset to 1 by refresh and retry, and raised by one for each
     * load-more.
     */
    var index = 1
    internal var followersAdapter: FollowersAdapter? = null
    internal var nodata: TextView? = null
    internal var swipeRefreshLayout: SwipeRefreshLayout? = null
    internal lateinit var recycler_view: RecyclerView
    internal var llNodata: LinearLayoutCompat? = null
    var activity: AppCompatActivity? = null
    internal lateinit var cd: ConnectionDetector
    internal var layoutManager: RecyclerView.LayoutManager? = null
    private var mAPIService: ApiInterface? = null
    internal var pref_name = Common.pref_name
    /**
     * Latest request from either GetData or loadMore; only this one can be cancelled by refresh,
     * retry or onStop.
     */
    internal var call: Call<String>? = null
    internal lateinit var sharedPreferences: SharedPreferences
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_followers)
        setUp()
    }

    /**
     * Order matters: getdata must exist before the adapter is built on it, and the adapter before
     * GetData, which dereferences followersAdapter with !!.
     */
    private fun setUp() {
        activity = this
        mAPIService = ApiUtils.getAPIService(this)
        cd = ConnectionDetector(activity as Context)
        sharedPreferences = getSharedPreferences(
            pref_name,
            Context.MODE_PRIVATE
        )

        findViewById<ImageView>(R.id.imgclose).setOnClickListener { onBackPressed() }
        findViewById<TextView>(R.id.txtHeader).text = getString(R.string.followers)
        swipeRefreshLayout = findViewById<View>(R.id.refreshLayout) as SwipeRefreshLayout
        mainLinear = findViewById(R.id.mainLinear)
        llNodata = findViewById(R.id.llNodata)
        nodata = findViewById(R.id.nodata)
        recycler_view = findViewById<View>(R.id.recycler_view) as RecyclerView
        recycler_view.setHasFixedSize(true)
        getdata = ArrayList()
        layoutManager = LinearLayoutManager(activity as Context)
        recycler_view.layoutManager = layoutManager
        followersAdapter =
            FollowersAdapter(activity as Activity, getdata)
        swipeRefreshLayout!!.setOnRefreshListener(this)
        findViewById<TextView>(R.id.btn_tryagain).setOnClickListener {
            index = 1
            // isExecuted becomes true once the call is enqueued, so only a request that has been
            // sent is cancelled before the reload.
            if (call != null && call!!.isExecuted) {
                call!!.cancel()
            }
            GetData(index)
        }
        GetData(index)
        disableView()
    }

    fun disableView() {
        mainLinear.visibility = View.GONE
    }

    fun enableView() {
        mainLinear.visibility = View.VISIBLE
    }

    /**
     * Shows the refresh spinner and empties the list before checking the connection, so the
     * offline branch also leaves an empty list behind its message.
     */
    fun GetData(indexx: Int) {
        swipeRefreshLayout!!.isRefreshing = true
        getdata.clear()
        followersAdapter!!.notifyDataSetChanged()
        if (cd.isConnectingToInternet) {
            disableView()
            val jRequest = JSONObject()
            try {
                // Falls back to 0 when the intent has no "riddd" extra.
                jRequest.put("regId", intent.getIntExtra("riddd", 0))
                jRequest.put("pageStart", indexx)
                // Pages are 40 rows, so pageStart 2 asks for the second block of 40.
                jRequest.put("pageSize", 40)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            // If encryption throws, body stays null and the request is still enqueued with that
            // null body.
            var body: RequestBody? = null
            try {
                val dataa = Crypto.Encrypt(jRequest.toString(), activity)
                body = dataa.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
            } catch (e: Exception) {
                e.printStackTrace()
            }
            call = mAPIService!!.followerslist(body)
            // The response is handled outside this class, with this activity passed in so the
            // handler can fill getdata and the views.
            call!!.enqueue(FollowersActivityGetDataClosure(this))
        } else {
            // Offline path: stops the spinner, shows the main layout, and swaps the list for the
            // no-data panel with the check-internet text.
            swipeRefreshLayout!!.isRefreshing = false
            enableView()
            recycler_view.visibility = View.GONE
            llNodata!!.visibility = View.VISIBLE
            nodata!!.text = getString(R.string.check_internet_try_later)
        }
    }

    /**
     * Adds a "load" row at the end and notifies only that insert, so the adapter can draw a
     * loading row under the current items; when offline, the row is left in place.
     */
    fun loadMore(indexx: Int) {
        getdata.add(FollowerModel.DPFollower("load"))
        followersAdapter!!.notifyItemInserted(getdata.size - 1)
        if (cd.isConnectingToInternet) {
            val jRequest = JSONObject()
            try {
                jRequest.put("regId", intent.getIntExtra("riddd", 0))
                jRequest.put("pageStart", indexx)
                jRequest.put("pageSize", 40)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            var body: RequestBody? = null
            try {
                val dataa = Crypto.Encrypt(jRequest.toString(), activity)
                body =
                    dataa.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
            } catch (e: Exception) {
            }
            // Sends the encrypted body; it is null if Crypto.Encrypt threw above.
            val finalBody = body
            call = mAPIService!!.followerslist(finalBody)
            call!!.enqueue(object : Callback<String> {
                override fun onResponse(
                    call: Call<String>,
                    response: Response<String>
                ) {
                    // Only HTTP 200 is handled; any other code leaves the placeholder row in the
                    // list.
                    if (response.code() == 200) {
                        val serr = response.body()!!.toString()
                        try {
                            var jObject: JSONObject? = null
                            try {
                                // A decrypt or parse error is swallowed and leaves jObject null,
                                // which skips the whole update below.
                                jObject = JSONObject(Crypto.Decrypt(serr, activity))
                            } catch (e: Exception) {
                            }
                            if (jObject != null && jObject.getBoolean("status")) {
                                // Drops the last row, which is the "load" placeholder from
                                // loadMore; with 40 followers plus the placeholder, size 41
                                // removes index 40.
                                if (getdata.size > 0) getdata.removeAt(getdata.size - 1)
                                val jsonArray = jObject.getJSONArray("dPFollowers")
                                // An empty page means the server has no more followers, so the
                                // adapter is told to stop asking for more.
                                if (jsonArray.length() > 0) {
                                    for (i in 0 until jsonArray.length()) {
                                        val jsonObject = jsonArray.getJSONObject(i)
                                        val followerId = jsonObject.getInt("followerId")
                                        val followerName = jsonObject.getString("followerName")
                                        val followerImage = jsonObject.getString("followerImage")
                                        // Each parsed follower becomes a "follow" row carrying the
                                        // id, name and image from the JSON.
                                        val followerProvider =
                                            FollowerModel.DPFollower("follow")
                                        followerProvider.followerId = followerId
                                        followerProvider.followerName =
                                            followerName
                                        followerProvider.followerImage =
                                            followerImage
                                        
                                        getdata.add(followerProvider)
                                    }
                                } else {
                                    followersAdapter!!.setMoreDataAvailable(false)
                                }
                                // Clears recycled item views before the adapter's
                                // notifyDataChanged, so rows are rebuilt rather than reused.
                                recycler_view.recycledViewPool.clear()
                                followersAdapter!!.notifyDataChanged()
                            }
                        } catch (io: JSONException) {
                        }
                    }
                }

                // Failures, including a cancel, are ignored here, so the "load" placeholder stays
                // at the end of the list.
                override fun onFailure(
                    call: Call<String>,
                    t: Throwable
                ) {
                }
            })
        }
    }

    /**
     * Called by the swipe gesture; same steps as the retry button: back to page 1, cancel the sent
     * request, reload.
     */
    override fun onRefresh() {
        index = 1
        if (call != null && call!!.isExecuted) {
            call!!.cancel()
        }
        GetData(index)
    }

    /**
     * Cancels the request once the activity stops.
     */
    override fun onStop() {
        super.onStop()
        if (call != null && call!!.isExecuted) {
            call!!.cancel()
        }
    }
}
