/*
 * Builds a two-column grid of image statuses found in two WhatsApp status folders on external
 * storage, or shows a permission panel or an empty view instead. onViewCreated creates the shared
 * lists and the adapter chain, and each onResume rescans the folders through showLiveStatuses.
 * Scanned files go into liveStatusList, get sorted, and only those whose MIME type contains
 * "image" are copied into liveStatusListNew, the list the adapter holds. Both lists live in the
 * companion object, so every instance of this fragment shares them. The visible panel is chosen by
 * showPermission, statusAvailable or noStatusAvailable, each of which sets the visibility of the
 * others.
 */
package com.ixtevia.newvstatus.sdownloader.ssaver.fragment

import android.Manifest
import android.app.Activity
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
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.ixtevia.newvstatus.R
import com.ixtevia.newvstatus.adapters.FBNativeAdAdapterGrid
import com.ixtevia.newvstatus.sdownloader.ssaver.StatusViewPagerActivity
import com.ixtevia.newvstatus.sdownloader.ssaver.adapters.RecentAdapter
import com.ixtevia.newvstatus.sdownloader.ssaver.constants.AppConstants
import com.ixtevia.newvstatus.sdownloader.ssaver.constants.CommonUtils
import com.ixtevia.newvstatus.sdownloader.ssaver.constants.StatusModel
import com.ixtevia.newvstatus.sdownloader.ssaver.interfaces.StatusClickInterface
import com.ixtevia.newvstatus.utils.Utils
import java.io.File
import java.io.FileFilter

class RecentFragment : Fragment(), StatusClickInterface {
    val staggeredGridLayoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)

    /**
     * Passed to listFiles for both status folders, so it decides which directory entries reach the
     * extension checks below.
     */
    private val lastModifiedFilter: FileFilter = RecentFragmentLastModifiedFilterClosure
    lateinit var recentAdapter: RecentAdapter
    internal lateinit var liveStatusRecyclerView: RecyclerView
    internal lateinit var noStatues: RelativeLayout
    internal lateinit var fbAdapter: FBNativeAdAdapterGrid

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_recent, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        liveStatusRecyclerView = view.findViewById<View>(R.id.liveStatusRecyclerView) as RecyclerView
        noStatues = view.findViewById<View>(R.id.rl_no_notifications) as RelativeLayout

        // Each new view replaces the shared lists, so any list reference taken before this point
        // stops being the one the adapter reads.
        liveStatusList = ArrayList()
        liveStatusListNew = ArrayList()
        liveStatusRecyclerView.setLayoutManager(StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL))
        // The adapter keeps this list object, so later code must change it in place and call
        // notifyDataSetChanged rather than assign a new list.
        recentAdapter = RecentAdapter(requireActivity() as Activity, liveStatusListNew as List<StatusModel>, this as StatusClickInterface)

        // The recycler view is given this wrapper, not recentAdapter itself; recentAdapter is only
        // reached through the builder, with ads not reloaded on each bind.
        fbAdapter = FBNativeAdAdapterGrid.Builder.with(Utils(requireActivity()).fbnadIdStatusW(), recentAdapter)
            .forceReloadAdOnBind(false)
            .build()
        liveStatusRecyclerView.setAdapter(fbAdapter)
    }

    private fun showLiveStatuses() {
        // Without storage permission no folder is read; the permission panel is shown and its
        // negative button asks for permission again.
        if (!CommonUtils.isStoragePermissionGranted(requireActivity())) {
            Log.e("RRRRRRR", "rrrrrrrrrrrrrrrrrrr")
            showPermission()
            // The !! throws if the view has already been destroyed, so this must only run between
            // onViewCreated and onDestroyView.
            view!!.findViewById<TextView>(R.id.negative_button)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        Log.e("IIIIIIIIIIIIIIII", "((((((((((((())))))))))))))))))))))))))))")
                        givepermission()
                    }
                })
        } else {
            if (liveStatusList.isNotEmpty()) {
                liveStatusList.clear()
                recentAdapter.notifyDataSetChanged()
            }
            // The folder path is the external storage root with a constant suffix appended, for
            // example the root plus AppConstants.WHATSAPP_MESSENGER_STATUS_FOLDER.
            val messenger = Environment.getExternalStorageDirectory()
                .toString() + AppConstants.WHATSAPP_MESSENGER_STATUS_FOLDER
            val messengerNew = File(messenger)

            val bussiness = Environment.getExternalStorageDirectory()
                .toString() + AppConstants.WHATSAPP_BUSINESS_STATUS_FOLDER
            val bussinessNew = File(bussiness)

            // listFiles returns null when the folder is missing or cannot be read, which is why
            // the loops below check for null before iterating.
            val whatsAppStatuses = messengerNew.listFiles(
                lastModifiedFilter
            )
            val waBStatuses = bussinessNew.listFiles(
                lastModifiedFilter
            )
            if (messengerNew.exists() && whatsAppStatuses != null) {
                for (fileX in whatsAppStatuses) {
                    if (!fileX.isDirectory) {
                        // The extension check is case-sensitive, so a file named "A.JPG" is
                        // skipped while "a.jpg" is kept.
                        if (fileX.name.endsWith(".jpg") ||
                            fileX.name.endsWith(".png") ||
                            fileX.name.endsWith(".mp4") ||
                            fileX.name.endsWith(".jpeg")
                        ) {
                            liveStatusList.add(
                                StatusModel(
                                    fileX.path,
                                    java.lang.String.valueOf(fileX.lastModified()),
                                    CommonUtils.getMimeType(
                                        Uri.fromFile(fileX),
                                        requireContext()
                                    )
                                )
                            )
                        }
                    }
                }
            }
            // Files from the business folder are appended to the same list, so both sources are
            // merged before sorting.
            if (bussinessNew.exists() && waBStatuses != null) {
                for (msgFiles in waBStatuses) {
                    if (!msgFiles.isDirectory) {
                        if (msgFiles.name.endsWith(".jpg") ||
                            msgFiles.name.endsWith(".png") ||
                            msgFiles.name.endsWith(".mp4") ||
                            msgFiles.name.endsWith(".jpeg")
                        ) {
                            liveStatusList.add(
                                StatusModel(
                                    msgFiles.path,
                                    java.lang.String.valueOf(msgFiles.lastModified()),
                                    CommonUtils.getMimeType(
                                        Uri.fromFile(msgFiles),
                                        requireContext()
                                    )
                                )
                            )
                        }
                    }
                }
            }
            // Sorting happens after both folders are added, so the two sources are interleaved by
            // the comparator rather than grouped by folder.
            liveStatusList.sortWith(RecentFragmentShowLiveStatusesClosure2)
            recentAdapter.notifyDataSetChanged()
            // The empty check uses the unfiltered list; a folder holding only .mp4 files still
            // takes the statusAvailable branch.
            if (liveStatusList.isEmpty()) {
                noStatusAvailable()
            } else {
                statusAvailable()
            }
        }
    }

    internal fun checkpermission(): Boolean {
        // A one-element array lets the anonymous listener write a flag that the method then
        // returns.
        val permission = booleanArrayOf(false)
        Dexter.withActivity(activity)
            .withPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            .withListener(object : MultiplePermissionsListener {
                override fun onPermissionsChecked(report: MultiplePermissionsReport) {
                    // True only when both storage permissions are granted.
                    permission[0] = report.areAllPermissionsGranted()
                }

                override fun onPermissionRationaleShouldBeShown(
                    permissions: List<PermissionRequest>,
                    token: PermissionToken
                ) {
                }
            }).check()
        return permission[0]
    }

    /**
     * Same request as checkpermission, but the listener is a separate class that receives the
     * shared array to write into.
     */
    internal fun givepermission(): Boolean {
        val permission = booleanArrayOf(false)
        Dexter.withActivity(activity)
            .withPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            .withListener(RecentFragmentGivepermissionClosure(permission)).check()
        return permission[0]
    }


    /**
     * Hides both the grid and the empty view so that only the permission layer is visible.
     */
    private fun showPermission() {
        liveStatusRecyclerView.visibility = View.GONE
        noStatues.visibility = View.GONE
        val k: RelativeLayout = view!!.findViewById(R.id.permissionlayer)
        k.visibility = View.VISIBLE
    }

    private fun statusAvailable() {
        // Cleared first so a rescan does not duplicate entries kept from an earlier call.
        if (liveStatusListNew.size > 0) {
            liveStatusListNew.clear()
        }
        // Only image statuses are shown in this list
        for (i in liveStatusList.indices) {
            // The !! throws when a status has a null MIME type. For example, a.jpg with
            // "image/jpeg" is kept and b.mp4 with "video/mp4" is dropped.
            if (liveStatusList[i].statusMimeType!!.contains("image")) {
                liveStatusListNew.add(liveStatusList[i])
            }
        }
        recentAdapter.notifyDataSetChanged()
        liveStatusRecyclerView.visibility = View.VISIBLE
        noStatues.visibility = View.GONE

        val k: RelativeLayout = view!!.findViewById(R.id.permissionlayer)
        k.visibility = View.GONE

        // The scroll view is hidden only here; noStatusAvailable and showPermission leave its
        // visibility unchanged.
        val scrollView: ScrollView = requireView().findViewById(R.id.scrollView)
        scrollView.visibility = View.GONE
    }

    /**
     * Shows the empty view and hides both the grid and the permission layer.
     */
    private fun noStatusAvailable() {
        liveStatusRecyclerView.visibility = View.GONE
        noStatues.visibility = View.VISIBLE
        val k: RelativeLayout = view!!.findViewById(R.id.permissionlayer)
        k.visibility = View.GONE
    }

    /**
     * Returns true for every item, so this fragment consumes all menu events; the home item also
     * finishes the host activity.
     */
    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        if (menuItem.itemId == android.R.id.home) {
            requireActivity().finish()
        }
        return true
    }

    /**
     * The clicked position and a source tag are passed to StatusViewPagerActivity through intent
     * extras.
     */
    override fun statusSelected(position: Int) {
        Log.e("postion", position.toString() + "")
        val intent = Intent(activity, StatusViewPagerActivity::class.java)
        intent.putExtra("recent_story_position", position)
        intent.putExtra("status_idtype", 1)
        intent.putExtra("incoming_source", "incoming_source_live_status")
        startActivity(intent)
    }

    /**
     * Detaching and reattaching rebuilds the view, so onViewCreated recreates the lists and
     * adapters, and the folders are rescanned once the fragment resumes. requireFragmentManager
     * throws if the fragment is not attached.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            val fragmentManager = requireFragmentManager()
            val fragmentTransaction = fragmentManager.beginTransaction()
            fragmentTransaction.detach(this).attach(this).commit()
        }
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Rescanning on every resume picks up statuses added, or permission granted, while the
        // fragment was in the background.
        showLiveStatuses()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
    }


    companion object {
        /**
         * These are lateinit, so reading them before any onViewCreated has run throws
         * UninitializedPropertyAccessException.
         */
        internal lateinit var liveStatusList: ArrayList<StatusModel>
        internal lateinit var liveStatusListNew: ArrayList<StatusModel>
        fun newInstance(): RecentFragment {
            return RecentFragment();
        }
    }
}
