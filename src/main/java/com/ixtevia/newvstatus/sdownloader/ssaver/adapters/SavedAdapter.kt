/*
 * Binds each StatusModel to an item_status cell. Glide loads the file at statusPath into the
 * thumbnail, with a gray drawable while loading and on error. The play badge shows only for video
 * MIME types, and delete is shown on every row. The adapter changes no data: taps leave through
 * callbacks that carry the bound position, the row to statusSelected and the delete button to
 * SaverInterface.callback.
 */
package com.ixtevia.newvstatus.sdownloader.ssaver.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.ixtevia.newvstatus.R
import com.ixtevia.newvstatus.sdownloader.interfac.SaverInterface
import com.ixtevia.newvstatus.sdownloader.ssaver.constants.StatusModel
import com.ixtevia.newvstatus.sdownloader.ssaver.interfaces.StatusClickInterface

// Grid of the statuses already saved into "Snack video Status saver" (SavedFragment), images and videos,
// each with a delete button that SavedFragment answers with its confirmation dialog.
class SavedAdapter(
    private val context: Context,
    private val savedList: ArrayList<StatusModel>,
    private val statusClickInterface: StatusClickInterface,
    private val saverInterface: SaverInterface
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount() = savedList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_status, parent, false)
        return StatusViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is StatusViewHolder) {
            val status = savedList[position]
            Glide.with(context)
                .load(status.statusPath)
                .placeholder(R.drawable.default_gray_image_behaviour)
                .error(R.drawable.default_gray_image_behaviour)
                .into(holder.thumbnail)
            // Example: video/mp4 shows the play badge; image/jpeg or a null MIME type hides it.
            val isVideo = status.statusMimeType != null && status.statusMimeType!!.contains("video")
            holder.play.visibility = if (isVideo) View.VISIBLE else View.GONE
            holder.delete.visibility = View.VISIBLE
            // position is fixed when the row binds, so both listeners stay right only while rows
            // are rebound after the list changes.
            holder.delete.setOnClickListener { saverInterface.callback(position) }
            holder.itemView.setOnClickListener { statusClickInterface.statusSelected(position) }
        }
    }

    inner class StatusViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val thumbnail: ImageView = itemView.findViewById(R.id.status_thumbnail)
        val play: ImageView = itemView.findViewById(R.id.status_play)
        val delete: ImageView = itemView.findViewById(R.id.status_delete)
    }
}
