/*
 * Shows status media items in a vertical pager and lets the user save, repost, set as wallpaper,
 * share or delete the item on screen. onCreate sets up banner and interstitial ads, fills
 * statusViewPagerList from a static list in one of three fragments chosen by the "status_idtype"
 * extra, attaches StatusViewPagerAdapter, and registers a page callback that keeps currentPosition
 * and the buttons in step with the visible page. Every action button goes through copyFile, which
 * waits for AdsGlobalClass's close callback, copies the file into the "Snack video Status saver"
 * folder if it is not there yet, then runs the action. An item counts as downloaded only when a
 * file with the same name exists in that folder.
 */
package com.ixtevia.newvstatus.sdownloader.ssaver

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.view.animation.TranslateAnimation
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.viewpager2.widget.ViewPager2

import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdSettings
import com.facebook.ads.AdSize
import com.facebook.ads.AdView
import com.github.clans.fab.FloatingActionButton
import com.github.clans.fab.FloatingActionMenu
import com.google.android.gms.ads.AdListener
import com.orhanobut.logger.Logger
import com.simplemobiletools.commons.extensions.beGone
import com.simplemobiletools.commons.extensions.beVisible
import com.ixtevia.newvstatus.R
import com.ixtevia.newvstatus.dialogs.AdShowingDialog
import com.ixtevia.newvstatus.dialogs.CommonDialog
import com.ixtevia.newvstatus.sdownloader.ssaver.adapters.StatusViewPagerAdapter
import com.ixtevia.newvstatus.sdownloader.ssaver.constants.CommonUtils
import com.ixtevia.newvstatus.sdownloader.ssaver.constants.StatusModel
import com.ixtevia.newvstatus.sdownloader.ssaver.fragment.RecentFragment
import com.ixtevia.newvstatus.sdownloader.ssaver.fragment.SavedFragment
import com.ixtevia.newvstatus.sdownloader.ssaver.fragment.VideoFragmentS
import com.ixtevia.newvstatus.sdownloader.ssaver.interfaces.ToggleOptionsInterface
import com.ixtevia.newvstatus.utils.Common
import com.ixtevia.newvstatus.utils.Utils
import com.ixtevia.newvstatus.wastickers.Interface.admobCloseEvent
import com.ixtevia.newvstatus.wastickers.Utils.AdsGlobalClass
import com.snatik.storage.Storage

import java.io.File

@Suppress("DEPRECATION")
class StatusViewPagerActivity : AppCompatActivity() , ToggleOptionsInterface {

    /**
     * The same object as this; handed to Utils, ad views and dialogs that need an Activity.
     */
    val activity: StatusViewPagerActivity = this
    /**
     * Taken from the "incoming_source" extra. The value "incoming_source_saved_status" makes the
     * delete button visible and makes a successful delete remove the page from the pager.
     */
    internal lateinit var incomingSource: String
    internal lateinit var resources: Resources
    internal lateinit var sharedPreferences: SharedPreferences
    internal lateinit var mActivity: Activity
    internal lateinit var mContext: Context
    internal lateinit var statusViewPager: ViewPager2
    internal lateinit var statusViewPagerAdapter: StatusViewPagerAdapter
    internal lateinit var storage: Storage
    internal lateinit var rootlayout: RelativeLayout
    internal lateinit var mToolbar: Toolbar
    internal lateinit var mediaOptions: LinearLayout
    internal lateinit var shareStatus: LinearLayout
    internal lateinit var deleteStatus: LinearLayout
    internal lateinit var setStatus: LinearLayout
    internal lateinit var wallpaper:LinearLayout
    internal lateinit var download:Button
    /**
     * For type 2, type 3, and type 1 when nadId() is null, this is the fragment's static list
     * object itself, not a copy, so removeAt in refreshViewPager also shrinks that list. For type
     * 1 with native ads, the entries are the fragment's own model objects, and their type field is
     * overwritten.
     */
    internal lateinit var statusViewPagerList: java.util.ArrayList<StatusModel>
    /**
     * Index into statusViewPagerList of the item that every action applies to. It is not changed
     * when a native ad page is selected, so it keeps pointing at the last data page shown.
     */
    internal var currentPosition= 0
    internal var isUp = true
    /**
     * Counts banner load failures. showHideG and showHideF set up banners only while this is at
     * most 2, so after the third failure they leave the ad containers as they are.
     */
    private var appFailed = 0
    internal lateinit var adContainer: LinearLayout
    private var bannerAdView: AdView? = null
    lateinit var adShowDiloag: AdShowingDialog
    /**
     * Name of the SharedPreferences file read in onCreate.
     */
    internal var pref_name: String = Common.pref_name
    internal var displayad = 0
    internal var whichAdFirst = 0
    var admobObj: AdsGlobalClass? = null
    private var interstitial: com.google.android.gms.ads.InterstitialAd? = null
    private var bannerContainer: LinearLayout? = null
    private var ImageOverlayadview: ImageView? = null
    internal var adShowUp = 0

    companion object {
        /**
         * Has the same value as Intent.FLAG_ACTIVITY_NEW_TASK and is added as a flag to the
         * wallpaper intent.
         */
        val BINDER_CRASH = 0x10000000
    }

    /**
     * Shows the loaded interstitial only if the activity is not finishing, the ad has loaded and
     * Utils.checkLastTimeShow() passes. The show time is stored before the ad appears. Both the
     * show path and the fall-through path call dismisAdDialog, so the "showing ad" dialog is
     * closed whichever way this ends.
     */
    fun showInterstitialG() {
        if (!isFinishing) {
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
     * Name part of the current item's path, for example "/a/b/abc.jpg" gives "abc.jpg". It throws
     * if currentPosition is outside the list, for example when the list is empty.
     */
    private val fileName: String
        private get() = File(statusViewPagerList[currentPosition].statusPath).name

    /**
     * Compares by file name only, so any file in the save folder with the same name makes the item
     * count as downloaded.
     */
    private fun isStatusDownloaded(): Boolean {
        return storage.isFileExist(localStatusFile.absolutePath)
    }

    /**
     * Where the current item is copied to: externalStorageDirectory/Snack video Status
     * saver/<fileName>. Share, wallpaper, repost, delete and info all act on this copy, not on the
     * source path.
     */
    private val localStatusFile: File
        private get() = File(storage.externalStorageDirectory + File.separator + "Snack video Status saver" + File.separator + fileName)

    /**
     * setAdShowDialog must run before the interstitial block, because loadAndDisplayInterstialG
     * shows the lateinit adShowDiloag at once. The pager list must be filled before the adapter is
     * built, because the adapter receives that list object.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_view_pager)

        // Runs before setSupportActionBar, so supportActionBar may still be null here. The
        // resulting exception is swallowed, and the same call is repeated after the toolbar is
        // installed.
        try {
            val actionBar = supportActionBar
            actionBar!!.setDisplayHomeAsUpEnabled(true)
        } catch (ignored: java.lang.Exception) {
        }
        mContext = applicationContext;
        mActivity = this
        admobObj = AdsGlobalClass()
        sharedPreferences = getSharedPreferences(pref_name, Context.MODE_PRIVATE)
        resources = mContext.resources;
        storage = Storage(mContext)


        // Both values default to 1 when the preference has never been written.
        displayad = sharedPreferences.getInt("displayad", 1)
        whichAdFirst = sharedPreferences.getInt("whichAdFirst", 1)

        adContainer = findViewById(R.id.adView)
        bannerContainer = findViewById(R.id.banner_container)
        ImageOverlayadview = findViewById(R.id.closeOverLay)
        // An empty listener makes the overlay clickable, so while it is visible it takes taps that
        // would otherwise reach the views under it.
        ImageOverlayadview!!.setOnClickListener { }

        showHideG()

        setAdShowDialog()

        // An interstitial is requested only when fId() is non-null, the time check passes and
        // getRandomNum() equals randomNum(). Otherwise onCreate shows no interstitial.
        if (!isFinishing) {
            if (Utils(activity).fId() != null) {
                if (Utils(activity).checkLastTimeShow()) {
                    val rn = Utils(activity).getRandomNum()
                    if (rn == Utils(activity).randomNum()) {
                        loadAndDisplayInterstialG()
                    }
                }
            }
        }

        statusViewPager = findViewById(R.id.recent_view_pager);
        rootlayout = findViewById(R.id.root);
        mToolbar = findViewById(R.id.toolbar);
        mediaOptions = findViewById(R.id.media_options);
        download = findViewById(R.id.download)
        statusViewPagerList = java.util.ArrayList()

        setSupportActionBar(mToolbar);
        try {
            val actionBar = supportActionBar
            actionBar!!.setDisplayHomeAsUpEnabled(true)
        } catch (ignored: java.lang.Exception) {
        }

        shareStatus = findViewById(R.id.share);
        deleteStatus = findViewById(R.id.delete);
        wallpaper = findViewById(R.id.wallpaper);
        setStatus = findViewById(R.id.whatsapp);

        val intent = intent
        val newPosition = intent.getIntExtra("recent_story_position", 0)

        // status_idtype 1 selects the recent list, 2 the saved list and 3 the video list. Any
        // other value leaves statusViewPagerList empty. An exception from reading a fragment list
        // is printed, and the list may then be empty or partly filled.
        try {
            var recentStatusList = java.util.ArrayList<StatusModel>()
            if (intent.getIntExtra("status_idtype",1)==1) {
                if(Utils(mActivity).nadId() != null) {
                    recentStatusList = RecentFragment.liveStatusListNew;

                    // every fifth page (except the opened one) is shown as a native ad
                    for (i in recentStatusList.indices) {
                        val model = recentStatusList[i]
                        // Example: opened at position 5, index 5 stays "data" while indices 10, 15
                        // and so on become "nativeAd". Index 0 is never marked, so the page the
                        // user opened is never replaced by an ad.
                        if (i != 0 && i % 5 == 0 && i != newPosition) {
                            model.type = "nativeAd"
                        } else {
                            model.type = "data"
                        }
                        statusViewPagerList.add(model)
                    }
                }else{
                    statusViewPagerList = RecentFragment.liveStatusListNew
                }
                // The delete button is hidden for the recent and video sources.
                // hideFabOther(false) never hides it again, so it stays hidden only because of
                // this call.
                val fab = findViewById<FloatingActionButton>(R.id.fab_delete)
                fab.beGone()
            } else if (intent.getIntExtra("status_idtype",1)==2) {
                statusViewPagerList = SavedFragment.savedStatusList
            }else if (intent.getIntExtra("status_idtype",1)==3) {
                statusViewPagerList = VideoFragmentS.liveStatusListVideo
                val fab = findViewById<FloatingActionButton>(R.id.fab_delete)
                fab.beGone()
            }
        }catch (e:java.lang.Exception){
            e.printStackTrace()
        }


        // The !! throws if the caller did not put the "incoming_source" extra.
        incomingSource = intent.getStringExtra("incoming_source")!!;
        viewPaperListener()
        statusViewPager.orientation = ViewPager2.ORIENTATION_VERTICAL

        // The adapter receives this activity both as the Activity and as the
        // ToggleOptionsInterface, so its toggle calls come back to toggle() below.
        statusViewPagerAdapter = StatusViewPagerAdapter(activity, statusViewPagerList, this);
        statusViewPager.adapter = statusViewPagerAdapter;
        statusViewPagerAdapter.notifyDataSetChanged()

        // Jumps without animation. For a non-zero position the page callback sets currentPosition
        // and calls updateOptions. The explicit branch makes sure page 0 also gets its options and
        // title.
        statusViewPager.setCurrentItem(newPosition, false);
        Logger.e("intExtra->"+newPosition+"\n"+"list size->"+statusViewPagerList.size)
        if (newPosition == 0) {
            updateOptions(0);
            currentPosition = 0;
        }

        setListeners();
    }

    /**
     * The loading dialog is shown first. onAdLoaded passes control to showInterstitialG, and a
     * load failure or closing the ad dismisses the dialog. onAdLeftApplication stores a timestamp
     * through Utils.setLastTime. The listener is attached after loadAd has been called.
     */
    private fun loadAndDisplayInterstialG() {
        showAdDailog()
        interstitial = com.google.android.gms.ads.InterstitialAd(activity)
        interstitial!!.setAdUnitId(Utils(activity).fId())
        val adRequest: com.google.android.gms.ads.AdRequest = com.google.android.gms.ads.AdRequest.Builder().build()
        interstitial!!.loadAd(adRequest)
        interstitial!!.setAdListener(object : AdListener() {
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
        })
    }

    /**
     * The dialog cannot be dismissed by touching outside it and has a transparent window
     * background, so only its own layout is visible.
     */
    fun setAdShowDialog() {
        adShowDiloag = AdShowingDialog(mActivity,getString(R.string.showingad))
        adShowDiloag.requestWindowFeature(Window.FEATURE_NO_TITLE)
        adShowDiloag.setCanceledOnTouchOutside(false)
        adShowDiloag.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    fun showAdDailog() {
        if (!isFinishing) {
            if (adShowDiloag != null) {
                adShowDiloag!!.show()
            }
        }
    }

    /**
     * Uses cancel rather than dismiss and does nothing once the activity is finishing.
     */
    fun dismisAdDialog() {
        if (!isFinishing) {
            if (adShowDiloag != null) {
                if (adShowDiloag!!.isShowing) {
                    adShowDiloag!!.cancel()
                }
            }
        }
    }

    private fun viewPaperListener() {
        statusViewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            // Every page change calls showHideG, which builds and loads a new Google banner. On a
            // native ad page the floating menu is hidden and currentPosition is left as it was. On
            // a data page the menu is shown again and the options are refreshed for that page.
            override fun onPageSelected(position: Int) {
                showHideG()
                if(Utils(mActivity).nadId() != null) {
                    if (statusViewPagerList[position].type == "nativeAd") {
                        if (position <= statusViewPagerList.size) {
                            val materialDesignFAM: FloatingActionMenu = findViewById(R.id.floating_menu)
                            materialDesignFAM.beGone()
                        }
                    } else {
                        val materialDesignFAM: FloatingActionMenu = findViewById(R.id.floating_menu)
                        materialDesignFAM.beVisible()
                        currentPosition = position;
                        updateOptions(position);
                    }
                }else {
                    currentPosition = position;
                    updateOptions(position);
                }
            }
        })
    }

    /**
     * The wallpaper option is shown only when the MIME type contains "image", and the !! throws if
     * the type is null. The title shows the last-modified time of the saved copy if it exists,
     * otherwise that of the source file. invalidateOptionsMenu re-runs onCreateOptionsMenu, so the
     * info item follows the download state.
     */
    private fun updateOptions(position: Int) {
        val mimeType = statusViewPagerList[position].statusMimeType;
        if(mimeType!!.contains("image")){
            wallpaper.visibility = View.VISIBLE
        }else{
            wallpaper.visibility = View.GONE
        }
        if (isStatusDownloaded()) {
            // Both branches pass false here, so repost, wallpaper and share are shown either way.
            // Only the save button depends on whether the file is downloaded.
            hideFabOther(false);
            hideSaveFab(true);
            try {
                supportActionBar!!.title = CommonUtils.setCustomFont(CommonUtils.getDate(localStatusFile.lastModified(), "dd MMM yyyy hh:mm a"), mContext);
            } catch (ignored: java.lang.Exception) {
            }
        } else {
            hideFabOther(false);
            hideSaveFab(false);
            supportActionBar!!.title = CommonUtils.setCustomFont(CommonUtils.getDate(File(statusViewPagerList[position].statusPath).lastModified(), "dd MMM yyyy hh:mm a"), mContext);
        }
        invalidateOptionsMenu();
    }

    /**
     * true hides all four buttons. false shows repost, wallpaper and share, and shows delete only
     * for the saved-status source. false never hides delete, so it keeps whatever visibility it
     * had before.
     */
    fun hideFabOther(status: Boolean) {
        if (status) {
            var fab = findViewById<FloatingActionButton>(R.id.fab_repost)
            fab.beGone()
            fab = findViewById(R.id.fab_wall)
            fab.beGone()
            fab = findViewById(R.id.fab_share)
            fab.beGone()
            fab = findViewById(R.id.fab_delete)
            fab.beGone()
        } else {
            var fab = findViewById<FloatingActionButton>(R.id.fab_repost)
            fab.beVisible()
            fab = findViewById(R.id.fab_wall)
            fab.beVisible()
            fab = findViewById(R.id.fab_share)
            fab.beVisible()
            if (incomingSource == "incoming_source_saved_status") {
                fab = findViewById(R.id.fab_delete)
                fab.beVisible()
            }
        }
    }

    fun hideSaveFab(status: Boolean) {
        if (status) {
            var fab = findViewById<FloatingActionButton>(R.id.fab_save)
            fab.beGone()

        } else {
            var fab = findViewById<FloatingActionButton>(R.id.fab_save)
            fab.beVisible()
        }
    }

    /**
     * Action codes passed to copyFile are 0 save, 1 status, 2 wallpaper, 3 share and 4 delete. The
     * empty listeners on root and mediaOptions only make those views take taps.
     */
    private fun setListeners() {
        rootlayout.setOnClickListener {
        }
        mediaOptions.setOnClickListener {
        }
        setStatus.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                copyFile(1)
            }
        })

        wallpaper.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                copyFile(2)
            }
        })

        shareStatus.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                copyFile(3)
            }
        })

        deleteStatus.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                copyFile(4)
            }
        })

        download.setOnClickListener {
            copyFile(0)
        }

        val materialDesignFAM = findViewById<View>(R.id.floating_menu) as FloatingActionMenu
        // toggle(true) flips the menu between open and closed with animation, here at setup and
        // again on each press of the menu button.
        materialDesignFAM.toggle(true)
        findViewById<FloatingActionMenu>(R.id.floating_menu).setOnMenuButtonClickListener{
            materialDesignFAM.toggle(true)
        }

        Common.getPrimryColor(this@StatusViewPagerActivity)
        findViewById<FloatingActionButton>(R.id.fab_save).setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                copyFile(0)
            }
        })
        // The menu is toggled right after copyFile returns. That happens before the action itself
        // runs, because the action waits for the ad close callback.
        findViewById<FloatingActionButton>(R.id.fab_repost).setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                copyFile(1)
                val materialDesignFAM = findViewById<View>(R.id.floating_menu) as FloatingActionMenu
                materialDesignFAM.toggle(true)
            }
        })
        findViewById<FloatingActionButton>(R.id.fab_wall).setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                copyFile(2)
                val materialDesignFAM = findViewById<View>(R.id.floating_menu) as FloatingActionMenu
                materialDesignFAM.toggle(true)
            }
        })
        findViewById<FloatingActionButton>(R.id.fab_share).setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                copyFile(3)
                val materialDesignFAM = findViewById<View>(R.id.floating_menu) as FloatingActionMenu
                materialDesignFAM.toggle(true)
            }
        })
        findViewById<FloatingActionButton>(R.id.fab_delete).setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                copyFile(4)
                val materialDesignFAM = findViewById<View>(R.id.floating_menu) as FloatingActionMenu
                materialDesignFAM.toggle(true)
            }
        })
        // Gives the menu button and all five action buttons the same colorPrimary colour.
        findViewById<FloatingActionMenu>(R.id.floating_menu).setMenuButtonColorNormalResId(R.color.colorPrimary)
        findViewById<FloatingActionButton>(R.id.fab_save).setColorNormalResId(R.color.colorPrimary)
        findViewById<FloatingActionButton>(R.id.fab_repost).setColorNormalResId(R.color.colorPrimary)
        findViewById<FloatingActionButton>(R.id.fab_wall).setColorNormalResId(R.color.colorPrimary)
        findViewById<FloatingActionButton>(R.id.fab_share).setColorNormalResId(R.color.colorPrimary)
        findViewById<FloatingActionButton>(R.id.fab_delete).setColorNormalResId(R.color.colorPrimary)
    }

    /**
     * Slides mediaOptions and the action bar out when isUp is true, and back in otherwise. isUp is
     * then set to true, and mediaOptions is hidden when the current item is not downloaded.
     */
    private fun toggleOptions() {
        if (isUp) {
            slideDown(mediaOptions);
            supportActionBar!!.hide();
        } else {
            slideUp(mediaOptions);
            supportActionBar!!.show();
        }
        isUp = true;
        if (!isStatusDownloaded()) {
            mediaOptions.visibility = View.GONE;
        }
    }

    /**
     * The view is made visible first and then animated up from one view height below its place to
     * its place over 250 ms. fillAfter keeps it where the animation ends.
     */
    fun slideUp(view: View) {
        view.visibility = View.VISIBLE;
        val animate = TranslateAnimation(0f, 0f, view.height.toFloat(), 0f);
        animate.duration = 250;
        animate.fillAfter = true;
        view.startAnimation(animate);
    }

    /**
     * Only moves the view down by its own height. Its visibility is not changed, so it stays
     * VISIBLE and keeps its place in the layout.
     */
    fun slideDown(view: View) {
        val animate = TranslateAnimation(0f, 0f, 0f, view.height.toFloat());
        animate.duration = 250;
        animate.fillAfter = true;
        view.startAnimation(animate);
    }

    /**
     * Shares the saved copy, which copyFile has just made or found. The text is built from two
     * string resources and Utils.getsharingurl(). The MIME type comes from the current item, and
     * read permission is granted on the content URI.
     */
    private fun shareMedia() {
        var text = mContext.getString(R.string.download_app_status_daily_saver) + "\n";
        val addText = mContext.getString(R.string.download_app_status_daily_add) + "\n";
        text += "\n\n" + Utils(mContext).getsharingurl() + "\n\n" + addText

        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.putExtra(Intent.EXTRA_STREAM, CommonUtils.getURI(mContext, localStatusFile.absolutePath));
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareIntent.type = statusViewPagerList[currentPosition].statusMimeType
        shareIntent.putExtra(Intent.EXTRA_TEXT, text);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, mContext.resources.getString(R.string.app_name));
        startActivity(Intent.createChooser(shareIntent, mContext.resources.getString(R.string.share_via)));
    }

    private fun setMediaAsWallpaper() {
        val intent = Intent(Intent.ACTION_ATTACH_DATA);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setDataAndType(CommonUtils.getURI(mContext, localStatusFile.absolutePath), "image/*");
        intent.putExtra("mime_type", "image/jpg");
        intent.addFlags(BINDER_CRASH);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(intent, getResources().getString(R.string.status_as)));
    }

    /**
     * Sends the saved copy and the share text only to the "com.whatsapp" package. If no activity
     * there accepts it, a toast asks the user to install the messenger instead of letting the
     * exception escape.
     */
    private fun setWhatsAppStatus() {
        var text = mContext.getString(R.string.download_app_status_daily_saver) + "\n";
        val addText = mContext.getString(R.string.download_app_status_daily_add) + "\n";
        text += "\n\n" + Utils(mContext).getsharingurl() + "\n\n" + addText
        val uri = CommonUtils.getURI(mContext, localStatusFile.absolutePath);
        val status_sender = Intent()
        status_sender.action = Intent.ACTION_SEND
        status_sender.setPackage("com.whatsapp")
        status_sender.putExtra(Intent.EXTRA_STREAM, uri)
        status_sender.type = statusViewPagerList[currentPosition].statusMimeType
        status_sender.putExtra(Intent.EXTRA_TEXT, text);
        status_sender.putExtra(Intent.EXTRA_SUBJECT, mContext.resources.getString(R.string.app_name));
        status_sender.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        try {
            startActivity(status_sender)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(
                mContext, getResources().getString(R.string.install_whatsapp_messenger), Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Asks for confirmation before deleting. Only the copy in the save folder is deleted; the
     * source status file is left untouched. For the saved-status source the page is removed from
     * the pager. For the other sources the options are refreshed, so the save button comes back.
     * Either way the dialog is dismissed, and it is shown only if the activity is not finishing.
     */
    private fun deleteMedia() {
        val dialog = CommonDialog(this@StatusViewPagerActivity, getString(R.string.delete), getString(R.string.deletemesg), getString(android.R.string.no), getString(android.R.string.yes), false)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setListener(object : CommonDialog.OnButtonClick {
            override fun onPositiveButtonClick() {
                if (storage.deleteFile(localStatusFile.absolutePath)) {
                    val toast: Toast = Toast.makeText(
                        activity,
                        activity.getResources().getString(R.string.status_deleted_successfully),
                        Toast.LENGTH_SHORT
                    )
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0)
                    toast.show()
                    if (incomingSource == "incoming_source_saved_status") {
                        refreshViewPager()
                    } else {
                        updateOptions(currentPosition);
                    }
                    dialog.dismiss()
                } else {
                    Toast.makeText(
                        activity,
                        activity.getResources().getString(R.string.something_went_wrong),
                        Toast.LENGTH_SHORT
                    ).show()
                    dialog.dismiss()
                }
            }

            override fun onNegativeButtonClick() {
                dialog.dismiss()
            }
        })
        val window: Window = dialog.window!!
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        if (!isFinishing) {
            dialog.show()
        }
    }

    /**
     * Removes the current page, and closes the activity through onBackPressed when nothing is
     * left. Example: with 3 items and currentPosition 2, the list drops to 2 items, so
     * currentPosition moves back to 1. Setting the same adapter again makes the pager rebind to
     * the shortened list.
     */
    private fun refreshViewPager() {
        statusViewPagerList.removeAt(currentPosition);
        if (statusViewPagerList.isEmpty()) {
            onBackPressed();
        } else {
            statusViewPager.adapter = statusViewPagerAdapter;
            if (currentPosition >= statusViewPagerList.size) {
                --currentPosition;
                statusViewPager.setCurrentItem(currentPosition);
                updateOptions(currentPosition);
            } else {
                statusViewPager.setCurrentItem(currentPosition);
                updateOptions(currentPosition);
                statusViewPagerAdapter.notifyDataSetChanged();
            }
        }
    }

    // whereFrom: 1 = WhatsApp status, 2 = wallpaper, 3 = share, 4 = delete; other values only save the status
    fun copyFile(whereFrom: Int) {
        // Everything runs inside the close callback of showIntrestrialAds, which is given fId() as
        // the ad unit. If the file is already downloaded, the action runs directly, and code 0
        // does nothing further.
        admobObj!!.showIntrestrialAds(activity, object : admobCloseEvent {
            override fun setAdmobCloseEvent() {
                if (isStatusDownloaded()) {
                    when (whereFrom) {
                        1 -> {
                            setWhatsAppStatus()
                        }
                        2 -> {
                            setMediaAsWallpaper()
                        }
                        3 -> {
                            shareMedia()
                        }
                        4 -> {
                            deleteMedia()
                        }
                    }
                } else {
                    val statusStorage = storage
                    // The save folder is created before the copy, so the copy has a directory to
                    // write into.
                    statusStorage.createDirectory(statusStorage.getExternalStorageDirectory() + File.separator + "Snack video Status saver")
                    if (statusStorage.copy(
                            statusViewPagerList[currentPosition].statusPath,
                            localStatusFile.absolutePath
                        )) {
                        // updateOptions runs before the action so that the save button, title and
                        // info item already reflect the new copy.
                        updateOptions(currentPosition)
                        // The same path as localStatusFile. It is passed to the gallery scan so
                        // the new file appears in media listings.
                        val absolutePath: String = File((statusStorage.externalStorageDirectory + File.separator
                                ) + "Snack video Status saver" + File.separator + File(statusViewPagerList[currentPosition].statusPath).name).absolutePath
                        CommonUtils.scanFileRefreshGAllery(absolutePath, this@StatusViewPagerActivity)
                        val toast = Toast.makeText(mContext, mContext.resources.getString(R.string.status_download_successfully), Toast.LENGTH_SHORT)
                        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0)
                        toast.show()
                        // After a fresh copy, code 4 offers to delete the copy that was just made.
                        // Code 0 stops after the toast.
                        when (whereFrom) {
                            1 -> {
                                setWhatsAppStatus()
                            }
                            2 -> {
                                setMediaAsWallpaper()
                            }
                            3 -> {
                                shareMedia()
                            }
                            4 -> {
                                deleteMedia()
                            }
                        }
                    } else {
                        // On a failed copy no action runs, so share, wallpaper, repost and delete
                        // never act on a missing file from this path.
                        Toast.makeText(mContext, mContext.resources.getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }, Utils(activity).fId())
    }

    /**
     * The info item is visible only when the current item has a saved copy.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.view_pager_menu, menu);
        menu.findItem(R.id.status_info).isVisible = isStatusDownloaded();
        return true;
    }

    /**
     * Home acts as back, and the info item shows details of the saved copy. The result of super is
     * returned in every case, including the handled ones.
     */
    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            android.R.id.home -> onBackPressed();
            R.id.status_info -> {
                CommonUtils.showMediaDetailsPopup(mActivity,mContext, localStatusFile.absolutePath);
            } else -> {

            }
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Only false opens the player; true is ignored.
     */
    override fun toggle(status: Boolean) {
        if (!status) {
            openVideoPlayer();
        }
    }

    /**
     * Plays the source file at currentPosition, not the saved copy, under the extra key
     * "media_path".
     */
    private fun openVideoPlayer() {
        val intent = Intent(mActivity, VideoViewerActivity::class.java).putExtra("media_path", statusViewPagerList[currentPosition].statusPath);
        startActivity(intent);
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    /**
     * While no more than two banner loads have failed and bId() is non-null, this destroys any
     * Facebook banner and loads a fresh Google banner into adContainer. It hides bannerContainer
     * and then sets the overlay by the click-time check. When bId() is null both containers are
     * hidden.
     */
    internal fun showHideG() {
        if (appFailed <= 2) {
            if (activity != null) {
                if (Utils(activity).bId() != null) {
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
            } else {
                adContainer.visibility = View.GONE
                bannerContainer!!.visibility = View.GONE
            }
        }
    }

    /**
     * The overlay stays hidden while Utils.checkTimeB() is true and is shown otherwise. A click on
     * the Google banner shows it at once and records the time with setLastTimeB.
     */
    internal fun checkDisplayOverlayBannerG() {
        if (Utils(activity).checkTimeB()) {
            ImageOverlayadview!!.visibility = View.GONE
        } else {
            ImageOverlayadview!!.visibility = View.VISIBLE
        }
    }

    /**
     * Same rule as checkDisplayOverlayBannerG, but it uses the Facebook timestamp set by
     * setLastTimeBf.
     */
    internal fun checkDisplayOverlayBannerFB() {
        if (Utils(activity).checkTimeBf()) {
            ImageOverlayadview!!.visibility = View.GONE
        } else {
            ImageOverlayadview!!.visibility = View.VISIBLE
        }
    }

    /**
     * The Google banner currently inside adContainer, replaced each time addBannerLoding runs.
     */
    internal var mAdView: com.google.android.gms.ads.AdView? = null

    /**
     * Prefers a Facebook banner when fbbanneradId() is non-null and falls back to a Google banner
     * when googleBannerArticle() is non-null. Each branch shows only its own container, and with
     * neither id both containers are hidden.
     */
    internal fun showHideF() {
        if (appFailed <= 2) {
            if (activity != null) {
                if (Utils(activity).fbbanneradId() != null) {
                    if (mAdView != null) {
                        mAdView!!.destroy()
                    }
                    checkDisplayOverlayBannerFB()
                    addBannerLodingFB()
                    adContainer.visibility = View.GONE
                    bannerContainer!!.visibility = View.VISIBLE
                } else if (Utils(activity).googleBannerArticle() != null) {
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
            } else {
                adContainer.visibility = View.GONE
                bannerContainer!!.visibility = View.GONE
            }
        }
    }

    /**
     * Any previous Facebook banner is destroyed and the container emptied before a new 50 dp
     * banner is added. A load error counts as a failure and falls back to showHideG, which loads
     * the Google banner while appFailed is still at most 2.
     */
    private fun addBannerLodingFB() {
        if (bannerAdView != null) {
            bannerAdView!!.destroy()
            bannerAdView = null
        }
        if (bannerContainer!!.childCount > 0) {
            bannerContainer!!.removeAllViews()
        }
        bannerAdView = AdView(
            activity,
            Utils(activity).fbbanneradId(),
            AdSize.BANNER_HEIGHT_50
        )
        // Registers a test device identifier with the Facebook ad SDK before the banner loads.
        AdSettings.addTestDevice("fa3be27b-20b9-4d8d-9bf1-c9724a55c6fb")
        bannerContainer!!.addView(bannerAdView)
        bannerAdView!!.setAdListener(object : com.facebook.ads.AdListener {
            override fun onError(ad: Ad, error: AdError) {
                appFailed++
                showHideG()
            }

            override fun onAdLoaded(ad: Ad) {}
            override fun onAdClicked(ad: Ad) {
                ImageOverlayadview!!.visibility = View.VISIBLE
                Utils(activity).setLastTimeBf()
            }

            override fun onLoggingImpression(ad: Ad) {}
        })
        bannerAdView!!.loadAd()
    }

    /**
     * Builds a new Google banner on every call, with the ad unit from bId(), and adds it to the
     * emptied adContainer. The request registers two test devices. The listener is attached after
     * loadAd. A failure only increments appFailed, and the next showHideG call (on the next page
     * change) stops loading once appFailed passes 2.
     */
    fun addBannerLoding() {
        if (adContainer.childCount > 0) {
            adContainer.removeAllViews()
        }
        mAdView = com.google.android.gms.ads.AdView(activity)
        mAdView!!.adSize = com.google.android.gms.ads.AdSize.BANNER
        mAdView!!.adUnitId = Utils(activity).bId()
        adContainer.addView(mAdView)
        val adRequest: com.google.android.gms.ads.AdRequest =
            com.google.android.gms.ads.AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .addTestDevice("9F1F7A0FEDFB9B3B9BC25CB4259E5B01").build()
        mAdView!!.loadAd(adRequest)
        mAdView!!.adListener = object : AdListener() {
            override fun onAdFailedToLoad(i: Int) {
                super.onAdFailedToLoad(i)
                appFailed++
            }

            override fun onAdLeftApplication() {
                super.onAdLeftApplication()
                ImageOverlayadview!!.visibility = View.VISIBLE
                Utils(activity).setLastTimeB()
            }
        }
    }
}
