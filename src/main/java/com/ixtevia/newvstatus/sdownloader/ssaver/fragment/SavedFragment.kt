/*
 * Shows the files in the app's saver folder as a two-column grid, reloaded on every resume.
 * onViewCreated binds the companion list to the adapter. showSavedStories refills and sorts that
 * list, then switches between the grid and the empty view. callback deletes one file after the
 * user confirms. A tap opens the pager activity with the tapped position, which indexes the same
 * sorted list. The list, adapter and views must all be set up before any other method runs.
 */
package com.ixtevia.newvstatus.sdownloader.ssaver.fragment

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.ixtevia.newvstatus.R
import com.ixtevia.newvstatus.adapters.FBNativeAdAdapterGrid
import com.ixtevia.newvstatus.dialogs.CommonDialog
import com.ixtevia.newvstatus.sdownloader.interfac.SaverInterface
import com.ixtevia.newvstatus.sdownloader.ssaver.StatusViewPagerActivity
import com.ixtevia.newvstatus.sdownloader.ssaver.adapters.SavedAdapter
import com.ixtevia.newvstatus.sdownloader.ssaver.constants.CommonUtils
import com.ixtevia.newvstatus.sdownloader.ssaver.constants.StatusModel
import com.ixtevia.newvstatus.sdownloader.ssaver.interfaces.StatusClickInterface
import com.ixtevia.newvstatus.utils.Utils
import com.snatik.storage.Storage
import java.io.File

class SavedFragment : Fragment(), StatusClickInterface, SaverInterface {
    internal lateinit var savedAdapter: SavedAdapter
    internal lateinit var fbAdapter: FBNativeAdAdapterGrid
    internal lateinit var savedStatusRecyclerView: RecyclerView
    internal lateinit var mLayoutManager: LinearLayoutManager
    internal lateinit var noSavedStatus: RelativeLayout
    internal lateinit var savedStoriesRoot: RelativeLayout
    val staggeredGridLayoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
    private var storage: Storage? = null

    companion object {
        /**
         * Being in the companion, this list outlives each fragment instance. onViewCreated
         * replaces it with a new list every time a view is created.
         */
        internal lateinit var savedStatusList: ArrayList<StatusModel>
        fun newInstance(): SavedFragment {
            return SavedFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_saved, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        storage = Storage(activity)
        savedStatusList = ArrayList()
        noSavedStatus = view.findViewById(R.id.no_saved_stories)
        savedStoriesRoot = view.findViewById(R.id.saved_history_root)
        savedStatusRecyclerView = view.findViewById(R.id.savedStatusRecyclerView)
        // The adapter keeps this exact list, so later add, remove and clear calls show after
        // notifyDataSetChanged.
        savedAdapter =
            SavedAdapter(requireContext(), savedStatusList, this, this)
        // The ad-grid adapter wraps savedAdapter and is the one set on the RecyclerView.
        fbAdapter = FBNativeAdAdapterGrid.Builder.with(Utils(requireActivity()).fbnadIdStatusW(), savedAdapter)
            .forceReloadAdOnBind(false)
            .build()
        mLayoutManager = LinearLayoutManager(context)
        savedStatusRecyclerView.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        savedStatusRecyclerView.adapter = fbAdapter
    }

    private fun showSavedStories() {

        // Clearing first stops repeated resumes from stacking duplicate entries.
        if (savedStatusList.isNotEmpty()) {
            savedStatusList.clear()
            savedAdapter.notifyDataSetChanged()
        }

        val path = Environment.getExternalStorageDirectory().toString() +
                File.separator + "Snack video Status saver" + File.separator

        val saverDir = File(path)
        if (saverDir.exists()) {
            // listFiles returns null when the folder can't be read, which is why the null check
            // follows.
            val chosenFiles = saverDir.listFiles()

            if (chosenFiles != null && chosenFiles.isNotEmpty()) {
                for (chosenFile in chosenFiles) {
                    // Subfolders are skipped. Each file becomes a model with its path, its
                    // last-modified milliseconds as text and its mime type. The sort then puts a
                    // timestamp of "200" before one of "100".
                    if(!chosenFile.isDirectory)
                    savedStatusList.add(
                        StatusModel(
                            chosenFile.path,
                            chosenFile.lastModified().toString(),
                            CommonUtils.getMimeType(Uri.fromFile(chosenFile), context!!)
                        )
                    )
                }
            }
        }


        // Newest first
        savedStatusList.sortWith(Comparator { o1, o2 ->
            o2.statusTimestamp!!.compareTo(o1.statusTimestamp!!, true)
        })
        // One refresh covers the whole scan and sort.
        savedAdapter.notifyDataSetChanged()
        // An empty or missing folder shows the placeholder instead of the grid.
        if (savedStatusList.isEmpty()) {
            savedStatusRecyclerView.visibility = View.GONE
            noSavedStatus.visibility = View.VISIBLE
        }else{
            savedStatusRecyclerView.visibility = View.VISIBLE
            noSavedStatus.visibility = View.GONE
        }
    }

    /**
     * The position comes from the adapter, so it matches an index in the sorted savedStatusList.
     * The other two extras mark this screen as the source.
     */
    override fun statusSelected(position: Int) {
        val intent = Intent(activity, StatusViewPagerActivity::class.java)
        intent.putExtra("recent_story_position", position)
        intent.putExtra("status_idtype", 2)
        intent.putExtra("incoming_source", "incoming_source_saved_status")
        startActivity(intent)
    }

    /**
     * Every item is reported as handled. Only the home button acts, finishing the host activity.
     */
    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            android.R.id.home -> {
                activity!!.finish()
            }
        }
        return true
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Detaching and reattaching recreates this fragment's view, which runs onViewCreated and
        // onResume again. That makes the grid reload from disk each time the page is shown.
        if (isVisibleToUser) {
            fragmentManager!!
                .beginTransaction()
                .detach(this)
                .attach(this)
                .commit()
        }
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Reloading here picks up files saved or deleted while the screen was away.
        showSavedStories()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Asks for confirmation before deleting the file at this position. Touches outside the dialog
     * don't close it, so it stays until a button is pressed.
     */
    override fun callback(position: Int) {
        val commonDialog = CommonDialog(activity!!, getString(R.string.delete), getString(R.string.deletemesg), null, null, false, false, false)
        commonDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        commonDialog.setCanceledOnTouchOutside(false)
        commonDialog.setListener(object : CommonDialog.OnButtonClick {
            override fun onPositiveButtonClick() {
                // The path is rebuilt from the storage root and the saver folder plus only the
                // file name of the stored path. For example, a stored path ending in a.mp4
                // resolves to the saver folder's a.mp4.
                val path =
                    ("${storage!!.externalStorageDirectory}${File.separator}Snack video Status saver${File.separator}${File(savedStatusList[position].statusPath).name}")
                val isDeleted = storage!!.deleteFile(File(path).absolutePath)
                if (isDeleted) {
                    // The same position is removed from the list, so it must still be valid when
                    // the user confirms.
                    savedStatusList.removeAt(position)
                    savedAdapter.notifyDataSetChanged()
                    val toast = Toast.makeText(
                        activity, activity!!.resources.getString(R.string.status_deleted_successfully),
                        Toast.LENGTH_SHORT
                    )
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0)
                    toast.show()

                    // Once the last file is gone, the placeholder replaces the grid, as in
                    // showSavedStories. The dialog is dismissed in both branches.
                    if (savedStatusList.isEmpty()) {
                        savedStatusRecyclerView.visibility = View.GONE
                        noSavedStatus.visibility = View.VISIBLE
                        commonDialog.dismiss()
                    } else {
                        commonDialog.dismiss()
                    }
                } else {
                    // A failed delete leaves the list and grid unchanged.
                    Toast.makeText(
                        activity,
                        activity!!.resources.getString(R.string.something_went_wrong),
                        Toast.LENGTH_SHORT
                    ).show()
                    commonDialog.dismiss()
                }
            }

            override fun onNegativeButtonClick() {
                commonDialog.dismiss()
            }

        })
        // A transparent window background lets only the dialog's own layout show.
        commonDialog.window!!
            .setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        commonDialog.show()

    }
}
