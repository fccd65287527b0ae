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

class NEWFilterAllVideoAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private var videosList = ArrayList<WhatsappVideo.Video>()
    var mContext: Activity? = null

    private var admobObj: AdsGlobalClass? = null

    var type = ""

    constructor(mContext: Activity, videosList: ArrayList<WhatsappVideo.Video>, type: String){
        this.mContext = mContext
        this.videosList = videosList
        this.type = type
        admobObj = AdsGlobalClass()
    }

    fun sharemsg(
        FileName: String,
        video_prog: CircleProgressBar,
        imgViewDownload: ImageView,
        img_done: ImageView,
        linearDownload: LinearLayout,
        fileName: String,
        data1: String,
        caption: String
    ){
        val intent: Intent?
        val packageManager: PackageManager = mContext!!.packageManager
        intent = packageManager.getLaunchIntentForPackage("com.whatsapp")
        var messageAppOnly: String
        val messageApp: String =
            mContext!!.getString(R.string.download_app_status_daily) + "\n"
        val messageAdd: String =
            mContext!!.getString(R.string.download_app_status_daily_add) + "\n"
        val messageweb = Utils(mContext as Context).getsharingurl()
        if (caption.isEmpty()) {
            messageAppOnly = "$messageApp \n\n$messageweb\n\n$messageAdd"
        } else {
            messageAppOnly = "$caption \n\n$messageApp \n\n$messageweb\n\n$messageAdd"
        }

        val isReadPermissionGranted = ActivityCompat.checkSelfPermission(
            mContext as Context,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        ) == PackageManager.PERMISSION_GRANTED
        if (!isReadPermissionGranted) {
            ActivityCompat.requestPermissions(
                mContext as Activity,
                Array(1) { android.Manifest.permission.WRITE_EXTERNAL_STORAGE },
                1
            )
            return
        }
        if (intent != null) {

            val path = Environment.getExternalStorageDirectory()
                .toString() + "/" + mContext!!.resources.getString(R.string.app_name)

            val photoFile = File(path, FileName)
            if (photoFile.exists()) {

                admobObj!!.showIntrestrialAds(mContext!!,object : admobCloseEvent{
                    override fun setAdmobCloseEvent() {

                        if (kamaoListner!=null){
                            kamaoListner!!.kmaijLo()
                        }

                        val photoUri = FileProvider.getUriForFile(
                            mContext as Context, mContext!!.packageName + ".provider",
                            photoFile
                        )
                        val shareIntent = Intent()
                        shareIntent.action = Intent.ACTION_SEND
                        shareIntent.setPackage("com.whatsapp")
                        shareIntent.type = type
                        shareIntent.putExtra(Intent.EXTRA_TEXT, messageAppOnly)
                        shareIntent.putExtra(
                            Intent.EXTRA_TITLE,
                            mContext!!.resources.getString(R.string.app_name)
                        )
                        shareIntent.putExtra(Intent.EXTRA_STREAM, photoUri)
                        mContext!!.startActivity(shareIntent)
                    }
                },Utils(mContext as Context).fId())


            } else {
                downLoadFileAndShare(video_prog, imgViewDownload, img_done, linearDownload, fileName, data1,caption,1)
            }
        } else {

            val path = Environment.getExternalStorageDirectory()
                .toString() + "/" + mContext!!.resources.getString(R.string.app_name)

            val photoFile = File(path, FileName)
            if (photoFile.exists()) {

                admobObj!!.showIntrestrialAds(mContext!!,object : admobCloseEvent{
                    override fun setAdmobCloseEvent() {

                        if (kamaoListner!=null){
                            kamaoListner!!.kmaijLo()
                        }

                        val photoUri = FileProvider.getUriForFile(
                            mContext as Context, mContext!!.packageName + ".provider",
                            photoFile
                        )

                        val shareIntent = Intent()
                        shareIntent.action = Intent.ACTION_SEND
                        shareIntent.type = type
                        shareIntent.putExtra(Intent.EXTRA_TEXT, messageAppOnly)
                        shareIntent.putExtra(
                            Intent.EXTRA_TITLE,
                            mContext!!.resources.getString(R.string.app_name)
                        )
                        shareIntent.putExtra(Intent.EXTRA_STREAM, photoUri)
                        mContext!!.startActivity(shareIntent)
                    }
                },Utils(mContext as Context).fId())




            } else {

                downLoadFileAndShare(video_prog, imgViewDownload, img_done, linearDownload, fileName, data1,caption,1)
            }
        }
    }


    fun sharemsgALL(
        FileName: String,
        video_prog: CircleProgressBar,
        imgViewDownload: ImageView,
        img_done: ImageView,
        linearDownload: LinearLayout,
        fileName: String,
        data1: String,
        caption: String,
    ){
        var messageAppOnly: String
        val messageApp: String =
            mContext!!.getString(R.string.download_app_status_daily) + "\n"
        val messageAdd: String =
            mContext!!.getString(R.string.download_app_status_daily_add) + "\n"
        val messageweb = Utils(mContext as Context).getsharingurl()

        if (caption.isEmpty()) {
            messageAppOnly = "$messageApp \n\n$messageweb\n\n$messageAdd"
        } else {
            messageAppOnly = "$caption \n\n$messageApp \n\n$messageweb\n\n$messageAdd"
        }

        val isReadPermissionGranted = ActivityCompat.checkSelfPermission(
            mContext as Context,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        ) == PackageManager.PERMISSION_GRANTED
        if (!isReadPermissionGranted) {
            ActivityCompat.requestPermissions(
                mContext as Activity,
                Array(1) { android.Manifest.permission.WRITE_EXTERNAL_STORAGE },
                1
            )
            return
        }
        val path = Environment.getExternalStorageDirectory()
            .toString() + "/" + mContext!!.resources.getString(R.string.app_name)

        val photoFile = File(path, FileName)
        if (photoFile.exists()) {

            admobObj!!.showIntrestrialAds(mContext!!,object : admobCloseEvent{
                override fun setAdmobCloseEvent() {

                    if (kamaoListner!=null){
                        kamaoListner!!.kmaijLo()
                    }

                    val photoUri = FileProvider.getUriForFile(
                        mContext as Context, mContext!!.packageName + ".provider",
                        photoFile
                    )

                    val shareIntent = Intent()
                    shareIntent.action = Intent.ACTION_SEND
                    shareIntent.type = type
                    shareIntent.putExtra(Intent.EXTRA_TEXT, messageAppOnly)
                    shareIntent.putExtra(
                        Intent.EXTRA_TITLE,
                        mContext!!.resources.getString(R.string.app_name)
                    )
                    shareIntent.putExtra(Intent.EXTRA_STREAM, photoUri)
                    mContext!!.startActivity(shareIntent)
                }

            },Utils(mContext as Context).fId())
        } else {
            downLoadFileAndShare(video_prog, imgViewDownload, img_done, linearDownload, fileName, data1,caption, 2)
        }
    }


    private fun appInstalledOrNot(uri: String): Boolean {
        val pm: PackageManager = mContext!!.packageManager
        val app_installed: Boolean
        app_installed = try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
        return app_installed
    }
    internal var kamaoListner: NEWFilterAllVideoAdapter.KamaoListaner? = null
    interface KamaoListaner {
        fun kmaijLo()
    }
    fun downLoadFile(
        video_prog: CircleProgressBar,
        img_dw: ImageView,
        img_done: ImageView,
        rl_down: LinearLayout,
        FileName: String,
        videoThumb: String
    ) {
        var progress: Float? = null
        val isReadPermissionGranted = ActivityCompat.checkSelfPermission(
            mContext as Context,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        ) == PackageManager.PERMISSION_GRANTED
        if (!isReadPermissionGranted) {
            ActivityCompat.requestPermissions(
                mContext as Activity,
                Array(1) { android.Manifest.permission.WRITE_EXTERNAL_STORAGE },
                1
            )
            return
        }

        val path = Environment.getExternalStorageDirectory()
            .toString() + "/" + mContext!!.resources.getString(R.string.app_name)

        if (File(path, FileName).exists()) {

            video_prog.visibility = View.GONE
            img_done.visibility = View.VISIBLE
            img_dw.visibility = View.GONE
            rl_down.isClickable = false

        } else {

            if (kamaoListner!=null){
                kamaoListner!!.kmaijLo()
            }

            val pathDirectory = Environment.getExternalStorageDirectory()
                .toString() + "/" + mContext!!.resources.getString(R.string.app_name)
            val targetDir = File(pathDirectory)
            AndroidNetworking.download(videoThumb, targetDir.absolutePath, FileName)
                .setTag("downloadTest")
                .setPriority(Priority.MEDIUM)
                .build()
                .setDownloadProgressListener(object : DownloadProgressListener {
                    @SuppressLint("SetTextI18n")
                    override fun onProgress(bytesDownloaded: Long, totalBytes: Long) {

                        val percentage = bytesDownloaded * 100.0 / totalBytes
                        val value = percentage.toFloat()
                        if (progress == null ||
                            progress!!.compareTo(value) != 0
                        ) {
                            progress = percentage.toFloat()
                            video_prog.progress = percentage.toFloat()
                        }
                    }
                })
                .startDownload(object : DownloadListener {
                    override fun onDownloadComplete() {
                        val file2 = File(targetDir.absolutePath, FileName)

                        video_prog.visibility = View.GONE
                        img_done.visibility = View.VISIBLE
                        img_dw.visibility = View.GONE
                        rl_down.isClickable = false
                        CommonUtils.scanFileRefreshGAllery(file2.absolutePath,mContext as Context)


                    }

                    override fun onError(error: ANError) {
                    }
                })
        }
    }

    fun downLoadFileAndShare(
        video_prog: CircleProgressBar,
        img_dw: ImageView,
        img_done: ImageView,
        rl_down: LinearLayout,
        FileName: String,
        videoThumb: String,
        caption: String,
        i: Int
    ) {
        var progress: Float? = null
        val isReadPermissionGranted = ActivityCompat.checkSelfPermission(
            mContext as Context,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        ) == PackageManager.PERMISSION_GRANTED
        if (!isReadPermissionGranted) {
            ActivityCompat.requestPermissions(
                mContext as Activity,
                Array(1) { android.Manifest.permission.WRITE_EXTERNAL_STORAGE },
                1
            )
            return
        }

        val path = Environment.getExternalStorageDirectory()
            .toString() + "/" + mContext!!.resources.getString(R.string.app_name)

        if (File(path, FileName).exists()) {

            video_prog.visibility = View.GONE
            img_done.visibility = View.VISIBLE
            img_dw.visibility = View.GONE
            rl_down.isClickable = false


        } else {
            val pathDirectory = Environment.getExternalStorageDirectory()
                .toString() + "/" + mContext!!.resources.getString(R.string.app_name)
            val targetDir = File(pathDirectory)
            AndroidNetworking.download(videoThumb, targetDir.absolutePath, FileName)
                .setTag("downloadTest")
                .setPriority(Priority.MEDIUM)
                .build()
                .setDownloadProgressListener(object : DownloadProgressListener {
                    @SuppressLint("SetTextI18n")
                    override fun onProgress(bytesDownloaded: Long, totalBytes: Long) {

                        val percentage = bytesDownloaded * 100.0 / totalBytes
                        val value = percentage.toFloat()
                        if (progress == null ||
                            progress!!.compareTo(value) != 0
                        ) {
                            progress = percentage.toFloat()
                            video_prog.progress = percentage.toFloat()
                        }
                    }
                })
                .startDownload(object : DownloadListener {
                    override fun onDownloadComplete() {
                        val file2 = File(targetDir.absolutePath, FileName)
                        CommonUtils.scanFileRefreshGAllery(file2.absolutePath,mContext as Context)

                        video_prog.visibility = View.GONE
                        img_done.visibility = View.VISIBLE
                        img_dw.visibility = View.GONE
                        rl_down.isClickable = false

                        // Share again once downloaded: 1 = sharemsg, 2 = sharemsgALL
                        if (i==1){
                            sharemsg(FileName, video_prog, img_dw, img_done, rl_down, FileName, videoThumb,caption)
                        }else if (i==2){
                            sharemsgALL(FileName, video_prog, img_dw, img_done, rl_down, FileName, videoThumb,caption)
                        }
                    }

                    override fun onError(error: ANError) {

                    }
                })
        }
    }


}
