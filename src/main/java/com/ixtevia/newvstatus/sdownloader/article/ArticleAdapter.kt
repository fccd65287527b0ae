/*
 * Feeds a RecyclerView with article cards and shimmer placeholder rows, and holds the download and
 * share helpers that item screens call. Items arrive in an untyped list whose entries are all cast
 * to ArticleModeL.Artical, and each entry's type string picks the holder. Binding the last row
 * fires the load-more listener once, and isLoading stays set until the owner appends data and
 * calls notifyDataChanged or notifyDataChangedNew. Downloads go through AndroidNetworking into a
 * folder named after the app under external storage. sharemsgALL shares a file that is already
 * there through a FileProvider URI; otherwise it downloads the file with share mode 2, whose
 * completion calls sharemsgALL again to share it.
 */
package com.ixtevia.newvstatus.sdownloader.article

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.app.ActivityCompat
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.androidnetworking.AndroidNetworking
import com.androidnetworking.common.Priority
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.DownloadListener
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.CornerFamily
import com.simplemobiletools.commons.extensions.beGoneIf
import com.ixtevia.newvstatus.R
import com.ixtevia.newvstatus.dialogs.CommonDialog
import com.ixtevia.newvstatus.glideRules.MyImageModel
import com.ixtevia.newvstatus.retrofit.ApiInterface
import com.ixtevia.newvstatus.retrofit.ApiUtils
import com.ixtevia.newvstatus.sdownloader.model.ArticleModeL
import com.ixtevia.newvstatus.sdownloader.ssaver.constants.CommonUtils
import com.ixtevia.newvstatus.utils.ConnectionDetector
import com.ixtevia.newvstatus.sdownloader.utils.KTUtils
import com.ixtevia.newvstatus.sdownloader.utils.readmoretextview.ReadMoreOption
import com.ixtevia.newvstatus.sdownloader.view.CircleProgressBar
import com.ixtevia.newvstatus.shimmer.ShimmerFrameLayout
import com.ixtevia.newvstatus.utils.Common
import com.ixtevia.newvstatus.utils.GlideApp
import com.ixtevia.newvstatus.utils.Utils
import com.ixtevia.newvstatus.wastickers.Utils.AdsGlobalClass

import io.reactivex.disposables.CompositeDisposable

import java.io.File
import java.io.Serializable
import java.util.concurrent.atomic.AtomicReference

import retrofit2.Call

/**
 * The context must be an Activity because the permission requests and startActivity calls below
 * need one. tagId defaults to 0 and is only stored here.
 */
class ArticleAdapter(context: Activity, arrayList: ArrayList<Any>, tagId: Int = 0) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Opened in private mode under the name Common.pref_name, taken from the companion object.
     */
    internal var sharedpreferences: SharedPreferences
    val tagId = tagId
    /**
     * Every element must be an ArticleModeL.Artical, because onBindViewHolder and getItemViewType
     * cast without checking and throw ClassCastException on anything else.
     */
    var arrayList: ArrayList<Any> = arrayList
    /**
     * Used as the MIME type of the ACTION_SEND intent in sharemsgALL, so the owner must set it
     * before sharing; it starts empty.
     */
    var type = ""
    var typeName = ""
    /**
     * Guard against firing onLoadMore repeatedly. It is set when the last row binds and cleared
     * only by notifyDataChanged or notifyDataChangedNew.
     */
    internal var isLoading = false
    /**
     * When false, reaching the end of the list no longer calls the load-more listener.
     */
    internal var isMoreDataAvailable = true
    internal var loadMoreListener: OnLoadMoreListener? = null
    private val mAPIService: ApiInterface
    internal var cd: ConnectionDetector
    internal lateinit var call: Call<String>
    internal var mContext: Activity? = null
    internal lateinit var mLinearLayoutManager: LinearLayoutManager
    private val readMoreOption: ReadMoreOption
    internal var kamaoListner: KamaoListaner? = null

    var compositeDisposable: CompositeDisposable
    var admobObj: AdsGlobalClass?

    init {
        mContext = context
        sharedpreferences = context.getSharedPreferences(mypreference, Context.MODE_PRIVATE)
        admobObj = AdsGlobalClass()
        mAPIService = ApiUtils.getAPIService(context)
        cd = ConnectionDetector(context)
        compositeDisposable = CompositeDisposable()
        // Built eagerly here; mContext was assigned just above, so the non-null assertion holds
        // during construction.
        readMoreOption = KTUtils().textReadMore(mContext!!)
    }

    fun setMoreDataAvailable(moreDataAvailable: Boolean) {
        isMoreDataAvailable = moreDataAvailable
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(mContext)
        // Any view type other than ARTICLE_TYPE gets the shimmer loading row, so unknown item
        // types show as loaders rather than failing.
        if (viewType == ARTICLE_TYPE) {
            val view = inflater.inflate(R.layout.article_item, parent, false)
            return ArticleViewHolder(view)
        } else {
            val view = inflater.inflate(R.layout.row_load_diff, parent, false)
            return loadTypeViewHolder(view)
        }
    }

    /**
     * Redraws everything and reopens the load-more gate. Call it after the list has been replaced
     * or changed in ways other than a plain append.
     */
    fun notifyDataChanged() {
        notifyDataSetChanged()
        isLoading = false
    }

    /**
     * The inserted range starts at mposition, the last bound position. For example, if row 19 was
     * bound last and 10 items were appended, rows 19 to 28 are reported as inserted, and isLoading
     * is cleared so the next end-of-list bind can load again.
     */
    fun notifyDataChangedNew(newSize: Int) {
        notifyItemRangeInserted(mposition, newSize)
        isLoading = false
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast runs for both holder kinds, so placeholder rows must also be Artical objects.
        val artical: ArticleModeL.Artical = arrayList.get(position) as ArticleModeL.Artical
        mposition = position
        // With 20 items, binding position 19 satisfies position >= 19. The listener runs
        // synchronously inside the bind, and isLoading blocks further calls until a notify method
        // resets it.
        if (position >= itemCount - 1 && isMoreDataAvailable && !isLoading && loadMoreListener != null) {
            isLoading = true
            loadMoreListener!!.onLoadMore()
        }

        when (holder) {

            is ArticleViewHolder -> {
                holder.bindData(artical, position)
                // The adapter position is stored as the view tag so code holding only the view can
                // find its row.
                holder.itemView.setTag(position)
            }
            is loadTypeViewHolder -> holder.bindData(artical, 0, position)
        }
    }

    /**
     * Last position passed to onBindViewHolder. notifyDataChangedNew uses it as the start of the
     * inserted range.
     */
    internal var mposition = 0
    override fun getItemViewType(position: Int): Int {
        val o = arrayList.get(position) as ArticleModeL.Artical
        // Only the exact string "article" gives a card; any other value, including null, gives the
        // loading row.
        if (o.type == "article")
            return ARTICLE_TYPE
        else
            return TYPE_LOAD
    }

    override fun getItemCount(): Int {
        return arrayList.size
    }


    /**
     * Inner class so that bindData can reach mContext and the adapter through the adapter
     * property.
     */
    inner class ArticleViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        internal val adapter get() = this@ArticleAdapter
        internal var articleImage: ShapeableImageView
        var mainRelativeLayout: RelativeLayout
        var articleText: TextView
        var play: ImageView
        /**
         * Records the model this holder last showed; it is replaced on every bind as views are
         * recycled.
         */
        internal var boundArticle: ArticleModeL.Artical? = null

        init {
            articleImage = itemView.findViewById(R.id.articleImage)
            mainRelativeLayout = itemView.findViewById(R.id.mainRelativeLayout)
            articleText = itemView.findViewById(R.id.articleText)
            play = itemView.findViewById(R.id.play)
        }

        internal fun bindData(
            articleModel: ArticleModeL.Artical, position: Int
        ) {
            boundArticle = articleModel

            // Rebuilds the existing shape with all corners rounded to 8 pixels, leaving other
            // shape settings as they were.
            articleImage.shapeAppearanceModel =
                articleImage.shapeAppearanceModel.toBuilder()
                    .setAllCorners(CornerFamily.ROUNDED, 8f).build()

            articleText.text = Common.getFinalString(articleModel.title)
            // Hides the play icon when isCoverImage is true. The non-null assertion throws if the
            // model leaves the flag null.
            play.beGoneIf(articleModel.isCoverImage!!)

            // Three cases: no cover URL shows the static placeholder, a cover without thumbnail
            // loads straight into the view, and a cover with thumbnail shows the thumbnail first.
            if (articleModel.coverData==null)
            {
                GlideApp.with(mContext!!)
                    .load(R.drawable.placeholder_vertical)
                    .into(articleImage)
            }else{
                // No thumbnail, so the full cover loads straight into the view with the
                // placeholder shown meanwhile and on error; the listener receives this holder and
                // the model.
                if(articleModel.coverThumb.isNullOrEmpty())
                {
                    GlideApp.with(mContext!!)
                        .load(MyImageModel(articleModel.coverData!!))
                        .placeholder(R.drawable.placeholder_vertical)
                        .error(R.drawable.placeholder_vertical)
                        .listener(ArticleAdapterArticleViewHolderBindDataClosure2(this, articleModel))
                        .priority(com.bumptech.glide.Priority.IMMEDIATE)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(articleImage)
                }else{
                    // Show the embedded thumbnail right away while the full cover loads in the background
                    GlideApp.with(mContext!!).clear(articleImage)
                    // Clearing first stops an earlier Glide request for this recycled view from
                    // overwriting the thumbnail. The bitmap is produced from the coverThumb string
                    // by Common.getBitmap.
                    articleImage.setImageBitmap(Common.getBitmap(articleModel.coverThumb!!))

                   // Spaces in the URL become %20, so "a b.jpg" loads as "a%20b.jpg"; only this
                   // branch does this. submit() does not target the view, so the result, limited
                   // to 100 by 100, reaches the card only through the listener given this holder
                   // and model.
                   GlideApp.with(mContext!!)
                        .load(
                            MyImageModel(
                                articleModel.coverData!!.replace(" ".toRegex(), "%20")
                            )
                        )
                        .apply(RequestOptions().override(100, 100))
                        .error(R.drawable.default_gray_image_behaviour)
                        .priority(com.bumptech.glide.Priority.IMMEDIATE)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .listener(ArticleAdapterArticleViewHolderBindDataClosure(this, articleModel))
                        .submit()


                }
            }
            // A new click listener is set on every bind so that it carries this row's model and
            // position rather than a recycled row's.
            mainRelativeLayout.setOnClickListener(
                ArticleAdapterArticleViewHolderBindDataClosure3(this, articleModel, position)
            )
        }
    }

    class LoadHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Implemented by the owner to fetch the next page; it is called from onBindViewHolder on the
     * UI thread.
     */
    interface OnLoadMoreListener {
        fun onLoadMore()
    }

    /**
     * Inner holder for the loading row. Its bindData ignores its arguments and only starts the
     * shimmer animation.
     */
    inner class loadTypeViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        internal lateinit var shimmer_view_container: ShimmerFrameLayout

        init {
            shimmer_view_container = itemView.findViewById(R.id.shimmer_view_container);
        }

        internal fun bindData(
            videoOnlyModel: ArticleModeL.Artical, id: Int, position: Int
        ) {
            shimmer_view_container.startShimmer()
        }
    }

    /**
     * Callback that sharemsgALL fires when the file to share already exists, and that downLoadFile
     * fires just before starting a download.
     */
    interface KamaoListaner {
        fun kmaijLo()
    }

    /**
     * Clearing disposes whatever the container holds while leaving it usable if the adapter is
     * attached again.
     */
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        compositeDisposable.clear()
    }


    /**
     * FileName is checked on disk and shared, while fileName and data1 are passed to
     * downLoadFileAndShare as the file name and URL when the file is missing. With an empty
     * caption the text is the download message, a blank line, the sharing URL, a blank line and
     * the second message; a caption is put in front of all of that.
     */
    fun sharemsgALL(
        FileName: String,
        video_prog: CircleProgressBar,
        imgViewDownload: ImageView,
        img_done: ImageView,
        linearDownload: LinearLayout,
        fileName: String,
        data1: String,
        caption: String
    ) {
        var msg: String = mContext!!.getString(R.string.download_app_status_daily) + "\n"
        var ch: String = mContext!!.getString(R.string.download_app_status_daily_add) + "\n"
        var url: String = Utils(mContext).getsharingurl()
        val shareText: String
        if (caption.isEmpty()) {
            shareText = msg + " \n\n" + url + "\n\n" + ch
        } else {
            shareText = caption + " \n\n" + msg + " \n\n" + url + "\n\n" + ch
        }
        val per = "android.permission.WRITE_EXTERNAL_STORAGE"
        // Without the write permission it requests it with request code 1 and returns without
        // sharing, so the caller has to invoke sharemsgALL again after the user grants it.
        if (ActivityCompat.checkSelfPermission(mContext!!, per) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(mContext!!, arrayOf(per), 1)
            return
        }
        val path = Environment.getExternalStorageDirectory().toString()
        val baseDirectory = path + "/" + mContext!!.resources.getString(R.string.app_name)

        val folder = File(baseDirectory, FileName)
        if (folder.exists()) {
            kamaoListner?.kmaijLo()
            // The authority is the package name plus ".provider", which has to match a provider
            // the app declares for this storage path, or getUriForFile throws
            // IllegalArgumentException.
            val uri = FileProvider.getUriForFile(
                mContext!!,
                mContext!!.getPackageName() + ".provider",
                folder
            )
            val share = Intent()
            share.action = Intent.ACTION_SEND
            share.type = type

            share.putExtra(Intent.EXTRA_TEXT, shareText)
            share.putExtra(Intent.EXTRA_TITLE, mContext!!.resources.getString(R.string.app_name))
            share.putExtra(Intent.EXTRA_STREAM, uri)
            mContext!!.startActivity(share)

        } else {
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

    /**
     * shareMode 2 shares the file after a successful download, and 1 only downloads. If the file
     * already exists, the method only switches the row to its done state and shares nothing.
     */
    fun downLoadFileAndShare(
        video_prog: CircleProgressBar,
        img_dw: ImageView,
        img_done: ImageView,
        rl_down: LinearLayout,
        FileName: String,
        videoThumb: String, caption: String, shareMode: Int
    ) {
        // Each call gets its own progress holder, starting at null, so that concurrent downloads
        // do not share progress state in their listeners.
        val lastProgress = AtomicReference<Float?>(null)
        val per = "android.permission.WRITE_EXTERNAL_STORAGE"
        if (ActivityCompat.checkSelfPermission(
                mContext!!,
                per
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(mContext!!, arrayOf(per), 1)
            return
        }

        val path = Environment.getExternalStorageDirectory().toString()
        val baseDirectory = path + "/" + mContext!!.resources.getString(R.string.app_name)
        if (File(baseDirectory, FileName).exists()) {
            video_prog.visibility = View.GONE
            img_done.visibility = View.VISIBLE
            img_dw.visibility = View.GONE
            rl_down.setClickable(false)
        } else {
            val baseDirectory = path + "/" + mContext!!.resources.getString(R.string.app_name)
            val destinationDir = File(baseDirectory)
            // All downloads use the tag "downloadTest", so cancelling by that tag would stop all
            // of them together.
            AndroidNetworking.download(videoThumb, destinationDir.absolutePath, FileName)
                .setTag("downloadTest")
                .setPriority(Priority.MEDIUM)
                .build()
                .setDownloadProgressListener(
                    ArticleAdapterDownLoadFileAndShareClosure(
                        this@ArticleAdapter,
                        img_dw,
                        video_prog,
                        img_done,
                        lastProgress
                    )
                )
                .startDownload(object : DownloadListener {
                    override fun onDownloadComplete() {
                        val fileNew = File(destinationDir.absolutePath, FileName)
                        val path = fileNew.absolutePath
                        // Asks CommonUtils to scan the new file so that gallery apps can see it,
                        // before the row switches to the done icon.
                        CommonUtils.scanFileRefreshGAllery(path, mContext!!)
                        video_prog.visibility = View.GONE
                        img_done.visibility = View.VISIBLE
                        img_dw.visibility = View.GONE
                        rl_down.setClickable(false)
                        // Mode 2 shares the file once it has been downloaded
                        when (shareMode) {
                            1 -> {
                            }
                            2 -> {
                                // When sharemsgALL runs again it now finds the file, so it shares
                                // instead of downloading a second time.
                                sharemsgALL(
                                    FileName, video_prog,
                                    img_dw,
                                    img_done,
                                    rl_down, FileName, videoThumb,
                                    caption
                                )
                            }
                        }
                    }

                    // Returns the row to its clickable download state so the user can retry, then
                    // shows a non-cancellable alert.
                    override fun onError(error: ANError) {
                        video_prog.visibility = View.GONE
                        img_done.visibility = View.GONE
                        img_dw.visibility = View.VISIBLE
                        rl_down.setClickable(true)
                        showAlert_Dialog(
                            mContext,
                            mContext!!.getString(R.string.app_name),
                            mContext!!.getString(R.string.something_wrong),
                            false
                        )
                    }
                })
        }
    }


    /**
     * Same flow as downLoadFileAndShare without the share step. It also notifies kamaoListner
     * before the download begins.
     */
    fun downLoadFile(
        video_prog: CircleProgressBar,
        img_dw: ImageView,
        img_done: ImageView,
        rl_down: LinearLayout,
        FileName: String,
        videoThumb: String
    ) {
        val lastProgress = AtomicReference<Float?>(null)

        val per = "android.permission.WRITE_EXTERNAL_STORAGE"
        if (ActivityCompat.checkSelfPermission(
                mContext!!,
                per
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(mContext!!, arrayOf(per), 1)
            return
        }
        val path = Environment.getExternalStorageDirectory().toString()
        val baseDirectory = path + "/" + mContext!!.resources.getString(R.string.app_name)
        // An existing file is not fetched again; the row is only switched to its done state.
        if (File(baseDirectory, FileName).exists()) {
            video_prog.visibility = View.GONE
            img_done.visibility = View.VISIBLE
            img_dw.visibility = View.GONE
            rl_down.setClickable(false)
        } else {


            if (kamaoListner != null) {
                kamaoListner!!.kmaijLo()
            }

            val baseDirectory = path + "/" + mContext!!.resources.getString(R.string.app_name)
            val destinationDir = File(baseDirectory)

            AndroidNetworking.download(videoThumb, destinationDir.absolutePath, FileName)
                .setTag("downloadTest")
                .setPriority(Priority.MEDIUM)
                .build()
                .setDownloadProgressListener(
                    ArticleAdapterDownLoadFileClosure(
                        this@ArticleAdapter,
                        img_dw,
                        video_prog,
                        img_done,
                        lastProgress
                    )
                )
                .startDownload(object : DownloadListener {
                    override fun onDownloadComplete() {
                        val fileNew = File(destinationDir.absolutePath, FileName)
                        video_prog.visibility = View.GONE
                        img_done.visibility = View.VISIBLE
                        img_dw.visibility = View.GONE
                        rl_down.setClickable(false)
                        val path = fileNew.absolutePath
                        CommonUtils.scanFileRefreshGAllery(path, mContext!!)
                    }

                    override fun onError(error: ANError) {
                        video_prog.visibility = View.GONE
                        img_done.visibility = View.GONE
                        img_dw.visibility = View.VISIBLE
                        rl_down.setClickable(true)
                        showAlert_Dialog(
                            mContext,
                            mContext!!.getString(R.string.app_name),
                            mContext!!.getString(R.string.something_wrong),
                            false
                        )
                    }
                })
        }

    }


    /**
     * Opens the details screen with the article id in the extras; position is not used.
     */
    fun privewVideo(articleModel: ArticleModeL.Artical, position: Int) {
        val intent = Intent(mContext, ArticleDetailsActivity::class.java)
        intent.putExtra("articalId", (articleModel.articalId as Serializable))
        intent.putExtra("tagName", articleModel.articalId as Serializable)
        mContext!!.startActivity(intent)
    }



    fun setLoadMoreListener(loadMoreListener: OnLoadMoreListener?) {
        this.loadMoreListener = loadMoreListener
    }


    /**
     * context must not be null, because it is asserted non-null. status is not read here.
     */
    fun showAlert_Dialog(
        context: Context?,
        title: String,
        message: String,
        status: Boolean?
    ) {
        val dialog = CommonDialog(
            context!!,
            title,
            message,
            null,
            context.getString(R.string.okay),
            true
        )
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCanceledOnTouchOutside(false)
        // The listener is built around this dialog.
        dialog.setListener(ArticleAdapterShowAlertDialogClosure(dialog))

        // A transparent window background lets the dialog's own layout decide its visible shape
        // and edges.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()

    }

    fun setKamaoListaner(kamaoListner: KamaoListaner?) {
        this.kamaoListner = kamaoListner
    }


    companion object {
        /**
         * The two view-type values only need to differ from each other; getItemViewType returns
         * one of them and onCreateViewHolder checks for ARTICLE_TYPE.
         */
        val ARTICLE_TYPE = 3
        val TYPE_LOAD = 5
        val mypreference = Common.pref_name
    }
}
