/*
 * Shows a rating prompt built on the exit dialog layout, but only when
 * Utils.checkRateDialogAvailable allows it. The layout's ad views are hidden and its three text
 * buttons are relabelled. Each button records the user's choice through a Utils setter, then
 * dismisses the dialog.
 */
package com.ixtevia.newvstatus.dialogs.rated

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.view.View
import android.view.Window
import android.widget.TextView
import com.ixtevia.newvstatus.R
import com.ixtevia.newvstatus.utils.Utils

/**
 * Asks the user to rate the app once he has opened it often enough (Utils.checkRateDialogAvailable:
 * 11 starts, not rated yet). Rate now opens the Play store page; later starts the count again;
 * no thanks stops asking.
 */
object RateDialogManager {

    fun showRateDialog(context: Context) {
        val utils = Utils(context)
        // Returning early means callers need not run the check themselves.
        if (!utils.checkRateDialogAvailable()) {
            return
        }

        val dialog = Dialog(context)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialogpic_exit)
        // The transparent background lets the layout's own shape show instead of the default
        // dialog frame.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // The ?. tolerates a layout without these ad views. When they exist, they are hidden
        // because this dialog shows no ad.
        dialog.findViewById<View>(R.id.fl_adplaceholder)?.visibility = View.GONE
        dialog.findViewById<View>(R.id.adtext)?.visibility = View.GONE

        val title = dialog.findViewById<TextView>(R.id.title)
        val description = dialog.findViewById<TextView>(R.id.txt)
        // Each button's role comes from its handler below, not its id: txt_neg opens the store,
        // txt_cancle calls setRateCountEmpty and txt_okay calls setRateCountDone.
        val rateNow = dialog.findViewById<TextView>(R.id.txt_neg)
        val later = dialog.findViewById<TextView>(R.id.txt_cancle)
        val noThanks = dialog.findViewById<TextView>(R.id.txt_okay)

        title.text = context.getString(R.string.rete_title)
        description.text = context.getString(R.string.rete_Descriptionvdo)
        rateNow.text = context.getString(R.string.rete_btn1)
        later.text = context.getString(R.string.rete_btn2)
        noThanks.text = context.getString(R.string.rete_btn3)
        rateNow.visibility = View.VISIBLE
        later.visibility = View.VISIBLE

        rateNow.setOnClickListener {
            utils.setRateCountDone()
            dialog.dismiss()
            // The market: scheme needs a store app; without one, ActivityNotFoundException falls
            // back to the web page for the same package.
            try {
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.packageName)))
            } catch (e: ActivityNotFoundException) {
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + context.packageName)))
            }
        }
        later.setOnClickListener {
            utils.setRateCountEmpty()
            dialog.dismiss()
        }
        noThanks.setOnClickListener {
            utils.setRateCountDone()
            dialog.dismiss()
        }
        dialog.show()
    }
}
