/*
 * Builds one page of a full-screen video pager from the ActionHelp, whereFrom code and showit flag
 * in its arguments. It feeds the path, watermark, caption, id and file name of that item to
 * BaseVideoFragment through overridden properties. It also draws a preview image in one of three
 * ways, depending on which images the item has. When showit is set, it loads a native ad and shows
 * the ad container in place of the video; with no ad id, or on a load error, it falls back to the
 * video view. Once setupTimeHolder is called, a handler loop copies the player position into
 * mCurrTime every second. onDestroy ends that loop and destroys the ad.
 */
package com.ixtevia.newvstatus.sdownloader.viewpager

import android.content.res.Configuration
import android.media.MediaMetadataRetriever
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.androidnetworking.interfaces.DownloadProgressListener
import com.bumptech.glide.Glide
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdOptionsView
import com.facebook.ads.AdSettings
import com.facebook.ads.MediaView
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdBase
import com.facebook.ads.NativeAdLayout
import com.facebook.ads.NativeAdListener
import com.orhanobut.logger.Logger
import com.simplemobiletools.commons.extensions.beGone
import com.simplemobiletools.commons.extensions.beVisible
import com.simplemobiletools.commons.extensions.onGlobalLayout
import com.simplemobiletools.commons.helpers.ensureBackgroundThread
import com.ixtevia.newvstatus.R
import com.ixtevia.newvstatus.sdownloader.model.ActionHelp
import com.ixtevia.newvstatus.sdownloader.view.CircleProgressBar
import com.ixtevia.newvstatus.utils.Common
import com.ixtevia.newvstatus.utils.Utils
import com.ixtevia.newvstatus.wastickers.Utils.AdsGlobalClass

import java.util.concurrent.atomic.AtomicReference

// One full-screen page of FullVideoActivity (built by MyPagerAdapter): plays the status video of an ActionHelp
// with ExoPlayer over the app's video cache, downloads / shares it into <ext>/<app_name>/, and on ad pages
// ("showit") shows a Facebook native ad in place of the video.
class VideoFragment : BaseVideoFragment(), NativeAdListener {
    /**
     * Filled from the "medium" argument in onCreateView. Every overridden property reads it, so
     * none of them may be read before that point.
     */
    lateinit var mMedium: ActionHelp
    /**
     * Created with no looper argument, so it posts to the thread that built the fragment. The
     * per-second position loop runs on it.
     */
    private var mTimerHandler = Handler()

    /**
     * Swapped against videoRelative, so that either the ad or the video is visible.
     */
    lateinit var nativeRelative: RelativeLayout
    /**
     * Stays null until loadNatAd finds an ad id. onDestroy destroys it when present.
     */
    private var nativeAd: NativeAd? = null
    private var nativeAdLayout: NativeAdLayout? = null
    private var adChoicesContainer: LinearLayout? = null
    private var adOptionsView: AdOptionsView? = null
    private var nativeAdMedia: MediaView? = null

    override val videoPath: String
        get() = mMedium.data

    override val watermarkUrl: String
        get() = mMedium.dataWatermark

    override val videoCaption: String
        get() = mMedium.caption.orEmpty()

    override val videoId: Int
        get() = mMedium.id

    /**
     * The orientation is part of the name: id 12 gives "Video_LA12.mp4" when landscape and
     * "Video_PO12.mp4" when not.
     */
    override val fileName: String
        get() = if (mMedium.isLandscape) "Video_LA" + mMedium.id + ".mp4" else "Video_PO" + mMedium.id + ".mp4"

    /**
     * Picks one of the two listener classes by share. Both receive the same views and the same
     * three progress and time references.
     */
    override fun downloadProgressListener(
        share: Boolean, imgDw: ImageView, videoProg: CircleProgressBar, imgDone: ImageView,
        progress1: AtomicReference<Float?>, elapsedTime: AtomicReference<Long?>, startTime: AtomicReference<Long?>
    ): DownloadProgressListener = if (share) {
        VideoFragmentDownLoadFileAndShareClosure(this, imgDw, videoProg, imgDone, progress1, elapsedTime, startTime)
    } else {
        VideoFragmentDownLoadFileClosure(this, imgDw, videoProg, imgDone, progress1, elapsedTime, startTime)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The arguments must be read first, because the thumbnail branch and fileName at setupPage
        // both read mMedium.
        admobObj = AdsGlobalClass()
        mMedium = requireArguments().getSerializable("medium") as ActionHelp
        whereFrom = requireArguments().getInt("whereFrom")
        showIt = requireArguments().getBoolean("showit")
        mConfig = requireContext().getConfig()
        // Stores true in the shared preferences, so every later Config reader sees autoplay on.
        mConfig.autoplayVideos = true
        mView = inflater.inflate(R.layout.detail_video_full, container, false)

        videoRelative = mView.findViewById(R.id.videoRelative)
        nativeRelative = mView.findViewById(R.id.nativeRelative)
        // taps on the ad area must not reach the video page
        nativeRelative.setOnClickListener(VideoFragmentOnCreateViewClosure1x9)

        val preview = mView.findViewById<ImageView>(R.id.video_preview)
        // a status without a thumbnail has none set (the getter then fails)
        val thumb = runCatching { mMedium.videoThumb }.getOrNull().orEmpty()
        // With no thumbnail, a grey drawable is shown. With a thumbnail but no blur image, Glide
        // loads it straight into the preview with placeholder and error images. Otherwise the blur
        // bitmap is shown first. Each branch registers its own global-layout callback on the video
        // surface.
        if (thumb.isEmpty()) {
            Glide.with(mActivity).load(R.drawable.default_gray_image_behaviour).into(preview)
            mView.findViewById<View>(R.id.video_surface).onGlobalLayout(VideoFragmentOnCreateViewInlinedApplyLambda33(this))
        } else if (mMedium.blurImage.isNullOrEmpty()) {
            Glide.with(mActivity)
                .load(thumb)
                .placeholder(R.drawable.placeholder_vertical)
                .error(R.drawable.default_gray_image_behaviour)
                .listener(VideoFragmentOnCreateViewInlinedApplyLambda2(this))
                .into(preview)
            mView.findViewById<View>(R.id.video_surface).onGlobalLayout(VideoFragmentOnCreateViewInlinedApplyLambda22(this))
        } else {
            // blurred preview first, the thumbnail replaces it once loaded
            preview.setImageBitmap(Common.getBitmap(mMedium.blurImage))
            Glide.with(mActivity)
                .load(thumb.replace(" ", "%20"))
                .listener(VideoFragmentOnCreateViewInlinedApplyLambda1(mView, this))
                .submit()
            mView.findViewById<View>(R.id.video_surface).onGlobalLayout(VideoFragmentOnCreateViewInlinedApplyLambda11(this))
        }

        preview.setOnClickListener { toggleFullscreen() }
        mView.findViewById<View>(R.id.video_surface_frame).setOnClickListener { toggleFullscreen() }
        mPlayPauseButton = mView.findViewById(R.id.imgVideo)
        mPlayPauseButton.setOnClickListener {
            // The default is false, so a tap toggles playback in place unless the setting is
            // stored as true.
            if (mConfig.openVideosOnSeparateScreen) {
                launchVideoPlayer()
            } else {
                togglePlayPause()
            }
        }
        mTextureView = mView.findViewById(R.id.video_surface)
        // BaseVideoFragment receives the surface callbacks, since this fragment is passed as the
        // SurfaceTextureListener.
        mTextureView!!.surfaceTextureListener = this
        if (mConfig.allowDownGesture) {
            // Returning false leaves the touch unconsumed, so the click listeners set above still
            // fire. handleEvent only watches for the close-down swipe.
            preview.setOnTouchListener { _, event ->
                handleEvent(event)
                false
            }
            mView.findViewById<View>(R.id.video_surface_frame).setOnTouchListener { _, event ->
                handleEvent(event)
                false
            }
        }

        setupPage(savedInstanceState, VideoFragmentOnCreateViewClosure5(this, fileName))
        // without autoplay the length is read up front (it seeks back to the start once known)
        if (!mConfig.autoplayVideos) {
            setupVideoDuration()
        }

        // On an ad page, which container stays visible is settled later by onAdLoaded or onError.
        // Otherwise the video is shown right away.
        if (showIt) {
            loadNatAd(mView)
        } else {
            playAnimation()
            videoRelative.beVisible()
            nativeRelative.beGone()
            mView.findViewById<View>(R.id.video_surface).onGlobalLayout { didVisibilityChange() }
        }
        if (mStoredRememberLastVideoPosition) {
            restoreLastVideoSavedPosition()
        }
        return mView
    }

    override fun onDestroy() {
        super.onDestroy()
        // The timer runnable reposts itself with no end, so it has to be removed here.
        mTimerHandler.removeCallbacksAndMessages(null)
        if (nativeAd != null) {
            nativeAd!!.destroy()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The video is resized for the new orientation before the frame is laid out again.
        setVideoSize()
        mView.findViewById<View>(R.id.video_surface_frame).onGlobalLayout(VideoFragmentOnConfigurationChangedClosure)
    }

    fun setupTimeHolder() {
        // The isAdded check keeps the loop from starting on a fragment that is no longer attached.
        if (isAdded) {
            setupTimer()
        }
    }

    private fun setupVideoDuration() {
        ensureBackgroundThread(VideoFragmentSetupVideoDurationClosure(this))
    }

    // length of the video in seconds, 0 when it can't be read
    fun getVideoDuration(path: String): Int {
        return try {
            val retriever = MediaMetadataRetriever()
            if (path.startsWith("http")) {
                retriever.setDataSource(path, HashMap<String, String>())
            } else {
                retriever.setDataSource(path)
            }
            val time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
            retriever.release()
            Math.round(time!!.toInt() / 1000f)
        } catch (e: Exception) {
            0
        }
    }

    private fun setupTimer() {
        // Clearing pending posts first means repeated calls keep a single loop. The first run
        // happens at once, then every 1000 ms.
        mTimerHandler.removeCallbacksAndMessages(null)
        mTimerHandler.post(object : Runnable {
            override fun run() {
                if (mExoPlayer != null && mIsPlaying) {
                    // Integer division turns milliseconds into whole seconds, so 2999 ms gives 2.
                    // The value is updated only while a player exists and is playing.
                    mCurrTime = (mExoPlayer!!.currentPosition / 1000).toInt()
                }
                mTimerHandler.postDelayed(this, 1000)
            }
        })
    }

    private fun viewVisibleAnimator(view: View) {
        // Fades the view to full opacity over one second.
        view.animate().alpha(1f).setDuration(1000).setListener(VideoFragmentViewVisibleAnimatorClosure(view))
    }

    // Facebook native ad shown in place of the video on ad pages
    fun loadNatAd(rootView: View) {
        nativeAdLayout = rootView.findViewById(R.id.native_ad_container)
        // The ad layout stays hidden until showNatAd has filled it.
        nativeAdLayout!!.visibility = View.GONE
        adChoicesContainer = rootView.findViewById(R.id.ad_choices_container)
        if (Utils(mActivity).fbnadIdSingle() != null) {
            nativeAd = NativeAd(mActivity, Utils(mActivity).fbnadIdSingle())
            AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH")
            nativeAd!!.setAdListener(this)
            if (nativeAd!!.isAdLoaded) {
                // An ad that has already loaded is not requested again.
                return
            }
            nativeAd!!.loadAd()
        } else {
            // With no ad id, the page behaves as a plain video page, the same as after onError.
            showIt = false
            videoRelative.beVisible()
            nativeRelative.beGone()
            rootView.findViewById<View>(R.id.video_surface).onGlobalLayout(VideoFragmentLoadNatAdInlinedApplyLambda1(this))
        }
    }

    fun showNatAd() {
        // Returns silently if the fragment is detached, there is no ad, the ad is not loaded or is
        // invalidated, or the layout is missing.
        if (!isAdded || nativeAd == null || !nativeAd!!.isAdLoaded || nativeAd!!.isAdInvalidated || nativeAdLayout == null) {
            return
        }
        // Clears any earlier view registration before inflateAd registers the views again.
        nativeAd!!.unregisterView()
        nativeAdLayout!!.visibility = View.VISIBLE
        if (adChoicesContainer != null && !mActivity.isFinishing) {
            adOptionsView = AdOptionsView(mActivity, nativeAd, nativeAdLayout)
            // The container is emptied first, so repeated calls keep one options view.
            adChoicesContainer!!.removeAllViews()
            adChoicesContainer!!.addView(adOptionsView, 0)
        }
        inflateAd(nativeAd!!, nativeAdLayout!!)
        nativeAd!!.setOnTouchListener(VideoFragmentShowNatAdClosure2)
    }

    private fun inflateAd(nativeAd: NativeAd, adView: View) {
        val nativeAdIcon = adView.findViewById<MediaView>(R.id.native_ad_icon)
        val nativeAdTitle = adView.findViewById<TextView>(R.id.native_ad_title)
        val nativeAdBody = adView.findViewById<TextView>(R.id.native_ad_body)
        val sponsoredLabel = adView.findViewById<TextView>(R.id.native_ad_sponsored_label)
        val nativeAdSocialContext = adView.findViewById<TextView>(R.id.native_ad_social_context)
        val nativeAdCallToAction = adView.findViewById<Button>(R.id.native_ad_call_to_action)

        nativeAdMedia = adView.findViewById(R.id.native_ad_media)
        nativeAdMedia!!.setListener(VideoFragmentGetMediaViewListenerClosure())
        nativeAdSocialContext.text = nativeAd.adSocialContext
        nativeAdCallToAction.text = nativeAd.adCallToAction
        // INVISIBLE keeps the button's space in the layout when the ad has no call to action.
        nativeAdCallToAction.visibility = if (nativeAd.hasCallToAction()) View.VISIBLE else View.INVISIBLE
        nativeAdTitle.text = nativeAd.advertiserName
        nativeAdBody.text = nativeAd.adBodyText
        sponsoredLabel.setText(R.string.sponsored)

        // Only the icon, the media view and the call-to-action button are made clickable. The
        // title and body are only tagged.
        val clickableViews: MutableList<View> = ArrayList()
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

    override fun onAdLoaded(ad: Ad?) {
        // The ad is filled before the containers are swapped.
        showNatAd()
        videoRelative.beGone()
        nativeRelative.beVisible()
    }

    override fun onError(ad: Ad?, adError: AdError?) {
        Logger.e("errrrFBN------" + adError?.errorMessage)
        // Reverts to the video page. The preview fade and the surface callback run only while the
        // fragment is attached.
        showIt = false
        nativeAdLayout?.beGone()
        nativeRelative.beGone()
        videoRelative.beVisible()
        if (isAdded) {
            viewVisibleAnimator(mView.findViewById(R.id.video_preview))
            mView.findViewById<View>(R.id.video_surface).onGlobalLayout(VideoFragmentOnErrorInlinedApplyLambda1(this))
        }
    }

    override fun onAdClicked(ad: Ad?) {
        Logger.e("onAdClicked------onAdClicked")
    }

    override fun onLoggingImpression(ad: Ad?) {}

    override fun onMediaDownloaded(ad: Ad?) {}
}
