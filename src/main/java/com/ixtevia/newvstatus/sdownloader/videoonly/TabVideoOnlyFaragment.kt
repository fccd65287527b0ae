/*
 * Shows a paged, two-column grid of videos for one tag, fetched from an encrypted JSON API, with
 * interstitial ads around it. onViewCreated wires the list, adapter, swipe refresh and ad dialog,
 * then GetData loads page 1 and hands the reply to TabVideoOnlyFaragmentGetDataClosure, while
 * loadMore appends later pages behind a temporary "load" row. Both requests are stored in the
 * shared call field, which onRefresh and onStop cancel. getVideoData is passed to the adapter, and
 * each change made to it here is followed by an adapter notification. Two interstitials are kept:
 * one preloaded and shown later behind a short dialog, one loaded and shown at once.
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
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.fragment.app.Fragment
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
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Acts as its own swipe-to-refresh listener, so pulling down goes straight to onRefresh.
 */
class TabVideoOnlyFaragment : Fragment(R.layout.fragment_videoonly),
    SwipeRefreshLayout.OnRefreshListener {
    /**
     * Created in onViewCreated and used with !! afterwards, so GetData, loadMore and onResume need
     * the view to have been created first.
     */
    var videoAdapter: VideoOnlyAdapter? = null

    /**
     * Typed as Any because it holds both parsed VideoOnly.Video entries and the "load" placeholder
     * row added by loadMore.
     */
    lateinit var getVideoData: ArrayList<Any>
    internal var pref_name: String = Common.pref_name
    var tagId = 0
    /**
     * Page number sent as pageStart; setLanguage, onRefresh and onDetach set it back to 1.
     */
    internal var index = 1
    /**
     * Counts pages that returned at least one video since the last reset; onRefresh, onStop,
     * onDetach and a dismissed preloaded interstitial reset it to 0.
     */
    internal var adShowUp = 0

    internal lateinit var sharedpreferences: SharedPreferences

    internal lateinit var fbAdapter: FBNativeAdAdapterGrid
    /**
     * Built in onViewCreated and used with !! by both request methods.
     */
    private var mAPIService: ApiInterface? = null

    internal lateinit var cd: ConnectionDetector


    /**
     * The preloaded interstitial, created by loadInterstitialFBO and shown by showInterstitialO.
     */
    internal var interstitialAdFBO: InterstitialAd? = null
    /**
     * Number of load errors of the preloaded interstitial; it limits how often onError tries
     * again.
     */
    private var appFailed = 0



    /**
     * Two columns laid out vertically; this is the manager actually attached to the recycler.
     */
    val staggeredGridLayoutManager =
        StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
    /**
     * Lateinit, built by setAdShowDialog in onViewCreated, so show and dismiss calls before that
     * point would throw.
     */
    lateinit var adShowDiloag: AdShowingDialog

    companion object {
        /**
         * Stores tagId in the arguments bundle so it survives fragment recreation; onViewCreated
         * reads it back with 0 as the default.
         */
        fun newInstance(tagId: Int): TabVideoOnlyFaragment {
            val faragment = TabVideoOnlyFaragment()
            val bundle = Bundle()
            bundle.putInt("tagId", tagId)
            faragment.setArguments(bundle)
            return faragment
        }
    }

    /**
     * Order matters: preferences, API service, tagId and the connection detector must exist before
     * setLanguage sends the first request.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        sharedpreferences = requireActivity().getSharedPreferences(pref_name, Context.MODE_PRIVATE)
        mAPIService = ApiUtils.getAPIService(activity)
        tagId = requireArguments().getInt("tagId", 0)
        cd = ConnectionDetector(activity)
        requireView().findViewById<RecyclerView>(R.id.recycler_view_videoonly).setHasFixedSize(true)
        // The list has to exist before the adapter, which receives it in its constructor.
        getVideoData = ArrayList()

        layoutManager = GridLayoutManager(activity, 2)
        // Attaches the staggered two-column manager; the GridLayoutManager assigned just above is
        // only kept in the private field.
        requireView().findViewById<RecyclerView>(R.id.recycler_view_videoonly).setLayoutManager(
            staggeredGridLayoutManager
        )

        videoAdapter =
            VideoOnlyAdapter(
                requireActivity(),
                getVideoData,
                tagId
            )
        // Pull-to-refresh lands in onRefresh, which cancels any running request before reloading
        // page 1.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)
            .setOnRefreshListener(this)
        setAdShowDialog()

        // Preloads the interstitial only when an ad id is available and Utils.checkLastTimeShow()
        // returns true.
        if (Utils(activity).fbadIdLoadMore() != null) {
            if (Utils(activity).checkLastTimeShow()) loadInterstitialFBO()
        }

        // The main layout stays hidden until a response or the offline branch shows it again.
        disableView()
        setLanguage()
        // The retry button repeats the full page-1 load.
        requireView().findViewById<TextView>(R.id.btn_tryagain).setOnClickListener(View.OnClickListener {
            setLanguage()
        })
    }
    /**
     * Despite the name, it only resets the page to 1 and reloads.
     */
    fun setLanguage() {
        index = 1
        GetData(index)
    }
    /**
     * Holds the last request from either GetData or loadMore, so a cancel only reaches the most
     * recent one.
     */
    internal var call: Call<String>? = null
    /**
     * Shows the refresh spinner, empties the list and notifies the adapter before checking
     * connectivity, so old rows disappear even when offline.
     */
    fun GetData(indexx: Int) {
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).setRefreshing(true)
        getVideoData.clear()
        videoAdapter!!.notifyDataSetChanged()

        if (cd.isConnectingToInternet()) {
            // Hides the main layout while the request is in flight.
            disableView()
            if (activity != null) {
                var requestState: RequestBody? = null
                val jsonRequest = JSONObject()
                // If any put throws, the error is printed and the keys after it are left out of
                // the request.
                try {
                    jsonRequest.put("tagId", tagId)
                    jsonRequest.put("languageId", Utils(activity).getlocalLanguageCode())
                    jsonRequest.put(
                        "regId",
                        Utils(activity).getRegIdVdo().toInt()
                    )
                    jsonRequest.put(
                        "isTrending",
                        true
                    )

                    jsonRequest.put("pageStart", indexx)
                    // Each page asks for 40 videos starting at pageStart, which is indexx.
                    jsonRequest.put("pageSize", 40)
                    jsonRequest.put("appId", resources.getString(R.string.app_id))
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

                // The JSON text is encrypted with Crypto.Encrypt and sent as the body; if
                // encryption throws, requestState stays null and that null is passed to getVideo.
                try {
                    val encrypted: String = Crypto.Encrypt(jsonRequest.toString(), activity)
                    requestState = encrypted.toRequestBody(
                        "application/json; charset=utf-8".toMediaTypeOrNull()
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                call = mAPIService!!.getVideo(requestState)
                // The response is handled by TabVideoOnlyFaragmentGetDataClosure, which receives
                // this fragment.
                call!!.enqueue(TabVideoOnlyFaragmentGetDataClosure(this))
            }
        } else if (activity != null) {
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).setRefreshing(false)
            enableView()
            requireView().findViewById<RecyclerView>(R.id.recycler_view_videoonly).setVisibility(View.GONE)
            requireView().findViewById<LinearLayoutCompat>(R.id.ll_nodata).setVisibility(View.VISIBLE)
            requireView().findViewById<TextView>(R.id.nodata)
                .setText(getString(R.string.check_internet_try_later))
        }
    }

    /**
     * Appends the next page: a "load" row marks the pending request and is removed when the reply
     * arrives or fails.
     */
    fun loadMore(indexx: Int) {
        // placeholder row shown while the next page is loading
        val loadItem = VideoOnly.Video("load")
        getVideoData.add(loadItem)
        // Example: with 40 videos listed, the placeholder lands at index 40 and only that position
        // is reported as inserted.
        videoAdapter!!.notifyItemInserted(getVideoData.size - 1)



        // The request body is built the same way as in GetData, with pageStart set to indexx.
        if (cd.isConnectingToInternet()) {
            if (activity != null) {
                var requestState: RequestBody? = null
                val jsonRequest = JSONObject()
                try {
                    jsonRequest.put("tagId", tagId)
                    jsonRequest.put("languageId", Utils(activity).getlocalLanguageCode())
                    jsonRequest.put("regId", Utils(activity).getRegIdVdo().toInt())
                    jsonRequest.put("isTrending", true)
                    jsonRequest.put("pageStart", indexx)
                    jsonRequest.put("pageSize", 40)
                    jsonRequest.put("appId", resources.getString(R.string.app_id))
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

                try {
                    val encrypted: String = Crypto.Encrypt(jsonRequest.toString(), activity)
                    requestState = encrypted.toRequestBody(
                        "application/json; charset=utf-8".toMediaTypeOrNull()
                    )
                } catch (e: Exception) {
                }

                call = mAPIService!!.getVideo(requestState)
                call!!.enqueue(object : Callback<String?> {

                    override fun onResponse(call: Call<String?>, res: Response<String?>) {
                        // Uses the non-short-circuit and, so both the activity check and the
                        // status code are evaluated; only a 200 reply with an attached activity is
                        // parsed.
                        if ((activity != null) and (res.code() == 200)) {

                            val response = res.body()!!.toString()
                            try {
                                var result: JSONObject? = null
                                // If decryption or JSON parsing fails, result stays null and the
                                // list is left as it is.
                                try {
                                    result = JSONObject(
                                        Crypto.Decrypt(
                                            response,
                                            activity
                                        )
                                    )
                                } catch (e: Exception) {
                                }
                                // A missing "status" key throws JSONException, which the outer
                                // catch absorbs.
                                if (result != null && result.getBoolean("status")) {
                                    if (getVideoData.size > 0) {
                                        // Assumes the placeholder is still the last row and
                                        // removes it before appending the new page.
                                        getVideoData.removeAt(getVideoData.size - 1)
                                    }
                                    val jsonArray = result.getJSONArray("videos")
                                    // An empty videos array calls setMoreDataAvailable(false) on
                                    // the adapter; a non-empty page increments adShowUp.
                                    if (jsonArray.length() > 0) {
                                        adShowUp++
                                        for (i in 0 until jsonArray.length()) {
                                            // All required fields are read inside one try, so a
                                            // missing or mistyped key in an entry skips just that
                                            // entry through continue, not the whole page.
                                            val jsonObject: JSONObject
                                            val idd: Int
                                            val videoUrl: String
                                            val thumbUrl: String
                                            val likes: Int
                                            val comments: Int
                                            var isComment: Boolean
                                            var isLike: Boolean
                                            val caption: String
                                            val uploadedBy: Int
                                            val userName: String
                                            val userImage: String
                                            val height: Int
                                            val width: Int
                                            val blurImage: String
                                            try {
                                                jsonObject = jsonArray.getJSONObject(i)
                                                idd = jsonObject.getInt("id")
                                                videoUrl = jsonObject.getString("videoUrl")
                                                thumbUrl = jsonObject.getString("thumbUrl")
                                                likes = jsonObject.getInt("likes")
                                                comments = jsonObject.getInt("comments")
                                                isComment = jsonObject.getBoolean("isComment")
                                                isLike = jsonObject.getBoolean("isLike")
                                                caption =
                                                    jsonObject.getString("caption").trim()
                                                uploadedBy = jsonObject.getInt("uploadedBy")
                                                userName = jsonObject.getString("userName")
                                                userImage = jsonObject.getString("userImage")
                                                height = jsonObject.getInt("height")
                                                width = jsonObject.getInt("width")
                                                blurImage = jsonObject.getString("blurImage")
                                            } catch (e: JSONException) {
                                                continue
                                            }
                                            // The "video" argument marks a real entry, as opposed
                                            // to the "load" placeholder.
                                            val video = VideoOnly.Video("video")
                                            video.caption = caption
                                            video.id = idd
                                            video.videoUrl = videoUrl
                                            // Falls back to the plain videoUrl when
                                            // videoUrlWaterMark is absent, empty or the text
                                            // "null"; for example "null" from the server gives
                                            // videoUrlWaterMark == videoUrl.
                                            if (jsonObject.has("videoUrlWaterMark")) {
                                                if ((jsonObject.getString("videoUrlWaterMark") == null) or (jsonObject.getString(
                                                        "videoUrlWaterMark"
                                                    ).length == 0) or (jsonObject.getString("videoUrlWaterMark") == "null")
                                                ) {

                                                    video.videoUrlWaterMark = videoUrl
                                                } else {

                                                    video.videoUrlWaterMark =
                                                        jsonObject.getString("videoUrlWaterMark")
                                                }
                                            } else {

                                                video.videoUrlWaterMark = videoUrl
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
                                            getVideoData.add(video)
                                        }

                                    } else videoAdapter!!.setMoreDataAvailable(false)
                                    // Clearing the recycled view pool drops cached view holders,
                                    // so rows are rebound from fresh ones after the adapter's
                                    // notifyDataChanged.
                                    requireView().findViewById<RecyclerView>(R.id.recycler_view_videoonly).getRecycledViewPool().clear()
                                    videoAdapter!!.notifyDataChanged()
                                }
                            } catch (e: JSONException) {
                            }
                        } else if (activity != null) {
                            // For a non-200 reply the placeholder is looked up by value instead of
                            // assuming it is last, since other rows may have changed meanwhile.
                            removeLoadPlaceholder(loadItem)
                        }
                    }

                    override fun onFailure(
                        call: Call<String?>,
                        t: Throwable
                    ) {
                        // A failed or cancelled request also removes its placeholder, but only
                        // while the fragment still has an activity.
                        if (activity != null) removeLoadPlaceholder(loadItem)
                    }
                })
            }
        }
    }



    /**
     * indexOf matches by equals; when the item is no longer in the list it returns -1 and nothing
     * is removed or notified.
     */
    private fun removeLoadPlaceholder(item: Any) {
        val position = getVideoData.indexOf(item)
        if (position >= 0) {
            getVideoData.removeAt(position)
            videoAdapter!!.notifyItemRemoved(position)
        }
    }

    /**
     * Resets paging and the ad counter, cancels the running request if it has been executed, then
     * loads page 1 again.
     */
    override fun onRefresh() {
        index = 1
        adShowUp = 0
        if (call != null) {
            if (call!!.isExecuted()) {
                call!!.cancel()
            }
        }
        GetData(index)
    }

    private var layoutManager: RecyclerView.LayoutManager? = null

    /**
     * Hides the main layout; enableView below shows it again.
     */
    fun disableView() {
        requireView().findViewById<RelativeLayout>(R.id.mainLinear).setVisibility(View.GONE)
    }

    fun enableView() {
        requireView().findViewById<RelativeLayout>(R.id.mainLinear).setVisibility(View.VISIBLE)
    }
    /**
     * Set only by loadInterstitialFB; onDetach and onStop destroy it when present.
     */
    private var interstitialAdFB: InterstitialAd? = null
    /**
     * Resets paging and the ad counter, and destroys both interstitials after closing the ad
     * dialog.
     */
    override fun onDetach() {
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
        super.onDetach()
    }

    /**
     * Stopping cancels the running request and destroys both ads, so callbacks from them do not
     * reach a stopped fragment.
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
        // When the list has rows, redraws the row at the position returned by
        // Utils.getLastLikePositionFragment(), so changes made elsewhere appear on return.
        if (!getVideoData.isEmpty()) {
            videoAdapter!!.notifyItemChanged(
                Utils(activity).getLastLikePositionFragment()
            )
            videoAdapter!!.notifyItemRangeChanged(
                Utils(activity).getLastLikePositionFragment(),
                Utils(activity).getLastLikePositionFragment()
            )
        }
    }

    /**
     * Shows a title-less dialog that cannot be dismissed by tapping outside; its positive button
     * closes the dialog and finishes the host activity, the negative button does nothing.
     */
    fun showAlert_Dialog(title: String, message: String) {
        val commonDialog = CommonDialog(
            requireActivity(),
            title,
            message,
            null,
            null,
            true
        )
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
        // Not shown when the activity is already finishing.
        if (!requireActivity().isFinishing) {
            commonDialog.show()
        }
    }

    /**
     * Preloads an interstitial with the load-more ad id; showing it is left to showInterstitialO.
     */
    internal fun loadInterstitialFBO() {
        Log.e("loadInterstitialFB", "yes")
        interstitialAdFBO =
            InterstitialAd(activity, Utils(activity).fbadIdLoadMore())

        // Registers this device hash as an ad test device before loading.
        AdSettings.addTestDevice("7d8a3b0c-bf5b-4e6b-b8ef-ff4964775de4")
        interstitialAdFBO!!.setAdListener(object : InterstitialAdListener {
            // After a dismissal, adShowUp is reset and the next interstitial is preloaded, under
            // the same id and checkLastTimeShow() checks as the first load.
            override fun onInterstitialDismissed(ad: Ad) {
                Log.e("DIsmiss", "yes")
                adShowUp = 0
                if (Utils(activity).fbadIdLoadMore() != null) {
                    if (Utils(activity).checkLastTimeShow()) loadInterstitialFBO()
                }
            }

            override fun onError(ad: Ad, adError: AdError) {
                // Retries loading while at most two errors have occurred: the first and second
                // errors reload, the third and any after it do not.
                appFailed++
                if (appFailed <= 2) if (!activity!!.isFinishing) {
                    if (Utils(activity).fbadIdLoadMore() != null) {
                        if (Utils(activity).checkLastTimeShow()) loadInterstitialFBO()
                    }
                }
            }

            override fun onAdLoaded(ad: Ad) {
            }

            override fun onAdClicked(ad: Ad) {
                // A click records a time through Utils.setLastTimef().
                Utils(activity).setLastTimef()
            }

            override fun onLoggingImpression(ad: Ad) {
            }

            override fun onInterstitialDisplayed(ad: Ad) {}
        })
        interstitialAdFBO!!.loadAd()
    }

    /**
     * Shows the waiting dialog, then after 500 ms closes it and shows the preloaded ad only if it
     * has loaded and checkLastTimeShow() allows it.
     */
    fun showInterstitialO() {
        showAdDailog()
        // Handler() uses the looper of the calling thread, so the delayed block runs on that
        // thread.
        Handler().postDelayed({
            dismisAdDialog()
            if (interstitialAdFBO != null) {
                if (interstitialAdFBO!!.isAdLoaded()) {
                    if (Utils(activity).checkLastTimeShow()) {
                        // The show time is recorded before showing, so the next
                        // checkLastTimeShow() call sees it.
                        Utils(activity).setLastTimeShow()
                        interstitialAdFBO!!.show()
                    }
                }
            }
        }, 500)
    }

    /**
     * Loads an interstitial with the main ad id and shows it as soon as it loads; the waiting
     * dialog stays up meanwhile.
     */
    internal fun loadInterstitialFB() {
        showAdDailog()
        interstitialAdFB =
            InterstitialAd(requireActivity(), Utils(requireActivity()).fbadId())

        // Registers this device hash as an ad test device before loading.
        AdSettings.addTestDevice("fa3be27b-20b9-4d8d-9bf1-c9724a55c6fb")
        interstitialAdFB!!.setAdListener(object : InterstitialAdListener {
            override fun onLoggingImpression(ad: Ad) {}
            override fun onInterstitialDisplayed(ad: Ad) {}
            override fun onAdLoaded(ad: Ad) {
                showInterstitial()
            }

            override fun onAdClicked(ad: Ad) {
                Utils(activity!!).setLastTimef()
            }

            // On error or dismissal the waiting dialog is closed.
            override fun onError(ad: Ad, adError: AdError) {
                dismisAdDialog()
            }

            override fun onInterstitialDismissed(ad: Ad) {
                dismisAdDialog()
            }
        })
        interstitialAdFB!!.loadAd()
    }

    /**
     * Each branch that does not show the ad closes the waiting dialog, so it never stays open when
     * the ad is skipped.
     */
    fun showInterstitial() {
        if (!requireActivity().isFinishing) {
            if (interstitialAdFB != null) {
                if (interstitialAdFB!!.isAdLoaded()) {
                    if (Utils(activity).checkLastTimeShow()) {
                        Utils(activity).setLastTimeShow()
                        dismisAdDialog()
                        interstitialAdFB!!.show()
                    } else dismisAdDialog()
                } else dismisAdDialog()
            } else dismisAdDialog()
        } else dismisAdDialog()
    }

    /**
     * Builds the waiting dialog once: no title bar, transparent background, not dismissable by
     * tapping outside.
     */
    fun setAdShowDialog() {
        adShowDiloag = AdShowingDialog(requireActivity(), getString(R.string.showingad))
        adShowDiloag.requestWindowFeature(Window.FEATURE_NO_TITLE)
        adShowDiloag.setCanceledOnTouchOutside(false)
        adShowDiloag.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    /**
     * Not shown when the activity is finishing.
     */
    fun showAdDailog() {
        if (!requireActivity().isFinishing) {
            if (adShowDiloag != null) {
                adShowDiloag.show()
            }
        }
    }

    fun dismisAdDialog() {
        // isAdded is checked first because requireActivity() throws when the fragment is not
        // attached to an activity.
        if (isAdded && !requireActivity().isFinishing) {
            if (adShowDiloag != null) {
                if (adShowDiloag.isShowing()) {
                    adShowDiloag.cancel()
                }
            }
        }
    }
}
