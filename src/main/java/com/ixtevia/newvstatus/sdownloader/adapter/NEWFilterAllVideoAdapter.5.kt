package com.ixtevia.newvstatus.sdownloader.adapter

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Environment
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.karumi.dexter.Dexter
import com.ixtevia.newvstatus.R
import com.ixtevia.newvstatus.dialogs.CommonDialog
import com.ixtevia.newvstatus.sdownloader.AllPreviewActivity
import com.ixtevia.newvstatus.sdownloader.FullVideoActivity
import com.ixtevia.newvstatus.sdownloader.model.ActionHelp
import com.ixtevia.newvstatus.sdownloader.model.Tags
import com.ixtevia.newvstatus.sdownloader.ssaver.constants.CommonUtils
import com.ixtevia.newvstatus.sdownloader.utils.MarginItemDecorator
import com.ixtevia.newvstatus.sdownloader.view.CircleProgressBar
import com.ixtevia.newvstatus.utils.Utils
import com.xiaofeng.flowlayoutmanager.FlowLayoutManager
import java.io.File
import java.io.FileOutputStream
import me.piruin.quickaction.ActionItem
import me.piruin.quickaction.QuickAction

class NEWFilterAllVideoAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var arrayList = ArrayList<Any>()
    private val tagyArray = ArrayList<Tags>()

    private var kamaoListner: KamaoListaner? = null
    private var whereFrom: Int = 0
    private val tagId: Int = 0

    var mContext: Activity? = null

    interface ChipsCheckedChangeListner {
        fun chipsChnged(chip: ChipGroup, pos: Int)
    }

    interface KamaoListaner {
        fun kmaijLo()
    }

    interface OnLoadMoreListener {
        fun onLoadMore()
    }


    internal inner class trendingListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var recycleviewTrending: RecyclerView
        var txtChangeLanguage: TextView
        private var trendingListAdapter: TrendingListAdapter? = null
        private var layoutManagerlang: LinearLayoutManager? = null
        lateinit var flowLayoutManager: FlowLayoutManager

        init {
            recycleviewTrending = itemView.findViewById(R.id.recycleviewTrending)
            txtChangeLanguage = itemView.findViewById(R.id.txtChangeLanguage)
        }

        internal fun bindData(d: Int, position: Int) {
            flowLayoutManager = FlowLayoutManager()
            flowLayoutManager.setAutoMeasureEnabled(true)
            val tagyArray = getTagyArray()
            trendingListAdapter = if (tagyArray != null) TrendingListAdapter(mContext!!, tagyArray) else null
            recycleviewTrending.setHasFixedSize(true)
            recycleviewTrending.setItemAnimator(null)
            if (recycleviewTrending.getItemDecorationCount() == 0) {
                recycleviewTrending.removeItemDecoration(MarginItemDecorator())
                recycleviewTrending.addItemDecoration(MarginItemDecorator())
            }

            recycleviewTrending.setLayoutManager(flowLayoutManager)
            recycleviewTrending.setAdapter(trendingListAdapter)

        }

    }
    internal inner class postChipsViewHolder( itemView:View) : RecyclerView.ViewHolder(itemView) {
        val chipGroupPost: ChipGroup
        init {
            chipGroupPost = itemView.findViewById(R.id.chipGroup_post)

        }

        internal fun bindData(d: Int, position: Int) {
            val code: Int? = Utils(mContext).getPostTypeCode()
            when (code) {
                1 -> chipGroupPost.findViewById<Chip>(R.id.new_chip).isChecked = true
                2 -> chipGroupPost.findViewById<Chip>(R.id.popular_chip).isChecked = true
                3 -> chipGroupPost.findViewById<Chip>(R.id.all_chip).isChecked = true
            }
            chipGroupPost.setOnCheckedChangeListener(postChipsCheckedListener(this))

        }
    }

    fun saveBitmap(videoProg: CircleProgressBar, imgDw: ImageView, imgDone: ImageView, rlDown: LinearLayout, fileName: String, videoThumb: String, relativeImage: RelativeLayout, bitmap: Bitmap) {


        if (ActivityCompat.checkSelfPermission(mContext!!, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(mContext!!, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 1);

        } else {
            val localHostedVideosFolder = File(Environment.getExternalStorageDirectory().toString() + "/" + mContext!!.resources.getString(R.string.app_name))
            val f =   File(localHostedVideosFolder, fileName)
            if (f.exists()) {
                videoProg.visibility = View.GONE
                imgDone.visibility = View.VISIBLE
                imgDw.visibility = View.GONE
                rlDown.isClickable = false
            } else {
                kamaoListner?.kmaijLo()
                imgDw.visibility = View.GONE
                videoProg.visibility = View.VISIBLE
                imgDone.visibility = View.GONE

                try {
                    var localHostedVideosFolder = File(Environment.getExternalStorageDirectory().toString() + "/" + mContext!!.resources.getString(R.string.app_name))
                    if (!localHostedVideosFolder.exists()) {
                        localHostedVideosFolder.mkdirs()
                    }

                    val videoFile = File(localHostedVideosFolder, fileName)
                    if (videoFile.exists()!!) {
                        videoFile.delete()
                    }

                    val am = FileOutputStream(videoFile)
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, am)
                    am.flush()

                    am.close()
                    val yourFilePath = videoFile.absolutePath
                    CommonUtils.scanFileRefreshGAllery(yourFilePath, mContext!!)
                    videoProg.visibility = View.GONE
                    imgDone.visibility = View.VISIBLE
                    imgDw.visibility = View.GONE
                    rlDown.isClickable = false
                } catch (e: Exception) {
                }


            }

        }

    }

    fun getBitmap(v: View): Bitmap {
        val b = Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888)
        val c = Canvas(b)
        val bgDrawable = v.background
        if (bgDrawable != null) bgDrawable.draw(c)   else c.drawColor(Color.WHITE)
        v.draw(c)
        return b
    }


private fun requestMultiplePermissions(identifyy: Int) {
    Dexter.withActivity(mContext).withPermissions( Manifest.permission.WRITE_EXTERNAL_STORAGE).withListener(requestMultiplePermissionsListener()).withErrorListener { error ->
                Toast.makeText(mContext, "Some Error! ", Toast.LENGTH_SHORT).show()
            }.onSameThread().check()
    }

    fun privew(actionHelp: ActionHelp, position: Int) {
        val i = Intent(mContext, AllPreviewActivity::class.java)
        i.putExtra("id", actionHelp.id)
        i.putExtra("groupId", actionHelp.groupId)
        i.putExtra("categoryId", actionHelp.categoryId)

        i.putExtra("actionType", actionHelp.getAction())
        i.putExtra("languageId", actionHelp.languageId)
        i.putExtra("uploadedBy", actionHelp.uploadedBy)
        i.putExtra("categoryName", actionHelp.categoryName)
        i.putExtra("userName", actionHelp.userName)
        i.putExtra("userImage", actionHelp.userImage)
        i.putExtra("data", actionHelp.data)
        i.putExtra("dataWatermark", actionHelp.dataWatermark)
        i.putExtra("thumb", actionHelp.videoThumb)
        i.putExtra("like", actionHelp.like)
        i.putExtra("comment", actionHelp.comment)
        i.putExtra("share", actionHelp.share)
        i.putExtra("status", actionHelp.status)
        i.putExtra("isLike", actionHelp.isLike)
        i.putExtra("position", position)
        i.putExtra("caption", actionHelp.caption)
        i.putExtra("whereFrom", whereFrom)

        mContext!!.startActivity(i)
    }

    fun privewVideo(actionHelp: ActionHelp, position: Int) {
        val arrayListTemp = java.util.ArrayList<ActionHelp>()
        arrayListTemp.clear()
        var postion = 0

        var p = 0
        try {
            for (k  in 0 until arrayList.size){
                if ((arrayList[k] as ActionHelp).getAction() == 3) {   // video added
                    arrayListTemp.add(arrayList[k] as ActionHelp)
                    postion++
                    if (actionHelp.id == (arrayList[k] as ActionHelp).id) {
                        p = postion
                    }
                }

            }
        } finally {
            // the full video screen is opened even if reading the list failed
            var categoryId = 0
            var uploadedBy = 0
            if (tagyArray.isEmpty()) {
                categoryId = actionHelp.categoryId
                if (whereFrom == 0 || whereFrom == 1) {
                    uploadedBy = 0
                } else {
                    uploadedBy = actionHelp.uploadedBy
                }
            }

            val i = Intent(mContext, FullVideoActivity::class.java)
            i.putExtra("list", arrayListTemp)
            i.putExtra("tagId", tagId)
            i.putExtra("id", actionHelp.id)
            i.putExtra("categoryId", categoryId)
            i.putExtra("uploadedBy", 0)
            i.putExtra("posVideo", p)
            i.putExtra("whereFrom", whereFrom)
            mContext!!.startActivity(i)
        }

    }

    fun setLike(position: Int, isLike: Boolean) {
        val list = arrayList[position] as ActionHelp
        list.isLike = isLike
        if (isLike) {   // like pressed
            list.like = list.like + 1
        } else {
            list.like = list.like - 1
        }
        Utils(mContext).setLastLikePositionFragment(position)
        notifyItemChanged(position)
    }

    fun showAlert_Dialog(context: Context?, title: String, message: String, status: Boolean?) {
        val okay = context!!.getString(R.string.okay)
        val dialog = CommonDialog(context, title, message, null, okay, true)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCanceledOnTouchOutside(false)

        val commonDialogClickListner: CommonDialog.OnButtonClick = object : CommonDialog.OnButtonClick {
            override fun onPositiveButtonClick() {
                dialog.dismiss()

            }

            override fun onNegativeButtonClick() {

            }
        }

        dialog.setListener(commonDialogClickListner)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()
    }

    fun dialogDownloadShare(context: Context?, title: String, message: String, status: Boolean?   , videoProg: CircleProgressBar, imgViewDownload: ImageView, imgDone: ImageView, linearDownload: LinearLayout, fileName: String, data1: String, caption: String) {
        val cancel = context!!.getString(R.string.cancel)
        val share = context.getString(R.string.download_share)
        val dialog = CommonDialog(context, title, message, cancel, share, false, false, true)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCanceledOnTouchOutside(false)

        val commonDialogClickListner: CommonDialog.OnButtonClick = object : CommonDialog.OnButtonClick {
            override fun onPositiveButtonClick() {
                dialog.dismiss()

                downLoadFileAndShare(videoProg, imgViewDownload, imgDone, linearDownload, fileName, data1, caption, 1)


            }

            override fun onNegativeButtonClick() {
                dialog.dismiss()
            }
        }

        dialog.setListener(commonDialogClickListner)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()
    }

    fun showAlert_DialogReport(context: Context?, title: String, message: String, actionHelp: ActionHelp, v: View) {



        QuickAction.setDefaultTextColor(Color.BLACK)

        val actionItem1 = ActionItem(1, "Report", R.drawable.ic_report_black_24dp)
        actionItem1.setSticky(false)
        val quickAction: QuickAction = QuickAction(context!!, QuickAction.VERTICAL)
        quickAction.addActionItem(actionItem1)

           quickAction.setOnActionItemClickListener(showAlertDialogReportListener(context, actionHelp))  // setup the listener
        quickAction.show(v)
    }




}
