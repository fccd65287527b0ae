/*
 * Builds and shows a bottom-sheet options menu each time the attached view is clicked, using the
 * hosting fragment's activity, context and preferences. Every click inflates a fresh dialog, shows
 * or hides the logout row from a stored value, and attaches a handler to each row. Logout branches
 * on the stored login type: type 1 hands off to the fragment's signOut, and type 2 logs out of
 * Facebook, clears the fragment's preferences and restarts at the splash screen.
 */
package com.ixtevia.newvstatus.sdownloader.fragment

import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.facebook.login.LoginManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.simplemobiletools.commons.extensions.beGone
import com.simplemobiletools.commons.extensions.beVisible
import com.ixtevia.newvstatus.R
import com.ixtevia.newvstatus.sdownloader.AboutUsActivity
import com.ixtevia.newvstatus.sdownloader.MainActivitys
import com.ixtevia.newvstatus.sdownloader.MyDownloadActivity
import com.ixtevia.newvstatus.sdownloader.SplashActivity
import com.ixtevia.newvstatus.utils.Utils

internal class StatusWallFragmentOnCreateViewClosure3(private val fragment: StatusWallFragment) : View.OnClickListener {

    override fun onClick(view: View?) {
        // The host activity must be a MainActivitys, otherwise this cast throws
        // ClassCastException.
        val dialog = BottomSheetDialog(fragment.activity as MainActivitys, R.style.SheetDialog)
        dialog.setContentView(
            LayoutInflater.from(fragment.context).inflate(
                R.layout.bottom_option_dialog, null
            )
        )

        // A stored value of 0 hides the logout row, and any other value, such as 5, shows it.
        when (Utils(fragment.activity).regIdVdo) {
            0 -> {
                // The !! throws if the inflated layout lacks this id. The same holds for every row
                // lookup below.
                dialog.findViewById<TextView>(R.id.option_logout)!!.beGone()
            }

            else -> {
                dialog.findViewById<TextView>(R.id.option_logout)!!.beVisible()
            }
        }
        dialog.findViewById<TextView>(R.id.option_cancle)!!.setOnClickListener {
            dialog.dismiss()
        }
        dialog.findViewById<TextView>(R.id.option_aboutus)!!.setOnClickListener {
            dialog.dismiss()
            val intent = Intent(fragment.activity, AboutUsActivity::class.java)
            fragment.startActivity(intent)
        }
        dialog.findViewById<TextView>(R.id.option_mydownload)!!.setOnClickListener {
            dialog.dismiss()
            val intent = Intent(fragment.activity, MyDownloadActivity::class.java)
            fragment.startActivity(intent)
        }
        // This handler does not dismiss the dialog, so it stays open behind the browser.
        dialog.findViewById<TextView>(R.id.option_privacyPolicy)!!.setOnClickListener {
            val url = Utils(fragment.activity).baseDomain() + "privacypolicy"
            val i = Intent(Intent.ACTION_VIEW)
            i.data = Uri.parse(url)
            fragment.startActivity(i)
        }
        dialog.findViewById<TextView>(R.id.option_logout)!!.setOnClickListener {
            // A login type other than 1 or 2 does nothing here and leaves the dialog open.
            when (Utils(fragment.activity).whichLogin) {
                1 -> {
                    dialog.dismiss()
                    fragment.signOut()
                }
                2 -> {
                    dialog.dismiss()
                    LoginManager.getInstance().logOut()
                    val editor = fragment.sharedPreferences.edit()
                    editor.clear()
                    editor.apply()
                    val intent = Intent(fragment.activity, SplashActivity::class.java)
                    // Clearing the task means Back after logout cannot return to this signed-in
                    // screen.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    fragment.startActivity(intent)
                    fragment.requireActivity().finish()
                }
            }
        }
        // Back or a tap outside the sheet closes it without choosing an option.
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        dialog.show()
    }

}
