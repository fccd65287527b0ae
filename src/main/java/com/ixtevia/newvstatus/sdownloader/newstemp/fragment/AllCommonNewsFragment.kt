/*
 * Shows one RSS feed, whose URL comes from the "newsapiurl" argument, as a refreshable list backed
 * by MainViewModel. onCreateView must assign viewModel, view and cd before it calls getNews,
 * because getNews uses all three. Two LiveData observers drive the screen. A non-null article list
 * builds a fresh ArticleAdapter, wrapped in FBNativeAdAdapter when an ad id exists, and shows the
 * list. A message hides the list and shows the no-data panel with that text. Swipe-to-refresh, the
 * retry button and the first load all start a fetch, and the results come back only through those
 * observers.
 */
package com.ixtevia.newvstatus.sdownloader.newstemp.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.prof.rssparser.Article
import com.prof.rssparser.Parser
import com.ixtevia.newvstatus.R
import com.ixtevia.newvstatus.adapters.FBNativeAdAdapter
import com.ixtevia.newvstatus.sdownloader.newstemp.adapter.ArticleAdapter
import com.ixtevia.newvstatus.sdownloader.newstemp.model.MainViewModel
import com.ixtevia.newvstatus.utils.ConnectionDetector
import com.ixtevia.newvstatus.utils.Utils

import kotlinx.android.synthetic.main.fragment_news_categ.view.*

import java.util.ArrayList

class AllCommonNewsFragment : Fragment(){

    /**
     * Scoped to this fragment through ViewModelProviders.of(this), so fetched data and observers
     * share one instance.
     */
    private lateinit var viewModel: MainViewModel
    /**
     * Assigned only when the first non-null article list arrives, which is why the refresh handler
     * checks isInitialized first.
     */
    private lateinit var adapter: ArticleAdapter
    internal var articlesMyNetworkGsonArrayList = ArrayList<Any>()

    internal var parser: Parser? = null
    var url: String = ""
    /**
     * The inflated root layout. The observers and getNews use it after onCreateView returns.
     */
    internal lateinit var view: View
    internal lateinit var avLoadingIndicatorView:ProgressBar
    internal lateinit var cd: ConnectionDetector
    internal lateinit var fbAdapter: FBNativeAdAdapter
    internal var j: Int = 0

    override fun onCreateView(inflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View? {
        viewModel = ViewModelProviders.of(this).get(MainViewModel::class.java)
        view = inflater.inflate(R.layout.fragment_news_categ, viewGroup, false)
        cd = ConnectionDetector(requireActivity())

        // getString returns a nullable value. If the argument is missing, toString turns it into
        // the text "null" instead of failing here.
        url = requireArguments().getString("newsapiurl").toString()
        view.recycler_view.layoutManager = LinearLayoutManager(activity)
        view.recycler_view.itemAnimator = DefaultItemAnimator()
        view.recycler_view.setHasFixedSize(true)

        avLoadingIndicatorView = view.findViewById(R.id.avLoadingIndicatorView)

        // Tied to viewLifecycleOwner, so the observer stops when this view is destroyed and cannot
        // touch a stale layout.
        viewModel.getArticleList().observe(viewLifecycleOwner, object : Observer<List<Article>> {
            override fun onChanged(t: List<Article>?) {
                // Skips updates that arrive after the fragment has detached, because
                // requireActivity below would throw.
                if (activity == null) {
                    return
                }

                    if (t != null) {
                        adapter = ArticleAdapter(t, requireActivity())
                        // Wrap the list with native ads only when an ad id is configured
                        if (Utils(requireActivity()).fbnadId() != null) {
                            fbAdapter =
                                FBNativeAdAdapter.Builder.with(Utils(requireActivity()).fbnadId(), adapter)
                                    .forceReloadAdOnBind(false).build()
                            view.recycler_view.adapter = fbAdapter
                            adapter.notifyDataSetChanged()
                        }else{
                            view.recycler_view.setHasFixedSize(true)
                            view.recycler_view.adapter = adapter
                            adapter.notifyDataSetChanged()
                        }

                        // Switches to the list state and stops the refresh spinner that the swipe
                        // handler started.
                        view.progressBar.visibility =View.GONE
                        view.recycler_view.visibility = View.VISIBLE
                        view.ll_nodata.visibility = View.GONE

                        view.swipe_layout.isRefreshing = false
                    }
            }
        })

        // Null messages are ignored. After showing a message, the observer calls onSnackbarShowed
        // to report it back to the view model.
        viewModel.getSnackbar().observe(viewLifecycleOwner, object : Observer<String> {
            override fun onChanged(t: String?) {
                t?.let {
                    view.swipe_layout.setRefreshing(false)
                    view.progressBar.visibility = View.GONE
                    view.recycler_view.visibility = View.GONE
                    view.ll_nodata.visibility = View.VISIBLE
                    view.nodata.setText(t)
                    viewModel.onSnackbarShowed()
                }
            }
        })

        view.swipe_layout.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimaryDark)
        view.swipe_layout.canChildScrollUp()
        // A refresh first empties the rows on screen and then fetches again. Unlike getNews, it
        // does not check connectivity before fetching.
        view.swipe_layout.setOnRefreshListener(
            object : SwipeRefreshLayout.OnRefreshListener {
                override fun onRefresh() {
                    // Before the first emission there is no adapter and nothing to clear, so the
                    // fetch alone runs.
                    if (::adapter.isInitialized) {
                        (adapter.articles as MutableList<Article>).clear()
                        adapter.notifyDataSetChanged()
                    }
                    view.swipe_layout.isRefreshing = true
                    viewModel.fetchFeed(url, requireActivity())
                }
            }
        )

        // First load, run after every observer and listener is in place so the response is not
        // missed.
        getNews()

        // Retry goes through getNews, so the connectivity check runs again before any fetch.
        view.findViewById<TextView>(R.id.btn_tryagain).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                getNews()
            }

        })

        return view
    }

    /**
     * When offline and still attached, this shows the check-internet message in the no-data panel
     * and starts no fetch. When online, it asks the view model to fetch, and the outcome arrives
     * through the observers. If the fragment is detached while offline, it does nothing.
     */
    public fun getNews(){
        if (!cd.isConnectingToInternet) {
            if (activity != null) {
                view.swipe_layout.isRefreshing = false
                view.progressBar.visibility = View.GONE
                view.recycler_view.visibility = View.GONE
                view.ll_nodata.visibility = View.VISIBLE
                view.nodata.text = getString(R.string.check_internet_try_later)
            }
        } else {
            viewModel.fetchFeed(url, requireActivity())
        }
    }

    override fun onResume() {
        super.onResume()
    }
}
