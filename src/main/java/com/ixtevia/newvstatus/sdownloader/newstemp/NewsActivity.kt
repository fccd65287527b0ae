/*
 * Shows news categories as tabs. On creation it requests the category list for the local language
 * code, decrypts and parses the JSON reply, and builds one AllCommonNewsFragment page per category
 * in a ViewPager tied to a TabLayout. While the request runs, a non-cancelable progress dialog is
 * up. Every outcome dismisses it and shows either the pager or the no-data panel, whose retry
 * button repeats the request. Separately, when an ad id exists and the show interval allows it, an
 * interstitial is loaded behind a waiting dialog and shown once it has loaded.
 */
package com.ixtevia.newvstatus.sdownloader.newstemp

import android.app.ProgressDialog
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.viewpager.widget.ViewPager

import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdSettings
import com.facebook.ads.InterstitialAd
import com.facebook.ads.InterstitialAdListener
import com.google.android.material.tabs.TabLayout
import com.ixtevia.newvstatus.R
import com.ixtevia.newvstatus.aes.Crypto
import com.ixtevia.newvstatus.dialogs.AdShowingDialog
import com.ixtevia.newvstatus.retrofit.ApiInterface
import com.ixtevia.newvstatus.retrofit.ApiUtils
import com.ixtevia.newvstatus.sdownloader.model.NewsCategory
import com.ixtevia.newvstatus.sdownloader.newstemp.adapter.NewsViewPagerAdapter
import com.ixtevia.newvstatus.sdownloader.newstemp.fragment.AllCommonNewsFragment
import com.ixtevia.newvstatus.utils.Common
import com.ixtevia.newvstatus.utils.ConnectionDetector
import com.ixtevia.newvstatus.utils.Utils

import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class NewsActivity : AppCompatActivity() {
    internal lateinit var rootView: View
    /**
     * Name of the private SharedPreferences file opened in onCreate.
     */
    internal var pref_name = Common.pref_name
    internal lateinit var sharedPreferences: SharedPreferences
    private var mAPIService: ApiInterface? = null
    internal lateinit var cd: ConnectionDetector
    internal var activity: AppCompatActivity = this
    /**
     * Holds the latest category request, so the enqueue call and its callbacks refer to one Call.
     */
    internal var call: Call<String>? = null
    /**
     * Category list shared by getCategory, which clears and refills it, and setupViewPager, which
     * turns each entry into a page.
     */
    internal var getdata = ArrayList<NewsCategory>()
    internal lateinit var progressDialog: ProgressDialog
    internal lateinit var tablayout: TabLayout
    internal lateinit var pager: ViewPager
    private var llNodata: LinearLayoutCompat? = null
    lateinit var url: String
    private var nodata: TextView? = null
    lateinit var adShowDiloag: AdShowingDialog

    private var interstitialAdFB: com.facebook.ads.InterstitialAd? = null
    protected lateinit var handler: Handler

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_news)

        // The service and connection checker are created before initView, because initView calls
        // getCategory at once and getCategory uses mAPIService and cd.
        mAPIService = ApiUtils.getAPIService(activity)
        cd = ConnectionDetector(activity)
        sharedPreferences = activity.getSharedPreferences(pref_name, MODE_PRIVATE)
        // Must run before loadInterstitialFB, since showAdDailog reads the lateinit adShowDiloag.
        setAdShowDialog()
        if (!activity.isFinishing) {
            // The interstitial is loaded only when an ad id is set and checkLastTimeShow allows
            // another showing; otherwise no waiting dialog appears.
            if (Utils(activity).fbadId() != null) {
                if (Utils(activity).checkLastTimeShow()) {
                    loadInterstitialFB()
                }
            }
        }

        initView()
    }

    fun disableView() {

    }

    fun enableView() {

    }

    private fun initView() {
        // Back presses and outside touches cannot close the progress dialog, so only the
        // getCategory paths dismiss it.
        progressDialog = ProgressDialog(activity)
        progressDialog!!.setMessage(activity.getString(R.string.please_wait))
        progressDialog!!.setCancelable(false)
        progressDialog!!.setCanceledOnTouchOutside(false)
        tablayout = findViewById(R.id.tablayout)
        llNodata = findViewById(R.id.llNodata)
        nodata = findViewById(R.id.nodata)
        pager = findViewById(R.id.pager)
        // This first call gets the still empty getdata, so the pager starts with an adapter of
        // zero pages until the request returns.
        setupViewPager(getdata)
        tablayout.setupWithViewPager(pager)
        setCustomFont()
        pager.setOffscreenPageLimit(tablayout.getTabCount())

        // Try again reruns the whole request, which clears getdata first.
        this.findViewById<TextView>(R.id.btn_tryagain).setOnClickListener {
            getCategory()
        }
        getCategory()

    }

    fun setCustomFont() {

        val tabsContainer: View = tablayout.getChildAt(0)
        val tabLinearLayout = (tabsContainer as ViewGroup)
        val tabLayouts: Int = tabLinearLayout.getChildCount()
        for (i in 0 until tabLayouts) {
            val tabLayout: ViewGroup = tabLinearLayout.getChildAt(i) as ViewGroup
            val tabChildCounts: Int = tabLayout.getChildCount()
            for (j in 0 until tabChildCounts) {
                val tabViewChild: View = tabLayout.getChildAt(j)
                if (tabViewChild is TextView) {

                }
            }
        }
    }


    /**
     * Fetches categories for the local language code and refreshes the pager. Every branch,
     * including offline, HTTP error and network failure, dismisses the progress dialog and makes
     * exactly one of pager and llNodata visible.
     */
    private fun getCategory() {
        progressDialog!!.show()
        // Cleared before the request so a retry does not append to the previous categories.
        getdata.clear()
        if (cd!!.isConnectingToInternet) {

            disableView()
            if (activity != null) {
                call = mAPIService!!.news(
                    Utils(activity).getlocalLanguageCode()
                )
                // Retrofit runs the request in the background and delivers both callbacks on the
                // main thread, which the view updates inside them rely on.
                call!!.enqueue(object : Callback<String> {
                    override fun onResponse(
                        callback: Call<String>,
                        response: Response<String>
                    ) {

                        // A callback can arrive after the activity has finished; the view updates
                        // are skipped then.
                        if (!isFinishing) {
                            if (response.code() == 200) {
                                val result = response.body()!!.toString()
                                try {
                                    var mainObj: JSONObject? = null
                                    try {
                                        // The body goes through Crypto.Decrypt and the output is
                                        // parsed as JSON. Any exception here leaves mainObj null,
                                        // which falls into the no-data branch below.
                                        val baseR = Crypto.Decrypt(result, activity)
                                        mainObj = JSONObject(baseR)
                                    } catch (e: Exception) {
                                        // an undecryptable or unparsable body leaves mainObj null
                                    }

                                    // Expects a boolean status and a news array whose items carry
                                    // Type, Category and NewsApiUrl. A missing key throws
                                    // JSONException, which is caught below and shown as no data.
                                    // For example, status true with three items gives three
                                    // NewsCategory entries and three tabs.
                                    if (mainObj != null && mainObj.getBoolean("status")) {
                                        val data = mainObj.getJSONArray("news")
                                        for (i in 0 until data.length()) {
                                            val finalObject = data.getJSONObject(i)
                                            val TypeA = finalObject.getInt("Type")
                                            val categoryName = finalObject.getString("Category")
                                            val NewsApiUrl = finalObject.getString("NewsApiUrl")
                                            val sIDO = NewsCategory()
                                            sIDO.category = (categoryName)
                                            sIDO.newsApiUrl = (NewsApiUrl)
                                            sIDO.type = (TypeA)
                                            getdata.add(sIDO)

                                        }
                                        // A true status with an empty news array still shows the
                                        // no-data panel.
                                        if (getdata.isEmpty()) {
                                            pager!!.setVisibility(View.GONE)
                                            llNodata!!.setVisibility(View.VISIBLE)
                                        } else {
                                            pager!!.setVisibility(View.VISIBLE)
                                            llNodata!!.setVisibility(View.GONE)
                                            setupViewPager(getdata)
                                        }

                                    } else {
                                        pager!!.setVisibility(View.GONE)
                                        llNodata!!.setVisibility(View.VISIBLE)
                                    }

                                } catch (e: JSONException) {
                                    pager!!.setVisibility(View.GONE)
                                    llNodata!!.setVisibility(View.VISIBLE)
                                }
                                progressDialog!!.dismiss()
                                enableView()
                            } else if (response.code() == 404) {
                                progressDialog!!.dismiss()
                                enableView()
                                pager!!.setVisibility(View.GONE)
                                llNodata!!.setVisibility(View.VISIBLE)
                                nodata!!.text = activity.getString(R.string.check_internet_try_later)
                            } else {
                                progressDialog!!.dismiss()
                                enableView()
                                try {
                                    // The error body is parsed only as a check; whether it parses
                                    // or throws, all three branches show the same panel and
                                    // message.
                                    JSONObject(response.errorBody()!!.string())
                                    pager!!.setVisibility(View.GONE)
                                    llNodata!!.setVisibility(View.VISIBLE)
                                    nodata!!.text = activity!!.getString(R.string.check_internet_try_later)
                                } catch (e: JSONException) {
                                    pager!!.setVisibility(View.GONE)
                                    llNodata!!.setVisibility(View.VISIBLE)
                                    nodata!!.text = activity!!.getString(R.string.check_internet_try_later)
                                } catch (e: Exception) {
                                    pager!!.setVisibility(View.GONE)
                                    llNodata!!.setVisibility(View.VISIBLE)
                                    nodata!!.text = activity!!.getString(R.string.check_internet_try_later)
                                }
                            }
                        }

                    }

                    // Network or conversion failures end in the same no-data state as an HTTP
                    // error.
                    override fun onFailure(call: Call<String>, t: Throwable) {
                        if (activity != null) {
                            progressDialog!!.dismiss()
                            enableView()
                            pager!!.setVisibility(View.GONE)
                            llNodata!!.setVisibility(View.VISIBLE)
                            nodata!!.text = activity!!.getString(R.string.check_internet_try_later)

                        }
                    }
                })
            }

        } else {
            // Offline, no request is made and the panel shows the connectivity message at once.
            progressDialog.dismiss()
            enableView()
            pager.setVisibility(View.GONE)
            llNodata!!.setVisibility(View.VISIBLE)
            nodata!!.text = getString(R.string.check_internet_try_later)
        }
    }

    /**
     * Builds a fresh adapter on each call instead of updating the old one, with one page per
     * category in list order. The category name becomes the tab title, and newsApiUrl reaches the
     * fragment under the key newsapiurl.
     */
    private fun setupViewPager(getdata: ArrayList<NewsCategory>) {

        val fragmentManager = activity.supportFragmentManager
        val adapter = NewsViewPagerAdapter(fragmentManager)
        try {
            getdata!!.forEachIndexed { index, category ->
                val args = Bundle()
                args.putString("newsapiurl", getdata!![index].newsApiUrl)
                val frag = AllCommonNewsFragment()
                frag.arguments = args
                adapter.addFrag(
                    frag,
                    getdata[index].category!!
                )
            }
        } finally {
            // Placed in finally so the pager gets the adapter even if an entry throws; the pages
            // added before that entry are kept.
            pager.setAdapter(adapter)
        }
    }


    /**
     * Shows the waiting dialog, then loads the interstitial asynchronously, and the listener
     * drives the rest. A loaded ad leads to showInterstitial, an error or dismissal closes the
     * dialog, and a click records a time through setLastTimef.
     */
    internal fun loadInterstitialFB() {

        showAdDailog()

        var fbadID = Utils(activity).fbadId()
        interstitialAdFB = InterstitialAd(activity, fbadID)
        AdSettings.addTestDevice("fa3be27b-20b9-4d8d-9bf1-c9724a55c6fb")
        interstitialAdFB!!.setAdListener(object : InterstitialAdListener {
            override fun onInterstitialDismissed(ad: Ad) {
                dismisAdDialog()
            }

            override fun onError(ad: Ad, adError: AdError) {
                // Ad error callback
                dismisAdDialog()
            }

            override fun onAdLoaded(ad: Ad) {
                showInterstitial()
            }

            override fun onAdClicked(ad: Ad) {
                // Ad clicked callback
                Utils(activity).setLastTimef()
            }

            override fun onLoggingImpression(ad: Ad) {
                // Ad impression logged callback
            }

            override fun onInterstitialDisplayed(ad: Ad) {
                // Interstitial displayed callback
            }
        })
        interstitialAdFB!!.loadAd()
    }

    /**
     * Every branch closes the waiting dialog. The ad is shown only if the activity is alive, the
     * ad has loaded and checkLastTimeShow still passes. In that case the show time is recorded
     * first, so the next check sees it.
     */
    fun showInterstitial() {

        if (!activity.isFinishing) {
            if (interstitialAdFB != null) {
                if (interstitialAdFB!!.isAdLoaded()) {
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
     * Creates the untitled waiting dialog with a transparent window background.
     * requestWindowFeature has to come before the dialog is first shown.
     */
    fun setAdShowDialog() {
        adShowDiloag = AdShowingDialog(activity, activity.getString(R.string.showingad))
        adShowDiloag!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        adShowDiloag!!.setCanceledOnTouchOutside(false)
        var window = adShowDiloag!!.getWindow()
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }


    fun showAdDailog() {
        if (!activity.isFinishing) {
            if (adShowDiloag != null) {
                adShowDiloag!!.show()
            }
        }
    }

    /**
     * Cancels the waiting dialog only while it is showing and the activity is not finishing, so
     * repeated calls from the ad listener and showInterstitial have no further effect.
     */
    fun dismisAdDialog() {
        if (!activity.isFinishing()) {
            if (adShowDiloag != null) {
                if (adShowDiloag!!.isShowing) {
                    adShowDiloag!!.cancel()
                }
            }
        }
    }

}
