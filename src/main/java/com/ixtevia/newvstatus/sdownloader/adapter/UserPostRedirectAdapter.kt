/*
 * Feeds a RecyclerView with ActionHelp posts, choosing a row layout from each post's type and
 * action, and binding each row's counters, images, tags and click targets. Binding the last row
 * asks an OnLoadMoreListener for the next page. The isLoading flag blocks further requests until
 * the host calls notifyDataChanged or notifyDataChangedNew. Likes and comments go through
 * doLikeResult and doCommentResult, which park the tapped post in the R-prefixed fields so
 * onActivityResult can replay the action after the login screen. Downloads and shares save media
 * in an app-named folder on external storage and hand it out through FileProvider. The MIME type
 * comes from the adapter-wide type field, which every bind rewrites.
 */
package com.ixtevia.newvstatus.sdownloader.adapter

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.Animatable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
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
import androidx.core.app.ActivityCompat
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.androidnetworking.AndroidNetworking
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.DownloadListener
import com.androidnetworking.interfaces.DownloadProgressListener
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.signature.ObjectKey
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.CornerFamily
import com.ixtevia.newvstatus.R
import com.ixtevia.newvstatus.aes.Crypto
import com.ixtevia.newvstatus.dialogs.CommonDialog
import com.ixtevia.newvstatus.glideRules.MyImageModel
import com.ixtevia.newvstatus.retrofit.ApiInterface
import com.ixtevia.newvstatus.retrofit.ApiUtils
import com.ixtevia.newvstatus.sdownloader.AllPreviewActivity
import com.ixtevia.newvstatus.sdownloader.CommentActivity
import com.ixtevia.newvstatus.sdownloader.FullVideoActivity
import com.ixtevia.newvstatus.sdownloader.MyUploadPreviewActivity
import com.ixtevia.newvstatus.sdownloader.OtherCategoryActivity
import com.ixtevia.newvstatus.sdownloader.UserPostActivity
import com.ixtevia.newvstatus.sdownloader.VideoLogin
import com.ixtevia.newvstatus.sdownloader.model.ActionHelp
import com.ixtevia.newvstatus.utils.ConnectionDetector
import com.ixtevia.newvstatus.sdownloader.utils.KTUtils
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
import com.simplemobiletools.commons.extensions.beGone
import com.simplemobiletools.commons.extensions.beVisible
import de.hdodenhof.circleimageview.CircleImageView
import java.io.File
import java.io.FileOutputStream
import java.util.Random
import java.util.concurrent.atomic.AtomicReference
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

// The posts of one user (UserPostActivity, whereFrom 2): a list of text/image/video/GIF rows, or a grid of
// image-only/video-only cells when the screen asks for action type 6 or 7.
open class UserPostRedirectAdapter(activity: Activity, list: ArrayList<Any>, viewType: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Built once in init from the activity; doLikeResult asks it for connectivity before sending a
     * like and shows the generic alert when offline.
     */
    protected lateinit var connectionDetector: ConnectionDetector
    /**
     * Declared nullable but assigned in init and never cleared here, so the many mContext!! reads
     * rely on that single assignment.
     */
    var mContext: Activity? = null
    /**
     * The property's generated setter is renamed on the JVM so that it does not clash with the
     * explicit setType(String) function declared further down. Being lateinit, reading type before
     * any bindData or setType call has run throws UninitializedPropertyAccessException.
     */
    @set:JvmName("setTypeValue")
    lateinit var type: String
    /**
     * Holds the most recent like request; each doLikeResult call replaces it before enqueueing.
     */
    lateinit var call: Call<String>
    /**
     * Resolved once when the adapter is constructed; doLikeResult dereferences it with !!, so a
     * null service fails on the first like tap.
     */
    protected val mAPIService: ApiInterface? = ApiUtils.getAPIService(activity)
    /**
     * Optional hook that is invoked right before a share or download starts: in sharemsgT,
     * sharemsgTALL, saveBitmap, downLoadFile, the bitmap-share callbacks and the callbacks that
     * run after the interstitial closes.
     */
    internal var kamaoListner: KamaoListaner? = null
    /**
     * Screen code passed in as the constructor's viewType; it is forwarded as the "whereFrom"
     * extra and decides whether categoryRedirect (0 or 2) and userRedirectUser (0 only) navigate
     * at all.
     */
    @JvmField protected var whereFrom: Int = 0



    /**
     * Pending action state: doLikeResult and doCommentResult store the tapped post, its position
     * and, for likes, its icon and counter views here before launching the login screen, so
     * onActivityResult can rerun the same call. The lateinit fields are only readable after one of
     * those methods has run.
     */
    lateinit var RactionHelp: ActionHelp
    protected var Rposition:Int = 0
    lateinit var RimgLike: ImageView
    lateinit var RtxtLike: TextView

    /**
     * The same list object the caller passed in, not a copy, so items the host appends show up
     * here once it notifies the adapter. Every element is cast to ActionHelp on bind, so any other
     * element type throws ClassCastException.
     */
    protected val arrayList: ArrayList<Any> = list
    /**
     * Shows an interstitial in sharemsg and sharemsgALL; the share intent is only built in its
     * close callback.
     */
    var admobObj: AdsGlobalClass? = AdsGlobalClass()
    /**
     * Built once from the activity and reused by every row that shows a caption to attach the
     * read-more behaviour to txtCaption.
     */
    protected var readMoreOption: ReadMoreOption? = null
    /**
     * Like type, overwritten by every bindData ("text", "image", "video", "gif"); it holds the
     * value left by the row bound most recently.
     */
    @JvmField protected var typeName: String? = null
    /**
     * True from the moment a load-more request is sent until the host calls notifyDataChanged or
     * notifyDataChangedNew; while true, binding the last row asks for nothing.
     */
    internal var isLoading: Boolean = false
    /**
     * Set to false by the host through setMoreDataAvailable once the last page has arrived, which
     * stops all further load-more requests.
     */
    internal var isMoreDataAvailable = true
    internal var loadMoreListener: OnLoadMoreListener? = null
    /**
     * Position of the row bound most recently, rewritten on every onBindViewHolder call;
     * notifyDataChangedNew uses it as the start of the inserted range.
     */
    internal var mposition: Int = 0

    /**
     * Runs after the property initializers, so mAPIService has already been resolved from the same
     * activity when these assignments happen.
     */
    init {
        mContext = activity
        connectionDetector = ConnectionDetector(activity)
        whereFrom = viewType
        readMoreOption = KTUtils().textReadMore(activity)
    }

    /**
     * Host call after each page: passing false ends paging, because onBindViewHolder checks this
     * flag before asking the listener again.
     */
    fun setMoreDataAvailable(moreDataAvailable: Boolean) {
        isMoreDataAvailable = moreDataAvailable
    }

    /**
     * Full refresh for when the host has replaced or reordered items; it also reopens paging by
     * clearing isLoading.
     */
    fun notifyDataChanged() {
        notifyDataSetChanged()
        isLoading = false
    }

    /**
     * Announces newSize rows inserted starting at mposition, the last position bound, which is the
     * last row when the listener fired, and then clears isLoading so the next last-row bind can
     * page again.
     */
    fun notifyDataChangedNew(newSize: Int) {
        notifyItemRangeInserted(mposition, newSize)
        isLoading = false
    }

    fun setLoadMoreListener(loadMoreListener: OnLoadMoreListener?) {
        this.loadMoreListener = loadMoreListener
    }

    fun setKamaoListaner(kamaoListner: KamaoListaner?) {
        this.kamaoListner = kamaoListner
    }

    /**
     * Maps each code from getItemViewType to its layout and holder; any code not listed, including
     * TYPE_LOAD (8), gets the shimmer placeholder row.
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
        } else if (viewType == TYPE_IMAGE_ONLY) {
            v = inflater.inflate(R.layout.row_image_only, parent, false)
            ImageTypeOnlyViewHolder(v)
        } else if (viewType == TYPE_VIDEO_ONLY) {
            v = inflater.inflate(R.layout.row_video_only, parent, false)
            VideoTypeOnlyViewHolder(v)
        } else {
            v = inflater.inflate(R.layout.row_load_diff, parent, false)
            loadTypeViewHolder(v)
        }
    }

    /**
     * Every bind casts the item to ActionHelp, picks a random placeholder avatar, may request the
     * next page, and then hands the item to the holder's own bindData.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val actionHelp = arrayList[position] as ActionHelp
        // Picks one of five drawable names, "img_0" to "img_4"; for example nextInt returning 3
        // gives "img_3". Because it is random per bind, the same row can get a different fallback
        // avatar when it is rebound.
        val idRand = "img_" + Random().nextInt(5)
        // Looks the name up among the app's drawables; getIdentifier returns 0 when no such
        // drawable exists, and that id is then used as the avatar placeholder and error image.
        val idTextRand = mContext!!.resources.getIdentifier(idRand, "drawable", mContext!!.packageName)
        // Recorded before the paging check so notifyDataChangedNew later starts its range at this
        // position.
        mposition = position
        // binding the last row asks the host for the next page
        if (position >= itemCount - 1 && isMoreDataAvailable && !isLoading) {
            // Without a listener isLoading stays false, so the check simply runs again on the next
            // bind of the last row.
            if (loadMoreListener != null) {
                // Set before calling out so a listener that triggers another bind of the last row
                // cannot start a second request for the same page.
                isLoading = true
                loadMoreListener?.onLoadMore()
            }
        }

        if (holder is TextTypeViewHolder) {
            holder.bindData(actionHelp, idTextRand, position)
        } else if (holder is ImageTypeViewHolder) {
            holder.bindData(actionHelp, idTextRand, position)
        } else if (holder is VideoTypeViewHolder) {
            holder.bindData(actionHelp, idTextRand, position)
        } else if (holder is GifTypeViewHolder) {
            holder.bindData(actionHelp, idTextRand, position)
        } else if (holder is ImageTypeOnlyViewHolder) {
            holder.bindData(actionHelp, idTextRand, position)
        } else if (holder is VideoTypeOnlyViewHolder) {
            holder.bindData(actionHelp, idTextRand, position)
        } else if (holder is loadTypeViewHolder) {
            holder.bindData(actionHelp, idTextRand, position)
        }
        // The position is stored on the row view as its tag on every bind, so after recycling it
        // always reflects the row's current position.
        holder.itemView.tag = position
    }

    /**
     * Only items whose type is exactly "status" get a content layout. For example type "status"
     * with action 3 gives VIDEO_TYPE (3), action 7 gives TYPE_IMAGE_ONLY (7), and action 5 or any
     * other type gives TYPE_LOAD (8), the shimmer row.
     */
    override fun getItemViewType(position: Int): Int {
        val actionHelp = arrayList[position] as ActionHelp
        return if (actionHelp.type == "status") {
            when (actionHelp.action) {
                1 -> TEXT_TYPE
                2 -> IMAGE_TYPE
                3 -> VIDEO_TYPE
                4 -> GIF_TYPE
                6 -> TYPE_VIDEO_ONLY
                7 -> TYPE_IMAGE_ONLY
                else -> TYPE_LOAD
            }
        } else {
            TYPE_LOAD
        }
    }

    /**
     * Counts every item, placeholders included, so the paging check in onBindViewHolder fires on
     * the last element whatever its kind.
     */
    override fun getItemCount(): Int {
        return arrayList.size
    }

    /**
     * Entry point used from outside this class; it simply forwards to doCommentResult.
     */
    internal fun doComment(actionHelp: ActionHelp, position: Int) {
        doCommentResult(actionHelp, position)
    }

    /**
     * Entry point used from outside this class; it forwards to doLikeResult, which needs the row's
     * like icon and counter so it can update them when the response arrives.
     */
    internal fun doLike(actionHelp: ActionHelp, position: Int, imgLike: ImageView, txtLike: TextView) {
        doLikeResult(actionHelp, position, imgLike, txtLike)
    }

    // Opens the comments of the post; not logged in: the login screen first, replayed by onActivityResult(303).
    private fun doCommentResult(actionHelp: ActionHelp, position: Int) {
        // Saved even when the user is logged in, so a later onActivityResult(303) always has a
        // post to replay.
        RactionHelp = actionHelp
        Rposition = position
        // A registration id of 0 counts as logged out; a null id falls through to the comment
        // screen.
        if (Utils(mContext).regIdVdo == 0) {
            // The request code is also stored in DataHolder, presumably for the login screen to
            // read back.
            DataHolder.setData(303)
            mContext!!.startActivityForResult(Intent(mContext, VideoLogin::class.java), 303)
        } else {
            // The comment screen receives the post id, the screen code and the row position so it
            // can address the same row.
            val intent = Intent(mContext, CommentActivity::class.java)
            intent.putExtra("generalInfoId", actionHelp.id)
            intent.putExtra("whereFrom", whereFrom)
            intent.putExtra("position", position)
            mContext!!.startActivity(intent)
        }
    }

    /**
     * Read by the like response handler when it builds LikeCounter, so subclasses and callbacks
     * see the same screen code.
     */
    fun getWhereFrom(): Int {
        return whereFrom
    }

    /**
     * Rebinds the row's horizontal tag strip on every bind; a null adapter, used when the post has
     * no tag list, leaves the strip empty.
     */
    fun tagData(layoutManagerlang: LinearLayoutManager, tagListAdapter: TagListAdapter?, actionHelp: ActionHelp, recycleviewTags: RecyclerView) {
        recycleviewTags.setHasFixedSize(true)
        recycleviewTags.layoutManager = layoutManagerlang
        recycleviewTags.adapter = tagListAdapter
    }

    /**
     * Asks PackageManager for the named package; a missing package throws NameNotFoundException,
     * which is turned into false. Rows use it to choose between the share-app icon and the generic
     * share icon.
     */
    protected fun appInstalledOrNot(uri: String): Boolean {
        val pm: PackageManager = mContext!!.packageManager
        return try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    // Replays the pending comment (303) or like (304) once the login screen returns.
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Dispatch is on resultCode: 303 replays the stored comment and 304 replays the stored
        // like. Any other value, such as a cancelled login, does nothing.
        when (resultCode) {
            303 -> {
                doCommentResult(RactionHelp,Rposition)
            }
            304 -> {
                doLikeResult(RactionHelp,Rposition,RimgLike,RtxtLike)
            }
        }
    }
    /**
     * Sends a like toggle for the post and updates the row's icon and counter from the server's
     * answer, or sends the user to log in and lets onActivityResult(304) repeat the call.
     */
    private fun doLikeResult(actionHelp: ActionHelp, position : Int, imgLike: ImageView, txtLike: TextView) {

        // Stored first so the login path, and any replay after it, works with these same views and
        // this same position.
        RactionHelp = actionHelp
        Rposition = position
        RimgLike = imgLike
        RtxtLike = txtLike

        val regIdVdo = Utils(mContext).regIdVdo

        // A null id is treated as logged in and a zero id as logged out; for example 0 opens the
        // login screen, while 57 sends the request.
        if (regIdVdo == null || regIdVdo.toInt() != 0) {
            // Offline skips the request entirely and shows the generic alert from the else branch
            // below.
            if (connectionDetector.isConnectingToInternet) {
                // The payload holds the post id and the registration id as an Int; a JSONException
                // here is only logged, so the body may go out with fewer fields.
                val obj = JSONObject()
                try {
                    obj.put("generalInfoId", actionHelp.id)
                    obj.put("regId", Utils(mContext!!).getRegIdVdo().toInt())

                } catch (e: JSONException) {
                    e.printStackTrace()
                }

                // If Crypto.Encrypt throws, body stays null and the request is still sent with a
                // null body.
                var body: RequestBody? = null
                try {
                    body = Crypto.Encrypt(obj.toString(), this.mContext)
                        .toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // Enqueue runs the request off the main thread; Retrofit delivers the callbacks
                // below on Android's main thread, where the views can be touched.
                call = mAPIService!!.likeByUser(body)
                call.enqueue(object : Callback<String> {
                    override fun onResponse(callback: Call<String>, response: Response<String>) {

                        // The callback can arrive much later, so it checks that the adapter still
                        // holds an activity before touching any view or dialog.
                        if (mContext != null) {

                            // On 200 the raw body string is passed through Crypto.Decrypt and
                            // parsed as JSON; a decrypt or parse failure leaves jsonObject null.
                            if (response.code() === 200) {

                                var jsonObject: JSONObject? = null
                                // The !! throws if a 200 response has no body.
                                val bodyresponse = response.body()!!.toString()


                                try {
                                    var des: String? = null
                                    try {
                                        des = Crypto.Decrypt(bodyresponse, this@UserPostRedirectAdapter.mContext)
                                        jsonObject = JSONObject(des)
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }


                                    // With no usable JSON the row is left exactly as it was and no
                                    // message is shown.
                                    if (jsonObject == null) return

                                    // A true "status" marks the post liked and false marks it
                                    // unliked; in both cases LikeCounter gets the flag, the screen
                                    // code, the position and the post id. The counter text is then
                                    // redrawn from actionHelp.like as it stands at that point.
                                    if (jsonObject.getBoolean("status")) {

                                        LikeCounter(mContext!!,getWhereFrom(),position,  true, actionHelp.id)
                                        imgLike.setImageResource(R.drawable.vc_like)
                                        txtLike.text = Common.numberCalculation(actionHelp.like)

                                    } else {

                                        LikeCounter(mContext!!,getWhereFrom(),position, false, actionHelp.id)
                                        imgLike.setImageResource(R.drawable.vc_unlike)
                                        txtLike.text = Common.numberCalculation(actionHelp.like)
                                    }

                                } catch (e: JSONException) {
                                    e.printStackTrace()
                                }

                            } else if (response.code() === 404) {

                                // A 404 only shows the generic "something wrong / check internet"
                                // dialog; the row is unchanged.
                                showAlert_Dialog(
                                    mContext,
                                    mContext!!.getString(R.string.something_wrong),
                                    mContext!!.getString(R.string.check_internet_try_later),
                                    false
                                )

                            } else {

                                // Any other status reads the error body as JSON and then shows the
                                // same generic dialog; if the body is missing or is not JSON, the
                                // exception is caught and no dialog appears.
                                try {


                                    val bodyresponse = response.errorBody()!!.string()
                                    val jsonObject = JSONObject(bodyresponse)

                                    showAlert_Dialog(
                                        mContext,
                                        mContext!!.getString(R.string.something_wrong),
                                        mContext!!.getString(R.string.check_internet_try_later),
                                        false
                                    )

                                } catch (e: JSONException) {
                                    e.printStackTrace()
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }

                            }
                        }

                    }

                    // Network failures and exceptions raised while handling the response both end
                    // here with the generic dialog.
                    override fun onFailure(call: Call<String>, t: Throwable) {

                        showAlert_Dialog(
                            mContext,
                            mContext!!.getString(R.string.something_wrong),
                            mContext!!.getString(R.string.check_internet_try_later),
                            false
                        )



                    }
                })

            } else {

                // Reached when the connection detector reports no connectivity; no request is
                // made.
                showAlert_Dialog(
                    mContext,
                    mContext!!.getString(R.string.something_wrong),
                    mContext!!.getString(R.string.check_internet_try_later),
                    false
                )

            }
        } else {

            // Logged-out path: the request code 304 goes both to DataHolder and to
            // startActivityForResult, and the host must forward the result to onActivityResult for
            // the like to be replayed.
            DataHolder.setData(304)
            mContext!!.startActivityForResult(Intent(mContext, VideoLogin::class.java), 304)



        }
    }

    /**
     * Opens the category screen for the post's category only when the screen code is 0 or 2; on
     * other screens the tap does nothing. uploadedBy is sent as 0 because this is a category view,
     * not a user view.
     */
    open fun categoryRedirect(actionHelp: ActionHelp){

        if(whereFrom== 0 || whereFrom== 2){
            var intent = Intent(mContext, OtherCategoryActivity::class.java)

            intent.putExtra("categoryId", actionHelp.categoryId)
            intent.putExtra("categoryImage", actionHelp.categoryImage)
            intent.putExtra("categoryName", actionHelp.categoryName)
            intent.putExtra("uploadedBy", 0)
            intent.putExtra("whereFrom", whereFrom)
            intent.setFlags(0x00020000)
            mContext!!.startActivity(intent)

        }

    }
    /**
     * Opens the uploader's post screen only from screen code 0; on every other screen, this one
     * (2) included, the tap only writes a log line.
     */
    open fun userRedirectUser(actionHelp: ActionHelp){

        if(whereFrom== 0){
            Log.e("ssss", "sssssssss")
            var intent = Intent(mContext, UserPostActivity::class.java)
            // The user screen reuses the category extras: categoryId 0, with the user's image and
            // name passed as categoryImage and categoryName, plus the uploader id.
            intent.putExtra("categoryId",0)
            intent.putExtra("categoryImage", actionHelp.userImage)

            intent.putExtra("categoryName", actionHelp.userName)
            intent.putExtra("uploadedBy", actionHelp.uploadedBy)

            intent.putExtra("whereFrom", 0)
            intent.setFlags(0x00020000)
            mContext!!.startActivity(intent)

        }else  Log.e("ssss", "eeeeeeeeeeeeeeeeeeee")
    }

    /**
     * Shares plain text: the post text, an optional caption, two fixed promo lines and the sharing
     * URL, sent to the com.whatsapp package when it can be launched and otherwise to any
     * ACTION_SEND receiver.
     */
    fun sharemsgT(data: String, caption: String) {

        if (kamaoListner != null) {

            kamaoListner!!.kmaijLo()

        }

        val pm = mContext!!.packageManager
        // getLaunchIntentForPackage returns null when the package is absent or has no launcher
        // activity; that null picks the untargeted share below.
        val whatsapp = pm.getLaunchIntentForPackage("com.whatsapp")
        val appname1 = mContext!!.getString(R.string.download_app_status_daily) + "\n"
        val appname2 = mContext!!.getString(R.string.download_app_status_daily_add) + "\n"
        val str_url = Utils(mContext).getsharingurl()+""
        val message: String
        // With an empty caption the text starts with data; otherwise the caption comes first. For
        // example caption "Hi" and data "Text" give "Hi", "Text", the first promo line, the URL
        // and the second promo line, separated by blank lines.
        if (caption.isEmpty()) {
            message = data + "\n\n" + appname1 + "\n\n" + str_url + "\n\n"+ appname2
        } else {
            message = caption + "\n\n" + data + "\n\n" + appname1 + "\n\n" + str_url  + "\n\n"+ appname2

        }




        // Targeting one package with setPackage skips the chooser; if that app cannot take the
        // intent, startActivity throws ActivityNotFoundException, which is not caught here.
        if (whatsapp != null) {



            val intent = Intent()
            intent.action = Intent.ACTION_SEND
            intent.setPackage("com.whatsapp")
            // The MIME type is the adapter-wide type field, set by whichever row was bound last.
            intent.type = type
            intent.putExtra(Intent.EXTRA_TEXT, message)
            intent.putExtra(Intent.EXTRA_TITLE, mContext!!.resources.getString(R.string.app_name))
            mContext!!.startActivity(intent)



        } else {

            val intent = Intent()
            intent.action = Intent.ACTION_SEND
            intent.type = type
            intent.putExtra(Intent.EXTRA_TEXT, message)
            intent.putExtra(Intent.EXTRA_TITLE, mContext!!.resources.getString(R.string.app_name))
            mContext!!.startActivity(intent)

        }

    }

    /**
     * Confirmation dialog before a download-and-share: the positive button downloads the media and
     * then shares it through sharemsg (shareAction 1); the negative button only closes the dialog.
     */
    fun dialogDownloadShare(context: Context?, title: String, message: String, status: Boolean?, videoProg: CircleProgressBar, imgViewDownload: ImageView, imgDone: ImageView, linearDownload: LinearLayout, fileName: String, data1: String, caption: String) {
        val positiveButton: String = context!!.getString(R.string.download_share)
        val negativeButton: String = context.getString(R.string.cancel)
        // Arguments go to CommonDialog in the order title, message, negative label, positive
        // label, followed by three flags.
        val cdd = CommonDialog(context, title, message, negativeButton, positiveButton, false, false, true)
        cdd.requestWindowFeature(Window.FEATURE_NO_TITLE)
        cdd.setCanceledOnTouchOutside(false)
        cdd.setListener(object : CommonDialog.OnButtonClick {
            override fun onPositiveButtonClick() {
                cdd.dismiss()
                // The dialog is dismissed first so it is gone while the download progress shows on
                // the row.
                downLoadFileAndShare(videoProg, imgViewDownload, imgDone, linearDownload, fileName, data1, caption, 1)
            }

            override fun onNegativeButtonClick() {
                cdd.dismiss()
            }
        })
        // getWindow() is non-null for a dialog that has been created; the transparent background
        // leaves the dialog's own layout as the visible frame.
        val window = cdd.getWindow()!!
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        cdd.show()
    }

    /**
     * Shares a rendered picture of the post card: llDetail is shown, the card is drawn into a
     * bitmap after 200 ms, and the saved JPEG is shared. If the file is not there yet, the bitmap
     * is saved first and downLoadFileAndShareBitmap calls back into this method, which then finds
     * the file.
     */
    fun sharemsgBitmap(FileName: String, videoProg: CircleProgressBar, imgViewDownload: ImageView, imgDone: ImageView, linearDownload: LinearLayout, fileName: String, data1: String, caption: String, rtlPlay: RelativeLayout, llDetail: RelativeLayout, relativeImage: RelativeLayout) {
        val packageManager = mContext!!.getPackageManager()
        val intent1 = packageManager.getLaunchIntentForPackage("com.whatsapp")
        val text = mContext!!.getString(R.string.download_app_status_daily) + "\n"
        val textapp = mContext!!.getString(R.string.download_app_status_daily_add) + "\n"
        val urlSharing = Utils(mContext).getsharingurl()
        var caption2: String
        // Same layout as the other share texts, without the post data: caption first when present,
        // then the promo line, the URL and the second promo line.
        if (caption.isEmpty()) {
            caption2 = text + " \n\n" + urlSharing + "\n\n" + textapp
        } else {
            caption2 = caption + " \n\n" + text + " \n\n" + urlSharing + "\n\n" + textapp
        }
        try {

            // Without storage permission the method only requests it (request code 1) and returns,
            // so the user has to tap share again once it is granted.
            val permission = ActivityCompat.checkSelfPermission(mContext!!, Manifest.permission.WRITE_EXTERNAL_STORAGE)

            if (permission != PackageManager.PERMISSION_GRANTED) {
                // We don't have permission so prompt the user
                ActivityCompat.requestPermissions(mContext!!, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 1)
                return
            }
            // The two branches below differ only in whether the share intent is pinned to the
            // com.whatsapp package.
            if (intent1 == null) {
                // WhatsApp is not installed: offer the file to any app
                val f = Environment.getExternalStorageDirectory().toString() + "/" + mContext!!.resources.getString(R.string.app_name)
                val mainFileUrlSave = File(f, FileName)
                // llDetail is made visible before the capture so it is laid out and drawn into the
                // bitmap 200 ms later.
                llDetail.beVisible()
                // The bitmap is captured after this delay even when the file already exists,
                // because the save path further down needs it.
                Handler().postDelayed({
                    llDetail.setDrawingCacheEnabled(true)
                    // Draws relativeImage at its current size; it must already be laid out with
                    // non-zero width and height, or Bitmap.createBitmap throws.
                    val bitmap = getBitmap(relativeImage)
                    llDetail.setDrawingCacheEnabled(false)
                    if (mainFileUrlSave.exists()) {
                        if (kamaoListner != null) {
                            kamaoListner!!.kmaijLo()
                        }
                        // The authority is the package name plus ".provider", which must match the
                        // FileProvider declared for the app, or getUriForFile throws
                        // IllegalArgumentException.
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
                        // The save path writes the bitmap under fileName while the existence check
                        // above used FileName, so the retry only finds the file when both name the
                        // same file.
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
                    // Same as the branch above: an existing file is shared, but here to the
                    // com.whatsapp package only.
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
                        // Save-then-retry path; st 1 makes downLoadFileAndShareBitmap call
                        // sharemsgBitmap again.
                        downLoadFileAndShareBitmap(videoProg, imgViewDownload, imgDone, linearDownload, fileName, data1, caption, 1, bitmap, rtlPlay, llDetail, relativeImage)
                    }
                }, 200)
            }
        } catch (e: Exception) {
            // A failure while building the paths or posting the capture hides llDetail after 300
            // ms.
            Handler().postDelayed(sharemsgBitmapHideOnError(llDetail), 300)
        } finally {
            // Runs on every exit, including the early return after the permission request; its 300
            // ms hide is queued after the 200 ms capture on the same looper, so the capture still
            // sees llDetail visible.
            Handler().postDelayed(sharemsgBitmapHide(llDetail), 300)
        }
    }

    /**
     * Same capture-save-share flow as sharemsgBitmap, but the share always goes to any ACTION_SEND
     * receiver, and the save path retries through sharemsgALLBitmap (st 2).
     */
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
            // Handler() binds to the calling thread's looper, the main thread for click handlers,
            // so the capture and the hide runnables run in posting order.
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
                    // st 2 routes the callback after saving back into sharemsgALLBitmap rather
                    // than sharemsgBitmap.
                    downLoadFileAndShareBitmap(videoProg, imgViewDownload, imgDone, linearDownload, fileName, data1, caption, 2, bitmap, rtlPlay, llDetail, relativeImage)
                }
            }, 200)
        } catch (e: Exception) {
            Handler().postDelayed(sharemsgALLBitmapHideOnError(llDetail), 300)
        } finally {
            Handler().postDelayed(sharemsgALLBitmapHide(llDetail), 300)
        }
    }

    // The runnables that hide the share card after sharemsgBitmap and sharemsgALLBitmap (a subclass wires its own).
    protected open fun sharemsgBitmapHideOnError(llDetail: RelativeLayout): Runnable = Runnable { llDetail.beGone() }

    protected open fun sharemsgBitmapHide(llDetail: RelativeLayout): Runnable = Runnable { llDetail.beGone() }

    protected open fun sharemsgALLBitmapHideOnError(llDetail: RelativeLayout): Runnable = Runnable { llDetail.beGone() }

    protected open fun sharemsgALLBitmapHide(llDetail: RelativeLayout): Runnable = Runnable { llDetail.beGone() }

    /**
     * Saves the given bitmap as a JPEG in the app folder, marks the row's download button done,
     * and then reruns the share chosen by st (1 = sharemsgBitmap, 2 = sharemsgALLBitmap), which
     * now finds the file.
     */
    fun downLoadFileAndShareBitmap(video_prog: CircleProgressBar, img_dw: ImageView, img_done: ImageView, rl_down: LinearLayout, FileName: String, videoThumb: String, caption: String, st: Int, bitmap: Bitmap?, rtl_play: RelativeLayout, ll_detail: RelativeLayout, relativeImage: RelativeLayout) {
        // Without permission this only requests it; nothing is saved and no share follows.
        if (ActivityCompat.checkSelfPermission(mContext!!, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(mContext!!, arrayOf(android.Manifest.permission.WRITE_EXTERNAL_STORAGE), 1)
        } else {
            val root = Environment.getExternalStorageDirectory().toString()
            val myDir = File(root + "/" + mContext!!.resources.getString(R.string.app_name))
            
            // An existing file only marks the row done; no share is started from this branch.
            if (File(myDir, "" + FileName).exists()) {
                video_prog.visibility = View.GONE
                img_done.visibility = View.VISIBLE
                img_dw.visibility = View.GONE
                rl_down.isClickable = false
            } else {
                try {
                    // These inner values rebuild the same folder path as the outer ones and shadow
                    // them.
                    val root = Environment.getExternalStorageDirectory().toString()
                    val myDir = File(root + "/" + mContext!!.resources.getString(R.string.app_name))
                    if (!myDir.exists()) {
                        myDir.mkdirs()
                    }
                    val file = File(myDir, "" + FileName)
                    // Cannot be true right after the check above; the delete only covers a file
                    // created in between.
                    if (file.exists()) {
                        file.delete()
                    }
                    val fos = FileOutputStream(file)
                    // Quality 100 is the highest JPEG setting. A null bitmap throws here and, like
                    // any write error, is swallowed by the empty catch, leaving the row's buttons
                    // as they were.
                    bitmap!!.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                    fos.flush()
                    fos.close()
                    
                    video_prog.visibility = View.GONE
                    img_done.visibility = View.VISIBLE
                    img_dw.visibility = View.GONE
                    rl_down.isClickable = false
                    // Any st other than 1 or 2 saves the image without sharing it.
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
    
    /**
     * Saves a non-null bitmap as a JPEG in the app folder with the row's download UI: the progress
     * view is shown during the write and the done mark afterwards. An already existing file only
     * gets the done mark.
     */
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
                // The hook runs only when a new file is about to be written.
                if (kamaoListner != null) {
                    kamaoListner!!.kmaijLo()
                }
                
                // Progress is shown before the write, but the write runs on the calling thread, so
                // a main-thread caller may not see this state drawn before the done mark replaces
                // it.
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
    
    /**
     * Loads an image URL into a bitmap synchronously and returns the gray placeholder drawable on
     * any failure.
     */
    fun getBitmapH(urll: String): Bitmap {
        var bitmap: Bitmap
        try {
            
            // A signature built from the current time gives every call a distinct cache key, so a
            // stored copy is never reused even though disk caching is on.
            val requestOptions = RequestOptions()
                    .signature(ObjectKey(System.currentTimeMillis()))
                    .priority(Priority.HIGH)
                    .placeholder(R.drawable.default_gray_image_behaviour)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
            
            // get() blocks until the load finishes. Glide rejects it on the main thread, and that
            // rejection is caught like any other error, so a main-thread call always gets the
            // placeholder.
            bitmap = GlideApp.with(mContext!!)
                    .asBitmap()
                    .load(urll)
                    .apply(requestOptions)
                    .submit()
                    .get()
            
        } catch (e: Exception) {
            
            // Fallback used for every exception, including a bad URL, a network error or an
            // interrupted wait.
            bitmap = BitmapFactory.decodeResource(mContext!!.resources, R.drawable.default_gray_image_behaviour)
            
        }
        
        return bitmap
    }
    
    /**
     * Renders a view into a new ARGB_8888 bitmap of the view's current size: its background is
     * drawn first, or white when it has none, and then the view's own content on top.
     */
    fun getBitmap(view: View): Bitmap {
        // Width and height are the laid-out size; a view that has not been laid out has 0 here,
        // and createBitmap throws IllegalArgumentException.
        val returnedBitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(returnedBitmap)
        val bgDrawable = view.background
        if (bgDrawable != null) bgDrawable.draw(canvas) else canvas.drawColor(Color.WHITE)
        view.draw(canvas)
        return returnedBitmap
    }
    
    /**
     * Opens the full preview for any post type, passing the post's fields, its list position and
     * the screen code as extras.
     */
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
    
    /**
     * Opens the upload preview used by the image-only grid; actionType is fixed at 2 whatever the
     * post's own action, the user status goes under the key "UserStatus", and no watermark extra
     * is sent.
     */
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
    
    /**
     * Opens the video player with every video (action 3) and video-only (action 6) post currently
     * in the list, in list order, plus the 1-based index of the tapped post among them.
     */
    fun privewVideo(actionHelp: ActionHelp, pp: Int) {
        val actionHelpList: MutableList<ActionHelp> = java.util.ArrayList<ActionHelp>()
        actionHelpList.clear()
        var jk = 0
        var position = 0
        try {
            if (arrayList.isNotEmpty()) {
                // Example: for the items [video id 10, image id 11, video-only id 12] with id 12
                // tapped, the list becomes [10, 12], jk counts 1 then 2, and position is 2. A
                // tapped id that is not in the list leaves position at 0.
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
            // The intent puts the collected list in as a Serializable extra, so every ActionHelp
            // it holds has to be serializable for the launch to succeed.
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
    
    /**
     * Applies a like change locally: the flag is set and the count moves by one. For example like
     * 5 with isLike true becomes 6, and with false becomes 4. notifyItemChanged then rebinds that
     * row.
     */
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
    
    /**
     * Shows a message-only dialog: both button labels are passed as null, and the listener object
     * is handed the dialog itself.
     */
    open fun showAlert_Dialog(mContext: Context?, title: String, message: String, islaugout: Boolean?) {
        val alertLogout: CommonDialog = CommonDialog(mContext!!, title, message, null, null, true) as CommonDialog
        alertLogout.requestWindowFeature(Window.FEATURE_NO_TITLE)
        alertLogout.setCanceledOnTouchOutside(false)
        alertLogout.setListener(UserPostRedirectAdapterShowAlertDialogClosure(alertLogout))
        alertLogout.getWindow()!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        alertLogout.show()
    }
    
    /**
     * Shows a one-item popup menu anchored to the tapped view: item id 1, "Report", non-sticky,
     * with the click handled by a listener that gets the context and the post.
     */
    fun showAlert_DialogReport(mContext: Context?, title: String, message: String, actionHelp: ActionHelp, view: ImageView) {
        QuickAction.setDefaultTextColor(Color.BLACK)
        val delete1 = ActionItem(1, "Report", R.drawable.ic_report_black_24dp)
        delete1.setSticky(false)
        val quickAction = QuickAction(mContext!!, QuickAction.VERTICAL)
        quickAction.addActionItem(delete1)
        quickAction.setOnActionItemClickListener(UserPostRedirectAdapterShowAlertDialogReportClosure(mContext, actionHelp))
        quickAction.show(view)
    }

    /**
     * Implemented by the host screen; onLoadMore is called from onBindViewHolder when the last row
     * binds, and the host must answer with notifyDataChanged or notifyDataChangedNew.
     */
    interface OnLoadMoreListener {
        fun onLoadMore()
    }
    
    /**
     * Placeholder row for loading or unknown items; it shows no data, only the shimmer animation.
     */
    inner class loadTypeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal lateinit var shimmer_view_container: ShimmerFrameLayout
        
        init {
            shimmer_view_container = itemView.findViewById<View>(R.id.shimmer_view_container) as ShimmerFrameLayout
        }
        
        internal fun bindData(actionHelp: ActionHelp, id: Int, position: Int) {
            // The shimmer is restarted on every bind, since a recycled view may arrive with the
            // animation stopped.
            shimmer_view_container.startShimmer()
        }
    }

    /**
     * Shares an already downloaded media file after an interstitial: when the file is in the app
     * folder it is shared once the ad closes, otherwise it is downloaded first and this method
     * runs again from the download callback.
     */
    fun sharemsg(mediaName:String, videoProgress:CircleProgressBar, imgViewDownload:ImageView, imgDone:ImageView, linearDownload:LinearLayout, fileName:String, videoThumb:String, caption:String) {

        var packagemanager = this.mContext!!.packageManager
        var sharetext:String=""

        var appstatusString = this.mContext!!.getString(R.string.download_app_status_daily) + "\n"

        var appPlaystoreString =
            this.mContext!!.getString(R.string.download_app_status_daily_add) + "\n"

        var appPlayStoreUrl=Utils(this.mContext).getsharingurl();

        // With an empty caption the text is the promo line, the URL and the second promo line; a
        // caption is put in front of them.
        if (caption.length == 0){
            sharetext=appstatusString+" \n\n"+appPlayStoreUrl+"\n\n"+appPlaystoreString
        } else {
            sharetext=caption+" \n\n"+appstatusString+" \n\n"+appPlayStoreUrl+"\n\n"+appPlaystoreString

        }

        // The permission request returns at once; nothing further happens on this tap.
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

            // A launchable com.whatsapp package gets a targeted share; otherwise the same file
            // goes to any ACTION_SEND receiver.
            var i = packagemanager.getLaunchIntentForPackage("com.whatsapp")

            if (i != null) {
                val photoPath =
                    Environment.getExternalStorageDirectory().toString() + "/" + mContext!!.resources.getString(
                        R.string.app_name
                    )


                val media: File = File(photoPath, mediaName)
                // The check uses mediaName while the download below saves under fileName, so the
                // second pass only finds the file when both name the same file.
                if (media.exists()) {
                    // The share is built only inside the close callback, so if the ad never
                    // reports closing, nothing is shared.
                    admobObj!!.showIntrestrialAds(this.mContext!!, object :
                        admobCloseEvent {
                        override fun setAdmobCloseEvent() {
                            if (kamaoListner != null) {
                                kamaoListner!!.kmaijLo()
                            }

                            // Uses the same package-name-plus-".provider" authority as the bitmap
                            // shares; the file must lie inside a path that provider exposes.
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
                    // shareAction 1 makes downLoadFileAndShare call sharemsg again once the file
                    // is saved.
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

                // Untargeted branch: the same check, ad and share flow as above, without
                // setPackage.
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
    /**
     * Shares post text to any ACTION_SEND receiver, with no package check and no ad.
     */
    fun sharemsgTALL(data: String, caption: String,) {

        if (kamaoListner != null) {
            kamaoListner!!.kmaijLo()
        }

        var str_t=this.mContext!!.getString(R.string.download_app_status_daily) + "\n"


        var appPlaystoreString =
            this.mContext!!.getString(R.string.download_app_status_daily_add) + "\n"

        var appPlayStoreUrl=Utils(this.mContext).getsharingurl();

        var str_t1:String=""

        // With an empty caption the text is data, the promo line, the URL and the second promo
        // line; a caption is put in front of data.
        if (caption.length == 0){
            str_t1=data+" \n\n"+str_t+"\n\n"+appPlayStoreUrl+"\n\n"+appPlaystoreString
        } else {
            str_t1=caption+" \n\n"+data+" \n\n"+str_t +"\n\n"+appPlayStoreUrl+"\n\n"+appPlaystoreString
        }

        // No setPackage here, so the system picks the receiver, using the adapter-wide type as the
        // MIME type.
        val share = Intent(Intent.ACTION_SEND)
        share.action = Intent.ACTION_SEND


        share.type = type
        share.putExtra(Intent.EXTRA_TEXT, str_t1)

        share.putExtra(Intent.EXTRA_TITLE, mContext!!.resources.getString(R.string.app_name))
        mContext!!.startActivity(share)
    }

    /**
     * Untargeted counterpart of sharemsg: the file goes to any ACTION_SEND receiver after the
     * interstitial closes, and a missing file is downloaded with shareAction 2 so the callback
     * returns here.
     */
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
                // An existing file goes straight to the ad and then the share; the hook runs
                // inside the close callback.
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
                // After a successful download, shareAction 2 calls sharemsgALL again, which then
                // finds the file.
                downLoadFileAndShare(videoProgress, imgViewDownload, imgDone, linearDownload, fileName, videoThumb,caption,2)
            }
        }
    }


    // The progress listeners of downLoadFile and downLoadFileAndShare (a subclass wires its own).
    protected open fun downLoadFileProgress(imgDownload: ImageView, videoProgress: CircleProgressBar, imgDone: ImageView, progress: AtomicReference<Float?>): DownloadProgressListener =
        UserPostRedirectAdapterDownLoadFileClosure(this, imgDownload, videoProgress, imgDone, progress)

    protected open fun downLoadFileAndShareProgress(imgDownload: ImageView, videoProgress: CircleProgressBar, imgDone: ImageView, progress: AtomicReference<Float?>): DownloadProgressListener =
        UserPostRedirectAdapterDownLoadFileAndShareClosure(this, imgDownload, videoProgress, imgDone, progress)

    /**
     * Downloads a media URL (the videoThumb argument) into the app folder under mediaName, with
     * the row showing progress and then the done mark; a file that is already there only gets the
     * done mark.
     */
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
        // Without permission only the request is made; the user has to tap download again.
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

            // The hook runs only when a real download is about to start.
            if (!file.exists()) {
                if (kamaoListner != null) {
                    kamaoListner!!.kmaijLo()
                }

                val dir = Environment.getExternalStorageDirectory().toString()+ "/" + mContext!!.resources.getString(R.string.app_name)
                // Every download uses the tag "downloadTest", so cancelling by that tag would stop
                // all of them at once. The progress listener and the completion listener each get
                // the row's views; the progress reference is shared with the progress listener.
                AndroidNetworking.download(
                    videoThumb,
                    File(dir).absolutePath,
                    mediaName
                ).setTag("downloadTest")
                    .setPriority(com.androidnetworking.common.Priority.MEDIUM)
                    .build()
                    .setDownloadProgressListener(downLoadFileProgress(imgDownload, videoProgress, imgDone, progress))
                    .startDownload(
                        UserPostRedirectAdapterDownLoadFileClosure2(
                            videoProgress,
                            imgDone,
                            imgDownload,
                            rlDown
                        )
                    )
            } else {
                // An existing file skips the network and locks the download button with the done
                // mark.
                videoProgress.visibility = View.GONE
                imgDone.visibility = View.VISIBLE
                imgDownload.visibility = View.GONE
                rlDown.isClickable = false
            }
        }
    }


    /**
     * Downloads a media file like downLoadFile and, on success, starts the share picked by
     * shareAction: 1 for sharemsg and 2 for sharemsgALL. A file that already exists only marks the
     * row done and shares nothing.
     */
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

            // The hook is not called in this path; sharemsg and sharemsgALL call it once the ad
            // closes.
            if (!file.exists()) {
                val dir = Environment.getExternalStorageDirectory().toString()+ "/" + mContext!!.resources.getString(R.string.app_name)
                AndroidNetworking.download(
                    videoThumb,
                    File(dir).absolutePath,
                    mediaName
                ).setTag("downloadTest")
                    .setPriority(com.androidnetworking.common.Priority.MEDIUM)
                    .build()
                    .setDownloadProgressListener(downLoadFileAndShareProgress(imgDownload, videoProgress, imgDone, progress))
                    .startDownload(object : DownloadListener {
                        // Completion swaps progress for the done mark and locks the button before
                        // the share starts, so a second tap cannot start the same download again.
                        override fun onDownloadComplete() {
                            videoProgress.visibility = View.GONE
                            imgDone.visibility = View.VISIBLE
                            imgDownload.visibility = View.GONE
                            rlDown.isClickable = false

                            // Any other shareAction value downloads the file without sharing it.
                            if (shareAction == 1){
                                sharemsg(mediaName,videoProgress,imgDownload,imgDone,rlDown,mediaName,videoThumb,caption)
                            } else if (shareAction == 2) {
                                sharemsgALL(mediaName,videoProgress,imgDownload,imgDone,rlDown,mediaName,videoThumb,caption)
                            }
                        }

                        // A failed download restores the download button, makes it clickable again
                        // and shows a short toast; any partial file is not removed here.
                        override fun onError(error: ANError) {
                            videoProgress.visibility = View.GONE
                            imgDone.visibility = View.GONE
                            imgDownload.visibility = View.VISIBLE
                            rlDown.isClickable = true
                            Toast.makeText(mContext, R.string.download_failed, Toast.LENGTH_SHORT).show()
                        }
                    })

            } else {
                // Same locked done state as a finished download, but no share follows.
                videoProgress.visibility = View.GONE
                imgDone.visibility = View.VISIBLE
                imgDownload.visibility = View.GONE
                rlDown.isClickable = false
            }
        }
    }

    /**
     * Grid cell for image-only posts: a rounded image that opens the upload preview through its
     * click listener.
     */
    inner class ImageTypeOnlyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal var imgMainImage: ShapeableImageView
        val adapter = this@UserPostRedirectAdapter

        internal fun bindData(actionHelp: ActionHelp, id: Int, position: Int) {
            // Rebuilds the shape on every bind, giving all four corners a rounded radius of 10.
            imgMainImage.shapeAppearanceModel = imgMainImage.shapeAppearanceModel
                .toBuilder()
                .setAllCorners(CornerFamily.ROUNDED, 10F)
                .build()

            // Image loading is skipped while the activity is finishing; the click listener below
            // is still set.
            if (!mContext!!.isFinishing) {
                try {
                    // Show the blurred preview until the full image has loaded
                    imgMainImage.setImageBitmap(Common.getBitmap(actionHelp.blurImage!!))

                    // Spaces in the URL become %20. submit() loads without a view target, so the
                    // full image only reaches the cell through the listener object, with the
                    // blurred bitmap shown meanwhile.
                    GlideApp.with(mContext!!).load(MyImageModel(actionHelp.data.replace(" ".toRegex(), "%20"))).error(R.drawable.default_gray_image_behaviour).priority(Priority.IMMEDIATE).diskCacheStrategy(DiskCacheStrategy.ALL).listener(
                            UserPostRedirectAdapterImageTypeOnlyViewHolderBindDataClosure(this, 
                                actionHelp
                            )
                    ).submit()
                } catch (e: Exception) {

                    // Also reached when blurImage is null, because the !! above throws inside the
                    // try; this path loads straight into the view with a placeholder and a
                    // 0.75-size thumbnail request.
                    GlideApp.with(mContext!!).load(MyImageModel(actionHelp.data.replace(" ".toRegex(), "%20"))).placeholder(R.drawable.default_gray_image_behaviour).thumbnail(0.75f).error(R.drawable.default_gray_image_behaviour).priority(Priority.IMMEDIATE).diskCacheStrategy(
                            DiskCacheStrategy.ALL
                    ).dontTransform().into(imgMainImage as ImageView)

                }
            }


            // Set on every bind so a recycled cell opens the post it currently shows, at this
            // position.
            imgMainImage.setOnClickListener(UserPostRedirectAdapterImageTypeOnlyViewHolderBindDataClosure2(this, actionHelp, position))
        }

        init {
            imgMainImage = itemView.findViewById(R.id.imgMainImage)
        }
    }

    /**
     * Grid cell for video-only posts: a rounded thumbnail whose click listener gets the post and
     * position.
     */
    inner class VideoTypeOnlyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal var imgMainImage: ShapeableImageView
        val adapter = this@UserPostRedirectAdapter


        internal fun bindData(actionHelp: ActionHelp, id: Int, position: Int) {
            imgMainImage.shapeAppearanceModel = imgMainImage.shapeAppearanceModel
                .toBuilder()
                .setAllCorners(CornerFamily.ROUNDED, 10F)
                .build()
            // No thumbnail URL shows the vertical placeholder drawable instead of a network load.
            if (actionHelp.videoThumb.isNullOrEmpty())
                GlideApp.with(mContext!!).load(R.drawable.placeholder_vertical).into(imgMainImage as ImageView)
            else {
                // Not wrapped in a try, so blurImage must be non-null whenever a thumbnail URL is
                // present, or the bind throws.
                imgMainImage.setImageBitmap(Common.getBitmap(actionHelp.blurImage!!))
                GlideApp.with(mContext!!).load(MyImageModel(actionHelp.videoThumb.replace(" ".toRegex(), "%20")))
                        .error(R.drawable.default_gray_image_behaviour)
                        .priority(Priority.IMMEDIATE)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .listener(UserPostRedirectAdapterVideoTypeOnlyViewHolderBindDataClosure(this, actionHelp)).submit()
            }

            imgMainImage.setOnClickListener(UserPostRedirectAdapterVideoTypeOnlyViewHolderBindDataClosure2(this, actionHelp, position))
        }

        init {
            imgMainImage = itemView.findViewById(R.id.imgMainImage)
        }
    }

    /**
     * Row for text posts: user header, coloured text block, tag strip and like, comment, copy and
     * share buttons.
     */
    inner class TextTypeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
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
        internal val linearDownload: LinearLayout
        internal lateinit var imgViewDownload: ImageView
        internal var txtViewd: TextView
        internal lateinit var video_prog: CircleProgressBar
        internal lateinit var img_done: ImageView
        internal var linearWhatsApp: LinearLayout
        internal var linearAllShare: LinearLayout
        internal var imgWhatsApp: ImageView
        internal var txtWhatsApp: TextView
        internal var imgViewd: ImageView? = null
        internal var linearViewd: LinearLayout? = null
        internal var linearLike: LinearLayout
        internal var imgLike: ImageView
        internal var txtLike: TextView
        internal var linearComment: LinearLayout
        internal var imgComment: ImageView
        internal var txtComment: TextView

        lateinit var layoutManagerlang: LinearLayoutManager
        private var tagListAdapter: TagListAdapter? = null
        private var recycleviewTags: RecyclerView

        val adapter = this@UserPostRedirectAdapter

        init {
            recycleviewTags = itemView.findViewById(2131362943)
            user_layout = itemView.findViewById(2131363325)
            imgUser = itemView.findViewById(2131362476)
            txtUserFullName = itemView.findViewById(2131363297)
            textUserStatus = itemView.findViewById(R.id.textUserStatus)
            txtUserName = itemView.findViewById(R.id.txtUserName)
            imgMore = itemView.findViewById(2131362468)
            follow = itemView.findViewById(R.id.follow)
            relativeCatName = itemView.findViewById(R.id.relativeCatName)
            imgCatIcon = itemView.findViewById(R.id.imgCatIcon)
            txtCatName = itemView.findViewById(R.id.txtCatName)
            relativeContent = itemView.findViewById(R.id.relativeContent)
            txtText = itemView.findViewById(R.id.txtText)
            linearDownload = itemView.findViewById(2131362623)
            imgViewDownload = itemView.findViewById(2131362478)
            txtViewd = itemView.findViewById(R.id.txtViewd)
            video_prog = itemView.findViewById(2131363344)
            img_done = itemView.findViewById(2131362487)
            linearWhatsApp = itemView.findViewById(2131362628)
            linearAllShare = itemView.findViewById(2131362619)
            imgWhatsApp = itemView.findViewById(2131362481)
            txtWhatsApp = itemView.findViewById(R.id.txtWhatsApp)
            linearLike = itemView.findViewById(2131362625)
            imgLike = itemView.findViewById(2131362465)
            txtLike = itemView.findViewById(2131363291)
            linearComment = itemView.findViewById(2131362621)
            imgComment = itemView.findViewById(R.id.imgComment)
            txtComment = itemView.findViewById(2131363281)
        }

        /**
         * Binds a text post; randUser is the random placeholder avatar id from onBindViewHolder,
         * used when the user has no image or it fails to load.
         */
        internal fun bindData(actionHelp: ActionHelp, randUser: Int, position: Int) {

            // A fresh horizontal layout manager is made per bind; a RecyclerView cannot share one
            // layout manager with another list.
            layoutManagerlang = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
            tagListAdapter = actionHelp.tagList?.let { TagListAdapter(mContext!!, it, 0) }
            tagData(layoutManagerlang, tagListAdapter, actionHelp, recycleviewTags)

            // Shows the com.whatsapp icon when that package is installed, otherwise the generic
            // share icon; it only affects the icon, while the share code checks for the package
            // again.
            if(appInstalledOrNot("com.whatsapp")) {
                imgWhatsApp.setImageDrawable(mContext!!.resources.getDrawable(R.drawable.vc_whatsapp))
            } else {
                imgWhatsApp.setImageDrawable(mContext!!.resources.getDrawable(R.drawable.video_share))
            }


            val rnd = Random()
            val color = Color.argb(
                255,
                rnd.nextInt(256),
                rnd.nextInt(256),
                rnd.nextInt(256)
            )
            // The placeholder avatar is set at once, so the header never shows a recycled user's
            // image while the network image loads.
            imgUser.setImageResource(randUser)
            // Text rows reuse the download button slot for a copy icon, and its click listener
            // gets only the post.
            imgViewDownload.setImageResource(R.drawable.ic_copy)
            // The text block's background comes from KTUtils.color() on every bind, so it can
            // change when the row is rebound.
            relativeContent.setBackgroundColor(KTUtils.color())

            txtUserFullName.text = actionHelp.userName

            textUserStatus.text = actionHelp.userStatus

            txtText.text = actionHelp.data
            txtCatName.text = actionHelp.categoryName
            // The view count is always shown as 0 here.
            txtViewd.text = 0.toString()

            txtWhatsApp.text = actionHelp.share.toString()
            txtLike.text = Common.numberCalculation(actionHelp.like)

            // A registration id of exactly 0 always shows the unliked icon; null or any other id
            // shows the post's own isLike state.
            val intVdoReactionTypeToCheck = Utils(mContext).regIdVdo
            if ((intVdoReactionTypeToCheck != null) && intVdoReactionTypeToCheck == 0) {
                imgLike.setImageResource(R.drawable.vc_unlike)
            } else {
                if (!actionHelp.isLike) {
                    imgLike.setImageResource(R.drawable.vc_unlike)
                } else {
                    imgLike.setImageResource(R.drawable.vc_like)
                }
            }
            // The like listener gets the adapter, this holder and the position, so the replay
            // after login can reach the same icon and counter.
            linearLike.setOnClickListener(UserPostRedirectAdapterTextTypeViewHolderBindDataClosure2(this@UserPostRedirectAdapter, this, actionHelp, position))

            txtComment.text = Common.numberCalculation(actionHelp.comment)

            linearComment.setOnClickListener(UserPostRedirectAdapterTextTypeViewHolderBindDataClosure3(this@UserPostRedirectAdapter, actionHelp, position))

            relativeContent.setOnClickListener(UserPostRedirectAdapterTextTypeViewHolderBindDataClosure4(this@UserPostRedirectAdapter, actionHelp, position))

            linearDownload.setOnClickListener(UserPostRedirectAdapterTextTypeViewHolderBindDataClosure5(this@UserPostRedirectAdapter, actionHelp))

            type = "*/*"
            typeName = "text"
            linearWhatsApp.setOnClickListener(UserPostRedirectAdapterTextTypeViewHolderBindDataClosure6(this, actionHelp))

            linearAllShare.setOnClickListener(UserPostRedirectAdapterTextTypeViewHolderBindDataClosure7(this, actionHelp))

            relativeCatName.setOnClickListener(UserPostRedirectAdapterTextTypeViewHolderBindDataClosure8(this, actionHelp))

            // image
            if (actionHelp.userImage.isNullOrEmpty()) {
                // Same random placeholder as above; a network image with the same id as
                // placeholder and error image otherwise.
                imgUser.setImageResource(randUser)
            } else {
                GlideApp.with(mContext!!)
                    .load(
                        MyImageModel(
                            actionHelp.userImage
                        )
                    )
                    .placeholder(randUser).error(randUser)
                    .priority(Priority.NORMAL)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imgUser)
            }
             user_layout.setOnClickListener(UserPostRedirectAdapterTextTypeViewHolderBindDataClosure9(this, actionHelp))

            imgMore.setOnClickListener(UserPostRedirectAdapterTextTypeViewHolderBindDataClosure10(this@UserPostRedirectAdapter, this, actionHelp))

            // Hide Follow Button
            follow.beGone()
            // The listener is still attached, but a gone view receives no touches while it stays
            // hidden.
            follow.setOnClickListener(UserPostRedirectAdapterTextTypeViewHolderBindDataClosure11(this@UserPostRedirectAdapter, actionHelp))

        }
    }

    /**
     * Row for image posts: header, optional caption, tags, the image inside relativeImage
     * (captured for bitmap shares), and download, share, like and comment buttons.
     */
    inner class ImageTypeViewHolder(v: View) :
        androidx.recyclerview.widget.RecyclerView.ViewHolder(v) {

        internal var imgViewd: ImageView? = null
        internal var linearViewd: LinearLayout? = null
        internal var captionlayout: LinearLayout
        internal var txtCaption: TextView
        internal var imgUser: CircleImageView
        internal var imgWhatsApp: ImageView
        internal var user_layout: LinearLayout
        internal var txtUserFullName: TextView
        internal var textUserStatus: TextView
        internal var follow: TextView
        internal var imgMore: ImageView
        internal var relativeCatName: RelativeLayout
        internal var txtCatName: TextView
        internal var txtWhatsApp: TextView
        internal var relativeContent: RelativeLayout
        internal var txtText: HtmlTextView
        var relativeImage: RelativeLayout
        internal var imgMainImage: ImageView
        internal var linearDownload: LinearLayout
        internal var imgViewDownload: ImageView
        internal var txtViewd: TextView
        internal var video_prog: CircleProgressBar
        internal var img_done: ImageView
        internal var linearWhatsApp: LinearLayout
        var recycleviewTags: RecyclerView
        internal var linearAllShare: LinearLayout
        internal var linearLike: LinearLayout
        internal var imgLike: ImageView
        internal var txtLike: TextView
        internal var linearComment: LinearLayout
        internal var imgComment: ImageView
        internal var txtComment: TextView
        var mainBottomRelative: RelativeLayout
        var tagListAdapter: TagListAdapter? = null
        lateinit var layoutManagerlang: LinearLayoutManager
        var decide: Boolean = false
        var rtl_play: RelativeLayout
        var ll_detail: RelativeLayout
        val adapter = this@UserPostRedirectAdapter

        init {
            relativeContent = v.findViewById(R.id.relativeContent)
            relativeImage = v.findViewById(R.id.relativeImage)
            txtText = v.findViewById(R.id.txtText)
            relativeCatName = v.findViewById(R.id.relativeCatName)
            txtCatName = v.findViewById(R.id.txtCatName)
            imgMainImage = v.findViewById(R.id.imgMainImage)
            txtViewd = v.findViewById(R.id.txtViewd)
            imgViewd = v.findViewById(R.id.imgViewd)
            linearViewd = v.findViewById(R.id.linearViewd)
            mainBottomRelative = v.findViewById(R.id.mainBottomRelative)
            img_done = v.findViewById(R.id.img_done)
            linearWhatsApp = v.findViewById(R.id.linearWhatsApp)
            linearAllShare = v.findViewById(R.id.linearAllShare)
            imgWhatsApp = v.findViewById(R.id.imgWhatsApp)
            txtWhatsApp = v.findViewById(R.id.txtWhatsApp)
            linearLike = v.findViewById(R.id.linearLike)
            imgLike = v.findViewById(R.id.imgLike)
            txtLike = v.findViewById(R.id.txtLike)
            linearComment = v.findViewById(R.id.linearComment)
            imgComment = v.findViewById(R.id.imgComment)
            txtComment = v.findViewById(R.id.txtComment)
            linearDownload = v.findViewById(R.id.linearDownload)
            imgViewDownload = v.findViewById(R.id.imgViewDownload)
            txtViewd = v.findViewById(R.id.txtViewd)
            video_prog = v.findViewById(R.id.video_prog)
            img_done = v.findViewById(R.id.img_done)
            linearWhatsApp = v.findViewById(R.id.linearWhatsApp)
            txtWhatsApp = v.findViewById(R.id.txtWhatsApp)
            imgWhatsApp = v.findViewById(R.id.imgWhatsApp)
            follow = v.findViewById(R.id.follow)
            user_layout = v.findViewById(R.id.user_layout)
            imgUser = v.findViewById(R.id.imgUser)
            txtUserFullName = v.findViewById(R.id.txtUserFullName)
            textUserStatus = v.findViewById(R.id.textUserStatus)
            imgMore = v.findViewById(R.id.imgMore)

            txtCaption = v.findViewById(R.id.txtCaption)
            captionlayout = v.findViewById(R.id.captionlayout)
            recycleviewTags = v.findViewById(R.id.recycleviewTags)
            rtl_play = v.findViewById(R.id.rtl_play)
            ll_detail = v.findViewById(R.id.ll_detail)


        }

        /**
         * Binds an image post; id is the random placeholder avatar from onBindViewHolder.
         */
        internal fun bindData(actionHelp: ActionHelp, id: Int, position: Int) {
            layoutManagerlang = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false) as LinearLayoutManager
            tagListAdapter = actionHelp.tagList?.let { TagListAdapter(mContext!!, it, 0) }
            tagData(layoutManagerlang, tagListAdapter, actionHelp, recycleviewTags)
            if (appInstalledOrNot("com.whatsapp")) {
                imgWhatsApp.setImageDrawable(mContext!!.resources.getDrawable(R.drawable.vc_whatsapp))
            } else {
                imgWhatsApp.setImageDrawable(mContext!!.resources.getDrawable(R.drawable.video_share))
            }

            // A null or empty caption hides the whole caption block; otherwise the read-more
            // helper puts the caption text into txtCaption.
            if (actionHelp.caption.isNullOrEmpty()) {
                captionlayout.visibility = View.GONE
            } else {
                captionlayout.visibility = View.VISIBLE
                readMoreOption!!.addReadMoreTo(txtCaption, actionHelp.caption!!)
            }

            imgUser.setImageResource(id)
            txtUserFullName.text = actionHelp.userName
            textUserStatus.text = actionHelp.userStatus
            // Loading is skipped while the activity is finishing.
            if (!mContext!!.isFinishing) {
                // Cancels any request still running for this recycled view, so an image from an
                // earlier row cannot land in it later.
                GlideApp.with(mContext!!).clear(imgMainImage)
                try {
                    // Without a blurred preview the image loads straight into the view with a gray
                    // placeholder.
                    if (actionHelp.blurImage == null || actionHelp.blurImage!!.isEmpty()) {
                        GlideApp.with(mContext!!).load(MyImageModel(actionHelp.data!!.replace(" ", "%20")))
                            .placeholder(R.drawable.default_gray_image_behaviour).error(R.drawable.default_gray_image_behaviour)
                            .priority(Priority.IMMEDIATE).diskCacheStrategy(DiskCacheStrategy.ALL)
                            .dontTransform().into(imgMainImage)
                    } else {
                        // The blurred preview is shown while the full image loads
                        val bitmap = Common.getBitmap(actionHelp.blurImage!!)
                        imgMainImage.setImageBitmap(bitmap)
                        // With a preview the blurred bitmap is shown and the full image goes
                        // through submit(), which has no view target; the listener object receives
                        // the result together with this holder and post.
                        GlideApp.with(mContext!!).load(MyImageModel(actionHelp.data!!.replace(" ", "%20")))
                            .error(R.drawable.default_gray_image_behaviour)
                            .priority(Priority.IMMEDIATE).diskCacheStrategy(DiskCacheStrategy.ALL)
                            .listener(UserPostRedirectAdapterImageTypeViewHolderBindDataClosure2(this, actionHelp)).submit()
                    }
                } catch (e: Exception) {
                    // Any exception above, including a blur decode failure, falls back to a direct
                    // load with a gray placeholder and a 0.75-size thumbnail request.
                    GlideApp.with(mContext!!).load(MyImageModel(actionHelp.data!!.replace(" ", "%20")))
                        .placeholder(R.drawable.default_gray_image_behaviour).thumbnail(0.75f).error(R.drawable.default_gray_image_behaviour)
                        .priority(Priority.IMMEDIATE).diskCacheStrategy(DiskCacheStrategy.ALL)
                        .dontTransform().into(imgMainImage)
                }

            }

            txtCatName.text = actionHelp.categoryName
            txtViewd.text = 0.toString()
            txtWhatsApp.text = actionHelp.share.toString()
            // The !! on like, comment and isLike assume the server filled these fields; a null one
            // throws while binding.
            txtLike.text = Common.numberCalculation(actionHelp.like!!)
            // With a registration id of 0 the post always shows as not liked
            val regIdVdo = Utils(mContext).regIdVdo
            // A null id is treated like a logged-in one here, so the post's own isLike decides the
            // icon.
            if (regIdVdo == null || regIdVdo != 0) {
                if (!actionHelp.isLike!!) {
                    imgLike.setImageResource(R.drawable.vc_unlike)
                } else {
                    imgLike.setImageResource(R.drawable.vc_like)
                }
            } else {
                imgLike.setImageResource(R.drawable.vc_unlike)
            }
            linearLike.setOnClickListener(UserPostRedirectAdapterImageTypeViewHolderBindDataClosure3(this, actionHelp, position))
            txtComment.text = Common.numberCalculation(actionHelp.comment!!)
            linearComment.setOnClickListener(UserPostRedirectAdapterImageTypeViewHolderBindDataClosure4(this, actionHelp, position))
            relativeContent.setOnClickListener(UserPostRedirectAdapterImageTypeViewHolderBindDataClosure5(this, actionHelp, position))
            // The saved file name joins Common.image, the post id and the extension taken from the
            // data URL; the download and share listeners get the same name, so all three agree on
            // one path.
            val file =
                "${Common.image}${actionHelp.id}${Common.getfileExtension(actionHelp.data)}"
            val filepath = Environment.getExternalStorageDirectory().toString() +
                    "/" + mContext!!.resources.getString(R.string.app_name)
            // An already saved image shows the done mark instead of the download button
            val file_does = File(filepath, file)
            // An already saved image locks the download button with the done mark; otherwise the
            // button is reset to its clickable state, since a recycled row may carry another
            // post's state.
            if (file_does.exists()) {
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
            // The listener gets this holder, the post, the position and the file name, so it can
            // drive this row's progress views.
            linearDownload.setOnClickListener(UserPostRedirectAdapterImageTypeViewHolderBindDataClosure6(this, actionHelp, position, file))

            // Rewritten on every bind because type and typeName are adapter-wide rather than per
            // row.
            type = "image/*"
            typeName = "image"

            linearWhatsApp.setOnClickListener(UserPostRedirectAdapterImageTypeViewHolderBindDataClosure7(this@UserPostRedirectAdapter, this, actionHelp, position, file))
            linearAllShare.setOnClickListener(UserPostRedirectAdapterImageTypeViewHolderBindDataClosure8(this@UserPostRedirectAdapter, this, actionHelp, position, file))
            relativeCatName.setOnClickListener(UserPostRedirectAdapterImageTypeViewHolderBindDataClosure9(this@UserPostRedirectAdapter, actionHelp))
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
            user_layout.setOnClickListener(UserPostRedirectAdapterImageTypeViewHolderBindDataClosure10(this, actionHelp))
            imgMore.setOnClickListener(UserPostRedirectAdapterImageTypeViewHolderBindDataClosure11(this, actionHelp))
            follow.beGone()
            follow.setOnClickListener(UserPostRedirectAdapterImageTypeViewHolderBindDataClosure12(this, actionHelp))
        }
    }

    /**
     * Row for video posts: a thumbnail with its play overlay hidden, caption, tags, and download,
     * share, like and comment buttons.
     */
    inner class VideoTypeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        lateinit var layoutManagerlang: LinearLayoutManager
        private var tagListAdapter: TagListAdapter? = null
        private var recycleviewTags: RecyclerView
        private var captionlayout: LinearLayout
        private var txtCaption: TextView
        private var user_layout: LinearLayout
        private var imgUser: CircleImageView
        private var txtUserFullName: TextView
        private var textUserStatus: TextView
        internal var imgMore: ImageView
        private var follow: TextView
        private var relativeCatName: RelativeLayout
        private var txtCatName: TextView
        private var relativeContent: RelativeLayout
        internal var imgMainImage: ImageView
        internal var imgVideo: ImageView
        internal var linearDownload: LinearLayout
        internal var imgViewDownload: ImageView
        internal var video_prog: CircleProgressBar
        internal var img_done: ImageView
        private var txtViewd: TextView
        private var linearWhatsApp: LinearLayout
        private var linearAllShare: LinearLayout
        private var imgWhatsApp: ImageView
        private var txtWhatsApp: TextView
        private var linearLike: LinearLayout
        internal var imgLike: ImageView
        internal var txtLike: TextView
        internal var linearComment: LinearLayout
        private var txtComment: TextView
        /**
         * These views are looked up in their declarations, which run before the init block below,
         * in declaration order.
         */
        internal var txtUserName: TextView = itemView.findViewById(R.id.txtUserName)
        internal var imgCatIcon: CircleImageView = itemView.findViewById(R.id.imgCatIcon)
        internal var txtText: HtmlTextView = itemView.findViewById(R.id.txtText)
        internal var txtVideoSize: TextView = itemView.findViewById(R.id.txtVideoSize)
        internal var linearViewd: LinearLayout? = null
        internal var imgViewd: ImageView? = null
        internal var imgComment: ImageView = itemView.findViewById(R.id.imgComment)
        val adapter = this@UserPostRedirectAdapter


        init {
            recycleviewTags = itemView.findViewById(R.id.recycleviewTags)
            captionlayout = itemView.findViewById(R.id.captionlayout)
            txtCaption = itemView.findViewById(R.id.txtCaption)
            user_layout = itemView.findViewById(R.id.user_layout)
            imgUser = itemView.findViewById(R.id.imgUser)
            txtUserFullName = itemView.findViewById(R.id.txtUserFullName)
            textUserStatus = itemView.findViewById(R.id.textUserStatus)
            imgMore = itemView.findViewById(R.id.imgMore)
            follow = itemView.findViewById(R.id.follow)
            relativeCatName = itemView.findViewById(R.id.relativeCatName)
            txtCatName = itemView.findViewById(R.id.txtCatName)
            relativeContent = itemView.findViewById(R.id.relativeContent)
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
            txtComment = itemView.findViewById(R.id.txtComment)
            imgVideo = itemView.findViewById(R.id.imgVideo)

        }

        /**
         * Binds a video post; id is the random placeholder avatar from onBindViewHolder.
         */
        internal fun bindData(actionHelp: ActionHelp, id: Int, position: Int) {
            layoutManagerlang = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
            tagListAdapter = if (actionHelp.tagList != null) TagListAdapter(mContext!!, actionHelp.tagList!!, 0) else null
            tagData(layoutManagerlang, tagListAdapter, actionHelp, recycleviewTags)

            if (appInstalledOrNot("com.whatsapp")) {
                imgWhatsApp.setImageDrawable(mContext!!.resources.getDrawable(R.drawable.vc_whatsapp))
            } else {
                imgWhatsApp.setImageDrawable(mContext!!.resources.getDrawable(R.drawable.video_share))
            }
            if (actionHelp.caption.isNullOrEmpty()) {
                captionlayout.visibility = View.GONE
            } else {
                captionlayout.visibility = View.VISIBLE
                readMoreOption!!.addReadMoreTo(txtCaption, actionHelp.caption)
            }
            imgUser.setImageResource(id)
            // The video overlay icon is hidden on every bind.
            imgVideo.visibility = View.GONE
            txtUserFullName.text = actionHelp.userName
            textUserStatus.text = actionHelp.userStatus
            // With a thumbnail URL: a blurred preview, when present, is shown while the full
            // thumbnail loads through submit(); without one, the thumbnail loads straight into the
            // view with a placeholder.
            if (!actionHelp.videoThumb.isNullOrEmpty()) {
                if (!actionHelp.blurImage.isNullOrEmpty()) {
                    // Show the blurred preview until the full thumbnail has loaded
                    imgMainImage.setImageBitmap(Common.getBitmap(actionHelp.blurImage!!))
                    GlideApp.with(mContext!!)
                            .load(MyImageModel(actionHelp.videoThumb.replace(" ".toRegex(), "%20")))
                            .error(R.drawable.default_gray_image_behaviour)
                            .priority(Priority.IMMEDIATE)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .listener(object : RequestListener<Drawable> {
                                override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                                    // The drawable is set through a main-looper post, so the view
                                    // is only touched on the UI thread whichever thread runs this
                                    // callback.
                                    Handler(Looper.getMainLooper()).post {
                                        imgMainImage.setImageDrawable(resource)
                                    }
                                    // isByte is true for still thumbnails and for failed loads,
                                    // and false only when the loaded drawable is animated.
                                    actionHelp.isByte = resource !is Animatable
                                    // Returning false leaves Glide's normal handling of the result
                                    // in place.
                                    return false
                                }

                                override fun onLoadFailed(e: GlideException?, model: Any, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                                    actionHelp.isByte = true
                                    return false
                                }
                            }).submit()
                } else {
                    // This path loads the thumbnail URL without the space-to-%20 replacement used
                    // in the blurred path.
                    GlideApp.with(mContext!!).load(MyImageModel(actionHelp.videoThumb))
                            .placeholder(R.drawable.default_gray_image_behaviour)
                            .error(R.drawable.default_gray_image_behaviour)
                            .listener(object : RequestListener<Drawable> {
                                override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                                    actionHelp.isByte = resource !is Animatable
                                    return false
                                }

                                override fun onLoadFailed(e: GlideException?, model: Any, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                                    actionHelp.isByte = true
                                    return false
                                }
                            })
                            .priority(Priority.IMMEDIATE).diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(imgMainImage)
                }
            } else {
                // A post with no thumbnail URL shows the gray placeholder image.
                GlideApp.with(mContext!!).load(R.drawable.default_gray_image_behaviour).into(imgMainImage)
            }
            txtCatName.text = actionHelp.categoryName
            txtViewd.text = 0.toString()
            txtWhatsApp.text = actionHelp.getShare().toString()
            txtLike.text = Common.numberCalculation(actionHelp.like)


            // Only a registration id of exactly 0 forces the unliked icon; otherwise the post's
            // isLike decides.
            if (Utils(mContext).regIdVdo == 0) {
                imgLike.setImageResource(R.drawable.vc_unlike)
            } else {
                if (!actionHelp.isLike) {
                    imgLike.setImageResource(R.drawable.vc_unlike)
                } else {
                    imgLike.setImageResource(R.drawable.vc_like)
                }
            }

            linearLike.setOnClickListener(UserPostRedirectAdapterVideoTypeViewHolderBindDataClosure4(this, actionHelp, position))
            txtComment.text = Common.numberCalculation(actionHelp.comment)
            linearComment.setOnClickListener(UserPostRedirectAdapterVideoTypeViewHolderBindDataClosure5(this,actionHelp, position))
            relativeContent.setOnClickListener(UserPostRedirectAdapterVideoTypeViewHolderBindDataClosure6(this,actionHelp,position))

            // The local name joins Common.video, the post id and the extension of the data URL,
            // and it is passed to the download and both share listeners so they all work on one
            // file.
            val localFilename = Common.video + actionHelp.id + Common.getfileExtension(actionHelp.data)
            val file = File(Environment.getExternalStorageDirectory().toString() + "/" + mContext!!.resources.getString(R.string.app_name), localFilename)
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
            linearDownload.setOnClickListener(UserPostRedirectAdapterVideoTypeViewHolderBindDataClosure7(this, localFilename, actionHelp))
            // Adapter-wide MIME type and type name for the share methods, rewritten on every bind.
            type = "video/*"
            typeName = "video"

            linearWhatsApp.setOnClickListener(UserPostRedirectAdapterVideoTypeViewHolderBindDataClosure8(this, localFilename, actionHelp))
            linearAllShare.setOnClickListener(UserPostRedirectAdapterVideoTypeViewHolderBindDataClosure9(this, localFilename, actionHelp))


            relativeCatName.setOnClickListener(UserPostRedirectAdapterVideoTypeViewHolderBindDataClosure10(this, actionHelp))
            if (actionHelp.userImage.isNullOrEmpty()) {
                imgUser.setImageResource(id)
            } else {
                GlideApp.with(mContext!!).load(MyImageModel(actionHelp.userImage)).placeholder(id).error(id).priority(Priority.NORMAL).diskCacheStrategy(DiskCacheStrategy.ALL).into(imgUser)
            }
            user_layout.setOnClickListener(UserPostRedirectAdapterVideoTypeViewHolderBindDataClosure11(this, actionHelp))

            imgMore.setOnClickListener(UserPostRedirectAdapterVideoTypeViewHolderBindDataClosure12(this, actionHelp))

            follow.beGone()
            follow.setOnClickListener(UserPostRedirectAdapterVideoTypeViewHolderBindDataClosure13(this, actionHelp))
        }
    }

    /**
     * Row for GIF posts: an animated image with a progress spinner, plus the same header, caption,
     * tags and action buttons as the other post rows.
     */
    inner class GifTypeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var recycleviewTags : RecyclerView
        private var imgUser: CircleImageView
        private var txtUserFullName: TextView
        internal var txtUserName: TextView
        private var textUserStatus: TextView
        internal var user_layout: LinearLayout
        internal var txtCaption: TextView
        internal var captionlayout: LinearLayout
        internal var imgMore: ImageView

        internal var imgMainImage: ImageView
        internal var txtCatName: TextView
        internal var relativeContent: RelativeLayout
        internal var txtText: HtmlTextView

        //downloadData
        internal var linearDownload: LinearLayout
        internal var imgViewDownload: ImageView
        internal var video_prog: CircleProgressBar
        internal var img_done: ImageView

        //WhatsApp

        internal var linearWhatsApp: LinearLayout
        internal var linearAllShare: LinearLayout
        internal var imgWhatsApp: ImageView
        internal var txtWhatsApp: TextView
        internal var imgViewd : ImageView? = null
        internal var txtViewd: TextView
        internal var relativeCatName: RelativeLayout
        internal var imgCatIcon: CircleImageView

        //Like
        internal var linearLike: LinearLayout
        internal var imgLike: ImageView
        internal var txtLike: TextView

        //Comment

        internal var linearComment: LinearLayout
        internal var imgComment: ImageView
        internal var txtComment: TextView
        internal var follow: TextView

        internal var linearViewd : LinearLayout? = null
        var tagListAdapter : TagListAdapter? = null

        internal var txtGif: TextView
        internal var progressGif: ProgressBar
        lateinit var layoutManagerlang : LinearLayoutManager
        val adapter = this@UserPostRedirectAdapter

        init {

            imgUser = itemView.findViewById(R.id.imgUser)
            txtUserFullName = itemView.findViewById(R.id.txtUserFullName)
            txtUserName=itemView.findViewById(R.id.txtUserName)
            textUserStatus=itemView.findViewById(R.id.textUserStatus)
            txtCaption=itemView.findViewById(R.id.txtCaption)
            captionlayout=itemView.findViewById(R.id.captionlayout)
            imgMore=itemView.findViewById(R.id.imgMore)
            user_layout=itemView.findViewById(R.id.user_layout)


            relativeContent=itemView.findViewById(R.id.relativeContent)
            txtText = itemView.findViewById(R.id.txtText)
            imgMainImage = itemView.findViewById(R.id.imgMainImage)
            txtCatName = itemView.findViewById(R.id.txtCatName)
            imgCatIcon = itemView.findViewById(R.id.imgCatIcon)
            relativeCatName = itemView.findViewById(R.id.relativeCatName)
            //download
            linearDownload=itemView.findViewById(R.id.linearDownload)
            imgViewDownload=itemView.findViewById(R.id.imgViewDownload)
            video_prog = itemView.findViewById(R.id.video_prog)
            img_done=itemView.findViewById(R.id.img_done)

            recycleviewTags=itemView.findViewById(R.id.recycleviewTags)
            txtGif = itemView.findViewById(R.id.txtGif)
            progressGif = itemView.findViewById(R.id.progressGif)

            //WhatsApp

            linearWhatsApp = itemView.findViewById(R.id.linearWhatsApp)
            linearAllShare = itemView.findViewById(R.id.linearAllShare)
            imgWhatsApp=itemView.findViewById(R.id.imgWhatsApp)
            txtWhatsApp = itemView.findViewById(R.id.txtWhatsApp)

            imgViewd=itemView.findViewById(R.id.imgViewd)
            txtViewd = itemView.findViewById(R.id.txtViewd)
            linearViewd=itemView.findViewById(R.id.linearViewd)

            //Like
            linearLike = itemView.findViewById(R.id.linearLike)
            imgLike=itemView.findViewById(R.id.imgLike)
            txtLike = itemView.findViewById(R.id.txtLike)

            //comment
            linearComment = itemView.findViewById(R.id.linearComment)
            imgComment=itemView.findViewById(R.id.imgComment)
            txtComment = itemView.findViewById(R.id.txtComment)

            // follow
            follow = itemView.findViewById(R.id.follow)



        }

        /**
         * Binds a GIF post; id is the random placeholder avatar from onBindViewHolder.
         */
        internal fun bindData(actionHelp: ActionHelp, id: Int, position: Int) {
            layoutManagerlang = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
            val tagList = actionHelp.tagList
            tagListAdapter = tagList?.let { TagListAdapter(mContext!!, it, 0) }
            tagData(layoutManagerlang, tagListAdapter, actionHelp, recycleviewTags)
            if(appInstalledOrNot("com.whatsapp"))
            {
                imgWhatsApp.setImageDrawable(mContext!!.resources.getDrawable(R.drawable.vc_whatsapp))
            }
            else {
                imgWhatsApp.setImageDrawable(mContext!!.resources.getDrawable(R.drawable.video_share))

            }
            if (TextUtils.isEmpty(actionHelp.caption)) {
                captionlayout.visibility=View.GONE
            } else {
                captionlayout.visibility=View.VISIBLE
                readMoreOption!!.addReadMoreTo(txtCaption, actionHelp.caption!!)

            }
            // An empty or null user image keeps the random placeholder; otherwise the network
            // avatar uses that placeholder for loading and errors.
            if (TextUtils.isEmpty(actionHelp.userImage)) {
                imgUser.setImageResource(id)
            } else {
                GlideApp.with(mContext!!).load(MyImageModel(actionHelp.userImage))
                    .placeholder(id)
                    .error(id).priority(Priority.NORMAL).diskCacheStrategy(DiskCacheStrategy.ALL).into(imgUser)
            }
            // The spinner is shown on every bind and hidden by the load listener, whether the GIF
            // loads or fails.
            progressGif!!.visibility = View.VISIBLE
            txtUserFullName.text=actionHelp.userName
            textUserStatus.text=actionHelp.userStatus

            // asGif() decodes the data URL only as an animated GIF; a resource that is not a GIF
            // fails and shows the gray placeholder.
            GlideApp.with(mContext!!).asGif().placeholder(R.drawable.default_gray_image_behaviour)
                .listener(object : RequestListener<GifDrawable> {

                    override fun onResourceReady(
                        resource: GifDrawable,
                        model: Any,
                        target: com.bumptech.glide.request.target.Target<GifDrawable>,
                        dataSource: com.bumptech.glide.load.DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        // do something when the image is loaded

                        progressGif!!.visibility = View.GONE
                        // Returning false lets Glide still put the GIF into imgMainImage after the
                        // spinner is hidden.
                        return false
                    }

                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any,
                        target: com.bumptech.glide.request.target.Target<GifDrawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        progressGif!!.visibility = View.GONE
                        return false
                    }
                }).load(MyImageModel(actionHelp.data)).into(imgMainImage)
            txtCatName.text = actionHelp.categoryName
            txtViewd.text = 0.toString() + ""
            txtWhatsApp.text = actionHelp.share.toString() + ""
            txtLike.text = Common.numberCalculation(actionHelp.like)
            val regIdVdo = Utils(mContext).regIdVdo
            if (regIdVdo == 0) {
                imgLike.setImageResource(R.drawable.vc_unlike)
            } else {
                if (!actionHelp.isLike) {
                    imgLike.setImageResource(R.drawable.vc_unlike)

                } else {
                    imgLike.setImageResource(R.drawable.vc_like)
                }
            }

            linearLike.setOnClickListener(UserPostRedirectAdapterGifTypeViewHolderBindDataClosure3(this, actionHelp, position))

            txtComment.text = Common.numberCalculation(actionHelp.comment)
            linearComment.setOnClickListener(UserPostRedirectAdapterGifTypeViewHolderBindDataClosure4(this, actionHelp, position))

            relativeContent.setOnClickListener(UserPostRedirectAdapterGifTypeViewHolderBindDataClosure5(this, actionHelp, position))
            //download
            val videoNewName = Common.gif + actionHelp.id + Common.getfileExtension(actionHelp.data)
            // The GIF is saved under Common.gif, the post id and the data URL's extension, in the
            // same app-named folder as the other media.
            val dir = File(
                Environment.getExternalStorageDirectory()
                    .toString() + "/" + mContext!!.resources.getString(R.string.app_name)
            )


            val file = File(dir, videoNewName)


            // A saved GIF locks the download button with the done mark; otherwise the clickable
            // download button is restored.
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

            linearDownload.setOnClickListener(UserPostRedirectAdapterGifTypeViewHolderBindDataClosure6(this, videoNewName, actionHelp))
            //make type

            setType("image/*")
            setTypeName("gif")

            linearWhatsApp.setOnClickListener(UserPostRedirectAdapterGifTypeViewHolderBindDataClosure7(this, videoNewName, actionHelp))

            linearAllShare.setOnClickListener(UserPostRedirectAdapterGifTypeViewHolderBindDataClosure8(this, videoNewName, actionHelp))

            relativeCatName.setOnClickListener(UserPostRedirectAdapterGifTypeViewHolderBindDataClosure9(this, actionHelp))
            user_layout.setOnClickListener(UserPostRedirectAdapterGifTypeViewHolderBindDataClosure10(this, actionHelp))
            imgMore.setOnClickListener(UserPostRedirectAdapterGifTypeViewHolderBindDataClosure11(this, actionHelp))
            follow.beGone()
            follow.setOnClickListener(UserPostRedirectAdapterGifTypeViewHolderBindDataClosure12(this, actionHelp))
        }

    }

    class LoadHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Explicit setter; the property's own generated setter is renamed to setTypeValue on the JVM,
     * so both can exist side by side.
     */
    fun setType(type: String) {
        this.type = type
    }

    /**
     * Sets the adapter-wide type name that the bind methods also write directly.
     */
    fun setTypeName(typeName: String) {
        this.typeName = typeName
    }

    /**
     * View type codes returned by getItemViewType and handled by onCreateViewHolder; TYPE_STATUS
     * has the same value as TEXT_TYPE, and there is no code 2.
     */
    companion object {
        val TYPE_STATUS = 0


        val mypreference = ""
        val TEXT_TYPE = 0
        val IMAGE_TYPE = 1
        val VIDEO_TYPE = 3
        val GIF_TYPE = 4
        val TYPE_VIDEO_ONLY = 6
        val TYPE_IMAGE_ONLY = 7
        val TYPE_LOAD = 8

    }

    /**
     * Implemented by the host; kmaijLo is called right before shares and downloads start, as
     * listed at the kamaoListner field.
     */
    interface KamaoListaner {
        fun kmaijLo()
    }
}
