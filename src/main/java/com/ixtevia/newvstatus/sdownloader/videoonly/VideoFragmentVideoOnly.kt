/*
 * Builds one page for a single VideoOnly.Video and passes that video's fields to
 * BaseVideoFragment, which handles playing, downloading and sharing. onCreateView reads the
 * "medium", "whereFrom" and "showit" arguments, wires the preview, surface and play/pause views,
 * then gives setupPage a download click handler built for the computed file name. On ad pages it
 * starts loading a native ad and keeps the video hidden. On other pages it shows the video layout
 * and runs the visibility check again once the surface is laid out, which can start playback. The
 * native ad this page holds is destroyed when it is replaced or when the page is destroyed.
 */
package com.ixtevia.newvstatus.sdownloader.videoonly

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.TextView

import com.androidnetworking.interfaces.DownloadProgressListener
import com.bumptech.glide.Glide
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.formats.NativeAdOptions
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.simplemobiletools.commons.extensions.beGone
import com.simplemobiletools.commons.extensions.beVisible
import com.simplemobiletools.commons.extensions.onGlobalLayout
import com.ixtevia.newvstatus.R
import com.ixtevia.newvstatus.sdownloader.model.VideoOnly
import com.ixtevia.newvstatus.sdownloader.view.CircleProgressBar
import com.ixtevia.newvstatus.sdownloader.viewpager.BaseVideoFragment
import com.ixtevia.newvstatus.sdownloader.viewpager.getConfig
import com.ixtevia.newvstatus.utils.Common
import com.ixtevia.newvstatus.utils.Utils
import com.ixtevia.newvstatus.wastickers.Utils.AdsGlobalClass

import java.util.concurrent.atomic.AtomicReference

// One full-screen page of FullVideoActivityVideoOnly (built by MyPagerAdapterVideoOnly): plays a tag video
// with ExoPlayer over the app's video cache, downloads / shares its watermarked file into <ext>/<app_name>/,
// and on ad pages ("showit") shows an AdMob native ad in place of the video.
class VideoFragmentVideoOnly : BaseVideoFragment() {
    /**
     * Set from the "medium" argument in onCreateView; every overridden property below reads it, so
     * none of them may be used before onCreateView runs.
     */
    lateinit var mMedium: VideoOnly.Video

    /**
     * Wrapper of the ad area; it stays hidden while an ad loads, and showNatAdG reveals it only
     * once an ad is held.
     */
    var nativeRelative: RelativeLayout? = null
    /**
     * Holds the inflated ad view; its old children are removed before each new ad is added, so it
     * holds at most one ad view.
     */
    var native_ad_containerG: FrameLayout? = null
    /**
     * The ad currently shown; populateUnifiedNativeAdView destroys the previous one before storing
     * a new one, and onDestroy destroys the last one.
     */
    private var currentNativeAd: UnifiedNativeAd? = null

    override val videoPath: String
        get() = mMedium.videoUrl

    override val watermarkUrl: String
        get() = mMedium.videoUrlWaterMark

    override val videoCaption: String
        get() = mMedium.caption

    override val videoId: Int
        get() = mMedium.id

    /**
     * Landscape videos get "Video_LA" and all others "Video_PO", followed by the id: width 1920,
     * height 1080, id 42 gives "Video_LA42.mp4", and a square video falls into the PO case. The
     * base class checks for this name in the download folder and saves downloads under it.
     */
    override val fileName: String
        get() = if (mMedium.width > mMedium.height) "Video_LA" + mMedium.id + ".mp4" else "Video_PO" + mMedium.id + ".mp4"

    /**
     * The share flag chooses between two closures; both receive the same views and the three
     * AtomicReferences that the base class creates fresh for each download.
     */
    override fun downloadProgressListener(
        share: Boolean, imgDw: ImageView, videoProg: CircleProgressBar, imgDone: ImageView,
        progress1: AtomicReference<Float?>, elapsedTime: AtomicReference<Long?>, startTime: AtomicReference<Long?>
    ): DownloadProgressListener = if (share) {
        VideoFragmentVideoOnlyDownLoadFileAndShareClosure(this, imgDw, videoProg, imgDone, progress1, elapsedTime, startTime)
    } else {
        VideoFragmentVideoOnlyDownLoadFileClosure(this, imgDw, videoProg, imgDone, progress1, elapsedTime, startTime)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Must be set before any share, because the base class shows its interstitial through
        // admobObj!!.
        admobObj = AdsGlobalClass()
        // A missing "medium" entry or one of another type makes this cast throw.
        mMedium = requireArguments().getSerializable("medium") as VideoOnly.Video
        whereFrom = requireArguments().getInt("whereFrom")
        // Bundle.getBoolean returns false when the key is absent, so without "showit" the page is
        // a plain video page.
        showIt = requireArguments().getBoolean("showit")
        mConfig = requireContext().getConfig()
        // didVisibilityChange starts playback only when autoplayVideos is true, so it is switched
        // on here for every page of this kind.
        mConfig.autoplayVideos = true
        mView = inflater.inflate(R.layout.detail_video_full, container, false)

        videoRelative = mView.findViewById(R.id.videoRelative)
        nativeRelative = mView.findViewById(R.id.nativeRelative)
        // taps on the ad area must not reach the video page
        nativeRelative!!.setOnClickListener(VideoFragmentVideoOnlyOnCreateViewClosure1x9)
        native_ad_containerG = mView.findViewById(R.id.native_ad_container_g)

        val preview = mView.findViewById<ImageView>(R.id.video_preview)
        val thumb = mMedium.thumbUrl
        // There are three preview cases. An empty thumbnail URL gets the gray default image. No
        // blur data gets a normal Glide load with placeholder and error images. Blur data gets the
        // decoded blur bitmap at once, and the thumbnail then loads in the background.
        if (thumb.isEmpty()) {
            Glide.with(mActivity).load(R.drawable.default_gray_image_behaviour).into(preview)
        } else if (mMedium.blurImage.isNullOrEmpty()) {
            Glide.with(mActivity)
                .load(thumb)
                .placeholder(R.drawable.placeholder_vertical)
                .error(R.drawable.default_gray_image_behaviour)
                .into(preview)
        } else {
            // blurred preview first, the thumbnail replaces it once loaded
            preview.setImageBitmap(Common.getBitmap(mMedium.blurImage))
            // submit() loads without a target view, so only the listener sees the loaded image.
            // Spaces are encoded first, for example "a b.jpg" becomes "a%20b.jpg".
            Glide.with(mActivity)
                .load(thumb.replace(" ", "%20"))
                .listener(VideoFragmentVideoOnlyOnCreateViewInlinedApplyLambda1(mView, this))
                .submit()
        }
        mView.findViewById<View>(R.id.video_surface).onGlobalLayout(VideoFragmentVideoOnlyOnCreateViewInlinedApplyLambda33(this))

        preview.setOnClickListener(VideoFragmentVideoOnlyOnCreateViewInlinedApplyLambda27(this))
        mView.findViewById<View>(R.id.video_surface_frame).setOnClickListener(VideoFragmentVideoOnlyOnCreateViewInlinedApplyLambda28(this))
        mView.findViewById<View>(R.id.imgVideo).setOnClickListener(VideoFragmentVideoOnlyOnCreateViewInlinedApplyLambda29(this))
        // Both playVideo and pauseVideo in the base class change this button's alpha, so it has to
        // be assigned before either can run.
        mPlayPauseButton = mView.findViewById(R.id.imgVideo)
        mPlayPauseButton.setOnClickListener(VideoFragmentVideoOnlyOnCreateViewInlinedApplyLambda30(this))
        mTextureView = mView.findViewById(R.id.video_surface)
        // Lets the base class attach the player to the surface in onSurfaceTextureAvailable when
        // the surface appears after the player was built.
        mTextureView!!.surfaceTextureListener = this
        // The touch listeners on the preview and surface are set only when the down gesture is
        // allowed in the config.
        if (mConfig.allowDownGesture) {
            preview.setOnTouchListener(VideoFragmentVideoOnlyOnCreateViewInlinedApplyLambda31(this))
            mView.findViewById<View>(R.id.video_surface_frame).setOnTouchListener(VideoFragmentVideoOnlyOnCreateViewInlinedApplyLambda32(this))
        }

        // setupPage has to follow the assignment of mView, mPlayPauseButton and mTextureView. Its
        // call to setVideoSize uses mTextureView!!, and it sets the init flag without which
        // didVisibilityChange never autoplays.
        setupPage(savedInstanceState, VideoFragmentVideoOnlyOnCreateViewClosure5(this, fileName))

        // Ad pages never play: playVideo and didVisibilityChange both return early while showIt is
        // true.
        if (showIt) {
            loadGoogleNative()
        } else {
            playAnimation()
            videoRelative.beVisible()
            nativeRelative!!.beGone()
            // Running the visibility check after layout lets a page that is already visible start
            // playing once its surface has a size.
            mView.findViewById<View>(R.id.video_surface).onGlobalLayout { didVisibilityChange() }
        }
        // mStoredRememberLastVideoPosition was copied from the config inside setupPage, so this
        // check sees the current setting.
        if (mStoredRememberLastVideoPosition) {
            restoreLastVideoSavedPosition()
        }
        return mView
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after super.onDestroy, which may already have released the player.
        currentNativeAd?.destroy()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The texture view is resized against the new screen metrics, so a rotated screen gets a
        // video fitted to its new proportions.
        setVideoSize()
        mView.findViewById<View>(R.id.video_surface_frame).onGlobalLayout(VideoFragmentVideoOnlyOnConfigurationChangedClosure)
    }

    // the position reached at a pause is kept as the current time too
    override fun pauseVideo() {
        // Without this return, mCurrTime would be overwritten with a stale mPositionAtPause when
        // there is no player to pause.
        if (mExoPlayer == null) {
            return
        }
        super.pauseVideo()
        // super.pauseVideo has just stored the position in milliseconds; 12,345 ms becomes 12 s
        // here, and onSaveInstanceState saves that value.
        mCurrTime = (mPositionAtPause / 1000).toInt()
    }

    // AdMob native ad shown in place of the video on ad pages
    fun loadGoogleNative() {
        // Without a native ad unit id, the page falls back to the video path below.
        if (Utils(mActivity).nadIdPlayer() != null) {
            val builder = AdLoader.Builder(requireContext(), Utils(mActivity).nadIdPlayer())
            // Only the container becomes visible now; the wrapper stays hidden until showNatAdG
            // finds an ad held.
            nativeRelative!!.beGone()
            native_ad_containerG!!.beVisible()
            builder.forUnifiedNativeAd { unifiedNativeAd ->
                if (isAdded) {
                    val adView = layoutInflater.inflate(R.layout.native_single_gad_unified_video, null) as UnifiedNativeAdView
                    populateUnifiedNativeAdView(unifiedNativeAd, adView)
                    native_ad_containerG!!.removeAllViews()
                    native_ad_containerG!!.addView(adView)
                }
            }
            // The ad's own video starts muted.
            val videoOptions = VideoOptions.Builder().setStartMuted(true).build()
            builder.withNativeAdOptions(NativeAdOptions.Builder().setVideoOptions(videoOptions).build())
            builder.withAdListener(VideoFragmentVideoOnlyLoadGoogleNativeAdLoaderClosure(this)).build()
                .loadAd(AdRequest.Builder().build())
        } else {
            // Clearing showIt lets playVideo and didVisibilityChange, which both return early on
            // ad pages, start this page's video.
            showIt = false
            nativeRelative!!.beGone()
            videoRelative.beVisible()
            mView.findViewById<View>(R.id.video_surface).onGlobalLayout(VideoFragmentVideoOnlyLoadGoogleNativeInlinedApplyLambda1(this))
        }
    }

    /**
     * Reveals the ad area only when an ad has been populated and the page is still attached.
     */
    fun showNatAdG() {
        if (isAdded && currentNativeAd != null) {
            nativeRelative!!.beVisible()
            native_ad_containerG!!.beVisible()
        }
    }

    private fun populateUnifiedNativeAdView(nativeAd: UnifiedNativeAd, adView: UnifiedNativeAdView) {
        // an old ad has to be destroyed before it is replaced
        currentNativeAd?.destroy()
        currentNativeAd = nativeAd

        // All asset views are registered and filled before setNativeAd at the end, which hands the
        // finished view to the ad.
        adView.mediaView = adView.findViewById(R.id.ad_media)
        adView.headlineView = adView.findViewById(R.id.ad_headline)
        adView.bodyView = adView.findViewById(R.id.ad_body)
        adView.callToActionView = adView.findViewById(R.id.ad_call_to_action)
        adView.iconView = adView.findViewById(R.id.ad_app_icon)
        adView.priceView = adView.findViewById(R.id.ad_price)
        adView.starRatingView = adView.findViewById(R.id.ad_stars)
        adView.storeView = adView.findViewById(R.id.ad_store)
        adView.advertiserView = adView.findViewById(R.id.ad_advertiser)

        (adView.headlineView as TextView).text = nativeAd.headline
        adView.mediaView!!.setMediaContent(nativeAd.mediaContent)

        if (nativeAd.body == null) {
            adView.bodyView!!.visibility = View.INVISIBLE
        } else {
            adView.bodyView!!.visibility = View.VISIBLE
            (adView.bodyView as TextView).text = nativeAd.body
        }
        if (nativeAd.callToAction == null) {
            adView.callToActionView!!.visibility = View.INVISIBLE
        } else {
            adView.callToActionView!!.visibility = View.VISIBLE
            (adView.callToActionView as Button).text = nativeAd.callToAction
        }
        if (nativeAd.icon == null) {
            adView.iconView!!.visibility = View.GONE
        } else {
            (adView.iconView as ImageView).setImageDrawable(nativeAd.icon.drawable)
            adView.iconView!!.visibility = View.VISIBLE
        }
        if (nativeAd.price == null) {
            adView.priceView!!.visibility = View.INVISIBLE
        } else {
            adView.priceView!!.visibility = View.VISIBLE
            (adView.priceView as TextView).text = nativeAd.price
        }
        if (nativeAd.store == null) {
            adView.storeView!!.visibility = View.INVISIBLE
        } else {
            adView.storeView!!.visibility = View.VISIBLE
            (adView.storeView as TextView).text = nativeAd.store
        }
        if (nativeAd.starRating == null) {
            adView.starRatingView!!.visibility = View.INVISIBLE
        } else {
            (adView.starRatingView as RatingBar).rating = nativeAd.starRating!!.toFloat()
            adView.starRatingView!!.visibility = View.VISIBLE
        }
        if (nativeAd.advertiser == null) {
            adView.advertiserView!!.visibility = View.INVISIBLE
        } else {
            (adView.advertiserView as TextView).text = nativeAd.advertiser
            adView.advertiserView!!.visibility = View.VISIBLE
        }
        adView.setNativeAd(nativeAd)
    }
}
