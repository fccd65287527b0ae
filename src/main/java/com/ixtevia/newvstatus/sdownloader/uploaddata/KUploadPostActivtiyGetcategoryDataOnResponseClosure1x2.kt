/*
 * Opens a bottom sheet with the tags of one upload category when a category item is tapped, and
 * lets the user toggle those tags under the same rules as the trending list. The index resId picks
 * an entry in KUploadPostActivtiy.uploadTagCategories. That entry's name becomes the sheet
 * heading, and its tags feed a new KTagListAdapter laid out by a FlowLayoutManager. The adapter
 * goes into the static ktaglistAdapter field and the layout manager into the activity's
 * tagflowLayoutManager, replacing earlier ones each time a sheet opens. Tag taps update the shared
 * selectedStrings and selectedIDS lists and then call back into the activity.
 */
package com.ixtevia.newvstatus.sdownloader.uploaddata

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ixtevia.newvstatus.R
import com.xiaofeng.flowlayoutmanager.FlowLayoutManager

class KUploadPostActivtiyGetcategoryDataOnResponseClosure1x2(private val callback: KUploadPostActivtiyGetcategoryDataClosure) : KTredingCatAdapter.OnRecyclerViewItemClickListener {

    /**
     * resId is used directly as an index into uploadTagCategories, so it must lie within that
     * list's bounds.
     */
    override fun onItemClick(view: View, resId: Int) {
        val dialog = BottomSheetDialog(callback.activity)

        // The layout must be set before the findViewById calls that look up views inside it;
        // recyclerView, headingTextview and textClose are later dereferenced with !!.
        dialog.setContentView(R.layout.k_bottomtag_list)
        val headingTextview: TextView? = dialog.findViewById(R.id.txtHeading)
        val imageClose: ImageView? = dialog.findViewById(R.id.image_close)
        val recyclerView: RecyclerView? = dialog.findViewById(R.id.rv_tag)
        val textClose: TextView? = dialog.findViewById(R.id.textClose)

        recyclerView!!.setHasFixedSize(true)
        // With no item animator, changed items are redrawn without animation.
        recyclerView.itemAnimator = null
        recyclerView.isNestedScrollingEnabled = false
        headingTextview!!.text = KUploadPostActivtiy.uploadTagCategories!![resId].categoryName

        // A fresh FlowLayoutManager is made each time the sheet opens, with auto-measure on so the
        // RecyclerView sizes itself to the wrapped rows of tags.
        callback.activity.tagflowLayoutManager = FlowLayoutManager()
        callback.activity.tagflowLayoutManager!!.setAutoMeasureEnabled(true)
        val reTagVideosData = KUploadPostActivtiy.uploadTagCategories!![resId].tags

        // Assigned to the shared static field, replacing the adapter left by any earlier sheet.
        KUploadPostActivtiy.ktaglistAdapter = KTagListAdapter(reTagVideosData, callback.activity)
        recyclerView.layoutManager = callback.activity.tagflowLayoutManager
        recyclerView.adapter = KUploadPostActivtiy.ktaglistAdapter
        KUploadPostActivtiy.ktaglistAdapter!!.setOnItemClickListener(object : KTagListAdapter.OnRecyclerViewItemClickListener {
            override fun onItemClick(list: ArrayList<TagResponse.Tags>, view: View, position: Int) {
                // Same gate as the trending list: with Tagsize 2 or less a tap toggles the tag;
                // otherwise only deselection works, and an unselected tag shows the maximum-tags
                // toast.
                if (KUploadPostActivtiy.Tagsize <= 2) {
                    if (list[position].isSelect) {
                        view.setBackgroundResource(R.drawable.ktag_deactive)
                        KUploadPostActivtiy.selectedStrings!!.remove("#" + list[position].tagName)
                        KUploadPostActivtiy.selectedIDS!!.remove(list[position].tagId.toInt().toString())
                        list[position].isSelect = false
                        // bottomsheetTagSelection receives only the tag name, after the lists and
                        // the flag already reflect the change.
                        callback.activity.bottomsheetTagSelection(list[position].tagName)

                    } else {
                        // Example: an unselected tag "food" with tagId 3 adds "#food" and "3". If
                        // "#food" is already in selectedStrings while isSelect is false, both
                        // entries are removed instead and the background is left as is.
                        if (KUploadPostActivtiy.selectedStrings != null && !KUploadPostActivtiy.selectedStrings!!.contains("#" + list[position].tagName)) {
                            view.setBackgroundResource(R.drawable.ktag_active)
                            KUploadPostActivtiy.selectedStrings!!.add("#" + list[position].tagName)
                            KUploadPostActivtiy.selectedIDS!!.add(list[position].tagId.toInt().toString())
                            list[position].isSelect = true
                            callback.activity.bottomsheetTagSelection(list[position].tagName)

                        } else {
                            KUploadPostActivtiy.selectedStrings!!.remove("#" + list[position].tagName)
                            KUploadPostActivtiy.selectedIDS!!.remove(list[position].tagId.toInt().toString())
                        }
                    }
                } else {
                    if (list[position].isSelect) {
                        view.setBackgroundResource(R.drawable.ktag_deactive)
                        KUploadPostActivtiy.selectedStrings!!.remove("#" + list[position].tagName)
                        KUploadPostActivtiy.selectedIDS!!.remove(list[position].tagId.toInt().toString())
                        list[position].isSelect = false
                        callback.activity.bottomsheetTagSelection(list[position].tagName)

                    } else {
                        Toast.makeText(callback.activity, callback.activity.resources.getString(R.string.maximum_tags_allowed), Toast.LENGTH_SHORT)
                                .show()
                    }
                }

                // Runs after every tap, including the toast case, to refresh the activity's
                // display of selected tags.
                if (KUploadPostActivtiy.selectedStrings != null) {
                    callback.activity.setSelectedTagData()
                }
            }
        })
        // textClose is required by the !! while imageClose may be missing; back presses and
        // touches outside the sheet also dismiss it.
        textClose!!.setOnClickListener { dialog.dismiss() }
        imageClose?.setOnClickListener { dialog.dismiss() }
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        dialog.show()


    }


}
