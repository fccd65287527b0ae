package com.ixtevia.newvstatus.sdownloader.videoonly

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Point
import android.graphics.SurfaceTexture
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity

import com.airbnb.lottie.LottieAnimationView
import com.androidnetworking.AndroidNetworking
import com.androidnetworking.common.Priority
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.DownloadListener
import com.bumptech.glide.Glide
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SeekParameters
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.google.android.exoplayer2.video.VideoListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.formats.NativeAdOptions
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.simplemobiletools.commons.extensions.beGone
import com.simplemobiletools.commons.extensions.beVisible
import com.simplemobiletools.commons.extensions.isVisible
import com.simplemobiletools.commons.extensions.onGlobalLayout
import com.ixtevia.newvstatus.R
import com.ixtevia.newvstatus.dialogs.CommonDialog
import com.ixtevia.newvstatus.help.AppController
import com.ixtevia.newvstatus.sdownloader.model.VideoOnly
import com.ixtevia.newvstatus.sdownloader.ssaver.constants.CommonUtils
import com.ixtevia.newvstatus.sdownloader.view.CircleProgressBar
import com.ixtevia.newvstatus.sdownloader.viewpager.Config
import com.ixtevia.newvstatus.sdownloader.viewpager.ExoUtil
import com.ixtevia.newvstatus.sdownloader.viewpager.ViewPagerFragment
import com.ixtevia.newvstatus.sdownloader.viewpager.getConfig
import com.ixtevia.newvstatus.utils.Common
import com.ixtevia.newvstatus.utils.DataLoadingEr
import com.ixtevia.newvstatus.utils.Utils
import com.ixtevia.newvstatus.wastickers.Interface.admobCloseEvent
import com.ixtevia.newvstatus.wastickers.Utils.AdsGlobalClass

import java.io.File
import java.util.concurrent.atomic.AtomicReference

// One full-screen page of FullVideoActivityVideoOnly (built by MyPagerAdapterVideoOnly): plays a tag video
// with ExoPlayer over the app's video cache, downloads / shares its watermarked file into <ext>/<app_name>/,
// and on ad pages ("showit") shows an AdMob native ad in place of the video.
class VideoFragmentVideoOnly : ViewPagerFragment(), TextureView.SurfaceTextureListener {
    private var mExoPlayer: SimpleExoPlayer? = null
    private val PROGRESS = "progress"

    lateinit var mView: View
    lateinit var mConfig: Config
    lateinit var mMedium: VideoOnly.Video
    lateinit var mActivity: FragmentActivity
    var mDuration = 0
    var mIsFragmentVisible = false
    var showIt = false
    var whereFrom = 1

    private var mCurrTime = 0
    private var mTextureView: TextureView? = null
    private var mVideoSize = Point(1, 1)
    private var mIsPlaying = false
    private var mWasFragmentInit = false
    private var mPlayOnPrepared = false
    private var mIsPlayerPrepared = false
    private var mWasVideoStarted = false
    private var mWasLastPositionRestored = false
    private var mStoredRememberLastVideoPosition = false
    private var mPositionAtPause = 0L
    private lateinit var mPlayPauseButton: ImageView

    lateinit var videoRelative: RelativeLayout
    var nativeRelative: RelativeLayout? = null
    var native_ad_containerG: FrameLayout? = null
    private var currentNativeAd: UnifiedNativeAd? = null
    var admobObj: AdsGlobalClass? = null

    // the downloaded copy is named like the other video lists of the app name it
    private val fileName: String
        get() = if (mMedium.width > mMedium.height) "Video_LA" + mMedium.id + ".mp4" else "Video_PO" + mMedium.id + ".mp4"

    private val downloadDir: File
        get() = File(Environment.getExternalStorageDirectory().toString() + "/" + mActivity.resources.getString(R.string.app_name))

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is Activity) {
            mActivity = context as FragmentActivity
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        admobObj = AdsGlobalClass()
        mMedium = requireArguments().getSerializable("medium") as VideoOnly.Video
        whereFrom = requireArguments().getInt("whereFrom")
        showIt = requireArguments().getBoolean("showit")
        mConfig = requireContext().getConfig()
        mConfig.autoplayVideos = true
        mView = inflater.inflate(R.layout.detail_video_full, container, false)

        videoRelative = mView.findViewById(R.id.videoRelative)
        nativeRelative = mView.findViewById(R.id.nativeRelative)
        // taps on the ad area must not reach the video page
        nativeRelative!!.setOnClickListener(VideoFragmentVideoOnlyOnCreateViewClosure1x9)
        native_ad_containerG = mView.findViewById(R.id.native_ad_container_g)

        val preview = mView.findViewById<ImageView>(R.id.video_preview)
        val thumb = mMedium.thumbUrl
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
            Glide.with(mActivity)
                .load(thumb.replace(" ", "%20"))
                .listener(VideoFragmentVideoOnlyOnCreateViewInlinedApplyLambda1(mView, this))
                .submit()
        }
        mView.findViewById<View>(R.id.video_surface).onGlobalLayout(VideoFragmentVideoOnlyOnCreateViewInlinedApplyLambda33(this))

        preview.setOnClickListener(VideoFragmentVideoOnlyOnCreateViewInlinedApplyLambda27(this))
        mView.findViewById<View>(R.id.video_surface_frame).setOnClickListener(VideoFragmentVideoOnlyOnCreateViewInlinedApplyLambda28(this))
        mView.findViewById<View>(R.id.imgVideo).setOnClickListener(VideoFragmentVideoOnlyOnCreateViewInlinedApplyLambda29(this))
        mPlayPauseButton = mView.findViewById(R.id.imgVideo)
        mPlayPauseButton.setOnClickListener(VideoFragmentVideoOnlyOnCreateViewInlinedApplyLambda30(this))
        mTextureView = mView.findViewById(R.id.video_surface)
        mTextureView!!.surfaceTextureListener = this
        if (mConfig.allowDownGesture) {
            preview.setOnTouchListener(VideoFragmentVideoOnlyOnCreateViewInlinedApplyLambda31(this))
            mView.findViewById<View>(R.id.video_surface_frame).setOnTouchListener(VideoFragmentVideoOnlyOnCreateViewInlinedApplyLambda32(this))
        }

        updateDownloadState()
        mView.findViewById<View>(R.id.linearDownload).setOnClickListener(VideoFragmentVideoOnlyOnCreateViewClosure5(this, fileName))
        mView.findViewById<View>(R.id.linearAllShare).setOnClickListener { sharemsgALL(false) }
        mView.findViewById<View>(R.id.linearWhatsApp).setOnClickListener { sharemsgALL(true) }

        storeStateVariables()
        if (savedInstanceState != null) {
            mCurrTime = savedInstanceState.getInt(PROGRESS)
        }
        mWasFragmentInit = true
        setVideoSize()

        if (showIt) {
            loadGoogleNative()
        } else {
            playAnimation()
            videoRelative.beVisible()
            nativeRelative!!.beGone()
            mView.findViewById<View>(R.id.video_surface).onGlobalLayout { didVisibilityChange() }
        }
        if (mStoredRememberLastVideoPosition) {
            restoreLastVideoSavedPosition()
        }
        return mView
    }

    override fun onResume() {
        super.onResume()
        mConfig = requireContext().getConfig()
        didVisibilityChange()
        storeStateVariables()
    }

    override fun onPause() {
        super.onPause()
        storeStateVariables()
        pauseVideo()
        if (mStoredRememberLastVideoPosition && mIsFragmentVisible && mWasVideoStarted) {
            saveVideoProgress()
        }
    }

    override fun onDetach() {
        super.onDetach()
        AndroidNetworking.forceCancelAll()
        val nMgr = mActivity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        nMgr.cancelAll()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (activity != null && !requireActivity().isChangingConfigurations) {
            cleanup()
        }
        currentNativeAd?.destroy()
    }

    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)
        didVisibilityChange()
    }

    private fun didVisibilityChange() {
        if (isResumed && isMenuVisible) {
            mIsFragmentVisible = true
            if (mWasFragmentInit && mConfig.autoplayVideos && !mConfig.openVideosOnSeparateScreen && !showIt) {
                playVideo()
            }
        } else if (!isMenuVisible) {
            mIsFragmentVisible = false
            if (mIsPlaying) {
                pauseVideo()
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        setVideoSize()
        mView.findViewById<View>(R.id.video_surface_frame).onGlobalLayout(VideoFragmentVideoOnlyOnConfigurationChangedClosure)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(PROGRESS, mCurrTime)
    }

    override fun fullscreenToggled(isFullscreen: Boolean) {
        hidwShowToolbar(isFullscreen)
    }

    private fun storeStateVariables() {
        mStoredRememberLastVideoPosition = mConfig.rememberLastVideoPosition
    }

    private fun saveVideoProgress() {
        if (!videoEnded() && mExoPlayer != null) {
            mConfig.saveLastVideoPosition(mMedium.videoUrl, mExoPlayer!!.currentPosition.toInt() / 1000)
        }
    }

    private fun restoreLastVideoSavedPosition() {
        val pos = mConfig.getLastVideoPosition(mMedium.videoUrl)
        if (pos > 0) {
            mPositionAtPause = pos * 1000L
            setPosition(pos)
        }
    }

    internal fun launchVideoPlayer() {
        listener?.launchViewVideoIntent(mMedium.videoUrl)
    }

    internal fun toggleFullscreen() {
        listener?.fragmentClicked()
    }

    internal fun togglePlayPause() {
        if (!isAdded || activity == null) {
            return
        }
        if (mIsPlaying) {
            pauseVideo()
        } else {
            playVideo()
        }
    }

    fun playVideo() {
        if (!isAdded || showIt) {
            return
        }
        if (mExoPlayer == null) {
            initExoPlayer()
            return
        }
        val preview = mView.findViewById<View>(R.id.video_preview)
        if (preview.isVisible()) {
            viewGoneAnimator(preview)
        }
        val videoEnded = videoEnded()
        if (videoEnded) {
            setPosition(0)
        }
        if (mStoredRememberLastVideoPosition && !mWasLastPositionRestored) {
            mWasLastPositionRestored = true
            restoreLastVideoSavedPosition()
        }
        mPlayPauseButton.alpha = 0f
        if (!mWasVideoStarted) {
            pauseAnimation()
        }
        mWasVideoStarted = true
        if (mIsPlayerPrepared) {
            mIsPlaying = true
        }
        mExoPlayer!!.playWhenReady = true
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        hidwShowToolbar(true)
    }

    private fun pauseVideo() {
        if (mExoPlayer == null) {
            return
        }
        mIsPlaying = false
        if (!videoEnded()) {
            mExoPlayer!!.playWhenReady = false
        }
        mPlayPauseButton.alpha = 0.45f
        mPlayPauseButton.beVisible()
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        mPositionAtPause = mExoPlayer!!.currentPosition
        mCurrTime = (mPositionAtPause / 1000).toInt()
        releaseExoPlayer()
        hidwShowToolbar(false)
    }

    // the header (caption, back) is hidden while the video plays
    private fun hidwShowToolbar(hide: Boolean) {
        val header = mView.findViewById<View>(R.id.viewHeader) ?: return
        if (hide) header.beGone() else header.beVisible()
    }

    private fun videoEnded(): Boolean {
        val currPosition = mExoPlayer?.currentPosition ?: 0L
        val duration = mExoPlayer?.duration ?: 0L
        return currPosition != 0L && currPosition >= duration
    }

    fun setPosition(seconds: Int) {
        mExoPlayer?.seekTo(seconds * 1000L)
        if (!mIsPlaying) {
            mPositionAtPause = mExoPlayer?.currentPosition ?: mPositionAtPause
        }
    }

    private fun initExoPlayer() {
        if (activity == null || mConfig.openVideosOnSeparateScreen || mExoPlayer != null) {
            return
        }
        val factory = DefaultRenderersFactory(requireContext())
            .setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER)
        mExoPlayer = SimpleExoPlayer.Builder(requireContext(), factory).setLoadControl(ExoUtil.getLoadController()).build()
        mExoPlayer!!.setSeekParameters(SeekParameters.CLOSEST_SYNC)
        mPlayOnPrepared = true

        val uri = Uri.parse(mMedium.videoUrl)
        val dataSourceFactory = DefaultDataSourceFactory(requireContext(), Util.getUserAgent(requireContext(), getString(R.string.app_name)))
        val cache = AppController.simpleCache
        val mediaSource = if (cache != null) {
            ProgressiveMediaSource.Factory(CacheDataSourceFactory(cache, dataSourceFactory)).createMediaSource(uri)
        } else {
            ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(uri)
        }
        mExoPlayer!!.prepare(mediaSource)

        if (mTextureView!!.surfaceTexture != null) {
            mExoPlayer!!.setVideoSurface(Surface(mTextureView!!.surfaceTexture))
        }
        mExoPlayer!!.addListener(object : Player.EventListener {
            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                when (playbackState) {
                    Player.STATE_READY -> videoPrepared()
                    Player.STATE_BUFFERING -> videoBuffering()
                    Player.STATE_ENDED -> videoCompleted()
                    Player.STATE_IDLE -> pauseAnimation()
                }
            }

            override fun onPlayerError(error: ExoPlaybackException) {
                try {
                    DataLoadingEr(requireActivity(), mMedium.id, error.message)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
        mExoPlayer!!.addVideoListener(object : VideoListener {
            override fun onVideoSizeChanged(width: Int, height: Int, unappliedRotationDegrees: Int, pixelWidthHeightRatio: Float) {
                mVideoSize.x = width
                mVideoSize.y = (height / pixelWidthHeightRatio).toInt()
                setVideoSize()
            }
        })
    }

    private fun videoBuffering() {
        mPlayPauseButton.alpha = 0f
        playAnimation()
    }

    private fun videoPrepared() {
        pauseAnimation()
        if (mDuration == 0) {
            mDuration = (mExoPlayer!!.duration / 1000).toInt()
            setPosition(mCurrTime)
        }
        mIsPlayerPrepared = true
        if (mPlayOnPrepared && !mIsPlaying) {
            if (mPositionAtPause != 0L) {
                mExoPlayer?.seekTo(mPositionAtPause)
                mPositionAtPause = 0
            }
            if (mIsFragmentVisible) {
                playVideo()
            }
        }
        mPlayOnPrepared = false
    }

    private fun videoCompleted() {
        pauseAnimation()
        if (isAdded && mExoPlayer != null) {
            mCurrTime = (mExoPlayer!!.duration / 1000).toInt()
            if (listener != null && !listener!!.videoEnded() && mConfig.loopVideos) {
                setPosition(0)
                return
            }
            pauseVideo()
        }
    }

    private fun cleanup() {
        pauseVideo()
        releaseExoPlayer()
    }

    private fun releaseExoPlayer() {
        mIsPlayerPrepared = false
        val player = mExoPlayer ?: return
        mExoPlayer = null
        player.stop()
        player.release()
    }

    fun playAnimation() {
        try {
            mView.findViewById<LottieAnimationView>(R.id.animationView).beVisible()
            mView.findViewById<LottieAnimationView>(R.id.animationView).playAnimation()
        } catch (e: Exception) {
            mView.findViewById<ProgressBar>(R.id.progressBar)?.beVisible()
        }
    }

    fun pauseAnimation() {
        try {
            mView.findViewById<LottieAnimationView>(R.id.animationView).beGone()
            mView.findViewById<LottieAnimationView>(R.id.animationView).pauseAnimation()
        } catch (e: Exception) {
            mView.findViewById<ProgressBar>(R.id.progressBar)?.beGone()
        }
    }

    private fun viewGoneAnimator(view: View) {
        view.animate().alpha(0f).setDuration(500).setListener(VideoFragmentVideoOnlyViewGoneAnimatorClosure(view))
    }

    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        mExoPlayer?.setVideoSurface(Surface(mTextureView!!.surfaceTexture))
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {}

    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture) = false

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {}

    private fun setVideoSize() {
        if (activity == null || mConfig.openVideosOnSeparateScreen) {
            return
        }
        val aspectRatio = mVideoSize.x.toFloat() / mVideoSize.y.toFloat()
        val metrics = DisplayMetrics()
        requireActivity().windowManager.defaultDisplay.getRealMetrics(metrics)
        val screenWidth = metrics.widthPixels.toFloat()
        val screenHeight = metrics.heightPixels.toFloat()
        val screenProportion = screenWidth / screenHeight
        val params = mTextureView!!.layoutParams
        if (aspectRatio > screenProportion) {
            params.width = screenWidth.toInt()
            params.height = (screenWidth / aspectRatio).toInt()
        } else {
            params.width = (aspectRatio * screenHeight).toInt()
            params.height = screenHeight.toInt()
        }
        mTextureView!!.layoutParams = params
    }

    // download button: the downloaded state of this video
    private fun updateDownloadState() {
        if (File(downloadDir, fileName).exists()) {
            mView.findViewById<View>(R.id.video_prog).beGone()
            mView.findViewById<View>(R.id.imgViewDownload).beGone()
            mView.findViewById<View>(R.id.img_done).beVisible()
            mView.findViewById<View>(R.id.linearDownload).isClickable = false
        }
    }

    fun downLoadFile(videoProg: CircleProgressBar, imgDw: ImageView, imgDone: ImageView, rlDown: LinearLayout, fileName: String, url: String) {
        val dir = downloadDir
        if (File(dir, fileName).exists()) {
            videoProg.beGone()
            imgDone.beVisible()
            imgDw.beGone()
            rlDown.isClickable = false
            return
        }
        val progress1 = AtomicReference<Float?>(0f)
        val startTime = AtomicReference<Long?>(System.currentTimeMillis())
        val elapsedTime = AtomicReference<Long?>(0L)
        AndroidNetworking.download(url, dir.absolutePath, fileName)
            .setTag("downloadTest")
            .setPriority(Priority.MEDIUM)
            .build()
            .setDownloadProgressListener(VideoFragmentVideoOnlyDownLoadFileClosure(this, imgDw, videoProg, imgDone, progress1, elapsedTime, startTime))
            .startDownload(object : DownloadListener {
                override fun onDownloadComplete() {
                    downloadFinished(videoProg, imgDw, imgDone, rlDown, File(dir, fileName))
                }

                override fun onError(error: ANError) {
                    downloadFailed(videoProg, imgDw)
                }
            })
    }

    private fun downLoadFileAndShare(videoProg: CircleProgressBar, imgDw: ImageView, imgDone: ImageView, rlDown: LinearLayout, fileName: String, url: String, whatsApp: Boolean) {
        val dir = downloadDir
        val progress1 = AtomicReference<Float?>(0f)
        val startTime = AtomicReference<Long?>(System.currentTimeMillis())
        val elapsedTime = AtomicReference<Long?>(0L)
        AndroidNetworking.download(url, dir.absolutePath, fileName)
            .setTag("downloadTest")
            .setPriority(Priority.MEDIUM)
            .build()
            .setDownloadProgressListener(VideoFragmentVideoOnlyDownLoadFileAndShareClosure(this, imgDw, videoProg, imgDone, progress1, elapsedTime, startTime))
            .startDownload(object : DownloadListener {
                override fun onDownloadComplete() {
                    downloadFinished(videoProg, imgDw, imgDone, rlDown, File(dir, fileName))
                    sharemsgALL(whatsApp)
                }

                override fun onError(error: ANError) {
                    downloadFailed(videoProg, imgDw)
                }
            })
    }

    private fun downloadFinished(videoProg: CircleProgressBar, imgDw: ImageView, imgDone: ImageView, rlDown: LinearLayout, file: File) {
        if (!isAdded) {
            return
        }
        videoProg.beGone()
        imgDone.beVisible()
        imgDw.beGone()
        rlDown.isClickable = false
        CommonUtils.scanFileRefreshGAllery(file.absolutePath, mActivity)
        (mActivity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancelAll()
    }

    private fun downloadFailed(videoProg: CircleProgressBar, imgDw: ImageView) {
        if (!isAdded) {
            return
        }
        videoProg.beGone()
        imgDw.beVisible()
        (mActivity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancelAll()
        showAlert_Dialog(getString(R.string.download), getString(R.string.something_went_wrong))
    }

    // shares the downloaded video (through WhatsApp or any app); downloads it first when needed
    private fun sharemsgALL(whatsApp: Boolean) {
        val file = File(downloadDir, fileName)
        if (!file.exists()) {
            downLoadFileAndShare(
                mView.findViewById(R.id.video_prog), mView.findViewById(R.id.imgViewDownload),
                mView.findViewById(R.id.img_done), mView.findViewById(R.id.linearDownload),
                fileName, mMedium.videoUrlWaterMark, whatsApp
            )
            return
        }
        admobObj!!.showIntrestrialAds(mActivity, object : admobCloseEvent {
            override fun setAdmobCloseEvent() {
                val messageApp = mActivity.getString(R.string.download_app_status_daily) + "\n"
                val messageAdd = mActivity.getString(R.string.download_app_status_daily_add) + "\n"
                val messageWeb = Utils(mActivity).getsharingurl()
                val caption = mMedium.caption
                val message = if (caption.isEmpty()) {
                    "$messageApp \n\n$messageWeb\n\n$messageAdd"
                } else {
                    "$caption \n\n$messageApp \n\n$messageWeb\n\n$messageAdd"
                }
                val uri = FileProvider.getUriForFile(mActivity, mActivity.packageName + ".provider", file)
                val shareIntent = Intent(Intent.ACTION_SEND)
                if (whatsApp) {
                    shareIntent.setPackage("com.whatsapp")
                }
                shareIntent.type = "video/*"
                shareIntent.putExtra(Intent.EXTRA_TEXT, message)
                shareIntent.putExtra(Intent.EXTRA_TITLE, mActivity.resources.getString(R.string.app_name))
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                try {
                    if (whatsApp) {
                        startActivity(shareIntent)
                    } else {
                        startActivity(Intent.createChooser(shareIntent, mActivity.resources.getString(R.string.share_via)))
                    }
                } catch (e: Exception) {
                    showAlert_Dialog(getString(R.string.app_name), getString(R.string.install_whatsapp_messenger))
                }
            }
        }, Utils(mActivity).fId())
    }

    fun showAlert_Dialog(title: String, message: String) {
        val commonDialog = CommonDialog(mActivity, title, message, null, mActivity.getString(R.string.okay), true)
        commonDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        commonDialog.setCanceledOnTouchOutside(false)
        commonDialog.setListener(VideoFragmentVideoOnlyShowAlertDialogClosure(commonDialog))
        commonDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        if (isAdded && !mActivity.isFinishing) {
            commonDialog.show()
        }
    }

    // AdMob native ad shown in place of the video on ad pages
    fun loadGoogleNative() {
        if (Utils(mActivity).nadIdPlayer() != null) {
            val builder = AdLoader.Builder(requireContext(), Utils(mActivity).nadIdPlayer())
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
            val videoOptions = VideoOptions.Builder().setStartMuted(true).build()
            builder.withNativeAdOptions(NativeAdOptions.Builder().setVideoOptions(videoOptions).build())
            builder.withAdListener(VideoFragmentVideoOnlyLoadGoogleNativeAdLoaderClosure(this)).build()
                .loadAd(AdRequest.Builder().build())
        } else {
            showIt = false
            nativeRelative!!.beGone()
            videoRelative.beVisible()
            mView.findViewById<View>(R.id.video_surface).onGlobalLayout(VideoFragmentVideoOnlyLoadGoogleNativeInlinedApplyLambda1(this))
        }
    }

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
