// Not compiled (kept outside src/main/java): the header of another app's file adapter (FileItem list)
// found in NEWFilterAllVideoAdapter.4.kt of the first commit. The members of this app in that part
// were merged into src/main/java/com/ixtevia/newvstatus/sdownloader/adapter/NEWFilterAllVideoAdapter.kt.
package com.ixtevia.newvstatus.sdownloader.adapter

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Environment
import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import com.simplemobiletools.commons.extensions.beGone
import com.simplemobiletools.commons.extensions.beVisible
import com.ixtevia.newvstatus.R
import com.ixtevia.newvstatus.sdownloader.ssaver.constants.CommonUtils
import com.ixtevia.newvstatus.sdownloader.view.CircleProgressBar
import com.ixtevia.newvstatus.utils.Utils
import java.io.File
import java.io.FileOutputStream

// This file shows part of the NEWFilterAllVideoAdapter class: the helpers that save a
// bitmap to storage and share it through WhatsApp or the share sheet.
// Members used here but declared in other parts of the class:
//   var type: String
//   internal var kamaoListner: KamaoListaner?
//   fun getBitmap(view: View): Bitmap
class NEWFilterAllVideoAdapter(private var mActivity: Activity, private val context: Context, var imageUrls: ArrayList<FileItem>) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var mContext: Activity? = null
    private var returnFlag: Boolean = false


}
