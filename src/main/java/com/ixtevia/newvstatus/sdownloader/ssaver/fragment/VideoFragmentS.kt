/*
 * Lists the files in two status folders on external storage, keeps the ones whose MIME type
 * contains "video", and shows them newest first in a two-column grid. onViewCreated builds the
 * adapters over the shared companion lists, and each onResume runs showLiveStatuses to rescan. If
 * storage permission is missing, a permission layer is shown instead and its button starts a
 * Dexter request. A tap on an item opens StatusFullVideoActivity with the item's position in the
 * video list.
 */
package com.ixtevia.newvstatus.sdownloader.ssaver.fragment

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.ixtevia.newvstatus.R
import com.ixtevia.newvstatus.adapters.FBNativeAdAdapterGrid
import com.ixtevia.newvstatus.sdownloader.ssaver.StatusFullVideoActivity
import com.ixtevia.newvstatus.sdownloader.ssaver.adapters.VideoAdapter
import com.ixtevia.newvstatus.sdownloader.ssaver.constants.AppConstants
import com.ixtevia.newvstatus.sdownloader.ssaver.constants.CommonUtils
import com.ixtevia.newvstatus.sdownloader.ssaver.constants.StatusModel
import com.ixtevia.newvstatus.sdownloader.ssaver.interfaces.StatusClickInterface
import com.ixtevia.newvstatus.utils.Utils

import java.io.File
import java.io.FileFilter
import java.util.Collections

/**
 * Becoming visible in a pager detaches and reattaches the fragment, which rebuilds its view and
 * lists.
 */
class VideoFragmentS : Fragment(), StatusClickInterface {

    internal lateinit var liveStatusRecyclerView: RecyclerView

    lateinit var recentAdapter: VideoAdapter

    internal lateinit var mLayoutManager: LinearLayoutManager

    /**
     * Layout shown when the scan finds no files; it is hidden while the grid or the permission
     * layer is shown.
     */
    internal lateinit var noStatues: RelativeLayout

    /**
     * Wraps recentAdapter with native ad slots and is the adapter actually attached to the
     * RecyclerView.
     */
    internal lateinit var fbAdapter: FBNativeAdAdapterGrid

    val staggeredGridLayoutManager =
        StaggeredGridLayoutManager(
            2,
            StaggeredGridLayoutManager.VERTICAL
        )

    companion object {

        // Every file found in both status folders, in newest-first order after a scan. It lives in
        // the companion object, so it is shared by all instances.
        internal var liveStatusList = ArrayList<StatusModel>()

        // The video-only subset of liveStatusList. It is the same list object handed to
        // VideoAdapter, so filling it changes what the grid shows.
        internal var liveStatusListVideo = ArrayList<StatusModel>()

        fun newInstance() = VideoFragmentS()
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View = inflater.inflate(R.layout.fragment_recent, container, false)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        liveStatusRecyclerView = view.findViewById<View>(R.id.liveStatusRecyclerView) as RecyclerView
        noStatues = view.findViewById<View>(R.id.rl_no_notifications) as RelativeLayout

        // Fresh lists are made each time the view is created, so the new adapter never holds
        // entries from an earlier view.
        liveStatusList = ArrayList<StatusModel>()
        liveStatusListVideo = ArrayList<StatusModel>()
        // Same object as liveStatusListVideo, typed as a read-only List for the adapter. Later
        // clear and add calls on the companion list reach the adapter through this shared
        // reference.
        val liveStatusListVideo1: List<StatusModel> = liveStatusListVideo
        recentAdapter = VideoAdapter(requireActivity(), liveStatusListVideo1, this)
        fbAdapter =
            FBNativeAdAdapterGrid.Builder.with(
                Utils(requireActivity()).fbnadIdStatusW(),
                recentAdapter,
            ).forceReloadAdOnBind(false).build()

        // Two columns in a vertical staggered grid, so items of different heights stack without
        // row gaps.
        liveStatusRecyclerView!!.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)


        liveStatusRecyclerView!!.adapter = fbAdapter

    }


    /**
     * Accepts only files whose last-modified time is earlier than the moment of the check.
     */
    private val lastModifiedFilter = FileFilter { f -> f.lastModified() < System.currentTimeMillis() }

    /**
     * Without permission, shows the permission layer and wires its button to request access. With
     * permission, rebuilds liveStatusList from both folders, sorts it, and picks which view is
     * shown.
     */
    private fun showLiveStatuses() {

        if (!CommonUtils.isStoragePermissionGranted(
                requireActivity()
            )
        ) {
            Log.e("RRRRRRR", "rrrrrrrrrrrrrrrrrrr")
            showPermission()
            view!!.findViewById<TextView>(R.id.negative_button).setOnClickListener {
                Log.e("IIIIIIIIIIIIIIII", "((((((((((((())))))))))))))))))))))))))))")
                givepermission()
            }
        } else {


            // Clearing before the rescan stops entries from the last resume from showing twice.
            if (liveStatusList.isNotEmpty()) {
                liveStatusList.clear()
                recentAdapter!!.notifyDataSetChanged()
            }


            var folder = File(Environment.getExternalStorageDirectory().toString() + AppConstants.WHATSAPP_MESSENGER_STATUS_FOLDER)
            var folder1 = File(Environment.getExternalStorageDirectory().toString() + AppConstants.WHATSAPP_BUSINESS_STATUS_FOLDER)

            // listFiles returns null when a folder is missing or cannot be read. That is why the
            // loops below check both exists() and null.
            val status = folder.listFiles(lastModifiedFilter)
            val status1 = folder1.listFiles(lastModifiedFilter)

            if (folder.exists()) {
                if (status != null) {
                    for (file in status) {
                        // Subdirectories are skipped; only plain files become StatusModel entries.
                        if (!file.isDirectory) {
                            val path = file.path
                            val time = file.lastModified().toString()
                            val uri = Uri.fromFile(file)
                            val type = CommonUtils.getMimeType(uri, requireContext())
                            liveStatusList.add(
                                StatusModel(
                                    path, time, type
                                )
                            )
                        }
                    }
                }
            }
            // Files from the second folder are appended after the first folder's files; the sort
            // below mixes them by time.
            if (folder1.exists()) {
                if (status1 != null) {
                    for (file in status1) {
                        if (!file.isDirectory) {
                            val path = file.path
                            val time = file.lastModified().toString()
                            val uri = Uri.fromFile(file)
                            val type = CommonUtils.getMimeType(uri, requireContext())
                            liveStatusList.add(
                                StatusModel(
                                    path,time, type
                                )
                            )
                        }
                    }
                }
            }

            // newest statuses first
            Collections.sort(liveStatusList, Comparator { statusModel: StatusModel, t1: StatusModel ->
                t1.statusTimestamp!!.compareTo(statusModel.statusTimestamp!!, true)
            })
            // Timestamps are millisecond strings compared as text, with t1 first so larger values
            // come first. For example, "1700000000500" sorts before "1700000000000". Digit strings
            // of equal length order the same as their numbers.
            recentAdapter!!.notifyDataSetChanged()
            // The empty check uses the full list, so it tests for any file at all, not just
            // videos.
            if (liveStatusList!!.isEmpty()) {
                noStatusAvailable()
            } else {
                statusAvailable()
            }
        }

    }

    /**
     * Asks Dexter for read and write storage access. mypermission is set from the report inside
     * the callback, and the rationale callback does nothing with its token.
     */
    internal fun checkpermission(): Boolean {
        var mypermission = false
        Dexter.withActivity(activity)
            .withPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .withListener(object : MultiplePermissionsListener {
                override fun onPermissionsChecked(report: MultiplePermissionsReport) {
                    mypermission = report.areAllPermissionsGranted()
                }

                override fun onPermissionRationaleShouldBeShown(permissions: List<PermissionRequest>, token: PermissionToken) {}
            }).check()
        return mypermission
    }

    /**
     * Same request as checkpermission, but it continues past the rationale prompt. When every
     * permission is granted, it creates a fixed save folder under the external storage root.
     */
    internal fun givepermission(): Boolean {
        var mypermission = false
        Dexter.withActivity(activity)
            .withPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .withListener(object : MultiplePermissionsListener {
                override fun onPermissionsChecked(report: MultiplePermissionsReport) {
                    mypermission = report.areAllPermissionsGranted()
                    if (report.areAllPermissionsGranted()) {
                        val fileSave = File(Environment.getExternalStorageDirectory().toString() + "/Snack video Status saver")
                        // mkdirs runs only when the folder is missing, so repeated grants leave an
                        // existing folder alone.
                        if (!fileSave.exists()) {
                            fileSave.mkdirs()
                        }
                    }
                }

                override fun onPermissionRationaleShouldBeShown(permissions: List<PermissionRequest>, token: PermissionToken) {
                    token.continuePermissionRequest()
                }
            }).check()
        return mypermission
    }

    /**
     * Hides both the grid and the empty-state layout so only the permission layer is visible.
     */
    private fun showPermission() {
        liveStatusRecyclerView.visibility = View.GONE
        noStatues!!.visibility = View.GONE
        view!!.findViewById<RelativeLayout>(R.id.permissionlayer).visibility = View.VISIBLE
    }

    /**
     * Rebuilds the video subset in place. For example, entries of type image/jpeg and video/mp4
     * leave only the mp4 in liveStatusListVideo. It then shows the grid and hides the permission
     * layer and the scroll view.
     */
    private fun statusAvailable() {

        if (liveStatusListVideo.size > 0) {
            liveStatusListVideo.clear()
        }
        val size = liveStatusList.size
        for (i in 0 until size) {
            val type = liveStatusList[i].statusMimeType
            // Any MIME type containing "video" is kept, such as video/mp4 or video/3gpp.
            if (type!!.contains("video")) {
                liveStatusListVideo.add(liveStatusList[i])
            }
        }
        recentAdapter.notifyDataSetChanged()
        liveStatusRecyclerView.visibility = View.VISIBLE
        noStatues!!.visibility = View.GONE
        view!!.findViewById<RelativeLayout>(R.id.permissionlayer).visibility = View.GONE
        requireView().findViewById<ScrollView>(R.id.scrollView).visibility = View.GONE

    }

    /**
     * Shows the empty-state layout and hides both the grid and the permission layer.
     */
    private fun noStatusAvailable() {
        liveStatusRecyclerView!!.visibility = View.GONE
        noStatues!!.visibility = View.VISIBLE
        view!!.findViewById<RelativeLayout>(R.id.permissionlayer).visibility = View.GONE
    }

    /**
     * Returns true for every item, so all menu items are reported as handled; only home finishes
     * the activity.
     */
    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        if (menuItem.itemId == android.R.id.home) {
            requireActivity().finish()
        }
        return true
    }

    /**
     * pos is the index the adapter reports, which is a position in the video-only list. The extras
     * tell the opened activity which list and source the position refers to.
     */
    override fun statusSelected(pos: Int) {
        Log.e("postion", pos.toString() + "")
        val intent = Intent(activity, StatusFullVideoActivity::class.java)
        intent.putExtra("recent_story_position", pos)
        intent.putExtra("status_idtype", 3)
        intent.putExtra("incoming_source", "incoming_source_live_status")
        startActivity(intent)
    }


    /**
     * Detaching and reattaching tears the view down and brings it back up. This reruns
     * onViewCreated and onResume, so the folders are rescanned each time the page becomes visible.
     * requireFragmentManager throws if the fragment is not attached.
     */
    override fun setUserVisibleHint(visible: Boolean) {
        super.setUserVisibleHint(visible)
        if (visible) {
            var refresh = requireFragmentManager().beginTransaction();
            refresh.detach(this).attach(this).commit();
        }
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * Rescanning on every resume picks up files added or removed while the screen was away,
     * including right after a permission dialog closes.
     */
    override fun onResume() {
        super.onResume()
        showLiveStatuses()

    }

    override fun onStop() {
        super.onStop()

    }

    override fun onDestroy() {
        super.onDestroy()
    }

}
