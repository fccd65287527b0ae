/*
 * Displays one post read from the intent and lets the user save it to a folder named after the app
 * on external storage, share it to WhatsApp or any app, or set an image as wallpaper. onCreate
 * starts the interstitial and native ads, then loadPost reads the extras. From actionType,
 * mainData picks the view, file name, MIME type and listeners. Text and image posts are saved by
 * drawing the on-screen layout into a JPEG after a short delay, while videos and GIFs are
 * downloaded from dataWatermark. Subclasses can swap the layout, the post source and the listeners
 * returned by the open factory methods.
 */
package com.ixtevia.newvstatus.sdownloader

import android.app.WallpaperManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.text.Html
import android.util.Log
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider

import com.airbnb.lottie.LottieAnimationView
import com.androidnetworking.AndroidNetworking
import com.androidnetworking.common.Priority
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.DownloadListener
import com.androidnetworking.interfaces.DownloadProgressListener
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdOptionsView
import com.facebook.ads.MediaView
import com.facebook.ads.MediaViewListener
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdBase
import com.facebook.ads.NativeAdLayout
import com.facebook.ads.NativeAdListener
import com.simplemobiletools.commons.extensions.beGone
import com.simplemobiletools.commons.extensions.beVisible
import com.ixtevia.newvstatus.R
import com.ixtevia.newvstatus.dialogs.CommonDialog
import com.ixtevia.newvstatus.sdownloader.ssaver.constants.CommonUtils
import com.ixtevia.newvstatus.sdownloader.view.CircleProgressBar
import com.ixtevia.newvstatus.utils.Common
import com.ixtevia.newvstatus.utils.Utils
import com.ixtevia.newvstatus.wastickers.Utils.AdsGlobalClass

import de.hdodenhof.circleimageview.CircleImageView

import java.io.File
import java.io.FileOutputStream
import java.util.ArrayList

// Full-screen preview of one post (text, image, video or GIF) opened from a feed row:
// share through WhatsApp or any app, download, and set an image as wallpaper.
// AllPreviewNotificationActivity (the post fetched by id) and MyUploadPreviewActivity (the user's own post)
// are this screen with their own layout and closures.
open class AllPreviewActivity : AppCompatActivity(), NativeAdListener {
    /**
     * Points at this activity once onCreate runs; the !! uses below rely on that.
     */
    internal var activity: AppCompatActivity? = null
    internal var admobObj: AdsGlobalClass? = null

    // MIME type of the share intent; the click closures set it as property and through setType()
    @JvmField
    internal var type: String = ""
    /**
     * Name of the saved file inside appFolder. mainData builds it from the prefix for the post
     * kind, the post id and an extension.
     */
    internal var fileName: String = ""
    internal var caption: String = ""
    /**
     * Post id from the intent, or 0 when the extra is absent; it is the per-post part of each file
     * name.
     */
    internal var id: Int = 0
    internal lateinit var imgMainImage: ImageView
    internal lateinit var imgViewDownload: ImageView

    /**
     * Post kind from the intent: 1 is text, 3 or 6 is video, 4 is GIF, and any other value is
     * treated as an image.
     */
    protected var actionType: Int = 0
    /**
     * For a text post, the HTML text. For other kinds, the media address that supplies the file
     * extension and that Glide shows for GIFs and images.
     */
    protected var data: String = ""
    /**
     * Address that startDownload and startDownloadAndShare fetch videos and GIFs from, instead of
     * data.
     */
    internal var dataWatermark: String = ""
    protected var thumb: String? = null
    protected var userName: String? = null
    protected var userImage: String? = null

    /**
     * nativeAd stays null when Utils has no placement id, and onAdLoaded then ignores every
     * callback.
     */
    private var nativeAd: NativeAd? = null
    private var nativeAdLayout: NativeAdLayout? = null
    private var adChoicesContainer: LinearLayout? = null
    private var nativeAdMedia: MediaView? = null

    // The layout of the screen
    protected open val layoutId: Int
        get() = R.layout.activity_all_preview

    // The picture of an image post can be set as wallpaper
    protected open val wallpaper: Boolean
        get() = true

    fun setType(type: String) {
        this.type = type
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layoutId)
        activity = this
        admobObj = AdsGlobalClass()
        AdsGlobalClass.loadInterstitialAds(activity!!, Utils(activity).fId())
        AdsGlobalClass.setAdShowDialog(activity!!)

        findViewById<ImageView>(R.id.imgClose).setOnClickListener { onBackPressed() }
        imgMainImage = findViewById(R.id.imgMainImage)
        imgViewDownload = findViewById(R.id.imgViewDownload)

        id = intent.getIntExtra("id", 0)

        // FB native ad under the post
        nativeAdLayout = findViewById(R.id.native_ad_container)
        // Hidden until onAdLoaded fills it, so an ad that is absent or fails leaves no empty
        // space.
        nativeAdLayout!!.visibility = View.GONE
        adChoicesContainer = findViewById(R.id.ad_choices_container)
        // No native ad is requested when Utils has no id.
        if (Utils(activity).fbnadIdSingle() != null) {
            nativeAd = NativeAd(activity, Utils(activity).fbnadIdSingle())
            nativeAd!!.setAdListener(this)
            nativeAd!!.loadAd()
        }

        // Runs after the ad setup. An override of loadPost that never calls mainData leaves the
        // post unshown.
        loadPost()
    }

    // The post comes with the intent
    protected open fun loadPost() {
        actionType = intent.getIntExtra("actionType", 0)
        data = intent.getStringExtra("data") ?: ""
        // Without a separate download address, downloads use the display address.
        dataWatermark = intent.getStringExtra("dataWatermark") ?: data
        thumb = intent.getStringExtra("thumb")
        // Trimmed so a caption of only spaces counts as empty and mainData hides it.
        caption = (intent.getStringExtra("caption") ?: "").trim()
        userName = intent.getStringExtra("userName")
        userImage = intent.getStringExtra("userImage")
        mainData()
    }

    // Shows the post and wires the share, download and wallpaper buttons for its type
    protected fun mainData() {
        findViewById<TextView>(R.id.txtUserName).text = userName
        // A null userImage also gets img_5, because Glide shows the error drawable for a null
        // model when no fallback is set.
        Glide.with(this).load(userImage)
            .placeholder(R.drawable.placeholder)
            .error(R.drawable.img_5)
            .into(findViewById<CircleImageView>(R.id.imgUser))
        if (caption.isEmpty()) {
            findViewById<TextView>(R.id.txtCaption).beGone()
        } else {
            findViewById<TextView>(R.id.txtCaption).text = caption
        }
        val animationView = findViewById<LottieAnimationView>(R.id.animationView)
        val linearWhatsApp = findViewById<LinearLayout>(R.id.linearWhatsApp)
        val linearAllShare = findViewById<LinearLayout>(R.id.linearAllShare)
        val linearWallpaper = findViewById<LinearLayout>(R.id.linearWallpaper)
        // Hidden for every kind; only the image branch can show it again.
        linearWallpaper.beGone()
        // Normalises actionType for the listeners: 6 becomes 3, and every unlisted kind becomes 2.
        val downloadType: Int
        when (actionType) {
            1 -> {
                // text post: shared and saved as a picture of the text
                type = "image/*"
                // Example: id 42 gives Common.image + 42 + .jpg, the same name an image post with
                // id 42 gets, so once either is saved the other is reported as downloaded and is
                // not saved again.
                fileName = Common.image + id + ".jpg"
                downloadType = 1
                // There is no picture to load, so the spinner is hidden at once and the HTML text
                // replaces the image view.
                animationView.beGone()
                imgMainImage.beGone()
                val txtText = findViewById<TextView>(R.id.txtText)
                txtText.beVisible()
                txtText.text = Html.fromHtml(data)
            }
            3, 6 -> {
                type = "video/*"
                // The extension comes from data, even though the file itself is fetched from
                // dataWatermark.
                fileName = Common.video + id + Common.getfileExtension(data)
                downloadType = 3
                // The thumbnail stands in for the video, and the spinner stops whether the load
                // succeeds or fails.
                Glide.with(this).load(thumb)
                    .listener(spinnerListener(animationView))
                    .into(imgMainImage)
            }
            4 -> {
                type = "image/*"
                fileName = Common.gif + id + Common.getfileExtension(data)
                downloadType = 4
                Glide.with(this).load(data)
                    .listener(spinnerListener(animationView))
                    .into(imgMainImage)
            }
            else -> {
                // image post (2, 7): the loaded picture can also be set as wallpaper
                type = "image/*"
                fileName = Common.image + id + ".jpg"
                downloadType = 2
                if (wallpaper) {
                    linearWallpaper.beVisible()
                } else {
                    // the image listener of a screen without wallpaper does not stop the spinner
                    animationView.beGone()
                }
                Glide.with(this).load(data)
                    .listener(imageListener())
                    .into(imgMainImage)
            }
        }
        // Both share listeners are chosen by downloadType, so actionType 3 and 6 get the same
        // ones.
        linearWhatsApp.setOnClickListener(whatsAppListener(downloadType))
        linearAllShare.setOnClickListener(allShareListener(downloadType))

        // A file already in the app folder marks the post as downloaded at once. Otherwise the
        // progress bar and tick are hidden and the download icon is shown.
        if (File(appFolder(), fileName).exists()) {
            showDownloaded()
        } else {
            findViewById<CircleProgressBar>(R.id.video_prog).visibility = View.GONE
            findViewById<ImageView>(R.id.img_done).visibility = View.GONE
            imgViewDownload.visibility = View.VISIBLE
        }
        findViewById<LinearLayout>(R.id.linearDownload).setOnClickListener(downloadListener(downloadType))
    }

    // The closures this screen wires, by the post type it saves as (1 text, 2 image, 3 video, 4 GIF)
    protected open fun whatsAppListener(downloadType: Int): View.OnClickListener = when (downloadType) {
        3 -> AllPreviewActivityOnCreateClosure8(this)
        4 -> AllPreviewActivityOnCreateClosure11(this)
        else -> AllPreviewActivityOnCreateClosure6(this)
    }

    protected open fun allShareListener(downloadType: Int): View.OnClickListener = when (downloadType) {
        3 -> AllPreviewActivityOnCreateClosure9(this)
        4 -> AllPreviewActivityOnCreateClosure12(this)
        else -> AllPreviewActivityOnCreateClosure7(this)
    }

    protected open fun imageListener(): RequestListener<Drawable> = AllPreviewActivityOnCreateClosure5(this)

    protected open fun downloadListener(downloadType: Int): View.OnClickListener =
        AllPreviewActivityShareDowCodeClosure(this, downloadType)

    protected open fun progressListener(): DownloadProgressListener = AllPreviewActivityStartDownloadClosure(this)

    protected open fun shareProgressListener(): DownloadProgressListener =
        AllPreviewActivityStartDownloadAndShareClosure(this)

    protected open fun dialogListener(dialog: CommonDialog): CommonDialog.OnButtonClick =
        AllPreviewActivityShowAlertDialogClosure(dialog)

    protected open fun adTouchListener(): View.OnTouchListener = AllPreviewActivityOnAdLoadedClosure2

    protected open fun mediaViewListener(): MediaViewListener = AllPreviewActivityGetMediaViewListenerClosure()

    /**
     * Hides and pauses the loading animation whether the load succeeds or fails. Returning false
     * lets Glide still put the drawable or the error picture on the target.
     */
    private fun spinnerListener(animationView: LottieAnimationView): RequestListener<Drawable> {
        return object : RequestListener<Drawable> {
            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                animationView.beGone()
                animationView.pauseAnimation()
                return false
            }

            override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                animationView.beGone()
                animationView.pauseAnimation()
                return false
            }
        }
    }

    /**
     * A folder named after app_name directly under the external storage root. Every save, download
     * and share path in this class is built on it.
     */
    internal fun appFolder(): String {
        return Environment.getExternalStorageDirectory().toString() + "/" + resources.getString(R.string.app_name)
    }

    /**
     * Swaps the progress bar and download icon for a tick that cannot be clicked. Called when
     * mainData finds the file already saved and after each successful save or download.
     */
    private fun showDownloaded() {
        findViewById<CircleProgressBar>(R.id.video_prog).visibility = View.GONE
        findViewById<ImageView>(R.id.img_done).visibility = View.VISIBLE
        imgViewDownload.visibility = View.GONE
        findViewById<ImageView>(R.id.img_done).isClickable = false
    }

    // i is the post type: 1 text and 2 image are saved as shown on screen, 3 video and 4 GIF are downloaded
    open fun startDownload(i: Int) {
        val file = File(appFolder(), fileName)
        if (file.exists()) {
            showDownloaded()
        } else if (i == 1 || i == 2) {
            // No afterSave step is passed, so a plain save only marks the post as downloaded.
            savePostPicture(file, null)
        } else {
            // Videos and GIFs are fetched from dataWatermark, not data, into appFolder under
            // fileName.
            AndroidNetworking.download(dataWatermark, appFolder(), fileName)
                .setTag("downloadTest")
                .setPriority(Priority.MEDIUM)
                .build()
                .setDownloadProgressListener(progressListener())
                .startDownload(object : DownloadListener {
                    override fun onDownloadComplete() {
                        CommonUtils.scanFileRefreshGAllery(file.absolutePath, activity!!)
                        showDownloaded()
                    }

                    // On failure the progress bar is hidden and the download icon comes back, so
                    // the user can start again.
                    override fun onError(anError: ANError) {
                        findViewById<CircleProgressBar>(R.id.video_prog).visibility = View.GONE
                        imgViewDownload.visibility = View.VISIBLE
                    }
                })
        }
    }

    // Downloads the video or GIF, then shares it (1 = WhatsApp, 2 = any app)
    protected open fun startDownloadAndShare(file: File, caption: String, shareTo: Int) {
        // Uses the name of the passed file, which the sharemsg callers build from appFolder and
        // their fileName argument.
        AndroidNetworking.download(dataWatermark, appFolder(), file.name)
            .setTag("downloadTest")
            .setPriority(Priority.MEDIUM)
            .build()
            .setDownloadProgressListener(shareProgressListener())
            .startDownload(object : DownloadListener {
                override fun onDownloadComplete() {
                    CommonUtils.scanFileRefreshGAllery(file.absolutePath, activity!!)
                    showDownloaded()
                    // Shares only after the file is complete. shareTo 1 targets WhatsApp, and any
                    // other value targets any matching app.
                    shareFile(file, caption, shareTo == 1)
                }

                override fun onError(anError: ANError) {
                    findViewById<CircleProgressBar>(R.id.video_prog).visibility = View.GONE
                    imgViewDownload.visibility = View.VISIBLE
                }
            })
    }

    // Draws the post (with the app strip below it) into a JPEG, then runs afterSave
    private fun savePostPicture(file: File, afterSave: Runnable?) {
        val llDetail = findViewById<RelativeLayout>(R.id.ll_detail)
        // ll_detail is made visible for the capture and hidden again right after it.
        llDetail.beVisible()
        // The 200 ms delay gives the newly visible strip a layout pass, so pic_layout is drawn
        // with its final sizes.
        Handler().postDelayed({
            llDetail.isDrawingCacheEnabled = true
            // pic_layout must already have a non-zero size, because Bitmap.createBitmap rejects a
            // zero width or height.
            val bitmap = getBitmap(findViewById<LinearLayout>(R.id.pic_layout))
            llDetail.isDrawingCacheEnabled = false
            llDetail.beGone()
            try {
                val folder = File(appFolder())
                if (!folder.exists()) {
                    folder.mkdirs()
                }
                val fos = FileOutputStream(file)
                // Quality 100 is the highest JPEG setting; the file is fully written before the
                // scan and the afterSave step.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                fos.flush()
                fos.close()
                CommonUtils.scanFileRefreshGAllery(file.absolutePath, activity!!)
                showDownloaded()
                // Runs only after the file is written and the downloaded state is shown. An
                // exception anywhere in the try skips both and is only printed.
                afterSave?.run()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }, 200)
    }

    /**
     * Renders the view at its current size into an ARGB_8888 bitmap at 4 bytes per pixel; for
     * example, a 1080 by 1350 view takes 1080 × 1350 × 4 = 5,832,000 bytes.
     */
    internal fun getBitmap(view: View): Bitmap {
        val returnedBitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(returnedBitmap)
        val bgDrawable = view.background
        // A view without a background is drawn over white, because JPEG has no transparency and
        // transparent areas would otherwise lose their colour.
        if (bgDrawable != null) bgDrawable.draw(canvas) else canvas.drawColor(Color.WHITE)
        view.draw(canvas)
        return returnedBitmap
    }

    /**
     * Example: caption "Hi" yields "Hi ", a blank line, the app line, then the sharing URL from
     * Utils and the add line, with blank lines between them. An empty caption starts directly with
     * the app line.
     */
    private fun shareText(caption: String): String {
        val messageApp = getString(R.string.download_app_status_daily) + "\n"
        val messageAdd = getString(R.string.download_app_status_daily_add) + "\n"
        val messageweb = Utils(activity).getsharingurl()
        return if (caption.isEmpty()) {
            "$messageApp \n\n$messageweb\n\n$messageAdd"
        } else {
            "$caption \n\n$messageApp \n\n$messageweb\n\n$messageAdd"
        }
    }

    private fun shareFile(file: File, caption: String, whatsApp: Boolean) {
        val shareIntent = Intent()
        shareIntent.action = Intent.ACTION_SEND
        if (whatsApp) {
            // WhatsApp counts as installed when it has a launch intent; otherwise the user gets an
            // alert and nothing is shared.
            if (packageManager.getLaunchIntentForPackage("com.whatsapp") == null) {
                showAlert_Dialog(activity!!, resources.getString(R.string.app_name), getString(R.string.whats_doesnt_install))
                return
            }
            shareIntent.setPackage("com.whatsapp")
        }
        // FileProvider.getUriForFile needs a provider with authority packageName + ".provider"
        // whose paths cover appFolder; otherwise it throws IllegalArgumentException.
        val uri = FileProvider.getUriForFile(activity!!, packageName + ".provider", file)
        shareIntent.type = type
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareText(caption))
        shareIntent.putExtra(Intent.EXTRA_TITLE, resources.getString(R.string.app_name))
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
        startActivity(shareIntent)
    }

    // WhatsApp share of the downloaded video or GIF
    fun sharemsg(fileName: String, caption: String) {
        val file = File(appFolder(), fileName)
        if (file.exists()) {
            shareFile(file, caption, true)
        } else {
            // A missing video or GIF is downloaded first and shared from the download callback.
            startDownloadAndShare(file, caption, 1)
        }
    }

    // Share of the downloaded video or GIF with any app
    fun sharemsgALL(fileName: String, caption: String) {
        val file = File(appFolder(), fileName)
        if (file.exists()) {
            shareFile(file, caption, false)
        } else {
            startDownloadAndShare(file, caption, 2)
        }
    }

    // WhatsApp share of the post picture
    fun sharemsgBitmap(fileName: String, caption: String) {
        val file = File(appFolder(), fileName)
        if (file.exists()) {
            shareFile(file, caption, true)
        } else {
            // A missing picture is drawn and saved first, and the Runnable shares it once the
            // delayed save finishes.
            savePostPicture(file, Runnable { shareFile(file, caption, true) })
        }
    }

    // Share of the post picture with any app
    fun sharemsgALLBitmap(fileName: String, caption: String) {
        val file = File(appFolder(), fileName)
        if (file.exists()) {
            shareFile(file, caption, false)
        } else {
            savePostPicture(file, Runnable { shareFile(file, caption, false) })
        }
    }

    /**
     * Sets the bitmap as the system wallpaper, and fileName only labels the error log. Any
     * failure, such as a missing wallpaper permission, ends in a short toast instead of a crash.
     */
    fun setWallpaperMy(bitmap: Bitmap, fileName: String) {
        try {
            WallpaperManager.getInstance(applicationContext).setBitmap(bitmap)
            Toast.makeText(activity, "Wallpaper set", Toast.LENGTH_SHORT).show()
        } catch (e: Exception) {
            Log.e("setWallpaperMy", fileName, e)
            Toast.makeText(activity, "Some Error! ", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Shows a one-button CommonDialog on the activity whose clicks go to dialogListener. A touch
     * outside does not close it, and nothing is shown once the activity is finishing.
     */
    fun showAlert_Dialog(context: Context, title: String, message: String) {
        val dialog = CommonDialog(activity!!, title, message, null, getString(R.string.okay), true)
        // The no-title feature must be requested before the content is set, which CommonDialog
        // does in onCreate during show.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setListener(dialogListener(dialog))
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        if (!isFinishing) {
            dialog.show()
        }
    }

    override fun onResume() {
        super.onResume()
        AdsGlobalClass.setAdShowDialog(activity!!)
    }

    override fun onAdClicked(ad: Ad?) {
        Log.e("onAdClicked------", "onAdClicked")
    }

    /**
     * A failed native ad is only logged, and its container stays hidden.
     */
    override fun onError(ad: Ad?, adError: AdError?) {
        Log.e("errrrFBN------", adError?.errorMessage ?: "")
    }

    override fun onAdLoaded(ad: Ad?) {
        // Ignores callbacks for any ad other than the one this activity requested.
        if (nativeAd == null || nativeAd !== ad) {
            return
        }
        // Clears any earlier view registration before inflateAd registers the views again.
        nativeAd!!.unregisterView()
        nativeAdLayout!!.visibility = View.VISIBLE
        if (adChoicesContainer != null) {
            val adOptionsView = AdOptionsView(activity, nativeAd, nativeAdLayout)
            adChoicesContainer!!.removeAllViews()
            // Any AdChoices view from an earlier load is removed first, and index 0 puts the new
            // one first.
            adChoicesContainer!!.addView(adOptionsView, 0)
        }
        inflateAd(nativeAd!!, nativeAdLayout!!)
        nativeAd!!.setOnTouchListener(adTouchListener())
    }

    private fun inflateAd(nativeAd: NativeAd, adView: View) {
        val nativeAdIcon = adView.findViewById<MediaView>(R.id.native_ad_icon)
        val nativeAdTitle = adView.findViewById<TextView>(R.id.native_ad_title)
        val nativeAdBody = adView.findViewById<TextView>(R.id.native_ad_body)
        val sponsoredLabel = adView.findViewById<TextView>(R.id.native_ad_sponsored_label)
        val nativeAdSocialContext = adView.findViewById<TextView>(R.id.native_ad_social_context)
        val nativeAdCallToAction = adView.findViewById<Button>(R.id.native_ad_call_to_action)

        nativeAdMedia = adView.findViewById(R.id.native_ad_media)
        nativeAdMedia!!.setListener(mediaViewListener())
        nativeAdSocialContext.text = nativeAd.adSocialContext
        nativeAdCallToAction.text = nativeAd.adCallToAction
        // INVISIBLE, not GONE, keeps the button's space so the layout does not shift when an ad
        // has no call to action.
        nativeAdCallToAction.visibility = if (nativeAd.hasCallToAction()) View.VISIBLE else View.INVISIBLE
        nativeAdTitle.text = nativeAd.advertiserName
        nativeAdBody.text = nativeAd.adBodyText
        sponsoredLabel.setText(R.string.sponsored)

        val clickableViews = ArrayList<View>()
        clickableViews.add(nativeAdIcon)
        clickableViews.add(nativeAdMedia!!)
        clickableViews.add(nativeAdCallToAction)
        // Only the icon, media and call-to-action views respond to clicks; the title and body are
        // shown but not clickable.
        nativeAd.registerViewForInteraction(nativeAdLayout, nativeAdMedia, nativeAdIcon, clickableViews)

        NativeAdBase.NativeComponentTag.tagView(nativeAdIcon, NativeAdBase.NativeComponentTag.AD_ICON)
        NativeAdBase.NativeComponentTag.tagView(nativeAdTitle, NativeAdBase.NativeComponentTag.AD_TITLE)
        NativeAdBase.NativeComponentTag.tagView(nativeAdBody, NativeAdBase.NativeComponentTag.AD_BODY)
        NativeAdBase.NativeComponentTag.tagView(nativeAdSocialContext, NativeAdBase.NativeComponentTag.AD_SOCIAL_CONTEXT)
        NativeAdBase.NativeComponentTag.tagView(nativeAdCallToAction, NativeAdBase.NativeComponentTag.AD_CALL_TO_ACTION)
    }

    override fun onLoggingImpression(ad: Ad?) {
    }

    override fun onMediaDownloaded(ad: Ad?) {
    }
}
