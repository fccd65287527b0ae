/*
 * Binds each Tags entry to a chip reading "#" plus its name. The chip whose id equals the
 * adapter's tagId gets the active background, and every other chip the inactive one. Tapping an
 * inactive chip starts OtherCategoryActivity with that tag's id and name, while tapping the active
 * one does nothing.
 */
package com.ixtevia.newvstatus.sdownloader.adapter

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixtevia.newvstatus.R
import com.ixtevia.newvstatus.sdownloader.OtherCategoryActivity
import com.ixtevia.newvstatus.sdownloader.model.Tags

// The "#tag" strip under a post: the tag of the screen being shown (tagId) is marked, a tap on another tag opens its posts.
class TagListAdapter(private val activity: Activity, private val tagList: ArrayList<Tags>, private val tagId: Int) :
    RecyclerView.Adapter<TagListAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.kitem_tredinglist, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val tag = tagList[position]
        holder.tredingName.text = "#" + tag.tagName
        // Both branches set a background because holders are recycled; setting only the active one
        // would leave it on a reused view.
        if (tag.tagId == tagId) {
            holder.itemView.setBackgroundResource(R.drawable.ktag_active)
        } else {
            holder.itemView.setBackgroundResource(R.drawable.ktag_deactive)
        }
        holder.itemView.setOnClickListener {
            // This check stops a tap from reopening the screen already showing this tag; with
            // tagId 5, a tap on tag 5 is ignored and a tap on tag 7 opens it.
            if (tag.tagId != tagId) {
                val intent = Intent(activity, OtherCategoryActivity::class.java)
                intent.putExtra("tagId", tag.tagId)
                intent.putExtra("categoryName", tag.tagName)
                activity.startActivity(intent)
            }
        }
    }

    override fun getItemCount(): Int {
        return tagList.size
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tredingName: TextView = itemView.findViewById(R.id.tredingName)
    }
}
