/*
 * Shows a paged list of followings for the id passed in the launching intent's "riddd" extra.
 * onCreate builds the views and requests the first page through GetData, whose response goes to
 * FollowingsActivityGetDataClosure. Later pages come from loadMore, which appends a "load"
 * placeholder row and then swaps it for the parsed rows. Both paths send an encrypted JSON body
 * and share one `call` field, so pull-to-refresh, the try-again button and onStop can cancel
 * whichever request is in flight, with refresh and retry also resetting index to 1.
 */
package com.ixtevia.newvstatus.sdownloader

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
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
import com.ixtevia.newvstatus.retrofit.ApiInterface
import com.ixtevia.newvstatus.retrofit.ApiUtils
import com.ixtevia.newvstatus.sdownloader.adapter.FollowingsAdapter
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

class FollowingsActivity : AppCompatActivity(), SwipeRefreshLayout.OnRefreshListener {
    var activity: AppCompatActivity? = null
    internal lateinit var cd: ConnectionDetector

    internal lateinit var sharedPreferences: SharedPreferences
    internal var pref_name: String = Common.pref_name

    internal lateinit var recycler_view: RecyclerView
    internal var layoutManager: RecyclerView.LayoutManager? = null
    /**
     * Holds FollowerModel.DPFollower rows, both real "follow" rows and the "load" placeholder that
     * loadMore appends.
     */
    internal lateinit var getdata: ArrayList<Any>
    var FollowingsAdapter: FollowingsAdapter? = null

    internal var swipeRefreshLayout: SwipeRefreshLayout? = null

    internal lateinit var mainLinear: RelativeLayout
    internal var llNodata: LinearLayoutCompat? = null
    internal var nodata: TextView? = null

    /**
     * Sent as pageStart: reset to 1 on refresh or retry and raised by one before each loadMore, so
     * two load-more events request page 3.
     */
    var index = 1

    /**
     * Latest request from either path; loadMore's onFailure returns early for a cancelled call, so
     * cancelling here leaves its list untouched.
     */
    internal var call: Call<String>? = null

    private var mAPIService: ApiInterface? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_followers)
        setUp()

        // The container stays hidden until a result arrives; within this file only the offline
        // branch of GetData shows it again.
        GetData(index)
        disableView()
    }

    private fun setUp() {
        activity = this
        mAPIService = ApiUtils.getAPIService(activity)

        cd = ConnectionDetector(activity)
        sharedPreferences = getSharedPreferences(pref_name, Context.MODE_PRIVATE)

        val imgclose = findViewById<ImageView>(R.id.imgclose)
        imgclose.setOnClickListener {
            onBackPressed()
        }

        val txtHeader = findViewById<TextView>(R.id.txtHeader)
        txtHeader.text = getString(R.string.following)

        swipeRefreshLayout = findViewById<View>(R.id.refreshLayout) as SwipeRefreshLayout
        mainLinear = findViewById(R.id.mainLinear)
        llNodata = findViewById(R.id.llNodata)
        nodata = findViewById(R.id.nodata)

        recycler_view = findViewById<View>(R.id.recycler_view) as RecyclerView
        recycler_view.setHasFixedSize(true)

        getdata = ArrayList()

        layoutManager = LinearLayoutManager(this)
        recycler_view.layoutManager = layoutManager

        // The adapter is built over the same getdata list, so each add or remove below is paired
        // with a notify call.
        FollowingsAdapter = FollowingsAdapter(this, getdata)
        swipeRefreshLayout!!.setOnRefreshListener(this)

        val btn_tryagain = findViewById<TextView>(R.id.btn_tryagain)
        btn_tryagain.setOnClickListener {
            index = 1
            // isExecuted is true once the call is enqueued, so a request that may still be pending
            // is cancelled before the reload.
            if (call != null && call!!.isExecuted) {
                call!!.cancel()
            }
            GetData(index)
        }
    }

    fun disableView() {
        mainLinear.visibility = View.GONE
    }

    fun enableView() {
        mainLinear.visibility = View.VISIBLE
    }

    fun GetData(indexx: Int) {
        swipeRefreshLayout!!.isRefreshing = true

        // A full reload empties the list first, so the spinner shows over an empty list rather
        // than over stale rows.
        getdata.clear()
        FollowingsAdapter!!.notifyDataSetChanged()

        if (cd.isConnectingToInternet) {
            disableView()

            val jRequest = JSONObject()
            try {
                // Both request builders send the same three keys; regId falls back to 0 when the
                // intent has no "riddd" extra, and pageSize is fixed at 40.
                jRequest.put("regId", intent.getIntExtra("riddd",0))
                jRequest.put("pageStart", indexx)
                jRequest.put("pageSize", 40)
            } catch (e: JSONException) {
                e.printStackTrace()
            }

            var body: RequestBody? = null
            try {
                // On an encryption error the stack trace is printed and body is left null for the
                // call below.
                val encryptedLogin = Crypto.Encrypt(jRequest.toString(), activity)
                body = encryptedLogin.toRequestBody(
                    "application/json; charset=utf-8".toMediaTypeOrNull()
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }

            call = mAPIService!!.followinglist(body)
            // Handling of the first page is done by FollowingsActivityGetDataClosure, which gets
            // this activity as its owner.
            call!!.enqueue(FollowingsActivityGetDataClosure(this))
        } else {
            // Offline: stop the spinner and show the container with the no-data message in place
            // of the list.
            swipeRefreshLayout!!.isRefreshing = false
            enableView()

            recycler_view.visibility = View.GONE
            llNodata!!.visibility = View.VISIBLE
            nodata!!.text = getString(R.string.check_internet_try_later)
        }
    }

    /**
     * Appends the next page behind a "load" placeholder row; both callbacks remove the last row,
     * so the placeholder must still be last when they run.
     */
    internal fun loadMore(indexx: Int) {
        getdata.add(FollowerModel.DPFollower("load"))
        FollowingsAdapter!!.notifyItemInserted(getdata.size - 1)

        if (cd.isConnectingToInternet) {
            val jRequest = JSONObject()
            try {
                jRequest.put("regId", intent.getIntExtra("riddd",0))
                jRequest.put("pageStart", indexx)
                jRequest.put("pageSize", 40)
            } catch (e: JSONException) {
                e.printStackTrace()
            }

            var body: RequestBody? = null
            try {
                val encryptedLogin = Crypto.Encrypt(jRequest.toString(), activity)
                body = encryptedLogin.toRequestBody(
                    "application/json; charset=utf-8".toMediaTypeOrNull()
                )
            } catch (e: Exception) {

            }

            call = mAPIService!!.followinglist(body)
            call!!.enqueue(object : Callback<String> {
                override fun onResponse(callback: Call<String>, response: Response<String>) {
                    if (response.code() == 200) {
                        // The body is ciphertext; if decrypting or parsing it fails, the handler
                        // returns without touching the list.
                        val decryptedLogin = response.body()!!.toString()
                        try {
                            val jObject = try {
                                JSONObject(Crypto.Decrypt(decryptedLogin, activity))
                            } catch (e: Exception) {
                                null
                            } ?: return
                            val status = jObject.getBoolean("status")
                            if (status) {
                                // drop the "load" placeholder row
                                if (getdata.size > 0)getdata.removeAt(getdata.size - 1)

                                val jsonArray = jObject.getJSONArray("dPFollowings")
                                if (jsonArray.length() > 0) {

                                    for (i in 0 until jsonArray.length()) {
                                        val jsonObject = jsonArray.getJSONObject(i)
                                        // The server's following* keys are stored in the
                                        // DPFollower follower fields, and the "follow" type marks
                                        // a real row, unlike the "load" placeholder.
                                        val followerId = jsonObject.getInt("followingId")
                                        val followerName = jsonObject.getString("followingName")
                                        val followerImage = jsonObject.getString("followingImage")

                                        var data = FollowerModel.DPFollower("follow")
                                        data.followerId = followerId
                                        data.followerName = followerName
                                        data.followerImage = followerImage

                                        getdata.add(data)
                                    }

                                } else {
                                    // An empty page is the end signal, so the adapter is told that
                                    // no more data is available.
                                    FollowingsAdapter!!.setMoreDataAvailable(false)
                                }

                                // Rows were removed and appended without item-level notifies, so
                                // the view pool is cleared and the whole adapter is refreshed
                                // through notifyDataChanged.
                                recycler_view.recycledViewPool.clear()
                                FollowingsAdapter!!.notifyDataChanged()

                            }
                        } catch (e: JSONException) {

                        }
                    }
                }

                override fun onFailure(call: Call<String>, t: Throwable) {
                    // A cancel from refresh, retry or onStop lands here and is ignored, because
                    // the list was reset or the screen stopped.
                    if (call.isCanceled) return
                    if (getdata.size > 0) {
                        getdata.removeAt(getdata.size - 1)
                        // After the removal, size equals the removed row's old position: with 41
                        // rows, the placeholder at 40 is dropped and notifyItemRemoved(40) is
                        // sent.
                        FollowingsAdapter!!.notifyItemRemoved(getdata.size)
                    }
                    Toast.makeText(this@FollowingsActivity, getString(R.string.check_internet_try_later), Toast.LENGTH_SHORT).show()
                }
            })
        }
    }

    override fun onRefresh() {
        index = 1

        // This is the same cancel-then-reload as the try-again button, driven by the swipe
        // gesture; GetData turns the spinner back on.
        if (call != null && call!!.isExecuted) {
            call!!.cancel()
        }
        GetData(index)
    }

    override fun onStop() {
        super.onStop()
        // A pending request is dropped when the screen stops; nothing in this class restarts it on
        // return, so the list keeps whatever had already loaded.
        if (call != null && call!!.isExecuted){
            call!!.cancel()
        }
    }
}
