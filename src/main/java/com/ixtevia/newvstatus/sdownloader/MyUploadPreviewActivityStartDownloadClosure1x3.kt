/*
 * Saves the host's pic_layout as an image: host.getBitmap renders it, and the result is written as
 * a JPEG at quality 100 named host.fileName in a folder named after app_name at the external
 * storage root. It then turns the drawing cache off and hides ll_detail. Next it asks the gallery
 * to scan the file and shows the done icon in place of the progress bar. Because it touches views,
 * it must run on the main thread.
 */
package com.ixtevia.newvstatus.sdownloader

import android.graphics.Bitmap
import android.os.Environment
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.simplemobiletools.commons.extensions.beGone
import com.ixtevia.newvstatus.R
import com.ixtevia.newvstatus.sdownloader.ssaver.constants.CommonUtils
import com.ixtevia.newvstatus.sdownloader.view.CircleProgressBar
import java.io.File
import java.io.FileOutputStream

class MyUploadPreviewActivityStartDownloadClosure1x3(
    private val owner: DownloadTask
) : Runnable {
    override fun run() {
        // Renders the picture layout to a JPEG in the app's folder on external storage
        owner.host.findViewById<RelativeLayout>(R.id.ll_detail).isDrawingCacheEnabled = true
        val bitmap = owner.host.getBitmap(owner.host.findViewById<LinearLayout>(R.id.pic_layout))
        var root = Environment.getExternalStorageDirectory().toString()
        val myDir = File("$root/" + owner.host.activity!!.resources.getString(R.string.app_name))
        if (!myDir.exists()) {
            // The mkdirs result is not checked; if the folder cannot be made, opening the stream
            // below throws FileNotFoundException.
            myDir.mkdirs()
        }
        val uniqueId = owner.host.fileName
        // From here on, root holds the file name rather than the storage path.
        root = uniqueId
        val file = File(myDir, root)
        if (file.exists()) {
            file.delete()
        }
        val fos = FileOutputStream(file)
        // A null bitmap from getBitmap makes the !! throw before any image data is written.
        bitmap!!.compress(Bitmap.CompressFormat.JPEG, 100, fos)
        fos.flush()
        fos.close()
        owner.host.findViewById<RelativeLayout>(R.id.ll_detail).isDrawingCacheEnabled = false
        owner.host.findViewById<RelativeLayout>(R.id.ll_detail).beGone()
        CommonUtils.scanFileRefreshGAllery(file.absolutePath, owner.host.activity!!)
        owner.host.findViewById<CircleProgressBar>(R.id.video_prog).visibility = View.GONE
        owner.host.findViewById<ImageView>(R.id.img_done).visibility = View.VISIBLE
        owner.host.imgViewDownload.visibility = View.GONE
        owner.host.findViewById<ImageView>(R.id.img_done).isClickable = false
    }
}
