/*
 * Loads tag categories for the device's local language from the API and shows them. A shimmer
 * placeholder is shown while the request runs, and a no-data message appears when the device is
 * offline; a retry button reruns the load. The first load waits until the tab is visible and has a
 * view, through setUserVisibleHint, and onCreateView loads only when the view is created again
 * later. getCategory clears getdata and then enqueues the single tracked call with
 * TabOtherFragmentGetCategoryClosure as its callback. That call is cancelled on stop and on
 * detach, and swipe-to-refresh cancels it and sends it again.
 */
package com.ixtevia.newvstatus.sdownloader.fragment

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
import com.ixtevia.newvstatus.utils.Utils
import com.xiaofeng.flowlayoutmanager.FlowLayoutManager
import retrofit2.Call

class TabOtherFragment : Fragment(), SwipeRefreshLayout.OnRefreshListener {
    private var mAPIService: ApiInterface? = null
    internal lateinit var cd: ConnectionDetector
    var tabOtherAdapter: TabOtherAdapter? = null
    /**
     * Acts only once a request has been enqueued: an executed call is cancelled and a fresh load
     * is started. If call is still null, a pull does nothing.
     */
    override fun onRefresh() {
        if (call != null) {
            if (call!!.isExecuted) {
                call!!.cancel()
                getCategory()
            }
        }
    }

    var KtaglistAdapter: KTagListAdapter? = null
    private var layoutManager: RecyclerView.LayoutManager? = null
    internal lateinit var recycler_view: RecyclerView
    var tagflowLayoutManager: FlowLayoutManager? = null

    internal lateinit var mainLinear: RelativeLayout
    internal var llNodata: LinearLayoutCompat? = null
    internal var nodata: TextView? = null
    internal lateinit var rootView: View
    /**
     * The one category request in flight. Each getCategory replaces it, and onRefresh, onStop and
     * onDetach cancel it.
     */
    internal var call: Call<String>? = null
    internal var pref_name: String = Common.pref_name
    protected lateinit var handler: Handler

    internal lateinit var sharedpreferences: SharedPreferences
    /**
     * Categories for the current load. Cleared at the start of every getCategory and read by index
     * from the card click handler, so card positions must be valid indexes into it.
     */
    internal var getdata = java.util.ArrayList<TagResponse.UploadTagCategories>()
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.fragment_tab_other, container, false)
        sharedpreferences = requireActivity().getSharedPreferences(pref_name, Context.MODE_PRIVATE)
        mAPIService = ApiUtils.getAPIService(activity)
        cd = ConnectionDetector(activity)
        handler = Handler()
        mainLinear = rootView.findViewById(R.id.mainLinear)
        recycler_view = rootView.findViewById(R.id.recycler_view)
        llNodata = rootView.findViewById(R.id.ll_nodata)
        nodata = rootView.findViewById(R.id.nodata)

        // Starts on the shimmer placeholder so the main layout stays hidden until something
        // replaces it.
        disableView()
        // The first load is triggered by setUserVisibleHint; later view recreations load here
        if (!firstTIme) {
            firstTIme = false
            getCategory()
            rootView.findViewById<TextView>(R.id.btn_tryagain).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    getCategory()
                }
            })
        }
        return rootView
    }


    /**
     * When online, hides the content behind the shimmer and sends the request with the language
     * code from Utils. When offline, shows the main layout but swaps the list for the no-data
     * message.
     */
    private fun getCategory() {
        getdata.clear()
        if (cd.isConnectingToInternet) {
            disableView()
            // Utils needs the activity. If the fragment is detached, the list is already cleared
            // and the shimmer stays shown, but no request is sent.
            if (activity != null) {
                call = mAPIService!!.HashCateLang(Utils(activity).getlocalLanguageCode())
                call!!.enqueue(TabOtherFragmentGetCategoryClosure(this@TabOtherFragment))
            }
        } else {
            // enableView reveals mainLinear, so the list has to be hidden explicitly for only the
            // offline message to show.
            enableView()
            recycler_view.visibility = View.GONE
            llNodata!!.visibility = View.VISIBLE
            nodata!!.text = getString(R.string.check_internet_try_later)
        }
    }

    /**
     * Hides mainLinear and shows the running shimmer; enableView does the reverse. Both look up
     * the shimmer container in rootView, so onCreateView must have run first.
     */
    fun disableView() {

        mainLinear.visibility = View.GONE
        rootView.findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container).visibility = View.VISIBLE
        rootView.findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container).startShimmer()
    }

    fun enableView() {

        mainLinear.visibility = View.VISIBLE
        rootView.findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container).visibility = View.GONE
        rootView.findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container).stopShimmer()
    }

    companion object {
        fun newInstance(): TabOtherFragment {
            return TabOtherFragment()
        }
    }

    /**
     * True until the first load. setUserVisibleHint clears it, so the load for a visible tab
     * happens once per fragment instance, and onCreateView loads only after that.
     */
    var firstTIme = true
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // The view check keeps getCategory from touching lateinit views before they exist. In that
        // case firstTIme stays true, and the next visible hint that has a view triggers the load.
        if (view != null && isVisibleToUser && firstTIme) {
            firstTIme = false
            getCategory()
            // The retry button reruns the full load, including the connectivity check.
            rootView.findViewById<TextView>(R.id.btn_tryagain).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    getCategory()
                }
            })
        }
    }


    override fun onDetach() {
        super.onDetach()
        if (call != null) {
            if (call!!.isExecuted) {
                call!!.cancel()
            }
        }
    }

    /**
     * Drops a pending response once the fragment stops. Nothing in this class reloads on start.
     */
    override fun onStop() {
        super.onStop()
        if (call != null) {
            if (call!!.isExecuted) {
                call!!.cancel()
            }
        }
    }
}
