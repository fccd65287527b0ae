/*
 * Quick-action item listener that opens ReportActivity for the entry described by an ActionHelp.
 */
package com.ixtevia.newvstatus.sdownloader.adapter

import android.content.Context
import android.content.Intent
import com.ixtevia.newvstatus.sdownloader.ReportActivity
import com.ixtevia.newvstatus.sdownloader.model.ActionHelp
import me.piruin.quickaction.ActionItem
import me.piruin.quickaction.QuickAction

internal class UserPostRedirectAdapterShowAlertDialogReportClosure(private val context: Context, private val actionHelp: ActionHelp) : QuickAction.OnActionItemClickListener {

    /**
     * The clicked item is not inspected, so every item opens the same screen. It passes
     * actionHelp.id under the extra key "id", and the receiving screen must read it with that key.
     */
    override fun onItemClick(item: ActionItem) {
        val myIntent = Intent(context, ReportActivity::class.java)
        myIntent.putExtra("id", actionHelp.id)
        context.startActivity(myIntent)
    }
}
