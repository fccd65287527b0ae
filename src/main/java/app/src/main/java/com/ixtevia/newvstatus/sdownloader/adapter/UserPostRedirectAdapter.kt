package com.ixtevia.newvstatus.sdownloader.adapter

import android.Manifest
import android.app.Activity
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
import com.ixtevia.newvstatus.R
import com.ixtevia.newvstatus.sdownloader.view.CircleProgressBar
import com.ixtevia.newvstatus.utils.Utils
import com.ixtevia.newvstatus.wastickers.Interface.admobCloseEvent
import com.ixtevia.newvstatus.wastickers.Utils.AdsGlobalClass

import java.io.File
import java.util.concurrent.atomic.AtomicReference

class UserPostRedirectAdapter() :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    internal var mContext: Activity? = null

    internal var kamaoListner: KamaoListaner? = null

    lateinit var type: String

    private var admobObj: AdsGlobalClass? = null

    interface KamaoListaner {
        fun kmaijLo()
    }

    fun sharemsg(mediaName:String, videoProgress:CircleProgressBar, imgViewDownload:ImageView, imgDone:ImageView, linearDownload:LinearLayout, fileName:String, videoThumb:String, caption:String) {

        var packagemanager = this.mContext!!.packageManager
        var sharetext:String=""

        var appstatusString = this.mContext!!.getString(R.string.download_app_status_daily) + "\n"

        var appPlaystoreString =
            this.mContext!!.getString(R.string.download_app_status_daily_add) + "\n"

        var appPlayStoreUrl=Utils(this.mContext).getsharingurl();

        if (caption.length == 0){
            sharetext=appstatusString+" \n\n"+appPlayStoreUrl+"\n\n"+appPlaystoreString
        } else {
            sharetext=caption+" \n\n"+appstatusString+" \n\n"+appPlayStoreUrl+"\n\n"+appPlaystoreString

        }

        if (ActivityCompat.checkSelfPermission(
                this.mContext!!,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                this.mContext!!,
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                1
            )
        } else {

            var i = packagemanager.getLaunchIntentForPackage("com.whatsapp")

            if (i != null) {
                val photoPath =
                    Environment.getExternalStorageDirectory().toString() + "/" + mContext!!.resources.getString(
                        R.string.app_name
                    )


                val media: File = File(photoPath, mediaName)
                if (media.exists()) {
                    admobObj!!.showIntrestrialAds(this.mContext!!, object :
                        admobCloseEvent {
                        override fun setAdmobCloseEvent() {
                            if (kamaoListner != null) {
                                kamaoListner!!.kmaijLo()
                            }

                            var photoUri =
                                FileProvider.getUriForFile(
                                    this@UserPostRedirectAdapter.mContext!!,
                                    this@UserPostRedirectAdapter.mContext!!.packageName + ".provider",
                                    media
                                )

                            val share = Intent(Intent.ACTION_SEND)
                            share.action = Intent.ACTION_SEND
                            share.setPackage("com.whatsapp")

                            share.type = type
                            share.putExtra(Intent.EXTRA_TEXT, sharetext)

                            share.putExtra(
                                Intent.EXTRA_TITLE,
                                mContext!!.resources.getString(R.string.app_name)
                            )

                            share.putExtra(Intent.EXTRA_STREAM, photoUri)
                            mContext!!.startActivity(share)
                        }
                    }, Utils(this.mContext!!).fId())
                } else {
                    downLoadFileAndShare(
                        videoProgress,
                        imgViewDownload,
                        imgDone,
                        linearDownload,
                        fileName,
                        videoThumb,
                        caption,
                        1
                    )
                }
            } else {

                val photoPath =
                    Environment.getExternalStorageDirectory().toString() + "/" + mContext!!.resources.getString(
                        R.string.app_name
                    )
                val media: File = File(photoPath, mediaName)
                if (media.exists()) {
                    admobObj!!.showIntrestrialAds(this.mContext!!, object :
                        admobCloseEvent {
                        override fun setAdmobCloseEvent() {
                            if (kamaoListner != null) {
                                kamaoListner!!.kmaijLo()
                            }
                            var photoUri =
                                FileProvider.getUriForFile(
                                    this@UserPostRedirectAdapter.mContext!!,
                                    this@UserPostRedirectAdapter.mContext!!.packageName + ".provider",
                                    media
                                )

                            val share = Intent(Intent.ACTION_SEND)
                            share.action = Intent.ACTION_SEND

                            share.type = type
                            share.putExtra(Intent.EXTRA_TEXT, sharetext)

                            share.putExtra(
                                Intent.EXTRA_TITLE,
                                mContext!!.resources.getString(R.string.app_name)
                            )

                            share.putExtra(Intent.EXTRA_STREAM, photoUri)
                            mContext!!.startActivity(share)
                        }
                    }, Utils(this.mContext!!).fId())
                } else {
                    downLoadFileAndShare(
                        videoProgress,
                        imgViewDownload,
                        imgDone,
                        linearDownload,
                        fileName,
                        videoThumb,
                        caption,
                        1
                    )

                }
            }
        }
    }
    fun sharemsgTALL(data: String, caption: String,) {

        if (kamaoListner != null) {
            kamaoListner!!.kmaijLo()
        }

        var str_t=this.mContext!!.getString(R.string.download_app_status_daily) + "\n"


        var appPlaystoreString =
            this.mContext!!.getString(R.string.download_app_status_daily_add) + "\n"

        var appPlayStoreUrl=Utils(this.mContext).getsharingurl();

        var str_t1:String=""

        if (caption.length == 0){
            str_t1=data+" \n\n"+str_t+"\n\n"+appPlayStoreUrl+"\n\n"+appPlaystoreString
        } else {
            str_t1=caption+" \n\n"+data+" \n\n"+str_t +"\n\n"+appPlayStoreUrl+"\n\n"+appPlaystoreString
        }

        val share = Intent(Intent.ACTION_SEND)
        share.action = Intent.ACTION_SEND


        share.type = type
        share.putExtra(Intent.EXTRA_TEXT, str_t1)

        share.putExtra(Intent.EXTRA_TITLE, mContext!!.resources.getString(R.string.app_name))
        mContext!!.startActivity(share)
    }

    fun sharemsgALL(mediaName:String, videoProgress:CircleProgressBar, imgViewDownload:ImageView, imgDone:ImageView, linearDownload:LinearLayout, fileName:String, videoThumb:String, caption:String) {

        var sharetext:String=""

        var appstatusString = this.mContext!!.getString(R.string.download_app_status_daily) + "\n"

        var appPlaystoreString =
            this.mContext!!.getString(R.string.download_app_status_daily_add) + "\n"

        var appPlayStoreUrl=Utils(this.mContext).getsharingurl();

        if (caption.length == 0){
            sharetext=appstatusString+" \n\n"+appPlayStoreUrl+"\n\n"+appPlaystoreString
        } else {
            sharetext=caption+" \n\n"+appstatusString+" \n\n"+appPlayStoreUrl+"\n\n"+appPlaystoreString

        }

        if (ActivityCompat.checkSelfPermission(
                this.mContext!!,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                this.mContext!!,
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                1
            )
        } else {
            val photoPath =
                Environment.getExternalStorageDirectory().toString() + "/" + mContext!!.resources.getString(
                    R.string.app_name
                )
            val media: File = File(photoPath, mediaName)
            if (media.exists()) {
                admobObj!!.showIntrestrialAds(this.mContext!!, object :
                    admobCloseEvent {
                    override fun setAdmobCloseEvent() {
                        if (kamaoListner != null) {
                            kamaoListner!!.kmaijLo()
                        }

                        var photoUri =
                            FileProvider.getUriForFile(
                                this@UserPostRedirectAdapter.mContext!!,
                                this@UserPostRedirectAdapter.mContext!!.packageName + ".provider",
                                media
                            )

                        val share = Intent(Intent.ACTION_SEND)
                        share.action = Intent.ACTION_SEND

                        share.type = type
                        share.putExtra(Intent.EXTRA_TEXT, sharetext)

                        share.putExtra(Intent.EXTRA_TITLE, mContext!!.resources.getString(R.string.app_name))

                        share.putExtra(Intent.EXTRA_STREAM, photoUri)
                        mContext!!.startActivity(share)
                    }
                }, Utils(this.mContext!!).fId())
            } else {
                downLoadFileAndShare(videoProgress, imgViewDownload, imgDone, linearDownload, fileName, videoThumb,caption,2)
            }
        }
    }


    fun downLoadFile(
        videoProgress: CircleProgressBar,
        imgDownload: ImageView,
        imgDone: ImageView,
        rlDown: LinearLayout,
        mediaName: String,
        videoThumb: String
    ) {
        // last progress value, shared with the progress listener
        val progress = AtomicReference<Float?>(null)
        if (ActivityCompat.checkSelfPermission(
                this.mContext!!,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                this.mContext!!,
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                1
            )
        } else {
            val dir = Environment.getExternalStorageDirectory().toString() + "/" + mContext!!.resources.getString(R.string.app_name)
            var file = File(dir, mediaName);

            if (!file.exists()) {
                if (kamaoListner != null) {
                    kamaoListner!!.kmaijLo()
                }

                val dir = Environment.getExternalStorageDirectory().toString()+ "/" + mContext!!.resources.getString(R.string.app_name)
                AndroidNetworking.download(
                    videoThumb,
                    File(dir).absolutePath,
                    mediaName
                ).setTag("downloadTest")
                    .setPriority(Priority.MEDIUM)
                    .build()
                    .setDownloadProgressListener(
                        UserPostRedirectAdapterDownLoadFileClosure(
                            this@UserPostRedirectAdapter,
                            imgDownload,
                            videoProgress,
                            imgDone,
                            progress
                        )
                    )
                    .startDownload(
                        UserPostRedirectAdapterDownLoadFileClosure2(
                            videoProgress,
                            imgDone,
                            imgDownload,
                            rlDown
                        )
                    )
            } else {
                videoProgress.visibility = View.GONE
                imgDone.visibility = View.VISIBLE
                imgDownload.visibility = View.GONE
                rlDown.isClickable = false
            }
        }
    }


    fun downLoadFileAndShare(videoProgress:CircleProgressBar, imgDownload:ImageView, imgDone:ImageView, rlDown:LinearLayout, mediaName:String, videoThumb:String, caption:String, shareAction:Int) {

        // last progress value, shared with the progress listener
        val progress = AtomicReference<Float?>(null)
        if (ActivityCompat.checkSelfPermission(
                this.mContext!!,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                this.mContext!!,
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                1
            )
        } else {

            val dir = Environment.getExternalStorageDirectory().toString() + "/" + mContext!!.resources.getString(R.string.app_name)
            var file = File(dir, mediaName);

            if (!file.exists()) {
                val dir = Environment.getExternalStorageDirectory().toString()+ "/" + mContext!!.resources.getString(R.string.app_name)
                AndroidNetworking.download(
                    videoThumb,
                    File(dir).absolutePath,
                    mediaName
                ).setTag("downloadTest")
                    .setPriority(Priority.MEDIUM)
                    .build()
                    .setDownloadProgressListener(
                        UserPostRedirectAdapterDownLoadFileAndShareClosure(
                            this@UserPostRedirectAdapter,
                            imgDownload,
                            videoProgress,
                            imgDone,
                            progress
                        )
                    )
                    .startDownload(object : DownloadListener {
                        override fun onDownloadComplete() {
                            videoProgress.visibility = View.GONE
                            imgDone.visibility = View.VISIBLE
                            imgDownload.visibility = View.GONE
                            rlDown.isClickable = false

                            if (shareAction == 1){
                                sharemsg(mediaName,videoProgress,imgDownload,imgDone,rlDown,mediaName,videoThumb,caption)
                            } else if (shareAction == 2) {
                                sharemsgALL(mediaName,videoProgress,imgDownload,imgDone,rlDown,mediaName,videoThumb,caption)
                            }
                        }

                        override fun onError(error: ANError) {}
                    })

            } else {
                videoProgress.visibility = View.GONE
                imgDone.visibility = View.VISIBLE
                imgDownload.visibility = View.GONE
                rlDown.isClickable = false
            }
        }
    }

}
