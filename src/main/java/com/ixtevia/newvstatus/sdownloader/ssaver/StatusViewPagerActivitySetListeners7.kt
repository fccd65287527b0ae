/*
 * Asks the user to confirm a download before anything is copied. Each click builds a new titleless
 * dialog from the download strings and attaches a listener to it. OK calls the activity's copyFile
 * with 0, Cancel only logs, and both buttons dismiss the dialog.
 */
package com.ixtevia.newvstatus.sdownloader.ssaver

import android.graphics.drawable.ColorDrawable
import android.util.Log
import android.view.View
import android.view.Window
import com.ixtevia.newvstatus.R
import com.ixtevia.newvstatus.dialogs.Dilog_ad_general

class StatusViewPagerActivitySetListeners7(private val activity: StatusViewPagerActivity) : View.OnClickListener {


    override fun onClick(v: View?) {
        var dialog_title = activity.getString(R.string.download)
        val text = activity.getString(R.string.r_sure_u_want_download)
        val dialog = Dilog_ad_general(activity, dialog_title, text)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setListener(object : Dilog_ad_general.OnButtonClick {

            override fun onOkButtonClick() {
                activity.copyFile(0)
                dialog.dismiss()
            }

            override fun onCancelButtonClick() {
                Log.e("okok", "cenecle")
                dialog.dismiss()
            }
        })
        dialog.window!!.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
        // Showing a dialog for an activity that is finishing would fail, so the dialog is not
        // shown then.
        if (!activity.isFinishing) {
            dialog.show()
        }
    }

}
