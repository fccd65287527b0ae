/*
 * Gives subclasses one lazily created, indeterminate loading dialog to show and hide. The dialog
 * is hidden whenever the activity stops, so it is not left over a screen that has gone.
 */
package com.ixtevia.newvstatus.activities

import android.app.ProgressDialog
import androidx.appcompat.app.AppCompatActivity
import com.ixtevia.newvstatus.R

/** A screen with a "loading" dialog for its waits (VideoLogin's sign-in). */
open class BaseActivity : AppCompatActivity() {

    var mProgressDialog: ProgressDialog? = null

    fun showProgressDialog() {
        // Created on the first call and reused afterwards, so repeated calls show the same dialog.
        if (mProgressDialog == null) {
            mProgressDialog = ProgressDialog(this)
            mProgressDialog!!.setMessage(getString(R.string.loading))
            mProgressDialog!!.isIndeterminate = true
        }
        mProgressDialog!!.show()
    }

    fun hideProgressDialog() {
        if (mProgressDialog != null && mProgressDialog!!.isShowing) {
            mProgressDialog!!.dismiss()
        }
    }

    override fun onStop() {
        super.onStop()
        hideProgressDialog()
    }
}
