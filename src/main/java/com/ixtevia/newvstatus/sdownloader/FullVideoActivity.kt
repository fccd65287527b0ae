/*
 * Shows a vertically swiping ViewPager2 of status videos. It starts from a list passed in the
 * Intent and adds pages fetched from a Retrofit endpoint, while rotating banner and interstitial
 * ads around it. onCreate builds the pager and starts a first fetch through filter, setLanguage
 * and getCategory, and scrolling to the last page calls loadMore for the next page. Both fetches
 * encrypt a JSON request with Crypto, decrypt the reply and turn each entry into an ActionHelp in
 * the shared getVideoList. showFinalBanner picks an ad network by a stored counter, and the
 * showHide methods fall back from one network to another, all sharing the appFailed failure count.
 * Pages loaded by loadMore are counted in adShowUp to decide when to show the Facebook
 * interstitial, and offline page loads are retried from a connectivity stream that lives between
 * onResume and onPause.
 */
package com.ixtevia.newvstatus.sdownloader

import android.annotation.SuppressLint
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
import com.facebook.ads.AdError
import com.facebook.ads.AdSettings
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
import com.ixtevia.newvstatus.sdownloader.model.ActionHelp
import com.ixtevia.newvstatus.sdownloader.model.Tags
import com.ixtevia.newvstatus.sdownloader.viewpager.MyPagerAdapter
import com.ixtevia.newvstatus.sdownloader.viewpager.ViewPagerFragment
import com.ixtevia.newvstatus.sdownloader.viewpager.transformers.SimpleTransformation
import com.ixtevia.newvstatus.utils.Common
import com.ixtevia.newvstatus.utils.ConnectionDetector
import com.ixtevia.newvstatus.utils.Utils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Implements ViewPagerFragment.FragmentListener, so this activity supplies goToPrevItem,
 * goToNextItem, videoEnded and the other listener methods.
 */
class FullVideoActivity : AppCompatActivity(), ViewPagerFragment.FragmentListener {
    /**
     * Created in initView over getVideoList; every change to that list is followed by
     * notifyDataSetChanged on this adapter so the pager picks it up.
     */
    lateinit var pagerAdapter: MyPagerAdapter
    /**
     * Set to this in onCreate and passed to every Utils, Crypto and ad constructor.
     */
    internal var activity: AppCompatActivity? = null
    /**
     * Read from preferences in initView.
     */
    internal var displayad: Int = 0
    internal var whichAdFirst: Int = 0
    internal var pref_name: String = Common.pref_name
    /**
     * Page number sent as pageStart: setLanguage resets it to 1, and every request for a further
     * page increments it before calling loadMore.
     */
    internal var index: Int = 1
    /**
     * Used to post the delayed first fetch in initView.
     */
    private val animHandler = Handler()
    private var mSlideshowHandler = Handler()
    /**
     * Built in onCreate; both getCategory and loadMore call filterInfo on it.
     */
    private var mAPIService: ApiInterface? = null
    internal lateinit var cd: ConnectionDetector
    internal lateinit var sharedPreferences: SharedPreferences
    /**
     * Starts empty in initView; getCurrentMedia returns it when mAreSlideShowMediaVisible is
     * false.
     */
    internal lateinit var getVideoListTEmp: ArrayList<ActionHelp>

    private var mainLinear: RelativeLayout? = null

    /**
     * Chooses which list getCurrentMedia returns: getVideoList when true, getVideoListTEmp when
     * false.
     */
    private var mAreSlideShowMediaVisible = false
    /**
     * Returned to the fragments through videoEnded.
     */
    private var mIsSlideshowActive = false
    /**
     * When true, swipeToNextMedium steps backwards instead of forwards.
     */
    private var mSlideshowMoveBackwards = false
    /**
     * Index into getCurrentMedia; -1 makes getCurrentMedium return null.
     */
    private var mPos = -1


    /**
     * Text inside llNodata that receives the error or server message when no list can be shown.
     */
    private var nodata: TextView? = null
    /**
     * Overlay over the banner area; shown after a banner click and toggled by the
     * checkDisplayOverlayBanner methods.
     */
    private var ImageOverlayadview: ImageView? = null

    /**
     * Last request enqueued by getCategory or loadMore; each new request overwrites it, and onStop
     * cancels whichever is current.
     */
    internal var call: Call<String>? = null

    /**
     * Order matters: initView must run first because it sets up viewPager, both ad containers and
     * pagerAdapter, which the fetches and banner code use. setAdShowDialog must run before any
     * interstitial path calls showAdDailog or dismisAdDialog on the lateinit dialog.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_full_video)

        activity = this@FullVideoActivity
        mAPIService = ApiUtils.getAPIService(activity)
        cd = ConnectionDetector(activity)
        // Preferences stored under Common.pref_name; initView reads the two ad settings from them.
        sharedPreferences = getSharedPreferences(pref_name, Context.MODE_PRIVATE)
        initView()
        setAdShowDialog()

        // The interstitial is only preloaded when a Facebook placement id exists and
        // checkLastTimeShow allows another showing.
        if (Utils(activity).fbadIdLoadMore() != null) {
            if (Utils(activity).checkLastTimeShow()) {
                loadInterstitialFB()
            }
        }
        // Picks and loads the first banner; it runs after initView because the banner methods need
        // adContainer and bannerContainer.
        showFinalBanner()
    }

    /**
     * Binds views, builds the pager over the Intent's list and starts the fetch of page 1. The
     * fetch runs immediately when the list is empty and after 500 ms otherwise.
     */
    private fun initView() {
        mainLinear = findViewById(R.id.main_linear)
        viewPager = findViewById<View>(R.id.view_pager) as ViewPager2
        llNodata = findViewById<View>(R.id.ll_nodata) as LinearLayoutCompat?
        nodata = findViewById<View>(R.id.nodata) as TextView?
        displayad = sharedPreferences.getInt("displayad", 1)
        // Like displayad above, this defaults to 1 when the preference has never been stored.
        whichAdFirst = sharedPreferences.getInt("whichAdFirst", 1)
        adContainer = findViewById<View>(R.id.adView) as LinearLayout
        bannerContainer = findViewById<View>(R.id.bannerContainer) as LinearLayout?

        ImageOverlayadview = findViewById<View>(R.id.ImageOverlayadview) as ImageView?
        ImageOverlayadview!!.setOnClickListener(FullVideoActivityInitViewClosure)
        // getVideoList lives in the companion object, so assigning a new list here replaces the
        // one an earlier FullVideoActivity left behind.
        getVideoList = ArrayList()
        getVideoListTEmp = ArrayList()

        // Pages swipe vertically, and offscreenPageLimit 1 keeps one page on each side of the
        // current one alive.
        viewPager.orientation = ViewPager2.ORIENTATION_VERTICAL
        viewPager.offscreenPageLimit = 1
        viewPager.clipToPadding = false
        viewPager.setPageTransformer(SimpleTransformation())
        if (!isDestroyed) {
            // Registered once per activity: onPageSelected rotates the banner on every page
            // change, and onPageScrolled triggers paging.
            viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                @SuppressLint("LogNotTimber")
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // Each selected page advances the banner counter in showFinalBanner, so
                    // swiping through pages cycles the ad networks.
                    showFinalBanner()
                }

                @SuppressLint("LogNotTimber")
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                    super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                    // Example: with 40 items and currentItem 39, nextItem is 40, which is past
                    // itemCount - 1 = 39, so the next page is requested.
                    val currentItem: Int = viewPager.currentItem
                    val nextItem: Int = currentItem + 1
                    // only once the last page has settled, not on every scroll step
                    if (!loadingMore && positionOffsetPixels == 0 && (nextItem == -1 || nextItem > viewPager.adapter!!.itemCount - 1)) {
                        // Set before the request so further scroll events do nothing until
                        // loadMore's callback clears it; loadMore leaves it true after an empty
                        // page, which stops paging.
                        loadingMore = true
                        // Paging starts at 1 from setLanguage, so the first scroll to the end asks
                        // for page 2.
                        index += 1
                        loadMore(index)
                    }
                }
            })
        }



        // Resets the stored action type before filter(3) below sets it again.
        Utils(activity).setActionTypeCode(0)
        // posVideo is one-based; a missing extra gives 1, which becomes item 0.
        var value: Int = intent.getIntExtra("posVideo", 1) - 1
        var ssTemp = ArrayList<ActionHelp>()
        // Without a list extra the loop below adds nothing and the pager starts empty.
        if (intent.hasExtra("list")) {
            ssTemp = intent.getSerializableExtra("list") as ArrayList<ActionHelp>
        }
        for (i in ssTemp.indices) {
            // every fifth item is used as a native ad slot
            if (i != 0 && i % 5 == 0) {
                ssTemp[i].adType = "nativeAd"
            } else {
                ssTemp[i].adType = "status"
            }
            // Intent items go into getVideoList first, so they come before anything fetched for
            // page 1.
            getVideoList.add(ssTemp[i])
        }

        // whereFrom defaults to 1 and is only handed to MyPagerAdapter.
        var whereFrom: Int = intent.getIntExtra("whereFrom", 1)
        // The adapter receives the same getVideoList instance, so later additions appear once
        // notifyDataSetChanged runs.
        pagerAdapter = MyPagerAdapter(this, supportFragmentManager, getVideoList, whereFrom, viewPager)
        // Both branches attach the adapter. The empty case fetches at once, while the other first
        // jumps to the tapped item without animation and delays the fetch by 500 ms.
        if (getVideoList.isEmpty()) {
            viewPager.adapter = pagerAdapter
            filter(3)
        } else {
            viewPager.adapter = pagerAdapter
            viewPager.setCurrentItem(value, false)
            pagerAdapter.notifyDataSetChanged()
            animHandler.postDelayed({
                filter(3)
            }, 500)
        }
        // Try again restarts from page 1 with the current actionTypeCode.
        findViewById<TextView>(R.id.btn_tryagain)
            .setOnClickListener {
                setLanguage()
            }
    }

    /**
     * Clamps mPos to the last index of getCurrentMedia, so mPos 7 on a five-item list returns item
     * 4. An empty list or mPos -1 gives null.
     */
    private fun getCurrentMedium(): ActionHelp? {
        return if (getCurrentMedia().isNotEmpty() && mPos != -1) {
            getCurrentMedia()[Math.min(mPos, getCurrentMedia().size - 1)]
        } else {
            null
        }
    }

    private fun getCurrentMedia(): ArrayList<ActionHelp> {
        return if (mAreSlideShowMediaVisible) {
            getVideoList
        } else {
            getVideoListTEmp
        }
    }

    /**
     * Falls back to an empty string when there is no current medium, so callers never get null.
     */
    private fun getCurrentPath(): String {
        return getCurrentMedium()?.data ?: ""
    }


    /**
     * Lets the fragments read the slideshow flag through the listener interface.
     */
    override fun videoEnded() = mIsSlideshowActive


    /**
     * Moves one page forward or back without animation. A target before the first page or past the
     * last one calls loadMore instead of moving. Example: forward from item 39 of 40 gives 40, so
     * index is incremented and loadMore runs.
     */
    private fun goToNextMedium(forward: Boolean) {
        var currentItem: Int = viewPager.currentItem
        currentItem += if (forward) {
            1
        } else {
            -1
        }
        if (currentItem == -1 || currentItem > viewPager.adapter!!.itemCount - 1) {
            index += 1
            loadMore(index)
        } else {
            viewPager.setCurrentItem(currentItem, false)
        }
    }


    /**
     * Clears every pending callback and message on mSlideshowHandler.
     */
    private fun scheduleSwipe() {
        mSlideshowHandler.removeCallbacksAndMessages(null)
    }


    /**
     * Direction comes from mSlideshowMoveBackwards: false means forward.
     */
    private fun swipeToNextMedium() {
        goToNextMedium(!mSlideshowMoveBackwards)
    }

    /**
     * No bounds check here; ViewPager2 clamps an index of -1 to the first page.
     */
    override fun goToPrevItem() {
        viewPager.setCurrentItem(viewPager.currentItem - 1, false)
    }

    /**
     * An index past the end is clamped by ViewPager2 to the last page.
     */
    override fun goToNextItem() {
        viewPager.setCurrentItem(viewPager.currentItem + 1, false)
    }

    override fun fragmentClicked() {

    }

    override fun launchViewVideoIntent(path: String) {

    }

    /**
     * Stores the action type that getCategory and loadMore send as actionType, then reloads from
     * page 1; initView calls it with 3.
     */
    fun filter(filterCode: Int) {
        Utils(activity).actionTypeCode = filterCode
        setLanguage()
    }

    /**
     * Restarts paging: index goes back to 1 and loadingMore is cleared, so scrolling to the end
     * can request page 2 after this fetch.
     */
    fun setLanguage() {
        index = 1
        loadingMore = false
        getCategory(index)
    }

    /**
     * Fetches one page and merges it into getVideoList, skipping ids already present. The response
     * decides the view. A good page shows the pager, and status false or an empty list shows
     * llNodata. A 404 or a network failure shows common_error, and any other code shows the
     * server's message.
     */
    private fun getCategory(indexx: Int) {
        showProgressbar()
        // Refreshes the pager before the request, so items from the Intent are shown while the
        // page loads.
        pagerAdapter.notifyDataSetChanged()
        // Offline, no request is sent and internet_error is shown instead.
        if (cd.isConnectingToInternet) {
            val jRequest = JSONObject()
            try {
                // Filters come from the Intent extras, with 0 when an extra is absent; loadMore
                // sends the same keys.
                jRequest.put("tagId", intent.getIntExtra("tagId", 0))
                jRequest.put("categoryId", intent.getIntExtra("categoryId", 0))
                jRequest.put("actionType", Utils(activity).actionTypeCode.toInt())
                jRequest.put("languageId", Utils(activity).getlocalLanguageCode())
                jRequest.put("regId", Utils(activity).regIdVdo.toInt())
                jRequest.put("uploadedBy", intent.getIntExtra("uploadedBy", 0))
                // pageStart carries the page number passed in, and pageSize is fixed at 40.
                jRequest.put("pageStart", indexx)
                jRequest.put("pageSize", 40)
                // With org.json, putting null removes the key, so groupId is left out of the
                // request.
                jRequest.put("groupId", null)
                jRequest.put("appId", resources.getString(R.string.app_id))

            } catch (e: JSONException) {
                e.printStackTrace()
            }
            var body: RequestBody? = null
            try {
                // The JSON is encrypted with Crypto and sent as the body text under a JSON media
                // type.
                body = Crypto.Encrypt(jRequest.toString(), activity)
                    .toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
            } catch (e: Exception) {
                e.printStackTrace()
            }
            call = mAPIService!!.filterInfo(body)
            call!!.enqueue(object : Callback<String> {
                override fun onResponse(callback: Call<String>, response: Response<String>) {
                    if (activity != null) {
                        if (response.code() == 200) {
                            val responseText = response.body()!!.toString()
                            try {
                                var jObject: JSONObject? = null
                                try {
                                    // A decrypt or parse failure is rethrown as JSONException, so
                                    // the outer catch below hides the progress bar and drops the
                                    // reply.
                                    jObject = JSONObject(Crypto.Decrypt(responseText, activity))
                                } catch (e: Exception) {
                                    throw JSONException(e.toString())
                                }
                                var ssTemp = java.util.ArrayList<ActionHelp>()
                                val jResponse = jObject!!
                                // status false from the server is treated as no data.
                                if (jResponse.getBoolean("status")) {
                                    val jsonArray: JSONArray =
                                        jResponse.getJSONArray("generalInformations")
                                    val length: Int = jsonArray.length()
                                    try {
                                        for (ii in 0 until length) {
                                            val jsonObject = jsonArray.getJSONObject(ii)
                                            // The entry's id becomes ActionHelp.id, which is the
                                            // key for the de-duplication below.
                                            var categoryId: Int = jsonObject.getInt("id")
                                            var groupId: Int = jsonObject.getInt("groupId")
                                            var action: Int = jsonObject.getInt("actionType")
                                            var languageId: Int = jsonObject.getInt("languageId")
                                            var uploadedBy: Int = jsonObject.getInt("uploadedBy")
                                            var userName: String =
                                                jsonObject.getString("userName")
                                            var userStatus: String =
                                                jsonObject.getString("userStatus")
                                            var userImage: String =
                                                jsonObject.getString("userImage")
                                            var data: String = jsonObject.getString("data")
                                            var height: Int = jsonObject.getInt("height")
                                            var width: Int = jsonObject.getInt("width")
                                            var blurImage: String =
                                                jsonObject.getString("blurImage")
                                            val videoThumb: String =
                                                jsonObject.getString("thumb")
                                            var like: Int = jsonObject.getInt("like")
                                            var comment: Int = jsonObject.getInt("comment")
                                            var share: Int = jsonObject.getInt("share")
                                            val status: Boolean = jsonObject.getBoolean("status")
                                            val cmnt: Boolean = jsonObject.getBoolean("isComment")
                                            val lik: Boolean = jsonObject.getBoolean("isLike")

                                            var caption: String =
                                                jsonObject.getString("caption").trim()
                                            val isFollow: Boolean =
                                                jsonObject.getBoolean("isFollow")
                                            var tgsList: ArrayList<Tags> = ArrayList()

                                            val tagsTemp: String = jsonObject.getString("tags")
                                            // tags is a semicolon-separated list of id,name pairs;
                                            // dropLastWhile removes the empty piece a trailing
                                            // semicolon would leave.
                                            val tagsSplit = tagsTemp.split(";".toRegex())
                                                .dropLastWhile { it.isEmpty() }.toTypedArray()
                                            for (i in tagsSplit.indices) {
                                                // Example: "3,Sports;x,News;7" yields one Tags with
                                                // id 3 and name Sports. "x,News" has a non-numeric
                                                // id and "7" has no name, so both are skipped. Text
                                                // after a second comma is ignored.
                                                val pair = tagsSplit[i].split(",".toRegex())
                                                if (pair.size < 2 || pair[0].toIntOrNull() == null) continue
                                                val ob = Tags()
                                                ob.tagId = pair[0].toInt()
                                                ob.tagName = pair[1]
                                                tgsList.add(ob)
                                            }
                                            // Every fetched entry starts as a status page, and
                                            // adType is then set by position below.
                                            val h = ActionHelp("status")
                                            h.caption = caption
                                            h.id = categoryId
                                            h.groupId = groupId
                                            h.action = action
                                            h.languageId = languageId
                                            h.uploadedBy = uploadedBy
                                            h.userName = userName
                                            h.userStatus = userStatus
                                            h.userImage = userImage
                                            h.height = height
                                            h.width = width
                                            h.blurImage = blurImage
                                            h.data = data
                                            // Falls back to data when dataWatermark is missing,
                                            // empty or the literal text null, so the field always
                                            // holds either a real watermark value or data.
                                            h.dataWatermark = if (!jsonObject.has("dataWatermark")) {
                                                data
                                            } else {
                                                if (jsonObject.getString("dataWatermark")
                                                        .isEmpty() || jsonObject.getString("dataWatermark") == "null"
                                                ) {
                                                    data
                                                } else {
                                                    jsonObject.getString("dataWatermark")
                                                }
                                            }
                                            h.videoThumb = videoThumb
                                            h.like = like
                                            h.comment = comment
                                            h.share = share
                                            h.status = status
                                            h.isLike = lik
                                            h.isFollow = isFollow
                                            h.isCommentb = cmnt
                                            h.tagList = tgsList
                                            // ii counts within this page, not within getVideoList,
                                            // so page positions 5, 10, 15 are marked even though
                                            // the Intent items come before them.
                                            if (ii != 0 && ii % 5 == 0) {
                                                h.adType = "nativeAd"
                                            } else {
                                                h.adType = "status"
                                            }
                                            // the page comes after the videos passed in (the tapped one first): each video once
                                            if (getVideoList.none { it.id == h.id }) getVideoList.add(h)
                                        }

                                        // Earlier items, including those from the Intent, keep the
                                        // pager visible even when this page adds nothing new.
                                        if (getVideoList.isNotEmpty()) {
                                            viewPager.visibility = View.VISIBLE
                                            llNodata!!.visibility = View.GONE
                                            pagerAdapter.notifyDataSetChanged()
                                            hideprogressbar()
                                        } else {
                                            viewPager.visibility = View.GONE
                                            llNodata!!.visibility = View.VISIBLE
                                            hideprogressbar()
                                        }
                                    } catch (e: JSONException) {
                                        // A malformed entry ends the loop here, and only the
                                        // progress bar is hidden.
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
                            // A 404 shows the generic error regardless of any body.
                            hideprogressbar()
                            viewPager.visibility = View.GONE
                            llNodata!!.visibility = View.VISIBLE
                            nodata!!.text = getString(R.string.common_error)
                        } else {
                            hideprogressbar()
                            try {
                                // Other codes read the error body as JSON and show its message
                                // field; any failure there falls back to common_error.
                                val s: String = response.errorBody()!!.string()
                                val jObject = JSONObject(s)
                                viewPager.visibility = View.GONE
                                llNodata!!.visibility = View.VISIBLE
                                nodata!!.text = jObject.getString("message")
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

                // Retrofit also reports a cancelled call here, so a request cancelled in onStop
                // lands in this branch too.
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
     * Set when loadMore is called offline; onResume's connectivity stream retries loadMore while
     * it is true.
     */
    private var checkLoadstatus: Boolean = false
    /**
     * Keeps onPageScrolled from requesting the same page twice. It is true while a loadMore
     * request is in flight and after an empty page.
     */
    private var loadingMore: Boolean = false
    /**
     * Counts non-empty pages from loadMore since the last interstitial dismissal, onStop or
     * onDestroy; it is compared with interstitialAdShowUpCount to decide when to show an ad.
     */
    internal var adShowUp: Int = 0

    /**
     * Requests the given page with the same body as getCategory and appends every entry to
     * getVideoList without checking ids. Unlike getCategory it shows no error views: failures only
     * clear loadingMore, and non-200 replies are ignored.
     */
    private fun loadMore(indexx: Int) {
        if (cd.isConnectingToInternet) {
            // Cleared here so the connectivity stream stops retrying once a request has gone out.
            checkLoadstatus = false
            val jRequest = JSONObject()
            try {
                jRequest.put("tagId", intent.getIntExtra("tagId", 0))
                jRequest.put("categoryId", intent.getIntExtra("categoryId", 0))
                jRequest.put("actionType", Utils(activity).actionTypeCode.toInt())
                jRequest.put("languageId", Utils(activity).getlocalLanguageCode())
                jRequest.put("regId", Utils(activity).regIdVdo.toInt())
                jRequest.put("uploadedBy", intent.getIntExtra("uploadedBy", 0))
                jRequest.put("pageStart", indexx)
                jRequest.put("pageSize", 40)
                jRequest.put("groupId", null)
                jRequest.put("appId", resources.getString(R.string.app_id))

            } catch (e: JSONException) {
                e.printStackTrace()
            }
            Log.e("Ahi to nathi avtu ne", "-<<<<<<<<<>>>>>>>>>>>>>>>>>>>>>>>>>>>>>")
            var body: RequestBody? = null

            try {
                body = Crypto.Encrypt(jRequest.toString(), activity)
                    .toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
            } catch (e: Exception) {

            }

            // Overwrites call, so onStop cancels this paging request rather than an earlier one.
            call = mAPIService!!.filterInfo(body)
            call!!.enqueue(object : Callback<String> {
                override fun onResponse(callback: Call<String>, response: Response<String>) {
                    // Cleared first so any reply reopens paging; the empty-page check below can
                    // set it again.
                    loadingMore = false
                    if (response.code() == 200) {
                        val responseText = response.body()!!.toString()
                        try {
                            var jObject: JSONObject? = null
                            try {
                                jObject = JSONObject(Crypto.Decrypt(responseText, activity))
                            } catch (e: Exception) {
                                throw JSONException(e.toString())
                            }
                            var ssTemp = java.util.ArrayList<ActionHelp>()
                            val jResponse = jObject!!
                            if (jResponse.getBoolean("status")) {
                                val jsonArray: JSONArray =
                                    jResponse.getJSONArray("generalInformations")
                                // An empty page leaves loadingMore true, so scrolling to the end
                                // no longer requests pages until setLanguage resets it.
                                loadingMore = jsonArray.length() == 0
                                if (jsonArray.length() > 0) {
                                    // Example: if interstitialAdShowUpCount returns 2, the third
                                    // non-empty page shows the interstitial, provided
                                    // checkLastTimeShow allows it. Dismissal resets the count to
                                    // 0.
                                    adShowUp += 1
                                    Log.e("adShowUp->>>>>>>", adShowUp.toString())
                                    if (Utils(activity).fbadIdLoadMore() != null) {
                                        if (adShowUp > Utils(activity).interstitialAdShowUpCount()) {
                                            if (Utils(activity).checkLastTimeShow()) {
                                                Log.e("PPPPPPPPPP", "☻♥?♣♠☺☻•◘☻♥?♣♠☺☻•◘○☻♥?♣♠☺☻•◘○○")
                                                // showInterstitial shows the waiting dialog first
                                                // and tries the ad 500 ms later, while this page is
                                                // parsed now.
                                                showInterstitial()
                                            }
                                        }
                                    }
                                    val length: Int = jsonArray.length()
                                    for (ii in 0 until length) {
                                        val jsonObject = jsonArray.getJSONObject(ii)
                                        var categoryId: Int = jsonObject.getInt("id")
                                        var groupId: Int = jsonObject.getInt("groupId")
                                        var action: Int = jsonObject.getInt("actionType")
                                        var languageId: Int = jsonObject.getInt("languageId")
                                        var uploadedBy: Int = jsonObject.getInt("uploadedBy")
                                        var userName: String = jsonObject.getString("userName")
                                        var userStatus: String = jsonObject.getString("userStatus")
                                        var userImage: String = jsonObject.getString("userImage")
                                        var data: String = jsonObject.getString("data")
                                        var height: Int = jsonObject.getInt("height")
                                        var width: Int = jsonObject.getInt("width")
                                        var blurImage: String = jsonObject.getString("blurImage")
                                        val videoThumb: String = jsonObject.getString("thumb")
                                        var like: Int = jsonObject.getInt("like")
                                        var comment: Int = jsonObject.getInt("comment")
                                        var share: Int = jsonObject.getInt("share")
                                        val status: Boolean = jsonObject.getBoolean("status")
                                        val cmnt: Boolean = jsonObject.getBoolean("isComment")
                                        val lik: Boolean = jsonObject.getBoolean("isLike")

                                        var caption: String = jsonObject.getString("caption").trim()
                                        val isFollow: Boolean = jsonObject.getBoolean("isFollow")

                                        var tgsList: ArrayList<Tags> = ArrayList()

                                        val tagsTemp: String = jsonObject.getString("tags")
                                        val tagsSplit = tagsTemp.split(";".toRegex())
                                            .dropLastWhile { it.isEmpty() }.toTypedArray()
                                        for (i in tagsSplit.indices) {
                                            val pair = tagsSplit[i].split(",".toRegex())
                                            if (pair.size < 2 || pair[0].toIntOrNull() == null) continue
                                            val ob = Tags()
                                            ob.tagId = pair[0].toInt()
                                            ob.tagName = pair[1]
                                            tgsList.add(ob)
                                        }
                                        val h = ActionHelp("status")
                                        h.caption = caption
                                        h.id = categoryId
                                        h.groupId = groupId
                                        h.action = action
                                        h.languageId = languageId
                                        h.uploadedBy = uploadedBy
                                        h.userName = userName
                                        h.userStatus = userStatus
                                        h.userImage = userImage
                                        h.height = height
                                        h.width = width
                                        h.blurImage = blurImage
                                        h.data = data
                                        h.dataWatermark = if (!jsonObject.has("dataWatermark")) {
                                            data
                                        } else {
                                            if (jsonObject.getString("dataWatermark")
                                                    .isEmpty() || jsonObject.getString("dataWatermark") == "null"
                                            ) {
                                                data
                                            } else {
                                                jsonObject.getString("dataWatermark")
                                            }
                                        }
                                        h.videoThumb = videoThumb
                                        h.like = like
                                        h.comment = comment
                                        h.share = share
                                        h.status = status
                                        h.isLike = lik
                                        h.isCommentb = cmnt
                                        h.isFollow = isFollow
                                        h.tagList = tgsList
                                        // Same per-page marking as in getCategory, so index 0 of a
                                        // page is never a native ad slot.
                                        if (ii != 0 && ii % 5 == 0) {
                                            h.adType = "nativeAd"
                                        } else {
                                            h.adType = "status"
                                        }
                                        // Appended without the id check that getCategory uses.
                                        getVideoList.add(h)
                                    }
                                }
                                // Runs whenever status is true, even for an empty page.
                                pagerAdapter.notifyDataSetChanged()
                            }
                        } catch (e: JSONException) {
                        }
                    }
                }

                // Only reopens paging; no error view is shown.
                override fun onFailure(call: Call<String>, t: Throwable) {
                    loadingMore = false
                }
            })
        } else {
            // The retry from onResume calls loadMore(index) with the page number the caller
            // already advanced, so it asks for the same page.
            checkLoadstatus = true
        }
    }

    /**
     * getVideoList and viewPager are held statically so they can be reached without this instance.
     * initView assigns both, so nothing may read them before the first FullVideoActivity has run
     * initView.
     */
    companion object {
        @SuppressLint("StaticFieldLeak")
        internal lateinit var getVideoList: ArrayList<ActionHelp>

        @SuppressLint("StaticFieldLeak")
        internal lateinit var viewPager: ViewPager2
    }

    /**
     * Resets the interstitial counter and destroys the loaded interstitial. It also cancels the
     * current request once it has been enqueued, since isExecuted turns true at enqueue.
     */
    override fun onStop() {
        adShowUp = 0
        if (interstitialAdFB != null) {
            interstitialAdFB!!.destroy()
        }
        super.onStop()
        if (call != null && call!!.isExecuted) {
            call!!.cancel()
        }
    }


    /**
     * Same ad cleanup as onStop; the request itself is left to onStop.
     */
    override fun onDestroy() {
        adShowUp = 0
        if (interstitialAdFB != null) {
            interstitialAdFB!!.destroy()
        }
        super.onDestroy()
    }


    private var internetDisposable: Disposable? = null
    private var llNodata: LinearLayoutCompat? = null


    /**
     * Refreshes the pager and subscribes to connectivity changes. The emitted value is not
     * checked, only checkLoadstatus, and loadMore re-checks the connection itself before sending.
     */
    override fun onResume() {
        super.onResume()
        pagerAdapter.notifyDataSetChanged()
        internetDisposable = ReactiveNetwork
            .observeInternetConnectivity()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                Consumer {

                    if (checkLoadstatus) {
                        loadMore(index)
                    }
                }
            )
    }

    /**
     * Disposing here limits offline retries to the time the screen is resumed.
     */
    override fun onPause() {
        super.onPause()
        safelyDispose(internetDisposable)

    }

    /**
     * Without the backRedirect action the screen just finishes. With it, the action is cleared and
     * MainActivitys is started without a transition before finishing.
     */
    override fun onBackPressed() {

        val action = intent.action
        if (action == null || action != "backRedirect") {
            finish()
        } else {
            intent.action = null
            startActivity(Intent(this, MainActivitys::class.java))
            overridePendingTransition(0, 0)
            finish()
        }
    }

    fun hideprogressbar() {

    }

    fun showProgressbar() {

    }


    /**
     * Skips null and already disposed subscriptions, so onPause works even if onResume never
     * subscribed.
     */
    private fun safelyDispose(disposable: Disposable?) {
        if (disposable != null && !disposable.isDisposed) {
            disposable.dispose()
        }
    }


    /**
     * The toolbar's home button runs the same back logic as the system back key.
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
     * Created by loadInterstitialFB and destroyed in onStop and onDestroy; showInterstitial only
     * shows it once isAdLoaded is true.
     */
    private var interstitialAdFB: InterstitialAd? = null
    /**
     * Shared failure count for every banner network and the interstitial. Once it exceeds 2, the
     * showHide methods and interstitial retries do nothing more in this activity.
     */
    private var appFailed = 0

    /**
     * Replaces interstitialAdFB with a new ad for fbadIdLoadMore and starts loading it; showing is
     * left to showInterstitial.
     */
    internal fun loadInterstitialFB() {
        Log.e("loadInterstitialFB", "yes")
        interstitialAdFB = InterstitialAd(activity, Utils(activity).fbadIdLoadMore())
        AdSettings.addTestDevice("7d8a3b0c-bf5b-4e6b-b8ef-ff4964775de4")
        interstitialAdFB!!.setAdListener(object : InterstitialAdListener {
            // After each dismissal the page counter restarts and a fresh ad is loaded, if the
            // placement id and checkLastTimeShow still allow it.
            override fun onInterstitialDismissed(ad: Ad) {
                Log.e("DIsmiss", "yes")
                dismisAdDialog()
                adShowUp = 0
                if (Utils(activity).fbadIdLoadMore() != null) {
                    if (Utils(activity).checkLastTimeShow()) {
                        loadInterstitialFB()
                    }
                }
            }

            // Retries loading while appFailed is at most 2. Example: starting at 0, two errors
            // bring it to 1 and 2 with a retry each. The third error makes it 3 and loading stops,
            // which also stops the banner fallbacks.
            override fun onError(ad: Ad, adError: AdError) {
                dismisAdDialog()
                appFailed += 1
                if (appFailed <= 2) {
                    if (Utils(activity).fbadIdLoadMore() != null) {
                        if (Utils(activity).checkLastTimeShow()) {
                            loadInterstitialFB()
                        }
                    }
                }
            }

            override fun onAdLoaded(ad: Ad) {
            }


            // Stores the click time through setLastTimef.
            override fun onAdClicked(ad: Ad) {
                Utils(activity).setLastTimef()
            }

            override fun onInterstitialDisplayed(ad: Ad) {
            }

            override fun onLoggingImpression(ad: Ad) {
            }

        })

        interstitialAdFB!!.loadAd()
    }

    /**
     * lateinit: created by setAdShowDialog in onCreate and used by showAdDailog and
     * dismisAdDialog.
     */
    lateinit var adShowDiloag: AdShowingDialog

    /**
     * Builds the untitled waiting dialog with a transparent background and the showingad text; a
     * touch outside does not close it.
     */
    fun setAdShowDialog() {
        adShowDiloag = AdShowingDialog(activity!!, getString(R.string.showingad))
        adShowDiloag.requestWindowFeature(Window.FEATURE_NO_TITLE)
        adShowDiloag.setCanceledOnTouchOutside(false)
        val window = adShowDiloag.window!!
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    /**
     * Does nothing once the activity is finishing.
     */
    fun showAdDailog() {
        if (!isFinishing) {
            if (adShowDiloag != null) {
                adShowDiloag.show()
            }
        }
    }

    /**
     * Only cancels a dialog that is showing, and does nothing once the activity is finishing.
     */
    fun dismisAdDialog() {
        if (!isFinishing) {
            if (adShowDiloag != null) {
                if (adShowDiloag.isShowing) {
                    adShowDiloag.cancel()
                }
            }
        }
    }

    /**
     * Shows the waiting dialog, then after 500 ms on a new Handler closes it. The interstitial is
     * shown only if it has loaded and checkLastTimeShow still passes, and the time is recorded
     * with setLastTimeShow first. If the ad has not loaded, only the dialog appears briefly.
     */
    fun showInterstitial() {
        showAdDailog()
        Handler().postDelayed({
            dismisAdDialog()
            if (interstitialAdFB != null) {
                if (interstitialAdFB!!.isAdLoaded) {
                    if (Utils(activity).checkLastTimeShow()) {
                        Utils(activity).setLastTimeShow()
                        interstitialAdFB!!.show()
                    }
                }
            }
        }, 500)

    }

    /**
     * Holds the Google AdView, while bannerContainer below holds the Facebook or Appnext banner;
     * the showHide methods make at most one of them visible.
     */
    internal lateinit var adContainer: LinearLayout
    private var bannerContainer: LinearLayout? = null
    /**
     * Google banner view, rebuilt by addBannerLoding each time that network is chosen.
     */
    internal var mAdView: com.google.android.gms.ads.AdView? = null


    /**
     * Shows the Google banner when bIdPlayer has an id, first destroying any Facebook banner;
     * without an id both containers are hidden. Nothing happens once appFailed is above 2.
     */
    internal fun showHideG() {
        if (appFailed <= 2) {
            if (Utils(activity).bIdPlayer() != null) {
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
     * Replaces whatever is in adContainer with a new BANNER-size AdMob view and loads it. The
     * listener is set after loadAd; a failure counts toward appFailed and hands over to showHideF.
     */
    fun addBannerLoding() {
        if (adContainer.childCount > 0) {
            adContainer.removeAllViews()
        }
        mAdView = com.google.android.gms.ads.AdView(activity)
        mAdView!!.adSize = AdSize.BANNER
        mAdView!!.adUnitId = Utils(activity).bIdPlayer()
        adContainer.addView(mAdView)
        val adRequest1 = AdRequest.Builder()
            .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
            .addTestDevice("9F1F7A0FEDFB9B3B9BC25CB4259E5B01")
            .build()
        mAdView!!.loadAd(adRequest1)
        mAdView!!.adListener = object : AdListener() {
            override fun onAdFailedToLoad(errorCode: Int) {
                super.onAdFailedToLoad(errorCode)
                appFailed += 1
                // adLAyout is revealed on failure too, so the area stays visible while the
                // fallback banner loads.
                val lay2 = findViewById<RelativeLayout>(R.id.adLAyout)
                lay2.visibility = View.VISIBLE
                showHideF()
            }

            override fun onAdLoaded() {
                super.onAdLoaded()
                val lay2 = findViewById<RelativeLayout>(R.id.adLAyout)
                lay2.visibility = View.VISIBLE
            }

            // Leaving the app through the banner shows the overlay and stores the time with
            // setLastTimeB.
            override fun onAdLeftApplication() {
                super.onAdLeftApplication()
                ImageOverlayadview!!.visibility = View.VISIBLE
                Utils(activity).setLastTimeB()
            }
        }
    }

    /**
     * For the Google banner: hides the overlay when checkTimeB passes and shows it otherwise.
     */
    internal fun checkDisplayOverlayBannerG() {
        if (Utils(activity).checkTimeB()) {
            ImageOverlayadview!!.visibility = View.GONE
        } else {
            ImageOverlayadview!!.visibility = View.VISIBLE
        }
    }

    /**
     * Same as checkDisplayOverlayBannerG but with checkTimeBf, used for the Facebook and Appnext
     * banners.
     */
    internal fun checkDisplayOverlayBannerFB() {
        if (Utils(activity).checkTimeBf()) {
            ImageOverlayadview!!.visibility = View.GONE
        } else {
            ImageOverlayadview!!.visibility = View.VISIBLE
        }
    }


    /**
     * Prefers the Facebook banner, falls back to Google when only bIdPlayer is set, and hides both
     * containers when neither id exists. Example chain from appFailed 0: Google fails (1) and
     * calls this, Facebook fails (2) and calls showHideG, and Google fails again (3). After that,
     * this method returns without doing anything.
     */
    internal fun showHideF() {
        if (appFailed <= 2) {
            if (Utils(activity).fbbanneradId() != null) {
                if (mAdView != null) {
                    mAdView!!.destroy()
                }
                checkDisplayOverlayBannerFB()
                addBannerLodingFB()
                adContainer.visibility = View.GONE
                bannerContainer!!.visibility = View.VISIBLE
            } else if (Utils(activity).bIdPlayer() != null) {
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

    private var bannerAdView: com.facebook.ads.AdView? = null
    /**
     * Destroys the previous Facebook banner, empties bannerContainer and loads a new 50 dp banner
     * into it; an error counts toward appFailed and hands over to showHideG.
     */
    private fun addBannerLodingFB() {
        if (bannerAdView != null) {
            bannerAdView!!.destroy()
            bannerAdView = null
        }
        if (bannerContainer!!.childCount > 0) {
            bannerContainer!!.removeAllViews()
        }
        bannerAdView =
            com.facebook.ads.AdView(
                activity,
                Utils(activity).fbbanneradId(),
                com.facebook.ads.AdSize.BANNER_HEIGHT_50
            )
        AdSettings.addTestDevice("fa3be27b-20b9-4d8d-9bf1-c9724a55c6fb")
        bannerContainer!!.addView(bannerAdView)

        bannerAdView!!.setAdListener(object : com.facebook.ads.AdListener {
            override fun onError(ad: Ad, error: com.facebook.ads.AdError) {
                // Only the current banner reveals adLAyout, which ignores a banner that has since
                // been replaced; appFailed still counts every error.
                if (ad === bannerAdView) {
                    val lay2 = findViewById<RelativeLayout>(R.id.adLAyout)
                    lay2.visibility = View.VISIBLE
                }
                appFailed += 1
                showHideG()
            }

            override fun onAdLoaded(ad: Ad) {
                if (ad === bannerAdView) {
                    val lay2 = findViewById<RelativeLayout>(R.id.adLAyout)
                    lay2.visibility = View.VISIBLE
                }
            }

            // A click shows the overlay and stores the time with setLastTimeBf.
            override fun onAdClicked(ad: Ad) {
                ImageOverlayadview!!.visibility = View.VISIBLE
                Utils(activity).setLastTimeBf()
            }

            override fun onLoggingImpression(ad: Ad) {
            }
        })


        bannerAdView!!.loadAd()
    }

    /**
     * Appnext banner, placed in bannerContainer like the Facebook one.
     */
    private var bannerView1: BannerView? = null
    /**
     * Prefers the Appnext banner when anBannerId is set, otherwise uses the same Google fallback
     * as showHideF. It applies the Facebook overlay check to Appnext too.
     */
    internal fun showHideAN() {
        if (appFailed <= 2) {
            if (Utils(activity).anBannerId() != null) {
                if (mAdView != null) {
                    mAdView!!.destroy()
                }
                checkDisplayOverlayBannerFB()
                addBannerLodingAN()
                adContainer.visibility = View.GONE
                bannerContainer!!.visibility = View.VISIBLE
            } else if (Utils(activity).bIdPlayer() != null) {
                if (bannerAdView != null) {
                    bannerAdView!!.destroy();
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

    /**
     * Replaces the previous Appnext banner in bannerContainer and loads a BANNER-size one; errors
     * count toward appFailed and hand over to showHideG.
     */
    private fun addBannerLodingAN() {
        if (bannerView1 != null) {
            bannerView1!!.destroy()
            bannerView1 = null
        }
        if (bannerContainer!!.childCount > 0) {
            bannerContainer!!.removeAllViews()
        }
        bannerView1 = BannerView(activity)
        bannerView1!!.placementId = Utils(activity).anBannerId()
        bannerView1!!.bannerSize = BannerSize.BANNER
        bannerContainer!!.addView(bannerView1)
        bannerView1!!.setBannerListener(object : BannerListener() {
            override fun onAdLoaded(bannerId: String?) {
                super.onAdLoaded(bannerId)
                val relLay = findViewById<RelativeLayout>(R.id.adLAyout)
                relLay.visibility = View.VISIBLE
            }

            override fun onError(appnextError: AppnextError?) {
                super.onError(appnextError)
                appFailed += 1
                showHideG()
            }

            override fun onAdClicked() {
                super.onAdClicked()
                ImageOverlayadview!!.visibility = View.VISIBLE
                Utils(activity).setLastTimeBf()
            }
        })
        bannerView1!!.loadAd(BannerAdRequest())
    }


    /**
     * Rotates networks by the stored banner count. 1, 2 and 3 show Google and add 1; 4 shows
     * Facebook and adds 1; 5 shows Appnext and resets to 1. Example over six calls starting at 1:
     * Google, Google, Google, Facebook, Appnext, Google. A count outside 1 to 5 shows nothing and
     * is left unchanged.
     */
    fun showFinalBanner() {
        when (Utils(activity).getBannerShowCount()) {
            1, 2, 3 -> {
                Logger.e("123")
                showHideG()
                Utils(activity).setBannerShowCount(Utils(activity).getBannerShowCount() + 1)
            }
            4 -> {
                Logger.e("4")
                showHideF()
                Utils(activity).setBannerShowCount(Utils(activity).getBannerShowCount() + 1)
            }
            5 -> {
                Logger.e("5")
                showHideAN()
                // Resetting to 1 rather than adding keeps the count within 1 to 5.
                Utils(activity).setBannerShowCount(1)
            }
        }
    }


}
