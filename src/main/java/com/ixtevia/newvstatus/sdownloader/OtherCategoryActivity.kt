/*
 * Shows a pull-to-refresh list of posts for one tag, fetching pages from the server with filter
 * codes for post kind and sort order, and shows interstitial ads alongside. The tag id, uploader
 * id and title come from intent extras. Chip choices are written through Utils and read back
 * whenever a request body is built, so a filter change takes effect by restarting the fetch at
 * page 1. Request JSON is encrypted with Crypto before sending. The first page is handed to a
 * separate callback class, while later pages are decrypted here and appended as ActionHelp rows to
 * the shared getVideoList after a "load" placeholder is removed. Ad loading runs apart from data
 * loading, is gated by the time checks in Utils, and covers the wait with a progress dialog.
 */
package com.ixtevia.newvstatus.sdownloader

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
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdSettings
import com.facebook.ads.InterstitialAdListener
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.orhanobut.logger.Logger
import com.ixtevia.newvstatus.R
import com.ixtevia.newvstatus.adapters.FBNativeAdAdapter
import com.ixtevia.newvstatus.aes.Crypto
import com.ixtevia.newvstatus.dialogs.AdShowingDialog
import com.ixtevia.newvstatus.retrofit.ApiInterface
import com.ixtevia.newvstatus.retrofit.ApiUtils
import com.ixtevia.newvstatus.sdownloader.adapter.NEWFilterAllVideoAdapter
import com.ixtevia.newvstatus.sdownloader.model.ActionHelp
import com.ixtevia.newvstatus.sdownloader.model.Tags
import com.ixtevia.newvstatus.utils.Common
import com.ixtevia.newvstatus.utils.ConnectionDetector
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

/**
 * Implements OnRefreshListener so a pull gesture calls onRefresh, which cancels the pending
 * request and reloads page 1.
 */
class OtherCategoryActivity : AppCompatActivity(), SwipeRefreshLayout.OnRefreshListener {
    internal var activity: AppCompatActivity? = null
    private var mAPIService: ApiInterface? = null
    internal lateinit var fbAdapter: FBNativeAdAdapter
    private var interstitial: InterstitialAd? = null
    private var interstitialAdFB: com.facebook.ads.InterstitialAd? = null

    lateinit var adShowDiloag: AdShowingDialog
    internal lateinit var categoryArray: ArrayList<Tags>
    internal lateinit var sharedPreferences: SharedPreferences
    internal var pref_name: String = Common.pref_name

    /**
     * Page number sent as pageStart; setLanguage and onRefresh set it back to 1 before requesting
     * the first page.
     */
    internal var index = 1
    internal lateinit var layoutManager: LinearLayoutManager
    internal lateinit var cd: ConnectionDetector

    internal var videoAdapter: NEWFilterAllVideoAdapter? = null

    internal var swipeRefreshLayout: SwipeRefreshLayout? = null
    private var mainLinear: RelativeLayout? = null

    internal var llNodata: LinearLayoutCompat? = null
    internal var nodata: TextView? = null

    /**
     * Increased once for each load-more page that returned items; reset to 0 on refresh, stop,
     * destroy and when the load-more interstitial is dismissed.
     */
    internal var adShowUp = 0

    /**
     * Holds the most recent request, first page or load-more, so that onRefresh and onStop can
     * cancel it and onResume can see it was canceled.
     */
    internal var call: Call<String>? = null

    internal var interstitialAdFBO: com.facebook.ads.InterstitialAd? = null
    /**
     * Counts load errors of the load-more interstitial and is never reset here, so retries stop
     * after the second error in this activity's lifetime.
     */
    private var appFailed: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_other_category)
        categoryArray = ArrayList()
        activity = this
        mAPIService = ApiUtils.getAPIService(activity)
        cd = ConnectionDetector(activity)
        val toolbar = findViewById<TextView>(R.id.toolbar_title)
        // Title comes from the "categoryName" extra and is null when the extra is absent.
        toolbar.text = intent.getStringExtra("categoryName")
        val imgClose = findViewById<ImageView>(R.id.imgClose)
        imgClose.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                onBackPressed()
            }
        })
        sharedPreferences = getSharedPreferences(pref_name, Context.MODE_PRIVATE);
        AdsGlobalClass.loadInterstitialAds(activity!!, Utils(activity).fId())

        AdsGlobalClass.setAdShowDialog(activity!!)
        // The load-more interstitial is prepared only when its ad id exists and Utils reports that
        // enough time has passed since the last shown ad; showInterstitialO displays it later.
        if (Utils(activity).fbadIdLoadMore() != null) {
            if (Utils(activity).checkLastTimeShow()) {
                loadInterstitialFBO()
            }
        }
        // Runs after activity and categoryArray are assigned, because the adapter built in
        // initView receives both.
        initView()
    }

    override fun onBackPressed() {
        val action = getIntent().action
        if (action != null) {
            // When the screen was opened with the "backRedirect" action, back starts MainActivitys
            // with no transition animation and then closes this screen; any other action, or none,
            // only finishes.
            if (action == "backRedirect") {
                getIntent().action = null
                val intent = Intent(this, MainActivitys::class.java)
                startActivity(intent)
                overridePendingTransition(0, 0)
                finish()
            } else {
                finish()
            }
        } else {
            finish()
        }

    }

    private fun initView() {
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout)
        mainLinear = findViewById(R.id.main_linear)

        recyclerView = findViewById(R.id.recycler_view)
        llNodata = findViewById(R.id.llNodata)
        nodata = findViewById(R.id.nodata)
        setAdShowDialog()

        // getVideoList is recreated on every initView and given to the adapter along with the
        // "tagId" extra, which defaults to 0.
        getVideoList = ArrayList()
        videoAdapter = NEWFilterAllVideoAdapter(activity!!, getVideoList!!, 1, categoryArray, getIntent().getIntExtra("tagId", 0))
        layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = layoutManager
        swipeRefreshLayout!!.setOnRefreshListener(this)
        // Posted so it runs once the view is attached, letting the refresh spinner appear before
        // setLanguage requests the first page.
        swipeRefreshLayout!!.post(object : Runnable {
            override fun run() {
                swipeRefreshLayout!!.setRefreshing(true)
                setLanguage()
            }
        })


        // Writes codes 0 and 3 on every open. These are the same codes the chip listeners use when
        // no chip is checked, so earlier choices do not carry into this screen.
        Utils(activity).setActionTypeCode(0)
        Utils(activity).setPostTypeCode(3)

        val chipGroup = findViewById<ChipGroup>(R.id.chipGroup)
        val chipGroupPost = findViewById<ChipGroup>(R.id.chipGroup_post)
        if (Utils(activity).getActionTypeCode() != null && Utils(activity).getActionTypeCode() == 1) {
            val filterChip = chipGroup.findViewById(R.id.txt) as Chip
            filterChip.isChecked = true
        } else if (Utils(activity).getActionTypeCode() != null && Utils(activity).getActionTypeCode() == 2) {
            val filterChip = chipGroup.findViewById(R.id.img) as Chip
            filterChip.isChecked = true
        } else if (Utils(activity).getActionTypeCode() != null && Utils(activity).getActionTypeCode() == 3) {
            val filterChip = chipGroup.findViewById(R.id.vdo) as Chip
            filterChip.isChecked = true
        } else if (Utils(activity).getActionTypeCode() != null && Utils(activity).getActionTypeCode() == 4) {
            val filterChip = chipGroup.findViewById(R.id.gif) as Chip
            filterChip.isChecked = true
        }
        // Chips are told apart by comparing their label text with string resources, giving action
        // codes Text 1, Image 2, Video 3 and Gif 4; clearing the selection sends 0. Each choice
        // restarts loading at page 1.
        chipGroup.setOnCheckedChangeListener(object : ChipGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(group: ChipGroup, checkedId: Int) {
                val chip = group.findViewById<Chip>(checkedId)
                if (chip != null) {
                    if (chip.text == resources.getString(R.string.Image)) {
                        filter(2)
                    } else if (chip.text == resources.getString(R.string.Gif)) {
                        filter(4)
                    } else if (chip.text == resources.getString(R.string.Video)) {
                        filter(3)
                    } else if (chip.text == resources.getString(R.string.Text)) {
                        filter(1)
                    }

                    Log.e("id", chip.text as String)
                } else {
                    Log.e("id", "kai nathi")
                    filter(0)
                }

            }
        })

        if (Utils(activity).getPostTypeCode() != null && Utils(activity).getPostTypeCode() == 1) {
            val filterChip = chipGroupPost.findViewById(R.id.popular_chip) as Chip
            filterChip.isChecked = true
        } else if (Utils(activity).getPostTypeCode() != null && Utils(activity).getPostTypeCode() == 2) {
            val filterChip = chipGroupPost.findViewById(R.id.new_chip) as Chip
            filterChip.isChecked = true
        }

        // Sort codes are popular 2 and new 1; clearing the selection sends 3, the same default
        // written above.
        chipGroupPost.setOnCheckedChangeListener(object : ChipGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(group: ChipGroup, checkedId: Int) {
                val chip = group.findViewById<Chip>(checkedId)
                if (chip != null) {
                    if (chip.text == resources.getString(R.string.popular_post)) {
                        filterPost(2)
                    } else if (chip.text == resources.getString(R.string.new_post)) {
                        filterPost(1)
                    }
                } else {
                    Logger.e("id--> kai nathi")
                    filterPost(3)
                }

            }
        })
        // Reruns the first-page fetch, for example after the no-internet message is shown.
        val btn_tryagain = findViewById<TextView>(R.id.btn_tryagain)
        btn_tryagain.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                setLanguage()
            }
        })
    }



    /**
     * The code is stored before setLanguage because getCategory reads it from Utils when building
     * the request rather than taking it as an argument.
     */
    fun filter(filterCode: Int) {
        Utils(activity).setActionTypeCode(filterCode)
        setLanguage()
    }

    fun filterPost(postTypeCode: Int) {
        Utils(activity).setPostTypeCode(postTypeCode)
        setLanguage()
    }

    /**
     * Restarts paging by setting index to 1 and requesting that page, which also empties the
     * current list.
     */
    fun setLanguage() {
        index = 1
        getCategory(index)
    }


    /**
     * The list is hidden while the spinner runs; hideprogressbar shows it again and stops the
     * spinner.
     */
    fun showProgressbar() {
        swipeRefreshLayout!!.setRefreshing(true)
        recyclerView.visibility = View.GONE
    }

    fun hideprogressbar() {
        recyclerView.visibility = View.VISIBLE
        swipeRefreshLayout!!.setRefreshing(false)
    }


    /**
     * Empties the list and refreshes the adapter before asking the server, so rows from an old
     * filter never stay on screen. When offline it shows the internet_error text in llNodata and
     * sends nothing. The response goes to OtherCategoryActivityGetCategoryClosure, which receives
     * this activity.
     */
    private fun getCategory(pageIndex: Int) {
        showProgressbar()
        getVideoList!!.clear()
        videoAdapter!!.notifyDataSetChanged()
        if (cd.isConnectingToInternet()) {
            val json = JSONObject()
            try {
                // Tag and uploader ids come from intent extras (0 when absent), while filter
                // codes, language and registration values come from Utils. Each page holds up to
                // 40 items. For example, page 2 with the Video and popular chips sends actionType
                // 3, sortingType 2 and pageStart 2.
                json.put("tagId", getIntent().getIntExtra("tagId", 0))
                json.put("categoryId", 0)
                json.put("actionType", Utils(activity).getActionTypeCode())
                json.put("sortingType", Utils(activity).getPostTypeCode())
                json.put("languageId", Utils(activity).getlocalLanguageCode())
                json.put("regId", Utils(activity).getRegIdVdo())
                json.put("uploadedBy", getIntent().getIntExtra("uploadedBy", 0))
                json.put("pageStart", pageIndex)
                json.put("pageSize", 40)
                // org.json removes a key when it is put with a null value, so groupId does not
                // appear in the body.
                json.put("groupId", null)
                json.put("appId", getResources().getString(R.string.app_id))
            } catch (e: JSONException) {
                e.printStackTrace()

            }

            var body: RequestBody? = null
            try {
                // The JSON text is encrypted by Crypto.Encrypt and sent with a JSON media type. If
                // encryption throws, body stays null and is passed to filterInfo as is.
                body = Crypto.Encrypt(json.toString(), activity)
                        .toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull());
            } catch (e: Exception) {
                e.printStackTrace()
            }

            call = mAPIService!!.filterInfo(body)
            call!!.enqueue(OtherCategoryActivityGetCategoryClosure(this))
        } else {
            hideprogressbar()
            recyclerView.visibility = View.GONE
            llNodata!!.visibility = View.VISIBLE
            nodata!!.text = getString(R.string.internet_error)
        }
    }

    /**
     * Sends the same request as getCategory but keeps the current rows. A "load" placeholder row
     * is appended first, and the success path removes it before adding the new page.
     */
    fun loadMore(pageIndex: Int) {
        getVideoList!!.add(ActionHelp("load"))
        videoAdapter!!.notifyItemInserted(getVideoList!!.size - 1)
        if (cd.isConnectingToInternet()) {
            val json = JSONObject()
            try {
                json.put("tagId", getIntent().getIntExtra("tagId", 0))
                json.put("categoryId", 0)
                json.put("actionType", Utils(activity).getActionTypeCode())
                json.put("sortingType", Utils(activity).getPostTypeCode())
                json.put("languageId", Utils(activity).getlocalLanguageCode())
                json.put("regId", Utils(activity).getRegIdVdo())
                json.put("uploadedBy", getIntent().getIntExtra("uploadedBy", 0))
                json.put("pageStart", pageIndex)
                json.put("pageSize", 40)
                json.put("groupId", null)
                json.put("appId", getResources().getString(R.string.app_id))
            } catch (e: JSONException) {
                e.printStackTrace()

            }

            var body: RequestBody? = null
            try {
                body = Crypto.Encrypt(json.toString(), activity)
                        .toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull());
            } catch (e: Exception) {

            }
            call = mAPIService!!.filterInfo(body)
            // Only an HTTP 200 response whose decrypted body has "status" true changes the list. A
            // failed decrypt leaves obj null and the response is ignored, and onFailure does
            // nothing.
            call!!.enqueue(object : Callback<String> {
                override fun onResponse(call: Call<String>, response: Response<String>) {
                    if (response.code() == 200) {
                        val res: String = response.body()!!
                        try {
                            var obj: JSONObject?=null
                           try {
                               obj = JSONObject(Crypto.Decrypt(res, activity))
                           }catch (e:Exception){

                           }
                            if (obj != null && obj.getBoolean("status")) {
                                // Drops the last row, which is expected to be the placeholder
                                // added at the start of loadMore.
                                if (getVideoList!!.size > 0) {
                                    getVideoList!!.removeAt(getVideoList!!.size - 1)
                                }
                                val tempList = ArrayList<ActionHelp>()
                                tempList.clear()


                                val generalInformations = obj.getJSONArray("generalInformations")
                                // A page with items raises adShowUp and appends rows; an empty
                                // page tells the adapter through setMoreDataAvailable(false) that
                                // no more data is available.
                                if (generalInformations.length() > 0) {
                                    adShowUp++

                                    for (index in 0 until generalInformations.length()) {
                                        val jsonObject = generalInformations.getJSONObject(index)
                                        val id = jsonObject.getInt("id")
                                        val groupId = jsonObject.getInt("groupId")
                                        val actionType = jsonObject.getInt("actionType")
                                        val languageId = jsonObject.getInt("languageId")
                                        val uploadedBy = jsonObject.getInt("uploadedBy")
                                        val userName = jsonObject.getString("userName")
                                        val userStatus = jsonObject.getString("userStatus")
                                        val userImage = jsonObject.getString("userImage")
                                        val bluerImage = jsonObject.getString("blurImage")
                                        val pathImage = jsonObject.getString("data")
                                        val height = jsonObject.getInt("height")
                                        val width = jsonObject.getInt("width")
                                        val videoThumb = jsonObject.getString("thumb")
                                        val like = jsonObject.getInt("like")
                                        val comment = jsonObject.getInt("comment")
                                        val shre = jsonObject.getInt("share")
                                        val status = jsonObject.getBoolean("status")
                                        val isComment = jsonObject.getBoolean("isComment")
                                        val isLike = jsonObject.getBoolean("isLike")
                                        val capiton = jsonObject.getString("caption")
                                                .trim()
                                        val isFollow = jsonObject.getBoolean("isFollow")
                                        // "tags" holds semicolon-separated "id,name" pairs.
                                        // Trailing empty pieces are dropped, and a pair is skipped
                                        // when it has fewer than two parts or a non-numeric id.
                                        // For example, "5,Love;x,Sad;9;" splits into three pieces
                                        // and yields only tag 5 "Love", because "x,Sad" and "9"
                                        // are skipped.
                                        val tagsList = jsonObject.getString("tags")
                                        val arraylistTag = ArrayList<Tags>()
                                        val tagList = tagsList.split(";".toRegex())
                                                .dropLastWhile { it.isEmpty() }.toTypedArray()
                                        for (i in tagList.indices) {
                                            val tags = Tags()
                                            val tagIdTagName = tagList[i].split(",".toRegex())
                                            if (tagIdTagName.size < 2 || tagIdTagName[0].toIntOrNull() == null) continue
                                            tags.tagId = tagIdTagName[0].toInt()
                                            tags.tagName = tagIdTagName[1]
                                            arraylistTag.add(tags)
                                        }

                                        val actionHelp = ActionHelp("status")
                                        actionHelp.caption = capiton
                                        actionHelp.id = id
                                        actionHelp.groupId = groupId
                                        actionHelp.action = actionType
                                        actionHelp.languageId = languageId
                                        actionHelp.uploadedBy = uploadedBy
                                        actionHelp.userName = userName
                                        actionHelp.userStatus = userStatus
                                        actionHelp.height = height
                                        actionHelp.width = width
                                        actionHelp.userImage = userImage
                                        actionHelp.blurImage = bluerImage
                                        actionHelp.data = pathImage
                                        // dataWatermark falls back to the plain data path when the
                                        // key is missing, empty or the literal text "null".
                                        if (jsonObject.has("dataWatermark")) {
                                            val dataWatermark = jsonObject.getString("dataWatermark")
                                            if (dataWatermark != null && !dataWatermark.isEmpty() && dataWatermark != "null") {
                                                actionHelp.dataWatermark = dataWatermark
                                            } else {
                                                actionHelp.dataWatermark = pathImage
                                            }

                                        } else {
                                            actionHelp.dataWatermark = pathImage
                                        }
                                        actionHelp.videoThumb = videoThumb
                                        actionHelp.like = like
                                        actionHelp.comment = comment
                                        actionHelp.share = shre
                                        actionHelp.status = status
                                        actionHelp.isLike = isLike
                                        actionHelp.isCommentb = isComment
                                        actionHelp.isFollow = isFollow
                                        actionHelp.tagList = arraylistTag
                                        getVideoList!!.add(actionHelp)
                                    }
                                } else {
                                    videoAdapter!!.setMoreDataAvailable(false)
                                }
                                recyclerView.recycledViewPool.clear() // clear recycled view pool
                                videoAdapter!!.notifyDataChangedNew(getVideoList!!.size)
                            }
                        } catch (e: JSONException) {
                        }
                    }

                }

                override fun onFailure(call: Call<String>, t: Throwable) {}
            })
        }
    }


    /**
     * Passes every result on to the adapter's onActivityResult after the default handling.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        videoAdapter!!.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Cancels the previous request if it was executed, so it is stopped before the list is cleared
     * and page 1 is requested again.
     */
    override fun onRefresh() {

        index = 1
        adShowUp = 0
        if (call!=null) {
            if (call!!.isExecuted) {
                call!!.cancel()
            }
        }
        getCategory(index)

    }


    /**
     * Destroys any Facebook interstitial, closes the ad dialog if it is showing, then cancels the
     * pending request; onResume reloads page 1 when that cancel left the list empty.
     */
    override fun onStop() {
        adShowUp = 0
        if (interstitialAdFB != null) {
            dismisAdDialog()
            interstitialAdFB!!.destroy()
        }
        if (interstitialAdFBO != null) {
            dismisAdDialog()
            interstitialAdFBO!!.destroy()
        }
        super.onStop()

        if (call!=null) {
            if (call!!.isExecuted)
                call!!.cancel()
        }

    }

    /**
     * Same ad cleanup as onStop, but the request is not canceled here.
     */
    override fun onDestroy() {
        adShowUp = 0
        if (interstitialAdFB != null) {
            dismisAdDialog()
            interstitialAdFB!!.destroy()
        }
        if (interstitialAdFBO != null) {
            dismisAdDialog()
            interstitialAdFBO!!.destroy()
        }
        super.onDestroy()
    }


    override fun onResume() {
        super.onResume()
        AdsGlobalClass.setAdShowDialog(activity!!)
        // Pairs with onStop: a request canceled while the list was still empty is restarted from
        // page 1.
        if (call != null && call!!.isCanceled && getVideoList!!.isEmpty()) {
            setLanguage()
        }

        if (getVideoList != null && !getVideoList!!.isEmpty()) {
            // Utils keeps the row position of the last like made elsewhere, with -1 meaning none.
            // The row is redrawn and the marker reset to -1 so it is refreshed only once.
            if (Utils(activity).getLastLikePositionOtherCategoryActivity() != -1) {
                videoAdapter!!.notifyItemChanged(Utils(activity).getLastLikePositionOtherCategoryActivity())
                videoAdapter!!.notifyItemRangeChanged(Utils(activity).getLastLikePositionOtherCategoryActivity(), Utils(activity).getLastLikePositionOtherCategoryActivity())
                Utils(activity).setLastLikePositionOtherCategoryActivity(-1)
            }
        }





    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Being in the companion object, these are shared by every instance of this activity and
     * reachable without an instance; each initView replaces both.
     */
    companion object {
        internal var getVideoList: ArrayList<Any>? = null
        internal lateinit var recyclerView: RecyclerView
    }

    /**
     * Creates a Facebook interstitial with the load-more ad id and loads it without showing it;
     * showing is left to showInterstitialO.
     */
    internal fun loadInterstitialFBO() {
        Log.e("loadInterstitialFB", "yes")
        interstitialAdFBO = com.facebook.ads.InterstitialAd(activity, Utils(activity).fbadIdLoadMore())
        // Registers a fixed device hash as a Facebook test device before the load.
        AdSettings.addTestDevice("7d8a3b0c-bf5b-4e6b-b8ef-ff4964775de4")

        interstitialAdFBO!!.setAdListener(object : InterstitialAdListener {
            // After the ad is closed, adShowUp resets and a new ad is loaded when the id exists
            // and the time check passes, so one is ready for the next showInterstitialO.
            override fun onInterstitialDismissed(ad: Ad) {
                Log.e("DIsmiss", "yes")
                adShowUp = 0

                if (Utils(activity).fbadIdLoadMore() != null) {
                    if (Utils(activity).checkLastTimeShow()) {
                        loadInterstitialFBO()
                    }
                }
            }

            // A failed load is retried only while appFailed is at most 2 after the increment: the
            // first and second errors reload, and the third stops.
            override fun onError(ad: Ad, adError: AdError) {
                appFailed += 1
                if (appFailed <= 2) {
                    if (Utils(activity).fbadIdLoadMore() != null) {
                        if (Utils(activity).checkLastTimeShow()) {
                            loadInterstitialFBO()
                        }
                    }
                }
            }

            override fun onAdClicked(ad: Ad) {
                // Records a click time in Utils through setLastTimef.
                Utils(activity).setLastTimef()
            }

            override fun onAdLoaded(ad: Ad) {
            }

            override fun onInterstitialDisplayed(ad: Ad) {
            }

            override fun onLoggingImpression(ad: Ad) {
            }

        })
        interstitialAdFBO!!.loadAd()
    }

    /**
     * Shows the ad dialog for 500 ms using a Handler on the calling thread's looper, then closes
     * it. The ad is shown only if it is loaded and the time check passes, and the show time is
     * recorded with setLastTimeShow; otherwise the dialog simply closes.
     */
    fun showInterstitialO() {
        showAdDailog()

        Handler().postDelayed(Runnable {
            dismisAdDialog()
            if (interstitialAdFBO != null) {
                if (interstitialAdFBO!!.isAdLoaded) {
                    if (Utils(activity).checkLastTimeShow()) {
                        Utils(activity).setLastTimeShow()
                        interstitialAdFBO!!.show()
                    }

                }
            }
        }, 500)
    }

    /**
     * Load-and-show flow: the dialog stays up while loading and onAdLoaded calls showInterstitial.
     * On error it falls back to a Google interstitial when Utils allows ads at download, fId
     * exists and the time check passes.
     */
    internal fun loadInterstitialFB() {

        showAdDailog()

        interstitialAdFB = com.facebook.ads.InterstitialAd(activity!!, Utils(activity!!).fbadId())

        AdSettings.addTestDevice("fa3be27b-20b9-4d8d-9bf1-c9724a55c6fb")
        // Set listeners for the Interstitial Ad
        interstitialAdFB!!.setAdListener(object : InterstitialAdListener {


            override fun onInterstitialDismissed(ad: Ad) {
                dismisAdDialog()
            }

            override fun onError(ad: Ad, adError: AdError) {
                dismisAdDialog()
                if (!isFinishing) {
                    if (Utils(activity).getShowAdAtDownload()) {
                        if (Utils(activity!!).fId() != null) {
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
                Utils(activity!!).setLastTimef()
            }

            override fun onInterstitialDisplayed(ad: Ad) {
            }

            override fun onLoggingImpression(ad: Ad) {
            }

        })
        interstitialAdFB!!.loadAd()
    }

    /**
     * Every branch closes the dialog. The ad is shown only when it is loaded, the activity is not
     * finishing and the time check passes, and the show time is recorded first.
     */
    fun showInterstitial() {
        if (interstitialAdFB != null) {
            if (interstitialAdFB!!.isAdLoaded) {
                if (!isFinishing) {
                    if (Utils(activity).checkLastTimeShow()) {
                        Utils(activity).setLastTimeShow()
                        dismisAdDialog()
                        interstitialAdFB!!.show()
                    } else {
                        dismisAdDialog()
                    }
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
     * Google counterpart of loadInterstitialFB. It creates an InterstitialAd with the fId unit,
     * loads it with a default request, and moves to showInterstitialG once loaded. A load failure
     * or close dismisses the dialog, and leaving the app records a time via setLastTime.
     */
    private fun loadAndDisplayInterstialG() {
        showAdDailog()
        val adRequest: AdRequest
        interstitial = InterstitialAd(activity)
        interstitial!!.adUnitId = Utils(activity).fId()
        adRequest = AdRequest.Builder().build()
        interstitial!!.loadAd(adRequest)
        interstitial!!.adListener = object : AdListener() {
            override fun onAdLoaded() {
                super.onAdLoaded()
                showInterstitialG()
            }

            override fun onAdFailedToLoad(errorCode: Int) {
                super.onAdFailedToLoad(errorCode)
                dismisAdDialog()
            }

            override fun onAdClosed() {
                super.onAdClosed()
                dismisAdDialog()
            }

            override fun onAdLeftApplication() {
                Utils(activity).setLastTime()
            }
        }
    }

    /**
     * Same gate as showInterstitial, checked in a different order: not finishing, ad present and
     * loaded, time check passed; every other case just closes the dialog.
     */
    fun showInterstitialG() {
        if (!isFinishing) {
            if (interstitial != null) {
                if (interstitial!!.isLoaded) {
                    if (Utils(activity).checkLastTimeShow()) {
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
        } else {
            dismisAdDialog()
        }


    }

    /**
     * Builds the lateinit ad dialog with no title, a transparent background and no dismissal on
     * outside touch. It must run before showAdDailog or dismisAdDialog are used; initView calls it
     * before any data is loaded.
     */
    fun setAdShowDialog() {
        var text = getString(R.string.showingad)
        adShowDiloag = AdShowingDialog(activity!!, text)
        adShowDiloag.requestWindowFeature(Window.FEATURE_NO_TITLE)
        adShowDiloag.setCanceledOnTouchOutside(false)
        val window = adShowDiloag.window
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT));

    }


    /**
     * Skipped while the activity is finishing, so no dialog is shown on a closing screen.
     */
    fun showAdDailog() {
        if (!isFinishing) {
            adShowDiloag.show()
        }
    }

    /**
     * Cancels the dialog only when it is showing and the activity is not finishing, so calling
     * this repeatedly from the many ad branches does nothing extra.
     */
    fun dismisAdDialog() {
        if (!isFinishing) {
            if (adShowDiloag.isShowing) {
                adShowDiloag.cancel()
            }
        }
    }

}
