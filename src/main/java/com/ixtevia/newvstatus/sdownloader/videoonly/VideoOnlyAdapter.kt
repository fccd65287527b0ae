/*
 * Shows a paged list of video items in a RecyclerView, and downloads or shares each item's file
 * from the activity it was built with. Each row's view type comes from the item's type string.
 * Binding the last row asks the load-more listener for the next page, and the isLoading flag stays
 * set until notifyDataChanged or notifyDataChangedNew clears it. The download and share methods
 * all work on one file path, the app-name folder under external storage plus the file name.
 * sharemsgALL and downLoadFileAndShare call each other, so a file that is missing is downloaded
 * first and then shared.
 */
package com.ixtevia.newvstatus.sdownloader.videoonly

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Environment
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.androidnetworking.AndroidNetworking
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.DownloadListener
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.signature.ObjectKey
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.CornerFamily
import com.ixtevia.newvstatus.R
import com.ixtevia.newvstatus.dialogs.CommonDialog
import com.ixtevia.newvstatus.glideRules.MyImageModel
import com.ixtevia.newvstatus.retrofit.ApiInterface
import com.ixtevia.newvstatus.retrofit.ApiUtils
import com.ixtevia.newvstatus.sdownloader.model.VideoOnly
import com.ixtevia.newvstatus.sdownloader.ssaver.constants.CommonUtils
import com.ixtevia.newvstatus.utils.ConnectionDetector
import com.ixtevia.newvstatus.sdownloader.utils.KTUtils
import com.ixtevia.newvstatus.sdownloader.utils.readmoretextview.ReadMoreOption
import com.ixtevia.newvstatus.sdownloader.view.CircleProgressBar
import com.ixtevia.newvstatus.shimmer.ShimmerFrameLayout
import com.ixtevia.newvstatus.utils.Common
import com.ixtevia.newvstatus.utils.GlideApp
import com.ixtevia.newvstatus.utils.Utils

import io.reactivex.disposables.CompositeDisposable

import java.io.File
import java.util.Random
import java.util.concurrent.atomic.AtomicReference

import me.piruin.quickaction.ActionItem
import me.piruin.quickaction.QuickAction

import retrofit2.Call

/**
 * tagId defaults to 0 and is passed on unchanged, as the "tagId" extra, when a video is opened in
 * privewVideo.
 */
class VideoOnlyAdapter(
    context: Activity,
    var arrayList: ArrayList<Any>,
    val tagId: Int = 0
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        /**
         * View-type codes returned by getItemViewType: 3 for rows whose type is "video" and 5 for
         * every other row, which shows the shimmer loading layout.
         */
        val VIDEO_TYPE=3
        val TYPE_LOAD=5
        val mypreference = Common.pref_name
    }
    internal var loadMoreListener: OnLoadMoreListener? = null
    /**
     * Load-more fires only while isMoreDataAvailable is true and isLoading is false. isLoading is
     * set in onBindViewHolder and cleared only by the two notify methods.
     */
    internal var isMoreDataAvailable = true
    internal var isLoading: Boolean = false
    internal lateinit var call: Call<String>
    internal var mposition: Int = 0
    //LinearLayoutManager
    internal lateinit var mLinearLayoutManager: LinearLayoutManager
    /**
     * Used as the MIME type of the share intent in sharemsgALL. It is empty unless a caller
     * assigns it before sharing.
     */
    var type = ""
    var typeName = ""
    internal var mContext: Activity? = null

    //SharedPreferences
    internal var sharedpreferences: SharedPreferences
    private val mAPIService: ApiInterface

    //Connection Detector
    internal var cd: ConnectionDetector

    internal var kamaoListner: KamaoListaner? = null
    private val readMoreOption: ReadMoreOption
    /**
     * Cleared, but not disposed, when the adapter is detached from its RecyclerView.
     */
    var compositeDisposable= CompositeDisposable()
    init {
        mContext=context
        // The preferences, API service, connection detector and read-more option are all built
        // from the activity passed to the constructor.
        sharedpreferences = mContext!!.getSharedPreferences(mypreference, Context.MODE_PRIVATE)
        mAPIService = ApiUtils.getAPIService(context)
        cd = ConnectionDetector(context)
        readMoreOption = KTUtils().textReadMore(mContext!!)
    }

    interface OnLoadMoreListener {
        fun onLoadMore()
    }

    interface KamaoListaner {
        fun kmaijLo()
    }

    fun setKamaoListaner(kamaoListner: KamaoListaner?) {
        this.kamaoListner = kamaoListner
    }

    fun setLoadMoreListener(loadMoreListener: OnLoadMoreListener?) {
        this.loadMoreListener = loadMoreListener
    }

    fun setMoreDataAvailable(moreDataAvailable: Boolean) {
        isMoreDataAvailable = moreDataAvailable
    }

    /* notifyDataSetChanged is final method so we cant override it
     call adapter.notifyDataChanged(); after update the list
     */
    fun notifyDataChanged() {
        notifyDataSetChanged()
        // Clearing the flag after the refresh lets the next bind of the last row request another
        // page.
        isLoading = false
    }

    fun notifyDataChangedNew(size: Int) {
        // Inserts size rows starting at mposition, the position bound most recently. For example,
        // if row 19 was the last one bound and 10 items were appended, this reports 10 insertions
        // starting at 19.
        notifyItemRangeInserted(mposition, size)
        isLoading = false
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(mContext)
        var viewHolder: RecyclerView.ViewHolder
        val view1: View
        // Any view type other than VIDEO_TYPE, including TYPE_LOAD, gets the shimmer row layout.
        if (viewType == VIDEO_TYPE) {
            view1 = inflater.inflate(R.layout.videoonly_item, parent, false)
            viewHolder = VideoTypeViewHolder(view1)
        } else  {
            view1 = inflater.inflate(R.layout.row_load_diff, parent, false)
            viewHolder = loadTypeViewHolder(view1)
        }
        return viewHolder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every item is cast to VideoOnly.Video, so the list must hold only that type. The
        // resource id is looked up from a random name in the range img_0 to img_4.
        val home=arrayList.get(position)  as VideoOnly.Video
        val index = Random().nextInt(5)
        val img_ = "img_$index"
        val id2 = mContext!!.resources.getIdentifier(img_, "drawable", mContext!!.packageName)
        mposition=position
        // Binding the last position triggers loading. With 20 items, binding position 19 calls
        // onLoadMore once, and later binds do nothing until a notify method resets isLoading.
        if (position >= itemCount - 1 && isMoreDataAvailable && !isLoading && loadMoreListener != null) {
            isLoading = true
            loadMoreListener!!.onLoadMore()
        }

        // Only video rows receive data here. The shimmer holder keeps the layout it was inflated
        // with.
        if (holder is VideoTypeViewHolder) {
            holder.bindData(home,id2,position)
            holder.itemView.tag = position
        }
    }

    class LoadHolder (itemView: View):  RecyclerView.ViewHolder(itemView)
    /**
     * Holds the views of a video row. Its bindData loads the thumbnail and routes image clicks to
     * a listener object built with this holder, the item and its position.
     */
    inner class VideoTypeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal val adapter: VideoOnlyAdapter = this@VideoOnlyAdapter
        internal var imgMainImage: ShapeableImageView = itemView.findViewById(R.id.imgMainImage)
        var linear_share: LinearLayout = itemView.findViewById(R.id.linear_share)
        var linear_downlaod: LinearLayout = itemView.findViewById(R.id.linear_downlaod)
        internal var imgViewDownload: ImageView = itemView.findViewById(R.id.image_download)
        internal var img_done: ImageView = itemView.findViewById(R.id.img_done)
        internal var video_prog: CircleProgressBar = itemView.findViewById(R.id.video_prog)
        internal fun bindData(videoOnlyModel:VideoOnly.Video,id:Int, position: Int) {
            with(imgMainImage){
                // The current shape is copied, and all corners are set to rounded with a 10f
                // radius before it is assigned back.
                val shapeAppearanceModel = shapeAppearanceModel.toBuilder()
                val shapeAppearanceModel1 = shapeAppearanceModel
                    .setAllCorners(CornerFamily.ROUNDED, 10.0f)
                    .build()
                this@with.shapeAppearanceModel = shapeAppearanceModel1
            }

            var url=videoOnlyModel.thumbUrl
            // A null or empty thumbnail URL shows only the vertical placeholder, and no network
            // load is made.
            if (url==null||url.isEmpty()){
                  GlideApp.with(mContext!!)
                    .load(R.drawable.placeholder_vertical)
                    .into(imgMainImage)
            }else{
                var blurImage=videoOnlyModel.blurImage
                // Without a blurred preview, the full thumbnail is loaded straight into the view,
                // with the placeholder shown while loading and on error.
                if (blurImage==null||blurImage.isEmpty()){
                    GlideApp.with(mContext!!)
                        .load(MyImageModel(url))
                        .placeholder(R.drawable.placeholder_vertical)
                        .error(R.drawable.placeholder_vertical)
                        .listener(VideoOnlyAdapterVideoTypeViewHolderBindDataClosure2(this, videoOnlyModel))
                        .priority(Priority.IMMEDIATE).diskCacheStrategy(DiskCacheStrategy.ALL).into(imgMainImage)
                }else{
                    // The blurred preview is decoded from the item's blurImage value and shown at
                    // once. Spaces in the URL are then encoded as %20 before the full image is
                    // requested.
                    imgMainImage.setImageBitmap(Common.getBitmap(blurImage))
                    var newUrl=url.replace(" ", "%20")

                    // Blurred preview is shown while the full thumbnail is fetched into the cache
                    GlideApp.with(mContext!!)
                        .load(MyImageModel(newUrl))
                        .error(R.drawable.default_gray_image_behaviour)
                        .priority(Priority.IMMEDIATE)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .listener(VideoOnlyAdapterVideoTypeViewHolderBindDataClosure(this))
                        .submit()

                }
            }
            // The click listener is set on every bind, so a recycled holder always refers to the
            // current item and position.
            imgMainImage.setOnClickListener(VideoOnlyAdapterVideoTypeViewHolderBindDataClosure3(this, videoOnlyModel, position))
        }

    }
    inner class loadTypeViewHolder (itemView: View):  RecyclerView.ViewHolder(itemView){
        internal lateinit var shimmer_view_container: ShimmerFrameLayout
        init {
            shimmer_view_container = itemView.findViewById(R.id.shimmer_view_container)
        }
        internal fun bindData(videoOnlyModel:VideoOnly.Video,id:Int, position: Int) {
            shimmer_view_container.startShimmer()
        }

    }
    override fun getItemViewType(position: Int): Int {
        var valueReturn:Int
        val home=arrayList.get(position)  as VideoOnly.Video
        // Only the exact string "video" gives VIDEO_TYPE. Any other value, including null, gives
        // TYPE_LOAD.
        if (home.type=="video"){
            valueReturn= VIDEO_TYPE
        }else{
            valueReturn= TYPE_LOAD
        }
        return  valueReturn
    }

    override fun getItemCount(): Int {
        return arrayList.size
    }
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        compositeDisposable.clear()
    }

    fun getHeight(urll: String): Int{
        var height = 400
        var bitmap: Bitmap?

        try {
            // submit().get() blocks the calling thread until Glide finishes. Any exception leaves
            // the default height of 400.
            bitmap=GlideApp.with(mContext!!)
                .asBitmap()
                .load(urll)
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .submit()
                .get()
            height= bitmap!!.height
        }catch (e:Exception){
        }
        return height
    }
    fun getBitmapH(urll: String): Bitmap{
        var bitmap: Bitmap?
        try {
            // A signature from the current time gives each call a new cache key, so a cached
            // result for the same URL is not reused.
            val options: RequestOptions = RequestOptions()
                .signature(ObjectKey(System.currentTimeMillis()))
                .priority(Priority.HIGH)
                .placeholder(R.drawable.placeholder_vertical)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            bitmap=GlideApp.with(mContext!!)
                .asBitmap()
                .load(urll)
                .apply(options)
                .submit()
                .get()
        }catch (e:Exception){
            // If loading fails for any reason, the bundled vertical placeholder is decoded and
            // returned instead, so the method always returns a bitmap.
            bitmap=BitmapFactory.decodeResource(
                mContext!!.resources,
                R.drawable.placeholder_vertical
            )!!
        }

        return bitmap!!
    }
    fun sharemsgALL(FileName:String,video_prog: CircleProgressBar,imgViewDownload: ImageView,img_done:ImageView,linearDownload:LinearLayout,fileName: String,data1: String,caption: String) {
        var mess = mContext!!.getString(R.string.download_app_status_daily) + "\n"
        var mess2 = mContext!!.getString(R.string.download_app_status_daily_add) + "\n"
        var sharingurl = Utils(mContext).getsharingurl()
        var message:String
        // With an empty caption the text is the download line, the sharing URL and the second
        // line. A caption that is not empty is put in front of all three.
        if (caption.isEmpty()){
             message = mess + " \n\n" + sharingurl + "\n\n" + mess2
        }else {
            message = caption + " \n\n" + mess + " \n\n" + sharingurl + "\n\n" + mess2
        }

        // Without storage permission, the method requests it with request code 1 and returns at
        // once. The share does not run again by itself after the user grants it.
        if ((ActivityCompat.checkSelfPermission(mContext!!, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED)
        ) {
            ActivityCompat.requestPermissions(
                mContext!!, arrayOf<String>(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                1
            )
            return
        }

        // This path must match the folder used by the download methods, or a finished download
        // would not be found here and would be fetched again.
        val path2=Environment.getExternalStorageDirectory().toString() + "/"+mContext!!.resources.getString(R.string.app_name)
        val shareFile=File(path2,FileName)
        // When the file is already on disk, the listener is notified and the file is shared
        // directly.
        if (shareFile.exists()){
            if (kamaoListner != null) {
                kamaoListner!!.kmaijLo()
            }
            // The authority is the package name plus ".provider", which must match a FileProvider
            // declared by the app, or getUriForFile throws.
            val uri: Uri = FileProvider.getUriForFile(
                mContext!!,
                mContext!!.packageName + ".provider", shareFile);
            val sharingIntent = Intent()
            sharingIntent.action = Intent.ACTION_SEND
            sharingIntent.type=type
            sharingIntent.putExtra(Intent.EXTRA_TEXT,message)
            sharingIntent.putExtra(Intent.EXTRA_TITLE, mContext!!.resources.getString(R.string.app_name))
            sharingIntent.putExtra(Intent.EXTRA_STREAM, uri)
            mContext!!.startActivity(sharingIntent)
        }else{
            // A missing file is downloaded with mode 2. When the download completes, this method
            // runs again and finds the file, so it is shared.
            downLoadFileAndShare(
                video_prog,
                imgViewDownload,
                img_done,
                linearDownload,
                fileName,
                data1,
                caption,
                2
            )
        }
    }

    fun downLoadFileAndShare(video_prog: CircleProgressBar, img_dw: ImageView, img_done:ImageView,rl_down:LinearLayout,FileName:String,videoThumb:String,caption: String,i:Int){
        // Shared with the progress listener object, so the progress can be kept between progress
        // callbacks.
        val mProgress = AtomicReference<Float?>(null)
        if ((ActivityCompat.checkSelfPermission(mContext!!, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED)
        ) {
            ActivityCompat.requestPermissions(
                mContext!!, arrayOf<String>(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                1
            )
            return
        }
        val path = Environment.getExternalStorageDirectory().toString()
        val destination = path + "/" + mContext!!.resources.getString(R.string.app_name)

        val file = File(destination, FileName)
        // An existing file is only marked as done. Even in mode 2 it is not shared from here,
        // because sharemsgALL handles that case itself.
        if (file.exists()) {

            video_prog.visibility = View.GONE
            img_done.visibility = View.VISIBLE
            img_dw.visibility = View.GONE
            rl_down.isClickable = false
        } else {
            val path = Environment.getExternalStorageDirectory().toString()
            val destination = path + "/" + mContext!!.resources.getString(R.string.app_name)
            val dir1 = File(destination)
            // Both download methods use the tag "downloadTest", so cancelling requests by that tag
            // in AndroidNetworking affects either kind of download.
            AndroidNetworking.download(videoThumb, dir1.absolutePath, FileName)
                .setTag("downloadTest")
                .setPriority(com.androidnetworking.common.Priority.MEDIUM)
                .build()
                .setDownloadProgressListener(VideoOnlyAdapterDownLoadFileAndShareClosure(this, img_dw, video_prog, img_done, mProgress))
                .startDownload(object : DownloadListener {
                    override fun onDownloadComplete() {
                        val file = File(dir1.absolutePath, FileName)
                        // The file is scanned so it appears in the gallery before the row is
                        // marked done.
                        CommonUtils.scanFileRefreshGAllery(file.absolutePath,mContext!!);
                        video_prog.visibility = View.GONE
                        img_done.visibility = View.VISIBLE
                        img_dw!!.visibility = View.GONE
                        rl_down.isClickable = false
                        // Mode 1 stops after marking the row done. Mode 2 calls sharemsgALL,
                        // passing the same file name for both of its name parameters.
                        if (i==1){

                        }else if (i==2){
                            sharemsgALL(FileName,video_prog,img_dw,img_done,rl_down,FileName,videoThumb,caption)
                        }
                    }

                    // On failure the download icon comes back and the row becomes clickable again,
                    // so the user can retry.
                    override fun onError(error: ANError) {
                        video_prog.visibility = View.GONE
                        img_done.visibility = View.GONE
                        img_dw.visibility = View.VISIBLE
                        rl_down.isClickable = true
                        Toast.makeText(mContext, R.string.download_failed, Toast.LENGTH_SHORT).show()
                    }
                })
        }
    }
    fun downLoadFile(video_prog: CircleProgressBar, img_dw: ImageView, img_done:ImageView,rl_down:LinearLayout,FileName:String,videoThumb:String){
        val mProgress = AtomicReference<Float?>(null)
        if ((ActivityCompat.checkSelfPermission(mContext!!, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED)
        ) {
            ActivityCompat.requestPermissions(
                mContext!!, arrayOf<String>(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                1
            )
            return
        }
        val path = Environment.getExternalStorageDirectory().toString()
        val destination = path + "/" + mContext!!.resources.getString(R.string.app_name)

        val file = File(destination, FileName)
        if (file.exists()) {

            video_prog.visibility = View.GONE
            img_done.visibility = View.VISIBLE
            img_dw.visibility = View.GONE
            rl_down.isClickable = false
        } else {
            // Unlike downLoadFileAndShare, this notifies the listener before the download starts,
            // and only when the file is missing.
            if (kamaoListner != null) {
                kamaoListner!!.kmaijLo()
            }
            val path = Environment.getExternalStorageDirectory().toString()
            val destination = path + "/" + mContext!!.resources.getString(R.string.app_name)
            val dir1 = File(destination)
            AndroidNetworking.download(videoThumb, dir1.absolutePath, FileName)
                .setTag("downloadTest")
                .setPriority(com.androidnetworking.common.Priority.MEDIUM)
                .build()
                .setDownloadProgressListener(VideoOnlyAdapterDownLoadFileClosure(this, img_dw, video_prog, img_done, mProgress))
                .startDownload(object : DownloadListener {
                    override fun onDownloadComplete() {
                        val file = File(dir1.absolutePath, FileName)
                        video_prog.visibility = View.GONE
                        img_done.visibility = View.VISIBLE
                        img_dw!!.visibility = View.GONE
                        rl_down.isClickable = false
                        // The gallery scan runs after the row's views are updated, which is the
                        // reverse of the order used in downLoadFileAndShare.
                        CommonUtils.scanFileRefreshGAllery(file.absolutePath,mContext!!);
                    }

                    override fun onError(error: ANError) {
                        video_prog.visibility = View.GONE
                        img_done.visibility = View.GONE
                        img_dw.visibility = View.VISIBLE
                        rl_down.isClickable = true
                        Toast.makeText(mContext, R.string.download_failed, Toast.LENGTH_SHORT).show()
                    }
                })
        }
    }
    fun privewVideo(videoOnlyModel: VideoOnly.Video,position: Int){
        Log.e("position---->",position.toString())
        val intent = Intent(mContext,FullVideoActivityVideoOnly::class.java)
        // The whole list goes into the intent as a Serializable ArrayList, so every item must be
        // serializable for the extra to be written. posVideo tells the player which item to start
        // on.
        intent.putExtra("list",arrayList as ArrayList<Any>)
        intent.putExtra("tagId", tagId)
        intent.putExtra("id", videoOnlyModel.id)
        intent.putExtra("uploadedBy", 0)
        intent.putExtra("posVideo", position)
        mContext!!.startActivity(intent)

    }

    fun showAlert_Dialog(
        context: Context?,
        title: String,
        message: String,
        status: Boolean?
    ) {
        // The dialog has a single Okay button and no second button.
        val button1String: String = context!!.getString(R.string.okay)
        val dialog = CommonDialog(
            context,
            title,
            message,
            null,
            button1String,
            true
        )
        // A window feature has to be requested before the dialog adds its content, so this call
        // must come before show().
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setListener(VideoOnlyAdapterShowAlertDialogClosure(dialog))
        // The transparent window background lets only the dialog layout's own background show.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()
    }

    fun showAlert_DialogReport(
        context: Context?,
        title: String,
        message: String,
        videoOnlyModel: VideoOnly.Video,
        view: View
    ) {

        // initialize a action item
        QuickAction.setDefaultTextColor(Color.BLACK)
        // QuickAction.setDefaultTextColor is set on the class, so the black text also applies to
        // popups created later. The single item uses id 1 and is not sticky.
        val reportItem = ActionItem(1, "Report", R.drawable.ic_report_black_24dp)
        reportItem.isSticky = false
        // create QuickAction
        val quickAction = QuickAction(context!!, 1)

        //add action items into QuickAction
        quickAction.addActionItem(reportItem)
        // The click listener is built with the context and the reported video, and the popup is
        // anchored to the view that was passed in.
        quickAction.setOnActionItemClickListener(VideoOnlyAdapterShowAlertDialogReportClosure(context, videoOnlyModel))
        quickAction.show(view)
    }


}
