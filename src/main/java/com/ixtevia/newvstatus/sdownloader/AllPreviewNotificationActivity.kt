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
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdOptionsView
import com.facebook.ads.MediaView
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdBase
import com.facebook.ads.NativeAdLayout
import com.facebook.ads.NativeAdListener
import com.simplemobiletools.commons.extensions.beGone
import com.simplemobiletools.commons.extensions.beVisible
import com.ixtevia.newvstatus.R
import com.ixtevia.newvstatus.aes.Crypto
import com.ixtevia.newvstatus.dialogs.CommonDialog
import com.ixtevia.newvstatus.retrofit.ApiInterface
import com.ixtevia.newvstatus.retrofit.ApiUtils
import com.ixtevia.newvstatus.sdownloader.ssaver.constants.CommonUtils
import com.ixtevia.newvstatus.sdownloader.view.CircleProgressBar
import com.ixtevia.newvstatus.utils.Common
import com.ixtevia.newvstatus.utils.ConnectionDetector
import com.ixtevia.newvstatus.utils.Utils
import com.ixtevia.newvstatus.wastickers.Utils.AdsGlobalClass

import de.hdodenhof.circleimageview.CircleImageView

import java.io.File
import java.io.FileOutputStream
import java.util.ArrayList

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

// Preview of one post opened from a push notification (NotificationUtils, extra "id" only):
// the post is fetched by id, then shown with the same share, download and wallpaper actions.
class AllPreviewNotificationActivity : AppCompatActivity(), NativeAdListener {
    internal var activity: AppCompatActivity? = null
    internal var admobObj: AdsGlobalClass? = null

    // MIME type of the share intent; the click closures set it as property and through setType()
    @JvmField
    internal var type: String = ""
    internal var fileName: String = ""
    internal var caption: String = ""
    internal var id: Int = 0
    internal lateinit var imgMainImage: ImageView
    internal lateinit var imgViewDownload: ImageView

    private var actionType: Int = 0
    private var data: String = ""
    private var dataWatermark: String = ""
    private var thumb: String = ""
    private var userName: String = ""
    private var userImage: String = ""
    private var mAPIService: ApiInterface? = null
    private lateinit var cd: ConnectionDetector
    private var call: Call<String>? = null

    private var nativeAd: NativeAd? = null
    private var nativeAdLayout: NativeAdLayout? = null
    private var adChoicesContainer: LinearLayout? = null
    private var nativeAdMedia: MediaView? = null

    fun setType(type: String) {
        this.type = type
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_all_preview_notification)
        activity = this
        admobObj = AdsGlobalClass()
        AdsGlobalClass.loadInterstitialAds(activity!!, Utils(activity).fId())
        AdsGlobalClass.setAdShowDialog(activity!!)

        findViewById<ImageView>(R.id.imgClose).setOnClickListener { onBackPressed() }
        imgMainImage = findViewById(R.id.imgMainImage)
        imgViewDownload = findViewById(R.id.imgViewDownload)

        id = intent.getIntExtra("id", 0)
        mAPIService = ApiUtils.getAPIService(activity)
        cd = ConnectionDetector(activity)

        // FB native ad under the post
        nativeAdLayout = findViewById(R.id.native_ad_container)
        nativeAdLayout!!.visibility = View.GONE
        adChoicesContainer = findViewById(R.id.ad_choices_container)
        if (Utils(activity).fbnadIdSingle() != null) {
            nativeAd = NativeAd(activity, Utils(activity).fbnadIdSingle())
            nativeAd!!.setAdListener(this)
            nativeAd!!.loadAd()
        }

        getData()
    }

    override fun onBackPressed() {
        // opened with a cleared task: go back to the app's main screen
        startActivity(Intent(this, MainActivitys::class.java))
        overridePendingTransition(0, 0)
        finish()
    }

    // Fetches the post the notification points to
    private fun getData() {
        if (!cd.isConnectingToInternet()) {
            findViewById<LottieAnimationView>(R.id.animationView).beGone()
            showAlert_Dialog(activity!!, resources.getString(R.string.app_name), getString(R.string.internet_error))
            return
        }
        val jRequest = JSONObject()
        try {
            jRequest.put("id", id)
            jRequest.put("regId", Utils(activity).getRegIdVdo())
            jRequest.put("appId", resources.getString(R.string.app_id))
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        var body: RequestBody? = null
        try {
            body = Crypto.Encrypt(jRequest.toString(), activity)
                .toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        } catch (e: Exception) {
            e.printStackTrace()
        }
        call = mAPIService!!.findById(body)
        call!!.enqueue(object : Callback<String> {
            override fun onResponse(call: Call<String>, response: Response<String>) {
                if (isFinishing) {
                    return
                }
                if (response.code() == 200) {
                    try {
                        var jObject: JSONObject? = null
                        try {
                            jObject = JSONObject(Crypto.Decrypt(response.body()!!, activity))
                        } catch (e: Exception) {
                        }
                        if (jObject!!.getBoolean("status") && jObject.getJSONArray("generalInformations").length() > 0) {
                            val post = jObject.getJSONArray("generalInformations").getJSONObject(0)
                            actionType = post.getInt("actionType")
                            data = post.getString("data")
                            dataWatermark = post.optString("dataWatermark", "")
                            if (dataWatermark.isEmpty() || dataWatermark == "null") {
                                dataWatermark = data
                            }
                            thumb = post.getString("thumb")
                            caption = post.getString("caption").trim()
                            userName = post.getString("userName")
                            userImage = post.getString("userImage")
                            mainData()
                        } else {
                            findViewById<LottieAnimationView>(R.id.animationView).beGone()
                            showAlert_Dialog(activity!!, resources.getString(R.string.app_name), jObject.getString("message"))
                        }
                    } catch (e: Exception) {
                        findViewById<LottieAnimationView>(R.id.animationView).beGone()
                        showAlert_Dialog(activity!!, resources.getString(R.string.app_name), getString(R.string.common_error))
                    }
                } else {
                    findViewById<LottieAnimationView>(R.id.animationView).beGone()
                    showAlert_Dialog(activity!!, resources.getString(R.string.app_name), getString(R.string.common_error))
                }
            }

            override fun onFailure(call: Call<String>, t: Throwable) {
                if (isFinishing) {
                    return
                }
                findViewById<LottieAnimationView>(R.id.animationView).beGone()
                showAlert_Dialog(activity!!, resources.getString(R.string.app_name), getString(R.string.common_error))
            }
        })
    }

    // Shows the post and wires the share, download and wallpaper buttons for its type
    private fun mainData() {
        findViewById<TextView>(R.id.txtUserName).text = userName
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
        linearWallpaper.beGone()
        val downloadType: Int
        when (actionType) {
            1 -> {
                // text post: shared and saved as a picture of the text
                type = "image/*"
                fileName = Common.image + id + ".jpg"
                downloadType = 1
                animationView.beGone()
                imgMainImage.beGone()
                val txtText = findViewById<TextView>(R.id.txtText)
                txtText.beVisible()
                txtText.text = Html.fromHtml(data)
                linearWhatsApp.setOnClickListener(AllPreviewNotificationActivityMainDataClosure5(this))
                linearAllShare.setOnClickListener(AllPreviewNotificationActivityMainDataClosure6(this))
            }
            3, 6 -> {
                type = "video/*"
                fileName = Common.video + id + Common.getfileExtension(data)
                downloadType = 3
                Glide.with(this).load(thumb)
                    .listener(spinnerListener(animationView))
                    .into(imgMainImage)
                linearWhatsApp.setOnClickListener(AllPreviewNotificationActivityMainDataClosure7(this))
                linearAllShare.setOnClickListener(AllPreviewNotificationActivityMainDataClosure8(this))
            }
            4 -> {
                type = "image/*"
                fileName = Common.gif + id + Common.getfileExtension(data)
                downloadType = 4
                Glide.with(this).load(data)
                    .listener(spinnerListener(animationView))
                    .into(imgMainImage)
                linearWhatsApp.setOnClickListener(AllPreviewNotificationActivityMainDataClosure10(this))
                linearAllShare.setOnClickListener(AllPreviewNotificationActivityMainDataClosure11(this))
            }
            else -> {
                // image post (2, 7): the loaded picture can also be set as wallpaper
                type = "image/*"
                fileName = Common.image + id + ".jpg"
                downloadType = 2
                linearWallpaper.beVisible()
                Glide.with(this).load(data)
                    .listener(AllPreviewNotificationActivityMainDataClosure4(this))
                    .into(imgMainImage)
                linearWhatsApp.setOnClickListener(AllPreviewNotificationActivityMainDataClosure5(this))
                linearAllShare.setOnClickListener(AllPreviewNotificationActivityMainDataClosure6(this))
            }
        }

        if (File(appFolder(), fileName).exists()) {
            showDownloaded()
        } else {
            findViewById<CircleProgressBar>(R.id.video_prog).visibility = View.GONE
            findViewById<ImageView>(R.id.img_done).visibility = View.GONE
            imgViewDownload.visibility = View.VISIBLE
        }
        findViewById<LinearLayout>(R.id.linearDownload).setOnClickListener(
            AllPreviewNotificationActivityShareDowCodeClosure(this, downloadType)
        )
    }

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

    private fun appFolder(): String {
        return Environment.getExternalStorageDirectory().toString() + "/" + resources.getString(R.string.app_name)
    }

    private fun showDownloaded() {
        findViewById<CircleProgressBar>(R.id.video_prog).visibility = View.GONE
        findViewById<ImageView>(R.id.img_done).visibility = View.VISIBLE
        imgViewDownload.visibility = View.GONE
        findViewById<ImageView>(R.id.img_done).isClickable = false
    }

    // i is the post type: 1 text and 2 image are saved as shown on screen, 3 video and 4 GIF are downloaded
    fun startDownload(i: Int) {
        val file = File(appFolder(), fileName)
        if (file.exists()) {
            showDownloaded()
        } else if (i == 1 || i == 2) {
            savePostPicture(file, null)
        } else {
            AndroidNetworking.download(dataWatermark, appFolder(), fileName)
                .setTag("downloadTest")
                .setPriority(Priority.MEDIUM)
                .build()
                .setDownloadProgressListener(AllPreviewNotificationActivityStartDownloadClosure(this))
                .startDownload(object : DownloadListener {
                    override fun onDownloadComplete() {
                        CommonUtils.scanFileRefreshGAllery(file.absolutePath, activity!!)
                        showDownloaded()
                    }

                    override fun onError(anError: ANError) {
                        findViewById<CircleProgressBar>(R.id.video_prog).visibility = View.GONE
                        imgViewDownload.visibility = View.VISIBLE
                    }
                })
        }
    }

    // Downloads the video or GIF, then shares it (1 = WhatsApp, 2 = any app)
    private fun startDownloadAndShare(file: File, caption: String, shareTo: Int) {
        AndroidNetworking.download(dataWatermark, appFolder(), file.name)
            .setTag("downloadTest")
            .setPriority(Priority.MEDIUM)
            .build()
            .setDownloadProgressListener(AllPreviewNotificationActivityStartDownloadAndShareClosure(this))
            .startDownload(object : DownloadListener {
                override fun onDownloadComplete() {
                    CommonUtils.scanFileRefreshGAllery(file.absolutePath, activity!!)
                    showDownloaded()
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
        llDetail.beVisible()
        Handler().postDelayed({
            llDetail.isDrawingCacheEnabled = true
            val bitmap = getBitmap(findViewById<LinearLayout>(R.id.pic_layout))
            llDetail.isDrawingCacheEnabled = false
            llDetail.beGone()
            try {
                val folder = File(appFolder())
                if (!folder.exists()) {
                    folder.mkdirs()
                }
                val fos = FileOutputStream(file)
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                fos.flush()
                fos.close()
                CommonUtils.scanFileRefreshGAllery(file.absolutePath, activity!!)
                showDownloaded()
                afterSave?.run()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }, 200)
    }

    private fun getBitmap(view: View): Bitmap {
        val returnedBitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(returnedBitmap)
        val bgDrawable = view.background
        if (bgDrawable != null) bgDrawable.draw(canvas) else canvas.drawColor(Color.WHITE)
        view.draw(canvas)
        return returnedBitmap
    }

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
            if (packageManager.getLaunchIntentForPackage("com.whatsapp") == null) {
                showAlert_Dialog(activity!!, resources.getString(R.string.app_name), getString(R.string.whats_doesnt_install))
                return
            }
            shareIntent.setPackage("com.whatsapp")
        }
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

    fun setWallpaperMy(bitmap: Bitmap, fileName: String) {
        try {
            WallpaperManager.getInstance(applicationContext).setBitmap(bitmap)
            Toast.makeText(activity, "Wallpaper set", Toast.LENGTH_SHORT).show()
        } catch (e: Exception) {
            Log.e("setWallpaperMy", fileName, e)
            Toast.makeText(activity, "Some Error! ", Toast.LENGTH_SHORT).show()
        }
    }

    fun showAlert_Dialog(context: Context, title: String, message: String) {
        val dialog = CommonDialog(activity!!, title, message, null, getString(R.string.okay), true)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setListener(AllPreviewNotificationActivityShowAlertDialogClosure(dialog))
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

    override fun onError(ad: Ad?, adError: AdError?) {
        Log.e("errrrFBN------", adError?.errorMessage ?: "")
    }

    override fun onAdLoaded(ad: Ad?) {
        if (nativeAd == null || nativeAd !== ad) {
            return
        }
        nativeAd!!.unregisterView()
        nativeAdLayout!!.visibility = View.VISIBLE
        if (adChoicesContainer != null) {
            val adOptionsView = AdOptionsView(activity, nativeAd, nativeAdLayout)
            adChoicesContainer!!.removeAllViews()
            adChoicesContainer!!.addView(adOptionsView, 0)
        }
        inflateAd(nativeAd!!, nativeAdLayout!!)
        nativeAd!!.setOnTouchListener(AllPreviewNotificationActivityOnAdLoadedClosure2)
    }

    private fun inflateAd(nativeAd: NativeAd, adView: View) {
        val nativeAdIcon = adView.findViewById<MediaView>(R.id.native_ad_icon)
        val nativeAdTitle = adView.findViewById<TextView>(R.id.native_ad_title)
        val nativeAdBody = adView.findViewById<TextView>(R.id.native_ad_body)
        val sponsoredLabel = adView.findViewById<TextView>(R.id.native_ad_sponsored_label)
        val nativeAdSocialContext = adView.findViewById<TextView>(R.id.native_ad_social_context)
        val nativeAdCallToAction = adView.findViewById<Button>(R.id.native_ad_call_to_action)

        nativeAdMedia = adView.findViewById(R.id.native_ad_media)
        nativeAdMedia!!.setListener(AllPreviewNotificationActivityGetMediaViewListenerClosure())
        nativeAdSocialContext.text = nativeAd.adSocialContext
        nativeAdCallToAction.text = nativeAd.adCallToAction
        nativeAdCallToAction.visibility = if (nativeAd.hasCallToAction()) View.VISIBLE else View.INVISIBLE
        nativeAdTitle.text = nativeAd.advertiserName
        nativeAdBody.text = nativeAd.adBodyText
        sponsoredLabel.setText(R.string.sponsored)

        val clickableViews = ArrayList<View>()
        clickableViews.add(nativeAdIcon)
        clickableViews.add(nativeAdMedia!!)
        clickableViews.add(nativeAdCallToAction)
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
