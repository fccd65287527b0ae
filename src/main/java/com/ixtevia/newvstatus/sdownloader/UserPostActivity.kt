/*
 * Shows one uploader's profile and posts, and lets the viewer follow them, switch post
 * notifications on or off, open their social links, filter the posts and see banner and
 * interstitial ads. onCreate sets up the ads and asks Firebase for an instance token. initView
 * then wires the controls and runs getProfileData, whose onPostExecute calls setLanguage to fetch
 * page 1 through getCategory; loadMore appends later pages behind a "load" placeholder row. Every
 * request is a JSON object encrypted with Crypto.Encrypt and enqueued on the shared call field,
 * and its response goes to a closure class or an inline callback. Filter codes live in Utils, and
 * the post list and RecyclerView sit in the companion object.
 */
package com.ixtevia.newvstatus.sdownloader

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdSettings
import com.facebook.ads.AdSize
import com.facebook.ads.AdView
import com.facebook.ads.InterstitialAdListener
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.firebase.iid.FirebaseInstanceId
import com.orhanobut.logger.Logger
import com.simplemobiletools.commons.extensions.beVisible
import com.ixtevia.newvstatus.R
import com.ixtevia.newvstatus.adapters.FBNativeAdAdapter
import com.ixtevia.newvstatus.aes.Crypto
import com.ixtevia.newvstatus.dialogs.AdShowingDialog
import com.ixtevia.newvstatus.dialogs.CommonDialog
import com.ixtevia.newvstatus.dialogs.UnfollowDialog
import com.ixtevia.newvstatus.retrofit.ApiInterface
import com.ixtevia.newvstatus.retrofit.ApiUtils
import com.ixtevia.newvstatus.sdownloader.adapter.UserPostRedirectAdapter
import com.ixtevia.newvstatus.sdownloader.model.ActionHelp
import com.ixtevia.newvstatus.sdownloader.model.Tags
import com.ixtevia.newvstatus.sdownloader.utils.KTUtils
import com.ixtevia.newvstatus.sdownloader.utils.readmoretextview.ReadMoreOption
import com.ixtevia.newvstatus.utils.Common
import com.ixtevia.newvstatus.utils.ConnectionDetector
import com.ixtevia.newvstatus.utils.DataHolder
import com.ixtevia.newvstatus.utils.Utils
import com.ixtevia.newvstatus.wastickers.Utils.AdsGlobalClass

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import java.util.ArrayList

class UserPostActivity : AppCompatActivity(),SwipeRefreshLayout.OnRefreshListener,CompoundButton.OnCheckedChangeListener{
    /**
     * The RecyclerView and post list live at class level, so every instance shares one list.
     * initView replaces the list with a fresh ArrayList and hands it to a new adapter each time an
     * activity is created.
     */
    companion object {
        internal lateinit var recyclerView: RecyclerView
        /**
         * Holds ActionHelp rows: "status" models for posts and a "load" model that marks the
         * paging placeholder at the end of the list.
         */
        internal var getVideoList = ArrayList<Any>()
    }
    /**
     * Decides in followButton whether a tap asks for confirmation before unfollowing (true) or
     * sends the follow request at once (false). It starts false, and nothing in this class sets
     * it.
     */
    var isFollow=false
    private var mainLinear: RelativeLayout? = null
    /**
     * The three profile URLs are read by setSocial; an empty or null one makes its icon show a
     * warning instead of opening a link.
     */
    var facebookProfileUrl: String? = null
    var youtubeProfileUrl: String?=null
    var instaProfileUrl: String? = null
    lateinit var topicToSubscribe: String
    internal lateinit var cd: ConnectionDetector
    lateinit var adShowDiloag: AdShowingDialog
    internal lateinit var layoutManager:LinearLayoutManager
    internal lateinit var fbAdapter: FBNativeAdAdapter
    private var interstitialAdFB: com.facebook.ads.InterstitialAd? = null
    internal var interstitialAdFBO: com.facebook.ads.InterstitialAd? = null
    internal lateinit var adContainer: LinearLayout




    /**
     * Built once in onCreate from KTUtils for read-more text handling.
     */
    internal lateinit var readMoreOption:ReadMoreOption
    internal var videoAdapter: UserPostRedirectAdapter?=null
    /**
     * A two-column vertical grid manager, returned by getStaggeredGridLayoutManager; initView
     * gives the RecyclerView a LinearLayoutManager instead.
     */
    internal val staggeredGridLayoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)

    internal lateinit var sharedPreferences:SharedPreferences
    internal var llNodata:LinearLayoutCompat?=null
    internal var nodata: TextView?=null
    internal var pref_name = Common.pref_name
    fun getStaggeredGridLayoutManager(): StaggeredGridLayoutManager {
        return staggeredGridLayoutManager
    }
    internal var swipeRefreshLayout: SwipeRefreshLayout?=null
    /**
     * Set to this in onCreate; the many activity!! uses throw if they are reached before that.
     */
    internal var activity: AppCompatActivity? = null
    internal var mAdView: com.google.android.gms.ads.AdView? = null

    private var interstitial: InterstitialAd? = null
    /**
     * Both are read from preferences in onCreate, with a default of 1.
     */
    internal var displayad:Int=0
    internal var whichAdFirst:Int=0




    lateinit var userName: String
    /**
     * userId is the target of follow and isPushNotification, and userName and userImage fill the
     * unfollow dialog. Nothing in this class assigns them, and reading userName or userImage
     * before assignment throws because they are lateinit.
     */
    internal var userId: Int = 0


    private var bannerContainer: LinearLayout? = null
    /**
     * Holds only the most recently enqueued request, because each request method overwrites it.
     * The cancel in onRefresh and onStop therefore reaches only that latest call.
     */
    internal var call: Call<String>?=null
    internal var mAPIService: ApiInterface? = null
    /**
     * Set back to 1 by setLanguage and onRefresh. getCategory and loadMore receive the page number
     * as an argument and send it as pageStart.
     */
    internal var index = 1

    /**
     * Counts ad failures: banner load errors from both networks and errors of the load-more
     * interstitial. Once it passes 2, showHideG and showHideF do nothing and loadInterstitialFBO
     * stops retrying, so the third failure (value 3) ends further attempts.
     */
    private var appFailed = 0
    /**
     * Raised by 1 for each non-empty page that loadMore receives. It is reset to 0 on refresh,
     * stop and destroy, and when the load-more interstitial is dismissed.
     */
    internal var adShowUp = 0
    internal var bannerAdView: com.facebook.ads.AdView? = null
    internal var ImageOverlayadview: ImageView? = null
    var fcmToken: String? = null
    lateinit var userImage: String
    /**
     * Set by the type chips. loadMore replaces each row's server actionType with this value when
     * it is 6 or 7 (the Video or Image chip) and keeps the server value otherwise.
     */
    var newActioType:Int = 0
    /**
     * Only the notification switch reacts: any checked change there sends isPushNotification for
     * the profile's userId. swithcDo detaches this listener while it sets the switch from code, so
     * that case sends nothing.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if(buttonView!!.id==R.id.switch_notify){
            isPushNotification(userId)
        }
    }


    /**
     * The layout must be set before the findViewById calls below. activity, mAPIService, cd and
     * sharedPreferences must be ready before initView, because the requests it starts use them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
            setContentView(R.layout.activity_user_post)
            activity = this
            mAPIService = ApiUtils.getAPIService(this)
            cd = ConnectionDetector(activity)
            sharedPreferences=getSharedPreferences(pref_name, 0)
             displayad=sharedPreferences.getInt("displayad", 1)
             whichAdFirst=sharedPreferences.getInt("whichAdFirst", 1)
             adContainer = findViewById(R.id.adView)
             bannerContainer = findViewById(R.id.banner_container)
             ImageOverlayadview = findViewById(R.id.overlay_image)
            // Clicks on the overlay image go to UserPostActivityOnCreateClosure.
            ImageOverlayadview!!.setOnClickListener(UserPostActivityOnCreateClosure)
            // Loads the AdMob banner when a banner id exists and appFailed is at most 2. It does
            // not touch the ad dialog, so it may run before setAdShowDialog.
            showHideG()
            // Must run before any showAdDailog or dismisAdDialog call, because adShowDiloag is
            // lateinit.
            setAdShowDialog()
            readMoreOption = KTUtils().textReadMore(this.activity!!)

            // Preloads the load-more interstitial only when its id exists and
            // Utils.checkLastTimeShow allows it; nothing here shows it until showInterstitialO is
            // called.
            if( Utils(activity).fbadIdLoadMore()!=null){
                if(Utils(activity).checkLastTimeShow()) {
                    loadInterstitialFBO()
                }
            }
            // The AdMob interstitial loads and shows only when all four checks pass and
            // Utils.getRandomNum equals Utils.randomNum. If any check fails, the else branch sets
            // the first-time flag to true, so visits other than the first can reach it.
            if (Utils(activity).isUserFirstTimeEnter() && !isFinishing
                    && Utils(activity!!).fIdUserActivity() != null
                    && Utils(activity).checkLastTimeShow()) {
                if (Utils(activity!!).getRandomNum() == Utils(activity!!).randomNum())
                    loadAndDisplayInterstialG()
            }else{
                Utils(activity).setIsUserFirstTimeEnter(true)
            }
            // Also asks AdsGlobalClass to load its own interstitial with Utils.fId and registers
            // this activity for its ad dialog; onResume repeats the dialog registration.
            AdsGlobalClass.loadInterstitialAds(activity!!,Utils(activity!!).fId())
            AdsGlobalClass.setAdShowDialog(activity!!)

            // The token arrives asynchronously, so fcmToken stays null until the task completes.
            // Requests built before then put null, and JSONObject.put with a null value removes
            // the key, so fcmToken is left out of the body.
            val instanceIdResult = FirebaseInstanceId.getInstance().instanceId
            instanceIdResult.addOnCompleteListener{ task ->
                if (!task.isSuccessful) {
                    fcmToken = null
                    Log.e("sdsd", "getInstanceId failed", task.exception)
                }else {
                    fcmToken = task.result?.token
                    Log.e("token---->", fcmToken)

                }
            }

        // Runs once the ad and token setup has been started, without waiting for either to finish.
        initView()

    }

    /**
     * Finishes directly instead of using the default back handling; the toolbar home button also
     * comes here.
     */
    override fun onBackPressed() {
        finish()

    }


    /**
     * Binds the views, creates the adapter over the companion list, resets the filter codes in
     * Utils and wires the chips and buttons. The first data load is posted, so it runs after this
     * method returns.
     */
    private fun initView(){
        swipeRefreshLayout = findViewById(R.id.refreshLayout)
        mainLinear = findViewById(R.id.main_linear)
        recyclerView =findViewById(R.id.recycler_view)
        llNodata = findViewById(R.id.ll_nodata)
        nodata = findViewById(R.id.nodata)

        // A new list is created on each call, so the adapter built next must be the one that holds
        // it; any earlier reference to the old list no longer sees updates.
        getVideoList = ArrayList()
        videoAdapter =
                UserPostRedirectAdapter(activity!!, getVideoList, 2)

        layoutManager = LinearLayoutManager(this)
        // Lets the RecyclerView skip re-measuring itself when only its items change.
        recyclerView.setHasFixedSize(true)

        layoutManager= LinearLayoutManager(activity)

        recyclerView.layoutManager = layoutManager
        swipeRefreshLayout!!.setOnRefreshListener(this)
        // Posting defers the refresh indicator and getProfileData until the view is attached. By
        // then the two Utils assignments below have already run, so the first list request sends
        // actionType 0 and sortingType 3.
        swipeRefreshLayout!!.post {
            swipeRefreshLayout!!.isRefreshing = true
            getProfileData().execute()
        }
        Utils(activity).actionTypeCode=0
        Utils(activity).postTypeCode=3
        val chipGroup=findViewById<ChipGroup>(R.id.chipGroup)
        val chipGroupPost=findViewById<ChipGroup>(R.id.chipGroup_post)

        // Maps the selected type chip to the filter code sent as actionType and to newActioType.
        // Image gives 2 and 7, Gif 4 and 4, Video 3 and 6, Text 1 and 1, and clearing the
        // selection gives 0 and 0. filter starts the request before newActioType changes; loadMore
        // reads the new value only in later callbacks.
        chipGroup.setOnCheckedChangeListener{ group, checkedId ->
            val chip: Chip? = group.findViewById(checkedId)
            if(chip!=null) {
                // Chips are told apart by comparing their text with string resources. A chip whose
                // text matches none of the four leaves both the filter and newActioType unchanged.
                if (chip!!.text.equals(resources.getString(R.string.Image))) {
                    filter(2)
                    newActioType = 7
                }else if(chip!!.text.equals(resources.getString(R.string.Gif))){
                    filter(4)
                    newActioType = 4
                }else if(chip!!.text.equals(resources.getString(R.string.Video))){
                    filter(3)
                    newActioType = 6
                }else if(chip!!.text.equals(resources.getString(R.string.Text))) {
                    filter(1)
                    newActioType = 1
                }

            }else{
                filter(0)
                newActioType = 0
            }
        }

        // Sort chips: popular_post sends sortingType 2, new_post sends 1, and no selection sends
        // 3, the same default that initView stores.
        chipGroupPost.setOnCheckedChangeListener{ group, checkedId ->
            val chip: Chip? = group.findViewById(checkedId)
            if(chip!=null) {
                if (chip!!.text.equals(resources.getString(R.string.popular_post))){
                    filterPost(2)
                }else if (chip!!.text.equals(resources.getString(R.string.new_post))){
                    filterPost(1)
                }
            }else {
                Logger.e("id--> kai nathi")
                filterPost(3)
            }
        }

        // Retry reloads page 1 with the current filters; it does not repeat the profile request.
        findViewById<TextView>(R.id.btn_tryagain).setOnClickListener(object:View.OnClickListener{
            override fun onClick(p0: View?) {
                setLanguage()
            }

        })

        findViewById<TextView>(R.id.btn_follow).setOnClickListener(object :View.OnClickListener{
            override  fun onClick(v: View) {
            followButton()
            }
        })

        // Both counters open a list screen and pass the uploader id from the launching intent
        // under the extra "riddd". The id defaults to 0 when the intent has none.
        findViewById<LinearLayout>(R.id.followers_number_layout).setOnClickListener(object :View.OnClickListener{
            override  fun onClick(v: View) {
               val intent = Intent(activity, FollowersActivity::class.java)
                intent.putExtra("riddd",getIntent().getIntExtra("uploadedBy",0))
                startActivity(intent)
            }
        })

        findViewById<LinearLayout>(R.id.following_number_layout).setOnClickListener(object :View.OnClickListener{
            override  fun onClick(v: View) {
                val intent = Intent(activity, FollowingsActivity::class.java)
                intent.putExtra("riddd",getIntent().getIntExtra("uploadedBy",0))
                startActivity(intent)
            }
        })

    }

    /**
     * The branch is chosen by resultCode, not requestCode. 97 runs followButton again, matching
     * the request code that followButton uses to open VideoLogin. 303 and 304 are passed on to the
     * adapter with their request code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (resultCode) {

            97 -> followButton()
            303 -> videoAdapter!!.onActivityResult(requestCode, resultCode, data)
            304 -> videoAdapter!!.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * When regIdVdo is null or not 0, the follow flow goes ahead. When it parses to 0, the method
     * records 97 in DataHolder and opens VideoLogin, whose result comes back through
     * onActivityResult.
     */
    private fun followButton(){
        val regIdV=Utils(activity).regIdVdo

        if(regIdV==null || (regIdV!!.toInt()!= 0)) {
            if(isFollow){
                // Unfollowing asks for confirmation first, and only the positive button calls
                // follow. That sends the same AddFollow request used for following.
                val dialog = UnfollowDialog(activity!!,String.format(getString(R.string.unfollow_user),userName),userImage)
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                dialog.setCanceledOnTouchOutside(false)
                dialog.setListener(object : UnfollowDialog.OnButtonClick{
                    override fun onPositiveButtonClick() {
                        follow(userId)
                        dialog.dismiss()
                    }

                    override fun onNegativeButtonClick() {
                        dialog.dismiss()
                    }


                })
                dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                // Avoids showing a dialog on an activity that is already finishing.
                if(!isFinishing)
                    dialog.show()
            }else{
                follow(userId)
            }

        } else {
            DataHolder.setData(97)
            startActivityForResult(Intent(this, VideoLogin::class.java),97)
        }
    }


    /**
     * Both filter methods store their code in Utils, where getCategory and loadMore read it back,
     * and restart paging from page 1.
     */
    fun filter(filterCode:Int){
        Utils(activity).setActionTypeCode(filterCode)
        setLanguage()
    }

    fun filterPost(postTypeCode:Int){
        Utils(activity).setPostTypeCode(postTypeCode)
        setLanguage()
    }

    /**
     * Despite its name, it only resets index to 1 and fetches page 1 with the stored filters.
     */
    fun setLanguage() {
        index=1
        getCategory(1)

    }

    /**
     * Hides the list while loading; hideprogressbar shows it again. The FOLLW and Notify pairs do
     * the same swap for the follow button and the notification row.
     */
    fun showProgressbar() {
        swipeRefreshLayout!!.isRefreshing = true
        recyclerView.visibility = View.GONE
    }

    fun hideprogressbar() {
        recyclerView.visibility = View.VISIBLE
        swipeRefreshLayout!!.isRefreshing = false
    }

    fun showProgressbarFOLLW(){
        findViewById<TextView>(R.id.btn_follow).visibility=View.GONE
        findViewById<ProgressBar>(R.id.progress).visibility=View.VISIBLE
    }

    fun hideprogressbarFOLLW(){
        findViewById<TextView>(R.id.btn_follow).visibility=View.VISIBLE
        findViewById<ProgressBar>(R.id.progress).visibility=View.GONE
    }

    fun showProgressbarNotify(){
        findViewById<LinearLayout>(R.id.notification_layout_sub).visibility=View.GONE
        findViewById<ProgressBar>(R.id.progressNotify).visibility=View.VISIBLE
    }

    fun hideprogressbarNotify(){
        findViewById<LinearLayout>(R.id.notification_layout_sub).visibility=View.VISIBLE
        findViewById<ProgressBar>(R.id.progressNotify).visibility=View.GONE
    }


    /**
     * Wrapped in runOnUiThread because getProfileData calls hideprogressbarF from doInBackground,
     * off the main thread.
     */
    fun showProgressbarF() {
        runOnUiThread {
            swipeRefreshLayout!!.isRefreshing = true
            findViewById<LinearLayout>(R.id.follow_main_layout).visibility = View.GONE
        }

    }

    fun hideprogressbarF(){
        runOnUiThread {
            swipeRefreshLayout!!.isRefreshing = false
            findViewById<LinearLayout>(R.id.follow_main_layout).visibility = View.VISIBLE
        }
    }

    /**
     * Each icon gets one of two click listeners, chosen by whether its URL is empty at the time
     * this runs. The non-empty listener parses the field again at click time.
     */
    fun setSocial() {
        findViewById<LinearLayout>(R.id.social_layout).beVisible()
        findViewById<LinearLayout>(R.id.social_layout).beVisible()
        if (instaProfileUrl.isNullOrEmpty()) {
            findViewById<ImageView>(R.id.insta_image).setOnClickListener {
                showAlert_Dialoge(resources.getString(R.string.warning),
                                                            resources.getString(R.string.insta_warning))
            }
        }
        else {
            // First tries an intent pinned to the app package given in setPackage. If that fails,
            // the unpinned intent lets the system pick any handler, and if that also fails a
            // warning dialog is shown.
            findViewById<ImageView>(R.id.insta_image).setOnClickListener {
                val uri = Uri.parse(instaProfileUrl)
                val likeIng = Intent(Intent.ACTION_VIEW, uri)
                likeIng.setPackage("com.instagram.android")
                
                val uri2 = Uri.parse(instaProfileUrl)
                val likeIng2 = Intent(Intent.ACTION_VIEW, uri2)
                
                // At this first step only ActivityNotFoundException is caught; the other two icons
                // catch any Exception.
                try {
                    startActivity(likeIng)
                } catch (e: ActivityNotFoundException) {
                    try {
                        startActivity(likeIng2)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        showAlert_Dialoge(resources.getString(R.string.warning),
                                                              resources.getString(R.string.insta_warning))
                    }
                    
                }
                
            }
        }
        
        // Follows the same three steps as the first icon: the app package, then any handler, then
        // the fb_warning dialog.
        if (facebookProfileUrl.isNullOrEmpty()) {
            
            findViewById<ImageView>(R.id.fb_image).setOnClickListener {
                showAlert_Dialoge(resources.getString(R.string.warning),
                                                            resources.getString(R.string.fb_warning))
            }
        }
        else {
            findViewById<ImageView>(R.id.fb_image).setOnClickListener {
                
                val uri = Uri.parse(facebookProfileUrl)
                val likeIng = Intent(Intent.ACTION_VIEW, uri)
                likeIng.setPackage("com.facebook.katana")
                // If a Facebook app is installed, use it. Otherwise, launch
                // a browser
                val uri2 = Uri.parse(facebookProfileUrl)
                val likeIng2 = Intent(Intent.ACTION_VIEW, uri2)
                
                try {
                    startActivity(likeIng)
                } catch (e: Exception) {
                    try {
                        startActivity(likeIng2)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        showAlert_Dialoge(resources.getString(R.string.warning),
                                                              resources.getString(R.string.fb_warning))
                    }
                    
                }
                
            }
        }
        
        // Follows the same three steps, ending with the yt_warning dialog.
        if (youtubeProfileUrl.isNullOrEmpty()) {
            
            findViewById<ImageView>(R.id.yt_image).setOnClickListener {
                showAlert_Dialoge(resources.getString(R.string.warning),
                                                            resources.getString(R.string.yt_warning))
            }
        }
        else {
            findViewById<ImageView>(R.id.yt_image).setOnClickListener {
                
                
                val uri = Uri.parse(youtubeProfileUrl)
                val likeIng = Intent(Intent.ACTION_VIEW, uri)
                likeIng.setPackage("com.google.android.youtube")
                val uri2 = Uri.parse(youtubeProfileUrl)
                val likeIng2 = Intent(Intent.ACTION_VIEW, uri2)
                try {
                    startActivity(likeIng)
                } catch (e: Exception) {
                    try {
                        startActivity(likeIng2)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        showAlert_Dialoge(resources.getString(R.string.warning),
                                                              resources.getString(R.string.yt_warning))
                    }
                }
            }
        }
        
    }

    /**
     * Builds a one-button dialog with a transparent window background, and
     * UserPostActivityShowAlertDialogeClosure handles its button. The dialog is not shown if the
     * activity is finishing.
     */
    fun showAlert_Dialoge(title: String, message: String) {
        val dialog = CommonDialog(activity!!,title,message, null,getString(R.string.okay),true)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setListener(UserPostActivityShowAlertDialogeClosure(dialog))
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        if(!activity!!.isFinishing)
        dialog.show()
    }



    /**
     * Sets the switch from code without firing onCheckedChanged. The listener is removed, the
     * state is set and this activity is attached again, so the change sends no notification
     * request.
     */
    fun swithcDo(status:Boolean){
        findViewById<SwitchMaterial>(R.id.switch_notify).setOnCheckedChangeListener(null)
        findViewById<SwitchMaterial>(R.id.switch_notify).isChecked=status
        findViewById<SwitchMaterial>(R.id.switch_notify).setOnCheckedChangeListener(this)

    }
    /**
     * Shows the follow spinner, then either sends AddFollow or, when offline, restores the button
     * and shows the internet error. The same request serves both a new follow and a confirmed
     * unfollow, and UserPostActivityFollowClosure handles the response.
     */
    private fun follow(userid: Int) {
        showProgressbarFOLLW()
        if (cd!!.isConnectingToInternet) {
            val jRequest = JSONObject()
            try {
                val regIdV=Utils(activity).regIdVdo
                jRequest.put("userId",regIdV.toInt() )
                jRequest.put("followerId", userid)
                jRequest.put("appId",resources.getString(R.string.app_id))
                jRequest.put("fcmToken",fcmToken)


            } catch (e: JSONException) {
                e.printStackTrace()
            }

            // Wraps the encrypted JSON string as a JSON-typed request body; if Crypto.Encrypt
            // throws, body is left null.
            var body: RequestBody? = null
            try {
                body = Crypto.Encrypt(jRequest.toString(), activity)
                        .toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
            }catch (e: Exception){e.printStackTrace()}

            call = mAPIService!!.AddFollow(body)
            call!!.enqueue(UserPostActivityFollowClosure(this))

        } else {
            hideprogressbarFOLLW()

            showAlert_Dialog(activity,"", getString(R.string.internet_error))

        }

    }
    /**
     * Mirrors follow but sends only userId and followerId to followPushNotification. The spinner
     * over the notification row is cleared by UserPostActivityIsPushNotificationClosure or, when
     * offline, right here.
     */
    private fun isPushNotification(userid: Int) {
        showProgressbarNotify()
        if (cd!!.isConnectingToInternet) {
            val jRequest = JSONObject()
            try {
                val regIdV=Utils(activity).regIdVdo
                jRequest.put("userId",regIdV.toInt() )
                jRequest.put("followerId", userid)


            } catch (e: JSONException) {
                e.printStackTrace()
            }

            var body: RequestBody? = null
            try {
                body = Crypto.Encrypt(jRequest.toString(), activity)
                        .toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
            }catch (e: Exception){e.printStackTrace()}

            call = mAPIService!!.followPushNotification(body)
            call!!.enqueue(UserPostActivityIsPushNotificationClosure(this))

        } else {
            hideprogressbarNotify()

            showAlert_Dialog(activity,"", getString(R.string.internet_error))

        }

    }



    /**
     * Loads a page into an emptied list. Clearing and notifying first takes the old posts off
     * screen before the request, and UserPostActivityGetCategoryClosure handles the response.
     */
    private fun getCategory(indexx:Int) {
        showProgressbar()
        getVideoList.clear()
        videoAdapter!!.notifyDataSetChanged()
        if (cd!!.isConnectingToInternet) {
            val jRequest = JSONObject()

            try {
                // tagId, categoryId and uploadedBy come from the launching intent and default to
                // 0. actionType, sortingType, languageId and regId come from Utils, so the codes
                // stored by the chips are what the server filters on.
                jRequest.put("tagId", intent.getIntExtra("tagId",0))
                jRequest.put("categoryId", intent.getIntExtra("categoryId",0))
                jRequest.put("actionType", Utils(activity).getActionTypeCode().toInt())
                jRequest.put("sortingType", Utils(activity).postTypeCode.toInt())
                jRequest.put("languageId", Utils(activity).getlocalLanguageCode())
                jRequest.put("regId", Utils(activity).regIdVdo.toInt())
                jRequest.put("uploadedBy", intent.getIntExtra("uploadedBy",0))
                jRequest.put("isRandom", false)
                jRequest.put("pageStart", indexx)
                // Each page holds up to 40 posts; pageStart is the page number passed in, which is
                // 1 for a fresh load.
                jRequest.put("pageSize", 40)
                // JSONObject.put with null removes the key, so groupId never appears in the body.
                jRequest.put("groupId", null)
                jRequest.put("appId", resources.getString(R.string.app_id))


            } catch (e: JSONException) {
                e.printStackTrace()
            }

            var body: RequestBody? = null
            try {
                body = Crypto.Encrypt(jRequest.toString(), activity)
                        .toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
            }catch (e: Exception){e.printStackTrace()}

            call = mAPIService!!.filterInfo(body)
            call!!.enqueue(UserPostActivityGetCategoryClosure(this))

        } else {
            // When offline, the spinner stops and the no-data panel replaces the list with the
            // internet error text.
            hideprogressbar()

                recyclerView.visibility=View.GONE
                llNodata!!.visibility=View.VISIBLE
                nodata!!.text=getString(R.string.internet_error)

        }

    }



    /**
     * Appends the next page. A "load" placeholder goes on the end first so the adapter can show a
     * loading row, and the success path removes it before adding the new posts. The request body
     * matches getCategory except that pageStart is the given page.
     */
    internal fun loadMore(indexx: Int) {
        getVideoList.add(ActionHelp("load"))
        videoAdapter!!.notifyItemInserted(getVideoList.size - 1)
        if (cd!!.isConnectingToInternet) {
            val jRequest = JSONObject()
            try {
                jRequest.put("tagId", intent.getIntExtra("tagId",0))
                jRequest.put("categoryId", intent.getIntExtra("categoryId",0))
                jRequest.put("actionType", Utils(activity).getActionTypeCode().toInt())
                jRequest.put("sortingType", Utils(activity).postTypeCode.toInt())
                jRequest.put("languageId", Utils(activity).getlocalLanguageCode())
                jRequest.put("regId", Utils(activity).regIdVdo.toInt())
                jRequest.put("uploadedBy", intent.getIntExtra("uploadedBy",0))
                jRequest.put("isRandom", false)
                jRequest.put("pageStart", indexx)
                jRequest.put("pageSize", 40)
                jRequest.put("groupId", null)
                jRequest.put("appId", resources.getString(R.string.app_id))

            } catch (e: JSONException) {
                e.printStackTrace()
            }

            var body: RequestBody? = null
            try {
                body = Crypto.Encrypt(jRequest.toString(), activity)
                        .toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
            }catch (e: Exception){}

            call = mAPIService!!.filterInfo(body)
                call!!.enqueue(object : Callback<String> {
                    override fun onResponse(call: Call<String>, response: Response<String>) {
                        // Only HTTP 200 is parsed. The body is an encrypted string that
                        // Crypto.Decrypt must turn into JSON; if decryption fails, the placeholder
                        // is removed and the method stops.
                        if (response.code() == 200) {
                            var jObj: JSONObject? = null

                            val s = response.body()!!.toString()
                            try {

                                try {
                                     jObj = JSONObject(Crypto.Decrypt(s, activity))
                                }catch (e: java.lang.Exception){
                                    removeLoadPlaceholder()
                                    return
                                }

                                val status = jObj!!.getBoolean("status")


                                if (status) {

                                        // drop the "load" placeholder added above
                                        if (getVideoList.size > 0) {
                                            // Assumes the placeholder is still the last row, which
                                            // holds when nothing else was appended while the
                                            // request ran.
                                            getVideoList.removeAt(getVideoList.size - 1)
                                        }

                                        val jArr = jObj.getJSONArray("generalInformations")
                                        // A non-empty array counts once toward adShowUp. An empty
                                        // one tells the adapter there is no more data.
                                        if (jArr.length() > 0) {
                                            adShowUp += 1

                                            val length = jArr.length()

                                            for (i in 0 until length) {

                                                val objJson = jArr.getJSONObject(i)
                                                val id = objJson.getInt("id")
                                                val groupId = objJson.getInt("groupId")
                                                var actionType: Int
                                                // Example: with the Video chip selected,
                                                // newActioType is 6, so every row on this page gets
                                                // action 6 whatever the server sends. With the Gif
                                                // chip (4), the server's value is used.
                                                if (newActioType == 6 || newActioType == 7) {
                                                    actionType = newActioType
                                                } else {
                                                    actionType = objJson.getInt("actionType")
                                                }
                                                val languageId = objJson.getInt("languageId")
                                                // These locals shadow the activity's userId,
                                                // userName and userImage, so parsing rows leaves the
                                                // profile fields untouched.
                                                val userId = objJson.getInt("uploadedBy")
                                                val userName = objJson.getString("userName")
                                                val userStatus = objJson.getString("userStatus")
                                                val userImage = objJson.getString("userImage")
                                                val data = objJson.getString("data")

                                                val height = objJson.getInt("height")
                                                val width = objJson.getInt("width")
                                                val blurImage = objJson.getString("blurImage")
                                                val videoThumb = objJson.getString("thumb")
                                                val like = objJson.getInt("like")
                                                val comment = objJson.getInt("comment")
                                                val share = objJson.getInt("share")
                                                // The row's own "status" flag, separate from the
                                                // response-level status read above.
                                                val flag = objJson.getBoolean("status")
                                                val isComment = objJson.getBoolean("isComment")
                                                val isLike = objJson.getBoolean("isLike")
                                                val caption = objJson.getString("caption")

                                                val caption2 = caption.trim()
                                                val isFollow = objJson.getBoolean("isFollow")

                                                // Example: "12,Love;15,Sad;" splits into "12,Love",
                                                // "15,Sad" and a trailing empty string, which
                                                // dropLastWhile removes. Each part splits at the
                                                // comma, giving tag 12 "Love" and tag 15 "Sad". A
                                                // part with no comma or a non-numeric id, such as
                                                // "x,Love", is skipped, and for "3,a,b" only "a"
                                                // becomes the name.
                                                val tags = objJson.getString("tags")
                                                val tagList = ArrayList<Tags>()
                                                // entries are "id,name" pairs separated by ';'
                                                val tagsVdo = tags.split(";".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                                                for (index in tagsVdo.indices) {
                                                    val pair = tagsVdo.get(index).split(",".toRegex())
                                                    if (pair.size < 2 || pair[0].toIntOrNull() == null) continue
                                                    val tagsModel = Tags()
                                                    tagsModel.tagId = Integer.parseInt(pair.get(0))
                                                    tagsModel.tagName = pair.get(1)
                                                    tagList.add(tagsModel)

                                                }
                                                val model = ActionHelp("status")
                                                model.caption = caption2
                                                model.id = id
                                                model.groupId = groupId
                                                model.action = actionType
                                                model.languageId = languageId
                                                model.uploadedBy = userId
                                                model.userName = userName
                                                model.userStatus = userStatus
                                                model.userImage = userImage
                                                model.height = height
                                                model.width = width
                                                model.blurImage = blurImage
                                                model.data = data

                                                // Uses dataWatermark only when it is present,
                                                // non-empty and not the text "null", which
                                                // org.json's getString returns for a JSON null.
                                                // Otherwise the row falls back to data.
                                                if (objJson.has("dataWatermark")) {
                                                    if (!objJson.getString("dataWatermark").isNullOrEmpty() && objJson.getString("dataWatermark")!="null") {
                                                        model.dataWatermark = objJson.getString("dataWatermark")
                                                    }else{
                                                        model.dataWatermark = data

                                                    }
                                                }else{
                                                    model.dataWatermark = data

                                                }
                                                model.videoThumb = videoThumb
                                                model.like = like
                                                model.comment = comment
                                                model.share = share
                                                model.status = flag
                                                model.isLike = isLike
                                                model.isCommentb = isComment
                                                model.isFollow = isFollow
                                                model.tagList = tagList
                                                getVideoList.add(model)
                                            }
                                        } else {
                                              videoAdapter!!.setMoreDataAvailable(false)
                                        }
                                        // Empties the view pool before telling the adapter the new
                                        // size, so rows are bound fresh instead of reusing cached
                                        // views.
                                        recyclerView.recycledViewPool.clear()
                                        videoAdapter!!.notifyDataChangedNew(getVideoList.size)

                                }
                            } catch (e: JSONException) {
                            }

                        }
                    }

                    override fun onFailure(call: Call<String>, t: Throwable) {
                        // A cancelled call, as from onRefresh or onStop, leaves the list alone;
                        // any other failure drops the placeholder.
                        if (!call.isCanceled) removeLoadPlaceholder()
                    }
                })
            } else {
                removeLoadPlaceholder()
                showAlert_Dialog(activity,"", getString(R.string.internet_error))
            }

    }


    /**
     * Takes the last row off, which is taken to be the "load" placeholder. After removal the list
     * size equals the removed index: with 41 rows the placeholder sits at 40, the size becomes 40
     * and item 40 is reported removed. On an empty list it does nothing.
     */
    private fun removeLoadPlaceholder() {
        if (getVideoList.size > 0) {
            getVideoList.removeAt(getVideoList.size - 1)
            videoAdapter!!.notifyItemRemoved(getVideoList.size)
        }
    }

    /**
     * Pull-to-refresh resets paging and the ad counter, cancels the latest request, and reloads
     * the profile; the profile task then reloads page 1.
     */
    override  fun onRefresh() {
        index = 1
        adShowUp = 0
        // isExecuted turns true once enqueue has been called, so a call that was never started is
        // left as it is.
        if (call != null) {
            if (call!!.isExecuted()) {
                call!!.cancel()
            }
        }
        getProfileData().execute()
    }

    /**
     * Cancels the latest request so its callback does not update a stopped screen. The
     * profile-flow interstitial is destroyed here and again in onDestroy when it is still set.
     */
    override fun onStop() {
        super.onStop()
        if (call != null) {
            if (call!!.isExecuted()) {
                call!!.cancel()
            }
        }
        adShowUp = 0
        if (interstitialAdFB != null) {
            interstitialAdFB!!.destroy()
        }

    }
    override fun onDestroy() {
        adShowUp = 0
        if (interstitialAdFB != null) {
            interstitialAdFB!!.destroy()
        }
        super.onDestroy()

    }



    override fun onResume() {
        super.onResume()
        AdsGlobalClass.setAdShowDialog(activity!!)
        // lastLikePositionUserPostActivity is -1 when there is nothing to refresh. Any other value
        // names a row to rebind, and the value is reset to -1 afterwards so the rebind happens
        // once.
        if (getVideoList != null && !getVideoList.isEmpty() && Utils(activity).lastLikePositionUserPostActivity != -1) {
            videoAdapter!!.notifyItemChanged(Utils(activity).lastLikePositionUserPostActivity)
            videoAdapter!!.notifyItemRangeChanged(Utils(activity).lastLikePositionUserPostActivity, Utils(activity).lastLikePositionUserPostActivity)
            Utils(activity).lastLikePositionUserPostActivity=-1

        }


    }

    /**
     * Builds the same dialog as showAlert_Dialoge, on activity, with
     * UserPostActivityShowAlertDialogClosure handling the button.
     */
    fun showAlert_Dialog(context: Context?, title: String, message: String) {
        val dialog = CommonDialog(activity!!,title,message, null,getString(R.string.okay),true)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setListener(UserPostActivityShowAlertDialogClosure(dialog))
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        if(!activity!!.isFinishing)
            dialog.show()
    }

    /**
     * The toolbar home button goes through onBackPressed, which finishes the activity.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        when (id) {

            android.R.id.home -> {
                onBackPressed()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }


    }

    //Facebook

    internal fun loadInterstitialFBO() {
        // Preloads the load-more interstitial without showing it; showInterstitialO displays it.
        // AdSettings.addTestDevice registers the given device hash for test ads.
        Log.e("loadInterstitialFB", "yes")

        interstitialAdFBO = com.facebook.ads.InterstitialAd(activity, Utils(activity).fbadIdLoadMore())
        AdSettings.addTestDevice("7d8a3b0c-bf5b-4e6b-b8ef-ff4964775de4")
        // Create listeners for the Interstitial Ad
        val interstitialAdListener = object : InterstitialAdListener {

            override fun onInterstitialDisplayed(ad: Ad) {
                // Interstitial displayed callback
            }
            // After a dismissal, adShowUp restarts from 0 and the next ad is loaded at once if the
            // id and the time check still allow it.
            override fun onInterstitialDismissed(ad: Ad) {
                dismisAdDialog()
                Log.e("DIsmiss", "yes")
                adShowUp = 0
                if( Utils(activity).fbadIdLoadMore()!=null){
                    if(Utils(activity).checkLastTimeShow()) {
                        loadInterstitialFBO()
                    }}

            }
            // Retries loading while appFailed is at most 2. The counter is shared with both
            // banners, so banner failures also use up these retries.
            override fun onError(ad: Ad, adError: AdError) {
                dismisAdDialog()

                appFailed += 1
                if (appFailed <= 2) {

                    if( Utils(activity).fbadIdLoadMore()!=null){
                        if(Utils(activity).checkLastTimeShow()) {
                            loadInterstitialFBO()
                        }}
                }



            }
            // Nothing happens on load; the ad waits for showInterstitialO.
            override fun onAdLoaded(ad: Ad) {
            }
            override fun onAdClicked(ad: Ad) {
                // Ad clicked callback
                Utils(activity).setLastTimef()
            }
            override fun onLoggingImpression(ad: Ad) {
                // Ad impression logged callback
            }
        }
        interstitialAdFBO!!.setAdListener(interstitialAdListener)
        interstitialAdFBO!!.loadAd()

    }



    /**
     * Shows the waiting dialog for 500 ms, then dismisses it. The preloaded ad is shown only if it
     * has loaded and checkLastTimeShow passes, and the show time is stamped first.
     */
    fun showInterstitialO() {
        showAdDailog()
        Handler().postDelayed({
            dismisAdDialog()
            if (interstitialAdFBO != null && interstitialAdFBO!!.isAdLoaded) {
                if(Utils(activity).checkLastTimeShow()){
                Utils(activity).setLastTimeShow()
                interstitialAdFBO!!.show()
            }}
        },500)
    }

    /**
     * Unlike the load-more ad, this interstitial shows itself as soon as it loads, because
     * onAdLoaded calls showInterstitial; the waiting dialog stays up meanwhile.
     */
    internal fun loadInterstitialFB() {
        showAdDailog()
        interstitialAdFB = com.facebook.ads.InterstitialAd(activity!!, Utils(activity!!).fbadId())
        AdSettings.addTestDevice("fa3be27b-20b9-4d8d-9bf1-c9724a55c6fb")



        // Create listeners for the Interstitial Ad
        val interstitialAdListener = object : InterstitialAdListener {

            override fun onInterstitialDisplayed(ad: Ad) {
                // Interstitial displayed callback
            }
            override fun onInterstitialDismissed(ad: Ad) {
                dismisAdDialog()


            }
            // On error the dialog closes. If the activity is still live, Utils.showAdAtDownload is
            // set, an AdMob id exists and the time check passes, the AdMob interstitial is tried
            // instead.
            override fun onError(ad: Ad, adError: AdError) {
                dismisAdDialog()
                if (!isFinishing) {

                    if (Utils(activity).showAdAtDownload) {

                        if (Utils(activity!!).fIdUserActivity() != null) {

                            if (Utils(activity).checkLastTimeShow()) {

                                loadAndDisplayInterstialG()
                            }
                        }
                    }
                }
            }
            override fun onAdLoaded(ad: Ad) {

                showInterstitial()
            }
            override fun onAdClicked(ad: Ad) {
                // Ad clicked callback
                Utils(activity!!).setLastTimef()
            }
            override fun onLoggingImpression(ad: Ad) {
                // Ad impression logged callback
            }
        }
        interstitialAdFB!!.setAdListener(interstitialAdListener)
        interstitialAdFB!!.loadAd()

    }


    /**
     * Every path closes the waiting dialog. The ad shows only if it has loaded, the activity is
     * not finishing and checkLastTimeShow passes, and setLastTimeShow is recorded before showing
     * so the next check sees it.
     */
    fun showInterstitial(){
        if(interstitialAdFB!=null && interstitialAdFB!!.isAdLoaded) {
            if(!isFinishing) {
        if(Utils(activity).checkLastTimeShow()) {
            Utils(activity).setLastTimeShow()
            dismisAdDialog()
            interstitialAdFB!!.show()
    }else{
        dismisAdDialog()
    }
        }else{
        dismisAdDialog()
    }
        }else{
        dismisAdDialog()
    }
    }



    /*AdMob*/
    private fun loadAndDisplayInterstialG() {
        // Shows the waiting dialog, loads an AdMob interstitial with fIdUserActivity and displays
        // it from onAdLoaded through showInterstitialG; a failure or a close only dismisses the
        // dialog.
        showAdDailog()
        interstitial = InterstitialAd(activity)
        interstitial!!.adUnitId =Utils(activity).fIdUserActivity()
        val adRequest = AdRequest.Builder().build()
        interstitial!!.loadAd(adRequest)
        interstitial!!.adListener = object : com.google.android.gms.ads.AdListener() {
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

            // Leaving the app through the ad stamps Utils.setLastTime.
            override fun onAdLeftApplication() {
                Utils(activity).setLastTime()
            }
        }
    }
    /**
     * Applies the same gates as showInterstitial to the AdMob ad: not finishing, loaded, and
     * checkLastTimeShow. Every other path just closes the dialog.
     */
    fun showInterstitialG() {
        if(!isFinishing) {
        if (interstitial != null && interstitial!!.isLoaded) {
            if (Utils(activity).checkLastTimeShow()) {
                Utils(activity).setLastTimeShow()
                dismisAdDialog()
                interstitial!!.show()
            }else{
                dismisAdDialog()
            }
        }else{
            dismisAdDialog()
        }}else{
            dismisAdDialog()
        }
    }

    /**
     * Built once. The window background is made transparent so that only the dialog's own layout
     * shows.
     */
    fun setAdShowDialog() {
        adShowDiloag = AdShowingDialog(activity!!, getString(R.string.showingad))
        adShowDiloag.requestWindowFeature(Window.FEATURE_NO_TITLE)
        adShowDiloag.setCanceledOnTouchOutside(false)
        adShowDiloag.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))



    }

    /**
     * Both ad-dialog methods check isFinishing, and dismisAdDialog also checks isShowing, so every
     * ad path can call it without error.
     */
    fun showAdDailog() {
        if(!isFinishing)
        adShowDiloag.show()

    }

    fun dismisAdDialog() {
        if (!isFinishing && adShowDiloag.isShowing) {

            adShowDiloag!!.cancel()

        }
    }

    /**
     * Sets up the AdMob banner: it destroys any existing com.facebook.ads banner, puts the AdMob
     * view into adContainer, shows that container and hides bannerContainer, then refreshes the
     * overlay. Without a banner id both containers are hidden, and once appFailed exceeds 2
     * nothing changes.
     */
    internal fun showHideG() {
        if (appFailed <= 2) {

            val activity = this.activity
            if (activity != null) {

                if (Utils(activity).bId() != null) {
                       if(bannerAdView!=null){
                           bannerAdView!!.destroy()
                           bannerAdView=null
                       }
                    addBannerLoding()
                    bannerContainer!!.visibility = View.GONE
                    adContainer.visibility = View.VISIBLE
                    checkDisplayOverlayBannerG()
                }
                else {
                    adContainer.visibility = View.GONE
                    bannerContainer!!.visibility = View.GONE
                }

            }
            else {
                adContainer.visibility = View.GONE
                bannerContainer!!.visibility = View.GONE
            }
        }


    }


    /**
     * When checkTimeB returns true the overlay image is hidden; otherwise it covers the banner.
     * Banner clicks show the overlay and stamp setLastTimeB. The FB version below uses checkTimeBf
     * and setLastTimeBf instead.
     */
    internal fun checkDisplayOverlayBannerG() {

        if (Utils(activity).checkTimeB()) {
            ImageOverlayadview!!.visibility = View.GONE

        } else {
            ImageOverlayadview!!.visibility = View.VISIBLE

        }

    }

    internal fun checkDisplayOverlayBannerFB() {

        if (Utils(activity).checkTimeBf()) {
            ImageOverlayadview!!.visibility = View.GONE

        } else {
            ImageOverlayadview!!.visibility = View.VISIBLE

        }

    }

    /**
     * Prefers the com.facebook.ads banner when its id exists, destroying the AdMob view first.
     * Otherwise it falls back to the AdMob banner as showHideG does, and with neither id both
     * containers are hidden.
     */
    internal fun showHideF() {
        if (appFailed <= 2) {

            val activity = this.activity
            if (activity != null) {
                if (Utils(activity).fbbanneradId() != null) {
                    if(mAdView!=null){
                        mAdView!!.destroy()
                    }
                    checkDisplayOverlayBannerFB()
                    addBannerLodingFB()
                    adContainer.visibility = View.GONE
                    bannerContainer!!.visibility = View.VISIBLE
                }
                else {
                    if (Utils(this.activity).bId() != null) {
                        if(bannerAdView!=null){
                            bannerAdView!!.destroy()
                            bannerAdView=null
                        }
                        checkDisplayOverlayBannerG()
                        addBannerLoding()
                        bannerContainer!!.visibility = View.GONE
                        adContainer.visibility = View.VISIBLE
                    }else {
                        adContainer.visibility = View.GONE
                        bannerContainer!!.visibility = View.GONE
                    }
                }

            }
            else {
                adContainer.visibility = View.GONE
                bannerContainer!!.visibility = View.GONE
            }
        }


    }



    /**
     * Replaces any previous banner and container children with a 50-dp-high banner. A load error
     * adds to appFailed and calls showHideG, which switches to AdMob while appFailed is at most 2.
     * For example, with appFailed already 2 the error makes it 3, and showHideG leaves the
     * containers as they are.
     */
    private fun addBannerLodingFB() {

        if(bannerAdView!=null){
            bannerAdView!!.destroy()
            bannerAdView=null
        }
        if (bannerContainer!!.childCount > 0)
            bannerContainer!!.removeAllViews()
        bannerAdView = com.facebook.ads.AdView(activity, Utils(activity).fbbanneradId(), AdSize.BANNER_HEIGHT_50)
        AdSettings.addTestDevice("fa3be27b-20b9-4d8d-9bf1-c9724a55c6fb")


        bannerContainer!!.addView(bannerAdView)


        val adListener = object : com.facebook.ads.AdListener {



            override fun onError(ad: Ad, adError: AdError) {

                appFailed += 1

                showHideG()
            }

            override fun onAdLoaded(ad: Ad) {


            }


            // A click puts the overlay image over the banner and stamps setLastTimeBf, which
            // checkDisplayOverlayBannerFB reads later.
            override fun onAdClicked(ad: Ad) {
                ImageOverlayadview!!.visibility = View.VISIBLE

                Utils(activity).setLastTimeBf()
            }

            override fun onLoggingImpression(ad: Ad) {
                // Ad impression logged callback
            }
        }

        bannerAdView!!.setAdListener(adListener)
        // Request an ad
        bannerAdView!!.loadAd()

    }


    /**
     * Clears adContainer and loads a standard AdMob banner with bId; the request registers two
     * test devices. A failure only adds to appFailed and does not fall back to the other network.
     */
    fun addBannerLoding() {

        if(adContainer.childCount>0)
            adContainer.removeAllViews()
        mAdView = com.google.android.gms.ads.AdView(activity)
        mAdView!!.adSize = com.google.android.gms.ads.AdSize.BANNER
        mAdView!!.adUnitId = Utils(activity).bId()
        adContainer.addView(mAdView)
        val adRequest = AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").addTestDevice("9F1F7A0FEDFB9B3B9BC25CB4259E5B01").build()

        mAdView!!.loadAd(adRequest)
        mAdView!!.adListener = object : AdListener() {

            override fun onAdFailedToLoad(i: Int) {
                super.onAdFailedToLoad(i)
                appFailed += 1
            }
            override fun onAdLeftApplication() {
                super.onAdLeftApplication()
                ImageOverlayadview!!.visibility = View.VISIBLE

                Utils(activity).setLastTimeB()
            }

        }
    }

    /**
     * Runs the profile request as an AsyncTask. The connectivity check happens when the task
     * object is built on the main thread, not inside doInBackground.
     */
    inner class getProfileData : AsyncTask<Int, Void, Boolean>() {
        var isInternetPresent: Boolean = cd.isConnectingToInternet
        /**
         * owner, outer and activity all return the enclosing activity for the closure classes.
         * Inside this task, activity means this property rather than the activity's own nullable
         * field.
         */
        internal val owner: UserPostActivity get() = this@UserPostActivity
        internal val outer: UserPostActivity get() = this@UserPostActivity
        internal val activity: UserPostActivity get() = this@UserPostActivity

        override fun onPreExecute() {
            showProgressbarF()



        }

        /**
         * Builds the profile request with the viewer's regIdVdo as userId and the intent's
         * uploadedBy as followerId, then enqueues it. enqueue returns at once, so true comes back
         * before any response arrives.
         */
        override fun doInBackground(vararg params: Int?): Boolean {
            if (isInternetPresent) {
                val jRequest = JSONObject()
                try {
                    val regIdV=Utils(activity).regIdVdo
                    jRequest.put("userId",regIdV.toInt() )
                    jRequest.put("followerId", intent.getIntExtra("uploadedBy",0))
                    jRequest.put("appId",resources.getString(R.string.app_id))
                    jRequest.put("fcmToken",fcmToken)




                } catch (e: JSONException) {
                    e.printStackTrace()
                }

                var body: RequestBody? = null
                try {
                    body = Crypto.Encrypt(jRequest.toString(), activity)
                            .toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
                }catch (e: Exception){e.printStackTrace()}
                // This call is stored in call only until getCategory, started from onPostExecute,
                // stores its own request there.
                call = mAPIService!!.profile(body)
                call!!.enqueue(UserPostActivityGetProfileDataDoInBackgroundClosure(this))


                return true
            } else {
                // When offline, the spinner stops and the follow area and list are hidden behind
                // the internet error. These view changes are posted with runOnUiThread because
                // this code runs on a background thread.
                hideprogressbarF()

                runOnUiThread {
                findViewById<LinearLayout>(R.id.follow_main_layout).visibility = View.GONE
                recyclerView.visibility = View.GONE
                llNodata!!.visibility = View.VISIBLE
                nodata!!.text = getString(R.string.internet_error)
                }


                return false

            }

        }

        /**
         * A true result means the profile request was enqueued; the list load then runs alongside
         * it instead of waiting for its response.
         */
        override fun onPostExecute(result: Boolean) {
            if (result) {
                setLanguage()
            }
        }
    }

}
