package com.ixtevia.newvstatus.sdownloader.adapter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Environment
import android.util.Log
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.signature.ObjectKey
import com.ixtevia.newvstatus.R
import com.ixtevia.newvstatus.dialogs.CommonDialog
import com.ixtevia.newvstatus.sdownloader.AllPreviewActivity
import com.ixtevia.newvstatus.sdownloader.FullVideoActivity
import com.ixtevia.newvstatus.sdownloader.MyUploadPreviewActivity
import com.ixtevia.newvstatus.sdownloader.model.ActionHelp
import com.ixtevia.newvstatus.sdownloader.view.CircleProgressBar
import com.ixtevia.newvstatus.shimmer.ShimmerFrameLayout
import com.ixtevia.newvstatus.utils.GlideApp
import java.io.File
import java.io.FileOutputStream
import me.piruin.quickaction.ActionItem
import me.piruin.quickaction.QuickAction

class UserPostRedirectAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var whereFrom = 0
    private val arrayList: List<Any>
    private var kamaoListner: KamaoListaner? = null
    var mContext: Activity? = null
    
    fun downLoadFileAndShareBitmap(video_prog: CircleProgressBar, img_dw: ImageView, img_done: ImageView, rl_down: LinearLayout, FileName: String, videoThumb: String, caption: String, st: Int, bitmap: Bitmap?, rtl_play: RelativeLayout, ll_detail: RelativeLayout, relativeImage: RelativeLayout) {
        if (ActivityCompat.checkSelfPermission(mContext!!, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(mContext!!, arrayOf(android.Manifest.permission.WRITE_EXTERNAL_STORAGE), 1)
        } else {
            val root = Environment.getExternalStorageDirectory().toString()
            val myDir = File(root + "/" + mContext!!.resources.getString(R.string.app_name))
            
            if (File(myDir, "" + FileName).exists()) {
                video_prog.visibility = View.GONE
                img_done.visibility = View.VISIBLE
                img_dw.visibility = View.GONE
                rl_down.isClickable = false
            } else {
                try {
                    val root = Environment.getExternalStorageDirectory().toString()
                    val myDir = File(root + "/" + mContext!!.resources.getString(R.string.app_name))
                    if (!myDir.exists()) {
                        myDir.mkdirs()
                    }
                    val file = File(myDir, "" + FileName)
                    if (file.exists()) {
                        file.delete()
                    }
                    val fos = FileOutputStream(file)
                    bitmap!!.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                    fos.flush()
                    fos.close()
                    
                    video_prog.visibility = View.GONE
                    img_done.visibility = View.VISIBLE
                    img_dw.visibility = View.GONE
                    rl_down.isClickable = false
                    if (st == 1) {
                        sharemsgBitmap(FileName, video_prog, img_dw, img_done, rl_down, FileName, videoThumb, caption, rtl_play, ll_detail, relativeImage)
                    } else if (st == 2) {
                        sharemsgALLBitmap(FileName, video_prog, img_dw, img_done, rl_down, FileName, videoThumb, caption, rtl_play, ll_detail, relativeImage)
                    }
                    
                } catch (e: Exception) {
                }
            }
            
        }
    }
    
    fun saveBitmap(video_prog: CircleProgressBar, img_dw: ImageView, img_done: ImageView, rl_down: LinearLayout, FileName: String, videoThumb: String, relativeImage: RelativeLayout, bitmap: Bitmap) {
        if (ActivityCompat.checkSelfPermission(mContext!!, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(mContext!!, arrayOf(android.Manifest.permission.WRITE_EXTERNAL_STORAGE), 1)
        } else {
            val root = Environment.getExternalStorageDirectory().toString()
            val myDir = File(root + "/" + mContext!!.resources.getString(R.string.app_name))
            
            if (File(myDir, "" + FileName).exists()) {
                video_prog.visibility = View.GONE
                img_done.visibility = View.VISIBLE
                img_dw.visibility = View.GONE
                rl_down.isClickable = false
            } else {
                if (kamaoListner != null) {
                    kamaoListner!!.kmaijLo()
                }
                
                img_dw.visibility = View.GONE
                video_prog.visibility = View.VISIBLE
                img_done.visibility = View.GONE
                
                try {
                    val root = Environment.getExternalStorageDirectory().toString()
                    val myDir = File(root + "/" + mContext!!.resources.getString(R.string.app_name))
                    if (!myDir.exists()) {
                        myDir.mkdirs()
                    }
                    val file = File(myDir, "" + FileName)
                    if (file.exists()) {
                        file.delete()
                    }
                    val fos = FileOutputStream(file)
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                    fos.flush()
                    fos.close()
                    
                    video_prog.visibility = View.GONE
                    img_done.visibility = View.VISIBLE
                    img_dw.visibility = View.GONE
                    rl_down.isClickable = false
                    
                } catch (e: Exception) {
                }
            }
            
        }
    }
    
    fun getBitmapH(urll: String): Bitmap {
        var bitmap: Bitmap
        try {
            
            val requestOptions = RequestOptions()
                    .signature(ObjectKey(System.currentTimeMillis()))
                    .priority(Priority.HIGH)
                    .placeholder(R.drawable.default_gray_image_behaviour)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
            
            bitmap = GlideApp.with(mContext!!)
                    .asBitmap()
                    .load(urll)
                    .apply(requestOptions)
                    .submit()
                    .get()
            
        } catch (e: Exception) {
            
            bitmap = BitmapFactory.decodeResource(mContext!!.resources, R.drawable.default_gray_image_behaviour)
            
        }
        
        return bitmap
    }
    
    fun getBitmap(view: View): Bitmap {
        val returnedBitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(returnedBitmap)
        val bgDrawable = view.background
        if (bgDrawable != null) bgDrawable.draw(canvas) else canvas.drawColor(Color.WHITE)
        view.draw(canvas)
        return returnedBitmap
    }
    
    fun privew(actionHelp: ActionHelp, pp: Int) {
        val intent = Intent(mContext, AllPreviewActivity::class.java)
        intent.putExtra("id", actionHelp.id)
        intent.putExtra("groupId", actionHelp.groupId)
        intent.putExtra("categoryId", actionHelp.categoryId)
        intent.putExtra("actionType", actionHelp.action)
        intent.putExtra("languageId", actionHelp.languageId)
        intent.putExtra("uploadedBy", actionHelp.uploadedBy)
        intent.putExtra("categoryName", actionHelp.categoryName)
        intent.putExtra("userName", actionHelp.userName)
        intent.putExtra("userImage", actionHelp.userImage)
        intent.putExtra("data", actionHelp.data)
        intent.putExtra("dataWatermark", actionHelp.dataWatermark)
        intent.putExtra("thumb", actionHelp.videoThumb)
        intent.putExtra("like", actionHelp.like)
        intent.putExtra("comment", actionHelp.comment)
        intent.putExtra("share", actionHelp.share)
        intent.putExtra("status", actionHelp.status)
        intent.putExtra("isLike", actionHelp.isLike)
        intent.putExtra("caption", actionHelp.caption)
        intent.putExtra("position", pp)
        intent.putExtra("whereFrom", whereFrom)
        mContext!!.startActivity(intent)
    }
    
    fun privewOnly(actionHelp: ActionHelp, pp: Int) {
        val intent = Intent(mContext, MyUploadPreviewActivity::class.java)
        intent.putExtra("id", actionHelp.id)
        intent.putExtra("groupId", actionHelp.groupId)
        intent.putExtra("categoryId", actionHelp.categoryId)
        intent.putExtra("actionType", 2)
        intent.putExtra("languageId", actionHelp.languageId)
        intent.putExtra("uploadedBy", actionHelp.uploadedBy)
        intent.putExtra("categoryName", actionHelp.categoryName)
        intent.putExtra("userName", actionHelp.userName)
        intent.putExtra("UserStatus", actionHelp.userStatus)
        intent.putExtra("userImage", actionHelp.userImage)
        intent.putExtra("data", actionHelp.data)
        intent.putExtra("thumb", actionHelp.videoThumb)
        intent.putExtra("like", actionHelp.like)
        intent.putExtra("comment", actionHelp.comment)
        intent.putExtra("share", actionHelp.share)
        intent.putExtra("status", actionHelp.status)
        intent.putExtra("isLike", actionHelp.isLike)
        intent.putExtra("position", pp)
        intent.putExtra("caption", actionHelp.caption)
        intent.putExtra("whereFrom", whereFrom)
        mContext!!.startActivity(intent)
    }
    
    fun privewVideo(actionHelp: ActionHelp, pp: Int) {
        val actionHelpList: MutableList<ActionHelp> = java.util.ArrayList<ActionHelp>()
        actionHelpList.clear()
        var jk = 0
        var position = 0
        try {
            if (arrayList.isNotEmpty()) {
                for (i in arrayList.indices) {
                    val help = arrayList[i] as ActionHelp
                    if (help.action == 3) {
                        actionHelpList.add(help)
                        jk++
                        if (actionHelp.id == help.id) {
                            position = jk
                        }
                    } else if (help.action == 6) {
                        actionHelpList.add(help)
                        jk++
                        if (actionHelp.id == help.id) {
                            position = jk
                        }
                    }
                }
            }
        } finally {
            // The player is opened even if collecting the video items failed
            Log.e("position--->", position.toString())
            val intent = Intent(mContext, FullVideoActivity::class.java)
            intent.putExtra("list", actionHelpList as java.io.Serializable)
            intent.putExtra("id", actionHelp.id)
            intent.putExtra("uploadedBy", actionHelp.uploadedBy)
            intent.putExtra("categoryId", actionHelp.categoryId)
            intent.putExtra("posVideo", position)
            intent.putExtra("whereFrom", whereFrom)
            mContext!!.startActivity(intent)
        }
    }
    
    fun setLike(pos: Int, isLike: Boolean) {
        val actionHelp = arrayList[pos] as ActionHelp
        actionHelp.isLike = isLike
        if (isLike) {
            actionHelp.like = actionHelp.like + 1
        } else {
            actionHelp.like = actionHelp.like - 1
        }
        notifyItemChanged(pos)
    }
    
    fun showAlert_Dialog(mContext: Context?, title: String, message: String, islaugout: Boolean?) {
        val alertLogout: CommonDialog = CommonDialog(mContext!!, title, message, null, null, true) as CommonDialog
        alertLogout.requestWindowFeature(Window.FEATURE_NO_TITLE)
        alertLogout.setCanceledOnTouchOutside(false)
        alertLogout.setListener(ShowAlertDialogOnButtonClick(alertLogout))
        alertLogout.getWindow()!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        alertLogout.show()
    }
    
    fun showAlert_DialogReport(mContext: Context?, title: String, message: String, actionHelp: ActionHelp, view: ImageView) {
        QuickAction.setDefaultTextColor(Color.BLACK)
        val delete1 = ActionItem(1, "Report", R.drawable.ic_report_black_24dp)
        delete1.setSticky(false)
        val quickAction = QuickAction(mContext!!, QuickAction.VERTICAL)
        quickAction.addActionItem(delete1)
        quickAction.setOnActionItemClickListener(ShowAlertDialogReportOnItemClick(mContext, actionHelp))
        quickAction.show(view)
    }
    
    interface KamaoListaner {
        fun kmaijLo()
    }
    
    interface OnLoadMoreListener {
        fun onLoadMore()
    }
    
    inner class loadTypeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal lateinit var shimmer_view_container: ShimmerFrameLayout
        
        init {
            shimmer_view_container = itemView.findViewById<View>(R.id.shimmer_view_container) as ShimmerFrameLayout
        }
        
        internal fun bindData(actionHelp: ActionHelp, id: Int, position: Int) {
            shimmer_view_container.startShimmer()
        }
    }
}
