/*
 * Binds each StatusModel of a read-only list to an item_status cell, loading statusPath through
 * Glide with a gray drawable while loading and on error. Every row is drawn as a video: no MIME
 * type is checked, the play badge is always visible and delete is always hidden. A tap reports the
 * bound position to StatusClickInterface.statusSelected.
 */
package com.ixtevia.newvstatus.sdownloader.ssaver.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.ixtevia.newvstatus.R
import com.ixtevia.newvstatus.sdownloader.ssaver.constants.StatusModel
import com.ixtevia.newvstatus.sdownloader.ssaver.interfaces.StatusClickInterface

// Grid of the video statuses found in the WhatsApp status folders (VideoFragmentS); Glide shows a frame of each video.
class VideoAdapter(
    private val context: FragmentActivity,
    private val statusList: List<StatusModel>,
    private val statusClickInterface: StatusClickInterface
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * statusList is declared as a read-only List, so changes to its size come only from the list's
     * owner.
     */
    override fun getItemCount() = statusList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_status, parent, false)
        return StatusViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is StatusViewHolder) {
            Glide.with(context)
                .load(statusList[position].statusPath)
                .placeholder(R.drawable.default_gray_image_behaviour)
                .error(R.drawable.default_gray_image_behaviour)
                .into(holder.thumbnail)
            holder.play.visibility = View.VISIBLE
            holder.delete.visibility = View.GONE
            // The index is captured at bind time and matches the list only while rows are rebound
            // after it changes.
            holder.itemView.setOnClickListener { statusClickInterface.statusSelected(position) }
        }
    }

    inner class StatusViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val thumbnail: ImageView = itemView.findViewById(R.id.status_thumbnail)
        val play: ImageView = itemView.findViewById(R.id.status_play)
        val delete: ImageView = itemView.findViewById(R.id.status_delete)
    }
}
