/*
 * Shows a paged list of banners fetched from the server through mAPIService.banners. Each request
 * sends JSON with pageStart and a page size of 40, passed through Crypto.Encrypt, and results land
 * in getdata, the same list the BuyOurAppsAdapter renders. GetData restarts from the current
 * index: it empties the list and hides the content while its response is handled by
 * MoreFragmentGetDataClosure. loadMore appends a "load" placeholder row, then on success swaps it
 * for "buy" rows. The shared call field holds the latest request, which retry, onStop and onDetach
 * cancel.
 */
package com.ixtevia.newvstatus.sdownloader.fragment

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixtevia.newvstatus.R
import com.ixtevia.newvstatus.aes.Crypto
import com.ixtevia.newvstatus.model.BuyOurAppsModel
import com.ixtevia.newvstatus.retrofit.ApiInterface
import com.ixtevia.newvstatus.retrofit.ApiUtils
import com.ixtevia.newvstatus.sdownloader.VideoLogin
import com.ixtevia.newvstatus.sdownloader.adapter.BuyOurAppsAdapter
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

class MoreFragment : Fragment() {
    internal lateinit var rootView: View
    internal var llNodata: LinearLayoutCompat? = null
    internal lateinit var recycler_view: RecyclerView
    internal var buyOurAppsAdapter: BuyOurAppsAdapter? = null
    /**
     * Holds BuyOurAppsModel.Banner items tagged "load" or "buy". The adapter gets this instance,
     * so every change here must be followed by a notify call.
     */
    internal lateinit var getdata: ArrayList<Any>
    internal var layoutManager: RecyclerView.LayoutManager? = null
    internal lateinit var cd: ConnectionDetector
    internal var nodata: TextView? = null
    internal lateinit var sharedPreferences: SharedPreferences
    internal var pref_name = Common.pref_name
    internal lateinit var mainLinear: RelativeLayout
    private var mAPIService: ApiInterface? = null
    /**
     * Page number sent as pageStart; starts at 1, reset to 1 by the retry button, and incremented
     * before each loadMore.
     */
    var index: Int = 1
    /**
     * Overwritten by every GetData and loadMore, so only the most recent request can be cancelled.
     */
    internal var call: Call<String>? = null

    companion object {

        fun newInstance(): MoreFragment {

            return MoreFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val v: View = inflater.inflate(R.layout.fragment_more, container, false)
        rootView = v
        sharedPreferences = requireActivity().getSharedPreferences(pref_name, Context.MODE_PRIVATE)
        cd = ConnectionDetector(activity)
        mAPIService = ApiUtils.getAPIService(activity)
        cd = ConnectionDetector(activity)
        initView(rootView)

        return rootView
    }

    private fun initView(rootView: View) {
        mainLinear = rootView.findViewById(R.id.mainLinearr)
        llNodata = rootView.findViewById(R.id.ll_nodata)
        nodata = rootView.findViewById(R.id.nodata)
        recycler_view = rootView.findViewById<View>(R.id.recycler_view) as RecyclerView
        recycler_view.setHasFixedSize(true)
        getdata = ArrayList()
        layoutManager = LinearLayoutManager(activity)
        recycler_view.setLayoutManager(layoutManager)
        // The adapter is given getdata itself, not a copy made here, so later clear and add calls
        // change what it displays.
        buyOurAppsAdapter = BuyOurAppsAdapter(requireActivity(), getdata)
        rootView.findViewById<TextView>(R.id.btn_tryagain).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                index = 1
                // Cancels the earlier request before restarting from page 1, so its page is not
                // delivered after the reset.
                if (call != null && call!!.isExecuted) {
                    call!!.cancel()
                }
                GetData(index)


            }
        })
        // Only starts the first load while the fragment is attached, since the request path reads
        // activity.
        if (isAdded) {
            GetData(index)
        }
    }
    /**
     * Hides the whole content container while a fresh first-page load is pending; enableView shows
     * it again.
     */
    fun disableView() {
        mainLinear.setVisibility(View.GONE)

    }

    fun enableView() {
        mainLinear.setVisibility(View.VISIBLE)

    }
    fun GetData(index: Int) {
        // Clearing and notifying first makes the list empty at once, whether or not a connection
        // is available.
        getdata.clear()
        buyOurAppsAdapter!!.notifyDataSetChanged()
        if (cd.isConnectingToInternet) {
            disableView()
            var jRequest = JSONObject() // json object for request
            try {

                // For the first page the request is {"pageStart":1,"pageSize":40}.
                jRequest.put(
                    "pageStart",
                        index
                )
                jRequest.put(
                    "pageSize",
                    40
                )
            } catch (e: JSONException) {
                e.printStackTrace()
            }

            // If encryption throws, body stays null and the request below is still made with it.
            var body: RequestBody? = null
            try {
                body = Crypto.Encrypt(jRequest.toString(), activity).toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
            } catch (e: Exception) {
                e.printStackTrace()
            }



            call = mAPIService!!.banners(
                    body
            )

            // MoreFragmentGetDataClosure receives this fragment and handles the first-page
            // response.
            call!!.enqueue(MoreFragmentGetDataClosure(this))









                } else {
                    // Offline: shows the container again but with the list hidden and the
                    // no-internet message in its place.
                    if (isAdded) {
                        enableView()
                        recycler_view.setVisibility(View.GONE)
                        llNodata!!.setVisibility(View.VISIBLE)
                        nodata!!.setText(getString(R.string.check_internet_try_later))
                    }
                }


    }

    fun loadMore(index: Int) {
        // The placeholder row is added before the connectivity check, so it is appended whether or
        // not a request follows.
        getdata.add(BuyOurAppsModel.Banner("load"))
        buyOurAppsAdapter!!.notifyItemInserted(getdata.size - 1)

        if (cd.isConnectingToInternet) {
            var jRequest = JSONObject() // json object for request
            try {
                jRequest.put(
                    "pageStart",
                        index
                )
                jRequest.put(
                    "pageSize",
                    40
                )
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            var body: RequestBody? = null
            try {
                body = Crypto.Encrypt(jRequest.toString(), activity).toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
            } catch (e: Exception) {
            }
            call = mAPIService!!.banners(
                    body
            )

            call!!.enqueue(object : Callback<String> {
                override fun onResponse(callback: Call<String>, response: Response<String>) {
                    // Only HTTP 200 is handled; other codes, and onFailure, leave the list
                    // unchanged.
                    if (response.code() == 200) {
                        val jResponse: String = response.body()!!.toString()
                        if (isAdded) {
                            try {
                                // Decryption errors are rethrown as JSONException so the single
                                // outer catch covers both decryption and parsing.
                                val jObjectData = try {
                                    JSONObject(Crypto.Decrypt(jResponse, activity))
                                } catch (e: Exception) {
                                    throw JSONException(e.toString())
                                }
                                val status = jObjectData.getBoolean("status")
                                if (status) {


                                    // drop the trailing "load" placeholder item
                                    if (getdata.size > 0) {
                                        getdata.removeAt(getdata.size - 1)

                                    }
                                    val jsonArray = jObjectData.getJSONArray("banners")
                                    // An empty page ends paging through
                                    // setMoreDataAvailable(false). Otherwise rows are appended
                                    // after the placeholder is removed: a list of 41 rows
                                    // including the placeholder becomes 40 plus 40 new rows, 80 in
                                    // all.
                                    if (jsonArray.length() > 0) {
                                        for (i in 0 until jsonArray.length()) {
                                            val jsonObjectt = jsonArray.getJSONObject(i)
                                            val id = jsonObjectt.getInt("id")
                                            val bannerURL = jsonObjectt.getString("bannerURL")
                                            val bannerPackageName = jsonObjectt.getString("bannerPackageName")
                                            val model = BuyOurAppsModel.Banner("buy")
                                            model.id = id
                                            model.bannerURL = bannerURL
                                            model.bannerPackageName = bannerPackageName
                                            getdata.add(model)

                                        }
                                    } else {
                                        buyOurAppsAdapter!!.setMoreDataAvailable(false)
                                    }
                                    // Discards cached view holders before the full refresh, so
                                    // rows are rebuilt for the changed list.
                                    recycler_view.getRecycledViewPool().clear()
                                    buyOurAppsAdapter!!.notifyDataChanged()
                                }
                            } catch (j: JSONException) {
                            }
                        }
                    }
                }

                override fun onFailure(call: Call<String>, t: Throwable) {
                }
            })


        }


    }

    /**
     * Cancels the pending request when the fragment stops, so its callback does not update the
     * list after the fragment has stopped.
     */
    override fun onStop() {
        super.onStop()
        if (call != null) {
            if (call!!.isExecuted) {
                call!!.cancel()
            }
        }
    }

    /**
     * Builds a dialog that cannot be dismissed by touch or back. Okay dismisses it and opens
     * VideoLogin, and cancel is handled by MoreFragmentShowAlertDialogClosure.
     */
    fun showAlert_Dialog(title: String, message: String) {
        if (requireActivity() != null) {
            val dialog_game: Dialog
           dialog_game = Dialog(requireActivity())
            dialog_game.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog_game.setContentView(R.layout.dialogpic)
            dialog_game.setCanceledOnTouchOutside(false)
            dialog_game.setCancelable(false)
            // Starts from the dialog's current window attributes, then makes it full width,
            // content height and centered.
            val wmlp = WindowManager.LayoutParams()
            wmlp.copyFrom(dialog_game.window!!.attributes)
            wmlp.width = WindowManager.LayoutParams.MATCH_PARENT
            wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT
            wmlp.gravity = Gravity.CENTER
            dialog_game.window!!.attributes = wmlp
            dialog_game.window!!.attributes.windowAnimations = R.style.DialogAnimation
            // A transparent window background lets the dialogpic layout define the visible shape.
            dialog_game.window!!
                .setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            val tv_msg = dialog_game.findViewById<AppCompatTextView>(R.id.txt)
            val txt_title = dialog_game.findViewById<AppCompatTextView>(R.id.title)
            val txt_cancel = dialog_game.findViewById<AppCompatTextView>(R.id.txt_cancle)
            val txt_ok = dialog_game.findViewById<AppCompatTextView>(R.id.txt_okay)
            txt_ok.setText(getString(R.string.okay))
            tv_msg.text = message
            txt_cancel.text = getString(R.string.cancel)
            txt_cancel.visibility = View.VISIBLE
            txt_ok.visibility = View.VISIBLE
            txt_cancel.setOnClickListener(MoreFragmentShowAlertDialogClosure(dialog_game))
            txt_ok.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    dialog_game.dismiss()
                    val intent = Intent(requireActivity(), VideoLogin::class.java)
                    startActivity(intent)
                }
            })
            // Showing a dialog on a finishing activity can throw because its window is going away,
            // so show is skipped then.
            if (!requireActivity().isFinishing()) {
                dialog_game.show()
            }
        }


    }

    /**
     * Cancels again on detach, covering a request that was started after onStop.
     */
    override fun onDetach() {
        super.onDetach()
        if (call != null) {
            if (call!!.isExecuted) {
                call!!.cancel()
            }
        }
    }
}
