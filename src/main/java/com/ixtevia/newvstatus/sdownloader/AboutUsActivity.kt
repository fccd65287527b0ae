/*
 * Hosts a profile screen whose rows open contact, downloads, upload, rating, sharing, terms and
 * privacy pages, and it builds one rating dialog up front that is reused on every rating tap.
 * onCreate wires the row listeners through setData, then prepares the dialog and, if an ad unit id
 * is available, requests a native ad into the dialog's placeholder. populateUnifiedNativeAdView
 * binds each loaded ad and keeps it in nativeAd until it is replaced or the activity is destroyed.
 * Uploading requires a login check, and a login screen started for result re-enters
 * openBottomSheet through onActivityResult.
 */
package com.ixtevia.newvstatus.sdownloader

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.FileProvider
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.formats.NativeAdOptions
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.simplemobiletools.commons.extensions.beVisible
import com.ixtevia.newvstatus.R
import com.ixtevia.newvstatus.sdownloader.uploaddata.KUploadPostActivtiy
import com.ixtevia.newvstatus.sdownloader.utils.KTUtils
import com.ixtevia.newvstatus.utils.Common
import com.ixtevia.newvstatus.utils.DataHolder
import com.ixtevia.newvstatus.utils.Utils
import java.io.File
import java.io.FileOutputStream

class AboutUsActivity : AppCompatActivity() {

    /**
     * Rating dialog built once in onCreate; rateDilaog only shows it, so it must be assigned
     * before any row tap can reach rateDilaog.
     */
    lateinit var dialog: Dialog

    /**
     * Set to this in onCreate and force-unwrapped by later calls, so it is non-null only from
     * onCreate onward.
     */
    var activity: AppCompatActivity? = null
    /**
     * Most recently loaded native ad; the previous one is destroyed whenever a new one arrives and
     * on onDestroy.
     */
    var nativeAd: UnifiedNativeAd? = null
    private var file: File? = null

    internal lateinit var sharedPreferences: SharedPreferences

    /**
     * Target path of the share image, built in Sharemore and wrapped by file.
     */
    private var strFName: String? = null
    internal var pref_name = Common.pref_name


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profile)
        activity = this

        // setData only attaches click listeners, so it can run before the dialog below is
        // assigned: no listener fires until onCreate has returned.
        sharedPreferences = getSharedPreferences(pref_name, Context.MODE_PRIVATE)
        setData()
        dialog = Dialog(activity!!)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialogpic_exit)
        val lp = WindowManager.LayoutParams()
        // Copy the window's current attributes first so that only width, height and gravity are
        // changed.
        lp.copyFrom(dialog.window!!.attributes)
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        lp.gravity = Gravity.CENTER
        dialog.window!!.attributes = lp
        dialog.window!!.attributes.windowAnimations = R.style.DialogAnimation
        dialog.window!!.setBackgroundDrawable(
                ColorDrawable(Color.TRANSPARENT)
        )

        val frameLayout = dialog.findViewById<View>(R.id.fl_adplaceholder) as FrameLayout
        val adText = dialog.findViewById<View>(R.id.adtext) as TextView

        // Ads are requested only when an ad unit id is available; otherwise the placeholder keeps
        // its default visibility and content.
        if (Utils(activity).nadId() != null) {
            val adLoader = AdLoader.Builder(this, Utils(activity).nadId())
            frameLayout.beVisible()
            // Each loaded ad replaces whatever the placeholder holds, so at most one ad view is
            // shown.
            adLoader.forUnifiedNativeAd { unifiedNativeAd ->
                val adView = layoutInflater
                        .inflate(R.layout.native_g_dialog, null) as UnifiedNativeAdView
                populateUnifiedNativeAdView(unifiedNativeAd, adView)
                frameLayout.removeAllViews()
                frameLayout.addView(adView)
            }
            // Video ads start muted.
            val videoOptions = VideoOptions.Builder()
                    .setStartMuted(true)
                    .build()
            val adOptions = NativeAdOptions.Builder()
                    .setVideoOptions(videoOptions)
                    .build()
            adLoader.withNativeAdOptions(adOptions)
            adLoader.withAdListener(object : AdListener() {
                override fun onAdLoaded() {
                    super.onAdLoaded()
                    // the placeholder label is no longer needed once the ad is shown
                    adText.visibility = View.GONE
                }
            }).build()
                    .loadAd(AdRequest.Builder().build())
        }
        val descri = dialog.findViewById<View>(R.id.txt) as AppCompatTextView
        val title = dialog.findViewById<View>(R.id.title) as AppCompatTextView
        val yes = dialog.findViewById<View>(R.id.txt_cancle) as AppCompatTextView
        val no = dialog.findViewById<View>(R.id.txt_okay) as AppCompatTextView
        val later = dialog.findViewById<View>(R.id.txt_neg) as AppCompatTextView

        title.text = getString(R.string.rete_title)
        descri.text = getString(R.string.rete_Descriptionvdo)
        no.text = getString(R.string.rete_btn3)
        yes.text = getString(R.string.rete_btn2)
        later.text = getString(R.string.rete_btn1)

        later.visibility = View.VISIBLE
        yes.visibility = View.VISIBLE

        // Both the yes and no buttons close the dialog and end the activity; only the later button
        // does anything more.
        yes.setOnClickListener {
            dialog.dismiss()
            finish()
        }
        later.setOnClickListener {
            val i = Intent(Intent.ACTION_VIEW)
            // Opens this package's store listing via the market URI scheme before closing the
            // dialog and the activity.
            i.data = Uri.parse("market://details?id=$packageName")
            startActivity(i)
            dialog.dismiss()
            finish()
        }
        no.setOnClickListener {
            dialog.dismiss()
            finish()
        }
    }

    fun setData() {
        findViewById<LinearLayout>(R.id.contectUsLayout).setOnClickListener {
            val i = Intent(activity, ContactusFeedbackVdoAcvtivity::class.java)
            startActivity(i)
        }
        findViewById<LinearLayout>(R.id.postLayout).setOnClickListener {
            openBottomSheet()
        }
        findViewById<LinearLayout>(R.id.downloadLayout).setOnClickListener {
            val i = Intent(activity, MyDownloadActivity::class.java)
            startActivity(i)
        }
        findViewById<LinearLayout>(R.id.rateAppLayout).setOnClickListener {
            rateDilaog()
        }
        findViewById<LinearLayout>(R.id.shareAppLayout).setOnClickListener {
            Sharemore()
        }
        findViewById<LinearLayout>(R.id.tremsConditionLayout).setOnClickListener {
            val i = Intent(Intent.ACTION_VIEW)
            // The page address is the base domain with a fixed path appended, so baseDomain must
            // supply any separator.
            i.data = Uri.parse(Utils(activity).baseDomain() + "TermsandCondition")
            startActivity(i)
        }
        findViewById<LinearLayout>(R.id.privacyPolicyLayout).setOnClickListener {
            val i = Intent(Intent.ACTION_VIEW)
            i.data = Uri.parse(Utils(activity).baseDomain() + "privacypolicy")
            startActivity(i)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the result code is checked; 87 matches the request code and the value stored in
        // DataHolder when openBottomSheet starts the login screen, so returning with 87 reopens
        // the upload sheet.
        if (resultCode == 87) {
            openBottomSheet()
        }
    }

    private fun openBottomSheet() {
        val isLogin = Utils(activity).regIdVdo
        // A null id or any non-zero id counts as logged in; for example an id of 5 shows the
        // sheet, while 0 starts the login screen.
        if (isLogin == null || isLogin != 0) {
            // A fresh sheet is built on each call, so listeners never carry over between openings.
            val dialog = BottomSheetDialog(activity as AboutUsActivity)
            dialog.setContentView(R.layout.bottom_dialog_upload)
            dialog.findViewById<TextView>(R.id.terms)!!.setOnClickListener {
                // Uses a stored terms URL when one exists, otherwise the same terms page as the
                // profile row.
                val url = sharedPreferences.getString("uploadTermsAndCondition", Utils(activity).baseDomain() + "TermsandCondition")
                val i = Intent(Intent.ACTION_VIEW)
                i.data = Uri.parse(url)
                startActivity(i)
            }
            // Each option closes the sheet first, then opens the upload screen with a post type id
            // from 1 to 4.
            dialog.findViewById<LinearLayout>(R.id.lienarAddText)!!.setOnClickListener {
                dialog.dismiss()
                val i = Intent(activity, KUploadPostActivtiy::class.java)
                i.putExtra("post_type_id", 1)// post type id 1 for text
                startActivity(i)
            }
            dialog.findViewById<LinearLayout>(R.id.linearAddGallery)!!.setOnClickListener {
                dialog.dismiss()
                val i = Intent(activity, KUploadPostActivtiy::class.java)
                i.putExtra("post_type_id", 2)// post type id 2 for gallery
                startActivity(i)
            }
            dialog.findViewById<LinearLayout>(R.id.linearAddVideo)!!.setOnClickListener {
                dialog.dismiss()
                val i = Intent(activity, KUploadPostActivtiy::class.java)
                i.putExtra("post_type_id", 3)// post type id 3 for video
                startActivity(i)
            }
            dialog.findViewById<LinearLayout>(R.id.linearAddGif)!!.setOnClickListener {
                dialog.dismiss()
                val i = Intent(activity, KUploadPostActivtiy::class.java)
                i.putExtra("post_type_id", 4)// post type id 4 for GIF
                startActivity(i)
            }
            dialog.setCancelable(true)
            dialog.setCanceledOnTouchOutside(true)
            dialog.show()
        } else {
            // Records 87 in DataHolder and requests result 87, the same code that onActivityResult
            // watches for.
            DataHolder.setData(87)
            val intent = Intent(this, VideoLogin::class.java)
            startActivityForResult(intent, 87)
        }

    }

    private fun Sharemore() {
        // The path is KTUtils.GetData's prefix joined directly with a resource string, so the
        // prefix must end with a separator.
        strFName = KTUtils.GetData(this) + getString(R.string.share_lucky_winer)
        file = File(strFName)
        // The raw resource is copied only when the file is missing; an existing file goes straight
        // to sharing.
        if (!file!!.exists()) {
            val `is` = this.resources.openRawResource(R.raw.share_lucky_winer)
            try {
                val fos = FileOutputStream(File(strFName))
                val buf = ByteArray(1024)
                var len: Int
                // Copies in 1024-byte chunks until read returns -1 at the end of the stream.
                while (`is`.read(buf, 0, buf.size).also { len = it } != -1) {
                    fos.write(buf, 0, len)
                }
                `is`.close()
                fos.close()
                // the image is only generated here; sharing happens on the next tap
                return
            } catch (t: Throwable) {
                // On a copy failure the error is only logged, and control falls through to the
                // sharing step below.
                Log.e("GenerateSharepic>>", Log.getStackTraceString(t))
            }
        }
        val share = Intent(Intent.ACTION_SEND)
        share.type = "text/plain"
        share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET)
        share.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        // The authority must match a FileProvider declared for this package, or getUriForFile
        // throws.
        val strProvider = "$packageName.provider"
        share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, strProvider, file!!))
        share.putExtra(Intent.EXTRA_SUBJECT, this.resources.getString(R.string.app_name))
        // The message text is the share text, the sharing URL and a closing line, separated by
        // blank lines.
        share.putExtra(Intent.EXTRA_TEXT, this.resources.getString(R.string.share_text_vdo) + "\n\n" + Utils(activity).getsharingurl() + "\n\n" + getString(R.string.download_app_status_daily_add))
        startActivity(Intent.createChooser(share, "Share link!"))
    }

    override fun onDestroy() {
        // Releases the last ad held so its resources do not outlive the activity.
        if (nativeAd != null) {
            nativeAd!!.destroy()
        }
        super.onDestroy()
    }

    fun rateDilaog() {
        // Showing a dialog on a finishing activity can fail, so the show is skipped once finishing
        // has begun.
        if (!isFinishing) {
            dialog.show()
        }
    }

    private fun populateUnifiedNativeAdView(currentNativeAd: UnifiedNativeAd, adView: UnifiedNativeAdView) {
        // The previous ad is destroyed before its reference is overwritten, since after that it
        // could no longer be released.
        if (nativeAd != null) {
            nativeAd!!.destroy()
        }
        nativeAd = currentNativeAd
        // Asset views are registered with the ad view before any content is bound to them.
        adView.mediaView = adView.findViewById(R.id.ad_media)
        adView.headlineView = adView.findViewById(R.id.ad_headline)
        adView.bodyView = adView.findViewById(R.id.ad_body)
        adView.iconView = adView.findViewById(R.id.ad_app_icon)
        adView.starRatingView = adView.findViewById(R.id.ad_stars)
        adView.advertiserView = adView.findViewById(R.id.ad_advertiser)
        (adView.headlineView as TextView).text = nativeAd!!.headline
        adView.mediaView.setMediaContent(nativeAd!!.mediaContent)
        // A missing body, star rating or advertiser hides that view but keeps its space
        // (INVISIBLE), while a missing icon collapses its view (GONE).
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
        // Attaching the ad comes last, after every asset view is registered and filled.
        adView.setNativeAd(nativeAd)
    }

    override fun onResume() {
        super.onResume()
    }
}
