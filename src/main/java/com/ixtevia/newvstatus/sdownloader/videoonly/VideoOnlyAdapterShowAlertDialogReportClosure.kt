/*
 * Opens ReportActivity for the bound video when an entry in a QuickAction menu is picked.
 */
package com.ixtevia.newvstatus.sdownloader.videoonly

import android.content.Context
import android.content.Intent

import com.ixtevia.newvstatus.sdownloader.ReportActivity
import com.ixtevia.newvstatus.sdownloader.model.VideoOnly

import me.piruin.quickaction.ActionItem
import me.piruin.quickaction.QuickAction

class VideoOnlyAdapterShowAlertDialogReportClosure(private val context: Context, private val videoOnlyModel: VideoOnly.Video) : QuickAction.OnActionItemClickListener {

    /**
     * The chosen item is not checked, so every entry leads to the report screen with the video id
     * in the "id" extra.
     */
    override fun onItemClick(item: ActionItem) {
        val reportIntent = Intent(context, ReportActivity::class.java)
        reportIntent.putExtra("id", videoOnlyModel.id)
        context.startActivity(reportIntent)
    }
}
