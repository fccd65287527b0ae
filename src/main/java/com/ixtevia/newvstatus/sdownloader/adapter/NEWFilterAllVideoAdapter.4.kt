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


    // flag 1 shares through sharemsgBitmap, flag 2 through sharemsgALLBitmap once the bitmap is saved
    fun downLoadFileAndShareBitmap(video_prog : CircleProgressBar, img_dw : ImageView,
                                           img_done : ImageView, rl_down : LinearLayout, FileName: String, videoThumb: String, caption: String, flag: Int,
                                           bitmap : Bitmap?, rtl_play : RelativeLayout, ll_detail : RelativeLayout, relativeImage : RelativeLayout) {
        if (ActivityCompat.checkSelfPermission(mContext!!, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(mContext!!, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 1)
            return
        }
        var mPath = Environment.getExternalStorageDirectory().toString() + "/" + mContext!!.resources.getString(R.string.app_name)
        var file = File(mPath, FileName)
        if (file.exists()) {
            video_prog.visibility = View.GONE
            img_done.visibility = View.VISIBLE
            img_dw.visibility = View.GONE
            rl_down.setClickable(false)

        } else {
            try {
                mPath = Environment.getExternalStorageDirectory().toString() + "/" + mContext!!.resources.getString(R.string.app_name)
                val pictureFileDir = File(mPath)
                if (!pictureFileDir.exists()) {
                    pictureFileDir.mkdirs()
                }
                file = File(pictureFileDir, FileName)
                if (file.exists()) {
                    file.delete()
                }
                val fOut = FileOutputStream(file)

                bitmap!!.compress(Bitmap.CompressFormat.JPEG, 100, fOut)
                fOut.flush()
                fOut.close()
                video_prog.visibility = View.GONE
                img_done.visibility = View.VISIBLE
                img_dw.visibility = View.GONE
                rl_down.setClickable(false)
                CommonUtils.scanFileRefreshGAllery(file.absolutePath, mContext!!)
                if (flag == 1){
                    sharemsgBitmap(FileName,video_prog,img_dw,img_done,rl_down,FileName,videoThumb,caption, rtl_play, ll_detail, relativeImage)
                }
                else if (flag == 2) {
                    sharemsgALLBitmap(FileName,video_prog,img_dw,img_done,rl_down,FileName,videoThumb,caption, rtl_play, ll_detail, relativeImage)
                }

            } catch (e: Exception) {

            }

        }

    }

    fun sharemsgBitmap(FileName: String , video_prog : CircleProgressBar,
                               imgViewDownload: ImageView, img_done: ImageView, linearDownload: LinearLayout, fileName: String, data1: String, caption: String, rtl_play: RelativeLayout, ll_detail: RelativeLayout, relativeImage : RelativeLayout) {
        val launchIntentForPackage = mContext!!.packageManager.getLaunchIntentForPackage("com.whatsapp")

        val text = mContext!!.getString(R.string.download_app_status_daily) + "\n"
        val textAdd = mContext!!.getString(R.string.download_app_status_daily_add) + "\n"
        val sharingUrl = Utils(mContext).getsharingurl()

        var textFinal: String
        if (!caption.isEmpty()) {
            textFinal = caption + " " + "\n\n" + text + " \n\n" + sharingUrl + "\n\n" + textAdd
        } else {
            textFinal = text + " \n\n" + sharingUrl + "\n\n" + textAdd
        }
        try {
            if (ActivityCompat.checkSelfPermission(mContext!!, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(mContext!!, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 1)
                return
            } else if (launchIntentForPackage != null) {
                val mPath = Environment.getExternalStorageDirectory().toString() + "/" + mContext!!.resources.getString(R.string.app_name)
                val file = File(mPath, FileName)
                ll_detail.beVisible()
                Handler().postDelayed({
                    ll_detail.isDrawingCacheEnabled = true
                    val bitmap = getBitmap(relativeImage)
                    ll_detail.isDrawingCacheEnabled = false
                    if (file.exists()) {
                        if (kamaoListner != null) {
                            kamaoListner!!.kmaijLo()
                        }
                        val share = Intent()
                        share.action = Intent.ACTION_SEND
                        share.setPackage("com.whatsapp")
                        share.type = type
                        val url = FileProvider.getUriForFile(mContext!!, mContext!!.packageName + ".provider", file)
                        share.putExtra(Intent.EXTRA_TEXT, textFinal)
                        share.putExtra(Intent.EXTRA_TITLE, mContext!!.resources.getString(R.string.app_name))
                        share.putExtra(Intent.EXTRA_STREAM, url)
                        mContext!!.startActivity(share)
                    } else {
                        downLoadFileAndShareBitmap(video_prog, imgViewDownload,img_done,linearDownload, fileName,data1,caption,1,bitmap,rtl_play, ll_detail, relativeImage)
                    }
                }, 200)
            } else {
                val mPath = Environment.getExternalStorageDirectory().toString() + "/" + mContext!!.resources.getString(R.string.app_name)
                val file = File(mPath, FileName)
                ll_detail.beVisible()
                Handler().postDelayed({
                    ll_detail.isDrawingCacheEnabled = true
                    val bitmap = getBitmap(relativeImage)
                    ll_detail.isDrawingCacheEnabled = false
                    if (file.exists()) {
                        if (kamaoListner != null) {
                            kamaoListner!!.kmaijLo()
                        }
                        val share = Intent()
                        share.action = Intent.ACTION_SEND
                        share.type = type
                        val url = FileProvider.getUriForFile(mContext!!, mContext!!.packageName + ".provider", file)
                        share.putExtra(Intent.EXTRA_TEXT, textFinal)
                        share.putExtra(Intent.EXTRA_TITLE, mContext!!.resources.getString(R.string.app_name))
                        share.putExtra(Intent.EXTRA_STREAM, url)
                        mContext!!.startActivity(share)
                    } else {
                        downLoadFileAndShareBitmap(video_prog, imgViewDownload,img_done,linearDownload, fileName,data1,caption,1,bitmap,rtl_play, ll_detail, relativeImage)
                    }
                }, 200)
            }
        } catch (e: Exception) {
            Handler().postDelayed(Runnable { ll_detail.beGone() }, 300)
        } finally {
            Handler().postDelayed(Runnable { ll_detail.beGone() }, 300)
        }
    }

    fun sharemsgALLBitmap(FileName: String , video_prog : CircleProgressBar,
                                  imgViewDownload: ImageView, img_done: ImageView, linearDownload: LinearLayout, fileName: String, data1: String, caption: String, rtl_play: RelativeLayout, ll_detail: RelativeLayout, relativeImage : RelativeLayout) {
        val text = mContext!!.getString(R.string.download_app_status_daily) + "\n"
        val textAdd = mContext!!.getString(R.string.download_app_status_daily_add) + "\n"
        val sharingUrl = Utils(mContext).getsharingurl()

        var textFinal: String
        if (!caption.isEmpty()) {
            textFinal = caption + " " + "\n\n" + text + " \n\n" + sharingUrl + "\n\n" + textAdd
        } else {
            textFinal = text + " \n\n" + sharingUrl + "\n\n" + textAdd
        }
        try {
            if (ActivityCompat.checkSelfPermission(mContext!!, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(mContext!!, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 1)
                return
            } else  {
                val mPath = Environment.getExternalStorageDirectory().toString() + "/" + mContext!!.resources.getString(R.string.app_name)
                val file = File(mPath, FileName)

                ll_detail.beVisible()
                Handler().postDelayed({
                    ll_detail.isDrawingCacheEnabled = true
                    val bitmap = getBitmap(relativeImage)
                    ll_detail.isDrawingCacheEnabled = false
                    if (file.exists()) {
                        if (kamaoListner != null) {
                            kamaoListner!!.kmaijLo()
                        }
                        val share = Intent()
                        share.action = Intent.ACTION_SEND
                        share.type = type
                        val url = FileProvider.getUriForFile(mContext!!, mContext!!.packageName + ".provider", file)
                        share.putExtra(Intent.EXTRA_TEXT, textFinal)
                        share.putExtra(Intent.EXTRA_TITLE, mContext!!.resources.getString(R.string.app_name))
                        share.putExtra(Intent.EXTRA_STREAM, url)
                        mContext!!.startActivity(share)
                    } else {
                        downLoadFileAndShareBitmap(video_prog, imgViewDownload,img_done,linearDownload, fileName,data1,caption,2,bitmap,rtl_play, ll_detail, relativeImage)
                    }
                }, 200)
            }
        } catch (e: Exception) {
            Handler().postDelayed(Runnable { ll_detail.beGone() }, 300)
        } finally {
            Handler().postDelayed(Runnable { ll_detail.beGone() }, 300)
        }
    }

    interface KamaoListaner {
        fun kmaijLo()
    }
}
