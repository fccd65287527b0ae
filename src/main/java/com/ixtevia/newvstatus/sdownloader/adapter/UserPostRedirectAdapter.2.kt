package com.ixtevia.newvstatus.sdownloader.adapter

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Environment
import android.os.Handler
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import com.simplemobiletools.commons.extensions.beGone
import com.simplemobiletools.commons.extensions.beVisible
import com.ixtevia.newvstatus.R
import com.ixtevia.newvstatus.dialogs.CommonDialog
import com.ixtevia.newvstatus.sdownloader.view.CircleProgressBar
import com.ixtevia.newvstatus.utils.Utils
import java.io.File

class UserPostRedirectAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var mContext: Activity? = null

    interface KamaoListaner {
        fun kmaijLo()
    }

    fun dialogDownloadShare(context: Context?, title: String, message: String, status: Boolean?, videoProg: CircleProgressBar, imgViewDownload: ImageView, imgDone: ImageView, linearDownload: LinearLayout, fileName: String, data1: String, caption: String) {
        val positiveButton: String = context!!.getString(R.string.download_share)
        val negativeButton: String = context.getString(R.string.cancel)
        val cdd = CommonDialog(context, title, message, negativeButton, positiveButton, false, false, true)
        cdd.requestWindowFeature(Window.FEATURE_NO_TITLE)
        cdd.setCanceledOnTouchOutside(false)
        cdd.setListener(object : CommonDialog.OnButtonClick {
            override fun onPositiveButtonClick() {
                cdd.dismiss()
                downLoadFileAndShare(videoProg, imgViewDownload, imgDone, linearDownload, fileName, data1, caption, 1)
            }

            override fun onNegativeButtonClick() {
                cdd.dismiss()
            }
        })
        val window = cdd.getWindow()!!
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        cdd.show()
    }

    fun sharemsgBitmap(FileName: String, videoProg: CircleProgressBar, imgViewDownload: ImageView, imgDone: ImageView, linearDownload: LinearLayout, fileName: String, data1: String, caption: String, rtlPlay: RelativeLayout, llDetail: RelativeLayout, relativeImage: RelativeLayout) {
        val packageManager = mContext!!.getPackageManager()
        val intent1 = packageManager.getLaunchIntentForPackage("com.whatsapp")
        val text = mContext!!.getString(R.string.download_app_status_daily) + "\n"
        val textapp = mContext!!.getString(R.string.download_app_status_daily_add) + "\n"
        val urlSharing = Utils(mContext).getsharingurl()
        var caption2: String
        if (caption.isEmpty()) {
            caption2 = text + " \n\n" + urlSharing + "\n\n" + textapp
        } else {
            caption2 = caption + " \n\n" + text + " \n\n" + urlSharing + "\n\n" + textapp
        }
        try {

            val permission = ActivityCompat.checkSelfPermission(mContext!!, Manifest.permission.WRITE_EXTERNAL_STORAGE)

            if (permission != PackageManager.PERMISSION_GRANTED) {
                // We don't have permission so prompt the user
                ActivityCompat.requestPermissions(mContext!!, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 1)
                return
            }
            if (intent1 == null) {
                // WhatsApp is not installed: offer the file to any app
                val f = Environment.getExternalStorageDirectory().toString() + "/" + mContext!!.resources.getString(R.string.app_name)
                val mainFileUrlSave = File(f, FileName)
                llDetail.beVisible()
                Handler().postDelayed({
                    llDetail.setDrawingCacheEnabled(true)
                    val bitmap = getBitmap(relativeImage)
                    llDetail.setDrawingCacheEnabled(false)
                    if (mainFileUrlSave.exists()) {
                        if (kamaoListner != null) {
                            kamaoListner!!.kmaijLo()
                        }
                        val fileUri = FileProvider.getUriForFile(
                                mContext!!, mContext!!.packageName + ".provider", mainFileUrlSave)
                        val share = Intent()
                        share.action = Intent.ACTION_SEND
                        share.type = type
                        share.putExtra(Intent.EXTRA_TEXT, caption2)
                        share.putExtra(Intent.EXTRA_TITLE, mContext!!.resources.getString(R.string.app_name))
                        share.putExtra(Intent.EXTRA_STREAM, fileUri)
                        mContext!!.startActivity(share)
                    } else {
                        downLoadFileAndShareBitmap(videoProg, imgViewDownload, imgDone, linearDownload, fileName, data1, caption, 1, bitmap, rtlPlay, llDetail, relativeImage)
                    }
                }, 200)
            } else {
                // Share directly to WhatsApp
                val f = Environment.getExternalStorageDirectory().toString() + "/" + mContext!!.resources.getString(R.string.app_name)
                val mainFileUrlSave = File(f, FileName)
                llDetail.beVisible()
                Handler().postDelayed({
                    llDetail.setDrawingCacheEnabled(true)
                    val bitmap = getBitmap(relativeImage)
                    llDetail.setDrawingCacheEnabled(false)
                    if (mainFileUrlSave.exists()) {
                        if (kamaoListner != null) {
                            kamaoListner!!.kmaijLo()
                        }
                        val fileUri = FileProvider.getUriForFile(
                                mContext!!, mContext!!.packageName + ".provider", mainFileUrlSave)
                        val share = Intent()
                        share.action = Intent.ACTION_SEND
                        share.setPackage("com.whatsapp")
                        share.type = type
                        share.putExtra(Intent.EXTRA_TEXT, caption2)
                        share.putExtra(Intent.EXTRA_TITLE, mContext!!.resources.getString(R.string.app_name))
                        share.putExtra(Intent.EXTRA_STREAM, fileUri)
                        mContext!!.startActivity(share)
                    } else {
                        downLoadFileAndShareBitmap(videoProg, imgViewDownload, imgDone, linearDownload, fileName, data1, caption, 1, bitmap, rtlPlay, llDetail, relativeImage)
                    }
                }, 200)
            }
        } catch (e: Exception) {
            Handler().postDelayed({ llDetail.beGone() }, 300)
        } finally {
            Handler().postDelayed({ llDetail.beGone() }, 300)
        }
    }

    fun sharemsgALLBitmap(FileName: String, videoProg: CircleProgressBar, imgViewDownload: ImageView, imgDone: ImageView, linearDownload: LinearLayout, fileName: String, data1: String, caption: String, rtlPlay: RelativeLayout, llDetail: RelativeLayout, relativeImage: RelativeLayout) {
        val text = mContext!!.getString(R.string.download_app_status_daily) + "\n"
        val textapp = mContext!!.getString(R.string.download_app_status_daily_add) + "\n"
        val urlSharing = Utils(mContext).getsharingurl()
        var caption2: String
        if (caption.isEmpty()) {
            caption2 = text + " \n\n" + urlSharing + "\n\n" + textapp
        } else {
            caption2 = caption + " \n\n" + text + " \n\n" + urlSharing + "\n\n" + textapp
        }
        try {
            val permission = ActivityCompat.checkSelfPermission(mContext!!, Manifest.permission.WRITE_EXTERNAL_STORAGE)

            if (permission != PackageManager.PERMISSION_GRANTED) {
                // We don't have permission so prompt the user
                ActivityCompat.requestPermissions(mContext!!, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 1)
                return
            }

            val f = Environment.getExternalStorageDirectory().toString() + "/" + mContext!!.resources.getString(R.string.app_name)
            val mainFileUrlSave = File(f, FileName)

            llDetail.beVisible()
            Handler().postDelayed({
                llDetail.setDrawingCacheEnabled(true)
                val bitmap = getBitmap(relativeImage)
                llDetail.setDrawingCacheEnabled(false)
                if (mainFileUrlSave.exists()) {
                    if (kamaoListner != null) {
                        kamaoListner!!.kmaijLo()
                    }
                    val fileUri = FileProvider.getUriForFile(
                            mContext!!, mContext!!.packageName + ".provider", mainFileUrlSave)
                    val share = Intent()
                    share.action = Intent.ACTION_SEND
                    share.type = type
                    share.putExtra(Intent.EXTRA_TEXT, caption2)
                    share.putExtra(Intent.EXTRA_TITLE, mContext!!.resources.getString(R.string.app_name))
                    share.putExtra(Intent.EXTRA_STREAM, fileUri)
                    mContext!!.startActivity(share)
                } else {
                    downLoadFileAndShareBitmap(videoProg, imgViewDownload, imgDone, linearDownload, fileName, data1, caption, 2, bitmap, rtlPlay, llDetail, relativeImage)
                }
            }, 200)
        } catch (e: Exception) {
            Handler().postDelayed({ llDetail.beGone() }, 300)
        } finally {
            Handler().postDelayed({ llDetail.beGone() }, 300)
        }
    }
}
