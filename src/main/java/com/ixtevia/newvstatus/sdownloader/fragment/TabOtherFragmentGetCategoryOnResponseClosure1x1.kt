/*
 * Handles a tap on a category card by opening a bottom sheet that lists that category's tags in a
 * flow layout. resId is used as an index into the fragment's getdata, reached through
 * callback.fragment, so it must be within that list. Picking a tag closes the sheet and opens
 * OtherCategoryActivity with the tag's id and name. The close text, the close icon, a back press
 * or a tap outside also dismiss the sheet.
 */
package com.ixtevia.newvstatus.sdownloader.fragment

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ixtevia.newvstatus.R
import com.ixtevia.newvstatus.sdownloader.OtherCategoryActivity
import com.ixtevia.newvstatus.sdownloader.adapter.TabOtherAdapter
import com.ixtevia.newvstatus.sdownloader.uploaddata.KTagListAdapter
import com.ixtevia.newvstatus.sdownloader.uploaddata.TagResponse
import com.xiaofeng.flowlayoutmanager.FlowLayoutManager

class TabOtherFragmentGetCategoryOnResponseClosure1x1(val callback: TabOtherFragmentGetCategoryClosure) : TabOtherAdapter.CardviewClickListener {
    override fun clickIt(view: View, resId: Int) {
        // activity!! throws if the fragment is detached when the card is tapped.
        val bottomSheetDialog = BottomSheetDialog(callback.fragment.activity!!)
        bottomSheetDialog.setContentView(R.layout.k_bottomtag_list)
        val headingText = bottomSheetDialog.findViewById<View>(R.id.txtHeading) as TextView?
        val closeImage = bottomSheetDialog.findViewById<View>(R.id.image_close) as ImageView?
        val rvtg = bottomSheetDialog.findViewById<View>(R.id.rv_tag) as RecyclerView?
        val txtClose = bottomSheetDialog.findViewById<View>(R.id.textClose) as TextView?
        rvtg!!.setHasFixedSize(true)
        // With no item animator, the tag items change without animations.
        rvtg.itemAnimator = null
        rvtg.isNestedScrollingEnabled = false
        headingText!!.text = callback.fragment.getdata[resId].categoryName
        // A new flow layout manager and a new adapter are created on each tap and stored on the
        // fragment, replacing those from any earlier sheet.
        callback.fragment.tagflowLayoutManager = FlowLayoutManager()
        // Lets the flow layout manager measure the list to fit its tags.
        callback.fragment.tagflowLayoutManager!!.setAutoMeasureEnabled(true)
        callback.fragment.KtaglistAdapter = KTagListAdapter(callback.fragment.getdata[resId].tags, callback.fragment.activity!!)
        rvtg.layoutManager = callback.fragment.tagflowLayoutManager
        rvtg.adapter = callback.fragment.KtaglistAdapter
        callback.fragment.KtaglistAdapter!!.setOnItemClickListener(object : KTagListAdapter.OnRecyclerViewItemClickListener {
            override fun onItemClick(taggetdata: ArrayList<TagResponse.Tags>, v: View, position: Int) {
                bottomSheetDialog.dismiss()
                val intent = Intent(callback.fragment.activity, OtherCategoryActivity::class.java)
                // The tag is read from the fragment's list by position, not from the taggetdata
                // argument, so position must index getdata[resId].tags. The tag's name is sent as
                // categoryName.
                intent.putExtra("tagId", callback.fragment.getdata[resId].tags[position].tagId)
                intent.putExtra("categoryName", callback.fragment.getdata[resId].tags[position].tagName)
                callback.fragment.activity!!.startActivity(intent)

            }
        })
        txtClose!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                bottomSheetDialog.dismiss()
            }
        })
        closeImage?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                bottomSheetDialog.dismiss()
            }
        })
        // These two flags let the user dismiss the sheet by back press or by touching outside it,
        // besides the two close controls.
        bottomSheetDialog.setCancelable(true)
        bottomSheetDialog.setCanceledOnTouchOutside(true)
        bottomSheetDialog.show()
    }

}
