/*
 * Shows a paged feed of posts in a RecyclerView, loaded from an encrypted API, with
 * swipe-to-refresh, a scroll-to-top button and interstitial ads layered around it. onCreateView
 * wires the views, builds the adapter over the shared companion list getdata and the tag list,
 * then calls setLanguage, which runs GetData(1). GetData clears the lists and hands its response
 * to TabPopularFeedFaragmentGetDataClosure2, while loadMore appends a "load" placeholder and
 * parses the next page itself into ActionHelp models. The field call always holds the latest
 * request, and refresh and stop cancel it. setAdShowDialog must run before any ad method shows or
 * dismisses adShowDiloag.
 */
package com.ixtevia.newvstatus.sdownloader.fragment

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.fragment.app.Fragment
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
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.orhanobut.logger.Logger
import com.ixtevia.newvstatus.R
import com.ixtevia.newvstatus.adapters.FBNativeAdAdapter
import com.ixtevia.newvstatus.adapters.GGNativeAdAdapter
import com.ixtevia.newvstatus.aes.Crypto
import com.ixtevia.newvstatus.dialogs.AdShowingDialog
import com.ixtevia.newvstatus.dialogs.CommonDialog
import com.ixtevia.newvstatus.retrofit.ApiInterface
import com.ixtevia.newvstatus.retrofit.ApiUtils
import com.ixtevia.newvstatus.sdownloader.MainActivitys
import com.ixtevia.newvstatus.sdownloader.adapter.NEWFilterAllVideoAdapter
import com.ixtevia.newvstatus.sdownloader.model.ActionHelp
import com.ixtevia.newvstatus.sdownloader.model.Tags
import com.ixtevia.newvstatus.utils.Common
import com.ixtevia.newvstatus.utils.ConnectionDetector
import com.ixtevia.newvstatus.utils.Utils
import com.ixtevia.newvstatus.wastickers.Utils.AdsGlobalClass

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
 * Implements OnBackPressedListenerr so that MainActivitys can call doBack once onCreateView has
 * registered this fragment.
 */
class TabPopularFeedFaragment : Fragment(), SwipeRefreshLayout.OnRefreshListener,
    MainActivitys.OnBackPressedListenerr {

    /**
     * Created in onCreateView. Every request path checks it first and takes the offline branch
     * when there is no connection.
     */
    internal lateinit var cd: ConnectionDetector
    internal var pref_name: String = Common.pref_name
    internal lateinit var sharedpreferences: SharedPreferences
    internal var videoAdapter: NEWFilterAllVideoAdapter? = null

    internal lateinit var fbAdapter: FBNativeAdAdapter
    internal lateinit var gAdapter: GGNativeAdAdapter
    internal lateinit var rootView: View
    internal var layoutManager: RecyclerView.LayoutManager? = null
    /**
     * Counts failed loads of the loadMore interstitial. It is incremented on each onError and
     * never reset, so after the first failure at most two reloads are attempted.
     */
    private var appFailed = 0

    /**
     * Latest request from GetData or loadMore. onRefresh and onStop cancel it, and loadMore's
     * onFailure compares against it so that only a failure of the current call removes the
     * placeholder.
     */
    internal var call: Call<String>? = null
    /**
     * Page cursor. setLanguage, onRefresh and onDetach reset it to 1, and it is passed to GetData
     * as pageStart.
     */
    internal var index = 1
    private var interstitial: InterstitialAd? = null
    lateinit var adShowDiloag: AdShowingDialog
    private var interstitialAdFB: com.facebook.ads.InterstitialAd? = null
    internal var interstitialAdFBO: com.facebook.ads.InterstitialAd? = null
    /**
     * Incremented once for each non-empty page appended by loadMore. It is reset to 0 on refresh,
     * stop, detach and when the loadMore interstitial is dismissed.
     */
    internal var adShowUp = 0
    internal lateinit var tagyArray: ArrayList<Tags>

    private var mAPIService: ApiInterface? = null

    internal var swipeRefreshLayout : SwipeRefreshLayout? = null


    /**
     * These members are static, so every instance of the fragment shares them, and each
     * onCreateView replaces them with the new view and a new list.
     */
    companion object {


        @SuppressLint("StaticFieldLeak")
        internal lateinit var recycler_view: RecyclerView
        /**
         * Mixed item list for the adapter: ActionHelp("status") entries are posts, and during
         * loadMore an ActionHelp("load") entry sits at the end as a loading row.
         */
        internal lateinit var getdata: ArrayList<Any>

        fun newInstance(): TabPopularFeedFaragment {
            return TabPopularFeedFaragment()
        }

    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        rootView = inflater.inflate(R.layout.fragment_popular_feed, container, false)

        // These preferences are read later by optionalUpdate for the stored update message.
        sharedpreferences = requireActivity().getSharedPreferences(pref_name, Context.MODE_PRIVATE)

        mAPIService = ApiUtils.getAPIService(activity)


        cd = ConnectionDetector(activity)

        swipeRefreshLayout = rootView.findViewById<View>(R.id.swipeRefreshLayout) as SwipeRefreshLayout
        mainLinear = rootView.findViewById(R.id.mainLinear)
        llNodata = rootView.findViewById(R.id.ll_nodata)
        nodata = rootView.findViewById(R.id.nodata)
        recycler_view = rootView.findViewById(R.id.recycler_view)
        recycler_view.setHasFixedSize(true)
        tagyArray = ArrayList<Tags>()
        // The lists are created before the adapter because the adapter receives these exact
        // instances. GetData clears them in place instead of replacing them, so the adapter keeps
        // seeing the same lists.
        getdata = ArrayList()
        layoutManager = LinearLayoutManager(activity)
        recycler_view.layoutManager = layoutManager

        videoAdapter =
            NEWFilterAllVideoAdapter(requireActivity(), getdata, 0, tagyArray, 0, requireParentFragment())


        // A pull gesture calls onRefresh, which cancels the current call and reloads page 1.
        swipeRefreshLayout!!.setOnRefreshListener(this)


        recycler_view.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

            }


            override fun onScrollStateChanged(recyclerView: RecyclerView, newstate: Int) {
                super.onScrollStateChanged(recyclerView, newstate)
                // State 2 is RecyclerView's settling state, reached after a fling. At that point
                // the isTop flag is set through Utils.
                if (newstate == 2) {
                    Utils(activity).isTop = true
                }


            }
        })



        // Scrolls the list to the first item and slides the button back to translationY 0, the
        // same steps doBack performs.
        rootView.findViewById<FloatingActionButton>(R.id.fabAddOItransferIn).setOnClickListener(
            object :
                View.OnClickListener {
                override fun onClick(v: View?) {
                    recycler_view.scrollToPosition(0)
                    rootView.findViewById<FloatingActionButton>(R.id.fabAddOItransferIn)
                        .animate()
                        .translationY(0f)
                        .setInterpolator(LinearInterpolator()).start()
                }
            })


        // Must come before the ad loaders, because adShowDiloag is lateinit and showAdDailog and
        // dismisAdDialog use it directly.
        setAdShowDialog()


        AdsGlobalClass.Companion.loadInterstitialAds(
            requireActivity(),
            Utils(requireActivity()).fId()
        )
        AdsGlobalClass.Companion.setAdShowDialog(requireActivity())

        // The loadMore interstitial is preloaded only when an ad id is configured and
        // checkLastTimeShow allows another showing.
        if (Utils(activity).fbadIdLoadMore() != null) {
            if (Utils(activity).checkLastTimeShow()) {
                loadInterstitialFBO()
            }
        }


        // Resets the sort code to 3 each time the view is created, before setLanguage sends it as
        // sortingType.
        Utils(activity).setPostTypeCode(3)
        // Hides mainLinear until a response or the offline branch calls enableView.
        disableView()
        setLanguage()



        rootView.findViewById<TextView>(R.id.btn_tryagain).setOnClickListener {
            setLanguage()
        }
        // The cast throws when the host is not MainActivitys. The exception is swallowed, so the
        // fragment still works, just without back handling.
        try {
            (activity as MainActivitys).setOnBackPressedListener(this)
        } catch (ignored: Exception) {
        }
        return rootView
    }




    /**
     * Called by the host on back press. Instead of leaving, it scrolls the feed to the top and
     * resets the scroll-to-top button.
     */
    override fun doBack() {
        recycler_view.scrollToPosition(0)
        rootView.findViewById<FloatingActionButton>(R.id.fabAddOItransferIn).animate()
            .translationY(
                0f
            )
            .setInterpolator(LinearInterpolator()).start()
    }


    /**
     * Stores the sort code and reloads from page 1. For example, filterPost(2) makes the next
     * request carry sortingType 2.
     */
    fun filterPost(postTypeCode: Int) {
        Utils(activity).postTypeCode = postTypeCode
        setLanguage()
    }


    /**
     * Restarts paging: the cursor goes back to 1 and the first page is fetched again.
     */
    fun setLanguage() {
        index = 1
        GetData(1)
    }


    /**
     * Full reload of the feed for the given page. It turns on the refresh spinner, empties the
     * lists and either sends the request or shows the offline message.
     */
    fun GetData(indexx: Int) {
        swipeRefreshLayout!!.isRefreshing = true

        // The lists are cleared in place, and the adapter is told on the UI thread so it never
        // shows removed rows.
        getdata.clear()
        tagyArray.clear()
        requireActivity().runOnUiThread(object : Runnable {
            override fun run() {
                videoAdapter!!.notifyDataSetChanged()
            }

        })

        if (cd.isConnectingToInternet()) {

            disableView()
            if (activity != null) {
                var body: RequestBody? = null

                // Builds the request fields. pageStart comes from indexx and pageSize is fixed at
                // 40.
                val jObjGcm = JSONObject()
                try {

                    jObjGcm.put("tagId", 0)
                    jObjGcm.put("categoryId", 0)
                    // JSONObject.put with a null value removes the key, so actionType and groupId
                    // are left out of the request rather than sent as null.
                    jObjGcm.put("actionType", null)
                    jObjGcm.put("sortingType", Utils(activity).getPostTypeCode())
                    jObjGcm.put("languageId", Utils(activity).getlocalLanguageCode())


                    jObjGcm.put("regId", Utils(activity).regIdVdo)
                    jObjGcm.put("uploadedBy", 0)
                    jObjGcm.put("pageStart", indexx)
                    jObjGcm.put("pageSize", 40)
                    jObjGcm.put("groupId", null)
                    jObjGcm.put("isPremium", true)
                    jObjGcm.put("dpRegId", 0)
                    jObjGcm.put("appId", resources.getString(R.string.app_id))
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

                try {

                    // The JSON string is encrypted and sent as the body with a JSON media type. If
                    // Encrypt throws, body stays null and the call is still made with it.
                    body = Crypto.Encrypt(
                        jObjGcm.toString(),
                        activity
                    ).toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                call = mAPIService!!.LokpriyaPost(body)

                // The response is handled by a separate callback class that receives this
                // fragment.
                call!!.enqueue(TabPopularFeedFaragmentGetDataClosure2(this@TabPopularFeedFaragment))

            }
        } else {
            if (activity != null) {


                // Offline branch: the spinner stops, the list is hidden and the no-data panel
                // shows the check-internet message.
                swipeRefreshLayout!!.isRefreshing = false
                enableView()
                recycler_view.visibility = View.GONE
                llNodata!!.visibility = View.VISIBLE
                nodata!!.text = getString(R.string.check_internet_try_later)


            }
        }
    }


    internal fun loadMore(indexx: Int) {
        /// appends a loading placeholder and requests the next page of posts
        getdata.add(ActionHelp("load"))
        // Notifies only the new last row. For example, with 40 posts loaded the placeholder is
        // inserted at position 40.
        videoAdapter!!.notifyItemInserted(getdata.size - 1)


        if (cd.isConnectingToInternet() && activity != null) {
            var body: RequestBody? = null
            val jObjGcm = JSONObject()
            // Same fields as in GetData except that categoryId and uploadedBy are null, so they
            // are dropped from the JSON, and dpRegId is not sent.
            try {

                jObjGcm.put("tagId", 0)
                jObjGcm.put("categoryId", null)
                jObjGcm.put("actionType", null)
                jObjGcm.put("sortingType", Utils(activity).getPostTypeCode())
                jObjGcm.put("languageId", Utils(activity).getlocalLanguageCode())


                jObjGcm.put("regId", Utils(activity).regIdVdo)
                jObjGcm.put("uploadedBy", null)
                jObjGcm.put("pageStart", indexx)
                jObjGcm.put("pageSize", 40)
                jObjGcm.put("groupId", null)
                jObjGcm.put("isPremium", true)
                jObjGcm.put("appId", resources.getString(R.string.app_id))


            } catch (e: JSONException) {
                e.printStackTrace()
            }
            try {
                body = Crypto.Encrypt(
                    jObjGcm.toString(),
                    activity
                ).toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
            } catch (e: Exception) {
            }

            call = mAPIService!!.LokpriyaPost(body)
            call!!.enqueue(object : Callback<String> {
                override fun onResponse(callback: Call<String>, response: Response<String>) {
                    // Responses that arrive after the fragment has detached are ignored.
                    if (activity != null) {
                        // Only HTTP 200 is parsed. Any other code leaves the list as it is.
                        if (response.code() == 200) {
                            val responewww = response.body()
                            val resp = responewww!!.toString()

                            try {

                                var cimpJsonObj: JSONObject? = null
                                try {
                                    // A decryption or parse failure leaves cimpJsonObj null, so
                                    // status becomes false and nothing changes.
                                    cimpJsonObj =
                                        JSONObject(Crypto.Decrypt(resp, activity))
                                } catch (e: Exception) {
                                }
                                val status = cimpJsonObj?.getBoolean("status") ?: false
                                if (status) {

                                    // Removes the last item, which is expected to be the "load"
                                    // row appended at the start of loadMore.
                                    if (getdata.size > 0) {
                                        getdata.removeAt(getdata.size - 1) //// remove load
                                    }

                                    val generalInformations =
                                        cimpJsonObj!!.getJSONArray("generalInformations")
                                    // An empty page sets isMoreDataAvailable to false, which tells
                                    // the adapter no further pages exist.
                                    if (generalInformations.length() > 0) {


                                        adShowUp++

                                        for (i in 0 until generalInformations.length()) {


                                            val jsonObj = generalInformations.getJSONObject(i)

                                            // Each getInt, getString or getBoolean throws a
                                            // JSONException if its key is missing. The outer catch
                                            // then stops the loop, keeps the items already added
                                            // and skips the notify below.
                                            val id = jsonObj.getInt("id")
                                            val groupId = jsonObj.getInt("groupId")
                                            val actionType = jsonObj.getInt("actionType")
                                            val languageId = jsonObj.getInt("languageId")
                                            val uploadedBy = jsonObj.getInt("uploadedBy")
                                            val userName = jsonObj.getString("userName")
                                            val userStatus = jsonObj.getString("userStatus")
                                            val userImage = jsonObj.getString("userImage")
                                            val data = jsonObj.getString("data")
                                            val height = jsonObj.getInt("height")
                                            val width = jsonObj.getInt("width")
                                            val blurImage = jsonObj.getString("blurImage")
                                            val thumb = jsonObj.getString("thumb")
                                            val like = jsonObj.getInt("like")
                                            val comment = jsonObj.getInt("comment")
                                            val share = jsonObj.getInt("share")
                                            val statusb = jsonObj.getBoolean("status")
                                            val isCommentb = jsonObj.getBoolean("isComment")
                                            val isLikeb = jsonObj.getBoolean("isLike")
                                            val caption_temp = jsonObj.getString("caption")
                                            // Leading and trailing whitespace is trimmed from the
                                            // caption before it reaches the model.
                                            val caption = caption_temp.trim()
                                            val tags = jsonObj.getString("tags")
                                            val isFollow = jsonObj.getBoolean("isFollow")

                                            val tagList = ArrayList<Tags>()


                                            // Tags arrive as "id,name" pairs joined by semicolons.
                                            // For example, "5,Love;9,Sad;" splits into "5,Love",
                                            // "9,Sad" and "", and the trailing empty entry is
                                            // dropped next.
                                            val stringList = tags.split(";")


                                            val strA = stringList.dropLastWhile { it.isEmpty() }
                                                .toTypedArray()
                                            for (i in strA.indices) {
                                                val pair = strA[i].split(",").toTypedArray()
                                                // Entries with fewer than two parts, or with a
                                                // non-numeric id such as "abc,Love", are skipped.
                                                // Any parts after the second are ignored, so "5,a,b"
                                                // gives the name "a".
                                                if (pair.size < 2 || pair[0].toIntOrNull() == null) continue
                                                val tag = Tags()
                                                tag.tagId =
                                                    Integer.parseInt(pair[0])
                                                tag.tagName =
                                                    pair[1]
                                                tagList.add(tag)
                                            }

                                            val model = ActionHelp("status")

                                            model.caption = caption
                                            model.id = id
                                            model.groupId = groupId
                                            model.action = actionType
                                            model.languageId = languageId
                                            model.uploadedBy = uploadedBy
                                            model.userName = userName
                                            model.userStatus = userStatus
                                            model.userImage = userImage
                                            model.height = height
                                            model.width = width
                                            model.blurImage = blurImage
                                            model.data = data
                                            // dataWatermark falls back to data when the key is
                                            // missing, empty or holds the literal string "null".
                                            if (jsonObj.has("dataWatermark")) {
                                                if (!jsonObj.getString("dataWatermark")
                                                        .isNullOrEmpty() && jsonObj.getString("dataWatermark") != "null"
                                                ) {
                                                    model.dataWatermark =
                                                        jsonObj.getString("dataWatermark")
                                                } else {
                                                    model.dataWatermark = data
                                                }
                                            } else {
                                                model.dataWatermark = data
                                            }

                                            model.videoThumb = thumb
                                            model.like = like
                                            model.comment = comment
                                            model.share = share
                                            model.status = statusb
                                            model.isLike = isLikeb
                                            model.isCommentb = isCommentb
                                            model.follow = isFollow
                                            model.tagList = tagList


                                            getdata.add(model)

                                        }
                                    } else {
                                        videoAdapter!!.isMoreDataAvailable = false

                                    }
                                    // Clearing the recycled view pool forces fresh view holders
                                    // for the appended rows before the adapter is notified.
                                    recycler_view.recycledViewPool.clear()
                                    videoAdapter!!.notifyDataChanged()

                                }
                            } catch (e: JSONException) {
                            }


                        }


                    }

                }

                // The placeholder is removed only if the failing call is still the current one. A
                // call cancelled by onRefresh has already been replaced, so nothing is removed. A
                // call cancelled by onStop is still current, so its placeholder is removed. After
                // removal, getdata.size equals the removed index.
                override fun onFailure(call: Call<String>, t: Throwable) {
                    if (activity != null && call == this@TabPopularFeedFaragment.call && getdata.size > 0) {
                        getdata.removeAt(getdata.size - 1) //// remove load
                        videoAdapter!!.notifyItemRemoved(getdata.size)
                    }
                }

            })


        }

    }


    /**
     * Request results are forwarded to the adapter, which handles them.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Logger.e("uyuyuyuyuyuyuyuyuyuyuyuyuyuyuyuyuy")
        videoAdapter!!.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Resets paging and the ad counter. Any enqueued call is cancelled before the reload so that
     * it does not finish alongside the new request.
     */
    override fun onRefresh() {
        index = 1
        adShowUp = 0
        if (call != null) {
            // Retrofit reports isExecuted as true once a call has been enqueued, so any request
            // already sent is cancelled here.
            if (call!!.isExecuted()) {
                call!!.cancel()
            }
        }
        GetData(index)
    }

    /**
     * The no-data views and mainLinear are assigned in onCreateView, and the offline branch of
     * GetData uses them.
     */
    internal var llNodata: LinearLayoutCompat? = null
    internal var nodata: TextView? = null
    internal lateinit var mainLinear: RelativeLayout



    // hide lcontrol view
    fun disableView() {
        mainLinear.visibility = View.GONE
    }

    // show control view
    fun enableView() {
        mainLinear.visibility = View.VISIBLE
    }


    /**
     * Resets the counters and, for each interstitial that was created, dismisses the waiting
     * dialog and destroys the ad before the fragment leaves its activity.
     */
    override fun onDetach() {
        index = 1
        adShowUp = 0
        if (interstitialAdFB != null) {
            dismisAdDialog()
            interstitialAdFB?.destroy()
        }
        if (interstitialAdFBO != null) {
            dismisAdDialog()
            interstitialAdFBO?.destroy()
        }
        super.onDetach()
    }

    /**
     * Cancels any enqueued request and destroys both loaded interstitials whenever the fragment
     * stops being visible.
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
            interstitialAdFB?.destroy()
        }

        if (interstitialAdFBO != null) {
            dismisAdDialog()
            interstitialAdFBO?.destroy()
        }

    }

    /**
     * The ad dialog is registered again with the activity on each resume.
     */
    override fun onResume() {
        super.onResume()
        AdsGlobalClass.Companion.setAdShowDialog(requireActivity())
        // Refreshes the row whose like state may have changed elsewhere. notifyItemRangeChanged
        // receives the position both as start and as count, so for position 5 items 5 through 9
        // are refreshed.
        if (getdata.isNotEmpty()) {

            requireActivity().runOnUiThread(object : Runnable {
                override fun run() {
                    videoAdapter!!.notifyItemChanged(Utils(activity).lastLikePositionFragment)
                    videoAdapter!!.notifyItemRangeChanged(
                        Utils(activity).lastLikePositionFragment,
                        Utils(activity).lastLikePositionFragment
                    )

                }

            })
        }
    }


    // dialog offering an optional update from the Play Store
    fun optionalUpdate() {
        // Builds a full-width, centred, untitled dialog with a transparent background that offers
        // an update.
        val dialog = Dialog(activity as Context)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialogpic_optional_update)
        val lph = WindowManager.LayoutParams()
        lph.copyFrom(dialog.window!!.attributes)
        lph.width = LinearLayout.LayoutParams.MATCH_PARENT
        lph.height = LinearLayout.LayoutParams.WRAP_CONTENT
        lph.gravity = Gravity.CENTER
        dialog.window!!.attributes = lph
        dialog.window!!.attributes.windowAnimations = R.style.DialogAnimation
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // The dialog is shown only while the fragment is attached, but its buttons are wired in
        // either case.
        if (isAdded) {
            dialog.show()
        }
        val lblMsg = dialog.findViewById<AppCompatTextView>(R.id.txt)

        val title = dialog.findViewById<AppCompatTextView>(R.id.title)
        val cancleBT = dialog.findViewById<AppCompatTextView>(R.id.txt_cancle)
        val okBT = dialog.findViewById<AppCompatTextView>(R.id.txt_okay)
        val negBT = dialog.findViewById<AppCompatTextView>(R.id.txt_neg)

        title.text = getString(R.string.update)
        // The message comes from preferences, with "update" as the default when nothing is stored.
        lblMsg.text = sharedpreferences.getString("optional_versionMessage", "update")

        okBT.text = getString(R.string.update_now)
        cancleBT.text = getString(R.string.rete_btn2)
        cancleBT.visibility = View.VISIBLE

        /////click on rete btn
        cancleBT.setOnClickListener(TabPopularFeedFaragmentOptionalUpdateClosure(dialog))
        //click on udpate butoon
        okBT.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dialog.dismiss()

                // The store app URI is tried first. If no activity can handle it, the same package
                // page is opened by web URL.
                try {
                    val i = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + requireActivity().packageName)
                    )
                    startActivity(i)
                } catch (anfe: ActivityNotFoundException) {
                    val i = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=" + requireActivity().packageName)
                    )
                    startActivity(i)
                }
            }
        })
    }

    /**
     * Shows a non-cancellable dialog with no title. The positive button dismisses it and finishes
     * the host activity, and the negative button does nothing.
     */
    fun showAlert_Dialog(title: String, message: String) {
        val commonDialog =
            CommonDialog(requireActivity(), title, message, null, null, true)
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
        commonDialog.window!!.setBackgroundDrawable(ColorDrawable(0))
        // The dialog is shown only while the activity is not finishing, so it is never attached to
        // a closing window.
        if (!requireActivity().isFinishing) {
            commonDialog.show()
        }
    }

    /**
     * Creates a new interstitial object on every call, using the loadMore ad id. The listener
     * preloads the next ad after dismissal and retries after errors.
     */
    internal fun loadInterstitialFBO() {
        Log.e(
            "loadInterstitialFB",
            "yes"
        )
        interstitialAdFBO = com.facebook.ads.InterstitialAd(
            activity, Utils(
                activity
            ).fbadIdLoadMore()
        )
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH_1")
        interstitialAdFBO!!.setAdListener(object : InterstitialAdListener {
            override fun onInterstitialDisplayed(ad: Ad) {
                // Interstitial ad displayed callback
            }

            override fun onInterstitialDismissed(ad: Ad) {
                Log.e(
                    "DIsmiss",
                    "yes"
                )
                // After a dismissal the counter resets, and the next ad is preloaded when an id
                // exists and the time check allows it.
                adShowUp = 0
                if (Utils(activity).fbadIdLoadMore() != null) {
                    if (Utils(activity).checkLastTimeShow()) {
                        loadInterstitialFBO()
                    }
                }
            }

            override fun onError(ad: Ad, adError: AdError) {
                // With appFailed starting at 0, the first and second errors trigger a reload and
                // the third error does not.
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

            // A loaded ad is not shown here. Only showInterstitialO shows it.
            override fun onAdLoaded(ad: Ad) {
            }

            override fun onAdClicked(ad: Ad) {
                // Ad clicked callback
                Utils(activity).setLastTimef()
            }

            override fun onLoggingImpression(ad: Ad) {
                // Ad impression logged callback
            }
        })
        interstitialAdFBO!!.loadAd()
    }

    /**
     * The waiting dialog is shown for 500 ms and then dismissed. After that the ad is shown only
     * if it has loaded and checkLastTimeShow passes, and setLastTimeShow is recorded before show.
     */
    fun showInterstitialO() {
        showAdDailog()
        Handler().postDelayed({
            dismisAdDialog()
            if (interstitialAdFBO != null) {
                if (interstitialAdFBO!!.isAdLoaded) {
                    if (Utils(
                            activity
                        ).checkLastTimeShow()
                    ) {
                        Utils(activity)
                            .setLastTimeShow()
                        interstitialAdFBO!!.show()
                    }
                }
            }
        }, 500)
    }


    /**
     * Shows the waiting dialog during loading and displays the ad as soon as it loads. On error it
     * falls back to the Google interstitial when showAdAtDownload is set, an id exists and the
     * time check passes.
     */
    internal fun loadInterstitialFB() {
        showAdDailog()
        interstitialAdFB = com.facebook.ads.InterstitialAd(
            requireActivity(), Utils(
                requireActivity()
            ).fbadId()
        )
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH_2")
        interstitialAdFB!!.setAdListener(object : InterstitialAdListener {
            override fun onInterstitialDisplayed(ad: Ad) {
                // Interstitial ad displayed callback
            }

            override fun onInterstitialDismissed(ad: Ad) {
                dismisAdDialog()
            }

            override fun onError(ad: Ad, adError: AdError) {
                dismisAdDialog()
                if (isAdded) {
                    if (Utils(activity).showAdAtDownload) {
                        if (Utils(activity!!).fId() != null) {
                            if (Utils(activity).checkLastTimeShow()) loadAndDisplayInterstialG()
                        }
                    }
                }
            }

            override fun onAdLoaded(ad: Ad) {
                // Interstitial ad is loaded and ready to be displayed
                // Show the ad
                showInterstitial()
            }

            override fun onAdClicked(ad: Ad) {
                // Ad clicked callback
                Utils(activity!!).setLastTimef()
            }

            override fun onLoggingImpression(ad: Ad) {
                // Ad impression logged callback
            }
        })
        interstitialAdFB!!.loadAd()
    }

    /**
     * Every path dismisses the waiting dialog. The early return covers the case where the ad is
     * shown, and the last line covers every other case.
     */
    fun showInterstitial() {
        if (isAdded) {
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

    /**
     * Loads a Google interstitial with the ad id from fId and shows it on load. A failed load or a
     * closed ad dismisses the waiting dialog, and leaving the app records setLastTime.
     */
    private fun loadAndDisplayInterstialG() {
        showAdDailog()
        interstitial = InterstitialAd(activity)
        interstitial!!.adUnitId = Utils(activity).fId()
        val request = AdRequest.Builder()
            .build()
        interstitial!!.loadAd(request)
        interstitial!!.adListener = object : AdListener() {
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

            override fun onAdLeftApplication() {
                Utils(activity).setLastTime()
            }
        }
    }

    /**
     * Same gating as showInterstitial, applied to the Google interstitial.
     */
    fun showInterstitialG() {
        if (isAdded) {
            if (interstitial != null) {
                if (interstitial!!.isLoaded) {
                    if (Utils(activity).checkLastTimeShow()) {
                        Utils(activity).setLastTimeShow()
                        dismisAdDialog()
                        interstitial!!.show()
                        return
                    }
                }
            }
        }
        dismisAdDialog()
    }

    /**
     * Creates the waiting dialog, with no title, no outside-touch cancel and a transparent
     * background. It must run before showAdDailog or dismisAdDialog.
     */
    fun setAdShowDialog() {
        adShowDiloag =
            AdShowingDialog(requireActivity(), getString(R.string.showingad))
        adShowDiloag.requestWindowFeature(Window.FEATURE_NO_TITLE)
        adShowDiloag.setCanceledOnTouchOutside(false)
        adShowDiloag.window!!.setBackgroundDrawable(ColorDrawable(0))
    }

    /**
     * requireActivity throws if the fragment is detached, so this may be called only while the
     * fragment is attached.
     */
    fun showAdDailog() {
        if (!requireActivity().isFinishing) {
            adShowDiloag.show()
        }
    }

    fun dismisAdDialog() {
        // isAdded is checked first, so requireActivity is reached only while the fragment is
        // attached.
        if (isAdded && !requireActivity().isFinishing) {
            if (adShowDiloag.isShowing) {
                adShowDiloag.cancel()
            }
        }
    }




}
