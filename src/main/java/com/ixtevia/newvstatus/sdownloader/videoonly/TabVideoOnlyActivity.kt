/*
 * Shows a two-column staggered grid of videos for one tag taken from the launching intent, loaded
 * page by page from an encrypted JSON API. onCreate wires the views and ads, then setLanguage
 * resets to page 1 and GetData clears the list and sends the first request, whose reply goes to a
 * separate callback object. loadMore appends a "load" placeholder row, asks for a later page and,
 * on success, swaps the placeholder for parsed Video items. getVideoData is the one list the
 * adapter reads, so every change to it is followed by a notify call. The latest request is kept in
 * call so that onRefresh and onStop can cancel it, and two Facebook interstitials are handled
 * separately, with an "ad showing" dialog around their display.
 */
package com.ixtevia.newvstatus.sdownloader.videoonly

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.view.Window

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdSettings
import com.facebook.ads.InterstitialAd
import com.facebook.ads.InterstitialAdListener
import com.ixtevia.newvstatus.R
import com.ixtevia.newvstatus.adapters.FBNativeAdAdapterGrid
import com.ixtevia.newvstatus.aes.Crypto
import com.ixtevia.newvstatus.dialogs.AdShowingDialog
import com.ixtevia.newvstatus.dialogs.CommonDialog
import com.ixtevia.newvstatus.retrofit.ApiInterface
import com.ixtevia.newvstatus.retrofit.ApiUtils
import com.ixtevia.newvstatus.sdownloader.model.VideoOnly
import com.ixtevia.newvstatus.utils.Common
import com.ixtevia.newvstatus.utils.ConnectionDetector
import com.ixtevia.newvstatus.utils.Utils

import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_tab_video_only.*

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Implementing OnRefreshListener lets the pull-to-refresh gesture of swipe_refresh_layout call
 * onRefresh.
 */
class TabVideoOnlyActivity : AppCompatActivity(), SwipeRefreshLayout.OnRefreshListener {
    val activity: TabVideoOnlyActivity = this@TabVideoOnlyActivity
    internal lateinit var cd: ConnectionDetector
    private var mAPIService: ApiInterface? = null
    internal lateinit var sharedpreferences: SharedPreferences
    internal var pref_name = Common.pref_name
    @JvmField
    var videoAdapter: VideoOnlyAdapter? = null
    /**
     * Holds Any because it mixes real Video rows with a Video("load") placeholder; the adapter is
     * built on this same instance, so it must be changed in place and never reassigned.
     */
    lateinit var getVideoData: ArrayList<Any>
    private var layoutManager: RecyclerView.LayoutManager? = null
    var tagId: Int = 0
    /**
     * Page number sent as pageStart; setLanguage, onRefresh and onDestroy put it back to 1.
     */
    internal var index = 1
    /**
     * Only the most recent request is kept, since GetData and loadMore both overwrite it, so only
     * that one can be cancelled.
     */
    internal var call: Call<String>? = null
    lateinit var adShowDiloag: AdShowingDialog
    /**
     * Counts loadMore pages that came back with at least one video; refresh, stop, destroy and the
     * dismissal of the load-more interstitial reset it to 0.
     */
    internal var adShowUp = 0
    internal lateinit var fbAdapter: FBNativeAdAdapterGrid
    private var interstitialAdFB: InterstitialAd? = null
    /**
     * Load-more interstitial, preloaded in onCreate and shown later through showInterstitialO,
     * unlike interstitialAdFB, which is shown as soon as it loads.
     */
    internal var interstitialAdFBO: InterstitialAd? = null
    val staggeredGridLayoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
    /**
     * Counts load errors of the load-more interstitial; nothing in this class resets it, so an
     * activity instance retries at most twice.
     */
    private var appFailed = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tab_video_only)
        sharedpreferences = activity.getSharedPreferences(pref_name, Context.MODE_PRIVATE)
        mAPIService = ApiUtils.getAPIService(activity)

        // Defaults to 0 when the extra is absent; the value goes into every request and into the
        // adapter.
        tagId = intent.getIntExtra("tagId", 0)

        // instance of the connection detector class, used to check internet connectivity
        cd = ConnectionDetector(activity)
        recycler_view_videoonly.setHasFixedSize(true)
        getVideoData = ArrayList()
        layoutManager = GridLayoutManager(activity, 2)
        recycler_view_videoonly.setLayoutManager(staggeredGridLayoutManager)

        // The adapter gets the same list object that GetData and loadMore mutate.
        videoAdapter = VideoOnlyAdapter(activity, getVideoData, tagId)

        swipe_refresh_layout!!.setOnRefreshListener(this)

        toolbar_title.text = intent.getStringExtra("tagName")

        imgClose.setOnClickListener {
            onBackPressed()
        }

        // Must run before anything shows or dismisses the dialog, because adShowDiloag is lateinit
        // and onStop and onDestroy dismiss it.
        setAdShowDialog()
        // Preloads the load-more ad only when a load-more ad id exists and checkLastTimeShow
        // allows another showing.
        if (Utils(activity).fbadIdLoadMore() != null && Utils(activity).checkLastTimeShow()) {
            loadInterstitialFBO()
        }

        // Keeps mainLinear hidden until a response arrives; the offline branch of GetData is where
        // it is shown again.
        disableView()

        setLanguage()
        // The retry button repeats the full first-page load.
        btn_tryagain.setOnClickListener {
            setLanguage()
        }
    }

    /**
     * Only resets paging to page 1 and reloads through GetData.
     */
    fun setLanguage() {


        index = 1
        GetData(index)

    }

    /**
     * Turns on the spinner and empties the grid before the connectivity check, so offline the user
     * sees an empty grid with a message rather than stale rows.
     */
    fun GetData(indexx: Int) {

        swipe_refresh_layout!!.isRefreshing = true
        getVideoData.clear()
        videoAdapter!!.notifyDataSetChanged()

        if (cd.isConnectingToInternet) {
            //check Internet
            disableView()
            if (activity != null) {
                // Request body fields: pageStart is the page index and pageSize is fixed at 40, so
                // page 2 asks for the second block of 40 videos.
                val jRequest = JSONObject()
                try {
                    jRequest.put("tagId", tagId)
                    jRequest.put("languageId", Utils(activity).getlocalLanguageCode())
                    jRequest.put("regId", Utils(activity).regIdVdo.toInt())
                    jRequest.put("isTrending", true)
                    jRequest.put("pageStart", indexx)
                    jRequest.put("pageSize", 40)
                    jRequest.put("appId", resources.getString(R.string.app_id))

                } catch (e: JSONException) {
                    e.printStackTrace()
                }

                var body: RequestBody? = null
                try {
                    // The JSON text is encrypted by Crypto.Encrypt and the result is sent as a
                    // JSON-typed request body.
                    body = Crypto.Encrypt(jRequest.toString(), activity).toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())

                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // Kept in call so that onRefresh and onStop can cancel it.
                call = mAPIService!!.pitaraTagVideo(body)

                // Runs asynchronously; the reply is handled by TabVideoOnlyActivityGetDataClosure,
                // which receives this activity.
                call!!.enqueue(TabVideoOnlyActivityGetDataClosure(this))
            }
        } else {
            //No Internet
            if (activity != null) {
                // Offline: stop the spinner, show mainLinear, hide the grid and show the
                // check-internet message.
                swipe_refresh_layout!!.isRefreshing = false
                enableView()
                recycler_view_videoonly.visibility = View.GONE
                ll_nodata!!.visibility = View.VISIBLE
                nodata!!.text = getString(R.string.check_internet_try_later)
            }
        }
    }


    /**
     * Appends a Video("load") row so the adapter has a loading item at the end, then requests page
     * indexx with the same body fields as GetData.
     */
    fun loadMore(indexx: Int) {

        val loadItem = VideoOnly.Video("load")
        getVideoData.add(loadItem)
        videoAdapter!!.notifyItemInserted(getVideoData.size - 1)

        if (cd.isConnectingToInternet) {
            //check Internet
            if (activity == null) return
            val jRequest = JSONObject()
            try {
                jRequest.put("tagId", tagId)
                jRequest.put("languageId", Utils(activity).getlocalLanguageCode())
                jRequest.put("regId", Utils(activity).regIdVdo.toInt())
                jRequest.put("isTrending", true)
                jRequest.put("pageStart", indexx)
                jRequest.put("pageSize", 40)
                jRequest.put("appId", resources.getString(R.string.app_id))

            } catch (e: JSONException) {
                e.printStackTrace()
            }

            var body: RequestBody? = null
            try {
                body = Crypto.Encrypt(jRequest.toString(), activity).toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
            } catch (e: Exception) {

            }

            call = mAPIService!!.pitaraTagVideo(body)

            call!!.enqueue(object : Callback<String> {
                override fun onResponse(call: Call<String>, response: Response<String>) {
                    if (activity == null) return
                    // Only HTTP 200 is parsed; any other code removes the placeholder through
                    // removeLoadPlaceholder.
                    if (response.code() == 200) {


                        var jResponse: JSONObject? = null
                        val s = response.body()!!.toString()

                        try {

                            try {
                                // If decryption or JSON parsing throws, jResponse stays null and
                                // the whole status block below is skipped.
                                jResponse = JSONObject(Crypto.Decrypt(s, activity))
                            } catch (e1: Exception) {
                            }


                            if (jResponse != null && jResponse.getBoolean("status")) {

                                // Drops the last row, which is the placeholder appended at the
                                // start of this call.
                                if (getVideoData.size > 0) {
                                    getVideoData.removeAt(getVideoData.size - 1)
                                }

                                val arrVideos = jResponse.getJSONArray("videos")

                                // A non-empty page bumps adShowUp; an empty page calls
                                // setMoreDataAvailable(false) so the adapter stops asking for
                                // more.
                                if (arrVideos.length() > 0) {
                                    adShowUp++
                                    for (i in 0 until arrVideos.length()) {

                                        val obj_videos = arrVideos.getJSONObject(i)
                                        // These fields are read outside the inner try, so a
                                        // missing one throws a JSONException caught by the outer
                                        // catch, which abandons the rest of the page, including
                                        // the notify below.
                                        val videoId = obj_videos.getInt("id")

                                        var videoUrl = obj_videos.getString("videoUrl")
                                        val thumbUrl = obj_videos.getString("thumbUrl")


                                        val likes = obj_videos.getInt("likes")
                                        val comments = obj_videos.getInt("comments")
                                        val isComment = obj_videos.getBoolean("isComment")
                                        val isLike = obj_videos.getBoolean("isLike")

                                        val caption = obj_videos.getString("caption").trim()
                                        val uploadedBy = obj_videos.getInt("uploadedBy")
                                        val userName = obj_videos.getString("userName")
                                        val userImage = obj_videos.getString("userImage")


                                        val video: VideoOnly.Video
                                        // height, width and blurImage are read inside this try, so
                                        // a video lacking any of them is skipped through continue
                                        // while the rest of the page is still added.
                                        try {
                                            val height = obj_videos.getInt("height")
                                            val width = obj_videos.getInt("width")
                                            val blurImage = obj_videos.getString("blurImage")

                                            video = VideoOnly.Video("video")
                                            video.caption = caption
                                            video.id = videoId
                                            video.videoUrl = videoUrl
                                            // Falls back to the plain videoUrl when the key is
                                            // missing, empty or the literal text "null"; for
                                            // example "videoUrlWaterMark":"null" yields videoUrl.
                                            if(obj_videos.has("videoUrlWaterMark")){
                                                if(obj_videos.getString("videoUrlWaterMark").isNullOrEmpty() || (obj_videos.getString("videoUrlWaterMark")=="null"))
                                                {
                                                    video.videoUrlWaterMark =videoUrl
                                                }else {
                                                    video.videoUrlWaterMark =obj_videos.getString("videoUrlWaterMark")
                                                }
                                            }else {
                                                video.videoUrlWaterMark =videoUrl
                                            }
                                            video.height = height
                                            video.width = width
                                            video.blurImage = blurImage
                                            video.thumbUrl = thumbUrl
                                            video.likes = likes
                                            video.comments = comments
                                            video.isLike = isLike
                                            video.isComment = isComment
                                            video.uploadedBy = uploadedBy
                                            video.userName = userName
                                            video.userImage = userImage
                                        } catch (e: JSONException) {
                                            continue
                                        }


                                        getVideoData.add(video)

                                    }

                                } else {
                                    videoAdapter!!.setMoreDataAvailable(false)
                                }
                                // Cached view holders are discarded before the adapter's
                                // notifyDataChanged, so rows get fresh holders instead of recycled
                                // ones.
                                recycler_view_videoonly.getRecycledViewPool().clear()
                                videoAdapter!!.notifyDataChanged()
                            }
                        } catch (e: JSONException) {
                        }
                    } else {
                        removeLoadPlaceholder(loadItem)
                    }
                }

                override fun onFailure(call: Call<String>, t: Throwable) {
                    removeLoadPlaceholder(loadItem)
                }
            })
        }
    }

    /**
     * Finds the item with indexOf and removes it with a single-item notification; a position of
     * -1, meaning it is already gone, is ignored.
     */
    private fun removeLoadPlaceholder(item: Any) {
        val position = getVideoData.indexOf(item)
        if (position >= 0) {
            getVideoData.removeAt(position)
            videoAdapter!!.notifyItemRemoved(position)
        }
    }


    /**
     * Resets paging and the ad counter, cancels the pending request if it was executed, then
     * reloads page 1; Retrofit reports a cancelled enqueued call through onFailure.
     */
    override fun onRefresh() {
        index = 1
        adShowUp = 0
        if (call != null) {
            if (call!!.isExecuted) {
                call!!.cancel()
            }
        }
        GetData(index)
    }

    fun disableView() {
        mainLinear.visibility = View.GONE
    }

    fun enableView() {
        mainLinear.visibility = View.VISIBLE
    }

    /**
     * Closes the ad dialog and destroys whichever interstitials were created before the activity
     * is torn down.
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
     * Cancelling here keeps a late reply from touching the views while the activity is stopped;
     * the interstitials are destroyed as well.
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
        if (!getVideoData.isEmpty()) {
            // Refreshes the row whose position Utils stored as lastLikePositionFragment; the range
            // call passes that position as the count too, so position 5 refreshes the five rows 5
            // to 9.
            videoAdapter!!.notifyItemChanged(Utils(activity).lastLikePositionFragment)
            videoAdapter!!.notifyItemRangeChanged(Utils(activity).lastLikePositionFragment, Utils(activity).lastLikePositionFragment)
        }
    }

    /**
     * Shows a modal dialog that cannot be dismissed by touching outside; its positive button
     * closes the dialog and finishes the activity, and nothing is shown once the activity is
     * finishing.
     */
    fun showAlert_Dialog(title: String, message: String) {
        val commonDialog = CommonDialog(activity, title, message, null, null, true)
        commonDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        commonDialog.setCanceledOnTouchOutside(false)
        commonDialog.setListener(object : CommonDialog.OnButtonClick {
            override fun onPositiveButtonClick() {
                commonDialog.dismiss()
                activity.finish()
            }

            override fun onNegativeButtonClick() {}
        })

        commonDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        if (!activity.isFinishing) {
            commonDialog.show()
        }
    }

    // *************load and show FB Interstitial
    internal fun loadInterstitialFBO() {

        // Each call builds a new InterstitialAd with the load-more ad id; dismissal resets
        // adShowUp and preloads the next one if allowed.
        Log.e("loadInterstitialFB", "yes")
        interstitialAdFBO = InterstitialAd(activity, Utils(activity).fbadIdLoadMore())
        AdSettings.addTestDevice("TEST_DEVICE_HASH_1")
        interstitialAdFBO!!.setAdListener(object : InterstitialAdListener {
            override fun onInterstitialDismissed(ad: Ad) {
                Log.e("DIsmiss", "yes")
                adShowUp = 0
                if (Utils(activity).fbadIdLoadMore() != null && Utils(activity).checkLastTimeShow()) {
                    loadInterstitialFBO()
                }
            }

            // appFailed is incremented before the check, so the first and second errors trigger a
            // reload (values 1 and 2) and the third error, at 3, stops retrying.
            override fun onError(ad: Ad, adError: AdError) {
                // Interstitial ad failed to load
                appFailed++
                if (appFailed <= 2) {
                    if (!activity.isFinishing) {
                        if (Utils(activity).fbadIdLoadMore() != null && Utils(activity).checkLastTimeShow()) {
                            loadInterstitialFBO()
                        }
                    }
                }
            }


            override fun onAdLoaded(ad: Ad) {}

            override fun onAdClicked(ad: Ad) {
                // Clicking the ad records a time through setLastTimef.
                Utils(activity).setLastTimef()
            }

            override fun onLoggingImpression(ad: Ad) {
                // Ad impression logged callback
            }

            override fun onInterstitialDisplayed(ad: Ad) {}
        })
        interstitialAdFBO!!.loadAd()
    }

    /**
     * Shows the "showing ad" dialog, then after 500 ms closes it and shows the preloaded ad only
     * if it has loaded and checkLastTimeShow allows, recording the show time first.
     */
    fun showInterstitialO() {
        showAdDailog()
        Handler().postDelayed({
            dismisAdDialog()
            if (interstitialAdFBO != null && interstitialAdFBO!!.isAdLoaded()) {
                if (Utils(activity).checkLastTimeShow()) {
                    Utils(activity).setLastTimeShow()
                    interstitialAdFBO!!.show()
                }
            }
        }, 500)
    }

    /**
     * The dialog stays up while the ad loads; a successful load shows the ad at once, and an error
     * or a dismissal closes the dialog so it never stays on screen.
     */
    internal fun loadInterstitialFB() {
        showAdDailog()
        interstitialAdFB = InterstitialAd(activity, Utils(activity).fbadId())
        AdSettings.addTestDevice("TEST_DEVICE_HASH_2")
        interstitialAdFB!!.setAdListener(object : InterstitialAdListener {
            override fun onInterstitialDismissed(ad: Ad) {

                dismisAdDialog()
            }

            override fun onError(ad: Ad, adError: AdError) {
                // Interstitial ad failed to load
                dismisAdDialog()
            }

            override fun onAdLoaded(ad: Ad) {
                //show loaded Interstitial
                showInterstitial()
            }

            override fun onAdClicked(ad: Ad) {
                Utils(activity).setLastTimef()
            }

            override fun onLoggingImpression(ad: Ad) {
                // Ad impression logged callback
            }

            override fun onInterstitialDisplayed(ad: Ad) {}
        })
        interstitialAdFB!!.loadAd()
    }

    fun showInterstitial() {
        // If any condition fails, the dialog is still closed, so a load that finishes after the
        // activity starts finishing, or too soon after the last showing, does not leave the dialog
        // up.
        if (!activity.isFinishing && interstitialAdFB != null && interstitialAdFB!!.isAdLoaded && Utils(activity).checkLastTimeShow()) {
            Utils(activity).setLastTimeShow()
            dismisAdDialog()
            interstitialAdFB!!.show()
        } else {
            dismisAdDialog()
        }
    }

    fun setAdShowDialog() {
        // Built once per activity and reused by showAdDailog and dismisAdDialog; the transparent
        // background lets the dialog's own layout define what is visible.
        adShowDiloag = AdShowingDialog(activity, getString(R.string.showingad))
        adShowDiloag.requestWindowFeature(Window.FEATURE_NO_TITLE)
        adShowDiloag.setCanceledOnTouchOutside(false)
        adShowDiloag.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    fun showAdDailog() {
        // The isFinishing check keeps a dialog from being shown on a window that is going away.
        if (!activity.isFinishing && adShowDiloag != null) {
            adShowDiloag.show()
        }
    }

    fun dismisAdDialog() {
        // Cancels only when the dialog is actually showing and the activity is not finishing.
        if (!activity.isFinishing && adShowDiloag != null && adShowDiloag.isShowing) {
            adShowDiloag.cancel()
        }
    }
}
