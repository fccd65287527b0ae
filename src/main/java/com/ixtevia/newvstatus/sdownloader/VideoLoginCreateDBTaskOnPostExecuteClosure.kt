/*
 * Runnable bound to a VideoLogin.CreateDBTask. When DataHolder has data, it sets the
 * setLoginLikeBug flag and passes DataHolder.getData() with an empty Intent to setResult, then
 * finishes. Otherwise it only finishes.
 */
package com.ixtevia.newvstatus.sdownloader

import android.content.Intent
import com.ixtevia.newvstatus.utils.DataHolder
import com.ixtevia.newvstatus.utils.Utils

internal class VideoLoginCreateDBTaskOnPostExecuteClosure(private val task: VideoLogin.CreateDBTask) : Runnable {

    override fun run() {
        if (DataHolder.hasData()) {
            Utils(task.videoLogin.activity).setLoginLikeBug(true)
            val returnIntent = Intent()
            task.videoLogin.setResult(DataHolder.getData(), returnIntent)
            task.videoLogin.finish()
        } else {
            task.videoLogin.finish()
        }
    }
}
