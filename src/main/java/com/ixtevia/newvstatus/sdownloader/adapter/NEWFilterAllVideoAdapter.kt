/*
 * Feeds a RecyclerView with a mixed list of posts, mapping each ActionHelp item by its type and
 * action code to a text, image, video, gif, trending-tag, post-chip, banner or loading row. Each
 * row's view holder fills its views and hands taps to listener objects that call back into the
 * adapter for likes, comments, previews, redirects, downloads and shares. Likes and comments first
 * check the stored registration id; when it is 0 they open VideoLogin and keep the tapped item in
 * fields so onActivityResult can replay the action. Files live in a folder named after the app on
 * external storage, and each share path checks for that file, downloading or rendering it first
 * and then calling the share method again. Paging runs from binding: binding the last row calls
 * OnLoadMoreListener, and the host reports new items through notifyDataChanged or
 * notifyDataChangedNew.
 */
package com.ixtevia.newvstatus.sdownloader.adapter

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Environment
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.NonNull
import androidx.core.app.ActivityCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.androidnetworking.AndroidNetworking
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.DownloadListener
import com.androidnetworking.interfaces.DownloadProgressListener
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.karumi.dexter.Dexter
import com.orhanobut.logger.Logger
import com.simplemobiletools.commons.extensions.beGone
import com.simplemobiletools.commons.extensions.beVisible
import com.ixtevia.newvstatus.R
import com.ixtevia.newvstatus.aes.Crypto
import com.ixtevia.newvstatus.dialogs.CommonDialog
import com.ixtevia.newvstatus.glideRules.MyImageModel
import com.ixtevia.newvstatus.retrofit.ApiInterface
import com.ixtevia.newvstatus.retrofit.ApiUtils
import com.ixtevia.newvstatus.sdownloader.AllPreviewActivity
import com.ixtevia.newvstatus.sdownloader.CommentActivity
import com.ixtevia.newvstatus.sdownloader.FullVideoActivity
import com.ixtevia.newvstatus.sdownloader.OtherCategoryActivity
import com.ixtevia.newvstatus.sdownloader.UserPostActivity
import com.ixtevia.newvstatus.sdownloader.VideoLogin
import com.ixtevia.newvstatus.sdownloader.model.ActionHelp
import com.ixtevia.newvstatus.sdownloader.model.Tags
import com.ixtevia.newvstatus.sdownloader.ssaver.constants.CommonUtils
import com.ixtevia.newvstatus.utils.ConnectionDetector
import com.ixtevia.newvstatus.sdownloader.utils.KTUtils
import com.ixtevia.newvstatus.sdownloader.utils.MarginItemDecorator
import com.ixtevia.newvstatus.sdownloader.utils.readmoretextview.ReadMoreOption
import com.ixtevia.newvstatus.sdownloader.view.CircleProgressBar
import com.ixtevia.newvstatus.shimmer.ShimmerFrameLayout
import com.ixtevia.newvstatus.utils.Common
import com.ixtevia.newvstatus.utils.DataHolder
import com.ixtevia.newvstatus.utils.GlideApp
import com.ixtevia.newvstatus.utils.LikeCounter
import com.ixtevia.newvstatus.utils.Utils
import com.ixtevia.newvstatus.wastickers.Interface.admobCloseEvent
import com.ixtevia.newvstatus.wastickers.Utils.AdsGlobalClass
import com.xiaofeng.flowlayoutmanager.FlowLayoutManager
import de.hdodenhof.circleimageview.CircleImageView
import io.reactivex.disposables.CompositeDisposable
import java.io.File
import java.io.FileOutputStream
import java.util.Random
import me.piruin.quickaction.ActionItem
import me.piruin.quickaction.QuickAction
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONException
import org.json.JSONObject
import org.sufficientlysecure.htmltextview.HtmlTextView
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * iw is copied into whereFrom and also decides how login is launched: 0 goes through
 * parentFragment, which must then be non-null, and any other value goes through the Activity.
 * arrayList must hold only ActionHelp objects, because both binding and view-type lookup cast
 * every element. tagyArray feeds the trending row and decides in privewVideo whether a category id
 * is sent. tagId is given to every TagListAdapter and to FullVideoActivity.
 */
class NEWFilterAllVideoAdapter(context: Activity, var arrayList: ArrayList<Any>, var iw: Int,
private val tagyArray: ArrayList<Tags>?,
                       val tagId: Int = 0,
val parentFragment: Fragment? = null) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * MIME type used by every share intent. Each row's bindData overwrites it with that row's
     * type, so a share uses whatever value the most recently bound row wrote. The JVM setter is
     * renamed because the property's default setter would have the same JVM signature as the
     * setType(String) function declared below.
     */
    @set:JvmName("setTypeValue") var type =""
    /**
     * Label written next to type during binding: text, image, video or gif.
     */
    var typeName =""

    /**
     * Nullable holder for the constructor's Activity. Almost every method dereferences it with !!,
     * so it must stay set while the adapter is in use. The like response callback is the only
     * place that checks it for null before touching views.
     */
    var mContext: Activity? = context
    /**
     * Private preferences file whose name comes from Common.pref_name through the companion's
     * mypreference.
     */
    internal var sharedpreferences: SharedPreferences
    /**
     * Retrofit service built by ApiUtils for this context; doLikeResult sends the like request
     * through its likeByUser call.
     */
    private val mAPIService: ApiInterface
    /**
     * Checked before a like request is built. With no connection, the generic error dialog is
     * shown and no call is made.
     */
    internal var cd: ConnectionDetector
    /**
     * Screen code copied from iw. It gates categoryRedirect and userRedirectUser, chooses the
     * uploadedBy value in privewVideo, and is sent as an extra to the comment, category, preview
     * and video screens.
     */
    var whereFrom : Int = 0
    /**
     * Cleared in onDetachedFromRecyclerView.
     */
    var compositeDisposable: CompositeDisposable = CompositeDisposable()

    /**
     * Built once in init and shared by the image, video and gif rows, which use it to attach a
     * read-more link to long captions.
     */
    private var readMoreOption: ReadMoreOption
    /**
     * Shows an interstitial before a saved file is shared. The share itself runs only inside the
     * close callback given to showIntrestrialAds.
     */
    var admobObj: AdsGlobalClass? = AdsGlobalClass()

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so mContext is
     * already assigned when this block dereferences it. The fields declared after this block are
     * initialized later.
     */
    init {
        sharedpreferences = mContext!!.getSharedPreferences(mypreference, Context.MODE_PRIVATE)
        mAPIService = ApiUtils.getAPIService(context)
        cd = ConnectionDetector(context)
        // Redundant with the constructor copy but keeps whereFrom equal to iw when the adapter is
        // built.
        whereFrom = iw;
        // One ReadMoreOption built from the Activity; every row reuses it rather than building one
        // per bind.
        readMoreOption = KTUtils().textReadMore(mContext!!)
    }

    internal lateinit var mLinearLayoutManager: LinearLayoutManager
    /**
     * Guard against repeated load-more requests. It is set when onBindViewHolder calls the
     * listener and cleared only by notifyDataChanged or notifyDataChangedNew, so if the host never
     * calls either, no further page is requested.
     */
    internal var isLoading: Boolean = false
    /**
     * The host sets this to false through setMoreDataAvailable once the last page has arrived,
     * which stops the end-of-list trigger.
     */
    internal var isMoreDataAvailable = true

    /**
     * Called by the host after each page to say whether another page may follow.
     */
    fun setMoreDataAvailable(moreDataAvailable: Boolean) {
        isMoreDataAvailable = moreDataAvailable
    }

    /**
     * Full rebind after the host has changed arrayList. It then re-arms the load-more trigger by
     * clearing isLoading.
     */
    fun notifyDataChanged() {
        notifyDataSetChanged()
        isLoading = false
    }

    /**
     * Reports newSize inserted items starting at mposition, the position bound most recently, and
     * then re-arms the load-more trigger. With mposition 19 and newSize 10, the RecyclerView is
     * told that positions 19 to 28 are new.
     */
    fun notifyDataChangedNew(newSize: Int) {
        Logger.e("newSize->"+newSize+ "\n\nadapterSize:"+mposition+"\n\nisMoreDataAvailable:"+isMoreDataAvailable)
        notifyItemRangeInserted(mposition,newSize)
        isLoading = false
    }

    /**
     * Host callback that asks for the next page when the last row is bound; onBindViewHolder sets
     * the conditions.
     */
    interface OnLoadMoreListener {
        fun onLoadMore()
    }


      /**
       * Optional host callback. kmaijLo is called at the start of both text shares, inside the
       * close callback of each saved-file share, when downLoadFile starts a fresh download, when
       * saveBitmap starts a write, and before an existing snapshot file is shared.
       */
      internal var kamaoListner: KamaoListaner? = null

    /**
     * Single-method host interface. The adapter only ever calls kmaijLo and ignores any result.
     */
    interface KamaoListaner {
        fun kmaijLo()
    }

    /**
     * Replaces any earlier listener; passing null turns the notifications off, because each call
     * site checks for null first.
     */
    fun setKamaoListaner(kamaoListner: KamaoListaner?) {
        this.kamaoListner = kamaoListner
    }

    /**
     * Stores the host listener for post-type chip changes in chipsCheckedChangeListner.
     */
    fun setChipsCheckedChangeListner(chipsCheckedChangeListner: ChipsCheckedChangeListner?) {
        this.chipsCheckedChangeListner = chipsCheckedChangeListner
    }

    /**
     * Holds the most recent like request. doLikeResult reassigns it on each like, so it must not
     * be read before the first like.
     */
    internal lateinit var call: Call<String>

    /**
     * Position of the row bound most recently. Every onBindViewHolder call rewrites it, and
     * notifyDataChangedNew uses it as the start of the insert range.
     */
    internal var mposition: Int = 0

    /**
     * Inflates one layout per view type returned by getItemViewType. Every code not matched here
     * falls to the last branch and gets the shimmer loading row; that includes TYPE_LOAD and the
     * -1 returned for unknown actions.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(mContext)
        val v: View
        return if (viewType == TEXT_TYPE) {
            v = inflater.inflate(R.layout.activity_detail_text, parent, false)
            TextTypeViewHolder(v)
        } else if (viewType == IMAGE_TYPE) {
            v = inflater.inflate(R.layout.activity_detail_image, parent, false)
            ImageTypeViewHolder(v)
        } else if (viewType == VIDEO_TYPE) {
            v = inflater.inflate(R.layout.activity_detail_video, parent, false)
            VideoTypeViewHolder(v)
        } else if (viewType == GIF_TYPE) {
            v = inflater.inflate(R.layout.activity_detail_gif, parent, false)
            GifTypeViewHolder(v)
        } else if (viewType == TRENDING) {
            v = inflater.inflate(R.layout.trending_list_layout, parent, false)
            trendingListViewHolder(v)
        } else if (viewType == TYPE_POST) {
            v = inflater.inflate(R.layout.post_chips_layout, parent, false)
            postChipsViewHolder(v)
        } else if (viewType == TYPE_BANNER) {
            v = inflater.inflate(R.layout.home_banner_layout, parent, false)
            bannerViewHolder(v)
        }
        else {
            v = inflater.inflate(R.layout.row_load_diff, parent, false)
            loadTypeViewHolder(v)
        }
    }

    /**
     * Record of the last like or comment tap. It is written before the login check so that
     * onActivityResult can replay the same action on the same item after VideoLogin returns.
     */
    var Rposition: Int = 0
    lateinit var RactionHelp: ActionHelp
    /**
     * Set only by doLikeResult. If onActivityResult replays code 302 before any like tap, reading
     * these lateinit views throws.
     */
    lateinit var RimgLike: ImageView
    lateinit var RtxtLike: TextView

    /**
     * Binds the item at position and, as a side effect, drives paging. The cast requires every
     * list entry to be an ActionHelp, including those shown as trending, chip or banner rows.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val actionHelp = arrayList[position] as ActionHelp
        // Picks img_0 to img_4 at random as the avatar placeholder; getIdentifier returns 0 when
        // no drawable has that name. A rebind can therefore show a different placeholder for the
        // same row.
        val idRand = "img_" + Random().nextInt(5)
        val idTextRand = mContext!!.getResources().getIdentifier(idRand, "drawable", mContext!!.getPackageName())
        mposition = position
        // Fires only while binding the last row. With 20 items, binding position 19 asks for more
        // when more data is available and no request is pending. isLoading is set before the call,
        // so binds that happen before the host reports back do not ask again.
        if (position >= itemCount - 1 && isMoreDataAvailable && !isLoading) {
            if (loadMoreListener != null) {
                isLoading = true
                loadMoreListener?.onLoadMore()
            }
        }

        // The four post types get the ActionHelp; the trending, chip and banner rows get only the
        // placeholder id and position.
        if (holder is TextTypeViewHolder) {
            holder.bindData(actionHelp, idTextRand, position)
            holder.itemView.setTag(position)
        }
        else if (holder is ImageTypeViewHolder) {
            holder.bindData(actionHelp, idTextRand, position)
            holder.itemView.setTag(position)
        }
        else if (holder is VideoTypeViewHolder) {
            holder.bindData(actionHelp, idTextRand, position)
            holder.itemView.setTag(position)
        }
        else if (holder is GifTypeViewHolder) {
            holder.bindData(actionHelp, idTextRand, position)
            holder.itemView.setTag(position)
        }
        else if (holder is trendingListViewHolder) {
            holder.bindData(idTextRand,position)
            holder.itemView.setTag(position)
        }
        else if (holder is postChipsViewHolder) {
            holder.bindData(idTextRand,position)
            holder.itemView.setTag(position)
        }

        else if (holder is bannerViewHolder) {
            holder.bindData(idTextRand, position)
            holder.itemView.setTag(position)
        }

    }

    /**
     * Host callback for a change in the post-type chip group's selection.
     */
    interface ChipsCheckedChangeListner{
        fun chipsChnged(chipGroup: ChipGroup, checkedId: Int)

    }
     /**
      * Set through setChipsCheckedChangeListner; null until the host supplies one.
      */
     internal var chipsCheckedChangeListner: ChipsCheckedChangeListner? = null

    /**
     * Without this listener, reaching the last row only sets isLoading when the listener is
     * present, so no paging happens at all.
     */
    fun setLoadMoreListener(loadMoreListener: OnLoadMoreListener?) {
        this.loadMoreListener = loadMoreListener
    }

    internal var loadMoreListener: OnLoadMoreListener? = null


    /**
     * Turns an item into a view type. Only items whose type is "status" use their action code: 1
     * to 4 give text, image, video and gif, 6 trending, 7 post chips and 8 banner. Any other type
     * gives TYPE_LOAD. A status item with action 5 or an unknown code gives -1, which
     * onCreateViewHolder also treats as a loading row.
     */
    override fun getItemViewType(position: Int): Int {
        val actionHelp = arrayList[position] as ActionHelp


        return if (actionHelp.type == "status") {
            when {
                actionHelp.action == 1 -> TEXT_TYPE
                actionHelp.action == 2 -> IMAGE_TYPE
                actionHelp.action == 3 -> VIDEO_TYPE
                actionHelp.action == 4 -> GIF_TYPE
                actionHelp.action == 6 -> TRENDING
                actionHelp.action == 7 -> TYPE_POST
                actionHelp.action == 8 -> TYPE_BANNER
                else -> -1
            }
        }  else {
            TYPE_LOAD
        }
    }

    override fun getItemCount(): Int {
        return arrayList.size
    }

    /**
     * Drops any subscriptions held in compositeDisposable when the RecyclerView releases the
     * adapter. clear, unlike dispose, leaves the container usable if the adapter is attached
     * again.
     */
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        compositeDisposable.clear()
    }

    // Loads the image synchronously and returns its height, or 400 if loading fails.
    fun getHeight(urll: String): Int {
        var image: Bitmap
        // Glide's get blocks the calling thread and throws when called on the main thread. That
        // exception is caught like any load failure, so the method returns 400 in that case too.
        try {
            image = GlideApp.with(mContext!!)
                    .asBitmap()
                .load(urll)
               .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .submit()
                    .get()


            return image.height
        } catch (e: Exception) {
            return 400
        }
    }

    /**
     * Entry point for the rows' comment listeners. It forwards to doCommentResult, which is also
     * what onActivityResult replays.
     */
    internal fun doComment(actionHelp: ActionHelp, position: Int) {
        doCommentResult(actionHelp, position)
    }

    /**
     * Entry point for the rows' like listeners. It forwards to doLikeResult, the method
     * onActivityResult replays for code 302.
     */
    internal fun doLike(actionHelp: ActionHelp, position: Int, imgLike: ImageView, txtLike: TextView) {
        doLikeResult(actionHelp, position, imgLike, txtLike)
    }

    /**
     * Opens comments for a post, or the login screen first. The item and position are stored
     * before the check so that a 301 result can run this method again. DataHolder receives the
     * same 301 code before VideoLogin starts.
     */
    private fun doCommentResult(actionHelp: ActionHelp, position: Int) {
        RactionHelp = actionHelp
        Rposition = position
        val regIdVdo =Utils(mContext).regIdVdo
        if (regIdVdo ==0){
            DataHolder.setData(301)
            if(iw==0)
            // VideoLogin is started for a result with code 301, through the fragment when iw is 0
            // and through the Activity otherwise, so the result goes to whichever of the two
            // started it.
            parentFragment!!.startActivityForResult(Intent(mContext,VideoLogin::class.java),301)
            else
                mContext!!.startActivityForResult(Intent(mContext,VideoLogin::class.java),301)
        }else{
            // Logged-in path: CommentActivity receives the post id, the screen code and the row
            // position.
            val intent = Intent()
            intent.component = mContext?.let { ComponentName(it, CommentActivity::class.java) }


            intent.putExtra("generalInfoId",actionHelp.id)

            intent.putExtra("whereFrom", whereFrom)
            intent.putExtra("position", position)
            mContext!!.startActivity(intent)
        }

    }


    fun getTagyArray(): ArrayList<Tags>? {
        return tagyArray
    }

    fun setType(type: String) {
        this.type = type
    }
    /**
     * Toggles a like on the server and sets the row's icon from the reply. It stores its arguments
     * for a replay after login, then does one of three things: starts VideoLogin with code 302,
     * shows the error dialog when offline, or sends the request.
     */
    private fun doLikeResult(
        actionHelp: ActionHelp,
        position: Int,
        imgLike: ImageView,
        txtLike: TextView
    ) {
        // The !! on these non-null parameters has no effect; storing them is what lets the 302
        // replay run with the same views.
        RactionHelp = actionHelp!!
        Rposition = position!!
        RimgLike = imgLike
        RtxtLike = txtLike
        // a registration id of 0 means the user is not logged in yet
        if (Utils(mContext).regIdVdo == 0) {
            // Records 302 in DataHolder before login starts, as the comment flow does with 301.
            DataHolder.data = 302
            // iw == 0: the adapter is hosted in a fragment
            if (iw == 0) parentFragment!!.startActivityForResult(
                Intent(
                    mContext,
                    VideoLogin::class.java
                ), 302
            ) else mContext!!.startActivityForResult(Intent(mContext, VideoLogin::class.java), 302)
        } else
            if (cd.isConnectingToInternet) {

            // Request payload: the post id and the current registration id, as a JSON object. A
            // JSONException while filling it is only printed, and the object is sent with whatever
            // was added.
            val obj = JSONObject()
            try {
                obj.put("generalInfoId", actionHelp.id)
                obj.put("regId", Utils(mContext!!).regIdVdo)
            } catch (e: JSONException) {
                e.printStackTrace()
            }

            var body: RequestBody? = null
            try {

                // The JSON text goes through Crypto.Encrypt, and the resulting string becomes a
                // request body with a JSON media type. If this step throws, body stays null and is
                // still passed to likeByUser.
                body = Crypto.Encrypt(obj.toString(), mContext)
                    .toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())

            } catch (e: Exception) {
                e.printStackTrace()
            }

            // Stored in the call field before enqueueing, so call always refers to the request in
            // flight or the last one sent.
            call = mAPIService!!.likeByUser(body)
            // Retrofit on Android delivers these callbacks on the main thread, which is why they
            // can set the image and text directly.
            call.enqueue(object : Callback<String> {
                override fun onResponse(callback: Call<String>, response: Response<String>) {
                    if (mContext != null) {
                        // Only 200 is treated as a reply. Its body is passed through
                        // Crypto.Decrypt and parsed as JSON; if either step fails, the error
                        // dialog is shown and the callback returns.
                        if (response.code() == 200) {
                            val result = response.body()!!.toString()
                            try {

                                var `object`: JSONObject? = null
                                try {
                                    val decryptedResult = Crypto.Decrypt(result, mContext)
                                    `object` = JSONObject(decryptedResult)


                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    showAlert_Dialog(
                                        mContext,
                                        mContext!!.getString(R.string.something_wrong),
                                        mContext!!.getString(R.string.check_internet_try_later)
                                        , false
                                    )
                                    return
                                }
                                // A status of true means the post is now liked: LikeCounter is
                                // told true and the filled icon is shown. False means unliked:
                                // LikeCounter is told false and the empty icon is shown. In both
                                // cases the count text is actionHelp.like formatted by
                                // Common.numberCalculation.
                                if (`object`!!.getBoolean("status")) {
                                    LikeCounter(
                                        mContext!!,
                                        whereFrom,
                                        position,
                                        true,
                                        actionHelp!!.id!!
                                    )
                                    imgLike.setImageResource(R.drawable.vc_like)
                                    txtLike.text =
                                        Common.numberCalculation(actionHelp!!.like)
                                } else {
                                    LikeCounter(
                                        mContext!!,
                                        whereFrom,
                                        position,
                                        false,
                                        actionHelp!!.id!!
                                    )
                                    imgLike.setImageResource(R.drawable.vc_unlike)
                                    txtLike.text = Common.numberCalculation(actionHelp!!.like)
                                }
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }
                        } else if (response.code() == 404) {
                            showAlert_Dialog(
                                mContext,
                                mContext!!.getString(R.string.something_wrong),
                                mContext!!.getString(R.string.check_internet_try_later)
                                , false
                            )
                        } else {
                            // For other codes, the dialog appears only if the error body parses as
                            // JSON. A parse failure falls into the catch blocks and nothing is
                            // shown.
                            try {
                                val jObjError = JSONObject(response.errorBody()!!.string())
                                showAlert_Dialog(
                                    mContext,
                                    mContext!!.getString(R.string.something_wrong),
                                    mContext!!.getString(R.string.check_internet_try_later)
                                    , false
                                )
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }

                // Network or conversion failures show the same generic dialog as every other error
                // path.
                override fun onFailure(call: Call<String>, t: Throwable) {
                    showAlert_Dialog(
                        mContext,
                        mContext!!.getString(R.string.something_wrong),
                        mContext!!.getString(R.string.check_internet_try_later)
                        , false
                    )
                }
            })
        } else {
            // Offline: no request is built and the generic dialog tells the user to retry later.
            showAlert_Dialog(
                mContext,
                mContext!!.getString(R.string.something_wrong),
                mContext!!.getString(R.string.check_internet_try_later)
                , false
            )
        }
    }

    /**
     * The host must forward activity results here. The method switches on resultCode: 301 reruns
     * the comment flow and 302 the like flow with the stored item, position and views, so the
     * login screen's result code decides which action resumes. Any other code does nothing.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Logger.e("MyAdapter onActivityResult")
        when (resultCode) {
            301
            -> doCommentResult(RactionHelp, Rposition)
            302 -> doLikeResult(
                RactionHelp,
                Rposition, RimgLike, RtxtLike
            )
        }
    }

    /**
     * Opens the category screen only when whereFrom is 0, 2 or 4; on any other screen the tap is
     * ignored. The category's id, image and name are sent with uploadedBy 0.
     * FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing instance of that activity forward instead
     * of stacking a new one.
     */
    fun categoryRedirect(actionHelp: ActionHelp) {
        if (whereFrom == 0 || whereFrom == 2 || whereFrom == 4) {
            val intent = Intent(mContext, OtherCategoryActivity::class.java)
            intent.putExtra("categoryId", actionHelp.categoryId)
            intent.putExtra("categoryImage", actionHelp.categoryImage)
            intent.putExtra("categoryName", actionHelp.categoryName)
            intent.putExtra("uploadedBy", 0)
            intent.putExtra("whereFrom", whereFrom)
            intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            mContext!!.startActivity(intent)
        }
    }

    /**
     * Opens a user's posts only when whereFrom is 0, 1 or 4. It reuses the category extra names
     * for the user: categoryId 0, the user's image and name, and the uploader id. It always sends
     * whereFrom 0, whatever screen it came from.
     */
    fun userRedirectUser(actionHelp: ActionHelp) {
        if (whereFrom == 0 || whereFrom == 1 || whereFrom == 4) {
            val intent = Intent(mContext, UserPostActivity::class.java)
            intent.putExtra("categoryId", 0)
            intent.putExtra("categoryImage", actionHelp.userImage)
            intent.putExtra("categoryName", actionHelp.userName)
            intent.putExtra("uploadedBy", actionHelp.uploadedBy)
            intent.putExtra("whereFrom", 0)
            intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            mContext!!.startActivity(intent)
        }
    }

    /**
     * Shares a text post as plain text. The message is the text, then the two promo strings and
     * the sharing link, separated by blank lines, with the caption first when there is one. It
     * targets com.whatsapp when that package has a launch intent, and otherwise any app that
     * accepts ACTION_SEND.
     */
    fun sharemsgT(data: String, caption: String) {
        if (kamaoListner != null) {
            kamaoListner!!.kmaijLo()
        }
        var caption = caption
        val pm = mContext!!.packageManager
        // A null launch intent means the package is missing or has no launcher entry.
        val waIntent = pm.getLaunchIntentForPackage("com.whatsapp")

        // Both promo strings end in a newline, so the gaps after them in the template are one line
        // wider than the other gaps.
        val downloadapp = mContext!!.getString(R.string.download_app_status_daily) + "\n"
        val downloadapp1 = mContext!!.getString(R.string.download_app_status_daily_add) + "\n"
        val AppLink = Utils(mContext).getsharingurl()
        // With an empty caption the message is: text, blank line, first promo string, blank line,
        // link, blank line, second promo string. With a caption, the caption sits on its own line
        // before the text.
        if (caption.isEmpty()) {
            caption =
                """$data 

$downloadapp

$AppLink

$downloadapp1"""
        } else {
            caption =
                """$caption 
$data 

$downloadapp 

$AppLink

$downloadapp1"""
        }
        // share straight to WhatsApp when it is installed
        if (waIntent != null) {
            // Same intent as the fallback below except for setPackage, which sends it straight to
            // that app with no chooser.
            val sendIntent = Intent()
            sendIntent.action = Intent.ACTION_SEND
            sendIntent.setPackage("com.whatsapp")
            // type comes from the shared field, so it is whatever MIME type the last bound row
            // wrote.
            sendIntent.type = type
            sendIntent.putExtra(Intent.EXTRA_TEXT, caption)
            sendIntent.putExtra(
                Intent.EXTRA_TITLE,
                mContext!!.resources.getString(R.string.app_name)
            )

            mContext!!.startActivity(sendIntent)
        } else {
            val sendIntent = Intent()
            sendIntent.action = Intent.ACTION_SEND
            sendIntent.type = type
            sendIntent.putExtra(Intent.EXTRA_TEXT, caption)
            sendIntent.putExtra(
                Intent.EXTRA_TITLE,
                mContext!!.resources.getString(R.string.app_name)
            )
            mContext!!.startActivity(sendIntent)
        }
    }

    /**
     * Same message as sharemsgT, but no package is named, so the system decides which app receives
     * it.
     */
    fun sharemsgTALL(data: String, caption: String) {
        if (kamaoListner != null) {
            kamaoListner!!.kmaijLo()
        }
        var caption = caption
        val downloadapp = mContext!!.getString(R.string.download_app_status_daily) + "\n"
        val downloadapp1 = mContext!!.getString(R.string.download_app_status_daily_add) + "\n"
        val AppLink = Utils(mContext).getsharingurl()
        if (caption.isEmpty()) {
            caption =
                """$data 

$downloadapp

$AppLink

$downloadapp1"""
        } else {
            caption =
                """$caption 
$data 

$downloadapp 

$AppLink

$downloadapp1"""
        }
        // No chooser is wrapped around this intent; the platform resolves ACTION_SEND with its
        // usual picker or default.
        val shareIntent = Intent()
        shareIntent.action = Intent.ACTION_SEND
        shareIntent.type = type
        shareIntent.putExtra(Intent.EXTRA_TEXT, caption)
        shareIntent.putExtra(Intent.EXTRA_TITLE, mContext!!.resources.getString(R.string.app_name))
        mContext!!.startActivity(shareIntent)
    }

    /**
     * Shares a saved file, preferring com.whatsapp. The text is only the caption, promo strings
     * and link; the file goes as EXTRA_STREAM. Without the storage permission it requests it with
     * code 1 and returns, so the user must tap again after granting. A missing file is downloaded
     * first, and downLoadFileAndShare then calls this method again.
     */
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
        // Checked once, before the permission check; its result decides which of the two branches
        // below runs.
        intent = packageManager.getLaunchIntentForPackage("com.whatsapp")
        var messageAppOnly: String
        val messageApp: String =
            mContext!!.getString(R.string.download_app_status_daily) + "\n"
        val messageAdd: String =
            mContext!!.getString(R.string.download_app_status_daily_add) + "\n"
        val messageweb = Utils(mContext as Context).getsharingurl()
        if (caption.isEmpty()) {
            // Example with caption "Hi": "Hi ", a blank line, the first promo string, a space, a
            // blank line, the link, a blank line and the second promo string. With no caption, the
            // message starts at the first promo string.
            messageAppOnly = "$messageApp \n\n$messageweb\n\n$messageAdd"
        } else {
            messageAppOnly = "$caption \n\n$messageApp \n\n$messageweb\n\n$messageAdd"
        }

        // Despite the variable name, this checks WRITE_EXTERNAL_STORAGE. Request code 1 is shared
        // by every permission request in this adapter.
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
        // The two branches are the same except that the package is set on the intent only when
        // com.whatsapp has a launch intent.
        if (intent != null) {

            val path = Environment.getExternalStorageDirectory()
                .toString() + "/" + mContext!!.resources.getString(R.string.app_name)

            // The existence check uses FileName, while the download uses fileName. The only
            // internal caller passes the same string for both, so the call made after the download
            // finds the file it just wrote.
            val photoFile = File(path, FileName)
            if (photoFile.exists()) {

                // The share runs in the ad's close callback, after kamaoListner is told. The file
                // is exposed through FileProvider with the authority packageName plus ".provider",
                // which must match a provider declared for the app.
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
                // Flag 1 makes the finished download call sharemsg again, which then finds the
                // file and goes through the ad and share steps.
                downLoadFileAndShare(video_prog, imgViewDownload, img_done, linearDownload, fileName, data1,caption,1)
            }
        } else {

            // Same folder rule as every other method here: the external storage root plus the app
            // name.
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


    /**
     * Same flow as sharemsg but with no package target. A missing file is downloaded with flag 2,
     * so the download calls this method again.
     */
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
        // No launch-intent lookup happens here, because the intent never names a package.
        val path = Environment.getExternalStorageDirectory()
            .toString() + "/" + mContext!!.resources.getString(R.string.app_name)

        val photoFile = File(path, FileName)
        if (photoFile.exists()) {

            admobObj!!.showIntrestrialAds(mContext!!,object : admobCloseEvent{
                override fun setAdmobCloseEvent() {

                    if (kamaoListner!=null){
                        kamaoListner!!.kmaijLo()
                    }

                    // The URI grants the receiving app access to the file through FileProvider
                    // rather than exposing a raw file path.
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
            // If the download fails, onError restores the button and shows a toast; nothing is
            // shared.
            downLoadFileAndShare(video_prog, imgViewDownload, img_done, linearDownload, fileName, data1,caption, 2)
        }
    }


    /**
     * Reports whether a package is installed by asking PackageManager for its info;
     * NameNotFoundException means it is not installed. Package visibility rules can also hide a
     * package that is installed.
     */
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

    /**
     * Downloads a remote file into the app folder and switches the row between its download,
     * progress and done views. An existing file only shows the done view and makes the button
     * unclickable. AndroidNetworking writes to the folder path under FileName and reports
     * progress, completion and errors through the two listeners.
     */
    fun downLoadFile(
        video_prog: CircleProgressBar,
        img_dw: ImageView,
        img_done: ImageView,
        rl_down: LinearLayout,
        FileName: String,
        videoThumb: String
    ) {
        // Last percentage shown. It lives in the enclosing function so the progress listener can
        // skip identical updates.
        var progress: Float? = null
        val isReadPermissionGranted = ActivityCompat.checkSelfPermission(
            mContext as Context,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        ) == PackageManager.PERMISSION_GRANTED
        // Returns right after the request, so the download does not start until the user taps
        // again with the permission granted.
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

        // Checks by file name only, so any file already at that path counts as downloaded,
        // whatever its size or content.
        if (File(path, FileName).exists()) {

            video_prog.visibility = View.GONE
            img_done.visibility = View.VISIBLE
            img_dw.visibility = View.GONE
            rl_down.isClickable = false

        } else {

            // Told only when a real download is about to start, not when the file already exists.
            if (kamaoListner!=null){
                kamaoListner!!.kmaijLo()
            }

            val pathDirectory = Environment.getExternalStorageDirectory()
                .toString() + "/" + mContext!!.resources.getString(R.string.app_name)
            val targetDir = File(pathDirectory)
            // The tag "downloadTest" is shared by all downloads here, and MEDIUM priority is the
            // same for each.
            AndroidNetworking.download(videoThumb, targetDir.absolutePath, FileName)
                .setTag("downloadTest")
                .setPriority(com.androidnetworking.common.Priority.MEDIUM)
                .build()
                .setDownloadProgressListener(object : DownloadProgressListener {
                    @SuppressLint("SetTextI18n")
                    override fun onProgress(bytesDownloaded: Long, totalBytes: Long) {

                        // A total of zero or less means the size is unknown, so no percentage is
                        // computed. For example, 2,500,000 of 10,000,000 bytes gives 25.0, and the
                        // view is updated only when that differs from the last value shown.
                        if (totalBytes <= 0L) return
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
                    // On success the row shows the done mark, the button stops responding to taps
                    // and the new file path is passed to the gallery scan helper.
                    override fun onDownloadComplete() {
                        val file2 = File(targetDir.absolutePath, FileName)

                        video_prog.visibility = View.GONE
                        img_done.visibility = View.VISIBLE
                        img_dw.visibility = View.GONE
                        rl_down.isClickable = false
                        CommonUtils.scanFileRefreshGAllery(file2.absolutePath,mContext as Context)


                    }

                    // On failure the download button is shown and clickable again, and a toast
                    // reports the failure.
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

    /**
     * Download step of the share flows. It checks the permission and the file the same way
     * downLoadFile does, but an existing file only updates the row and is not shared. After a
     * fresh download it scans the file, updates the row and calls the share method chosen by i;
     * any value of i other than 1 or 2 only downloads.
     */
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

        // Only the row state changes here; a share does not follow.
        if (File(path, FileName).exists()) {

            video_prog.visibility = View.GONE
            img_done.visibility = View.VISIBLE
            img_dw.visibility = View.GONE
            rl_down.isClickable = false


        } else {
            val pathDirectory = Environment.getExternalStorageDirectory()
                .toString() + "/" + mContext!!.resources.getString(R.string.app_name)
            val targetDir = File(pathDirectory)
            // Unlike downLoadFile, kamaoListner is not told here; the share method it leads back
            // to notifies it.
            AndroidNetworking.download(videoThumb, targetDir.absolutePath, FileName)
                .setTag("downloadTest")
                .setPriority(com.androidnetworking.common.Priority.MEDIUM)
                .build()
                .setDownloadProgressListener(object : DownloadProgressListener {
                    @SuppressLint("SetTextI18n")
                    override fun onProgress(bytesDownloaded: Long, totalBytes: Long) {

                        // Same progress rule as downLoadFile: unknown totals are skipped and
                        // unchanged percentages are not redrawn.
                        if (totalBytes <= 0L) return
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
                    // The scan runs before the row update and the share call here, while
                    // downLoadFile scans after its row update.
                    override fun onDownloadComplete() {
                        val file2 = File(targetDir.absolutePath, FileName)
                        CommonUtils.scanFileRefreshGAllery(file2.absolutePath,mContext as Context)

                        video_prog.visibility = View.GONE
                        img_done.visibility = View.VISIBLE
                        img_dw.visibility = View.GONE
                        rl_down.isClickable = false

                        // Share again once downloaded: 1 = sharemsg, 2 = sharemsgALL
                        if (i==1){
                            // FileName is passed for both name parameters and the url is passed as
                            // data1, so the share that runs again finds the file just written.
                            sharemsg(FileName, video_prog, img_dw, img_done, rl_down, FileName, videoThumb,caption)
                        }else if (i==2){
                            sharemsgALL(FileName, video_prog, img_dw, img_done, rl_down, FileName, videoThumb,caption)
                        }
                    }

                    // A failed download ends the share flow. The user sees the download button
                    // again and a toast.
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

    // flag 1 shares through sharemsgBitmap, flag 2 through sharemsgALLBitmap once the bitmap is saved
    fun downLoadFileAndShareBitmap(video_prog : CircleProgressBar, img_dw : ImageView,
                                           img_done : ImageView, rl_down : LinearLayout, FileName: String, videoThumb: String, caption: String, flag: Int,
                                           bitmap : Bitmap?, rtl_play : RelativeLayout, ll_detail : RelativeLayout, relativeImage : RelativeLayout) {
        // Saves a rendered bitmap instead of downloading one. Without the permission it requests
        // code 1 and returns; an existing file only shows the done state.
        if (ActivityCompat.checkSelfPermission(mContext!!, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(mContext!!, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 1)
            return
        }
        // The same folder that the share and bind code read from, so the file written here is the
        // one they find.
        var mPath = Environment.getExternalStorageDirectory().toString() + "/" + mContext!!.resources.getString(R.string.app_name)
        var file = File(mPath, FileName)
        if (file.exists()) {
            video_prog.visibility = View.GONE
            img_done.visibility = View.VISIBLE
            img_dw.visibility = View.GONE
            rl_down.setClickable(false)

        } else {
            // Creates the folder if needed and replaces any file with this name, then writes the
            // bitmap as JPEG at quality 100. A null bitmap or a write error ends in the empty
            // catch, which leaves the row unchanged and shares nothing.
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

                // JPEG has no alpha channel; any transparent pixels are stored opaque, and
                // getBitmap already paints a background under them.
                bitmap!!.compress(Bitmap.CompressFormat.JPEG, 100, fOut)
                fOut.flush()
                fOut.close()
                video_prog.visibility = View.GONE
                img_done.visibility = View.VISIBLE
                img_dw.visibility = View.GONE
                rl_down.setClickable(false)
                // Scanned after the row shows the done state and before the share call that
                // follows.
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

    /**
     * Shares an image post as a rendered snapshot of its card. It shows ll_detail, waits 200 ms
     * and captures relativeImage with getBitmap. If the file already exists it is shared,
     * preferring com.whatsapp; otherwise the capture goes to downLoadFileAndShareBitmap with flag
     * 1, which saves it and calls this method again. The finally block hides ll_detail 300 ms
     * later, so ll_detail is visible only for the capture.
     */
    fun sharemsgBitmap(FileName: String , video_prog : CircleProgressBar,
                               imgViewDownload: ImageView, img_done: ImageView, linearDownload: LinearLayout, fileName: String, data1: String, caption: String, rtl_play: RelativeLayout, ll_detail: RelativeLayout, relativeImage : RelativeLayout) {
        val launchIntentForPackage = mContext!!.packageManager.getLaunchIntentForPackage("com.whatsapp")

        val text = mContext!!.getString(R.string.download_app_status_daily) + "\n"
        val textAdd = mContext!!.getString(R.string.download_app_status_daily_add) + "\n"
        val sharingUrl = Utils(mContext).getsharingurl()

        var textFinal: String
        if (!caption.isEmpty()) {
            // With a caption the text is the caption, a space and a blank line, then the first
            // promo string, the link and the second promo string separated by blank lines. Without
            // a caption, that first part is left out.
            textFinal = caption + " " + "\n\n" + text + " \n\n" + sharingUrl + "\n\n" + textAdd
        } else {
            textFinal = text + " \n\n" + sharingUrl + "\n\n" + textAdd
        }
        try {
            // Returning here still runs the finally block, so the delayed hide of ll_detail is
            // posted on this path as well.
            if (ActivityCompat.checkSelfPermission(mContext!!, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(mContext!!, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 1)
                return
            } else if (launchIntentForPackage != null) {
                val mPath = Environment.getExternalStorageDirectory().toString() + "/" + mContext!!.resources.getString(R.string.app_name)
                val file = File(mPath, FileName)
                ll_detail.beVisible()
                // Handler() uses the current thread's Looper, so this method must run on the main
                // thread. The 200 ms delay lets ll_detail, made visible just above, be laid out
                // before the snapshot is drawn.
                Handler().postDelayed({
                    ll_detail.isDrawingCacheEnabled = true
                    // The capture runs on both branches, even when the file already exists and the
                    // bitmap is not needed.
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
                        // Same FileProvider authority rule as the other shares: packageName plus
                        // ".provider".
                        val url = FileProvider.getUriForFile(mContext!!, mContext!!.packageName + ".provider", file)
                        share.putExtra(Intent.EXTRA_TEXT, textFinal)
                        share.putExtra(Intent.EXTRA_TITLE, mContext!!.resources.getString(R.string.app_name))
                        share.putExtra(Intent.EXTRA_STREAM, url)
                        mContext!!.startActivity(share)
                    } else {
                        // Flag 1 sends the saved file back to this method, which captures again,
                        // finds the file and shares it.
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
                        // This branch also passes flag 1, so the call after the save comes back
                        // through this same method.
                        downLoadFileAndShareBitmap(video_prog, imgViewDownload,img_done,linearDownload, fileName,data1,caption,1,bitmap,rtl_play, ll_detail, relativeImage)
                    }
                }, 200)
            }
        } catch (e: Exception) {
            Handler().postDelayed(Runnable { ll_detail.beGone() }, 300)
        } finally {
            // Posted at 300 ms, after the 200 ms capture posted from the same call, so the hide
            // never runs before the snapshot.
            Handler().postDelayed(Runnable { ll_detail.beGone() }, 300)
        }
    }

    /**
     * Same snapshot flow as sharemsgBitmap, but with no package target. A missing file is saved
     * with flag 2, so the save calls this method again.
     */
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
                        // Flag 2 routes the saved file back here rather than to sharemsgBitmap.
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

    /**
     * Row that lays out the adapter's tag list in a wrapping flow layout.
     */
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

        /**
         * Builds a new FlowLayoutManager and TrendingListAdapter on every bind. When tagyArray is
         * null the strip gets no adapter and shows nothing.
         */
        internal fun bindData(d: Int, position: Int) {
            flowLayoutManager = FlowLayoutManager()
            flowLayoutManager.setAutoMeasureEnabled(true)
            val tagyArray = getTagyArray()
            trendingListAdapter = if (tagyArray != null) TrendingListAdapter(mContext!!, tagyArray) else null
            recycleviewTrending.setHasFixedSize(true)
            recycleviewTrending.setItemAnimator(null)
            // Adds the margin decoration only when none is attached, so rebinding a recycled row
            // does not stack extra margins.
            if (recycleviewTrending.getItemDecorationCount() == 0) {
                recycleviewTrending.removeItemDecoration(MarginItemDecorator())
                recycleviewTrending.addItemDecoration(MarginItemDecorator())
            }

            recycleviewTrending.setLayoutManager(flowLayoutManager)
            recycleviewTrending.setAdapter(trendingListAdapter)

        }

    }
    /**
     * Row holding the post-type chip group.
     */
    internal inner class postChipsViewHolder( itemView:View) : RecyclerView.ViewHolder(itemView) {
        val chipGroupPost: ChipGroup
        val adapter = this@NEWFilterAllVideoAdapter
        init {
            chipGroupPost = itemView.findViewById(R.id.chipGroup_post)

        }

        /**
         * Restores the selection from Utils.getPostTypeCode: 1 checks the new chip, 2 the popular
         * chip and 3 the all chip. A null or any other code leaves the group as it is.
         */
        internal fun bindData(d: Int, position: Int) {
            val code: Int? = Utils(mContext).getPostTypeCode()
            when (code) {
                1 -> chipGroupPost.findViewById<Chip>(R.id.new_chip).isChecked = true
                2 -> chipGroupPost.findViewById<Chip>(R.id.popular_chip).isChecked = true
                3 -> chipGroupPost.findViewById<Chip>(R.id.all_chip).isChecked = true
            }
            // The listener is attached after the selection is restored, so on a fresh holder the
            // restored check does not reach it.
            chipGroupPost.setOnCheckedChangeListener(postChipsCheckedListener(this))

        }
    }

    /**
     * Saves a bitmap the caller already has as a JPEG in the app folder and updates the download
     * controls. Without the permission it only requests it, with code 1. An existing file just
     * shows the done state; otherwise the progress view shows, the file is written at quality 100
     * and scanned, and the done state follows.
     */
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
                // Told before the write starts, the same point at which downLoadFile notifies it.
                kamaoListner?.kmaijLo()
                imgDw.visibility = View.GONE
                videoProg.visibility = View.VISIBLE
                imgDone.visibility = View.GONE

                // If the write throws, the empty catch leaves the progress view showing and the
                // download button hidden.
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

    /**
     * Renders a view into a new ARGB_8888 bitmap of its current size, painting its background, or
     * plain white when it has none, before the view itself. A 1080 by 1350 view takes 1080 × 1350
     * × 4 = 5,832,000 bytes. A view that has not been laid out has width or height 0, and
     * createBitmap throws for that.
     */
    fun getBitmap(v: View): Bitmap {
        val b = Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888)
        val c = Canvas(b)
        val bgDrawable = v.background
        if (bgDrawable != null) bgDrawable.draw(c)   else c.drawColor(Color.WHITE)
        v.draw(c)
        return b
    }


/**
 * Asks for the storage permission through Dexter. The result goes to
 * requestMultiplePermissionsListener, and Dexter errors show a short toast. onSameThread delivers
 * the callbacks on the thread that calls check.
 */
private fun requestMultiplePermissions(identifyy: Int) {
    Dexter.withActivity(mContext).withPermissions( Manifest.permission.WRITE_EXTERNAL_STORAGE).withListener(requestMultiplePermissionsListener()).withErrorListener { error ->
                Toast.makeText(mContext, "Some Error! ", Toast.LENGTH_SHORT).show()
            }.onSameThread().check()
    }

    /**
     * Opens AllPreviewActivity with the post's fields copied one by one as extras, plus the row
     * position and whereFrom. Renaming a key here needs the same change wherever that activity
     * reads it.
     */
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

    /**
     * Opens the full-screen player with only the video posts from the list, in list order, and the
     * tapped video's place among them. posVideo counts from 1: for a list of text, video A, image,
     * video B, tapping B gives the list [A, B] and posVideo 2. If the tapped id is not found,
     * posVideo stays 0.
     */
    fun privewVideo(actionHelp: ActionHelp, position: Int) {
        val arrayListTemp = java.util.ArrayList<ActionHelp>()
        arrayListTemp.clear()
        var postion = 0

        var p = 0
        try {
            for (k  in 0 until arrayList.size){
                // Action 3 marks a video item, the same code getItemViewType maps to VIDEO_TYPE.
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
            // categoryId is filled from the post only when tagyArray is null or empty; with a tag
            // list it stays 0. The computed uploadedBy is 0 for whereFrom 0 or 1 and the post's
            // uploader otherwise.
            if (tagyArray.isNullOrEmpty()) {
                categoryId = actionHelp.categoryId
                if (whereFrom == 0 || whereFrom == 1) {
                    uploadedBy = 0
                } else {
                    uploadedBy = actionHelp.uploadedBy
                }
            }

            val i = Intent(mContext, FullVideoActivity::class.java)
            // The list extra needs ActionHelp to be Serializable or Parcelable; putExtra takes the
            // ArrayList as a Serializable.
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

    /**
     * Applies a like change locally: it sets isLike, moves the count by one in that direction,
     * records the position through Utils and rebinds that row. A count of 10 becomes 11 for true
     * and 9 for false. Repeated calls with the same flag keep adding or subtracting.
     */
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

    /**
     * Single-button CommonDialog: no negative label, and the okay label as the positive button,
     * which dismisses it. Touches outside do not close it, and the window background is made
     * transparent so only the dialog's own layout is drawn. context must be non-null.
     */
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

    /**
     * Confirmation dialog with cancel and download-and-share buttons. Confirming dismisses it and
     * starts downLoadFileAndShare with flag 1, so the file is handed to sharemsg once the download
     * completes.
     */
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

    /**
     * Shows a vertical QuickAction menu anchored to v with a single Report item, id 1. A listener
     * object that receives the context and the post handles the click.
     */
    fun showAlert_DialogReport(context: Context?, title: String, message: String, actionHelp: ActionHelp, v: View) {



        // setDefaultTextColor is called on the QuickAction class, so it applies to menus built
        // after this call, not just this one.
        QuickAction.setDefaultTextColor(Color.BLACK)

        val actionItem1 = ActionItem(1, "Report", R.drawable.ic_report_black_24dp)
        actionItem1.setSticky(false)
        val quickAction: QuickAction = QuickAction(context!!, QuickAction.VERTICAL)
        quickAction.addActionItem(actionItem1)

           quickAction.setOnActionItemClickListener(UserPostRedirectAdapterShowAlertDialogReportClosure(context, actionHelp))  // setup the listener
        quickAction.show(v)
    }

    /**
     * Home banner row; its image and click both depend on the banner value stored through Utils.
     */
    inner class bannerViewHolder(@NonNull itemView: View) : RecyclerView.ViewHolder(itemView) {
        val bannerImg: ImageView = itemView.findViewById(R.id.bannerImage)
        val adapter = this@NEWFilterAllVideoAdapter

        internal fun bindData(id: Int, position: Int)
        {

            val context1: Context = mContext!!

            // Only show the banner when a home banner image is configured
            val homeBanner: CharSequence? = Utils(context1).gethomebanner()
            if (!homeBanner.isNullOrBlank()) {

                // The banner value is read from Utils once for the check and again for the load.
                GlideApp.with(mContext!!).load(
                    MyImageModel(
                        Utils(
                            mContext!!
                        ).gethomebanner()
                    )
                ).priority(
                    Priority.NORMAL
                ).diskCacheStrategy(DiskCacheStrategy.ALL).into(bannerImg)

                // Click handling lives in BannerClickListener, which receives this holder.
                bannerImg.setOnClickListener(BannerClickListener(this))


            }
        }
    }


    /**
     * Placeholder row shown while more items load.
     */
    inner class loadTypeViewHolder(@NonNull itemView: View) : RecyclerView.ViewHolder(itemView) {


        internal lateinit var shimmer_view_container: ShimmerFrameLayout

        init {


            shimmer_view_container = itemView.findViewById(R.id.shimmer_view_container)

        }

        internal fun bindData(actionHelp: ActionHelp, id: Int, position: Int)
        {
            // Starts the shimmer animation on this row's container each time bindData is called.
            shimmer_view_container.startShimmer()

        }
    }


    /**
     * Row for text posts. Views are looked up once in init; bindData fills them and attaches one
     * listener object per control, each given this holder and the post.
     */
    inner class TextTypeViewHolder(@NonNull itemView: View) : RecyclerView.ViewHolder(itemView) {

        var recycleviewTags: RecyclerView
        internal var user_layout: LinearLayout
        internal var imgUser: CircleImageView
        internal var txtUserFullName: TextView
        internal var textUserStatus: TextView
        internal var txtUserName: TextView
        internal var imgMore: ImageView
        internal var follow: TextView
        internal var relativeCatName: RelativeLayout
        internal var imgCatIcon: CircleImageView
        internal var txtCatName: TextView
        internal var relativeContent: RelativeLayout
        internal var txtText: HtmlTextView
        internal var linearDownload: LinearLayout
        internal var imgViewDownload: ImageView
        internal var txtViewd: TextView
        internal var linearViewd: LinearLayout? = null
        internal var video_prog: CircleProgressBar
        internal var img_done: ImageView
        internal var linearWhatsApp: LinearLayout
        internal var linearAllShare: LinearLayout
        internal var imgWhatsApp: ImageView
        internal var txtWhatsApp: TextView
        internal var linearLike: LinearLayout
        internal var imgLike: ImageView
        internal var txtLike: TextView
        internal var linearComment: LinearLayout
        internal var imgComment: ImageView
        internal var txtComment: TextView
        internal var imgViewd: ImageView? = null
        lateinit var layoutManagerlang: LinearLayoutManager


        var tagListAdapter: TagListAdapter? = null




        init {

            recycleviewTags = itemView.findViewById(R.id.recycleviewTags)
            user_layout = itemView.findViewById(R.id.user_layout)
            imgUser = itemView.findViewById(R.id.imgUser)
            txtUserFullName = itemView.findViewById(R.id.txtUserFullName)
            textUserStatus = itemView.findViewById(R.id.textUserStatus)
            txtUserName = itemView.findViewById(R.id.txtUserName)
            imgMore = itemView.findViewById(R.id.imgMore)
            follow = itemView.findViewById(R.id.follow)
            relativeCatName = itemView.findViewById(R.id.relativeCatName)
            imgCatIcon = itemView.findViewById(R.id.imgCatIcon)
            txtCatName = itemView.findViewById(R.id.txtCatName)
            relativeContent = itemView.findViewById(R.id.relativeContent)
            txtText = itemView.findViewById(R.id.txtText)
            linearDownload = itemView.findViewById(R.id.linearDownload)
            imgViewDownload = itemView.findViewById(R.id.imgViewDownload)
            txtViewd = itemView.findViewById(R.id.txtViewd)
            video_prog = itemView.findViewById(R.id.video_prog);
            img_done = itemView.findViewById(R.id.img_done);
            linearWhatsApp = itemView.findViewById(R.id.linearWhatsApp)
            linearAllShare = itemView.findViewById(R.id.linearAllShare)
            imgWhatsApp = itemView.findViewById(R.id.imgWhatsApp)
            txtWhatsApp = itemView.findViewById(R.id.txtWhatsApp)
            linearLike = itemView.findViewById(R.id.linearLike)
            imgLike = itemView.findViewById(R.id.imgLike)
            txtLike = itemView.findViewById(R.id.txtLike)
            linearComment = itemView.findViewById(R.id.linearComment)
            imgComment = itemView.findViewById(R.id.imgComment)
            txtComment = itemView.findViewById(R.id.txtComment)


        }

        val adapter = this@NEWFilterAllVideoAdapter

        /**
         * Tags use a horizontal list with a new TagListAdapter that carries tagId. A null tagList
         * leaves the strip with no adapter.
         */
        internal fun bindData(actionHelp: ActionHelp, id: Int, position: Int) {
            layoutManagerlang = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
            tagListAdapter = actionHelp.tagList?.let { TagListAdapter(mContext!!, it, tagId) }
            recycleviewTags.setHasFixedSize(true)
            recycleviewTags.layoutManager = layoutManagerlang
            recycleviewTags.adapter = tagListAdapter

            // The share button shows the messaging icon when com.whatsapp is installed and the
            // generic share icon otherwise. The check runs on every bind.
            if (appInstalledOrNot("com.whatsapp")) {
                imgWhatsApp.setImageDrawable(mContext!!.resources.getDrawable(R.drawable.vc_whatsapp))
            } else {
                imgWhatsApp.setImageDrawable(mContext!!.resources.getDrawable(R.drawable.video_share))
            }
            // Random placeholder from onBindViewHolder; it is replaced below by the user's picture
            // when one exists.
            imgUser.setImageResource(id)
            imgViewDownload.setImageResource(R.drawable.ic_copy)
            // The background color comes from KTUtils.color() on every bind, so the same post may
            // be drawn in a different color after a rebind.
            relativeContent.setBackgroundColor(KTUtils.color())
            txtUserFullName.text = actionHelp.userName
            textUserStatus.text = actionHelp.userStatus
            txtText.text = actionHelp.data
            txtCatName.text = actionHelp.categoryName
            // The viewed count always shows 0.
            txtViewd.text = 0.toString()
            txtWhatsApp.text = actionHelp.share.toString()
            txtLike.text = Common.numberCalculation(actionHelp.like)
            // a registration id of 0 (not logged in) always shows the post as not liked
            if (Utils(mContext).regIdVdo == 0) {
                imgLike.setImageResource(R.drawable.vc_unlike)
            } else {
                if (actionHelp.isLike) {
                    imgLike.setImageResource(R.drawable.vc_like)
                } else {
                    imgLike.setImageResource(R.drawable.vc_unlike)
                }
            }
            linearLike.setOnClickListener(NEWFilterAllVideoAdapterTextTypeViewHolderBindDataClosure2(this, actionHelp, position))
            txtComment.text = Common.numberCalculation(actionHelp.comment)
            linearComment.setOnClickListener(NEWFilterAllVideoAdapterTextTypeViewHolderBindDataClosure3(this, actionHelp, position))
            relativeContent.setOnClickListener(NEWFilterAllVideoAdapterTextTypeViewHolderBindDataClosure4(this, actionHelp, position))
            // the download button of a text post copies the text
            linearDownload.setOnClickListener(NEWFilterAllVideoAdapterTextTypeViewHolderBindDataClosure8(this, actionHelp))
            // type is set here, before the share listeners are attached; the shares read this
            // shared field when tapped.
            type = "text/plain"
            typeName = "text"
            linearWhatsApp.setOnClickListener(NEWFilterAllVideoAdapterTextTypeViewHolderBindDataClosure5(this, actionHelp))
            linearAllShare.setOnClickListener(NEWFilterAllVideoAdapterTextTypeViewHolderBindDataClosure6(this, actionHelp))
            relativeCatName.setOnClickListener(NEWFilterAllVideoAdapterTextTypeViewHolderBindDataClosure7(this, actionHelp))
            // A null or empty userImage keeps the placeholder; otherwise Glide uses the same
            // placeholder while loading and if the load fails.
            if (actionHelp.userImage.isNullOrEmpty()) {
                imgUser.setImageResource(id)
            } else {
                GlideApp.with(mContext!!)
                    .load(MyImageModel(actionHelp.userImage))
                    .placeholder(id)
                    .error(id)
                    .priority(Priority.NORMAL)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imgUser)
            }
            user_layout.setOnClickListener(NEWFilterAllVideoAdapterTextTypeViewHolderBindDataClosure9(this, actionHelp))
            imgMore.setOnClickListener(NEWFilterAllVideoAdapterTextTypeViewHolderBindDataClosure10(this, actionHelp))
            // The follow button is hidden when the user is already followed.
            if (actionHelp.isFollow) {
                follow.beGone()
            } else {
                follow.beVisible()
            }
            follow.setOnClickListener(NEWFilterAllVideoAdapterTextTypeViewHolderBindDataClosure11(this, actionHelp))
        }
    }

    /**
     * Row for image posts, with caption, saved-file state, share controls and the extra layouts
     * used for snapshot shares.
     */
    inner class ImageTypeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal var user_layout: LinearLayout
        internal var imgUser: CircleImageView
        internal var txtUserFullName: TextView
        internal var textUserStatus: TextView
        internal var txtUserName: TextView
        internal var imgMore: ImageView
        internal var follow: TextView
        internal var relativeCatName: RelativeLayout
        internal var imgCatIcon: CircleImageView
        internal var txtCatName: TextView
        internal var relativeContent: RelativeLayout
        internal var txtText: HtmlTextView
        internal var imgMainImage: ImageView
        internal val linearDownload: LinearLayout
        internal val imgViewDownload: ImageView
        internal var txtViewd: TextView
        internal val video_prog: CircleProgressBar
        internal val img_done: ImageView
        internal var linearWhatsApp: LinearLayout
        internal var linearAllShare: LinearLayout
        internal var imgWhatsApp: ImageView
        private val txtWhatsApp: TextView
        private val linearLike: LinearLayout
        internal val imgLike: ImageView
        internal val txtLike: TextView
        private val linearComment: LinearLayout
        private val imgComment: ImageView
        private val txtComment: TextView
        private val captionlayout: LinearLayout
        private val txtCaption: TextView
        private val mainBottomRelative: RelativeLayout
        internal val relativeImage: RelativeLayout
        internal val rtl_play: RelativeLayout
        internal val ll_detail: RelativeLayout
        internal var decide: Boolean = false
        private var recycleviewTags: RecyclerView
        private var tagListAdapter: TagListAdapter? = null
        internal lateinit var layoutManagerlang: LinearLayoutManager

        init {
            recycleviewTags = itemView.findViewById(R.id.recycleviewTags)
            user_layout = itemView.findViewById(R.id.user_layout)
            imgUser = itemView.findViewById(R.id.imgUser)
            txtUserFullName = itemView.findViewById(R.id.txtUserFullName)
            textUserStatus = itemView.findViewById(R.id.textUserStatus)
            txtUserName = itemView.findViewById(R.id.txtUserName)
            imgMore = itemView.findViewById(R.id.imgMore)
            follow = itemView.findViewById(R.id.follow)
            relativeCatName = itemView.findViewById(R.id.relativeCatName)
            imgCatIcon = itemView.findViewById(R.id.imgCatIcon)
            txtCatName = itemView.findViewById(R.id.txtCatName)
            relativeContent = itemView.findViewById(R.id.relativeContent)
            txtText = itemView.findViewById(R.id.txtText)
            imgMainImage = itemView.findViewById(R.id.imgMainImage)
            linearDownload = itemView.findViewById(R.id.linearDownload)
            imgViewDownload = itemView.findViewById(R.id.imgViewDownload)
            txtViewd = itemView.findViewById(R.id.txtViewd)
            video_prog = itemView.findViewById(R.id.video_prog)
            img_done = itemView.findViewById(R.id.img_done)
            linearWhatsApp = itemView.findViewById(R.id.linearWhatsApp)
            linearAllShare = itemView.findViewById(R.id.linearAllShare)
            imgWhatsApp = itemView.findViewById(R.id.imgWhatsApp)
            txtWhatsApp = itemView.findViewById(R.id.txtWhatsApp)
            linearLike = itemView.findViewById(R.id.linearLike)
            imgLike = itemView.findViewById(R.id.imgLike)
            txtLike = itemView.findViewById(R.id.txtLike)
            linearComment = itemView.findViewById(R.id.linearComment)
            imgComment = itemView.findViewById(R.id.imgComment)
            txtComment = itemView.findViewById(R.id.txtComment)
            captionlayout = itemView.findViewById(R.id.captionlayout)
            txtCaption = itemView.findViewById(R.id.txtCaption)
            mainBottomRelative = itemView.findViewById(R.id.mainBottomRelative)
            relativeImage = itemView.findViewById(R.id.relativeImage)
            rtl_play = itemView.findViewById(R.id.rtl_play)
            ll_detail = itemView.findViewById(R.id.ll_detail)
        }

        val adapter = this@NEWFilterAllVideoAdapter

        internal fun bindData(actionHelp: ActionHelp, id: Int, position: Int) {
            layoutManagerlang = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
            tagListAdapter = actionHelp.tagList?.let { TagListAdapter(mContext!!, it, tagId) }
            recycleviewTags.setHasFixedSize(true)
            recycleviewTags.layoutManager = layoutManagerlang
            recycleviewTags.adapter = tagListAdapter

            if (appInstalledOrNot("com.whatsapp")) {
                imgWhatsApp.setImageDrawable(mContext!!.resources.getDrawable(R.drawable.vc_whatsapp))
            } else {
                imgWhatsApp.setImageDrawable(mContext!!.resources.getDrawable(R.drawable.video_share))
            }
            // A null or empty caption hides the caption area; otherwise readMoreOption shortens it
            // with a read-more link.
            if (actionHelp.caption.isNullOrEmpty()) {
                captionlayout.visibility = View.GONE
            } else {
                captionlayout.visibility = View.VISIBLE
                readMoreOption.addReadMoreTo(txtCaption, actionHelp.caption)
            }
            imgUser.setImageResource(id)
            txtUserFullName.text = actionHelp.userName
            textUserStatus.text = actionHelp.userStatus
            // Glide refuses loads for a destroyed activity, so the main image is skipped once the
            // activity is finishing. clear cancels any load still pending from this holder's
            // previous item, so an old image does not arrive after the new one has started.
            if (!mContext!!.isFinishing) {
                GlideApp.with(mContext!!).clear(imgMainImage)
                try {
                    if (actionHelp.blurImage.isNullOrEmpty()) {
                        // Spaces in the url are encoded as %20 before loading. dontTransform stops
                        // Glide from cropping or scaling the bitmap to fit the view.
                        GlideApp.with(mContext!!)
                            .load(MyImageModel(actionHelp.data.replace(" ", "%20")))
                            .placeholder(R.drawable.default_gray_image_behaviour)
                            .error(R.drawable.default_gray_image_behaviour)
                            .priority(Priority.IMMEDIATE)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .dontTransform()
                            .into(imgMainImage)
                    } else {
                        // the blurred preview stands until the full image has loaded
                        imgMainImage.setImageBitmap(Common.getBitmap(actionHelp.blurImage!!))
                        // Loaded with submit rather than into, so the result goes only to the
                        // listener object and not directly into imgMainImage.
                        GlideApp.with(mContext!!)
                            .load(MyImageModel(actionHelp.data.replace(" ", "%20")))
                            .error(R.drawable.default_gray_image_behaviour)
                            .priority(Priority.IMMEDIATE)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .listener(NEWFilterAllVideoAdapterImageTypeViewHolderBindDataClosure2(this, actionHelp))
                            .submit()
                    }
                } catch (e: Exception) {
                    // If anything in the blurred-preview path throws, the plain load is used
                    // instead.
                    GlideApp.with(mContext!!)
                        .load(MyImageModel(actionHelp.data.replace(" ", "%20")))
                        .placeholder(R.drawable.default_gray_image_behaviour)
                        .error(R.drawable.default_gray_image_behaviour)
                        .priority(Priority.IMMEDIATE)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .dontTransform()
                        .into(imgMainImage)
                }
            }
            txtCatName.text = actionHelp.categoryName
            txtViewd.text = 0.toString()
            txtWhatsApp.text = actionHelp.share.toString()
            txtLike.text = Common.numberCalculation(actionHelp.like)
            if (Utils(mContext).regIdVdo == 0) {
                imgLike.setImageResource(R.drawable.vc_unlike)
            } else {
                if (actionHelp.isLike) {
                    imgLike.setImageResource(R.drawable.vc_like)
                } else {
                    imgLike.setImageResource(R.drawable.vc_unlike)
                }
            }
            linearLike.setOnClickListener(NEWFilterAllVideoAdapterImageTypeViewHolderBindDataClosure3(this, actionHelp, position))
            txtComment.text = Common.numberCalculation(actionHelp.comment)
            linearComment.setOnClickListener(NEWFilterAllVideoAdapterImageTypeViewHolderBindDataClosure4(this, actionHelp, position))
            relativeContent.setOnClickListener(NEWFilterAllVideoAdapterImageTypeViewHolderBindDataClosure5(this, actionHelp, position))
            // The saved name is Common.image, then the post id, then the extension taken from the
            // url. The same name is used for the done-state check and given to the download and
            // share listeners.
            val fileName = Common.image + actionHelp.id + Common.getfileExtension(actionHelp.data)
            // an image already saved in the app folder shows the done mark instead of the download button
            val file = File(Environment.getExternalStorageDirectory().toString() + "/" + mContext!!.resources.getString(R.string.app_name), fileName)
            // This check repeats on every bind, so a file deleted outside the app shows the
            // download button again at the next rebind.
            if (file.exists()) {
                video_prog.visibility = View.GONE
                imgViewDownload.visibility = View.GONE
                img_done.visibility = View.VISIBLE
                linearDownload.isClickable = false
            } else {
                video_prog.visibility = View.GONE
                imgViewDownload.visibility = View.VISIBLE
                img_done.visibility = View.GONE
                linearDownload.isClickable = true
            }
            linearDownload.setOnClickListener(NEWFilterAllVideoAdapterImageTypeViewHolderBindDataClosure6(this, actionHelp, position, fileName))
            type = "image/*"
            typeName = "image"
            linearWhatsApp.setOnClickListener(NEWFilterAllVideoAdapterImageTypeViewHolderBindDataClosure7(this, actionHelp, position, fileName))
            linearAllShare.setOnClickListener(NEWFilterAllVideoAdapterImageTypeViewHolderBindDataClosure8(this, actionHelp, position, fileName))
            relativeCatName.setOnClickListener(NEWFilterAllVideoAdapterImageTypeViewHolderBindDataClosure9(this, actionHelp))
            if (actionHelp.userImage.isNullOrEmpty()) {
                imgUser.setImageResource(id)
            } else {
                GlideApp.with(mContext!!)
                    .load(MyImageModel(actionHelp.userImage))
                    .placeholder(id)
                    .error(id)
                    .priority(Priority.NORMAL)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imgUser)
            }
            user_layout.setOnClickListener(NEWFilterAllVideoAdapterImageTypeViewHolderBindDataClosure10(this, actionHelp))
            imgMore.setOnClickListener(NEWFilterAllVideoAdapterImageTypeViewHolderBindDataClosure11(this, actionHelp))
            if (actionHelp.isFollow) {
                follow.beGone()
            } else {
                follow.beVisible()
            }
            follow.setOnClickListener(NEWFilterAllVideoAdapterImageTypeViewHolderBindDataClosure12(this, actionHelp))
        }
    }

    // View holder for a video row: looks up and keeps the row's image, text, download, share and caption views.
    inner class VideoTypeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal var imgViewd: ImageView? = null
        lateinit var layoutManagerlang: LinearLayoutManager
        internal var linearViewd: LinearLayout? = null
        var tagListAdapter: TagListAdapter? = null
        var recycleviewTags: RecyclerView
        internal var user_layout: LinearLayout
        internal var captionlayout: LinearLayout
        internal var imgUser: CircleImageView
        internal var txtUserFullName: TextView
        internal var textUserStatus: TextView
        internal var txtUserName: TextView
        internal var imgMore: ImageView
        internal var follow: TextView
        internal var relativeCatName: RelativeLayout
        internal var imgCatIcon: CircleImageView
        internal var txtCatName: TextView
        internal var relativeContent: RelativeLayout
        internal var txtText: HtmlTextView
        internal var imgMainImage: ImageView
        internal var imgVideo: ImageView
        internal var txtVideoSize: TextView
        internal var linearDownload: LinearLayout
        internal var imgViewDownload: ImageView
        internal var video_prog: CircleProgressBar
        internal var img_done: ImageView
        internal var txtViewd: TextView
        internal var linearWhatsApp: LinearLayout
        internal var linearAllShare: LinearLayout
        internal var imgWhatsApp: ImageView
        internal var txtWhatsApp: TextView
        internal var linearLike: LinearLayout
        internal var imgLike: ImageView
        internal var txtLike: TextView
        internal var linearComment: LinearLayout
        internal var imgComment: ImageView
        internal var txtComment: TextView
        internal var txtCaption: TextView

        init {
            recycleviewTags = itemView.findViewById<RecyclerView>(R.id.recycleviewTags)
            user_layout = itemView.findViewById<LinearLayout>(R.id.user_layout)
            imgUser = itemView.findViewById<CircleImageView>(R.id.imgUser)
            txtUserFullName = itemView.findViewById<TextView>(R.id.txtUserFullName)
            textUserStatus = itemView.findViewById(R.id.textUserStatus)
            txtUserName = itemView.findViewById(R.id.txtUserName)
            imgMore = itemView.findViewById<ImageView>(R.id.imgMore)
            follow = itemView.findViewById(R.id.follow)
            relativeCatName = itemView.findViewById(R.id.relativeCatName)
            imgCatIcon = itemView.findViewById(R.id.imgCatIcon)
            txtCatName = itemView.findViewById(R.id.txtCatName)
            relativeContent = itemView.findViewById(R.id.relativeContent)
            txtText = itemView.findViewById(R.id.txtText)
            imgMainImage = itemView.findViewById(R.id.imgMainImage)
            imgVideo = itemView.findViewById<ImageView>(R.id.imgVideo)
            txtVideoSize = itemView.findViewById<TextView>(R.id.txtVideoSize)
            linearDownload = itemView.findViewById<LinearLayout>(R.id.linearDownload)
            imgViewDownload = itemView.findViewById<ImageView>(R.id.imgViewDownload)
            video_prog = itemView.findViewById<CircleProgressBar>(R.id.video_prog)
            img_done = itemView.findViewById<ImageView>(R.id.img_done)
            txtViewd = itemView.findViewById(R.id.txtViewd)
            linearWhatsApp = itemView.findViewById<LinearLayout>(R.id.linearWhatsApp)
            linearAllShare = itemView.findViewById<LinearLayout>(R.id.linearAllShare)
            imgWhatsApp = itemView.findViewById<ImageView>(R.id.imgWhatsApp)
            txtWhatsApp = itemView.findViewById(R.id.txtWhatsApp)
            linearLike = itemView.findViewById<LinearLayout>(R.id.linearLike)
            imgLike = itemView.findViewById<ImageView>(R.id.imgLike)
            txtLike = itemView.findViewById<TextView>(R.id.txtLike)
            linearComment = itemView.findViewById<LinearLayout>(R.id.linearComment)
            imgComment = itemView.findViewById(R.id.imgComment)
            txtComment = itemView.findViewById<TextView>(R.id.txtComment)
            captionlayout = itemView.findViewById(R.id.captionlayout)
            txtCaption = itemView.findViewById<TextView>(R.id.txtCaption)
        }

        val adapter = this@NEWFilterAllVideoAdapter

        /**
         * Fills a video row: tags, share icon, caption, thumbnail, counts, like state and
         * saved-file state. It then attaches one listener object per control.
         */
        internal fun bindData(actionHelp: ActionHelp, id: Int, position: Int) {
            layoutManagerlang = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
            tagListAdapter = actionHelp.tagList?.let { TagListAdapter(mContext!!, it, tagId) }
            recycleviewTags.setHasFixedSize(true)
            recycleviewTags.layoutManager = layoutManagerlang
            recycleviewTags.adapter = tagListAdapter

            if (appInstalledOrNot("com.whatsapp")) {
                imgWhatsApp.setImageDrawable(mContext!!.resources.getDrawable(R.drawable.vc_whatsapp))
            } else {
                imgWhatsApp.setImageDrawable(mContext!!.resources.getDrawable(R.drawable.video_share))
            }
            if (actionHelp.caption.isNullOrEmpty()) {
                captionlayout.visibility = View.GONE
            } else {
                captionlayout.visibility = View.VISIBLE
                readMoreOption.addReadMoreTo(txtCaption, actionHelp.caption)
            }
            imgUser.setImageResource(id)
            // the play mark shows once the thumbnail has loaded
            imgVideo.visibility = View.GONE
            txtUserFullName.text = actionHelp.userName
            textUserStatus.text = actionHelp.userStatus
            // Three thumbnail cases. With no thumbnail the gray default is shown. With a blur
            // string the blurred bitmap shows first and the real thumbnail loads through a
            // listener. Otherwise the thumbnail loads straight into the view. Only the blur branch
            // encodes spaces in the url.
            if (actionHelp.videoThumb.isNullOrEmpty()) {
                GlideApp.with(mContext!!).load(R.drawable.default_gray_image_behaviour).into(imgMainImage)
            } else if (!actionHelp.blurImage.isNullOrEmpty()) {
                // the blurred preview stands until the thumbnail has loaded
                imgMainImage.setImageBitmap(Common.getBitmap(actionHelp.blurImage!!))
                GlideApp.with(mContext!!)
                    .load(MyImageModel(actionHelp.videoThumb.replace(" ", "%20")))
                    .error(R.drawable.default_gray_image_behaviour)
                    .priority(Priority.IMMEDIATE)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .listener(NEWFilterAllVideoAdapterVideoTypeViewHolderBindDataClosure2(this, actionHelp))
                    .submit()
            } else {
                // The listener object receives the result of this load too, alongside the direct
                // into call.
                GlideApp.with(mContext!!)
                    .load(MyImageModel(actionHelp.videoThumb))
                    .placeholder(R.drawable.default_gray_image_behaviour)
                    .error(R.drawable.default_gray_image_behaviour)
                    .listener(NEWFilterAllVideoAdapterVideoTypeViewHolderBindDataClosure3(this, actionHelp))
                    .priority(Priority.IMMEDIATE)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imgMainImage)
            }
            txtCatName.text = actionHelp.categoryName
            txtViewd.text = 0.toString()
            txtWhatsApp.text = actionHelp.share.toString()
            txtLike.text = Common.numberCalculation(actionHelp.like)
            if (Utils(mContext).regIdVdo == 0) {
                imgLike.setImageResource(R.drawable.vc_unlike)
            } else {
                if (actionHelp.isLike) {
                    imgLike.setImageResource(R.drawable.vc_like)
                } else {
                    imgLike.setImageResource(R.drawable.vc_unlike)
                }
            }
            linearLike.setOnClickListener(NEWFilterAllVideoAdapterVideoTypeViewHolderBindDataClosure4(this, actionHelp, position))
            txtComment.text = Common.numberCalculation(actionHelp.comment)
            linearComment.setOnClickListener(NEWFilterAllVideoAdapterVideoTypeViewHolderBindDataClosure5(this, actionHelp, position))
            relativeContent.setOnClickListener(NEWFilterAllVideoAdapterVideoTypeViewHolderBindDataClosure6(this, actionHelp, position))
            // The saved name is Common.video, then the post id, then the extension taken from the
            // data url rather than the thumbnail.
            val fileName = Common.video + actionHelp.id + Common.getfileExtension(actionHelp.data)
            // a video already saved in the app folder shows the done mark instead of the download button
            val file = File(Environment.getExternalStorageDirectory().toString() + "/" + mContext!!.resources.getString(R.string.app_name), fileName)
            if (file.exists()) {
                video_prog.visibility = View.GONE
                imgViewDownload.visibility = View.GONE
                img_done.visibility = View.VISIBLE
                linearDownload.isClickable = false
            } else {
                video_prog.visibility = View.GONE
                imgViewDownload.visibility = View.VISIBLE
                img_done.visibility = View.GONE
                linearDownload.isClickable = true
            }
            linearDownload.setOnClickListener(NEWFilterAllVideoAdapterVideoTypeViewHolderBindDataClosure7(this, fileName, actionHelp))
            type = "video/*"
            typeName = "video"
            linearWhatsApp.setOnClickListener(NEWFilterAllVideoAdapterVideoTypeViewHolderBindDataClosure8(this, fileName, actionHelp))
            linearAllShare.setOnClickListener(NEWFilterAllVideoAdapterVideoTypeViewHolderBindDataClosure9(this, fileName, actionHelp))
            relativeCatName.setOnClickListener(NEWFilterAllVideoAdapterVideoTypeViewHolderBindDataClosure10(this, actionHelp))
            if (actionHelp.userImage.isNullOrEmpty()) {
                imgUser.setImageResource(id)
            } else {
                GlideApp.with(mContext!!)
                    .load(MyImageModel(actionHelp.userImage))
                    .placeholder(id)
                    .error(id)
                    .priority(Priority.NORMAL)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imgUser)
            }
            user_layout.setOnClickListener(NEWFilterAllVideoAdapterVideoTypeViewHolderBindDataClosure11(this, actionHelp))
            imgMore.setOnClickListener(NEWFilterAllVideoAdapterVideoTypeViewHolderBindDataClosure12(this, actionHelp))
            if (actionHelp.isFollow) {
                follow.beGone()
            } else {
                follow.beVisible()
            }
            follow.setOnClickListener(NEWFilterAllVideoAdapterVideoTypeViewHolderBindDataClosure13(this, actionHelp))
        }
    }

    /**
     * Row for gif posts. All its lateinit views are assigned in init, before any bind can read
     * them.
     */
    inner class GifTypeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal lateinit var imgUser: CircleImageView
        internal lateinit var user_layout: LinearLayout
        lateinit var layoutManagerlang: LinearLayoutManager
        internal lateinit var recycleviewTags: RecyclerView
        private var tagListAdapter: TagListAdapter? = null

        internal lateinit var txtUserFullName: TextView
        internal lateinit var textUserStatus: TextView
        internal lateinit var txtUserName: TextView
        internal lateinit var imgMore: ImageView
        internal lateinit var follow: TextView
        internal lateinit var relativeCatName: RelativeLayout
        internal lateinit var imgCatIcon: CircleImageView
        internal lateinit var txtCatName: TextView

        internal lateinit var relativeContent: RelativeLayout
        internal lateinit var txtText: HtmlTextView
        internal lateinit var imgMainImage: ImageView
        internal lateinit var linearDownload: LinearLayout
        internal lateinit var imgViewDownload: ImageView
        internal lateinit var txtViewd: TextView
        internal lateinit var video_prog: CircleProgressBar
        internal lateinit var img_done: ImageView

        internal lateinit var linearWhatsApp: LinearLayout
        internal lateinit var linearAllShare: LinearLayout
        internal lateinit var imgWhatsApp: ImageView
        internal lateinit var txtWhatsApp: TextView

        internal lateinit var linearLike: LinearLayout
        internal lateinit var imgLike: ImageView
        internal lateinit var txtLike: TextView


        internal lateinit var linearComment: LinearLayout
        internal lateinit var imgComment: ImageView
        internal lateinit var txtComment: TextView

        internal lateinit var linearViewd: LinearLayout
        internal lateinit var imgViewd: ImageView

        internal lateinit var txtGif: TextView
        internal lateinit var progressGif: ProgressBar


        internal lateinit var captionlayout: LinearLayout
        internal lateinit var txtCaption: TextView
        init {

            recycleviewTags = itemView.findViewById(R.id.recycleviewTags)
            user_layout = itemView.findViewById(R.id.user_layout)
            //profile
            imgUser = itemView.findViewById(R.id.imgUser)
            imgMore = itemView.findViewById(R.id.imgMore)
            follow = itemView.findViewById(R.id.follow)
            txtUserFullName = itemView.findViewById(R.id.txtUserFullName)
            textUserStatus = itemView.findViewById(R.id.textUserStatus)
            txtUserName = itemView.findViewById(R.id.txtUserName)

            //category
            imgCatIcon = itemView.findViewById(R.id.imgCatIcon)
            relativeCatName = itemView.findViewById(R.id.relativeCatName)
            txtCatName = itemView.findViewById(R.id.txtCatName)

            //image and text
            relativeContent = itemView.findViewById(R.id.relativeContent)
            txtText = itemView.findViewById(R.id.txtText)
            imgMainImage = itemView.findViewById(R.id.imgMainImage)


            linearDownload = itemView.findViewById(R.id.linearDownload)
            imgViewDownload = itemView.findViewById(R.id.imgViewDownload)
            txtViewd = itemView.findViewById(R.id.txtViewd)

            //ProgressBar
            video_prog = itemView.findViewById(R.id.video_prog)
            img_done = itemView.findViewById(R.id.img_done)


            linearWhatsApp = itemView.findViewById(R.id.linearWhatsApp)
            linearAllShare = itemView.findViewById(R.id.linearAllShare)
            imgWhatsApp = itemView.findViewById(R.id.imgWhatsApp)
            txtWhatsApp = itemView.findViewById(R.id.txtWhatsApp)

            linearLike = itemView.findViewById(R.id.linearLike)
            imgLike = itemView.findViewById(R.id.imgLike)
            txtLike = itemView.findViewById(R.id.txtLike)
            linearComment = itemView.findViewById(R.id.linearComment)

            imgComment = itemView.findViewById(R.id.imgComment)
            txtComment = itemView.findViewById(R.id.txtComment)

            //gif

            txtGif = itemView.findViewById(R.id.txtGif)
            progressGif = itemView.findViewById(R.id.progressGif)



            captionlayout = itemView.findViewById(R.id.captionlayout)
            txtCaption = itemView.findViewById(R.id.txtCaption)

        }

        val adapter = this@NEWFilterAllVideoAdapter

        internal fun bindData(actionHelp: ActionHelp, id: Int, position: Int) {
            layoutManagerlang = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
            // Same tag-strip setup as the other post rows: a horizontal list, with no adapter when
            // tagList is null.
            tagListAdapter = actionHelp.tagList?.let { TagListAdapter(mContext!!, it, tagId) }
            recycleviewTags.setHasFixedSize(true)
            recycleviewTags.setLayoutManager(layoutManagerlang)
            recycleviewTags.setAdapter(tagListAdapter)
            if (appInstalledOrNot("com.whatsapp")) {
                imgWhatsApp.setImageDrawable(mContext!!.getResources().getDrawable(R.drawable.vc_whatsapp))

            } else {
                imgWhatsApp.setImageDrawable(mContext!!.getResources().getDrawable(R.drawable.video_share))
            }

            // A null or zero-length caption hides the caption area, the same rule the other post
            // rows apply with isNullOrEmpty.
            if (actionHelp.caption == null || actionHelp.caption!!.length == 0) {
                captionlayout.setVisibility(View.GONE)
            } else {
                captionlayout.setVisibility(View.VISIBLE)
                readMoreOption!!.addReadMoreTo(txtCaption, actionHelp.caption)
            }
            if (actionHelp.userImage == null || actionHelp.userImage!!.length == 0) {
                imgUser.setImageResource(id)
            } else {
                GlideApp.with(mContext!!)
                    .load(MyImageModel(actionHelp.userImage))
                    .placeholder(id)
                    .error(id)
                    .priority(Priority.NORMAL)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imgUser)
            }
            // progressGif is shown before each load; the listener object receives the load result.
            progressGif.setVisibility(View.VISIBLE)
            txtUserFullName.setText(actionHelp.userName)
            textUserStatus.setText(actionHelp.userStatus)
            // asGif decodes the source as an animated gif, with the gray image as placeholder
            // until it arrives.
            GlideApp.with(mContext!!).asGif()
                .placeholder(R.drawable.default_gray_image_behaviour)
                .listener(NEWFilterAllVideoAdapterGifTypeViewHolderBindDataClosure2(this))
                .load(MyImageModel(actionHelp.data))
                .into(imgMainImage)
            txtCatName.setText(actionHelp.categoryName)
            txtViewd.setText(0.toString())
            txtWhatsApp.setText(actionHelp.share.toString())
            txtLike.setText(Common.numberCalculation(actionHelp.like))
            val regIdVdo = Utils(mContext).regIdVdo
            if (regIdVdo==0){
                imgLike.setImageResource(R.drawable.vc_unlike)
            }else{
                if (actionHelp.isLike) {
                    imgLike.setImageResource(R.drawable.vc_like)
                } else {
                    imgLike.setImageResource(R.drawable.vc_unlike)
                }
            }

            linearLike.setOnClickListener(NEWFilterAllVideoAdapterGifTypeViewHolderBindDataClosure3(this, actionHelp, position))
            txtComment.setText(Common.numberCalculation(actionHelp.comment))
            linearComment.setOnClickListener(NEWFilterAllVideoAdapterGifTypeViewHolderBindDataClosure4(this, actionHelp, position))
            relativeContent.setOnClickListener(NEWFilterAllVideoAdapterGifTypeViewHolderBindDataClosure5(this, actionHelp, position))
            // The saved name uses Common.gif, the post id and the url's extension, and is given to
            // the download and share listeners.
            val videoName: String =
                Common.gif + actionHelp.id + Common.getfileExtension(actionHelp.data)
            // A gif already saved in the app folder shows the done state instead of the download button
            val file: File = File(
                Environment.getExternalStorageDirectory().toString() + "/"+mContext!!.getResources().getString(R.string.app_name), videoName)
            if (file.exists()) {
                video_prog.setVisibility(View.GONE)
                imgViewDownload.setVisibility(View.GONE)
                img_done.setVisibility(View.VISIBLE)
                linearDownload.setClickable(false)

            } else {
                video_prog.setVisibility(View.GONE)
                imgViewDownload.setVisibility(View.VISIBLE)
                img_done.setVisibility(View.GONE)
                linearDownload.setClickable(true)
            }
            linearDownload.setOnClickListener(NEWFilterAllVideoAdapterGifTypeViewHolderBindDataClosure6(this, videoName, actionHelp))
            type = "image/*"
            typeName = "gif"
            linearWhatsApp.setOnClickListener(NEWFilterAllVideoAdapterGifTypeViewHolderBindDataClosure7(this, videoName, actionHelp))
            linearAllShare.setOnClickListener(NEWFilterAllVideoAdapterGifTypeViewHolderBindDataClosure8(this, videoName, actionHelp))
            relativeCatName.setOnClickListener(NEWFilterAllVideoAdapterGifTypeViewHolderBindDataClosure9(this, actionHelp))
            user_layout.setOnClickListener(NEWFilterAllVideoAdapterGifTypeViewHolderBindDataClosure10(this, actionHelp))
            imgMore.setOnClickListener(NEWFilterAllVideoAdapterGifTypeViewHolderBindDataClosure11(this, actionHelp))
            if (actionHelp.isFollow) {
                follow.beGone()
            } else {
                follow.beVisible()
            }
            follow.setOnClickListener(NEWFilterAllVideoAdapterGifTypeViewHolderBindDataClosure12(this, actionHelp))

        }
    }

    class LoadHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * View-type codes returned by getItemViewType. Codes 1 to 4 and 6 to 8 equal the action codes
     * they stand for, so a status item's action value is its view type.
     */
    companion object {
        private const val TYPE_STATUS = 0
        private const val TEXT_TYPE = 1
        private const val IMAGE_TYPE = 2
        private const val VIDEO_TYPE = 3
        private const val GIF_TYPE = 4
        private const val TYPE_LOAD = 5
        private const val TRENDING = 6
        private const val TYPE_POST = 7
        private const val TYPE_BANNER = 8
        /**
         * Name of the preferences file opened in init.
         */
        private val mypreference = Common.pref_name
    }
}
