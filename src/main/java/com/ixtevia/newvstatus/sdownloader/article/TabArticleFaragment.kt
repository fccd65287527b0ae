/*
 * Shows a swipe-refreshable list of articles for one category, fetched page by page from an
 * encrypted API, alongside interstitial ads. onViewCreated wires the list, adapter and refresh
 * listener, then GetData loads the first page, and loadMore appends later pages behind a "load"
 * placeholder row that it removes when the reply arrives or fails. Both requests build the same
 * JSON body, encrypt it with Crypto and keep the pending Retrofit call in call, which onRefresh
 * and onStop cancel. getArticleList is shared with ArticleAdapter, so each change to it is
 * followed by an adapter notification. One interstitial is preloaded in the background for
 * showInterstitialO, while another is loaded on demand behind a waiting dialog.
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
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdSettings
import com.facebook.ads.InterstitialAd
import com.facebook.ads.InterstitialAdListener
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

import java.util.ArrayList

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class TabArticleFaragment : Fragment(R.layout.db_fragment_article), SwipeRefreshLayout.OnRefreshListener
{

    // Counts failed loads of the preloaded interstitial. onError retries only while this is at
    // most 2, and nothing resets it, so a fragment instance retries at most twice in total.
    private var appFailed:Int = 0
    // On-demand interstitial, created by loadInterstitialFB and shown from its onAdLoaded
    // callback.
    private var interstitialAdFB : InterstitialAd? = null
    // Background interstitial, created by loadInterstitialFBO, reloaded after each dismissal and
    // shown by showInterstitialO.
    internal var interstitialAdFBO : InterstitialAd? = null
    lateinit var adShowDiloag: AdShowingDialog
    internal lateinit var fbAdapter: FBNativeAdAdapter
    // Incremented once per non-empty page appended by loadMore. It is reset to 0 on refresh, stop,
    // detach and ad dismissal.
    internal var adShowUp = 0
    // Backing list handed to ArticleAdapter, so the adapter sees every add, remove and clear made
    // here. It holds ArticleModeL.Artical items, including the "load" placeholder row.
    lateinit var getArticleList : ArrayList<Any>
    private var mAPIService: ApiInterface? = null
    // Latest request issued by GetData or loadMore. loadMore's onFailure compares against it by
    // identity to ignore replies from replaced calls.
    internal var call: Call<String>? = null
    internal var pref_name: String = Common.pref_name
    internal lateinit var sharedpreferences: SharedPreferences
    internal var layoutManager: RecyclerView.LayoutManager? = null
    internal lateinit var cd: ConnectionDetector
    // Page sent as pageStart. setLanguage, onRefresh and onDetach set it back to 1; nothing in
    // this class advances it.
    internal var index = 1
    var articleAdapter : ArticleAdapter? = null

    // Sent as categoryId in every request. It is read from the "catId" argument and defaults to 0
    // when that argument is absent.
    var categoryID = 0

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        sharedpreferences = requireActivity().getSharedPreferences(pref_name, Context.MODE_PRIVATE)
        mAPIService = ApiUtils.getAPIService(activity)

        categoryID = requireArguments().getInt("catId",0)

        cd = ConnectionDetector(activity)

        // Item changes must not resize the RecyclerView itself, which lets it skip relayout on
        // inserts and removals.
        requireView().findViewById<RecyclerView>(R.id.recycler_view_articles).setHasFixedSize(true)

        // The list must exist before the adapter is built, because the adapter is given this same
        // instance.
        getArticleList = ArrayList()
        layoutManager = LinearLayoutManager(requireActivity())
        requireView().findViewById<RecyclerView>(R.id.recycler_view_articles).setLayoutManager(layoutManager)
        articleAdapter = ArticleAdapter(requireActivity(),getArticleList,categoryID)

        requireView().findViewById<androidx.swiperefreshlayout.widget.SwipeRefreshLayout>(R.id.swipe_refresh_layout)
            .setOnRefreshListener(this)

        // adShowDiloag is lateinit, so it must be built here before any ad method shows or
        // dismisses it.
        setAdShowDialog()
        // Preloads the background ad only when a load-more ad id is configured and
        // checkLastTimeShow allows another ad.
        if (Utils(activity).fbadIdLoadMore() != null) {
            if (Utils(activity).checkLastTimeShow()) {
                loadInterstitialFBO()
            }
        }

        // Keeps the content container hidden until the first load finishes or fails; setLanguage
        // then starts the page 1 request.
        disableView()
        setLanguage()

        // The retry button simply restarts loading from page 1.
        requireView().findViewById<TextView>(R.id.btn_tryagain)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    setLanguage()
                }
            })


    }


    companion object {
        // Method to return an instance of the fragment
        fun newInstance(tagId: Int): TabArticleFaragment {
            val b = TabArticleFaragment()
            val bundle = Bundle()
            bundle.putInt("catId", tagId)
            b.arguments = bundle
            return b
        }
    }

    // Restarts paging: resets index to 1 and reloads, which also clears the current rows.
    fun setLanguage(){
        index=1
        GetData(index)
    }

    // Loads a fresh first page. The spinner starts and the list is cleared before the connectivity
    // check, so an offline result shows the empty state instead of stale rows.
    fun GetData(indexx:Int) {
        requireView().findViewById<androidx.swiperefreshlayout.widget.SwipeRefreshLayout>(R.id.swipe_refresh_layout)
            .isRefreshing = true

        getArticleList.clear()
        articleAdapter!!.notifyDataSetChanged()

        if (cd.isConnectingToInternet()) {
            // The container stays hidden while the request is in flight; the offline branch below
            // re-shows it.
            disableView()
            if (activity != null) {

                var jsonObject = JSONObject()
                try {

                    jsonObject.put("categoryId", categoryID)
                    jsonObject.put("tagId", 0)
                    jsonObject.put("articalId", 0)
                    // regId must be a numeric string. toInt throws NumberFormatException, which
                    // the JSONException handler does not catch.
                    jsonObject.put("regId", Utils(activity as Context).getRegIdVdo().toInt())
                    jsonObject.put("isTrending", true)
                    jsonObject.put("pageStart", indexx)
                    // Page size is fixed at 40 here and in loadMore.
                    jsonObject.put("pageSize", 40)
                    jsonObject.put("sortingType", 0)
                    jsonObject.put("appId", resources.getString(R.string.app_id))

                } catch (e: JSONException) {
                    e.printStackTrace()
                }

                // If encryption throws, requestBody stays null and the call below is still made
                // with it.
                var requestBody: RequestBody? = null
                try {
                    val encryptedData: String = Crypto.Encrypt(jsonObject.toString(), activity as Context)
                    requestBody =
                        encryptedData.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                call = mAPIService!!.getArticalByCategory(requestBody)
                // The reply is handled by TabArticleFaragmentGetDataClosure, which receives this
                // fragment.
                call!!.enqueue(TabArticleFaragmentGetDataClosure(this))
            }
        } else {
            // Offline: stops the spinner, shows the container with the list hidden, and shows the
            // no-data panel with the check-internet message.
            if (activity != null) {
                requireView().findViewById<androidx.swiperefreshlayout.widget.SwipeRefreshLayout>(R.id.swipe_refresh_layout)
                    .isRefreshing = false
                enableView()
                requireView().findViewById<RecyclerView>(R.id.recycler_view_articles).visibility =
                    View.GONE
                requireView().findViewById<LinearLayoutCompat>(R.id.ll_nodata).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.nodata).text =
                    getString(R.string.check_internet_try_later)
            }
        }
    }


    // Appends the next page. A "load" placeholder row goes at the end first, so with 40 articles
    // it is inserted at position 40, and each outcome below removes it again.
    fun loadMore(indexx: Int) {
        getArticleList.add(ArticleModeL.Artical("load"))
        articleAdapter!!.notifyItemInserted(getArticleList.size - 1)
        if (cd.isConnectingToInternet()) {
            if (activity != null) {

                var jsonObject = JSONObject()
                try {

                    jsonObject.put("categoryId", categoryID)
                    jsonObject.put("tagId", 0)
                    jsonObject.put("articalId", 0)
                    jsonObject.put("regId", Utils(activity as Context).getRegIdVdo().toInt())
                    jsonObject.put("isTrending", true)
                    jsonObject.put("pageStart", indexx)
                    jsonObject.put("pageSize", 40)
                    jsonObject.put("sortingType", 0)
                    jsonObject.put("appId", resources.getString(R.string.app_id))

                } catch (e: JSONException) {
                    e.printStackTrace()
                }


                var requestBody: RequestBody? = null
                try {
                    val encryptedData: String = Crypto.Encrypt(jsonObject.toString(), activity as Context)
                    requestBody =
                        encryptedData.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
                } catch (e: Exception) {
                }
                call = mAPIService!!.getArticalByCategory(requestBody)
                call!!.enqueue(object : Callback<String> {
                    override fun onResponse(
                        call: Call<String>,
                        response: Response<String>
                    ) {
                        // Only HTTP 200 is handled. Other codes leave the placeholder row in the
                        // list.
                        if (activity != null && response.code() == 200) {

                            val data: String = response.body()!!.toString()
                            try {
                                // If decryption or parsing fails, jsonObject stays null and the
                                // whole reply is ignored.
                                var jsonObject: JSONObject? = null
                                try {
                                    jsonObject =
                                        JSONObject(Crypto.Decrypt(data, activity as Context))
                                } catch (e: Exception) {
                                }

                                if (jsonObject != null && jsonObject.getBoolean("status")) {
                                    // Drops the last row, which is the placeholder added above,
                                    // before the new articles are appended.
                                    if (getArticleList.size > 0) {
                                        getArticleList.removeAt(getArticleList.size - 1)
                                    }

                                    val getposts: JSONArray =
                                        jsonObject.getJSONArray("articals") // first get the posts
                                    // An empty page tells the adapter no more data exists, which
                                    // stops further paging.
                                    if (getposts.length() > 0) {

                                        adShowUp++

                                        var length: Int = getposts.length()
                                        var arrayCounter = 0
                                        while (arrayCounter < length) {
                                            var jsonObjectPosts: JSONObject =
                                                getposts.getJSONObject(arrayCounter)

                                            val articalId: Int = jsonObjectPosts.getInt("articalId")
                                            val title = jsonObjectPosts.getString("title").trim()
                                            val coverData =
                                                jsonObjectPosts.getString("coverData").trim()
                                            val isCoverImage =
                                                jsonObjectPosts.getBoolean("isCoverImage")
                                            val coverThumb =
                                                jsonObjectPosts.getString("coverThumb").trim()

                                            // Each item gets the "article" type, unlike the "load"
                                            // type of the placeholder row.
                                            val artical = ArticleModeL.Artical("article")
                                            artical.setArticalId(articalId)
                                            artical.setTitle(title)
                                            artical.setCoverData(coverData)
                                            artical.setCoverImage(isCoverImage)
                                            artical.setCoverThumb(coverThumb)
                                            getArticleList.add(artical)

                                            arrayCounter++
                                        }
                                    } else {
                                        articleAdapter!!.setMoreDataAvailable(false)
                                    }

                                    // Clears recycled views before a full rebind, so no holder
                                    // from the old layout is reused for changed item types.
                                    requireView().findViewById<RecyclerView>(R.id.recycler_view_articles)
                                        .getRecycledViewPool().clear();
                                    articleAdapter!!.notifyDataChanged()

                                }

                            } catch (e: JSONException) {
                            }
                        }
                    }

                    override fun onFailure(call: Call<String>, t: Throwable) {
                        // Only the current call's failure removes the placeholder. After
                        // onRefresh, GetData replaces call, so the cancelled request's failure is
                        // ignored. onStop cancels without replacing call, so that failure does
                        // remove the row.
                        if (call === this@TabArticleFaragment.call && getArticleList.size > 0) {
                            getArticleList.removeAt(getArticleList.size - 1)
                            articleAdapter!!.notifyItemRemoved(getArticleList.size)
                        }
                    }
                })

            }
        } else {
            // Offline: removes the placeholder just added. After removal, size equals its old
            // index, so notifyItemRemoved(size) targets the right row.
            getArticleList.removeAt(getArticleList.size - 1)
            articleAdapter!!.notifyItemRemoved(getArticleList.size)
        }
    }

    // Cancels the in-flight request only if it was already executed. GetData then stores a new
    // call and reloads page 1.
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

    // mainLinear is the content container that is hidden while loading.
    fun disableView() {
        requireView().findViewById<RelativeLayout>(R.id.mainLinear).visibility = View.GONE
    }

    fun enableView() {
        requireView().findViewById<RelativeLayout>(R.id.mainLinear).visibility =
            View.VISIBLE
    }

    // Releases both interstitials, closing the waiting dialog before each one is destroyed.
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

    // Cancelling here stops loadMore's success handler from touching the list while the fragment
    // is stopped. Both ads are also destroyed.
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
    }

    // Shows a single-action info dialog that cannot be dismissed by an outside touch. Its positive
    // button closes the dialog and finishes the host activity.
    fun showAlert_Dialog(title: String, message: String) {
         val operation_Info_dialog = CommonDialog(requireActivity(), title, message, null, null, true)
        operation_Info_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        operation_Info_dialog.setCanceledOnTouchOutside(false)
        operation_Info_dialog.setListener(object : CommonDialog.OnButtonClick {
            override fun onNegativeButtonClick() {
            }

            override fun onPositiveButtonClick() {
                operation_Info_dialog.dismiss()
                activity!!.finish()
            }
        })

        operation_Info_dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // Skips showing when the activity is already finishing.
        if (!requireActivity().isFinishing) {
            operation_Info_dialog.show()
        }
    }

    // Creates a new interstitial with the load-more ad id on each call, attaches the listener and
    // starts loading. Nothing is shown from here; showInterstitialO shows it later.
    internal fun loadInterstitialFBO() {
        Log.e("loadInterstitialFB", "yes")
        interstitialAdFBO = InterstitialAd(activity, Utils(activity).fbadIdLoadMore())
        AdSettings.addTestDevice("7d8a3b0c-bf5b-4e6b-b8ef-ff4964775de4")
        interstitialAdFBO!!.setAdListener(object : InterstitialAdListener {
            // After dismissal, the next ad is preloaded, provided an id is configured and the
            // throttle check passes.
            override fun onInterstitialDismissed(ad: Ad) {
                Log.e("DIsmiss", "yes")
                adShowUp = 0
                if (Utils(activity).fbadIdLoadMore() != null) {
                    if (Utils(activity).checkLastTimeShow()) {
                        loadInterstitialFBO()
                    }
                }
            }

            override fun onError(ad: Ad, adError: AdError) {

                // Retries after an error only while the failure count is at most 2 and the
                // activity is not finishing.
                appFailed++
                if (appFailed <= 2) {
                    if (!activity!!.isFinishing) {
                        if (Utils(activity).fbadIdLoadMore() != null) {
                            if (Utils(activity).checkLastTimeShow()) {
                                loadInterstitialFBO()
                            }

                        }
                    }
                }
            }

            override fun onAdLoaded(ad: Ad) {
            }

            // A click records the time through setLastTimef.
            override fun onAdClicked(ad: Ad) {
                Utils(activity).setLastTimef()
            }

            override fun onLoggingImpression(ad: Ad) {}
            override fun onInterstitialDisplayed(ad: Ad) {}
        })
        interstitialAdFBO!!.loadAd()
    }

    // Shows the waiting dialog for 500 ms, then closes it. The preloaded ad is shown only if it
    // has loaded and checkLastTimeShow passes, and the show time is recorded before display.
    fun showInterstitialO() {
        showAdDailog()
        val handler = Handler()
        handler.postDelayed({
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

    // Shows the waiting dialog while a fresh ad loads. The dialog closes on error or dismissal,
    // and on load showInterstitial decides whether to display the ad.
    internal fun loadInterstitialFB() {
        showAdDailog()
        interstitialAdFB = InterstitialAd(requireActivity(), Utils(requireActivity()).fbadId())
        AdSettings.addTestDevice("fa3be27b-20b9-4d8d-9bf1-c9724a55c6fb")
        interstitialAdFB!!.setAdListener(object : InterstitialAdListener {
            override fun onInterstitialDismissed(ad: Ad) {
                dismisAdDialog()
            }

            override fun onError(ad: Ad, adError: AdError) {
                dismisAdDialog()
            }

            override fun onAdLoaded(ad: Ad) {
                showInterstitial()
            }

            override fun onAdClicked(ad: Ad) {
                Utils(activity!!).setLastTimef()
            }

            override fun onLoggingImpression(ad: Ad) {}
            override fun onInterstitialDisplayed(ad: Ad) {}
        })
        interstitialAdFB!!.loadAd()
    }

    // Shows the on-demand ad if the activity is alive, the ad has loaded and the throttle allows
    // it, recording the show time first. Every other path just closes the waiting dialog.
    fun showInterstitial() {
        if (!requireActivity().isFinishing) {
            if (interstitialAdFB != null) {
                if (interstitialAdFB!!.isAdLoaded) {
                    if (Utils(activity).checkLastTimeShow()) {
                        Utils(activity).setLastTimeShow()
                        dismisAdDialog()
                        interstitialAdFB!!.show()
                        return
                    }
                }
            }
        }
        dismisAdDialog()
    }

    // Builds the waiting dialog once, with no title, a transparent background and no outside-touch
    // cancel.
    fun setAdShowDialog() {
        adShowDiloag = AdShowingDialog(requireActivity(), getString(R.string.showingad))
        adShowDiloag.requestWindowFeature(Window.FEATURE_NO_TITLE)
        adShowDiloag.setCanceledOnTouchOutside(false)
        adShowDiloag.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    fun showAdDailog() {
        if (!requireActivity().isFinishing) {
            if (adShowDiloag != null) {
                adShowDiloag.show()
            }
        }
    }

    // isAdded is checked first because requireActivity throws once the fragment is detached, and
    // this runs from delayed and ad callbacks.
    fun dismisAdDialog() {
        if (isAdded && !requireActivity().isFinishing) {
            if (adShowDiloag != null) {
                if (adShowDiloag.isShowing) {
                    adShowDiloag.cancel()
                }
            }
        }
    }
}
