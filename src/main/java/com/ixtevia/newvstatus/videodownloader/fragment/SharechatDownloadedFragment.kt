/*
 * Shows the files found in one service's root directory as a three-column grid, newest first, and
 * opens a full-screen viewer at a chosen item. newInstance stores the service in the fragment
 * arguments, and onCreate reads it back. onCreateView inflates the views and wires
 * pull-to-refresh. Both onResume and a refresh call getAllFiles, which rebuilds the shared
 * fileArrayList and a new adapter. getPosition hands that same list and an index to
 * FullViewActivity.
 */
package com.ixtevia.newvstatus.videodownloader.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ixtevia.newvstatus.R
import com.ixtevia.newvstatus.videodownloader.FullViewActivity
import com.ixtevia.newvstatus.videodownloader.Models.SaveDataModel
import com.ixtevia.newvstatus.videodownloader.Utilitys.Services
import com.ixtevia.newvstatus.videodownloader.Utilitys.UtilsDownloder
import com.ixtevia.newvstatus.videodownloader.adapter.FBNativeAdAdapterGrid
import com.ixtevia.newvstatus.videodownloader.adapter.LanguageAdapter
import com.ixtevia.newvstatus.videodownloader.apsolute.Utils
import java.io.File
import java.io.Serializable
import java.util.Arrays

class SharechatDownloadedFragment : Fragment() {

    var rvFileList: RecyclerView? = null
    var tvNoResult: TextView? = null
    var tv_NoResult: TextView? = null
    var fileListAdapter: LanguageAdapter? = null
    var swiperefresh: SwipeRefreshLayout? = null

    internal lateinit var fbAdapter: FBNativeAdAdapterGrid

    var currentService: Services? = null
    private var mView: View? = null
    /**
     * Shared by getAllFiles and getPosition, so an index given to the viewer refers to this list
     * in its newest-first order.
     */
    private val fileArrayList = ArrayList<File>()

    var servicesModel: SaveDataModel? = null

    /**
     * Pull-to-refresh handler: it stops the spinner first, then reloads the file list.
     */
    fun initViewsSharechatDownloadedFragment() {
        swiperefresh!!.isRefreshing = false
        getAllFiles()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            // The "m" key must match the one newInstance writes, or currentService stays null.
            currentService = arguments!!.getSerializable("m") as Services?
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        mView = inflater.inflate(R.layout.fragment_history, container, false)

        tv_NoResult = mView!!.findViewById(R.id.tv_NoResult)
        rvFileList = mView!!.findViewById(R.id.rv_fileList) as RecyclerView
        swiperefresh = mView!!.findViewById(R.id.swiperefresh) as SwipeRefreshLayout
        // Three columns per row, so for example seven files fill two full rows and one item.
        rvFileList!!.layoutManager = GridLayoutManager(activity, 3)
        swiperefresh!!.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {

            override fun onRefresh() {

                initViewsSharechatDownloadedFragment()
            }
        })
        return mView
    }

    override fun onResume() {
        super.onResume()
        getAllFiles()
    }

    private fun getAllFiles() {

        try {
            // Emptied before each load so repeated resumes or refreshes do not add duplicate
            // entries.
            if (fileArrayList.size > 0) {
                fileArrayList.clear()
            }
            // Gets the service model whose rootDirectory supplies the folder to list.
            servicesModel = UtilsDownloder.GetServicesModel(currentService, activity)

            val mediaDirectory = servicesModel!!.rootDirectory.absolutePath + "/"
            val mediaFiles = File(mediaDirectory)

            if (mediaFiles.exists()) {
                val f = mediaFiles.listFiles()

                if (f != null) {
                    // Newest files first
                    if (f.size >= 1) {
                        // Sorts by lastModified in descending order. A file stamped 200 comes
                        // before one stamped 100, because f1 > f2 returns -1. Files with equal
                        // times keep their listed order, since object sorting in Arrays.sort is
                        // stable.
                        Arrays.sort(f) { f1, f2 ->
                            when {
                                f1.lastModified() > f2.lastModified() -> -1
                                f1.lastModified() < f2.lastModified() -> 1
                                else -> 0
                            }
                        }
                    }
                    for (i in f.indices) {
                        fileArrayList.add(f[i])
                    }
                    // An empty folder shows tv_NoResult and hides the grid instead of showing an
                    // empty adapter.
                    if (fileArrayList.size > 0) {
                        tv_NoResult!!.visibility = View.GONE
                        rvFileList!!.visibility = View.VISIBLE

                        fileListAdapter = LanguageAdapter(activity, fileArrayList)
                        rvFileList!!.adapter = fileListAdapter

                        // The ad-wrapping adapter is used only when the native ad id is non-null
                        // and not "na". The wrapper holds fileListAdapter and replaces it as the
                        // RecyclerView's adapter.
                        if (Utils(activity!!).fbNativeId() != null) {
                            if (Utils(activity!!).fbNativeId() != "na") {

                                fbAdapter = FBNativeAdAdapterGrid.Builder.with(Utils(activity!!).fbNativeId(), fileListAdapter)
                                    .forceReloadAdOnBind(false)
                                    .build()
                                rvFileList!!.adapter = fbAdapter
                                fileListAdapter!!.notifyDataSetChanged()

                            }
                        }
                    } else {
                        tv_NoResult!!.visibility = View.VISIBLE
                        rvFileList!!.visibility = View.GONE
                    }
                }
            }

        } catch (ex: Exception) {

        }


    }

    /**
     * Sends the whole file list plus index i to FullViewActivity, so i must be a valid position in
     * fileArrayList.
     */
    fun getPosition(i: Int, file: File?) {

        var `in` = Intent(activity, FullViewActivity::class.java)
        `in`.putExtra("ImageDataFile", fileArrayList as Serializable)
        `in`.putExtra("Position", i)
        startActivity(`in`)

    }

    private fun initViews() {

    }

    companion object {

        /**
         * Puts the service under "m" in the arguments, which onCreate reads once the fragment is
         * created.
         */
        fun newInstance(mService: Services?): SharechatDownloadedFragment {
            val fragment = SharechatDownloadedFragment()
            val args = Bundle()
            args.putSerializable("m", mService)
            fragment.setArguments(args)
            return fragment
        }
    }


}
