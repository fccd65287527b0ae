/*
 * Shows each Tags entry as "#name" on the kitem_tredinglist chip, with the inactive background set
 * once when the view is created. A tap picks the target by tag id: 99597 opens GameInTagActivity,
 * 99598 opens NewsActivity, 99599 opens WaStickerActivity, and any other id opens
 * OtherCategoryActivity. Every target gets the same tagId and categoryName extras.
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
import com.ixtevia.newvstatus.sdownloader.GameInTagActivity
import com.ixtevia.newvstatus.sdownloader.OtherCategoryActivity
import com.ixtevia.newvstatus.sdownloader.newstemp.NewsActivity
import com.ixtevia.newvstatus.wastickers.stickersActivities.WaStickerActivity
import com.ixtevia.newvstatus.sdownloader.model.Tags

// The trending "#tag" row of the home feed (a flow layout); a tap opens the posts of that tag.
class TrendingListAdapter(private val activity: Activity, private val tagyArray: ArrayList<Tags>) :
    RecyclerView.Adapter<TrendingListAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.kitem_tredinglist, parent, false)
        // The background is set here rather than in onBindViewHolder because no chip is ever
        // marked active, so recycled views need no reset.
        view.setBackgroundResource(R.drawable.ktag_deactive)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val tag = tagyArray[position]
        holder.tredingName.text = "#" + tag.tagName
        // The listener captures this position's tag, and each rebind replaces it, so a recycled
        // view opens the tag it currently shows.
        holder.itemView.setOnClickListener {
            // the three tags the app adds itself open their own screens
            val screen = when (tag.tagId) {
                99597 -> GameInTagActivity::class.java
                99598 -> NewsActivity::class.java
                99599 -> WaStickerActivity::class.java
                else -> OtherCategoryActivity::class.java
            }
            // The extras do not depend on the target, so the three special screens also receive
            // tagId and categoryName.
            val intent = Intent(activity, screen)
            intent.putExtra("tagId", tag.tagId)
            intent.putExtra("categoryName", tag.tagName)
            activity.startActivity(intent)
        }
    }

    override fun getItemCount(): Int {
        return tagyArray.size
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tredingName: TextView = itemView.findViewById(R.id.tredingName)
    }
}
