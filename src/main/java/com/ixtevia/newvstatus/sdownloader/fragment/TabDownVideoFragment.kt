/*
 * Lists every file in the directory named after the app on external storage, newest first, and
 * shows them in a two-column grid through DownVideoAdapter wrapped in a native-ad grid adapter.
 * Each load runs through chekPerm, which asks Dexter for the storage-write permission and either
 * rebuilds the list or shows a retry message. Loads are started from onCreateView,
 * setUserVisibleHint, the try-again button, onResume, and callback, which the adapter can reach
 * through DeleteInterface. The shared state between these is the file list, visibilitycheck and
 * _hasLoadedOnce.
 */
package com.ixtevia.newvstatus.sdownloader.fragment

import android.Manifest
import android.content.Context
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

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

import java.io.File

/**
 * The adapter gets this fragment as its DeleteInterface, so it can call callback to reload the
 * list.
 */
class TabDownVideoFragment : Fragment(),DeleteInterface {
    private var layoutManager: RecyclerView.LayoutManager? = null
    internal lateinit var adapter:DownVideoAdapter
    private lateinit var FilePathStrings:ArrayList<ActionHelp>
    private var listFile:Array<File>? = null
    internal lateinit var  file:File
    internal lateinit var recyclerView:RecyclerView
    internal lateinit var emptycontent2 : LinearLayoutCompat
    internal lateinit var errortext:TextView
    /**
     * Set after the first deferred load in setUserVisibleHint and cleared in onDetach; onResume
     * reloads only while it is true.
     */
    private var _hasLoadedOnce: Boolean = false

    /**
     * Keeps the last visibility hint, so a view created for a tab that is already selected loads
     * at once in onCreateView.
     */
    internal var visibilitycheck:Boolean = false

    internal lateinit var fbAdapter : FBNativeAdAdapterGrid


    companion object {
        fun newInstance(): TabDownVideoFragment {
            return TabDownVideoFragment()
        }
    }


    /**
     * Reloads the list when the permission check reports a grant.
     */
    override fun callback() {
        if (chekPerm()) {
            refreshList()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_down_video, container, false)

        FilePathStrings = ArrayList()

        emptycontent2 = view.findViewById(R.id.emptycontent2)

        recyclerView = view.findViewById(R.id.recyclerView)
        errortext = view.findViewById(R.id.nodata)
        recyclerView.setHasFixedSize(true)
        recyclerView.setItemViewCacheSize(50)

        recyclerView.layoutManager = GridLayoutManager(requireContext(), 2,LinearLayoutManager.VERTICAL,false)


        if(visibilitycheck){
            Log.e("visibilitycheck","visibilitycheckvisibilitycheckvisibilitycheckvisibilitycheckvisibilitycheck",)

            if (chekPerm()) {
                refreshList()
            }
        }

        val tryagain = view.findViewById<TextView>(R.id.btn_tryagain)
        tryagain.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (chekPerm()) {
                    refreshList()
                }
            }

        })

        return view
    }

    internal fun refreshList() {
        Log.e("refres","-->>>>>>")
        if(isAdded) {
            Log.e("isAdded","-->>>>>>")

            FilePathStrings.clear()

            // Reset first, so a missing directory gives an empty list instead of entries from the
            // previous load.
            listFile = arrayOf()

            // For an app_name of Foo, this is the external storage root followed by /Foo.
            val path = Environment.getExternalStorageDirectory().toString() + "/" + resources.getString(R.string.app_name)

            file = File(path)


            if (file.isDirectory) {
                // listFiles can return null, for example when the directory cannot be read; the
                // empty array keeps the loop below safe.
                listFile = file.listFiles() ?: arrayOf()
                // Sort the list of files by last modified date in descending order
                listFile.apply {
                    if (listFile!!.isNotEmpty()) {
                        if (listFile!!.size > 1) {
                            // Sorts in place, so a file modified later comes before an older one.
                            listFile!!.sortByDescending { file -> file.lastModified() }
                        }
                    }

                }

                for (i in listFile!!.indices) {
                    FilePathStrings.add( ActionHelp(). apply {
                        setDownVideo_path(listFile!![i].absolutePath) })
                }
            }


            // Both adapters are rebuilt on each refresh and replace the RecyclerView's adapter;
            // the adapter field always points at the newest one.
            adapter = DownVideoAdapter(requireActivity(), FilePathStrings,this)

            var fbnadIdStatusW = Utils(requireActivity()).fbnadIdStatusW()

            fbAdapter = FBNativeAdAdapterGrid.Builder
                .with(fbnadIdStatusW, adapter)
                .forceReloadAdOnBind(false)
                .build()

            // With no files, the empty layout shows a Hindi message saying nothing has been
            // downloaded yet.
            if(FilePathStrings.isEmpty()){
                emptycontent2.visibility = View.VISIBLE
                errortext.text = "आपने अभी तक एक भी फाइल डाउनलोड नहीं की है."
            }else{
                emptycontent2.visibility = View.GONE
            }


            // Shown again because the permission-denied path hides it.
            recyclerView.visibility = View.VISIBLE
            recyclerView.adapter =fbAdapter

            Log.e("adapter","-->>>>>>")

        }
    }

    // Returns true only if the permission result arrived before check() returned
    internal fun chekPerm():Boolean{

        var flag:Boolean= false

        Dexter.withActivity(activity)
            .withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .withListener(object : PermissionListener {

                // The list is also refreshed here, so a grant that arrives after check returns
                // still fills the list.
                override fun onPermissionGranted(response: PermissionGrantedResponse) {
                    flag = true
                    refreshList()
                }

                override fun onPermissionDenied(response: PermissionDeniedResponse) {

                    // The views are changed only while the fragment is not detached.
                    if (!isDetached) {
                        recyclerView.visibility=View.GONE
                        emptycontent2.visibility=View.VISIBLE

                        errortext.text = getString(R.string.grant_permission)

                        // Tapping the empty area asks for the permission again, and a grant
                        // reloads the list.
                        emptycontent2.setOnClickListener( object :View.OnClickListener{
                            override fun onClick(v: View?) {
                               chekPerm()
                            }
                        })
                        flag = false

                    }
                }

                override fun onPermissionRationaleShouldBeShown(
                    permission: PermissionRequest, token: PermissionToken
                ) {
                    // Continues the request without showing any rationale first.
                    token.continuePermissionRequest()
                }
            }).check()

        return flag
    }

    override fun onAttach(context: Context) {

        Log.e("atta","YYYYYYYYYYYYY",)

        super.onAttach(context)

    }


    override fun onDetach() {
        // Cleared so that the next visibility hint after reattaching starts a fresh deferred load.
        _hasLoadedOnce = false
        Log.e("onDetach","YYYYYYYYYYYYY",)

        super.onDetach()
    }

    override fun onResume() {
        super.onResume()
        Log.e("onResume","YYYYYYYYYYYYY",)

        // After the first load, returning to the screen resets the delete flag and reloads from
        // disk.
        if(FilePathStrings.isNotEmpty() && _hasLoadedOnce){
            Log.e("FilePathStrings","FilePathStringsFilePathStringsFilePathStringsFilePathStringsFilePathStrings",)
            Utils(activity).setisDeletPressed(false)
            if (chekPerm()) {
                refreshList()
            }
        }


        // This runs only when the block above did not, because that block clears the delete flag
        // first; that means _hasLoadedOnce is false here. It drops the item the adapter recorded
        // as deleted.
        if (FilePathStrings.isNotEmpty()) {
            if (Utils(activity).getisDeletPressed()) {
                Utils(activity).setisDeletPressed(false)
                val lastposition = Utils(activity).lastDeletePosition()
                // lastposition must be a valid index into the list, or removeAt throws.
                FilePathStrings.removeAt(lastposition)
                adapter.notifyItemRemoved(lastposition)
                adapter.notifyDataSetChanged()
            }
        }
    }



    override fun setUserVisibleHint(isFragmentVisible_: Boolean) {
        super.setUserVisibleHint(isFragmentVisible_)

        Log.e("setUserVisibleHint","ayooo",)
        Log.e("isFragmentVisible_",isFragmentVisible_.toString())
        Log.e("isHidden",isHidden.toString())
        visibilitycheck = isFragmentVisible_

        // isVisible holds only once the view exists and is shown; an earlier hint is kept in
        // visibilitycheck for onCreateView.
        if(isVisible){
            if(isFragmentVisible_ && !_hasLoadedOnce){
                // Posting runs the load on a later pass of the current thread's looper, after this
                // hint has been handled.
                Handler().post(object : Runnable{
                    override fun run() {
                        Log.e("isVisible","YYYYYYYYYYYYY",)
                        if (chekPerm()) {
                            refreshList()
                        }
                        // Set even if the permission is still pending, so later hints do not start
                        // the load again; onResume handles reloads after this.
                        _hasLoadedOnce = true
                    }

                })
            }
            else{
                Log.e("isVisible","NNNNNNNNNNNNNNNNN",)

            }
        }
    }
}
