/*
 * Runs the app's main screen. A bottom navigation bar switches among four fragments that are added
 * once and then only shown or hidden, and its centre button opens either an upload chooser or a
 * login screen. onCreate sets things up in order: it reads preferences, starts the ads SDK and
 * requests an interstitial, wires the navigation bar, adds the fragments, and builds an exit/rate
 * dialog that can carry a native ad. Back presses depend on which fragment is active. On the wall
 * fragment, a registered listener gets the first chance; after that, either a double press within
 * two seconds leads through an interstitial to QuitActivity, or the rate dialog opens. The
 * tutorial bubbles point at navigation items and record completion through Utils.setTutor.
 */
package com.ixtevia.newvstatus.sdownloader

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.webkit.WebChromeClient
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import com.elconfidencial.bubbleshowcase.BubbleShowCase
import com.elconfidencial.bubbleshowcase.BubbleShowCaseBuilder
import com.elconfidencial.bubbleshowcase.BubbleShowCaseListener
import com.elconfidencial.bubbleshowcase.BubbleShowCaseSequence
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.formats.NativeAdOptions
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.luseen.spacenavigation.SpaceItem
import com.luseen.spacenavigation.SpaceOnClickListener
import com.orhanobut.logger.Logger
import com.simplemobiletools.commons.extensions.beVisible
import com.ixtevia.newvstatus.R
import com.ixtevia.newvstatus.dialogs.CommonDialog
import com.ixtevia.newvstatus.dialogs.FestivalDialog
import com.ixtevia.newvstatus.sdownloader.fragment.ArticleFragment
import com.ixtevia.newvstatus.sdownloader.fragment.MoreFragment
import com.ixtevia.newvstatus.sdownloader.fragment.StatusFragment
import com.ixtevia.newvstatus.sdownloader.fragment.StatusWallFragment
import com.ixtevia.newvstatus.sdownloader.uploaddata.KUploadPostActivtiy
import com.ixtevia.newvstatus.sdownloader.utils.LanguageChange
import com.ixtevia.newvstatus.utils.AdsGlobalClassEveryTime
import com.ixtevia.newvstatus.utils.Common
import com.ixtevia.newvstatus.utils.DataHolder
import com.ixtevia.newvstatus.utils.Utils
import com.ixtevia.newvstatus.wastickers.Interface.admobCloseEvent
import it.sephiroth.android.library.xtooltip.ClosePolicy
import kotlinx.android.synthetic.main.activity_main_downloader.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import render.animations.Attention
import render.animations.Render

open class MainActivitys : AppCompatActivity() {

    /**
     * Assigned in onCreate from pref_name. openFestivaldilog, openBottomSheet and the Crashlytics
     * setup read it, so they must not run before onCreate.
     */
    internal lateinit var sharedPreferences: SharedPreferences
    internal var pref_name: String = Common.pref_name

    /**
     * Fragments set this through setOnBackPressedListener. onBackPressed calls doBack only when
     * the wall fragment is active and Utils.isTop is true.
     */
    var onBackPressedListenerr: OnBackPressedListenerr? = null

    /**
     * Becomes true on the first back press on the wall fragment and is cleared 2000 ms later by a
     * coroutine. A second press while it is true takes the exit path.
     */
    private var doubleBackPressed = false
    /**
     * Built once in onCreate, so the same instance is shown on the first back press and cancelled
     * on the second.
     */
    private var toast: Toast? = null

    /**
     * The exit/rate dialog. onCreate builds it once and rateDilaog shows it. Because it is
     * lateinit, calling rateDilaog before onCreate throws.
     */
    lateinit var dialog: Dialog

    var admobObjEvery: AdsGlobalClassEveryTime? = null
    var yeshHAL = false
    /**
     * The four fragment instances live as long as the activity. setFirstFrament adds them under
     * the tags "A" to "D", and the display methods only toggle their visibility.
     */
    val selectedFragmentA = StatusWallFragment.newInstance()
    val selectedFragmentB = StatusFragment.newInstance()
    val selectedFragmentC = ArticleFragment.newInstance()
    val selectedFragmentD = MoreFragment.newInstance()
    /**
     * Cached manager that setFirstFrament and every displayFragment method use for their
     * transactions.
     */
    val fm = supportFragmentManager
    /**
     * The fragment currently shown. Each display method hides it before showing its target, and
     * onBackPressed checks its type. It starts as A because setFirstFrament leaves only A visible.
     */
    var active: Fragment = selectedFragmentA
    /**
     * Set to this at the top of onCreate. Many calls use activity!!, so they throw if reached
     * before onCreate.
     */
    var activity: AppCompatActivity? = null

    /**
     * Destroys the previously held native ad before keeping the new one, so the field holds only
     * one ad at a time. It binds each asset view by ID, fills the views whose assets are present
     * and hides those that are null, then hands the ad to the view last.
     */
    private fun populateUnifiedNativeAdView(
        currentNativeAd: UnifiedNativeAd,
        adView: UnifiedNativeAdView
    ) {
        nativeAd?.destroy()
        nativeAd = currentNativeAd
        // The asset views must be assigned to the UnifiedNativeAdView before setNativeAd, so the
        // SDK can associate them with the ad.
        adView.mediaView = adView.findViewById(R.id.ad_media)
        adView.headlineView = adView.findViewById(R.id.ad_headline)
        adView.bodyView = adView.findViewById(R.id.ad_body)
        adView.iconView = adView.findViewById(R.id.ad_app_icon)
        adView.starRatingView = adView.findViewById(R.id.ad_stars)
        adView.advertiserView = adView.findViewById(R.id.ad_advertiser)

        (adView.headlineView as TextView).text = nativeAd!!.headline
        adView.mediaView.setMediaContent(nativeAd!!.mediaContent)

        // A missing body, star rating or advertiser becomes INVISIBLE and keeps its layout space.
        // A missing icon below becomes GONE and collapses its space.
        if (nativeAd!!.body == null) {
            adView.bodyView.visibility = View.INVISIBLE
        } else {
            adView.bodyView.visibility = View.VISIBLE
            (adView.bodyView as TextView).text = nativeAd!!.body
        }

        if (nativeAd!!.icon == null) {
            adView.iconView.visibility = View.GONE
        } else {
            (adView.iconView as ImageView).setImageDrawable(nativeAd!!.icon.drawable)
            adView.iconView.visibility = View.VISIBLE
        }

        if (nativeAd!!.starRating == null) {
            adView.starRatingView.visibility = View.INVISIBLE
        } else {
            (adView.starRatingView as RatingBar).rating = nativeAd!!.starRating.toFloat()
            adView.starRatingView.visibility = View.VISIBLE
        }



        if (nativeAd!!.advertiser == null) {
            adView.advertiserView.visibility = View.INVISIBLE
        } else {
            (adView.advertiserView as TextView).text = nativeAd!!.advertiser
            adView.advertiserView.visibility = View.VISIBLE
        }

        // This method tells the Google Mobile Ads SDK that you have finished populating your
        // native ad view with this native ad. The SDK will populate the adView's MediaView
        // with the media content from this native ad.
        adView.setNativeAd(nativeAd)
    }

    /**
     * Shows a single-button CommonDialog with the given title and message, labelled from
     * R.string.okay. Only the single and positive callbacks dismiss it, and a touch outside does
     * not close it. The label is read through activity!!, so this needs onCreate to have run.
     */
    fun showAlert_redirect(context: Context, title: String, message: String) {
        var okay = activity!!.getString(R.string.okay)
        val simpleDialog = CommonDialog(context, title, message, null, okay, true, false, false)

        simpleDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        simpleDialog.setCanceledOnTouchOutside(false)
        simpleDialog.setListener(object : CommonDialog.OnButtonClick {
            override fun onVerticalPositiveButtonClick() {
            }

            override fun onSingleButtonClick() {
                simpleDialog.dismiss()
            }

            override fun onPositiveButtonClick() {
                simpleDialog.dismiss()
            }

            override fun onNegativeButtonClick() {

            }

            override fun onVerticalNegativeButtonClick() {
            }

        })
        // A transparent window background lets the dialog layout's own shape show instead of the
        // default frame.
        simpleDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        simpleDialog.show()


    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main_downloader)

        // Mode 0 is Context.MODE_PRIVATE.
        sharedPreferences = getSharedPreferences(pref_name, 0)


        activity = this
        // Initialization has an empty completion callback. The interstitial request below does not
        // wait for it.
        MobileAds.initialize(this) { }
        toast = Toast.makeText(activity, getString(R.string.press_back_again), Toast.LENGTH_SHORT)

        // Requests an interstitial with the ID from Utils.fId(). The exit path in onBackPressed
        // later calls showIntrestrialAds with the same ID.
        AdsGlobalClassEveryTime.loadInterstitialAds(activity!!, Utils(activity!!).fId())


        AdsGlobalClassEveryTime.setAdShowDialog(activity!!)
        admobObjEvery = AdsGlobalClassEveryTime()
        val change = LanguageChange()
        change.storeUserLanguage(activity!!)
        // Clears the first-time flag and resets isTop, so the back handler starts with isTop
        // false. It also adds one to the rate counter on every creation.
        Utils(activity).isUserFirstTimeEnter = false
        Utils(activity).isTop = false
        Utils(activity).setRateCountPlus()
        // Builds the Crashlytics user ID from the stored registration ID (defaulting to
        // Common.getRegId()) and the stored email, so crash reports can be tied to an account.
        FirebaseCrashlytics.getInstance().setUserId("RegId->" + sharedPreferences.getInt("regIDVdo", Common.getRegId()) + "Email->" + sharedPreferences.getString("email", "haha@fake"))


        val toolTipConfig = ClosePolicy.Builder().inside(true).outside(false).consume(false).build()


        val dm = resources.displayMetrics




        val vCode = packageManager.getPackageInfo(packageName, 0).versionCode


        money_coin.setOnClickListener {
            openFestivaldilog()

        }


        // The order of these calls fixes the indices. onItemClick maps 0 to A (wall), 1 to B
        // (status), 2 to C (article) and 3 to D (MoreFragment, labelled "Games"), and the tutorial
        // builders target the same indices. Reordering breaks both.
        spaceNavigationView.addSpaceItem(SpaceItem(R.id.navigation_first, "Status Wall", R.drawable.nav_home))
        spaceNavigationView.addSpaceItem(SpaceItem(R.id.navigation_second, "Status Download", R.drawable.nav_status_download))
        spaceNavigationView.addSpaceItem(SpaceItem(R.id.navigation_third, "Other", R.drawable.nav_other))
        spaceNavigationView.addSpaceItem(SpaceItem(R.id.navigation_forth, "Games", R.drawable.ic_buy))

        spaceNavigationView.shouldShowFullBadgeText(false)
        spaceNavigationView.setCentreButtonId(R.id.navigation_centre)
        spaceNavigationView.setCentreButtonIconColorFilterEnabled(false)
        // The centre button opens the upload flow, and item taps switch fragments by index.
        // Reselecting the current tab does nothing.
        spaceNavigationView.setSpaceOnClickListener(object : SpaceOnClickListener {
            override fun onCentreButtonClick() {
                openBottomSheet()
                Log.d("onCentreButtonClick ", "onCentreButtonClick")
            }

            override fun onItemClick(itemIndex: Int, itemName: String) {
                when (itemIndex) {
                    0 -> displayFragmentA()
                    1 -> displayFragmentB()
                    2 -> displayFragmentC()
                    3 -> displayFragmentD()
                }
            }

            override fun onItemReselected(itemIndex: Int, itemName: String) {
            }
        })

        spaceNavigationView.showIconOnly()
        // Must run before any displayFragment call, because show and hide need the fragments
        // already added.
        setFirstFrament()

        if (Utils(activity).webv) {
            webView.visibility = View.GONE
        }


        // The exit/rate dialog is built once here and reused. Its window is full width, wraps its
        // height and is centred.
        dialog = Dialog(activity!!)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialogpic_exit)
        val lp = WindowManager.LayoutParams()
        // Starts from the window's current attributes, so only width, height and gravity change.
        lp.copyFrom(dialog.window!!.attributes)
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        lp.gravity = Gravity.CENTER
        dialog.window!!.attributes = lp
        var window: Window? = dialog.window
        window!!.attributes.windowAnimations = R.style.DialogAnimation
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val nativeAdContainerG = dialog.findViewById<FrameLayout>(R.id.fl_adplaceholder)
        val adtext = dialog.findViewById<TextView>(R.id.adtext)






        // A native ad is requested only when Utils.nadId() returns an ID. The adtext placeholder
        // is hidden once an ad loads.
        if (Utils(activity).nadId() != null) {
            // apply runs on the builder right away, so the container becomes visible when the
            // loader is built, not when an ad arrives.
            var adLoader: AdLoader = AdLoader.Builder(this, Utils(activity).nadId()).apply {
                nativeAdContainerG.beVisible()
            }
                .forUnifiedNativeAd { unifiedNativeAd ->
                    val adView = layoutInflater.inflate(R.layout.native_g_dialog, null) as UnifiedNativeAdView
                    // removeAllViews before addView keeps at most one ad view in the container,
                    // even if several ads are delivered.
                    populateUnifiedNativeAdView(unifiedNativeAd, adView)
                    nativeAdContainerG.removeAllViews()
                    nativeAdContainerG.addView(adView)


                }
                .withNativeAdOptions(NativeAdOptions.Builder()
                    .setVideoOptions(VideoOptions.Builder()
                        .setStartMuted(true)
                        .build())
                    .build())
                .withAdListener(object : AdListener() {
                    override fun onAdLoaded() {
                        adtext.visibility = View.GONE
                    }
                })
                .build()

            // A single request is made here. Each ad it returns goes through
            // populateUnifiedNativeAdView.
            adLoader.loadAd(AdRequest.Builder().build())

        }


        val rate_description: AppCompatTextView = dialog.findViewById(R.id.txt) as AppCompatTextView
        val title: AppCompatTextView = dialog.findViewById(R.id.title) as AppCompatTextView
        val cancle: AppCompatTextView = dialog.findViewById(R.id.txt_cancle) as AppCompatTextView
        val okay: AppCompatTextView = dialog.findViewById(R.id.txt_okay) as AppCompatTextView
        val negative: AppCompatTextView = dialog.findViewById(R.id.txt_neg) as AppCompatTextView



        title.text = getString(R.string.rete_title)
        rate_description.text = getString(R.string.rete_Descriptionvdo)
        okay.text = getString(R.string.rete_btn3)
        cancle.text = getString(R.string.rete_btn2)
        negative.text = getString(R.string.rete_btn1)
        negative.visibility = View.VISIBLE
        cancle.visibility = View.VISIBLE

        cancle.setOnClickListener {
            dialog.dismiss()
            finish()
        }

        negative.setOnClickListener {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
            dialog.dismiss()
            finish()
        }

        okay.setOnClickListener {
            dialog.dismiss()
            finish()
        }


    }

    /**
     * First removes any fragments that the FragmentManager restored under tags "A" to "D", for
     * example after recreation, so duplicates do not stack in frame_layout. It then adds B, C and
     * D hidden and A visible. Each add is its own commit, and commits run in order, so A ends up
     * on top and shown.
     */
    private fun setFirstFrament() {
        val restored = fm.beginTransaction()
        for (tag in listOf("A", "B", "C", "D")) {
            fm.findFragmentByTag(tag)?.let { restored.remove(it) }
        }
        restored.commit()
        // Hidden at add time, so only A is visible once the queued transactions run.
        fm.beginTransaction().add(R.id.frame_layout, selectedFragmentB, "B").hide(selectedFragmentB)!!.commit()
        fm.beginTransaction().add(R.id.frame_layout, selectedFragmentC, "C").hide(selectedFragmentC)!!.commit()
        fm.beginTransaction().add(R.id.frame_layout, selectedFragmentD, "D").hide(selectedFragmentD)!!.commit()

        // A is added last and not hidden, matching the initial value of active.
        fm.beginTransaction().add(R.id.frame_layout, selectedFragmentA, "A").commit()

    }


    /**
     * Hides the current fragment, shows A and records it as active. For example, from B: hide B,
     * show A, active = A. If A is already active, the hide and show in one transaction leave it
     * shown.
     */
    fun displayFragmentA() {

        fm.beginTransaction().hide(active)!!.show(selectedFragmentA)!!.commit()
        active = selectedFragmentA
    }


    fun displayFragmentB() {
        fm.beginTransaction().hide(active)!!.show(selectedFragmentB)!!.commit()
        active = selectedFragmentB
    }

    fun displayFragmentC() {
        fm.beginTransaction().hide(active)!!.show(selectedFragmentC)!!.commit()
        active = selectedFragmentC
    }

    fun displayFragmentD() {
        fm.beginTransaction().hide(active)!!.show(selectedFragmentD)!!.commit()
        active = selectedFragmentD
    }

    /**
     * Plays a 1200 ms Tada attention animation on money_coin through the Render helper. The
     * coroutine switches to Dispatchers.Main because view animations must start on the main
     * thread.
     */
    fun animateMoneyCoin() {
        val animator = Render(activity)
        animator.setDuration(1200)
        animator.setAnimation(Attention.Tada(money_coin))
        animator.start()
        GlobalScope.launch {
            withContext(Dispatchers.Main) {
                animator.start()
            }
        }
    }


    /**
     * Reads the festival name and text from preferences, which may be null, and passes them as
     * they are to FestivalDialog. The positive button opens the stored festivalWebPageUrl in a
     * browser, and the negative button hides the keyboard from the dialog's EditText before
     * dismissing. The dialog is shown only while the activity is not finishing.
     */
    private fun openFestivaldilog() {

        val festivalTag = sharedPreferences.getString("name", null)
        val festivalText = sharedPreferences.getString("Festivaltext", null)
        val customDialog = FestivalDialog(activity!!, festivalText, festivalTag)
        customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        customDialog.setCanceledOnTouchOutside(false)
        customDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        customDialog.setListener(object : FestivalDialog.OnButtonClick {
            override fun onPositiveButtonClick(name: String) {
                // getString falls back to the default only when the key is missing. toString()
                // turns a stored null into the text "null".
                val url = sharedPreferences.getString("festivalWebPageUrl", "https://festival.example/").toString()
                val i = Intent(Intent.ACTION_VIEW)
                i.data = Uri.parse(url)
                startActivity(i)
                customDialog.dismiss()
            }

            override fun onNegativeButtonClick(editText: EditText) {
                hideKeyboard(this@MainActivitys, editText)
                customDialog.dismiss()
            }
        })
        if (!isFinishing) {
            customDialog.show()
        }
    }

    /**
     * Uses the focused view, or a new View when nothing has focus, so the two-argument overload
     * always receives a non-null view.
     */
    fun hideKeyboard(activity: Activity) {
        // Check if no view has focus:
        val view = activity.currentFocus ?: View(activity)
        hideKeyboard(activity, view)
    }

    /**
     * Asks the input method manager to hide the soft keyboard attached to the view's window, with
     * no flags.
     */
    fun hideKeyboard(context: Context, view: View) {

        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * When the stored registration ID is exactly 0, it stores 85 in DataHolder and starts
     * VideoLogin with request code 85. onActivityResult reopens this method when the result code
     * is 85. Otherwise it shows a bottom sheet whose four rows each dismiss it and start
     * KUploadPostActivtiy with post_type_id 1, 2, 3 or 4.
     */
    fun openBottomSheet() {

        val regid = Utils(activity).regIdVdo
        // A null ID takes the else branch and shows the sheet. Only the value 0 sends the user to
        // login.
        if (regid != null && regid == 0) {
            DataHolder.setData(85)
            val intent = Intent(this, VideoLogin::class.java)
            startActivityForResult(intent, 85)
        } else {
            val dialog = BottomSheetDialog(activity as MainActivitys)
            dialog.setContentView(R.layout.bottom_dialog_upload)


            val terms = dialog.findViewById<View>(R.id.terms) as TextView
            terms.setOnClickListener(View.OnClickListener {
                // The terms link comes from preferences. The default is Utils.baseDomain()
                // followed by "TermsandCondition".
                val videoPost = sharedPreferences.getString("uploadTermsAndCondition", Utils(activity).baseDomain() + "TermsandCondition")
                val i = Intent(Intent.ACTION_VIEW)
                i.data = Uri.parse(videoPost)
                startActivity(i)
            })

            val addStyle = dialog.findViewById<View>(R.id.lienarAddText) as LinearLayout
            addStyle.setOnClickListener(View.OnClickListener {
                dialog.dismiss()
                val intent = Intent(activity, KUploadPostActivtiy::class.java)
                // post_type_id comes from the tapped row: 1 for lienarAddText, 2 for
                // linearAddGallery, 3 for linearAddVideo and 4 for linearAddGif.
                intent.putExtra("post_type_id", 1)
                startActivity(intent)
            })


            val addGallery = dialog.findViewById<View>(R.id.linearAddGallery) as LinearLayout
            addGallery.setOnClickListener(View.OnClickListener {
                dialog.dismiss()
                val intent = Intent(activity, KUploadPostActivtiy::class.java)
                intent.putExtra("post_type_id", 2)
                startActivity(intent)
            })


            val addVideo = dialog.findViewById<View>(R.id.linearAddVideo) as LinearLayout
            addVideo.setOnClickListener {
                dialog.dismiss()
                val intent = Intent(activity, KUploadPostActivtiy::class.java)
                intent.putExtra("post_type_id", 3)
                startActivity(intent)
            }

            val linearAddGif = dialog.findViewById<View>(R.id.linearAddGif) as LinearLayout
            linearAddGif.setOnClickListener {
                dialog.dismiss()
                val intent = Intent(activity, KUploadPostActivtiy::class.java)
                intent.putExtra("post_type_id", 4)
                startActivity(intent)


            }
            // The sheet closes on back or on a touch outside.
            dialog.setCancelable(true)
            dialog.setCanceledOnTouchOutside(true)
            dialog.show()
        }
    }


    /**
     * Clears the WebView's cache and history, and enables JavaScript. Overview mode with a wide
     * viewport scales pages to fit the width, and the horizontal scrollbar is hidden.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView() {
        webView.clearCache(true)
        webView.clearHistory()
        webView.settings.javaScriptEnabled = true
        webView.settings.loadWithOverviewMode = true
        webView.settings.useWideViewPort = true
        webView.isHorizontalScrollBarEnabled = false

    }


    /**
     * Has no overrides, so it behaves as a plain WebChromeClient. It only holds the context it was
     * given.
     */
    private inner class MyWebChromeClient(internal var context: Context) : WebChromeClient() {


    }

    /**
     * Returns at once when the tutor flag is already set. Otherwise it shows the bubble sequence
     * after 2000 ms on API 24 and above, or 700 ms below. Handler() binds to the calling thread's
     * Looper, so this must be called from a thread that has one, such as the main thread.
     */
    fun showTutor() {

        if (Utils(activity).tutor) {
            return
        }

        var sdelay: Int
        sdelay = if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {

            2000

        } else {
            700
        }
        Handler().postDelayed({ getSequence().show() }, sdelay.toLong())
    }


    /**
     * Builds four bubbles in display order: status download (item 1), the centre upload button,
     * item 2, and item 3. Each builder resolves its target view with !!, so the navigation items
     * must already exist when this runs.
     */
    fun getSequence(): BubbleShowCaseSequence {
        val list = listOf(
                getSimpleShowCaseBuilderTwo(),
                getSimpleShowCaseBuilderThree(),
                getSimpleShowCaseBuilderFoure(),
                getSimpleShowCaseBuilderFive()
        )
        return BubbleShowCaseSequence().addShowCases(list)
    }

    /**
     * Points at navigation item 0 with the wall description. Closing it sets the tutor flag and
     * ends the sequence, while dim or bubble taps only dismiss it.
     */
    private fun getSimpleShowCaseBuilderOne(): BubbleShowCaseBuilder {

        return BubbleShowCaseBuilder(this)
                .description(getString(R.string.tutor_wall))
                .listener(object : BubbleShowCaseListener {
                    override fun onTargetClick(bubbleShowCase: BubbleShowCase) {
                    }

                    override fun onCloseActionImageClick(bubbleShowCase: BubbleShowCase) {
                        Utils(activity).setTutor(true)
                        bubbleShowCase.finishSequence()

                    }

                    override fun onBackgroundDimClick(bubbleShowCase: BubbleShowCase) {
                        bubbleShowCase.dismiss()
                    }

                    override fun onBubbleClick(bubbleShowCase: BubbleShowCase) {
                        bubbleShowCase.dismiss()

                    }
                }).targetView(spaceNavigationView.getSpaceItem(0)!!)

    }

    /**
     * As in the other middle bubbles, the close icon sets the tutor flag and ends the whole
     * sequence. A tap on the dim background or the bubble dismisses only this bubble without
     * setting the flag, and a target tap does nothing.
     */
    private fun getSimpleShowCaseBuilderTwo(): BubbleShowCaseBuilder {
        return BubbleShowCaseBuilder(this)
                .description(getString(R.string.tutor_status_download))
                .listener(object : BubbleShowCaseListener {
                    override fun onTargetClick(bubbleShowCase: BubbleShowCase) {
                    }

                    override fun onCloseActionImageClick(bubbleShowCase: BubbleShowCase) {
                        Utils(activity).setTutor(true)
                        bubbleShowCase.finishSequence()
                    }

                    override fun onBackgroundDimClick(bubbleShowCase: BubbleShowCase) {
                        bubbleShowCase.dismiss()
                    }

                    override fun onBubbleClick(bubbleShowCase: BubbleShowCase) {
                        bubbleShowCase.dismiss()

                    }
                }).targetView(spaceNavigationView.getSpaceItem(1)!!)

    }

    private fun getSimpleShowCaseBuilderThree(): BubbleShowCaseBuilder {

        return BubbleShowCaseBuilder(this)
                .description(getString(R.string.tutor_upload))
                .listener(object : BubbleShowCaseListener {
                    override fun onTargetClick(bubbleShowCase: BubbleShowCase) {
                    }

                    override fun onCloseActionImageClick(bubbleShowCase: BubbleShowCase) {
                        Utils(activity).setTutor(true)
                        bubbleShowCase.finishSequence()
                    }

                    override fun onBackgroundDimClick(bubbleShowCase: BubbleShowCase) {
                        bubbleShowCase.dismiss()
                    }

                    override fun onBubbleClick(bubbleShowCase: BubbleShowCase) {
                        bubbleShowCase.dismiss()

                    }
                }).targetView(spaceNavigationView.getcentreButtonItem()!!)


    }

    private fun getSimpleShowCaseBuilderFoure(): BubbleShowCaseBuilder {
        return BubbleShowCaseBuilder(this)
                .description(getString(R.string.tutor_game))
                .listener(object : BubbleShowCaseListener {
                    override fun onTargetClick(bubbleShowCase: BubbleShowCase) {
                    }

                    override fun onCloseActionImageClick(bubbleShowCase: BubbleShowCase) {
                        Utils(activity).setTutor(true)
                        bubbleShowCase.finishSequence()
                    }

                    override fun onBackgroundDimClick(bubbleShowCase: BubbleShowCase) {
                        bubbleShowCase.dismiss()
                    }

                    override fun onBubbleClick(bubbleShowCase: BubbleShowCase) {
                        bubbleShowCase.dismiss()

                    }
                })
                .targetView(spaceNavigationView.getSpaceItem(2)!!)

    }


    /**
     * The last bubble sets the tutor flag and finishes the sequence on every callback, including a
     * target tap. Reaching the end in any way marks the tutorial done, so showTutor returns early
     * afterwards.
     */
    private fun getSimpleShowCaseBuilderFive(): BubbleShowCaseBuilder {
        return BubbleShowCaseBuilder(this)
                .description(getString(R.string.tutor_news))
                .listener(object : BubbleShowCaseListener {
                    override fun onTargetClick(bubbleShowCase: BubbleShowCase) {
                        Utils(activity).setTutor(true)
                        bubbleShowCase.finishSequence()
                    }

                    override fun onCloseActionImageClick(bubbleShowCase: BubbleShowCase) {
                        Utils(activity).setTutor(true)
                        bubbleShowCase.finishSequence()
                    }

                    override fun onBackgroundDimClick(bubbleShowCase: BubbleShowCase) {

                        Utils(activity).setTutor(true)
                        bubbleShowCase.finishSequence()
                    }

                    override fun onBubbleClick(bubbleShowCase: BubbleShowCase) {

                        Utils(activity).setTutor(true)

                        bubbleShowCase.finishSequence()
                    }
                })
                .targetView(spaceNavigationView.getSpaceItem(3)!!)

    }


    /**
     * Asks Dexter for read and write external storage. The listener sets the captured local to
     * true only when the report says all were granted, and a rationale case continues the request.
     * The method returns that local's value as it stands when check() returns.
     */
    internal fun checkpermission(): Boolean {
        var permission = false
        Dexter.withActivity(activity)
                .withPermissions(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                .withListener(object : MultiplePermissionsListener {
                    override fun onPermissionsChecked(report: MultiplePermissionsReport?) {
                        permission = report?.areAllPermissionsGranted() == true
                    }

                    override fun onPermissionRationaleShouldBeShown(
                            permissions: MutableList<PermissionRequest>?,
                            token: PermissionToken?
                    ) {
                        token?.continuePermissionRequest()
                    }
                }).check()
        return permission
    }

    /**
     * Reopens the upload sheet when the returned result code is 85, the same number
     * openBottomSheet uses for the login request.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == 85) {
            openBottomSheet()
        }

    }

    /**
     * Implemented by fragments that want the first chance at a back press while the wall fragment
     * is active.
     */
    interface OnBackPressedListenerr {
        fun doBack()
    }

    /**
     * Stores the listener that onBackPressed calls through doBack.
     */
    open fun setOnBackPressedListener(onBackPressedListener: OnBackPressedListenerr?) {
        this.onBackPressedListenerr = onBackPressedListener!!
    }


    /**
     * On a non-wall fragment, it selects tab 0 in the navigation bar. On the wall fragment with a
     * listener set and isTop true, it resets isTop and calls doBack. Otherwise, with
     * showExitScreen set, the first press shows the toast and the second within 2 s shows an
     * interstitial, whose close callback opens QuitActivity and finishes. Without showExitScreen,
     * the rate dialog opens.
     */
    override fun onBackPressed() {
        Logger.e("mainback")

        if (active is StatusWallFragment) {
            Logger.e("bahar")
            if (onBackPressedListenerr != null) {

                if (Utils(activity).isTop) {
                    Logger.e("anadar")

                    Utils(activity).isTop = false
                    onBackPressedListenerr!!.doBack()
                    return
                }
            }
            Logger.e("else")
            if (Utils(activity).showExitScreen) {

                if (doubleBackPressed) {
                    toast?.cancel()
                    try {
                        // Called when the interstitial closes. It leaves for QuitActivity only
                        // then, so the ad is not interrupted by finishing.
                        val delayInterstrial = object : admobCloseEvent {
                            override fun setAdmobCloseEvent() {
                                startActivity(Intent(activity, QuitActivity::class.java))
                                finish()
                            }

                        }
                        admobObjEvery!!.showIntrestrialAds(activity!!, delayInterstrial, Utils(activity!!).fId())
                    } catch (e: Exception) {
                        startActivity(Intent(activity, QuitActivity::class.java))
                        finish()
                    }

                    return
                }
                doubleBackPressed = true
                toast?.show()
                // GlobalScope is not tied to the activity's lifecycle. The flag is cleared on a
                // background dispatcher 2000 ms after the first press.
                GlobalScope.launch {
                    delay(2000)
                    doubleBackPressed = false
                }


            } else {
                this.rateDilaog()
            }
        } else {

            spaceNavigationView.changeCurrentItem(0)
        }


    }


    /**
     * Holds the native ad currently shown in the exit dialog. populateUnifiedNativeAdView replaces
     * it and onDestroy releases it.
     */
    var nativeAd: UnifiedNativeAd? = null


    /**
     * Releases the held native ad before the activity is torn down.
     */
    override fun onDestroy() {
        nativeAd?.destroy()
        super.onDestroy()
    }

    /**
     * Shows the prebuilt exit/rate dialog only while the activity is not finishing, so no window
     * is shown over an activity that is closing.
     */
    fun rateDilaog() {
        if (!isFinishing) {
            dialog.show()

        }
    }


}
