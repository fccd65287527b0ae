/*
 * Shows the articles for one tag, taken from the launching intent, with banner and interstitial
 * ads around the list. Each page request is a JSON object encrypted by Crypto and posted through
 * the Retrofit ApiInterface. GetData loads page one into a cleared list through a separate
 * callback object, while loadMore appends later pages behind a "load" placeholder row. The single
 * call field holds the newest request, so refresh and onStop can cancel it and loadMore's failure
 * handler can tell a replaced call from the current one. The shared appFailed counter stops banner
 * setup and interstitial retries once it passes 2.
 */
package com.ixtevia.newvstatus.sdownloader.article

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdListener
import com.facebook.ads.AdSettings
import com.facebook.ads.AdSize
import com.facebook.ads.AdView
import com.facebook.ads.InterstitialAd
import com.facebook.ads.InterstitialAdListener
import com.google.android.gms.ads.AdRequest
import com.ixtevia.newvstatus.R
import com.ixtevia.newvstatus.adapters.FBNativeAdAdapter
import com.ixtevia.newvstatus.aes.Crypto
import com.ixtevia.newvstatus.dialogs.AdShowingDialog
import com.ixtevia.newvstatus.dialogs.CommonDialog
import com.ixtevia.newvstatus.retrofit.ApiInterface
import com.ixtevia.newvstatus.retrofit.ApiUtils
import com.ixtevia.newvstatus.sdownloader.model.ArticleModeL
import com.ixtevia.newvstatus.utils.Common
import com.ixtevia.newvstatus.utils.ConnectionDetector
import com.ixtevia.newvstatus.utils.Utils

import kotlinx.android.synthetic.main.activity_article_by_tag.*

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Implements OnRefreshListener, so a swipe on swipe_refresh_layout calls onRefresh, which starts
 * again from page 1.
 */
class ArticleByTag : AppCompatActivity(), SwipeRefreshLayout.OnRefreshListener {
/**
 * This activity under another name, used as the Context for dialogs, ads, Utils,
 * ConnectionDetector and the API service.
 */
val activity: AppCompatActivity = this@ArticleByTag
    internal var pref_name: String = Common.pref_name
    private var mAPIService: ApiInterface? = null
    /**
     * Page number sent as pageStart. setLanguage, onRefresh and onDestroy set it back to 1.
     * Example: setLanguage sets 1, so GetData asks for pageStart 1 with pageSize 40.
     */
    internal var index = 1

    internal var layoutManager: RecyclerView.LayoutManager? = null

    internal var articleAdapter: ArticleAdapter? = null

    /**
     * The same list object is handed to articleAdapter. It holds ArticleModeL.Artical rows typed
     * "article", plus a trailing "load" row while loadMore waits for a response.
     */
    lateinit var getArticleList: ArrayList<Any>

    internal lateinit var cd: ConnectionDetector

    /**
     * Only the latest request is kept here. Each GetData or loadMore overwrites it, so cancel and
     * the identity check in loadMore's onFailure act on the newest call.
     */
    internal var call: Call<String>? = null

    var tagId = 0
    var tagName = ""

    internal lateinit var sharedpreferences: SharedPreferences
    internal var displayad = 0
    internal var whichAdFirst = 0
    /**
     * Counts non-empty pages appended by loadMore. onRefresh, onStop, onDestroy and a dismissed
     * load-more interstitial set it back to 0.
     */
    internal var adShowUp = 0
    /**
     * Failure count shared by both banner types and the load-more interstitial. Once it goes above
     * 2, showHideG, showHideF and the interstitial retry stop acting. Nothing in this class lowers
     * it.
     */
    private var appFailed = 0
    /**
     * Banner from com.facebook.ads shown in bannerContainer. It is destroyed and nulled before a
     * Google banner takes over.
     */
    private var bannerAdView: AdView? = null
    internal lateinit var fbAdapter: FBNativeAdAdapter
    private var interstitialAdFB: InterstitialAd? = null
    private var interstitialAdFBO: InterstitialAd? = null
    /**
     * Google banner placed in adContainer by addBannerLoding.
     */
    internal var mAdView: com.google.android.gms.ads.AdView? = null
    internal lateinit var adContainer: LinearLayout
    private var bannerContainer: LinearLayout? = null
    private var ImageOverlayadview: ImageView? = null
    /**
     * Built once by setAdShowDialog during onCreate. showAdDailog and dismisAdDialog read it, and
     * the lateinit throws if they run before that.
     */
    lateinit var adShowDiloag: AdShowingDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_article_by_tag)

        sharedpreferences = getSharedPreferences(pref_name, Context.MODE_PRIVATE)

        mAPIService = ApiUtils.getAPIService(activity)

        tagId = intent.getIntExtra("tagId",0)
        // The launching intent must carry a tagName string, because the !! throws otherwise. A
        // missing tagId falls back to 0.
        tagName = intent.getStringExtra("tagName")!!

        cd = ConnectionDetector(activity)

        recycler_view_articles.setHasFixedSize(true)

        getArticleList = ArrayList()
        layoutManager = LinearLayoutManager(activity)
        recycler_view_articles.setLayoutManager(layoutManager)
        // The adapter shares getArticleList, so every change to the list is followed by a notify
        // call on the adapter.
        articleAdapter = ArticleAdapter(
            activity!!,
            getArticleList
        )
        swipe_refresh_layout!!.setOnRefreshListener(this)

        imgClose.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                onBackPressed()
            }
        })

        toolbar_title.text = tagName
        // Try again reruns the first-page load from index 1 through setLanguage.
        btn_tryagain.setOnClickListener {
            setLanguage()
        }
        // Both fall back to 1 when the preference has not been written.
        displayad = sharedpreferences.getInt("displayad", 1)
        whichAdFirst = sharedpreferences.getInt("whichAdFirst", 1)
        adContainer = findViewById(R.id.adView)
        bannerContainer = findViewById(R.id.bannerContainer)
        ImageOverlayadview = findViewById(R.id.ImageOverlayadview)
        ImageOverlayadview!!.setOnClickListener(ArticleByTagOnCreateClosure3)
        // Must run after the three findViewById calls above, since the banner code writes to
        // adContainer, bannerContainer and the overlay.
        showHideG()
        setAdShowDialog()

        // The load-more interstitial is preloaded only when an ad id exists and
        // Utils.checkLastTimeShow() passes. showInterstitialO later decides whether to display it.
        if (Utils(activity).fbadIdLoadMore() !== null) {
            if (Utils(activity).checkLastTimeShow()) {
                loadInterstitialFBO()
            }
        }

        // Content stays hidden until a response arrives. Only the offline branch of GetData shows
        // it again here.
        disableView()

        setLanguage()
    }

    fun setLanguage(){
        index = 1
        GetData(index)
    }

    /**
     * Always starts from an empty list with the spinner on, so a refresh drops all rows, including
     * any loadMore placeholder. The online response is handled by ArticleByTagGetDataClosure.
     */
    fun GetData(indexx: Int){
        swipe_refresh_layout!!.isRefreshing = true
        getArticleList.clear()
        articleAdapter!!.notifyDataSetChanged()
        if (cd.isConnectingToInternet) {
            disableView()
            if (activity != null) {
                // Between calls, only tagId and pageStart vary. regId comes from Utils and appId
                // from string resources, and the other fields are fixed.
                val `object` = JSONObject()
                try {
                    `object`.put("categoryId",0)
                    `object`.put("tagId",tagId)
                    `object`.put("articalId", 0)
                    `object`.put("regId", Utils(activity!!).getRegIdVdo())
                    `object`.put("isTrending", true)
                    `object`.put("pageStart", indexx)
                    `object`.put("pageSize",40)
                    `object`.put("sortingType", 0)
                    `object`.put("appId",resources.getString(R.string.app_id))
                } catch (e1: JSONException) {
                    e1.printStackTrace()
                }
                // If encryption throws, body stays null and is still passed to getArticalByTag.
                var body: RequestBody? = null
                try {
                    body = Crypto.Encrypt(`object`.toString(), activity!!).toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                call = mAPIService!!.getArticalByTag(body)
                call!!.enqueue(ArticleByTagGetDataClosure(this))
            }
        } else {
            // Offline, the spinner stops and ll_nodata with the check-internet message replaces
            // the list. No retry is scheduled, so the user must press btn_tryagain or swipe.
            if (activity != null) {
                swipe_refresh_layout!!.isRefreshing = false
                enableView()
                recycler_view_articles.visibility = View.GONE
                ll_nodata!!.visibility = View.VISIBLE
                nodata!!.text = getString(R.string.check_internet_try_later)
            }
        }
    }

    fun loadMore(indexx: Int) {
        // Adds the placeholder row shown at the end while the next page loads. The insert position
        // is the new last index; for example, 40 articles give position 40.
        getArticleList.add(ArticleModeL.Artical("load"))
        articleAdapter!!.notifyItemInserted(getArticleList.size - 1)


        if (cd.isConnectingToInternet) {
            if (activity != null) {
                val `object` = JSONObject()
                try {
                    `object`.put("categoryId", 0)
                    `object`.put("tagId",tagId)
                    `object`.put("articalId", 0)
                    `object`.put("regId", Utils(activity!!).getRegIdVdo())
                    `object`.put("isTrending", true)
                    `object`.put("pageStart", indexx)
                    `object`.put("pageSize", 40)
                    `object`.put("sortingType", 0)
                    `object`.put("appId",resources.getString(R.string.app_id))
                } catch (e1: JSONException) {
                    e1.printStackTrace()
                }
                var body: RequestBody? = null
                try {
                    body = Crypto.Encrypt(`object`.toString(), activity!!)
                        .toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
                } catch (e: Exception) {
                }
                call = mAPIService!!.getArticalByTag(body)
                call!!.enqueue(object : Callback<String> {
                    override fun onResponse(callback: Call<String>, response: Response<String>) {
                        if (activity != null) {
                            // Non-200 responses are ignored, so the placeholder row stays in
                            // place.
                            if (response.code() == 200) {
                                val stringResp = response.body()!!.toString()

                                try {
                                    var resObj: JSONObject? = null
                                    try {
                                        // A decryption or parse failure leaves resObj null. The !!
                                        // below then throws, the outer catch swallows it, and the
                                        // list is left as it was.
                                        resObj = JSONObject(
                                            Crypto.Decrypt(
                                                stringResp,
                                                activity!!
                                            )
                                        )
                                    } catch (e: Exception) {

                                    }

                                    val status = resObj!!.getBoolean("status")
                                    // When status is false nothing changes, and the placeholder
                                    // also stays.
                                    if (status) {
                                        // Drop the trailing "load" placeholder
                                        if (getArticleList.size > 0) getArticleList.removeAt(getArticleList.size - 1)
                                        val arrArticles = resObj.getJSONArray("articals")
                                        // An empty page calls setMoreDataAvailable(false) on the
                                        // adapter. A non-empty page adds 1 to adShowUp, however
                                        // many articles it holds.
                                        if (arrArticles.length() > 0) {
                                            adShowUp += 1
                                            for (i in 0 until arrArticles.length()) {
                                                val objData = arrArticles.getJSONObject(i)
                                                // A missing key makes getInt, getString or
                                                // getBoolean throw. The outer catch then skips the
                                                // rest of the page and the notify below, but rows
                                                // added before the bad one stay in the list.
                                                val articalId = objData.getInt("articalId")
                                                val title = objData.getString("title").trim()
                                                val coverData = objData.getString("coverData").trim()
                                                val isCoverImage = objData.getBoolean("isCoverImage")
                                                val coverThumb = objData.getString("coverThumb").trim()

                                                val articleModel =
                                                    ArticleModeL.Artical("article")
                                                articleModel.articalId = articalId
                                                articleModel.title = title
                                                articleModel.coverData = coverData
                                                articleModel.isCoverImage = isCoverImage
                                                articleModel.coverThumb = coverThumb

                                                getArticleList.add(articleModel)
                                            }
                                        } else {
                                            articleAdapter!!.setMoreDataAvailable(false)
                                        }
                                        // Clearing the recycled view pool before notifyDataChanged
                                        // throws away cached row views, so rebound rows are
                                        // created fresh after the placeholder is removed.
                                        recycler_view_articles.recycledViewPool.clear()
                                        articleAdapter!!.notifyDataChanged()
                                    }
                                } catch (e: Exception) {
                                }
                            }
                        }
                    }

                    override fun onFailure(call: Call<String>, t: Throwable) {
                        // Only a failure of the current call removes the last row. A call already
                        // replaced by a newer request is ignored. Example: with 41 rows,
                        // removeAt(40) leaves 40, so notifyItemRemoved gets 40.
                        if (call === this@ArticleByTag.call && getArticleList.size > 0) {
                            getArticleList.removeAt(getArticleList.size - 1)
                            articleAdapter!!.notifyItemRemoved(getArticleList.size)
                        }
                    }
                })
            }
        } else {
            // Offline, the placeholder just added is removed again at once, with the same index
            // arithmetic as onFailure.
            getArticleList.removeAt(getArticleList.size - 1)
            articleAdapter!!.notifyItemRemoved(getArticleList.size)
        }
    }

    override fun onRefresh() {

        index = 1
        adShowUp = 0
        // Only a call that has started is cancelled, before the new first-page request replaces
        // it.
        if (call != null) {
            if (call!!.isExecuted) {
                call!!.cancel()
            }
        }
        GetData(index)

    }

    /**
     * GetData calls this while an online request is running.
     */
    fun disableView() {
        mainLinear.visibility = View.GONE
    }

    fun enableView() {
        mainLinear.visibility = View.VISIBLE
    }

    /**
     * Both interstitials are destroyed, and the loading dialog is dismissed first if it is
     * showing.
     */
    override fun onDestroy() {
        index = 1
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

    /**
     * Stopping cancels the in-flight request and destroys both interstitials. onResume does not
     * load them again.
     */
    override fun onStop() {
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

    override fun onResume() {

        super.onResume()

    }

    /* Shows an alert dialog; its positive button closes the activity */
    fun showAlert_Dialog(title: String, message: String) {
        // The two nulls and true go straight to CommonDialog. Here only the positive button does
        // anything: it closes the dialog and finishes the activity.
        val commonDialog = CommonDialog(activity, title, message, null, null, true)
        commonDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        commonDialog.setCanceledOnTouchOutside(false)
        commonDialog.setListener(object : CommonDialog.OnButtonClick {

            override fun onPositiveButtonClick() {
                commonDialog.dismiss()
                activity!!.finish()
            }

            override fun onNegativeButtonClick() {

            }
        })
        commonDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // The dialog is not shown when the activity is already finishing.
        if (!isFinishing) {
            commonDialog.show()
        }

    }

    /*FB Interstitial shown later by showInterstitialO*/
    internal fun loadInterstitialFBO() {
        Log.e("loadInterstitialFB", "yes")
        val fbadId = Utils(activity).fbadIdLoadMore()
        // Each call replaces interstitialAdFBO with a new ad object for the load-more ad id from
        // Utils.
        interstitialAdFBO = InterstitialAd(activity, fbadId)
        AdSettings.addTestDevice("7d8a3b0c-bf5b-4e6b-b8ef-ff4964775de4")
        interstitialAdFBO!!.setAdListener(object : InterstitialAdListener {
            override fun onError(ad: Ad, adError: AdError) {
                // Retry loading at most a few times
                appFailed += 1
                // appFailed is shared with the banners, so their errors use up these retries.
                // After two banner errors, one interstitial error raises it to 3 and stops further
                // retries.
                if (appFailed <= 2) {
                    if (!(activity!!.isFinishing())) {
                        if (Utils(activity).fbadIdLoadMore() !== null) {
                            if (Utils(activity).checkLastTimeShow()) {
                                loadInterstitialFBO()
                            }
                        }
                    }
                }
            }

            override fun onAdLoaded(ad: Ad) {

            }

            override fun onAdClicked(ad: Ad) {
                // Records the click time through Utils.setLastTimef, the same call the other
                // interstitial makes.
                Utils(activity).setLastTimef()
            }

            override fun onLoggingImpression(ad: Ad) {/*do nothing */
            }

            // After a dismissal, a new ad is loaded so the next showInterstitialO has one ready.
            // It is subject to the same id and checkLastTimeShow checks as in onCreate.
            override fun onInterstitialDismissed(ad: Ad) {
                Log.e("DIsmiss", "yes")
                adShowUp = 0
                if (Utils(activity).fbadIdLoadMore() !== null) {
                    if (Utils(activity).checkLastTimeShow()) {
                        loadInterstitialFBO()
                    }
                }
            }

            override fun onInterstitialDisplayed(ad: Ad) {/*do nothing */
            }
        })
        // Loading runs asynchronously, and its outcome arrives in the listener set above.
        interstitialAdFBO!!.loadAd()
    }

    fun showInterstitialO() {
        showAdDailog()
        /*Waitng time to dismiss the dialog */
        val handler = Handler()
        // The dialog stays up for 500 ms on the thread that created the Handler. The ad then shows
        // only if it is loaded and checkLastTimeShow passes, and the show time is recorded before
        // show is called.
        handler.postDelayed(object : Runnable {
            override fun run() {
                dismisAdDialog()
                if (interstitialAdFBO != null) {
                    if (interstitialAdFBO!!.isAdLoaded) {
                        if (Utils(activity).checkLastTimeShow()) {
                            Utils(activity).setLastTimeShow()
                            interstitialAdFBO!!.show()
                        }
                    }
                }
            }
        }, (500).toLong())
    }


    /*FB Interstitial shown as soon as it is loaded*/

    internal fun loadInterstitialFB() {
        // Unlike the load-more ad, this one puts the loading dialog up at once and displays the ad
        // from onAdLoaded rather than on demand.
        showAdDailog()
        val fbadId = Utils(activity).fbadId()
        interstitialAdFB = InterstitialAd(activity, fbadId)
        AdSettings.addTestDevice("fa3be27b-20b9-4d8d-9bf1-c9724a55c6fb")
        // Create listener object
        interstitialAdFB!!.setAdListener(object : InterstitialAdListener {
            override fun onError(ad: Ad, adError: AdError) {
                dismisAdDialog()
                // Interstitial ad failed to load
            }

            override fun onAdLoaded(ad: Ad) {
                // Show the ad when its loaded
                showInterstitial()
            }

            override fun onAdClicked(ad: Ad) {
                Utils(activity!!).setLastTimef()
            }

            override fun onLoggingImpression(ad: Ad) {/*do nothing */
            }

            // A dismissal only clears the dialog. Unlike interstitialAdFBO, no new ad is loaded.
            override fun onInterstitialDismissed(ad: Ad) {
                dismisAdDialog()
            }

            override fun onInterstitialDisplayed(ad: Ad) {/*do nothing */
            }
        })
        interstitialAdFB!!.loadAd()
    }

    /*Show Facebook Interstitial ad*/
    fun showInterstitial() {
        // Every branch dismisses the loading dialog, whether or not the ad is shown. The ad
        // appears only when the activity is not finishing, the ad is loaded and checkLastTimeShow
        // passes.
        if (!(isFinishing)) {
            if (interstitialAdFB != null) {
                if (interstitialAdFB!!.isAdLoaded) {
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

    fun setAdShowDialog() {

        /*Dialog shown while an ad is being loaded */
        adShowDiloag = AdShowingDialog(activity, getString(R.string.showingad))

        adShowDiloag.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Taps outside the dialog do not close it. dismisAdDialog closes it when an ad shows,
        // fails or is dismissed.
        adShowDiloag.setCanceledOnTouchOutside(false)
        adShowDiloag.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    // To show and dismiss ad dailog
    fun showAdDailog() {
        // The dialog is not shown once the activity is finishing.
        if (!(isFinishing)) {
            if (adShowDiloag != null) {
                adShowDiloag.show()
            }
        }
    }

    fun dismisAdDialog() {
        if (!(isFinishing)) {
            if (adShowDiloag != null) {
                // Only a dialog that is showing is cancelled, and a finishing activity is left
                // alone. cancel also fires any cancel listener set on the dialog.
                if (adShowDiloag.isShowing) {
                    adShowDiloag.cancel()
                }
            }
        }
    }

    internal fun showHideG() {
        // Google banner path. With appFailed at most 2 and a Google article banner id present, any
        // FB banner is destroyed, a Google banner loads into adContainer and bannerContainer is
        // hidden. Otherwise both containers are hidden. Above 2, it changes nothing and the
        // containers keep their current state.
        if (appFailed <= 2) {
            if (activity != null) {
                if (Utils(activity).googleBannerArticle() !== null) {
                    if (bannerAdView !== null) {
                        bannerAdView!!.destroy()
                        bannerAdView = null
                    }
                    addBannerLoding()
                    bannerContainer!!.visibility = View.GONE
                    adContainer.visibility = View.VISIBLE
                    // The overlay's visibility is set from Utils.checkTimeB(): hidden when it
                    // returns true, shown when it returns false.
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

    /*This is used to add overlay on Ad banner view
 It depends on the last time the user clicked on the ad
 */
    internal fun checkDisplayOverlayBannerG() {

        // A visible overlay sits over the Google banner. onAdLeftApplication also makes it visible
        // after a click.
        if (Utils(activity).checkTimeB()) {
            ImageOverlayadview!!.visibility = View.GONE
        } else {

            ImageOverlayadview!!.visibility = View.VISIBLE

        }
    }
    /**
     * Same rule as checkDisplayOverlayBannerG, but it reads Utils.checkTimeBf(), which pairs with
     * the FB banner's setLastTimeBf.
     */
    internal fun checkDisplayOverlayBannerFB() {

        if (Utils(activity).checkTimeBf()) {
            ImageOverlayadview!!.visibility = View.GONE
        } else {

            ImageOverlayadview!!.visibility = View.VISIBLE

        }
    }

    internal fun showHideF() {
        // Prefers the FB banner when its id exists and falls back to the Google banner. Both
        // containers are hidden when neither id exists, and nothing changes once appFailed is
        // above 2.
        if (appFailed <= 2) {

            if (activity != null) {
                if (Utils(activity).fbbanneradId() !== null) {
                    // mAdView is destroyed but the field is not cleared, whereas bannerAdView is
                    // set to null on the Google path.
                    if (mAdView !== null) {
                        mAdView!!.destroy()
                    }
                    checkDisplayOverlayBannerFB()
                    addBannerLodingFB()
                    adContainer.visibility = View.GONE
                    bannerContainer!!.visibility = View.VISIBLE

                } else if (Utils(activity).googleBannerArticle() !== null) {
                    if (bannerAdView !== null) {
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

    //FB Banner ad loaded into bannerContainer
    private fun addBannerLodingFB() {
        // Any earlier FB banner is destroyed and its views removed, so bannerContainer holds a
        // single ad view.
        if (bannerAdView != null) {

            bannerAdView!!.destroy()
            bannerAdView = null
        }
        if (bannerContainer!!.childCount > 0) {
            bannerContainer!!.removeAllViews()
        }
        val adKey = Utils(activity).fbbanneradId()
        bannerAdView = AdView(
                activity,
                adKey,
                AdSize.BANNER_HEIGHT_50
        )

        AdSettings.addTestDevice("fa3be27b-20b9-4d8d-9bf1-c9724a55c6fb")
        // Add the ad view to your activity layout
        bannerContainer!!.addView(bannerAdView)
        // Set an ad listener to catch lifecycle events for the ad view
        val adListener: AdListener = object : AdListener {
            // An FB banner error adds to appFailed and falls back to the Google banner through
            // showHideG. That fallback is skipped once the count passes 2.
            override fun onError(ad: Ad, error: AdError) {

                // Ad error callback
                appFailed += 1
                showHideG()
            }

            override fun onAdLoaded(ad: Ad) {

                // Ad loaded callback
            }

            override fun onAdClicked(ad: Ad) {

                // A click shows the overlay over the FB banner and stores the click time with
                // setLastTimeBf.
                ImageOverlayadview!!.visibility = View.VISIBLE
                Utils(activity).setLastTimeBf()
            }

            override fun onLoggingImpression(ad: Ad) {

                // Ad impression logged callback
                /*do nothing */
            }
        }
        bannerAdView!!.setAdListener(adListener)

        // Request an ad
        bannerAdView!!.loadAd()
    }

    // Load Google banner Ad into adContainer
    fun addBannerLoding() {

        // Old Google banner views are removed so adContainer holds only the new one.
        if (adContainer.childCount > 0) {
            adContainer.removeAllViews()
        }
        mAdView = com.google.android.gms.ads.AdView(activity)
        mAdView!!.adSize = com.google.android.gms.ads.AdSize.BANNER
        // The ad unit comes from Utils.googleBannerArticle(), the same id showHideG checks before
        // calling this.
        mAdView!!.adUnitId = Utils(activity).googleBannerArticle()
        adContainer.addView(mAdView)
        val adRequest = AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .addTestDevice("9F1F7A0FEDFB9B3B9BC25CB4259E5B01")
                .build()

        // Start loading the ad in the background.
        mAdView!!.loadAd(adRequest)
        mAdView!!.adListener = object : com.google.android.gms.ads.AdListener() {


            // A Google failure only adds to appFailed. Unlike the FB banner, it starts no
            // fallback.
            override fun onAdFailedToLoad(errorCode: Int) {
                /*Handle of onAdfail to load*/
                super.onAdFailedToLoad(errorCode)
                appFailed += 1

            }

            // Leaving the app through the ad counts as a click: the overlay is shown and
            // setLastTimeB records the time that checkTimeB reads later.
            override fun onAdLeftApplication() {
                /*If clicked on ad */
                super.onAdLeftApplication()
                ImageOverlayadview!!.visibility = View.VISIBLE
                Utils(activity).setLastTimeB()
            }
        }
    }
}
