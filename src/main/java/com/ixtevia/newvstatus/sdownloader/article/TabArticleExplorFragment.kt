/*
 * Loads the article explore categories from the API and switches between a shimmer placeholder,
 * the content layout and a no-data message. onCreateView binds the views and starts the first
 * load. getCategory clears getdata, checks connectivity, then either enqueues the Retrofit call
 * with a callback object that holds this fragment or shows an offline message. The pending request
 * stays in call so onRefresh, onStop and onDetach can cancel it.
 */
package com.ixtevia.newvstatus.sdownloader.article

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
import com.ixtevia.newvstatus.shimmer.ShimmerFrameLayout
import com.ixtevia.newvstatus.utils.Common
import com.ixtevia.newvstatus.utils.ConnectionDetector
import com.ixtevia.newvstatus.wastickers.Utils.AdsGlobalClass
import com.xiaofeng.flowlayoutmanager.FlowLayoutManager

import retrofit2.Call

class TabArticleExplorFragment : Fragment(), SwipeRefreshLayout.OnRefreshListener {
    var admobObj: AdsGlobalClass? = null
    internal lateinit var rootView: View
    internal lateinit var sharedpreferences: SharedPreferences
    internal var pref_name: String = Common.pref_name
    private var mAPIService: ApiInterface? = null
    internal lateinit var cd: ConnectionDetector

    var tagflowLayoutManager: FlowLayoutManager? = null
    internal lateinit var recycler_view: RecyclerView
    protected lateinit var handler: Handler
    /**
     * Category list shared with the click closures, which read getdata[resId].tags[position]; it
     * is emptied at the start of every getCategory, even when offline.
     */
    internal var getdata = ArrayList<ARticleExploreModel.UploadTagCategory>()
    internal var tabOtherAdapter: TabExploreAdapter? = null
    var ktaglistAdapter: KArticleTagListAdapter? = null
    internal var layoutManager: RecyclerView.LayoutManager? = null
    var firstTIme = true
    internal lateinit var mainLinear: RelativeLayout
    internal var llNodata: LinearLayoutCompat? = null
    internal var nodata: TextView? = null
    /**
     * Most recent request; it stays null until the first online load and is replaced, not cleared,
     * by each later one.
     */
    internal var call: Call<String>? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        rootView = inflater.inflate(R.layout.fragment_tab_other, container, false)
        sharedpreferences = requireActivity().getSharedPreferences(pref_name, Context.MODE_PRIVATE)
        mAPIService = ApiUtils.getAPIService(activity)
        cd = ConnectionDetector(activity)
        handler = Handler()
        admobObj = AdsGlobalClass()
        mainLinear = rootView.findViewById(R.id.mainLinear)
        recycler_view = rootView.findViewById(R.id.recycler_view)
        llNodata = rootView.findViewById(R.id.ll_nodata)
        nodata = rootView.findViewById(R.id.nodata)

        // Shows the shimmer before the first load so the content layout stays hidden while
        // waiting.
        disableView()
        getCategory()
        // Retry reuses getCategory, so it repeats the connectivity check and clears any categories
        // already loaded.
        rootView.findViewById<TextView>(R.id.btn_tryagain).setOnClickListener {
            getCategory()
        }
        return rootView
    }

    private fun getCategory() {
        getdata.clear()
        if (cd.isConnectingToInternet) {
            disableView()
            // Without an attached activity no request is made, and the shimmer started by
            // disableView keeps running.
            if (activity != null) {
                call = mAPIService!!.ArticleExplore()
                call!!.enqueue(TabArticleExplorFragmentGetCategoryClosure(this))
            }
        } else {
            // On the offline path, enableView makes mainLinear visible, then the list inside it is
            // hidden so only the no-data message shows.
            enableView()
            recycler_view.visibility = View.GONE
            llNodata!!.visibility = View.VISIBLE
            nodata!!.text = getString(R.string.check_internet_try_later)
        }
    }

    override fun onRefresh() {
        if (call != null) {
            // Reloads only when an earlier request exists and has been executed; before the first
            // online load, a refresh does nothing.
            if (call!!.isExecuted) {
                call!!.cancel()
                getCategory()
            }
        }
    }

    /**
     * Hides the content and starts the shimmer animation; enableView does the reverse, so the two
     * calls must bracket each load.
     */
    fun disableView() {
        mainLinear.visibility = View.GONE
        rootView.findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container).visibility = View.VISIBLE
        (rootView.findViewById<View>(R.id.shimmer_view_container) as ShimmerFrameLayout)
            .startShimmer()
    }

    fun enableView() {
        mainLinear.visibility = View.VISIBLE
        rootView.findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container).visibility = View.GONE
        (rootView.findViewById<View>(R.id.shimmer_view_container) as ShimmerFrameLayout)
            .stopShimmer()
    }

    override fun onDetach() {
        super.onDetach()
        // Cancels the stored request if it was executed, so a detached fragment no longer waits on
        // it.
        if (call != null) {
            if (call!!.isExecuted) call!!.cancel()
        }
    }

    override fun onStop() {
        super.onStop()
        // Applies the same cancellation on stop; loading again then needs a new getCategory call
        // from retry, refresh or a recreated view.
        if (call != null) {
            if (call!!.isExecuted) call!!.cancel()
        }
    }

    companion object {
        fun newInstance(): TabArticleExplorFragment {
            return TabArticleExplorFragment()
        }
    }
}
