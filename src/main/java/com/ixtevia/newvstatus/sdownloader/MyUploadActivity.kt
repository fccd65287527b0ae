/*
 * Shows a paged list of one uploader's posts, filtered by intent extras and by chip choices, under
 * a profile header with social links and banner and interstitial ads. onCreate sets up the ads and
 * asks Firebase for an instance token, then initView posts the getProfileData task. Its background
 * step queues the profile request and then calls setLanguage, which goes through getCategory to
 * reset to page 1 and queue the myUpload request; loadMore appends later pages. Every request body
 * is JSON encrypted with Crypto, and the request in flight is kept in call so onRefresh and onStop
 * can cancel it. The list, its RecyclerView and cached profile values live in the companion
 * object, so they are shared with other classes and outlive any one instance.
 */
package com.ixtevia.newvstatus.sdownloader

import android.app.Activity
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdSettings
import com.facebook.ads.AdSize
import com.facebook.ads.AdView
import com.facebook.ads.InterstitialAdListener
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.iid.InstanceIdResult
import com.orhanobut.logger.Logger
import com.simplemobiletools.commons.extensions.beVisible
import com.ixtevia.newvstatus.R
import com.ixtevia.newvstatus.adapters.FBNativeAdAdapter
import com.ixtevia.newvstatus.aes.Crypto
import com.ixtevia.newvstatus.dialogs.AdShowingDialog
import com.ixtevia.newvstatus.dialogs.CommonDialog
import com.ixtevia.newvstatus.glideRules.MyImageModel
import com.ixtevia.newvstatus.model.Language
import com.ixtevia.newvstatus.retrofit.ApiInterface
import com.ixtevia.newvstatus.retrofit.ApiUtils
import com.ixtevia.newvstatus.sdownloader.adapter.MyUploadRedirectAdapter
import com.ixtevia.newvstatus.sdownloader.model.ActionHelp
import com.ixtevia.newvstatus.sdownloader.model.Tags
import com.ixtevia.newvstatus.sdownloader.utils.KTUtils
import com.ixtevia.newvstatus.sdownloader.utils.readmoretextview.ReadMoreOption
import com.ixtevia.newvstatus.utils.Common
import com.ixtevia.newvstatus.utils.ConnectionDetector
import com.ixtevia.newvstatus.utils.GlideApp
import com.ixtevia.newvstatus.utils.Utils
import com.ixtevia.newvstatus.wastickers.Utils.AdsGlobalClass

import de.hdodenhof.circleimageview.CircleImageView

import io.reactivex.disposables.CompositeDisposable

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Pull-to-refresh calls onRefresh because the activity is its own SwipeRefreshLayout listener.
 * Most of its state is instance fields declared near the end of the class, and the list data is
 * kept in the companion object.
 */
@Suppress("DEPRECATION")
class MyUploadActivity : AppCompatActivity(), SwipeRefreshLayout.OnRefreshListener {

    /**
     * Built in onCreate and used in onResume to attach expandable "read more" text to the profile
     * status line.
     */
    internal var readMoreOption: ReadMoreOption? = null
    lateinit var compositeDisposable: CompositeDisposable
    /**
     * initView resets this to false; while it is true, onResume copies the cached companion
     * profile values into the header views.
     */
    var goToProfile = false
    /**
     * Filled in from the Firebase instance id task, and left null when that task fails.
     * getProfileData may run before the task completes, and JSONObject.put with a null value
     * leaves the key out of the request.
     */
    var fcmToken: String? = null
    /**
     * Set by the content chips and read by loadMore. Only the values 6 and 7 override the
     * actionType of each item that comes back.
     */
    var newActioType = 0

    // Ad Variable
    private var interstitial: InterstitialAd? = null
    /**
     * Both are read from SharedPreferences in onCreate and default to 1 when the key is absent.
     */
    internal var displayad = 0
    internal var whichAdFirst = 0


    /**
     * The order matters: the views and the ad dialog are set up before any ad load can show or
     * dismiss that dialog, and initView runs last so the profile and list requests start only
     * after the activity fields exist.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_post)
        activity = this
        mAPIService = ApiUtils.getAPIService(activity)
        cd = ConnectionDetector(activity)
        // These preferences are opened under the shared Common.pref_name, so the ad keys read
        // below are shared with the rest of the app.
        sharedPreferences = getSharedPreferences(pref_name, Activity.MODE_PRIVATE)
        compositeDisposable = CompositeDisposable()
        readMoreOption = KTUtils().textReadMore(activity!!)
        // Defaults of 1 apply on a fresh install, before these keys have been written.
        displayad = sharedPreferences.getInt("displayad", 1)
        whichAdFirst = sharedPreferences.getInt("whichAdFirst", 1)

        // The overlay view gets its click handler from MyUploadActivityOnCreateClosure; the banner
        // methods switch its visibility according to the Utils time checks.
        adContainer = findViewById(R.id.adView)
        bannerContainer = findViewById(R.id.banner_container)
        ImageOverlayadview = findViewById(R.id.overlay_image)
        ImageOverlayadview!!.setOnClickListener(MyUploadActivityOnCreateClosure)
        // Picks and loads the banner before anything else; appFailed is still 0 here, so the guard
        // in showHideG always passes on this first call.
        showHideG()
        // adShowDiloag is lateinit, so this must run before any interstitial code calls
        // showAdDailog or dismisAdDialog.
        setAdShowDialog()
        // The load-more interstitial is preloaded only when its ad id exists and
        // Utils.checkLastTimeShow allows another ad; it is shown later through showInterstitialO.
        if (Utils(activity).fbadIdLoadMore() != null) {
            if (Utils(activity).checkLastTimeShow()) {
                loadInterstitialFBO()
            }
        }
        // The shared AdsGlobalClass helper gets the same activity and the fId unit id, and its
        // dialog is bound to this activity again in onResume.
        AdsGlobalClass.loadInterstitialAds(activity!!, Utils(activity!!).fId())
        AdsGlobalClass.setAdShowDialog(activity!!)


        // The token request is asynchronous. Its listener only stores the result in fcmToken, so
        // nothing here waits for it before the profile request is built.
        val instance = FirebaseInstanceId.getInstance()
        instance.instanceId
                .addOnCompleteListener(object : OnCompleteListener<InstanceIdResult> {
                    override fun onComplete(task: Task<InstanceIdResult>) {
                        if (!task.isSuccessful) {
                            fcmToken = null
                            return
                        }
                        // Get new Instance ID token
                        fcmToken = task.result?.token
                    }
                })
        // Called last in onCreate so that every field it reads, such as cd, mAPIService and
        // sharedPreferences, is already set.
        initView()
    }

    /**
     * Wires the views and listeners, starts the first profile load, and resets the stored filter
     * codes so that each new screen begins unfiltered.
     */
    private fun initView() {
        goToProfile = false
        swipeRefreshLayout = findViewById(R.id.refreshLayout)
        mainLinear = findViewById(R.id.main_linear)
        recyclerView = findViewById(R.id.recycler_view)
        llNodata = findViewById(R.id.ll_nodata)
        nodata = findViewById(R.id.nodata)
        // The companion list is replaced with a new empty one, so anything held from a previous
        // instance is dropped before the adapter is built on it.
        getVideoList = ArrayList()
        videoAdapter = MyUploadRedirectAdapter(activity!!, getVideoList, 5)
        layoutManager = LinearLayoutManager(this)
        recyclerView.setHasFixedSize(true)
        // The manager built from this replaces the one made two lines above, so the RecyclerView
        // uses a LinearLayoutManager built from activity.
        layoutManager = LinearLayoutManager(activity)
        recyclerView.layoutManager = layoutManager
        swipeRefreshLayout!!.setOnRefreshListener(this)
        // Posting defers the work until the layout is attached, so the refresh spinner can show
        // before getProfileData starts.
        swipeRefreshLayout!!.post(object : Runnable {
            override fun run() {
                swipeRefreshLayout!!.isRefreshing = true
                getProfileData().execute()
            }
        })
        // 0 means no content filter and 3 matches the sort code used when no sort chip is checked,
        // so the first request uses the same codes as a cleared chip state.
        Utils(activity).actionTypeCode = 0
        Utils(activity).postTypeCode = 3
        val chipGroup = findViewById<ChipGroup>(R.id.chipGroup)
        val chipGroup_post = findViewById<ChipGroup>(R.id.chipGroup_post)
        // Each content chip is matched by its label text and gives two codes: Image gives filter 2
        // and newActioType 7, Gif gives 4 and 4, Video gives 3 and 6, and Text gives 1 and 1. The
        // filter code is sent to the server, and newActioType is used by loadMore.
        chipGroup.setOnCheckedChangeListener(object : ChipGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(chipGroup: ChipGroup, i: Int) {
                val chip: Chip? = chipGroup.findViewById(i)
                if (chip != null) {
                    if (chip.getText().equals(resources.getString(R.string.Image))) {
                        filter(2)
                        newActioType = 7
                    } else if (chip.text.equals(resources.getString(R.string.Gif))) {
                        filter(4)
                        newActioType = 4
                    } else if (chip.text.equals(resources.getString(R.string.Video))) {
                        filter(3)
                        newActioType = 6
                    } else if (chip.text.equals(resources.getString(R.string.Text))) {
                        filter(1)
                        newActioType = 1
                    }
                } else {
                    // findViewById returns null when no chip is checked (the id is View.NO_ID),
                    // which clears both codes back to 0.
                    filter(0)
                    newActioType = 0
                }
            }
        })
        // Sort chips work the same way: popular gives 2, new gives 1, and no checked chip gives 3.
        chipGroup_post.setOnCheckedChangeListener(object : ChipGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(chipGroup: ChipGroup, i: Int) {
                val chip: Chip? = chipGroup.findViewById(i)
                if (chip != null) {
                    if (chip.getText().equals(resources.getString(R.string.popular_post))) {
                        filterPost(2)
                    } else if (chip.text.equals(resources.getString(R.string.new_post))) {
                        filterPost(1)
                    }
                } else {
                    Logger.e("id--> kai nathi")
                    filterPost(3)
                }
            }
        })
        // Retrying runs the same page-1 reload as a filter change.
        val btn_tryagain = findViewById<TextView>(R.id.btn_tryagain)
        btn_tryagain.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                setLanguage()
            }
        })
        // Both the followers and following screens receive the current user's regIdVdo under the
        // extra key "riddd".
        findViewById<LinearLayout>(R.id.followers_number_layout).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val intent = Intent(activity, FollowersActivity::class.java)
                val riddd: Int = Utils(activity).regIdVdo
                intent.putExtra("riddd", riddd)
                startActivity(intent)
            }
        })
        findViewById<LinearLayout>(R.id.following_number_layout).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val intent = Intent(activity, FollowingsActivity::class.java)
                val riddd: Int = Utils(activity).regIdVdo
                intent.putExtra("riddd", riddd)
                startActivity(intent)
            }
        })
    }

    /**
     * Stores the content code through Utils and restarts from page 1, so the next request and
     * every later loadMore request send it as actionType.
     */
    fun filter(filterCode: Int) {
        Utils(activity).actionTypeCode = filterCode
        setLanguage()
    }

    /**
     * Stores the sort code that is sent as sortingType, then reloads from page 1.
     */
    fun filterPost(postTypeCode: Int) {
        Utils(activity).postTypeCode = postTypeCode
        setLanguage()
    }

    // Api call for set language
    fun setLanguage() {
        // index is reset so that getCategory always asks for the first page.
        index = 1
        getCategory(index)
    }


    /**
     * The list is hidden while a page-1 load runs, and hideprogressbar shows it again.
     */
    fun showProgressbar() {
        swipeRefreshLayout!!.isRefreshing = true
        recyclerView.visibility = View.GONE
    }

    fun hideprogressbar() {
        recyclerView.visibility = View.VISIBLE
        swipeRefreshLayout!!.isRefreshing = false
    }

    /**
     * Swaps the follow button for a spinner; hideprogressbarFOLLW swaps them back.
     */
    fun showProgressbarFOLLW() {
        val textView = findViewById<TextView>(R.id.btn_follow)
        textView.visibility = View.GONE
        val progressBar = findViewById<ProgressBar>(R.id.progress)
        progressBar.visibility = View.VISIBLE
    }

    fun hideprogressbarFOLLW() {
        val textView = findViewById<TextView>(R.id.btn_follow)
        textView.visibility = View.VISIBLE
        val progressBar = findViewById<ProgressBar>(R.id.progress)
        progressBar.visibility = View.GONE
    }

    /**
     * Hides the whole follow area during the profile load; getProfileData calls this in
     * onPreExecute.
     */
    fun showProgressbarF() {
        swipeRefreshLayout!!.isRefreshing = true
        findViewById<LinearLayout>(R.id.follow_main_layout).visibility = View.GONE
    }

    fun hideprogressbarF() {
        swipeRefreshLayout!!.isRefreshing = false
        findViewById<LinearLayout>(R.id.follow_main_layout).visibility = View.VISIBLE
    }

    /**
     * Pull-to-refresh clears the ad page counter and cancels the current request before reloading
     * page 1, so a late response from the old request is not delivered.
     */
    override fun onRefresh() {
        index = 1
        adShowUp = 0
        // isExecuted becomes true once a call has been enqueued, so only a call that was started
        // is cancelled.
        if (call != null) {
            if (call!!.isExecuted) {
                call!!.cancel()
            }
        }
        getCategory(index)
    }


    /**
     * Shows the social row and sets up the three icon buttons from the cached companion URLs.
     */
    fun setSocial() {

        // With all three URLs null or empty, every icon only shows the "profile not set" alert.
        if (youtubeProfileUrl.isNullOrEmpty() && instaProfileUrl.isNullOrEmpty() && facebookProfileUrl.isNullOrEmpty()) {
            findViewById<LinearLayout>(R.id.social_layout).beVisible()
            emptyClick()
        } else {
            findViewById<LinearLayout>(R.id.social_layout).beVisible()
            // "not set" listeners first, so an empty link does not reset a button set before it
            emptyClick()

            // Each non-empty URL replaces its icon's placeholder listener. A click first tries the
            // service's own app package, then any app that can view the URL, and shows a warning
            // alert if neither can be started.
            if (!instaProfileUrl.isNullOrEmpty()) {
                findViewById<ImageView>(R.id.insta_image).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        val uri = Uri.parse(instaProfileUrl)
                        val like = Intent(Intent.ACTION_VIEW, uri)
                        like.setPackage("com.instagram.android")
                        val uri1 = Uri.parse(instaProfileUrl)
                        val like1 = Intent(Intent.ACTION_VIEW, uri1)
                        // like is limited to the Instagram package; like1 is the same URL without
                        // a package, so any handler such as a browser can take it.
                        try {
                            startActivity(like)
                        } catch (e: ActivityNotFoundException) {
                            try {
                                startActivity(like1)
                            } catch (i: Exception) {
                                i.printStackTrace()
                                showAlert_Dialoge(resources
                                        .getString(R.string.warning),
                                        resources
                                                .getString(R.string.insta_warning))
                            }
                        }
                    }
                })
            }

            // Same two-step launch as above, tried with the Facebook app package first.
            if (!facebookProfileUrl.isNullOrEmpty()) {
                findViewById<ImageView>(R.id.fb_image).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        val uri = Uri.parse(facebookProfileUrl)
                        val like = Intent(Intent.ACTION_VIEW, uri)
                        like.setPackage("com.facebook.katana")
                        val uri1 = Uri.parse(facebookProfileUrl)
                        val like1 = Intent(Intent.ACTION_VIEW, uri1)
                        try {
                            startActivity(like)
                        } catch (e: java.lang.Exception) {
                            try {
                                startActivity(like1)
                            } catch (e1: java.lang.Exception) {
                                e1.printStackTrace()
                                showAlert_Dialoge(resources
                                        .getString(R.string.warning),
                                        resources
                                                .getString(R.string.fb_warning))
                            }
                        }
                    }
                })
            }

            // Same two-step launch as above, tried with the YouTube app package first.
            if (!youtubeProfileUrl.isNullOrEmpty()) {
                findViewById<ImageView>(R.id.yt_image).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        val uri = Uri.parse(youtubeProfileUrl)
                        val like = Intent(Intent.ACTION_VIEW, uri)
                        like.setPackage("com.google.android.youtube")
                        val uri1 = Uri.parse(youtubeProfileUrl)
                        val like1 = Intent(Intent.ACTION_VIEW, uri1)
                        try {
                            startActivity(like)
                        } catch (e: java.lang.Exception) {
                            try {
                                startActivity(like1)
                            } catch (e1: java.lang.Exception) {
                                e1.printStackTrace()
                                showAlert_Dialoge(resources
                                        .getString(R.string.warning),
                                        resources
                                                .getString(R.string.yt_warning))
                            }
                        }
                    }
                })
            }


        }

    }


    /**
     * Gives all three icons a listener that only shows the profile_not_set message; setSocial then
     * replaces the listeners of icons whose URLs are set.
     */
    fun emptyClick() {
        findViewById<ImageView>(R.id.insta_image).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                showAlert_Dialoge(resources
                        .getString(R.string.app_name),
                        resources
                                .getString(R.string.profile_not_set))
            }
        })
        findViewById<ImageView>(R.id.fb_image).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                showAlert_Dialoge(resources
                        .getString(R.string.app_name),
                        resources
                                .getString(R.string.profile_not_set))
            }
        })
        findViewById<ImageView>(R.id.yt_image).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                showAlert_Dialoge(resources
                        .getString(R.string.app_name),
                        resources
                                .getString(R.string.profile_not_set))
            }
        })
    }

    /**
     * Shows a one-button dialog without a title and with a transparent window background. Touching
     * outside does not close it, and it is skipped while the activity is finishing so it is not
     * shown on a closing window.
     */
    fun showAlert_Dialoge(title: String, message: String) {
        val alertDialogue = CommonDialog(activity!!, title, message, null, getString(R.string.okay), true)
        alertDialogue.requestWindowFeature(Window.FEATURE_NO_TITLE)
        alertDialogue.setCanceledOnTouchOutside(false)
        alertDialogue.setListener(MyUploadActivityShowAlertDialogeClosure(alertDialogue))
        alertDialogue.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // A dialog shown after the activity has begun finishing can fail to attach to its window,
        // so the show is skipped in that case.
        if (!activity!!.isFinishing) {
            alertDialogue.show()
        }
    }

    /**
     * Loads the image with Glide's blocking submit().get(), so it must be called off the main
     * thread because Glide rejects a blocking get there. Any failure, including that one, returns
     * the img_5 drawable decoded directly, so callers always get a Bitmap.
     */
    fun getBitmapProfilePic(urll: String): Bitmap {
        return try {
            GlideApp.with(activity!!)
                .asBitmap()
                .load(urll)
                .apply(RequestOptions()
                    .priority(Priority.HIGH)
                    .placeholder(R.drawable.placeholder)
                    .error(R.drawable.img_5)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)).submit().get()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            BitmapFactory.decodeResource(activity!!.resources,
                R.drawable.img_5)
        }
    }

    /**
     * Same blocking load for the cover, with the URL wrapped in MyImageModel; on any exception it
     * returns the profile_banner drawable without logging.
     */
    fun getBitmapCoverPic(urll: String): Bitmap {
        return try {
            GlideApp.with(activity!!)
                .asBitmap()
                .load(MyImageModel(urll) as Any)
                .apply(RequestOptions()
                    .priority(Priority.HIGH)
                    .placeholder(R.drawable.profile_banner)
                    .error(R.drawable.profile_banner)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)).submit().get()
        } catch (e: java.lang.Exception) {
            BitmapFactory.decodeResource(activity!!.resources,
                R.drawable.profile_banner)
        }
    }

    /**
     * Same dialog as showAlert_Dialoge but with its own listener closure; it is built on activity,
     * not on the context argument.
     */
    fun showAlert_Dialog(context: Context?,
                         title: String, message: String) {
        val alertDialogue = CommonDialog(activity!!, title, message, null, getString(R.string.okay), true)
        alertDialogue.requestWindowFeature(Window.FEATURE_NO_TITLE)
        alertDialogue.setCanceledOnTouchOutside(false)
        alertDialogue.setListener(MyUploadActivityShowAlertDialogClosure(alertDialogue))
        alertDialogue.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        if (!activity!!.isFinishing) {
            alertDialogue.show()
        }
    }

    /**
     * Starts a fresh page-1 load. The list is cleared and the adapter told before the network
     * check, so old posts disappear even when the device is offline.
     */
    private fun getCategory(indexx: Int) {
        showProgressbar()
        getVideoList.clear()
        videoAdapter!!.notifyDataSetChanged()
        // When offline, no request is sent and the empty view shows the internet error instead of
        // the list.
        if (cd.isConnectingToInternet) {
            val jRequest = JSONObject()
            try {
                // A missing intent extra is sent as 0. For example, opened without "tagId", the
                // request carries tagId 0.
                jRequest.put("tagId", intent.getIntExtra("tagId", 0))
                jRequest.put("categoryId", intent.getIntExtra("categoryId", 0))
                jRequest.put("actionType", Utils(activity).actionTypeCode)
                jRequest.put("sortingType", Utils(activity).postTypeCode)
                // JSONObject.put with a null value removes the key, so languageId and groupId are
                // never in the body.
                jRequest.put("languageId", null)
                jRequest.put("regId", Utils(activity).regIdVdo)
                jRequest.put("uploadedBy", intent.getIntExtra("uploadedBy", 0))
                // pageStart is the page number, which is 1 here through setLanguage or onRefresh,
                // with 40 items per page.
                jRequest.put("pageStart", indexx)
                jRequest.put("pageSize", 40)
                jRequest.put("groupId", null)
                jRequest.put("appId", resources.getString(R.string.app_id))
            } catch (ex: JSONException) {
                ex.printStackTrace()
            }
            // If encryption throws, body stays null and myUpload is still called with it.
            var body: RequestBody? = null
            try {
                body = Crypto.Encrypt(jRequest.toString(), activity).toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }

            // Assigning to call replaces any earlier request reference, so onRefresh and onStop
            // can cancel only this latest call. The response is handled by
            // MyUploadActivityGetCategoryClosure.
            call = mAPIService!!.myUpload(body)
            call!!.enqueue(MyUploadActivityGetCategoryClosure(this))
        } else {
            // The internet error is shown in the empty view; the list is hidden after
            // hideprogressbar has made it visible.
            hideprogressbar()
            recyclerView.visibility = View.GONE
            llNodata!!.visibility = View.VISIBLE
            nodata!!.text = getString(R.string.internet_error)
        }
    }

    /**
     * Loads the profile header off the main thread and then starts the list load. Despite its name
     * it is a class, started with getProfileData().execute().
     */
    inner class getProfileData : AsyncTask<Int, Void, Boolean>() {
        /**
         * All three getters return the enclosing activity. The one named activity shadows the
         * outer activity field, so Utils(activity) inside this task is given the MyUploadActivity
         * itself.
         */
        internal val owner: MyUploadActivity get() = this@MyUploadActivity
        internal val outer: MyUploadActivity get() = this@MyUploadActivity
        internal val activity: MyUploadActivity get() = this@MyUploadActivity
        override fun onPreExecute() {
            showProgressbarF()
        }

        /**
         * This is evaluated when the task is constructed, on the thread that creates it, not in
         * doInBackground.
         */
        var isInternetPresent: Boolean = cd.isConnectingToInternet

        /**
         * The body holds the user's regIdVdo as both userId and followerId, plus the app id and
         * FCM token, and is encrypted with Crypto the same way as the list requests.
         */
        override fun doInBackground(vararg params: Int?): Boolean {
            if (isInternetPresent) {
                val jRequest = JSONObject()
                try {
                    jRequest.put("userId", Utils(activity).regIdVdo)
                    jRequest.put("followerId", Utils(activity).regIdVdo)
                    jRequest.put("appId", resources.getString(R.string.app_id))

                    // fcmToken may still be null if the token task has not finished; in that case
                    // put removes the key and the profile request goes without it.
                    jRequest.put("fcmToken", fcmToken)
                } catch (ex: JSONException) {
                    ex.printStackTrace()
                }
                var body: RequestBody? = null
                try {
                    body = Crypto.Encrypt(jRequest.toString(), activity)
                            .toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
                // The profile response is handled by
                // MyUploadActivityGetProfileDataDoInBackgroundClosure. call briefly points at this
                // request until getCategory replaces it.
                call = mAPIService!!.profile(body)
                call!!.enqueue(MyUploadActivityGetProfileDataDoInBackgroundClosure(this))
                // enqueue returns at once, so true here means the request was queued, not
                // answered. onPostExecute then starts the list load without waiting for the
                // profile response.
                return true
            } else {
                // View changes must run on the main thread, and doInBackground runs on a worker
                // thread, so the offline UI is posted with runOnUiThread.
                runOnUiThread {
                hideprogressbarF()
                findViewById<LinearLayout>(R.id.follow_main_layout).visibility = View.GONE
                recyclerView.visibility = View.GONE
                llNodata!!.visibility = View.VISIBLE
                nodata!!.text = getString(R.string.internet_error)
                }
            }
            return false
        }

        /**
         * Runs on the main thread; only a queued profile request leads to the page-1 list load.
         */
        override fun onPostExecute(result: Boolean) {
            if (result) {
                setLanguage()
            }
        }
    }

    /**
     * Results are passed on to the adapter, which handles them for its rows.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        videoAdapter!!.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Appends page indexx to the list. The caller passes the page number; this method does not
     * change index.
     */
    fun loadMore(indexx: Int) {
        // A "load" ActionHelp placeholder is added at the end so the adapter can show a loading
        // row; it is removed as the first step of a successful response.
        getVideoList.add(ActionHelp("load"))
        videoAdapter!!.notifyItemInserted(getVideoList.size - 1)
        if (cd.isConnectingToInternet) {
            val jRequest = JSONObject()
            try {
                jRequest.put("tagId", intent.getIntExtra("tagId", 0))
                jRequest.put("categoryId", intent.getIntExtra("categoryId", 0))
                jRequest.put("actionType", Utils(activity).actionTypeCode)
                jRequest.put("sortingType", Utils(activity).postTypeCode)
                jRequest.put("languageId", null)
                jRequest.put("regId", Utils(activity).regIdVdo)
                jRequest.put("uploadedBy", intent.getIntExtra("uploadedBy", 0))
                jRequest.put("pageStart", indexx)
                jRequest.put("pageSize", 40)
                jRequest.put("groupId", null)
                jRequest.put("appId", resources.getString(R.string.app_id))
            } catch (ex: JSONException) {
                ex.printStackTrace()
            }
            var body: RequestBody? = null
            try {
                body = Crypto.Encrypt(jRequest.toString(), activity).toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
            } catch (e: java.lang.Exception) {
            }
            // The request body is the same as in getCategory except for pageStart, so filters and
            // sort stay the same across pages.
            call = mAPIService!!.myUpload(body)
            call!!.enqueue(object : Callback<String> {
                override fun onResponse(callback: Call<String>, response: Response<String>) {
                    // Only HTTP 200 responses are read; other codes and network failures leave the
                    // list unchanged.
                    if (response.code() == 200) {
                        val resp = response.body()!!.toString()
                        try {
                            var jResponse: JSONObject? = null
                            try {
                                // A decrypt or parse failure is swallowed and leaves jResponse
                                // null, which skips all the handling below.
                                jResponse = JSONObject(Crypto.Decrypt(resp, activity))
                            } catch (e: java.lang.Exception) {
                            }

                            // getBoolean throws JSONException when "status" is missing, and the
                            // outer catch ends the handling without a message.
                            if (jResponse != null && jResponse.getBoolean("status")) {
                                // This removes the last entry, which is the placeholder added at
                                // the start of this call unless more items were appended after it.
                                if (getVideoList.size > 0) {
                                    getVideoList.removeAt(getVideoList.size - 1)
                                }
                                val jsonArray = jResponse.getJSONArray("generalInformations")
                                // Each non-empty page increases adShowUp by one, whatever its item
                                // count; onRefresh, onStop, onDestroy and interstitial dismissal
                                // reset it to 0.
                                if (jsonArray.length() > 0) {
                                    adShowUp += 1
                                    for (i in 0 until jsonArray.length()) {
                                        val jsonObject = jsonArray.getJSONObject(i)
                                        val id = jsonObject.getInt("id")
                                        val groupId = jsonObject.getInt("groupId")
                                        val actionType: Int
                                        // With the Video chip checked, newActioType is 6, so every
                                        // item is stored with action 6 whatever the server sent.
                                        // With Gif checked, newActioType is 4, so the item's own
                                        // actionType is used.
                                        actionType = if (newActioType == 6 || newActioType == 7) {
                                            newActioType
                                        } else {
                                            jsonObject.getInt("actionType")
                                        }
                                        val languageId = jsonObject.getInt("languageId")
                                        val uploadedBy = jsonObject.getInt("uploadedBy")
                                        val userName = jsonObject.getString("userName")
                                        val userStatus = jsonObject.getString("userStatus")
                                        val userImage = jsonObject.getString("userImage")
                                        val data = jsonObject.getString("data")
                                        val height = jsonObject.getInt("height")
                                        val width = jsonObject.getInt("width")
                                        val blurImage = jsonObject.getString("blurImage")
                                        val thumb = jsonObject.getString("thumb")
                                        val like = jsonObject.getInt("like")
                                        val comment = jsonObject.getInt("comment")
                                        val share = jsonObject.getInt("share")
                                        val status = jsonObject.getBoolean("status")
                                        val isComment = jsonObject.getBoolean("isComment")
                                        val isLike = jsonObject.getBoolean("isLike")
                                        val caption = jsonObject.getString("caption")
                                        // Only the trimmed caption is stored on the model; the
                                        // untrimmed caption is not used afterwards.
                                        var captionn = caption
                                        captionn = captionn.trim()
                                        val isFollow = jsonObject.getBoolean("isFollow")
                                        val tagsjSON = jsonObject.getString("tags")
                                        val itemsList = ArrayList<Tags>()
                                        // Tags come as "id,name" pairs joined by semicolons. For
                                        // "12,Fun;15,Love;" the split gives "12,Fun", "15,Love"
                                        // and a trailing empty string, which dropLastWhile
                                        // removes, leaving two pairs.
                                        val stringList = tagsjSON.split(";".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                                        for (j in stringList.indices) {
                                            val pair = stringList[j].split(",".toRegex())
                                            // Entries without a comma or with a non-numeric id are
                                            // skipped; for "3,a,b" only "a" becomes the tag name.
                                            if (pair.size < 2 || pair[0].toIntOrNull() == null) continue
                                            val s = Tags()
                                            s.tagId = Integer.parseInt(pair[0])
                                            s.tagName = pair[1]
                                            itemsList.add(s)
                                        }
                                        val mainHelpModel = ActionHelp("status")
                                        mainHelpModel.caption = captionn
                                        mainHelpModel.id = id
                                        mainHelpModel.groupId = groupId
                                        mainHelpModel.action = actionType
                                        mainHelpModel.languageId = languageId
                                        mainHelpModel.uploadedBy = uploadedBy
                                        mainHelpModel.userName = userName
                                        mainHelpModel.userStatus = userStatus
                                        mainHelpModel.userImage = userImage
                                        mainHelpModel.height = height
                                        mainHelpModel.width = width
                                        mainHelpModel.blurImage = blurImage
                                        mainHelpModel.data = data
                                        // dataWatermark falls back to data when the key is
                                        // missing, empty, or the text "null", which Android's
                                        // getString returns for a JSON null value.
                                        if (jsonObject.has("dataWatermark")) {
                                            if (jsonObject.getString("dataWatermark").isNullOrEmpty() || jsonObject.getString("dataWatermark") == "null") {
                                                mainHelpModel.dataWatermark = data
                                            } else {
                                                mainHelpModel.dataWatermark = jsonObject.getString("dataWatermark")
                                            }
                                        } else {
                                            mainHelpModel.dataWatermark = data
                                        }
                                        mainHelpModel.videoThumb = thumb
                                        mainHelpModel.like = like
                                        mainHelpModel.comment = comment
                                        mainHelpModel.share = share
                                        mainHelpModel.status = status
                                        mainHelpModel.isLike = isLike
                                        mainHelpModel.isCommentb = isComment
                                        mainHelpModel.isFollow = isFollow
                                        mainHelpModel.tagList = itemsList
                                        getVideoList.add(mainHelpModel)
                                    }

                                } else {
                                    // An empty page tells the adapter there are no more pages, so
                                    // it can stop asking for more.
                                    videoAdapter!!.setMoreDataAvailable(false)
                                }
                                // Clearing the pool makes the RecyclerView build new view holders
                                // instead of reusing cached ones for the refreshed rows.
                                recyclerView.recycledViewPool.clear()
                                videoAdapter!!.notifyDataChangedNew(getVideoList.size)
                            }
                        } catch (ex: JSONException) {
                        }
                    }
                }

                // Failures are ignored here, so a failed request leaves the list as it was.
                override fun onFailure(call: Call<String>, t: Throwable) {
                }
            })
        }
    }


    /**
     * These values are static, so other classes such as the adapter can reach the list, the
     * RecyclerView and the cached profile data without an instance, and they stay after the
     * activity is gone.
     */
    companion object {
        var llNodata: LinearLayoutCompat? = null
        internal lateinit var recyclerView: RecyclerView
        var profileCoverPicBitmap: Bitmap? = null
        var profilePicBitmap: Bitmap? = null
        var profileCoverText: String? = null
        var profileStatusText: String? = null
        var profileUsernameText: String? = null
        var youtubeProfileUrl: String? = null
        var instaProfileUrl: String? = null
        var facebookProfileUrl: String? = null
        /**
         * lateinit and assigned in initView; reading it before any instance has run initView
         * throws.
         */
        internal lateinit var getVideoList: ArrayList<Any>
        /**
         * Hides the list and shows the empty view; it needs recyclerView to be initialised and
         * llNodata to be non-null.
         */
        fun lastItemRemovedRefresh() {
            recyclerView.visibility = View.GONE
            llNodata!!.visibility = View.VISIBLE
        }
    }

    /**
     * Cancels the current request, clears the ad page counter, and closes both preloaded
     * interstitials along with the waiting dialog.
     */
    public override fun onStop() {
        super.onStop()
        if (call != null) {
            if (call!!.isExecuted) {
                call!!.cancel()
            }
        }
        adShowUp = 0
        if (interstitialAdFB != null) {
            dismisAdDialog()
            interstitialAdFB!!.destroy()
        }
        if (interstitialAdFBO != null) {
            dismisAdDialog()
            interstitialAdFBO!!.destroy()
        }
    }

    /**
     * Clears the cached profile bitmaps and texts, so a later screen does not show them; the
     * social URLs and the list are left as they are.
     */
    override fun onDestroy() {
        super.onDestroy()
        profilePicBitmap = null
        profileCoverPicBitmap = null
        profileCoverText = null
        profileStatusText = null
        profileUsernameText = null
        compositeDisposable.clear()
        adShowUp = 0
        if (interstitialAdFB != null) {
            dismisAdDialog()
            interstitialAdFB!!.destroy()
        }
        if (interstitialAdFBO != null) {
            dismisAdDialog()
            interstitialAdFBO!!.destroy()
        }
    }

    /**
     * Refreshes all rows, then re-binds the shared ad dialog to this activity, since another
     * screen may have bound it while this one was paused.
     */
    override fun onResume() {
        super.onResume()
        videoAdapter!!.notifyDataSetChanged()
        AdsGlobalClass.setAdShowDialog(activity!!)
        if (getVideoList.isNotEmpty()) {
            // -1 means no pending position. Otherwise that row is refreshed again and the stored
            // position is reset, so each like change is applied only once.
            if (Utils(activity).lastLikePositionMyUploadActivity != -1) {

                videoAdapter!!.notifyItemChanged(Utils(activity).lastLikePositionMyUploadActivity)
                videoAdapter!!.notifyItemRangeChanged(Utils(activity).lastLikePositionMyUploadActivity, Utils(activity).lastLikePositionMyUploadActivity)
                Utils(activity).lastLikePositionMyUploadActivity = -1

            }
        }
        // Copies whichever cached profile values are non-null into the header, then rebuilds the
        // social icons from the cached URLs; any exception is logged and the rest is skipped.
        if (goToProfile) {
            try {
                if (profilePicBitmap != null) {
                    findViewById<CircleImageView>(R.id.profile_image).setImageBitmap(profilePicBitmap)
                }
                if (profileCoverPicBitmap != null) {
                    findViewById<ImageView>(R.id.profile_cover_image).setImageBitmap(profileCoverPicBitmap)
                }
                if (profileCoverText != null) {
                    findViewById<TextView>(R.id.profile_cover_text).text = profileCoverText
                }
                if (profileStatusText != null) {
                    readMoreOption!!.addReadMoreTo(findViewById<TextView>(R.id.profile_user_status_text), profileStatusText)
                }
                if (profileUsernameText != null) {
                    findViewById<TextView>(R.id.username).text = profileUsernameText
                }
                setSocial()
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
    } //Back Button click to finish activity

    /**
     * The toolbar home arrow acts as the back button.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }


    /**
     * A dialog that lists languages in a two-column grid; choosing one saves it and reloads the
     * owning activity's list.
     */
    class chooseLanguage(val otherCategoryActivity: MyUploadActivity, var c: Activity,
                         internal var languageList: List<Language>) : Dialog(c) {

        interface OnButtonClick {
            fun onCancelButtonClick()
            fun onOkButtonClick()
        }

        /**
         * Stores an optional listener for the dialog's cancel and OK buttons.
         */
        private var onButtonClick: OnButtonClick? = null
        fun setListener(onButtonClick: OnButtonClick?) {
            this.onButtonClick = onButtonClick
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            setContentView(R.layout.dialog_language_vdo)

            val ibClose = findViewById<ImageButton>(R.id.viewClose)
            ibClose.setOnClickListener {
                this.dismiss()
            }

            // The list is cast to ArrayList, so the caller must pass an ArrayList; any other List
            // type throws ClassCastException here.
            val adapter = LanguageAdapter(otherCategoryActivity, this, c,
                    languageList as ArrayList<Language>)
            // Two columns, vertical; up to 50 off-screen item views are cached instead of being
            // rebound.
            val layoutManager = GridLayoutManager(c, 2, GridLayoutManager.VERTICAL, false)
            findViewById<RecyclerView>(R.id.recycler_viewD).setItemViewCacheSize(50)
            findViewById<RecyclerView>(R.id.recycler_viewD).setHasFixedSize(true)
            findViewById<RecyclerView>(R.id.recycler_viewD).layoutManager = layoutManager
            findViewById<RecyclerView>(R.id.recycler_viewD).adapter = adapter

        }


    }

    /**
     * Binds each Language to a row that shows its local name and English name and marks the
     * language saved in Utils.
     */
    class LanguageAdapter(val otherCategoryActivity: MyUploadActivity, val chooselanguage: chooseLanguage,
                          var c: Activity, private val data: ArrayList<Language>) : RecyclerView.Adapter<LanguageAdapter.MyViewHolder>() {

        /**
         * Every position returns the same value, the list size, so all rows share one view type;
         * onCreateViewHolder does not read viewType.
         */
        override fun getItemViewType(position: Int): Int {
            return data.size
        }


        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
            val viewHolder: View = LayoutInflater.from(parent.context).inflate(R.layout.dilog_language_item, parent, false)

            return MyViewHolder(viewHolder)
        }

        /**
         * The row is read at holder.adapterPosition, not the position argument.
         */
        override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
            val safePosition = holder.adapterPosition
            val model = data[safePosition]
            holder.tvLocalLanguage.text = model.loacalLanguage
            holder.tvEnglish.text = c.getString(R.string.languageEnglish, model.englishLanguage)
            // Only the row whose code equals the saved language code gets the selected background
            // and white text.
            if (model.languageCode == Utils(c).getlocalLanguageCode()) {
                holder.main_layout.background = c.resources.getDrawable(R.drawable.tab_other_select_raw)
                holder.tvLocalLanguage.setTextColor(c.resources.getColor(R.color.white))
                holder.tvEnglish.setTextColor(c.resources.getColor(R.color.white))
            }
            // Saves the chosen language name and code through Utils, closes the dialog, and
            // reloads page 1 through setLanguage.
            holder.main_layout.setOnClickListener {
                Utils(c).setLocalLanguageString(model.loacalLanguage)
                Utils(c).setLocalLanguageCode(model.languageCode)
                chooselanguage.dismiss()
                otherCategoryActivity.setLanguage()
            }

        }


        override fun getItemCount(): Int {
            return data.size
        }


        /**
         * Looks up the row's three views once when the holder is created.
         */
        inner class MyViewHolder(viewHolder: View) : RecyclerView.ViewHolder(viewHolder) {
            val main_layout: LinearLayout = viewHolder.findViewById(R.id.main_layout)
            val tvLocalLanguage: TextView = viewHolder.findViewById(R.id.tvLocalLanguage)
            val tvEnglish: TextView = viewHolder.findViewById(R.id.tvEnglish)
        }
    }


    /**
     * Built in onCreate from ApiUtils; the list and profile requests all go through it.
     */
    private var mAPIService: ApiInterface? = null
    /**
     * Only one request is kept at a time; each new request overwrites this field.
     */
    internal var call: Call<String>? = null
    internal lateinit var layoutManager: LinearLayoutManager
    private var swipeRefreshLayout: SwipeRefreshLayout? = null
    internal var videoAdapter: MyUploadRedirectAdapter? = null
    internal lateinit var fbAdapter: FBNativeAdAdapter
    /**
     * Set to this in onCreate; most code reaches Utils and Glide through this field.
     */
    internal var activity: AppCompatActivity? = null
    private var ImageOverlayadview: ImageView? = null
    private var bannerContainer: LinearLayout? = null
    internal lateinit var adContainer: LinearLayout
    internal lateinit var cd: ConnectionDetector
    internal var nodata: TextView? = null
    lateinit var userName: String
    lateinit var topicToSubscribe: String
    private var mainLinear: RelativeLayout? = null
    internal lateinit var sharedPreferences: SharedPreferences
    /**
     * Name of the shared preferences file opened in onCreate.
     */
    internal var pref_name = Common.pref_name
    /**
     * Created with the activity: two vertical columns.
     */
    val staggeredGridLayoutManager = StaggeredGridLayoutManager(2, GridLayoutManager.VERTICAL)
    /**
     * Current page number; onRefresh and setLanguage set it back to 1.
     */
    internal var index = 1
    /**
     * Counts non-empty pages loaded by loadMore since the last reset.
     */
    internal var adShowUp: Int = 0
    internal var userId: Int = 0


    /**
     * interstitialAdFB is the ad that loadInterstitialFB loads and shows at once;
     * interstitialAdFBO is the load-more ad that is preloaded and shown later.
     */
    private var interstitialAdFB: com.facebook.ads.InterstitialAd? = null
    private var interstitialAdFBO: com.facebook.ads.InterstitialAd? = null
    /**
     * A single failure counter shared by banner errors and load-more interstitial errors. Once it
     * exceeds 2, showHideG and showHideF change nothing and the interstitial stops retrying.
     */
    private var appFailed: Int = 0

    private var bannerAdView: AdView? = null
    /**
     * lateinit; setAdShowDialog creates it in onCreate.
     */
    lateinit var adShowDiloag: AdShowingDialog
    internal var mAdView: com.google.android.gms.ads.AdView? = null

    /**
     * Preloads the load-more interstitial without showing it. Dismissal and errors can start a new
     * preload, so one ad is usually ready for showInterstitialO.
     */
    internal fun loadInterstitialFBO() {
        Log.e("loadInterstitialFB", "yes")
        interstitialAdFBO = com.facebook.ads.InterstitialAd(activity, Utils(activity).fbadIdLoadMore())
        // Registers a test device with the Audience Network SDK before the load.
        AdSettings.addTestDevice("7d8a3b0c-bf5b-4e6b-b8ef-ff4964775de4")

        interstitialAdFBO!!.setAdListener(object : InterstitialAdListener {
            override fun onInterstitialDisplayed(ad: Ad) {
                // Interstitial ad displayed callback
            }

            // After the ad closes, the page counter resets and the next ad is preloaded if the id
            // and time check allow it.
            override fun onInterstitialDismissed(ad: Ad) {
                // Interstitial dismissed callback
                Log.e("DIsmiss", "yes")
                adShowUp = 0
                if (Utils(activity).fbadIdLoadMore() != null) {
                    if (Utils(activity).checkLastTimeShow()) {
                        loadInterstitialFBO()
                    }
                }
            }

            // Retries while appFailed is at most 2: the first error makes it 1 and retries, the
            // second makes it 2 and retries, and the third makes it 3 and stops. Banner errors
            // raise the same counter, so they also cut down these retries.
            override fun onError(ad: Ad, adError: AdError) {
                appFailed++
                if (appFailed <= 2) {
                    if (Utils(activity).fbadIdLoadMore() != null) {
                        if (Utils(activity).checkLastTimeShow()) {
                            loadInterstitialFBO()
                        }
                    }
                }

            }

            override fun onAdLoaded(ad: Ad) {


            }

            // A click records a time through Utils.setLastTimef.
            override fun onAdClicked(ad: Ad) {
                Utils(activity).setLastTimef()
            }

            override fun onLoggingImpression(ad: Ad) {
                // Ad impression logged callback
            }
        })

        interstitialAdFBO!!.loadAd()
    }

    /**
     * Shows the waiting dialog for 500 ms, then closes it and shows the preloaded ad only if it
     * has loaded and the time check passes. The show time is recorded before showing.
     */
    fun showInterstitialO() {
        showAdDailog()
        Handler().postDelayed(object : Runnable {
            override fun run() {
                dismisAdDialog()
                if (interstitialAdFBO != null) {
                    if (interstitialAdFBO!!.isAdLoaded && Utils(activity).checkLastTimeShow()) {
                        Utils(activity).setLastTimeShow()
                        interstitialAdFBO!!.show()
                    }
                }

            }
        }, 500)
    }


    /**
     * Loads an interstitial and shows it as soon as it loads, keeping the waiting dialog up until
     * it is shown or fails.
     */
    internal fun loadInterstitialFB() {
        Log.e("loadInterstitialFB", "yes")
        showAdDailog()
        interstitialAdFB = com.facebook.ads.InterstitialAd(activity, Utils(activity).fbadId())
        AdSettings.addTestDevice("7d8a3b0c-bf5b-4e6b-b8ef-ff4964775de4")
        interstitialAdFB!!.setAdListener(object : InterstitialAdListener {
            override fun onInterstitialDisplayed(ad: Ad) {
                // Interstitial ad displayed callback
            }

            override fun onInterstitialDismissed(ad: Ad) {
                // Interstitial dismissed callback
                Log.e("DIsmiss", "yes")
                adShowUp = 0
                dismisAdDialog()
            }

            // If the load fails, a Google interstitial is tried instead, but only while the
            // activity is not finishing, showAdAtDownload is set, fId exists and the time check
            // passes.
            override fun onError(ad: Ad, adError: AdError) {
                // Ad error callback
                dismisAdDialog()
                if (!isFinishing) {
                    if (Utils(activity).showAdAtDownload) {
                        if (Utils(activity!!).fId() != null) {
                            if (Utils(activity).checkLastTimeShow()) {
                                loadAndDisplayInterstialG()
                            }
                        }
                    }
                }
            }

            // Showing is passed to showInterstitial, which checks again before showing.
            override fun onAdLoaded(ad: Ad) {
                showInterstitial() // Show the ad
            }

            override fun onAdClicked(ad: Ad) {
                Utils(activity).setLastTimef()
            }

            override fun onLoggingImpression(ad: Ad) {
                // Ad impression logged callback
            }
        })

        interstitialAdFB!!.loadAd()
    }

    /**
     * The Google interstitial path: the waiting dialog stays up until the ad loads and is shown,
     * fails to load, or is closed.
     */
    private fun loadAndDisplayInterstialG() {
        showAdDailog()
        interstitial = InterstitialAd(activity)
        interstitial!!.setAdUnitId(Utils(activity).fId())
        val adRequest = AdRequest.Builder().build()
        interstitial!!.loadAd(adRequest)
        interstitial!!.setAdListener(object : AdListener() {
            override fun onAdLoaded() {
                super.onAdLoaded()
                showInterstitialG()
            }

            override fun onAdFailedToLoad(i: Int) {
                super.onAdFailedToLoad(i)
                dismisAdDialog()
            }

            override fun onAdClosed() {
                super.onAdClosed()
                dismisAdDialog()
            }

            // Leaving the app, usually after an ad click, records a time through
            // Utils.setLastTime.
            override fun onAdLeftApplication() {
                Utils(activity).setLastTime()
            }
        })
    }

    /**
     * Each branch closes the waiting dialog; the ad is shown only when loaded, the activity is not
     * finishing, and the time check passes.
     */
    fun showInterstitialG() {
        if (!isFinishing) {
            if (interstitial != null) {
                if (interstitial!!.isLoaded && Utils(activity).checkLastTimeShow()) {
                    Utils(activity).setLastTimeShow()
                    dismisAdDialog()
                    interstitial!!.show()
                } else {
                    dismisAdDialog()
                }
            } else {
                dismisAdDialog()
            }
        } else {
            dismisAdDialog()
        }
    }

    /**
     * Same checks as showInterstitialG, for interstitialAdFB.
     */
    fun showInterstitial() {
        if (interstitialAdFB != null) {
            if (interstitialAdFB!!.isAdLoaded && !isFinishing && Utils(activity).checkLastTimeShow()) {
                Utils(activity).setLastTimeShow()
                dismisAdDialog()
                interstitialAdFB!!.show()
            } else {
                dismisAdDialog()
            }
        } else {
            dismisAdDialog()
        }
    }

    /**
     * Builds the waiting dialog once without showing it: no title, transparent background, and
     * touching outside does not close it.
     */
    fun setAdShowDialog() {
        adShowDiloag = AdShowingDialog(activity!!, getString(R.string.showingad))
        adShowDiloag.requestWindowFeature(Window.FEATURE_NO_TITLE)
        adShowDiloag.setCanceledOnTouchOutside(false)
        adShowDiloag.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    /**
     * Shows are skipped while the activity is finishing.
     */
    fun showAdDailog() {
        if (!isFinishing) {

            adShowDiloag.show()
        }
    }

    /**
     * cancel rather than dismiss is used, so any cancel listener set by AdShowingDialog is
     * notified.
     */
    fun dismisAdDialog() {
        if (!isFinishing) {
            if (adShowDiloag.isShowing) {
                adShowDiloag.cancel()
            }
        }
    }

    // BannerAd
    internal fun showHideG() {
        // Uses the Google banner when its id exists: any Audience Network banner is destroyed and
        // the ad container shown. With no id or no activity, both containers are hidden; when
        // appFailed is over 2, nothing is changed.
        if (appFailed <= 2) {
            if (activity != null) {
                if (Utils(activity).bId() != null) {
                    if (bannerAdView != null) {
                        bannerAdView!!.destroy()
                        bannerAdView = null
                    }
                    addBannerLoding()
                    bannerContainer!!.visibility = View.GONE
                    adContainer.visibility = View.VISIBLE
                    checkDisplayOverlayBannerG()
                } else {
                    adContainer.visibility = View.GONE
                    bannerContainer!!.visibility = View.GONE
                }
            } else {
                adContainer.visibility = View.GONE
                bannerContainer!!.visibility = View.GONE
            }
        }
    }

    /// chech for time
    internal fun checkDisplayOverlayBannerG() {
        // The overlay is hidden when Utils.checkTimeB returns true and shown otherwise. A Google
        // banner click makes it visible and records the time this check uses.
        if (Utils(activity).checkTimeB()) {
            ImageOverlayadview!!.visibility = View.GONE
        } else {
            ImageOverlayadview!!.visibility = View.VISIBLE
        }
    }

    /**
     * The same rule for the Audience Network banner, using checkTimeBf.
     */
    internal fun checkDisplayOverlayBannerFB() {
        if (Utils(activity).checkTimeBf()) {
            ImageOverlayadview!!.visibility = View.GONE
        } else {
            ImageOverlayadview!!.visibility = View.VISIBLE
        }
    }


    /**
     * Prefers the Audience Network banner id, then the Google id, and hides both containers when
     * neither is set; appFailed above 2 leaves the views as they are.
     */
    internal fun showHideF() {
        if (appFailed <= 2) {
            if (activity != null) {
                // mAdView is destroyed but not set to null, so later checks still see the old
                // reference.
                if (Utils(activity).fbbanneradId() != null) {
                    if (mAdView != null) {
                        mAdView!!.destroy()
                    }
                    checkDisplayOverlayBannerFB()
                    addBannerLodingFB()
                    adContainer.visibility = View.GONE
                    bannerContainer!!.visibility = View.VISIBLE
                } else if (Utils(activity).bId() != null) {
                    if (bannerAdView != null) {
                        bannerAdView!!.destroy()
                        bannerAdView = null
                    }
                    checkDisplayOverlayBannerG()
                    addBannerLoding()
                    bannerContainer!!.visibility = View.GONE
                    adContainer.visibility = View.VISIBLE
                } else {
                    adContainer.visibility = View.GONE
                    bannerContainer!!.visibility = View.GONE
                }
            } else {
                adContainer.visibility = View.GONE
                bannerContainer!!.visibility = View.GONE
            }
        }
    }

    /**
     * Any old banner is destroyed and the container emptied first, so only one banner view is ever
     * inside it.
     */
    private fun addBannerLodingFB() {
        if (bannerAdView != null) {
            bannerAdView!!.destroy()
            bannerAdView = null
        }
        if (bannerContainer!!.childCount > 0) {
            bannerContainer!!.removeAllViews()
        }
        // BANNER_HEIGHT_50 requests the 50-dp-high banner size.
        bannerAdView = AdView(activity, Utils(activity).fbbanneradId(), AdSize.BANNER_HEIGHT_50)
        AdSettings.addTestDevice("fa3be27b-20b9-4d8d-9bf1-c9724a55c6fb")
        bannerContainer!!.addView(bannerAdView)
        bannerAdView!!.setAdListener(object : com.facebook.ads.AdListener {
            // An error raises appFailed and falls back to the Google banner through showHideG,
            // which stops switching once appFailed exceeds 2.
            override fun onError(ad: Ad, error: AdError) {
                appFailed++
                showHideG()
            }

            override fun onAdLoaded(ad: Ad) {

            }

            // A click shows the overlay and records the time for checkTimeBf.
            override fun onAdClicked(ad: Ad) {
                ImageOverlayadview!!.visibility = View.VISIBLE
                Utils(activity).setLastTimeBf()
            }

            override fun onLoggingImpression(ad: Ad) {}
        })

        bannerAdView!!.loadAd()
    }

    /**
     * Puts a new Google banner into adContainer, removing the previous view first so only one is
     * there.
     */
    fun addBannerLoding() {
        if (adContainer.childCount > 0) {
            adContainer.removeAllViews()
        }
        mAdView = com.google.android.gms.ads.AdView(activity)
        mAdView!!.setAdSize(com.google.android.gms.ads.AdSize.BANNER)
        mAdView!!.adUnitId = Utils(activity).bId()
        adContainer.addView(mAdView)
        // The request includes the listed test devices, which get test ads instead of live ones.
        val adRequest = AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .addTestDevice("9F1F7A0FEDFB9B3B9BC25CB4259E5B01")
                .build()
        mAdView!!.loadAd(adRequest)
        mAdView!!.adListener = object : AdListener() {
            // A failed load only raises appFailed; the banner does not switch, but later showHideG
            // or showHideF calls do nothing once the count passes 2.
            override fun onAdFailedToLoad(i: Int) {
                super.onAdFailedToLoad(i)
                appFailed++
            }

            // Leaving the app after a click shows the overlay and records the time for checkTimeB.
            override fun onAdLeftApplication() {
                super.onAdLeftApplication()
                ImageOverlayadview!!.visibility = View.VISIBLE
                Utils(activity).setLastTimeB()
            }
        }
    }

}
