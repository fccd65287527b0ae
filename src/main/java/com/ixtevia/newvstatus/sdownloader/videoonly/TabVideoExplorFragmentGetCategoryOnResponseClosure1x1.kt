/*
 * Handles a tap on the category card at position resId in the fragment's getdata. With no tags it
 * shows a toast. With one tag it opens TabVideoOnlyActivity at once. With several it shows a
 * bottom sheet listing the tags in a flow layout, and picking one closes the sheet and opens the
 * same activity. The fragment is reached through callback.fragment, whose tagflowLayoutManager and
 * KtaglistAdapter fields are replaced on each multi-tag tap, and the activity receives the tag id
 * as an Int under "tagId" and its name under "tagName".
 */
package com.ixtevia.newvstatus.sdownloader.videoonly

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ixtevia.newvstatus.R
import com.ixtevia.newvstatus.sdownloader.adapter.TabOtherAdapter
import com.ixtevia.newvstatus.sdownloader.uploaddata.KTagListAdapter
import com.ixtevia.newvstatus.sdownloader.uploaddata.TagResponse
import com.xiaofeng.flowlayoutmanager.FlowLayoutManager

import java.util.ArrayList

class TabVideoExplorFragmentGetCategoryOnResponseClosure1x1(private val callback: TabVideoExplorFragmentGetCategoryClosure) :
    TabOtherAdapter.CardviewClickListener {
    override fun clickIt(view: View, resId: Int) {
        // resId is used directly as an index into getdata, so it must be a valid position in the
        // current list.
        if (callback.fragment.getdata[resId].tags.isEmpty()) {
            Toast.makeText(
                callback.fragment.activity,
                callback.fragment.resources.getString(R.string.nodata),
                Toast.LENGTH_LONG
            ).show()
        } else {
            if (callback.fragment.getdata[resId].tags.size > 1) {
                // Several tags: let the user pick one from a bottom sheet
                val bottomSheetDialog = BottomSheetDialog(callback.fragment.activity!!)
                bottomSheetDialog.setContentView(R.layout.k_bottomtag_list)
                val txtheading = bottomSheetDialog.findViewById<TextView>(R.id.txtHeading)
                val imgClose = bottomSheetDialog.findViewById<ImageView>(R.id.image_close)
                var rv = bottomSheetDialog.findViewById(R.id.lstTags) as RecyclerView?
                val closeListType = bottomSheetDialog.findViewById<TextView>(R.id.textClose)
                // The k_bottomtag_list layout must contain lstTags, txtHeading and textClose,
                // since these are force-unwrapped, while image_close may be absent.
                rv!!.setHasFixedSize(true)
                rv.setItemAnimator(null)
                rv.setNestedScrollingEnabled(false)
                txtheading!!.text = callback.fragment.getdata[resId].categoryName
                // A new layout manager is created on each tap, because a RecyclerView layout
                // manager cannot be attached to more than one RecyclerView.
                callback.fragment.tagflowLayoutManager = FlowLayoutManager()
                callback.fragment.tagflowLayoutManager!!.setAutoMeasureEnabled(true)
                callback.fragment.KtaglistAdapter = KTagListAdapter(
                    callback.fragment.getdata[resId].tags,
                    callback.fragment.activity!! as Activity
                )
                rv.setLayoutManager(callback.fragment.tagflowLayoutManager)
                rv.setAdapter(callback.fragment.KtaglistAdapter)
                callback.fragment.KtaglistAdapter!!.setOnItemClickListener(object : KTagListAdapter.OnRecyclerViewItemClickListener {
                    override fun onItemClick(Taggetdata: ArrayList<TagResponse.Tags>, view1: View, position: Int) {
                        bottomSheetDialog.dismiss()
                        val intent = Intent(callback.fragment.activity,
                            TabVideoOnlyActivity::class.java)
                        // position indexes the same tags list given to the adapter, so it selects
                        // the tapped tag; tagId is converted with toInt() before it goes into the
                        // intent.
                        intent.putExtra("tagId", callback.fragment.getdata[resId].tags[position].tagId.toInt())
                        intent.putExtra("tagName", callback.fragment.getdata[resId].tags[position].tagName)
                        callback.fragment.activity!!.startActivity(intent)
                    }
                })
                // Both close controls and a touch outside the sheet dismiss it without opening
                // anything.
                closeListType!!.setOnClickListener { bottomSheetDialog.dismiss() }
                if (imgClose != null) {
                    imgClose.setOnClickListener { bottomSheetDialog.dismiss() }
                }
                bottomSheetDialog.setCancelable(true)
                bottomSheetDialog.setCanceledOnTouchOutside(true)
                bottomSheetDialog.show()
            } else {
                val catIntent = Intent(callback.fragment.activity, TabVideoOnlyActivity::class.java)
                // Only one tag can be here, because empty and multi-tag lists are handled above.
                catIntent.putExtra("tagId", callback.fragment.getdata[resId].tags[0].tagId.toInt())
                catIntent.putExtra("tagName", callback.fragment.getdata[resId].tags[0].tagName)
                callback.fragment.activity!!.startActivity(catIntent)
            }
        }
    }
}
