/*
 * Runs a user search for each query published through an activity-scoped SearchViewModel and shows
 * the matching accounts in a list. Each non-empty search string from the observer goes to GetData.
 * GetData clears the list, hides the main layout and sends the query through the API service. The
 * response body is decrypted, parsed as JSON and turned into UserSearch.AccountSearch items for a
 * new SearchUserAdapter. Every error path instead shows a message in the no-data panel.
 * onCreateView must set up the ViewModel, API service and connection detector before initView,
 * because the observer and GetData use them.
 */
package com.ixtevia.newvstatus.sdownloader.fragment

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.orhanobut.logger.Logger
import com.simplemobiletools.commons.extensions.beGone
import com.ixtevia.newvstatus.R
import com.ixtevia.newvstatus.aes.Crypto
import com.ixtevia.newvstatus.retrofit.ApiInterface
import com.ixtevia.newvstatus.retrofit.ApiUtils
import com.ixtevia.newvstatus.sdownloader.adapter.SearchUserAdapter
import com.ixtevia.newvstatus.sdownloader.interfac.SearchViewModel
import com.ixtevia.newvstatus.sdownloader.model.UserSearch
import com.ixtevia.newvstatus.utils.Common
import com.ixtevia.newvstatus.utils.ConnectionDetector
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SearchUserFragment : Fragment() {
    

    internal lateinit var rootView: View
    internal lateinit var mainLinear: RelativeLayout
    private var llNodata: LinearLayoutCompat? = null
    private var nodata: TextView? = null
    internal lateinit var sharedPreferences: SharedPreferences
    internal var pref_name: String = Common.pref_name
    private var mAPIService: ApiInterface? = null
    internal lateinit var recycler_view: RecyclerView
    private var layoutManager: RecyclerView.LayoutManager? = null
    internal lateinit var cd: ConnectionDetector
    /**
     * The same list object is handed to every SearchUserAdapter. GetData clears it at the start of
     * each request and fills it inside the response callback.
     */
    internal lateinit var getdata: ArrayList<Any>
    private var searchViewModel: SearchViewModel? = null
    private var searchUserAdapter: SearchUserAdapter? = null
    /**
     * Holds the most recent request so the retry button can cancel it and send it again.
     */
    internal var call: Call<String>? = null
    /**
     * Set only by the observer, before it calls GetData. The retry listener reads it only when
     * call is non-null, which in this file happens only after that assignment.
     */
    lateinit var searchStrin : String


    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.fragment_search_users, container, false)
        sharedPreferences = requireActivity().getSharedPreferences(pref_name, Context.MODE_PRIVATE)
        mAPIService = ApiUtils.getAPIService(activity)
        cd = ConnectionDetector(activity)
        // Scoping the ViewModel to the activity gives this fragment the same instance as the code
        // that sets the search string. Without an attached activity this throws.
        searchViewModel = activity?.run {
            ViewModelProvider(this).get(SearchViewModel::class.java)
        } ?: throw Exception("Invalid Activity")

        initView(rootView)
        return rootView
    }

    private fun initView(rootView: View) {
        mainLinear = rootView.findViewById<RelativeLayout>(R.id.mainLinear)
        llNodata =
                rootView.findViewById<LinearLayoutCompat>(R.id.ll_nodata)
        nodata = rootView.findViewById(R.id.nodata)
        recycler_view = rootView.findViewById(R.id.recycler_view)
        recycler_view.setHasFixedSize(true)
        getdata = arrayListOf<Any>()
        layoutManager = LinearLayoutManager(activity)
        recycler_view.layoutManager = layoutManager
        searchUserAdapter = SearchUserAdapter(requireActivity() as Activity, getdata)
        nodata!!.beGone()
        val btn_tryagain = rootView.findViewById<TextView>(R.id.btn_tryagain)
        btn_tryagain.beGone()
        val nodataimag = rootView.findViewById<ImageView>(R.id.nodataimag)
        nodataimag.setImageDrawable(resources.getDrawable(R.drawable.mkgt_ic_nodata))
        // Tied to viewLifecycleOwner, so the observer stops when the view is destroyed. A
        // recreated view receives the latest value again, which reruns the last search.
        searchViewModel!!.getSearchString().observe(viewLifecycleOwner, object : Observer<String> {
            override fun onChanged(s: String?) {
                Logger.e("userr----->" + s)
                // A null or empty string starts no request, so clearing the query leaves the
                // previous results as they were.
                if (!s.isNullOrEmpty()) {
                    searchStrin=s
                    GetData(1, s)
                }
            }
        })

        // Acts only if a request exists and has been executed. It cancels that request, then sends
        // a fresh one with the last stored query.
        rootView.findViewById<TextView>(R.id.btn_tryagain).setOnClickListener {
            if (call != null) {
                if (call!!.isExecuted) {
                    call!!.cancel()
                    if (!searchStrin.isNullOrEmpty()){
                        GetData(1, searchStrin)
                    }
                }
            }
        }
    }

    fun disableView() {
        mainLinear.visibility = View.GONE
    }

    fun enableView() {
        mainLinear.visibility = View.VISIBLE
    }


    /**
     * Clears the list and notifies the adapter right away, so old results disappear before the new
     * ones arrive. With no connection it skips the request and goes straight to commond.
     */
    fun GetData(indexx: Int, search: String) {
        getdata.clear()
        searchUserAdapter!!.notifyDataSetChanged()
        if (cd.isConnectingToInternet) {
            // The main layout stays hidden while the request is in flight. Each callback branch
            // that runs with an attached activity calls enableView again.
            disableView()
            call = mAPIService!!.searchUser(search)
            call!!.enqueue(object : Callback<String> {
                override fun onResponse(call: Call<String>, response: Response<String>) {
                    // The callback can arrive after the fragment has left its activity. In that
                    // case the response is dropped and no view is touched.
                    if (activity != null) {
                        if (response.code() == 200) {
                            val jsonObject = response.body()!!
                            val json = jsonObject.toString()
                            try {
                                var jsonObject1: JSONObject? = null
                                try {
                                    // Any failure to decrypt or parse is rethrown as a
                                    // JSONException. The outer catch then shows its message in the
                                    // no-data text.
                                    val decrypt = Crypto.Decrypt(json, activity)
                                    jsonObject1 = JSONObject(decrypt)
                                } catch (ex: Exception) {
                                    throw JSONException(ex.message)
                                }

                                // When status is false, the server's message is shown in place of
                                // the list.
                                if (jsonObject1!!.getBoolean("status")) {
                                    val data = jsonObject1.getJSONArray("accountSearches")
                                    val Arr = data.length()
                                    // For example, an array of 3 objects gives 3 AccountSearch
                                    // items in the same order. An object missing userId, userName
                                    // or userImage throws JSONException, and the error panel
                                    // replaces the list.
                                    for (r in 0 until Arr) {
                                        val datao = data.getJSONObject(r)
                                        // Create a new data object
                                        val accountSearch = UserSearch.AccountSearch("user")
                                        accountSearch.userId=datao.getInt("userId")
                                        accountSearch.userName=datao.getString("userName")
                                        accountSearch.userImage=datao.getString("userImage")
                                        getdata.add(accountSearch)
                                    }
                                    // An empty array with status true still shows the server
                                    // message instead of a blank list.
                                    if (getdata.isEmpty()) {
                                        recycler_view.visibility = View.GONE
                                        llNodata!!.visibility = View.VISIBLE
                                        nodata!!.text=jsonObject1.getString("message")
                                    } else {
                                        recycler_view.visibility = View.VISIBLE
                                        llNodata!!.visibility = View.GONE
                                        // Every successful response builds a new layout manager
                                        // and a new adapter over the same getdata list, then
                                        // attaches them to the RecyclerView.
                                        layoutManager = LinearLayoutManager(activity)
                                        recycler_view.layoutManager = layoutManager
                                        // Keeps up to 50 off-screen item views cached and turns
                                        // off item animations.
                                        recycler_view.setItemViewCacheSize(50)
                                        recycler_view.setItemAnimator(null)
                                        searchUserAdapter = SearchUserAdapter(activity!! as Activity, getdata)
                                        recycler_view.setHasFixedSize(true)
                                        recycler_view.adapter = searchUserAdapter
                                        searchUserAdapter!!.notifyDataChanged()
                                    }
                                }else{
                                    recycler_view.visibility = View.GONE
                                    llNodata!!.visibility = View.VISIBLE
                                    nodata!!.text=jsonObject1.getString("message")
                                }
                            } catch (e: JSONException) {
                                recycler_view.visibility = View.GONE
                                llNodata!!.visibility = View.VISIBLE
                                nodata!!.text = e.message
                            }

                            enableView()
                        } else if (response.code() == 404) {
                            enableView()
                            commond()
                        } else {
                            enableView()
                            // The error body is parsed, but whether parsing succeeds or fails, the
                            // result is the same generic message.
                            try {
                                JSONObject(response.errorBody()!!.string())
                                commond()
                            } catch (e: JSONException) {
                                commond()
                            } catch (e: Exception) {
                                commond()
                            }
                        }
                    }
                }

                // Network failure or cancellation lands here. Here enableView runs without an
                // activity check, while commond checks isAdded itself.
                override fun onFailure(call: Call<String>, t: Throwable) {
                    enableView()
                    commond()
                }
            })
        } else {
            enableView()
            commond()
        }
    }

    /**
     * The shared fallback for offline, failed and non-200 responses. The isAdded check stops
     * getString from running when the fragment has no context.
     */
    fun commond() {
        if (isAdded) {
            recycler_view.visibility = View.GONE
            llNodata!!.visibility = View.VISIBLE
            nodata!!.text = getString(R.string.check_internet_try_later)
        }
    }

    companion object {
        /**
         * Takes no arguments; the search query comes only through the shared ViewModel.
         */
        fun newInstance(): SearchUserFragment {
            return SearchUserFragment()
        }
    }
}
