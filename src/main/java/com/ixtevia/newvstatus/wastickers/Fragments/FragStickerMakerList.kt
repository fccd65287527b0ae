/*
 * Lists the packs DataArchiver.readStickerPacks returns, through StickerPackListAdapter with no
 * add listener, so rows show no add button. onCreateView only attaches the adapter to an empty
 * list, and onResume fills it. Packs added on another screen therefore appear on return.
 */
package com.ixtevia.newvstatus.wastickers.Fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixtevia.newvstatus.R
import com.ixtevia.newvstatus.wastickers.Adapter.StickerPackListAdapter
import com.ixtevia.newvstatus.wastickers.Model.StickerPack
import com.ixtevia.newvstatus.wastickers.Utils.DataArchiver

// The user's own sticker packs (imported from shared zips), read again each time the page shows
class FragStickerMakerList : Fragment() {
    /**
     * Shared with the adapter by reference, so onResume clears and refills this list instead of
     * replacing it.
     */
    private val stickerPacks = ArrayList<StickerPack>()
    private lateinit var rvStickerPacks: RecyclerView
    private lateinit var txtEmpty: TextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.stk_frag_sticker_maker_list, container, false)
        rvStickerPacks = view.findViewById(R.id.rvStickerPacks)
        txtEmpty = view.findViewById(R.id.txtEmpty)
        txtEmpty.setText(R.string.nodata)
        rvStickerPacks.layoutManager = LinearLayoutManager(activity)
        rvStickerPacks.adapter = StickerPackListAdapter(activity, stickerPacks, null)
        return view
    }

    override fun onResume() {
        super.onResume()
        stickerPacks.clear()
        stickerPacks.addAll(DataArchiver.readStickerPacks(requireContext()))
        rvStickerPacks.adapter!!.notifyDataSetChanged()
        // The empty text and the list swap visibility, so exactly one of them shows.
        txtEmpty.visibility = if (stickerPacks.isEmpty()) View.VISIBLE else View.GONE
        rvStickerPacks.visibility = if (stickerPacks.isEmpty()) View.GONE else View.VISIBLE
    }
}
