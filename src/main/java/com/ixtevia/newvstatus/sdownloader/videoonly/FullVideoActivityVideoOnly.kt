/*
 * Displays a vertically paged, full-screen feed of videos and extends it with paged, encrypted
 * requests to the video endpoint, while rotating banner ads between three networks and sometimes
 * showing an interstitial. onCreate prepares the ad dialog and views. initView seeds the shared
 * getVideoList from the intent, attaches MyPagerAdapterVideoOnly, and then calls filter(3), either
 * at once or after 500 ms; filter resets index to 1 and runs getCategory. Scrolling onto the last
 * item calls loadMore with the next index, and both request paths append to the same list the
 * adapter was given. Lifecycle methods cancel the latest call, destroy the interstitial and
 * dispose the connectivity subscription that retries a page skipped while offline.
 */
package com.ixtevia.newvstatus.sdownloader.videoonly

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.viewpager2.widget.ViewPager2

import com.appnext.banners.BannerAdRequest
import com.appnext.banners.BannerListener
import com.appnext.banners.BannerSize
import com.appnext.banners.BannerView
import com.appnext.core.AppnextError
import com.facebook.ads.Ad
import com.facebook.ads.AdSettings
import com.facebook.ads.AdView
import com.facebook.ads.InterstitialAd
import com.facebook.ads.InterstitialAdListener
import com.github.pwittchen.reactivenetwork.library.rx2.ReactiveNetwork
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.orhanobut.logger.Logger
import com.ixtevia.newvstatus.R
import com.ixtevia.newvstatus.aes.Crypto
import com.ixtevia.newvstatus.dialogs.AdShowingDialog
import com.ixtevia.newvstatus.retrofit.ApiInterface
import com.ixtevia.newvstatus.retrofit.ApiUtils
import com.ixtevia.newvstatus.sdownloader.model.VideoOnly
import com.ixtevia.newvstatus.sdownloader.viewpager.ViewPagerFragment
import com.ixtevia.newvstatus.sdownloader.viewpager.transformers.SimpleTransformation
import com.ixtevia.newvstatus.utils.Common
import com.ixtevia.newvstatus.utils.ConnectionDetector
import com.ixtevia.newvstatus.utils.Utils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Activity hosting the video pager; it also implements ViewPagerFragment.FragmentListener, so page
 * fragments can query the slideshow state and ask for the previous or next page.
 */
class FullVideoActivityVideoOnly : AppCompatActivity(), ViewPagerFragment.FragmentListener {

    /**
     * Appnext banner, created by addBannerLodingAN inside bannerContainer and destroyed before
     * each replacement.
     */
    private var bannerView1: BannerView?=null
    /**
     * Shared container for the Audience Network and Appnext banners; the AdMob banner goes into
     * adContainer instead, and the showHide methods toggle the two containers opposite each other.
     */
    private var bannerContainer:LinearLayout?=null

    /**
     * Audience Network interstitial. It is set to null in onStop so that onResume builds a fresh
     * one, and replaced on every loadInterstitialFB call.
     */
    private var interstitialAdFB: InterstitialAd? = null
    internal var activity: AppCompatActivity? = null
    internal lateinit var sharedPreferences: SharedPreferences
    internal var pref_name: String = Common.pref_name
    internal var displayad: Int = 0
    internal var whichAdFirst: Int = 0
    private var mAPIService: ApiInterface? = null
    /**
     * Holds the most recent request from getCategory or loadMore; each request overwrites it, so
     * onStop cancels only the latest one.
     */
    internal var call: Call<String>? = null
    internal lateinit var getVideoListTEmp: ArrayList<VideoOnly.Video>
    lateinit var pagerAdapter: MyPagerAdapterVideoOnly
    internal lateinit var cd: ConnectionDetector
    /**
     * Set to true when loadMore finds no connection and to false when it starts online; the
     * connectivity subscriber in onResume retries loadMore(index) only while this is true.
     */
    private var checkLoadstatus: Boolean = false
    /**
     * Kept true from the start of loadMore until its response or failure arrives, so the many
     * onPageScrolled callbacks do not start overlapping page requests.
     */
    private var isLoadingMore: Boolean = false
    private var internetDisposable: Disposable? = null
    lateinit var adShowDiloag: AdShowingDialog

    /**
     * Counts non-empty loadMore pages since the last reset; an interstitial is attempted once it
     * exceeds interstitialAdShowUpCount. It is reset in onStop, in onDestroy and when an
     * interstitial is dismissed.
     */
    internal var adShowUp: Int = 0
    /**
     * Failure counter shared by all three banner networks and the interstitial. Each showHide
     * method and the interstitial retry do nothing once it exceeds 2, which ends the fallback
     * chains.
     */
    private var appFailed: Int = 0
    internal lateinit var adContainer: LinearLayout
    private var ImageOverlayadview: ImageView? = null
    private var nodata: TextView? = null
    private var llNodata: LinearLayoutCompat? = null
    private var mainLinear: RelativeLayout? = null

    /**
     * When true, currentMedia reads getVideoList instead of getVideoListTEmp.
     */
    private var mAreSlideShowMediaVisible = false
    private var mSlideshowMoveBackwards = false
    /**
     * Returned to page fragments through videoEnded.
     */
    private var mIsSlideshowActive = false

    /**
     * Created during construction on the main thread, so its delayed filter(3) runnable runs on
     * the UI thread.
     */
    private val animHandler = Handler()
    private var mSlideshowHandler = Handler()
    /**
     * Position used by getCurrentMedium; -1 means no item is selected.
     */
    private var mPos = -1


    /**
     * Returns null when the current list is empty or mPos is -1; otherwise clamps mPos to the last
     * index, so mPos 7 with 5 items returns item 4.
     */
    private fun getCurrentMedium(): VideoOnly.Video? {
        return if (currentMedia.isEmpty() || mPos == -1) null else currentMedia[Math.min(mPos, currentMedia.size - 1)]
    }

    private val currentMedia: ArrayList<VideoOnly.Video>
        get() = if (mAreSlideShowMediaVisible) getVideoList else getVideoListTEmp

    /**
     * Returns the current item's videoUrl, or an empty string when there is no current item or its
     * URL is null.
     */
    private fun getCurrentPath(): String {
        return if (getCurrentMedium() != null && getCurrentMedium()!!.videoUrl != null) getCurrentMedium()!!.videoUrl!! else ""
    }


    /**
     * Lets a fragment whose video has ended find out whether the slideshow is running.
     */
    override fun videoEnded(): Boolean {
        return mIsSlideshowActive
    }

    /**
     * Moves one page without animation. When the target falls outside the adapter, it fetches the
     * next page instead of moving: from item 39 of 40, forward gives 40 > 39, and backward from
     * item 0 gives -1, so both raise index and call loadMore.
     */
    private fun goToNextMedium(forward: Boolean) {
        var newIndex: Int

        if (forward) {
            newIndex = viewPager.currentItem + 1

        } else {
            newIndex = viewPager.currentItem - 1

        }
        if (newIndex == -1 || newIndex > viewPager.adapter!!.itemCount - 1) {
            index++
            loadMore(index)
        } else {
            viewPager.setCurrentItem(newIndex, false)
        }
    }


    /**
     * Only clears pending callbacks and messages on mSlideshowHandler; no new swipe is posted
     * here.
     */
    private fun scheduleSwipe() {
        mSlideshowHandler.removeCallbacksAndMessages(null)
    }


     /**
      * The direction flag is inverted, so when mSlideshowMoveBackwards is false the pager moves
      * forward.
      */
     private fun swipeToNextMedium() {
        goToNextMedium(!mSlideshowMoveBackwards)
    }



    override fun launchViewVideoIntent(path: String) {

    }

    override fun fragmentClicked() {
    }


    override fun goToPrevItem() {
        viewPager.setCurrentItem(viewPager.currentItem - 1,false)
    }


    override fun goToNextItem() {
        viewPager.setCurrentItem(viewPager.currentItem + 1,false)

    }


    /**
     * Order matters here. mAPIService, cd and sharedPreferences must be set before initView,
     * because initView reads preferences and, when the intent list is empty, immediately runs
     * getCategory, which needs the connection check and the API service. The ad dialog must also
     * exist before any interstitial is shown.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_full_video)
        activity = this
        mAPIService = ApiUtils.getAPIService(activity!!)
        cd = ConnectionDetector(activity!!)
        sharedPreferences = getSharedPreferences(pref_name, Context.MODE_PRIVATE)

        setAdShowDialog()
        initView()

        // The interstitial is preloaded only when an Audience Network id exists and
        // checkLastTimeShow allows it.
        if (Utils(activity!!).fbadIdLoadMore() != null)
            if (Utils(activity!!).checkLastTimeShow())
            loadInterstitialFB()

        // First banner for this screen; onPageSelected calls this again, so the banner rotation
        // counter advances on every page change.
        showFinalBanner()

    }

    private fun initView() {
        mainLinear = findViewById(R.id.rl_vdofull)
        viewPager = findViewById(R.id.view_pager)
        llNodata = findViewById(R.id.ll_nodata_vdo)
        nodata = findViewById(R.id.tv_nodata)
        // Both values default to 1 when the preference is missing.
        displayad = sharedPreferences.getInt("displayad", 1)
        whichAdFirst = sharedPreferences.getInt("whichAdFirst", 1)
        adContainer = findViewById(R.id.adView)
        bannerContainer = findViewById(R.id.ll_banner_fb)

        ImageOverlayadview = findViewById(R.id.ImageOverlayadview)
        ImageOverlayadview!!.setOnClickListener(FullVideoActivityVideoOnlyInitViewClosure)
        // getVideoList lives in the companion object, so this assignment replaces the list seen
        // through the companion by any other instance.
        getVideoList = java.util.ArrayList()
        getVideoListTEmp = java.util.ArrayList()


        // A vertical pager, so the user swipes up and down between videos.
        viewPager.orientation = ViewPager2.ORIENTATION_VERTICAL
        // Keeps one page on each side of the current one built off screen.
        viewPager.offscreenPageLimit = 1
        viewPager.clipToPadding = false
        viewPager.setPageTransformer(SimpleTransformation())


        if (!this.isDestroyed) {
            viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                // Each newly selected page re-runs the banner rotation.
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                        showFinalBanner()
                }

                // The -1 test can only match when currentItem is -2, so in practice this fires
                // when the current item is the last one, for example item 39 of 40 (40 > 39). With
                // an empty adapter it also fires, because 1 > -1.
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                    super.onPageScrolled(position, positionOffset, positionOffsetPixels)

                    // past the last loaded item: fetch the next page
                    if (!isLoadingMore && (viewPager.currentItem + 1 == -1 || viewPager.currentItem + 1 > viewPager.adapter!!.itemCount - 1)) {
                        // index is raised before the call, so the request asks for the page after
                        // the last one requested.
                        index++
                        loadMore(index)
                    }

                }
            })
        }

        // Resets the stored action type to 0; filter(3) later sets it to 3 before each reload.
        Utils(activity!!).setActionTypeCode(0)

        var list = ArrayList<VideoOnly.Video>()
        // Starting page to show; defaults to 1 when the extra is absent.
        val pos = intent.getIntExtra("posVideo", 1)

        if (intent.hasExtra("list")) {
            // Without a "list" extra the feed starts empty and getCategory provides the first
            // page.
            list = intent.getSerializableExtra("list") as ArrayList<VideoOnly.Video>
        }

        // every fifth item (after the first) is a native ad slot
        for (s in list.indices) {
            val v = list[s]
            // Position-based marking: items 5, 10, 15 and so on become native ad slots, and item 0
            // never does. The item keeps its other fields; only adType changes.
            if (s != 0 && s % 5 == 0) {
                v.adType = "nativeAd"
            } else {
                v.adType = "video"
            }
            getVideoList.add(v)
        }




        val activeFragment = supportFragmentManager
        val videoList = getVideoList
        val whereFrom = intent.getIntExtra("whereFrom", 1)

        // The adapter receives getVideoList itself; the request callbacks append to that list and
        // then call notifyDataSetChanged.
        pagerAdapter = MyPagerAdapterVideoOnly(this, activeFragment, videoList, whereFrom,viewPager)


        // With nothing passed in, page 1 is requested at once. Otherwise the pager first jumps to
        // pos, and the request waits 500 ms.
        if (videoList.isEmpty()) {
            viewPager.adapter = pagerAdapter
            // getCategory does not clear getVideoList, so page 1 results are appended after any
            // items passed in the intent.
            filter(3)
        } else {
            viewPager.adapter = pagerAdapter
            viewPager.setCurrentItem(pos, false)

            pagerAdapter.notifyDataSetChanged()

            animHandler.postDelayed(object : Runnable {
                override fun run() {
                    filter(3)
                }
            }, 500)

        }

        val btnTryAgain = findViewById<TextView>(R.id.btn_tryagain)
        btnTryAgain.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Retrying restarts from page 1 through setLanguage.
                setLanguage()
            }
        })

    }


    /**
     * Stores the filter code through Utils and then reloads from page 1.
     */
    fun filter(filterCode: Int) {
        Utils(activity!!).setActionTypeCode(filterCode)
        setLanguage()
    }

    /**
     * Page number sent as pageStart. It starts at 1, is reset by setLanguage and is raised before
     * each loadMore.
     */
    internal var index = 1


    fun setLanguage() {
        index = 1
        getCategory(index)
    }


    /**
     * First-page loader. Unlike loadMore, it switches between the pager and the no-data view, sets
     * error text and always calls hideprogressbar. Offline, it shows internet_error without making
     * a request.
     */
    private fun getCategory(indexx: Int) {
        showProgressbar()

        pagerAdapter.notifyDataSetChanged()

        if (cd.isConnectingToInternet()) {

            // Request fields: tag from the intent (default 0), language and registration id from
            // Utils, a trending flag, the page number and a fixed page size of 40.
            val obj = JSONObject()
            try {
                obj.put("tagId", intent.getIntExtra("tagId", 0))
                obj.put("languageId", Utils(activity!!).getlocalLanguageCode())
                obj.put("regId", Utils(activity!!).getRegIdVdo().toInt())
                obj.put("isTrending", true)
                obj.put("pageStart", indexx)
                obj.put("pageSize", 40)

            } catch (e: JSONException) {
                e.printStackTrace()
            }


            var body: RequestBody? = null
            try {

                // The JSON is encrypted with Crypto and sent as the body; the response is
                // decrypted the same way below.
                body = Crypto.Encrypt(obj.toString(), activity!!).toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())

            } catch (e: Exception) {
                e.printStackTrace()
            }


            call = mAPIService!!.getVideo(body)
            call!!.enqueue(object : Callback<String> {
                override fun onResponse(callback: Call<String>, response: Response<String>) {

                    if (activity != null) {


                        // The status code is compared as text, so only exactly 200 takes the
                        // parsing path.
                        if (response.code().toString().equals("200")) {

                            val s_response = response.body()!!.toString()
                            try {

                                var temp: JSONObject? = null
                                try {
                                    // Decrypt or parse failures are rethrown as JSONException, so
                                    // the outer catch only hides the progress indicator and leaves
                                    // the views unchanged.
                                    val decrypted = Crypto.Decrypt(s_response, activity!!)
                                    temp = JSONObject(decrypted)
                                } catch (e: Exception) {
                                    throw JSONException(e.toString())
                                }

                                val data = ArrayList<VideoOnly.Video>()
                                // A false status shows the no-data view even when items were
                                // passed in the intent.
                                val status = temp!!.getBoolean("status")
                                if (status) {
                                    val videoArr = temp.getJSONArray("videos")
                                    val len = videoArr.length()
                                    var s = 0
                                    while (s < len) {
                                        val job = videoArr.getJSONObject(s)
                                        val id_ = job.getInt("id")
                                        val videoUrl = job.getString("videoUrl")
                                        val thumbUrl = job.getString("thumbUrl")
                                        val likes = job.getInt("likes")
                                        val comments = job.getInt("comments")
                                        val is_comment = job.getBoolean("isComment")
                                        val is_like = job.getBoolean("isLike")
                                        val caption = job.getString("caption").trim()
                                        val uploadedBy = job.getInt("uploadedBy")
                                        val userName = job.getString("userName")
                                        val userImage = job.getString("userImage")

                                        val height = job.getInt("height")
                                        val width = job.getInt("width")
                                        val blurImage = job.getString("blurImage")

                                        val vo = VideoOnly.Video("video")

                                        vo.caption = caption
                                        vo.id = id_
                                        vo.videoUrl = videoUrl
                                        // The watermark URL is used only when the key exists, is
                                        // non-empty and is not the literal text "null", which is
                                        // what getString returns for a JSON null; otherwise it
                                        // falls back to videoUrl, so the field is always set.
                                        if (job.has("videoUrlWaterMark")&&job.getString("videoUrlWaterMark")!=null && job.getString("videoUrlWaterMark").isNotEmpty()&&job.getString("videoUrlWaterMark")!="null"){
                                            vo.videoUrlWaterMark  = job.getString("videoUrlWaterMark")
                                        }else{
                                            vo.videoUrlWaterMark = videoUrl
                                        }
                                        vo.height = height
                                        vo.width = width
                                        vo.blurImage = blurImage
                                        vo.thumbUrl = thumbUrl
                                        vo.likes = likes
                                        vo.comments = comments
                                        vo.setLike(is_like)
                                        vo.setComment(is_comment)
                                        vo.uploadedBy = uploadedBy
                                        vo.userName = userName
                                        vo.userImage = userImage

                                        // The position is counted within this response, not the
                                        // whole list: in a 40-item page, items 5, 10 and so on up
                                        // to 35 become native slots (7 of them), whatever the list
                                        // already held.
                                        if (s != 0 && s % 5 == 0) {
                                            vo.adType = "nativeAd"
                                        } else {
                                            vo.adType = "video"
                                        }
                                        getVideoList.add(vo)

                                        s++
                                    }


                                    // The whole shared list is checked, including intent items, so
                                    // the no-data view appears only when both sources are empty.
                                    if (!getVideoList.isEmpty()) {
                                        viewPager.visibility = View.VISIBLE
                                        llNodata!!.visibility = View.GONE
                                        pagerAdapter.notifyDataSetChanged()

                                        hideprogressbar()

                                    } else {
                                        viewPager.visibility = View.GONE
                                        llNodata!!.visibility = View.VISIBLE
                                        hideprogressbar()


                                    }

                                } else {
                                    viewPager.visibility = View.GONE
                                    llNodata!!.visibility = View.VISIBLE
                                    hideprogressbar()

                                }

                            } catch (e: JSONException) {
                                hideprogressbar()

                            }

                        } else if (response.code() == 404) {
                            hideprogressbar()
                            viewPager.visibility = View.GONE
                            llNodata!!.visibility = View.VISIBLE
                            nodata!!.text = getString(R.string.common_error)

                        } else {

                            // For other codes, the error body is parsed for a "message" field;
                            // parse or read errors fall back to common_error.
                            hideprogressbar()
                            try {
                                val jObjError = JSONObject(response.errorBody()!!.string())
                                viewPager.visibility = View.GONE
                                llNodata!!.visibility = View.VISIBLE
                                nodata!!.text = jObjError.getString("message")

                            } catch (e: JSONException) {
                                viewPager.visibility = View.GONE
                                llNodata!!.visibility = View.VISIBLE
                                nodata!!.text = getString(R.string.common_error)
                            } catch (e: Exception) {
                                viewPager.visibility = View.GONE
                                llNodata!!.visibility = View.VISIBLE
                                nodata!!.text = getString(R.string.common_error)
                            }

                        }
                    }
                }

                // Retrofit also calls this when onStop cancels the call, so the no-data view can
                // be set after the screen stops.
                override fun onFailure(call: Call<String>, t: Throwable) {
                    hideprogressbar()
                    viewPager.visibility = View.GONE
                    llNodata!!.visibility = View.VISIBLE
                    nodata!!.text = getString(R.string.common_error)

                }
            })
        } else {

            hideprogressbar()
            viewPager.visibility = View.GONE
            llNodata!!.visibility = View.VISIBLE
            nodata!!.text = getString(R.string.internet_error)


        }

    }

    /**
     * Fetches a further page and appends it silently: there is no progress indicator, no no-data
     * view, and parse errors are swallowed.
     */
    private fun loadMore(indexx: Int) {
        isLoadingMore = true
        if (cd.isConnectingToInternet()) {

            checkLoadstatus = false

            val obj = JSONObject()
            try {
                obj.put("tagId", intent.getIntExtra("tagId", 0))
                obj.put("languageId", Utils(activity!!).getlocalLanguageCode())
                obj.put("regId", Utils(activity!!).getRegIdVdo().toInt())
                obj.put("isTrending", true)
                obj.put("pageStart", indexx)
                obj.put("pageSize", 40)

            } catch (e: JSONException) {
                e.printStackTrace()
            }


            Log.e("Ahi to nathi avtu ne", "-<<<<<<<<<>>>>>>>>>>>>>>>>>>>>>>>>>>>>>")
            var body: RequestBody? = null
            try {

                body = Crypto.Encrypt(obj.toString(), activity!!).toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())

            } catch (e: Exception) {
            }


            call = mAPIService!!.getVideo(body)
            call!!.enqueue(object : Callback<String> {
                override fun onResponse(callback: Call<String>, response: Response<String>) {
                    // Cleared before the status is checked, so any response, including an error
                    // code, allows the next scroll-triggered load.
                    isLoadingMore = false

                    if (response.code().toString().equals("200")) {

                        val s_response = response.body()!!.toString()
                        try {

                            var temp: JSONObject? = null
                            try {
                                val decrypted = Crypto.Decrypt(s_response, activity!!)
                                temp = JSONObject(decrypted)
                            } catch (e: Exception) {
                                throw JSONException(e.toString())
                            }

                            val data = ArrayList<VideoOnly.Video>()
                            val status = temp!!.getBoolean("status")
                            if (status) {
                                val videoArr = temp.getJSONArray("videos")
                                // An empty page appends nothing and does not count toward
                                // adShowUp, but the adapter is still notified below.
                                if (videoArr.length() > 0) {

                                    adShowUp++
                                    Log.e("adShowUp->>>>>>>", Integer.toString(adShowUp))

                                    if (Utils(this@FullVideoActivityVideoOnly.activity!!).fbadIdLoadMore() != null) {
                                        // For example, if interstitialAdShowUpCount returns 2, the
                                        // third non-empty page triggers an attempt. adShowUp is
                                        // not reset here, so later pages keep trying until a
                                        // dismissal resets it.
                                        if (adShowUp > Utils(this@FullVideoActivityVideoOnly.activity!!).interstitialAdShowUpCount()) {
                                            if (Utils(this@FullVideoActivityVideoOnly.activity!!).checkLastTimeShow()) {
                                                Log.e("PPPPPPPPPP", "\u263b\u2665?\u2663\u2660\u263a\u263b\u2022\u25d8\u263b\u2665?\u2663\u2660\u263a\u263b\u2022\u25d8\u25cb\u263b\u2665?\u2663\u2660\u263a\u263b\u2022\u25d8\u25cb\u25cb")
                                                // The attempt is still gated inside showInterstitial
                                                // on the ad being loaded and on checkLastTimeShow.
                                                showInterstitial()
                                            }
                                        }
                                    }

                                    val len = temp.getJSONArray("videos").length()

                                    var s = 0
                                    while (s < len) {
                                        val job = videoArr.getJSONObject(s)
                                        val id_ = job.getInt("id")
                                        val videoUrl = job.getString("videoUrl")
                                        val thumbUrl = job.getString("thumbUrl")
                                        val likes = job.getInt("likes")
                                        val comments = job.getInt("comments")
                                        val is_comment = job.getBoolean("isComment")
                                        val is_like = job.getBoolean("isLike")
                                        val caption = job.getString("caption").trim()
                                        val uploadedBy = job.getInt("uploadedBy")
                                        val userName = job.getString("userName")
                                        val userImage = job.getString("userImage")

                                        val height = job.getInt("height")
                                        val width = job.getInt("width")
                                        val blurImage = job.getString("blurImage")

                                        val vo = VideoOnly.Video("video")

                                        vo.caption = caption
                                        vo.id = id_
                                        vo.videoUrl = videoUrl
                                        if (job.has("videoUrlWaterMark")&&job.getString("videoUrlWaterMark")!=null && job.getString("videoUrlWaterMark").isNotEmpty()&&job.getString("videoUrlWaterMark")!="null"){
                                            vo.videoUrlWaterMark  = job.getString("videoUrlWaterMark")
                                        }else{
                                            vo.videoUrlWaterMark = videoUrl
                                        }
                                        vo.height = height
                                        vo.width = width
                                        vo.blurImage = blurImage
                                        vo.thumbUrl = thumbUrl
                                        vo.likes = likes
                                        vo.comments = comments
                                        vo.setLike(is_like)
                                        vo.setComment(is_comment)
                                        vo.uploadedBy = uploadedBy
                                        vo.userName = userName
                                        vo.userImage = userImage

                                        // Same per-response marking as in getCategory: positions
                                        // 5, 10 and so on within this page.
                                        if (s != 0 && s % 5 == 0) {
                                            vo.adType = "nativeAd"
                                        } else {
                                            vo.adType = "video"

                                        }
                                        getVideoList.add(vo)

                                        s++
                                    }

                                }
                                pagerAdapter.notifyDataSetChanged()

                            }

                        } catch (e: JSONException) {

                        }

                    }

                }

                // Only releases the loading guard; index stays at the value already sent.
                override fun onFailure(call: Call<String>, t: Throwable) {
                    isLoadingMore = false
                }
            })
        } else {
            // Remembers the skipped page so that the connectivity subscriber in onResume can retry
            // it.
            checkLoadstatus = true
        }

    }

    fun showProgressbar() {
    }

    fun hideprogressbar() {
    }


    public override fun onStop() {
        // Restarts the interstitial page count each time the screen stops.
        adShowUp = 0
        if (interstitialAdFB != null) {
            interstitialAdFB!!.destroy()
            interstitialAdFB = null
        }
        super.onStop()
        if (call != null) {
            // isExecuted is true once the call has been enqueued, so a pending request is
            // cancelled and its onFailure runs.
            if (call!!.isExecuted) {
                call!!.cancel()
            }
        }
    }

    override fun onDestroy() {
        adShowUp = 0
        // Destroys the interstitial without clearing the reference; onStop has normally already
        // set it to null.
        if (interstitialAdFB != null)
            interstitialAdFB!!.destroy()
        super.onDestroy()

    }

    override fun onResume() {
        super.onResume()
        // Rebuilds the interstitial only when onStop cleared it, subject to the same id and timing
        // checks as onCreate.
        if (interstitialAdFB == null && Utils(activity!!).fbadIdLoadMore() != null && Utils(activity!!).checkLastTimeShow())
            loadInterstitialFB()

        pagerAdapter.notifyDataSetChanged()


        // Subscribed here and disposed in onPause, so one subscription exists per resume. The
        // emitted value is ignored; each emission retries loadMore(index) only while
        // checkLoadstatus is true.
        internetDisposable = ReactiveNetwork.observeInternetConnectivity()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<Boolean> {
                    override fun accept(isConnectedToInternet: Boolean?) {
                        if (checkLoadstatus) {
                            loadMore(index)
                        }
                    }
                })


    }



    override fun onPause() {
        super.onPause()
        safelyDispose(internetDisposable)
    }
    override fun onBackPressed() {
        val intent = intent
        val action = intent.action
        // The "backRedirect" action opens VideoOnlyActivity with no transition animation. The
        // action is cleared first, so the redirect applies only once per intent.
        if (action != null && action == "backRedirect") {
            getIntent().setAction(null)
            startActivity(Intent(this, VideoOnlyActivity::class.java))
            overridePendingTransition(0, 0)
            finish()
        } else {
            finish()
        }
    }


    /**
     * Disposes only a subscription that is non-null and still active.
     */
    private fun safelyDispose(disposable: Disposable?) {
        if (disposable != null && !disposable.isDisposed) {
            disposable.dispose()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {

            // The toolbar home button behaves like the back button, including the backRedirect
            // check.
            android.R.id.home -> {
                onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }


    internal var mAdView: com.google.android.gms.ads.AdView? = null

    /**
     * Builds a new interstitial for the Audience Network id and starts loading it asynchronously.
     * It is shown later by showInterstitial, and after dismissal or an error it reloads itself
     * through the listener below.
     */
    internal fun loadInterstitialFB() {
        Log.e("loadInterstitialFB", "yes")

        interstitialAdFB = InterstitialAd(activity!!, Utils(activity!!).fbadIdLoadMore())

        // Registers a test device id with the Audience Network SDK before the load.
        AdSettings.addTestDevice("7d8a3b0c-bf5b-4e6b-b8ef-ff4964775de4");
        interstitialAdFB!!.setAdListener(object : InterstitialAdListener {
            override fun onInterstitialDisplayed(ad: Ad) {


            }

            // Dismissal restarts the page count and preloads the next interstitial if the id and
            // timing checks still pass.
            override fun onInterstitialDismissed(ad: Ad) {
                Log.e("DIsmiss", "yes")
                adShowUp = 0
                if (Utils(this@FullVideoActivityVideoOnly.activity!!).fbadIdLoadMore() != null) {
                    if (Utils(this@FullVideoActivityVideoOnly.activity!!).checkLastTimeShow()) {
                        loadInterstitialFB()
                    }
                }

            }

            override fun onError(ad: Ad, adError: com.facebook.ads.AdError) {

                // Shares appFailed with the banners, so banner failures also use up interstitial
                // retries; reloading stops once the counter exceeds 2.
                appFailed++
                if (appFailed <= 2) {
                    if (Utils(this@FullVideoActivityVideoOnly.activity!!).fbadIdLoadMore() != null) {
                        if (Utils(this@FullVideoActivityVideoOnly.activity!!).checkLastTimeShow()) {
                            loadInterstitialFB()
                        }
                    }
                }

            }

            override fun onAdLoaded(ad: Ad) {

            }

            override fun onAdClicked(ad: Ad) {
                // A click is recorded through Utils.setLastTimef.
                Utils(activity!!).setLastTimef()

            }

            override fun onLoggingImpression(ad: Ad) {

            }


        })
        interstitialAdFB!!.loadAd()


    }

    /**
     * Shows the "showing ad" dialog, and 500 ms later closes it and shows the interstitial only if
     * it has loaded and checkLastTimeShow passes. setLastTimeShow is stored before show so that
     * the next timing check sees this display.
     */
    fun showInterstitial() {
        showAdDailog();
        Handler().postDelayed(Runnable {
            dismisAdDialog();
            if (interstitialAdFB != null && interstitialAdFB!!.isAdLoaded && Utils(activity!!).checkLastTimeShow()) {
                Utils(activity!!).setLastTimeShow()
                interstitialAdFB!!.show()
            }
        }, 500)

    }

    fun setAdShowDialog() {
        // A dialog with no title and a transparent background that outside touches cannot cancel;
        // onCreate builds it before any ad can be shown.
        adShowDiloag = AdShowingDialog(activity!!, getString(R.string.showingad))
        adShowDiloag.requestWindowFeature(Window.FEATURE_NO_TITLE)
        adShowDiloag.setCanceledOnTouchOutside(false)
        adShowDiloag.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

    }

    fun showAdDailog() {
        if (!this@FullVideoActivityVideoOnly.isFinishing && adShowDiloag != null) {
            adShowDiloag.show()
        }
    }

    fun dismisAdDialog() {
        // Cancels only while the activity is not finishing and the dialog is visible.
        if (!this@FullVideoActivityVideoOnly.isFinishing && adShowDiloag != null && adShowDiloag.isShowing) {
            adShowDiloag.cancel()
        }
    }


    /**
     * Static fields shared by every instance and by any code that reads them through the class;
     * each initView replaces both.
     */
    companion object {

        internal lateinit var getVideoList: java.util.ArrayList<VideoOnly.Video>
        internal lateinit var viewPager: ViewPager2

    }

    /*admob banner*/
    fun addBannerLoding() {
        // Clears the previous AdMob view from the container before adding a new one.
        if (adContainer.childCount > 0) {
            adContainer.removeAllViews()
        }
        mAdView = com.google.android.gms.ads.AdView(activity!!)
        mAdView!!.adSize = AdSize.BANNER
        // The unit id comes from Utils.bIdPlayer; callers check it for null before calling this
        // method.
        mAdView!!.adUnitId = Utils(activity!!).bIdPlayer()
        adContainer.addView(mAdView)

        val adRequest = AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .addTestDevice("9F1F7A0FEDFB9B3B9BC25CB4259E5B01")
                .build()

        // The listener is attached after loadAd is called.
        mAdView!!.loadAd(adRequest)


        mAdView!!.adListener = object : AdListener() {

            override fun onAdFailedToLoad(i: Int) {
                super.onAdFailedToLoad(i)
                // An AdMob failure counts toward appFailed and falls back to showHideF, which
                // prefers Audience Network. Starting from 0: Audience Network fails (1), AdMob
                // fails (2), Audience Network fails again (3), and the next showHideG does
                // nothing.
                appFailed++
                findViewById<RelativeLayout>(R.id.adLAyout).visibility = View.VISIBLE
                showHideF()
            }

            override fun onAdLoaded() {
                super.onAdLoaded()
                findViewById<RelativeLayout>(R.id.adLAyout).visibility = View.VISIBLE

            }

            override fun onAdLeftApplication() {
                super.onAdLeftApplication()
                // After an ad click leaves the app, the overlay is shown and the time is stored
                // through setLastTimeB; checkDisplayOverlayBannerG later decides whether the
                // overlay stays visible.
                ImageOverlayadview!!.visibility = View.VISIBLE
                Utils(activity!!).setLastTimeB()

            }
        }

    }

    /**
     * Hides the overlay when Utils.checkTimeB passes and shows it otherwise.
     */
    internal fun checkDisplayOverlayBannerG() {
        if (Utils(activity!!).checkTimeB()) {
            ImageOverlayadview!!.visibility = View.GONE
        } else {
            ImageOverlayadview!!.visibility = View.VISIBLE
        }
    }

    /**
     * Same as checkDisplayOverlayBannerG, but uses the Audience Network timer checkTimeBf.
     */
    internal fun checkDisplayOverlayBannerFB() {
        if (Utils(activity!!).checkTimeBf()) {
            ImageOverlayadview!!.visibility = View.GONE
        } else {
            ImageOverlayadview!!.visibility = View.VISIBLE
        }
    }

    /**
     * Audience Network banner inside bannerContainer; its listener compares callbacks against this
     * reference.
     */
    private var bannerAdView: AdView? = null

    /**
     * Shows an AdMob banner when an id exists, destroying any Audience Network banner first;
     * without an id both containers are hidden. It does nothing once appFailed exceeds 2.
     */
    internal fun showHideG() {
        if (appFailed <= 2) {
            if (Utils(activity!!).bIdPlayer() != null) {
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
        }

    }

    /**
     * Prefers Audience Network, falls back to AdMob, and hides both containers when neither id
     * exists. It does nothing once appFailed exceeds 2.
     */
    internal fun showHideF() {
        if (appFailed <= 2) {
            if (Utils(activity!!).fbbanneradId() != null) {
                if (mAdView != null) {
                    mAdView!!.destroy()
                }
                checkDisplayOverlayBannerFB()
                addBannerLodingFB()
                adContainer.visibility = View.GONE
                bannerContainer!!.visibility = View.VISIBLE
            } else if (Utils(activity!!).bIdPlayer() != null) {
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
        }

    }
    /*fb banner*/
    private fun addBannerLodingFB() {
        // Destroys the previous Audience Network banner so that only one is loading at a time.
        if (bannerAdView != null) {
            bannerAdView!!.destroy()
            bannerAdView = null
        }

        if (bannerContainer!!.childCount > 0) {
            bannerContainer!!.removeAllViews()
        }

        bannerAdView = com.facebook.ads.AdView(activity!!, Utils(activity!!).fbbanneradId(), com.facebook.ads.AdSize.BANNER_HEIGHT_50)
        // Registers a test device id with the Audience Network SDK before this banner loads.
        AdSettings.addTestDevice("fa3be27b-20b9-4d8d-9bf1-c9724a55c6fb")
        bannerContainer!!.addView(bannerAdView)

        bannerAdView!!.setAdListener(object : com.facebook.ads.AdListener {

            override fun onAdLoaded(ad: Ad) {
                // The identity check ignores callbacks from a banner that has since been replaced.
                if (ad === bannerAdView) {

                    findViewById<RelativeLayout>(R.id.adLAyout).visibility = View.VISIBLE
                }

            }

            override fun onLoggingImpression(ad: Ad) {

            }


            // An error shows the ad layout, counts toward appFailed and falls back to AdMob
            // through showHideG.
            override fun onError(ad: Ad, error: com.facebook.ads.AdError) {
                if (ad === bannerAdView) {
                    findViewById<RelativeLayout>(R.id.adLAyout).visibility = View.VISIBLE
                }
                appFailed++
                showHideG()
            }

            override fun onAdClicked(ad: Ad) {
                // A click shows the overlay and stores the time through setLastTimeBf.
                ImageOverlayadview!!.visibility = View.VISIBLE
                Utils(activity!!).setLastTimeBf()
            }


        })
        bannerAdView!!.loadAd()

    }

    /**
     * Prefers Appnext, falls back to AdMob and otherwise hides both containers. It uses the
     * Audience Network overlay timer, and does nothing once appFailed exceeds 2.
     */
    internal fun showHideAN() {
        if (appFailed <= 2) {
            if (Utils(activity!!).anBannerId() != null) {
                if (mAdView != null) {
                    mAdView!!.destroy()
                }
                checkDisplayOverlayBannerFB()
                addBannerLodingAN()
                adContainer.visibility = View.GONE
                bannerContainer!!.visibility = View.VISIBLE
            } else if (Utils(activity!!).bIdPlayer() != null) {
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
        }

    }

    /*Appnext banner*/
    private fun addBannerLodingAN() {
        // Destroys the previous Appnext banner, then clears the shared container, which may also
        // hold an Audience Network banner.
        if (bannerView1 != null) {
            bannerView1!!.destroy()
            bannerView1 = null
        }

        if (bannerContainer!!.childCount > 0) {
            bannerContainer!!.removeAllViews()
        }
        bannerView1 = BannerView(activity!!)

        bannerView1!!.placementId = Utils(activity!!).anBannerId()
        bannerView1!!.bannerSize = BannerSize.BANNER
        bannerContainer!!.addView(bannerView1)


        bannerView1!!.setBannerListener(object : BannerListener() {

            override fun onAdLoaded(placementId: String) {
                super.onAdLoaded(placementId)

                findViewById<RelativeLayout>(R.id.adLAyout).visibility = View.VISIBLE

            }


            // An Appnext error counts toward appFailed and falls back to AdMob through showHideG.
            override fun onError(appnextAdError: AppnextError?) {
                super.onError(appnextAdError)

                appFailed++
                showHideG()
            }

            override fun onAdClicked() {
                super.onAdClicked()

                // Clicks share the Audience Network timer: the overlay is shown and setLastTimeBf
                // is stored.
                ImageOverlayadview!!.visibility = View.VISIBLE
                Utils(activity!!).setLastTimeBf()
            }


        })
        val api_request = BannerAdRequest()
        bannerView1!!.loadAd(api_request)


    }

    /**
     * Rotates networks using the counter kept by Utils: counts 1, 2 and 3 show AdMob and add 1, 4
     * shows Audience Network and adds 1, and 5 shows Appnext and resets the counter to 1. Any
     * other value, such as 0, matches no branch, so no banner is requested and the counter stays
     * unchanged.
     */
    fun showFinalBanner(){
        when (Utils(activity!!).getBannerShowCount()) {
            1, 2, 3 -> {
                Logger.e("123")
                showHideG()
                Utils(activity!!).setBannerShowCount(Utils(activity!!).getBannerShowCount() + 1)
            }
            4 -> {
                Logger.e("4")
                showHideF()
                Utils(activity!!).setBannerShowCount(Utils(activity!!).getBannerShowCount() + 1)
            }
            5 -> {
                Logger.e("5")
                showHideAN()
                Utils(activity!!).setBannerShowCount(1)
            }
        }

    }
}
