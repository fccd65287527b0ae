// Not compiled (kept outside src/main/java): the header of another app's WhatsApp-video adapter (WhatsappVideo.Video list)
// found in NEWFilterAllVideoAdapter.3.kt of the first commit. The members of this app in that part
// were merged into src/main/java/com/ixtevia/newvstatus/sdownloader/adapter/NEWFilterAllVideoAdapter.kt.
package com.ixtevia.newvstatus.sdownloader.adapter

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Environment
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.core.app.ActivityCompat
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView

import com.androidnetworking.AndroidNetworking
import com.androidnetworking.common.Priority
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.DownloadListener
import com.androidnetworking.interfaces.DownloadProgressListener
import com.ixtevia.newvstatus.R
import com.ixtevia.newvstatus.sdownloader.ssaver.constants.CommonUtils
import com.ixtevia.newvstatus.sdownloader.view.CircleProgressBar
import com.ixtevia.newvstatus.utils.Utils
import com.ixtevia.newvstatus.wastickers.Interface.admobCloseEvent
import com.ixtevia.newvstatus.wastickers.Utils.AdsGlobalClass

import java.io.File

/**
 * There is no primary constructor, so every instance is built through the three-argument
 * constructor below.
 */
class NEWFilterAllVideoAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The empty list is replaced in the constructor by the caller's own list object. The reference
     * is stored, not copied, so later changes to that list show through.
     */
    private var videosList = ArrayList<WhatsappVideo.Video>()
    var mContext: Activity? = null

    private var admobObj: AdsGlobalClass? = null

    /**
     * The empty default is always overwritten, because the only constructor assigns it.
     */
    var type = ""

    constructor(mContext: Activity, videosList: ArrayList<WhatsappVideo.Video>, type: String){
        this.mContext = mContext
        this.videosList = videosList
        this.type = type
        // Each adapter instance creates its own AdsGlobalClass.
        admobObj = AdsGlobalClass()
    }

}
