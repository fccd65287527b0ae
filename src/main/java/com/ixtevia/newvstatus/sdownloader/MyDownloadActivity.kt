/*
 * Lists the files in a folder named after the app on external storage in a two-column staggered
 * grid, with the file adapter wrapped in a native-ad grid adapter. onCreate wires the views
 * through setData, which asks for storage write permission through Dexter and then builds the
 * list. refreshList clears the shared FilePathStrings list, rescans the folder and replaces both
 * adapters. onResume and the delete callback also go through the permission check first, and
 * onResume drops the last deleted item when a flag kept by Utils is set.
 */
package com.ixtevia.newvstatus.sdownloader

import android.Manifest
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.karumi.dexter.Dexter
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.PermissionListener
import com.ixtevia.newvstatus.R
import com.ixtevia.newvstatus.adapters.FBNativeAdAdapterGrid
import com.ixtevia.newvstatus.sdownloader.adapter.DownVideoAdapter
import com.ixtevia.newvstatus.sdownloader.interfac.DeleteInterface
import com.ixtevia.newvstatus.sdownloader.model.ActionHelp
import com.ixtevia.newvstatus.utils.Utils
import kotlinx.android.synthetic.main.activity_my_download.*
import java.io.File

class MyDownloadActivity : AppCompatActivity(), DeleteInterface {

    var activity: AppCompatActivity? = null
    internal lateinit var adapter: DownVideoAdapter
    private var FilePathStrings: ArrayList<ActionHelp>? = null
    private var _hasLoadedOnce = false
    private var layoutManager: RecyclerView.LayoutManager? = null
    private var listFile: Array<File>? = null
    internal lateinit var file: File
    internal lateinit var emptycontent2: LinearLayoutCompat
    internal lateinit var fbAdapter: FBNativeAdAdapterGrid
    internal lateinit var errortext: TextView
    internal lateinit var recyclerView: RecyclerView

    /**
     * Runs when the adapter, which gets this activity as its DeleteInterface, reports a delete; it
     * reloads the folder only if the permission check returns true.
     */
    override fun callback() {
        if (chekPerm())
            refreshList()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_download)
        activity = this
        setData()
    }

    fun setData() {
        imgClose.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }

        })
        FilePathStrings = ArrayList()
        emptycontent2 = findViewById(R.id.emptycontent2) as LinearLayoutCompat

        recyclerView = findViewById(R.id.recyclerView) as RecyclerView
        errortext = findViewById(R.id.nodata) as TextView
        recyclerView.setHasFixedSize(true)
        // Keeps up to 50 off-screen item views alive instead of rebinding them while scrolling.
        recyclerView.setItemViewCacheSize(50)
        recyclerView.setLayoutManager(StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL))
        if (chekPerm())
            refreshList()
        btn_tryagain.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                refreshList()
            }

        })

    }

    fun refreshList() {
        FilePathStrings!!.clear()
        // Builds the path from the external storage root and the app_name string, so renaming that
        // string changes which folder is listed.
        val targetPath = Environment.getExternalStorageDirectory().toString() + "/" + resources.getString(R.string.app_name)

        file = File(targetPath)

        if (file.isDirectory) {
            // listFiles returns null on an I/O error, so it falls back to an empty array; the loop
            // then adds nothing and the empty view is shown.
            listFile = file.listFiles() ?: arrayOf()
            if (listFile!!.isNotEmpty()) {
                // newest files first
                listFile!!.sortByDescending { it.lastModified() }
            }
            // Every entry, subfolders included, becomes one ActionHelp holding its absolute path,
            // in the newest-first order, so list indexes match the sorted files.
            for (i in listFile!!.indices) {
                val getPath = listFile!![i].absolutePath
                val model = ActionHelp()
                model.setDownVideo_path(getPath)
                FilePathStrings!!.add(model)
            }
        }
        // Each refresh makes new adapters over the same FilePathStrings list, so later edits to
        // that list change what the grid shows.
        adapter = DownVideoAdapter(activity!!, FilePathStrings!!, this)
        fbAdapter = FBNativeAdAdapterGrid.Builder.with(Utils(activity!!).fbnadIdStatusW(), adapter)
            .forceReloadAdOnBind(false).build()

        // Only the empty view depends on the item count; the grid itself is made visible in both
        // cases.
        if (FilePathStrings!!.isEmpty()) {
            emptycontent2.visibility = View.VISIBLE
        } else {
            emptycontent2.visibility = View.GONE
        }
        recyclerView.visibility = View.VISIBLE

        recyclerView.adapter = fbAdapter
    }

    internal fun chekPerm(): Boolean {
        // The anonymous listener cannot assign a local var, so it writes into this one-slot array;
        // the method returns whatever the listener had set by the time check() returns.
        val bol = booleanArrayOf(false)
        Dexter.withActivity(activity)
            .withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .withListener(object : PermissionListener {
                override fun onPermissionGranted(response: PermissionGrantedResponse) {
                    bol[0] = true
                    // A grant also refreshes from inside the listener, independent of the value
                    // chekPerm returns.
                    refreshList()
                }

                override fun onPermissionDenied(response: PermissionDeniedResponse) {
                    recyclerView.visibility = View.GONE
                    emptycontent2.visibility = View.VISIBLE
                    errortext.text = getString(R.string.grant_permission)
                    // Tapping the empty view repeats the permission request.
                    emptycontent2.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            chekPerm()
                        }
                    })
                    bol[0] = false

                }

                override fun onPermissionRationaleShouldBeShown(
                    permission: PermissionRequest,
                    token: PermissionToken
                ) {
                    // Continues the system request without showing any rationale first.
                    token.continuePermissionRequest()
                }
            }).check()
        return bol[0]
    }


    override fun onResume() {
        super.onResume()
        // Re-scans on return only when the list already has items and _hasLoadedOnce is true.
        if (!FilePathStrings!!.isEmpty() && _hasLoadedOnce) {
            if (chekPerm()) {
                refreshList()
            }

        }
        if (!FilePathStrings!!.isEmpty()) {
            if (Utils(activity).getisDeletPressed()) {
                // The flag is cleared before removing, so a single delete removes at most one row
                // on the next resume.
                Utils(activity).setisDeletPressed(false)
                // Removes the index that Utils saved as the last delete position; that index must
                // still be valid in FilePathStrings.
                FilePathStrings!!.removeAt(Utils(activity).lastDeletePosition())
                adapter.notifyItemRemoved(Utils(activity).lastDeletePosition())
                adapter.notifyDataSetChanged()
            }
        }
    }

}
