/*
 * Shows a list of category cards for browsing videos, loaded from the API behind a shimmer
 * placeholder while the request runs. onCreateView finds the views and calls getCategory, which
 * clears getdata and then either enqueues the explorer request, handing the response to
 * TabVideoExplorFragmentGetCategoryClosure, or shows a no-internet message. All requests share the
 * one call field, so onStop, onDetach and onRefresh can cancel the request in flight, and onStart
 * reloads when a cancelled call left getdata empty. The layout must be inflated before disableView
 * or enableView run, because both look up views in rootView.
 */
package com.ixtevia.newvstatus.sdownloader.videoonly

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ixtevia.newvstatus.R
import com.ixtevia.newvstatus.retrofit.ApiInterface
import com.ixtevia.newvstatus.retrofit.ApiUtils
import com.ixtevia.newvstatus.sdownloader.adapter.TabOtherAdapter
import com.ixtevia.newvstatus.sdownloader.uploaddata.KTagListAdapter
import com.ixtevia.newvstatus.sdownloader.uploaddata.TagResponse
import com.ixtevia.newvstatus.shimmer.ShimmerFrameLayout
import com.ixtevia.newvstatus.utils.Common
import com.ixtevia.newvstatus.utils.ConnectionDetector
import com.xiaofeng.flowlayoutmanager.FlowLayoutManager

import java.util.ArrayList

import retrofit2.Call

class TabVideoExplorFragment : Fragment(), SwipeRefreshLayout.OnRefreshListener {
    companion object {
        fun newInstance(): TabVideoExplorFragment =
            TabVideoExplorFragment()
    }

    internal lateinit var mainLinear: RelativeLayout
    internal lateinit var rootView: View
    private var mAPIService: ApiInterface? = null
    var tagflowLayoutManager: FlowLayoutManager? = null
    protected lateinit var handler: Handler
    internal lateinit var cd: ConnectionDetector
    internal lateinit var sharedpreferences: SharedPreferences
    internal var pref_name = Common.pref_name
    internal lateinit var recycler_view: RecyclerView
    internal var llNodata: LinearLayoutCompat? = null
    internal var nodata: TextView? = null
    private var layoutManager: RecyclerView.LayoutManager? = null
    internal var tabOtherAdapter: TabOtherAdapter? = null
    var KtaglistAdapter: KTagListAdapter? = null
    /**
     * Categories behind the cards, read by index from the card click listener; getCategory empties
     * it at the start of every load.
     */
    internal var getdata: ArrayList<TagResponse.UploadTagCategories> = ArrayList<TagResponse.UploadTagCategories>()
    var firstTIme = true
    /**
     * Latest explorer request, kept so lifecycle callbacks can cancel it; its cancelled state
     * tells onStart whether to reload.
     */
    internal var call: Call<String>? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_tab_other, container, false)
        sharedpreferences = requireActivity().getSharedPreferences(pref_name, Context.MODE_PRIVATE)
        mAPIService = ApiUtils.getAPIService(activity)
        cd = ConnectionDetector(activity)
        handler = Handler()
        mainLinear = rootView.findViewById(R.id.mainLinear)
        recycler_view = rootView.findViewById(R.id.recycler_view)
        llNodata = rootView.findViewById(R.id.llNodata)
        nodata = rootView.findViewById<TextView>(R.id.nodata)
        // Shows the placeholder before the first load starts; when there is no connection,
        // getCategory switches it straight back off.
        disableView()
        getCategory()
        rootView.findViewById<TextView>(R.id.btn_tryagain)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    // Retry reruns the whole load, including the connectivity check.
                    getCategory()
                }
            })
        return rootView
    }

    private fun getCategory() {
        // Clearing first means a retry or refresh starts from an empty list even when the new
        // request then fails or is never sent.
        getdata.clear()
        if (cd.isConnectingToInternet()) {
            disableView()
            // No request is made while the fragment has no activity, and call then keeps its
            // previous value.
            if (activity != null) {
                call = mAPIService!!.videokapitaraexplorer(0)
                // The closure holds this fragment, which is how the card click listener later
                // reaches getdata and activity.
                call!!.enqueue(TabVideoExplorFragmentGetCategoryClosure(this))
            }
        } else {
            // Offline: hide the placeholder and the list, then show the no-data panel with the
            // internet message.
            enableView()
            recycler_view.visibility = View.GONE
            llNodata!!.visibility = View.VISIBLE
            nodata!!.text = getString(R.string.check_internet_try_later)
        }
    }

    override fun onRefresh() {
        // A refresh does nothing until a request exists and has started; the old request is then
        // cancelled before getCategory stores a new one in call.
        if (null != call) {
            if (call!!.isExecuted) {
                call!!.cancel()
                getCategory()
            }
        }
    }

    /**
     * Loading state: content hidden, placeholder visible and animating; enableView is the exact
     * reverse.
     */
    fun disableView() {
        mainLinear.visibility = View.GONE
        rootView.findViewById<View>(R.id.shimmer_view_container).visibility = View.VISIBLE
        rootView.findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container).startShimmer()
    }

    fun enableView() {
        mainLinear.visibility = View.VISIBLE
        rootView.findViewById<View>(R.id.shimmer_view_container).visibility = View.GONE
        rootView.findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container).stopShimmer()
    }

    override fun onDetach() {
        super.onDetach()
        // Cancelling only an executed call stops a response from arriving after the fragment has
        // left its activity.
        if (null != call) {
            if (call!!.isExecuted) {
                call!!.cancel()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Reloads only when the last request was cancelled, for example by onStop, before any data
        // arrived; a finished load that filled getdata is not repeated.
        if (null != call && call!!.isCanceled && getdata.isEmpty()) {
            getCategory()
        }
    }

    override fun onStop() {
        super.onStop()
        // The cancelled call left here is what lets onStart restart the load when the fragment
        // comes back.
        if (null != call) {
            if (call!!.isExecuted) {
                call!!.cancel()
            }
        }
    }
}
