/*
 * Shows the tags that match a search string shared through an activity-scoped SearchViewModel.
 * onCreateView sets up preferences, the API service, the connection checker and the view model,
 * then initView observes the search string. Each non-empty value calls getTags. getTags clears the
 * tag list, shows the shimmer placeholder and posts {"SearchValue": ...} to the search endpoint.
 * Its response goes to a SearchTagFragmentGetTagsClosure that holds this fragment. When there is
 * no connection, getTags shows the no-data container instead. The last request is kept in call so
 * that onStop can cancel it.
 */
package com.ixtevia.newvstatus.sdownloader.fragment

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.orhanobut.logger.Logger
import com.simplemobiletools.commons.extensions.beGone
import com.ixtevia.newvstatus.R
import com.ixtevia.newvstatus.retrofit.ApiInterface
import com.ixtevia.newvstatus.retrofit.ApiUtils
import com.ixtevia.newvstatus.sdownloader.interfac.SearchViewModel
import com.ixtevia.newvstatus.sdownloader.model.Search
import com.ixtevia.newvstatus.shimmer.ShimmerFrameLayout
import com.ixtevia.newvstatus.utils.Common
import com.ixtevia.newvstatus.utils.ConnectionDetector
import com.xiaofeng.flowlayoutmanager.FlowLayoutManager
import java.util.ArrayList
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call

class SearchTagFragment : Fragment() {

    internal lateinit var rootView: View
    private var mAPIService: ApiInterface? = null
    internal lateinit var sharedPreferences: SharedPreferences
    internal lateinit var tagflowLayoutManager: FlowLayoutManager
    internal var pref_name: String = Common.pref_name
    internal lateinit var layoutManager: LinearLayoutManager
    internal lateinit var cd: ConnectionDetector
    private var searchViewModel: SearchViewModel? = null
    internal var getSearchTagList: ArrayList<Search.TagSearch> = ArrayList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.fragment_search_tag, container, false)
        // activity!! throws if the fragment is not attached, so this line fails before the null
        // check below is reached.
        sharedPreferences = activity!!.getSharedPreferences(pref_name, Context.MODE_PRIVATE)
        getSearchTagList = ArrayList()
        mAPIService = ApiUtils.getAPIService(activity)
        cd = ConnectionDetector(activity)
        if (activity != null) {
            // Scoping the view model to the activity gives every fragment of that activity the
            // same instance, so a search string set elsewhere reaches this observer.
            searchViewModel = ViewModelProvider(activity as FragmentActivity).get(SearchViewModel::class.java)
            initView(rootView)
            return rootView
        } else {
            throw Exception("Invalid Activity")
        }
    }
    private fun initView(rootView: View) {
        rootView.findViewById<ImageView>(R.id.nodataimag).setImageDrawable(resources.getDrawable(R.drawable.mkgt_ic_nodata))
        val btn_tryagain: TextView = rootView.findViewById(R.id.btn_tryagain)
        btn_tryagain.beGone()
        tagflowLayoutManager = FlowLayoutManager()
        tagflowLayoutManager.setAutoMeasureEnabled(true)
        // The observer is tied to viewLifecycleOwner, so it stops when the view is destroyed.
        // searchViewModel must already be assigned, which onCreateView does before calling
        // initView.
        searchViewModel!!.getSearchString().observe(
            viewLifecycleOwner,
            Observer<String?> { s ->
                Logger.e("gdfg----->$s")
                // Null or empty strings are ignored, so clearing the search leaves the last
                // results on screen.
                if (!s.isNullOrEmpty()) {
                    getTags(s);
                }
            })
    }

    internal var call: Call<String>? = null
    private fun getTags(searchString: String?) {
        // The list is cleared before the connectivity check, so it is also emptied when offline.
        getSearchTagList.clear()

        if (cd.isConnectingToInternet) {
            // This hides main_layout and runs the shimmer while the request is in flight.
            disableView()
            if (activity != null) {
                val jRequest = JSONObject()
                try {
                    // For example, searchString "cat" gives the body {"SearchValue":"cat"}.
                    jRequest.put("SearchValue", searchString)

                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                var body: RequestBody? = null
                try {
                    // If this conversion throws, body stays null and is still passed to search.
                    body = jRequest.toString()
                        .toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // The call is stored so onStop can cancel it. A new search replaces the reference
                // without cancelling the earlier call.
                call = mAPIService!!.search(body)
                // enqueue runs asynchronously, and the closure gets a reference to this fragment
                // for handling the result.
                call!!.enqueue(SearchTagFragmentGetTagsClosure(this))
            }
        } else {
            enableView()
            rootView.findViewById<RecyclerView>(R.id.recycleviewTagList).visibility =
                View.GONE
            rootView.findViewById<LinearLayoutCompat>(R.id.ll_nodata).visibility =
                View.VISIBLE
            rootView.findViewById<TextView>(R.id.nodata).visibility = View.GONE
            rootView.findViewById<TextView>(R.id.nodata)
                .setText(getString(R.string.check_internet_try_later))
        }
    }

    /**
     * This is the inverse of enableView, and both toggle the same two views.
     */
    fun disableView() {
        rootView.findViewById<LinearLayout>(R.id.main_layout).visibility = View.GONE
        rootView.findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container).visibility =
            View.VISIBLE
        rootView.findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container).startShimmer()
    }

    fun enableView() {
        rootView.findViewById<LinearLayout>(R.id.main_layout).visibility = View.VISIBLE
        rootView.findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container).visibility =
            View.GONE
        rootView.findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container).stopShimmer()
    }

    override fun onStop() {
        super.onStop()
        if (call != null) {
            // isExecuted becomes true once enqueue has run, so only a call that was actually sent
            // is cancelled.
            if (call!!.isExecuted) call!!.cancel()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }
    companion object {
        fun newInstance(): SearchTagFragment {
            return SearchTagFragment()
        }
    }
}
