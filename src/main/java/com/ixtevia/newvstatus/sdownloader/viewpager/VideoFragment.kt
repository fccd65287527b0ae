package com.ixtevia.newvstatus.sdownloader.viewpager

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Point
import android.graphics.SurfaceTexture
import android.graphics.drawable.ColorDrawable
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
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
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdOptionsView
import com.facebook.ads.AdSettings
import com.facebook.ads.MediaView
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdBase
import com.facebook.ads.NativeAdLayout
import com.facebook.ads.NativeAdListener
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
import com.orhanobut.logger.Logger
import com.simplemobiletools.commons.extensions.beGone
import com.simplemobiletools.commons.extensions.beVisible
import com.simplemobiletools.commons.extensions.isVisible
import com.simplemobiletools.commons.extensions.onGlobalLayout
import com.simplemobiletools.commons.helpers.ensureBackgroundThread
import com.ixtevia.newvstatus.R
import com.ixtevia.newvstatus.dialogs.CommonDialog
import com.ixtevia.newvstatus.help.AppController
import com.ixtevia.newvstatus.sdownloader.model.ActionHelp
import com.ixtevia.newvstatus.sdownloader.ssaver.constants.CommonUtils
import com.ixtevia.newvstatus.sdownloader.view.CircleProgressBar
import com.ixtevia.newvstatus.utils.Common
import com.ixtevia.newvstatus.utils.DataLoadingEr
import com.ixtevia.newvstatus.utils.Utils
import com.ixtevia.newvstatus.wastickers.Interface.admobCloseEvent
import com.ixtevia.newvstatus.wastickers.Utils.AdsGlobalClass

import java.io.File
import java.util.concurrent.atomic.AtomicReference

// One full-screen page of FullVideoActivity (built by MyPagerAdapter): plays the status video of an ActionHelp
// with ExoPlayer over the app's video cache, downloads / shares it into <ext>/<app_name>/, and on ad pages
// ("showit") shows a Facebook native ad in place of the video.
class VideoFragment : ViewPagerFragment(), TextureView.SurfaceTextureListener, NativeAdListener {
    private var mExoPlayer: SimpleExoPlayer? = null
    private val PROGRESS = "progress"

    lateinit var mView: View
    lateinit var mConfig: Config
    lateinit var mMedium: ActionHelp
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
    private var mTimerHandler = Handler()
    private var mPlayOnPrepared = false
    private var mIsPlayerPrepared = false
    private var mWasVideoStarted = false
    private var mWasLastPositionRestored = false
    private var mStoredRememberLastVideoPosition = false
    private var mPositionAtPause = 0L
    private lateinit var mPlayPauseButton: ImageView

    lateinit var videoRelative: RelativeLayout
    lateinit var nativeRelative: RelativeLayout
    private var nativeAd: NativeAd? = null
    private var nativeAdLayout: NativeAdLayout? = null
    private var adChoicesContainer: LinearLayout? = null
    private var adOptionsView: AdOptionsView? = null
    private var nativeAdMedia: MediaView? = null
    var admobObj: AdsGlobalClass? = null

    // the downloaded copy is named like the other video lists of the app name it
    private val fileName: String
        get() = if (mMedium.isLandscape) "Video_LA" + mMedium.id + ".mp4" else "Video_PO" + mMedium.id + ".mp4"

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
        mMedium = requireArguments().getSerializable("medium") as ActionHelp
        whereFrom = requireArguments().getInt("whereFrom")
        showIt = requireArguments().getBoolean("showit")
        mConfig = requireContext().getConfig()
        mConfig.autoplayVideos = true
        mView = inflater.inflate(R.layout.detail_video_full, container, false)

        videoRelative = mView.findViewById(R.id.videoRelative)
        nativeRelative = mView.findViewById(R.id.nativeRelative)
        // taps on the ad area must not reach the video page
        nativeRelative.setOnClickListener(VideoFragmentOnCreateViewClosure1x9)

        val preview = mView.findViewById<ImageView>(R.id.video_preview)
        // a status without a thumbnail has none set (the getter then fails)
        val thumb = runCatching { mMedium.videoThumb }.getOrNull().orEmpty()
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
            if (mConfig.openVideosOnSeparateScreen) {
                launchVideoPlayer()
            } else {
                togglePlayPause()
            }
        }
        mTextureView = mView.findViewById(R.id.video_surface)
        mTextureView!!.surfaceTextureListener = this
        if (mConfig.allowDownGesture) {
            preview.setOnTouchListener { _, event ->
                handleEvent(event)
                false
            }
            mView.findViewById<View>(R.id.video_surface_frame).setOnTouchListener { _, event ->
                handleEvent(event)
                false
            }
        }

        updateDownloadState()
        mView.findViewById<View>(R.id.linearDownload).setOnClickListener(VideoFragmentOnCreateViewClosure5(this, fileName))
        mView.findViewById<View>(R.id.linearAllShare).setOnClickListener { sharemsgALL(false) }
        mView.findViewById<View>(R.id.linearWhatsApp).setOnClickListener { sharemsgALL(true) }

        storeStateVariables()
        if (savedInstanceState != null) {
            mCurrTime = savedInstanceState.getInt(PROGRESS)
        }
        mWasFragmentInit = true
        setVideoSize()
        // without autoplay the length is read up front (it seeks back to the start once known)
        if (!mConfig.autoplayVideos) {
            setupVideoDuration()
        }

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
        mTimerHandler.removeCallbacksAndMessages(null)
        if (nativeAd != null) {
            nativeAd!!.destroy()
        }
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
        mView.findViewById<View>(R.id.video_surface_frame).onGlobalLayout(VideoFragmentOnConfigurationChangedClosure)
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
            mConfig.saveLastVideoPosition(mMedium.data, mExoPlayer!!.currentPosition.toInt() / 1000)
        }
    }

    private fun restoreLastVideoSavedPosition() {
        val pos = mConfig.getLastVideoPosition(mMedium.data)
        if (pos > 0) {
            mPositionAtPause = pos * 1000L
            setPosition(pos)
        }
    }

    internal fun launchVideoPlayer() {
        listener?.launchViewVideoIntent(mMedium.data)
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

    fun setupTimeHolder() {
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
        mTimerHandler.removeCallbacksAndMessages(null)
        mTimerHandler.post(object : Runnable {
            override fun run() {
                if (mExoPlayer != null && mIsPlaying) {
                    mCurrTime = (mExoPlayer!!.currentPosition / 1000).toInt()
                }
                mTimerHandler.postDelayed(this, 1000)
            }
        })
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

        val uri = Uri.parse(mMedium.data)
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

    private fun viewVisibleAnimator(view: View) {
        view.animate().alpha(1f).setDuration(1000).setListener(VideoFragmentViewVisibleAnimatorClosure(view))
    }

    private fun viewGoneAnimator(view: View) {
        view.animate().alpha(0f).setDuration(500).setListener(VideoFragmentViewGoneAnimatorClosure(view))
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
            .setDownloadProgressListener(VideoFragmentDownLoadFileClosure(this, imgDw, videoProg, imgDone, progress1, elapsedTime, startTime))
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
            .setDownloadProgressListener(VideoFragmentDownLoadFileAndShareClosure(this, imgDw, videoProg, imgDone, progress1, elapsedTime, startTime))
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
                fileName, mMedium.dataWatermark, whatsApp
            )
            return
        }
        admobObj!!.showIntrestrialAds(mActivity, object : admobCloseEvent {
            override fun setAdmobCloseEvent() {
                val messageApp = mActivity.getString(R.string.download_app_status_daily) + "\n"
                val messageAdd = mActivity.getString(R.string.download_app_status_daily_add) + "\n"
                val messageWeb = Utils(mActivity).getsharingurl()
                val caption = mMedium.caption.orEmpty()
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
        commonDialog.setListener(VideoFragmentShowAlertDialogClosure(commonDialog))
        commonDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        if (isAdded && !mActivity.isFinishing) {
            commonDialog.show()
        }
    }

    // Facebook native ad shown in place of the video on ad pages
    fun loadNatAd(rootView: View) {
        nativeAdLayout = rootView.findViewById(R.id.native_ad_container)
        nativeAdLayout!!.visibility = View.GONE
        adChoicesContainer = rootView.findViewById(R.id.ad_choices_container)
        if (Utils(mActivity).fbnadIdSingle() != null) {
            nativeAd = NativeAd(mActivity, Utils(mActivity).fbnadIdSingle())
            AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH")
            nativeAd!!.setAdListener(this)
            if (nativeAd!!.isAdLoaded) {
                return
            }
            nativeAd!!.loadAd()
        } else {
            showIt = false
            videoRelative.beVisible()
            nativeRelative.beGone()
            rootView.findViewById<View>(R.id.video_surface).onGlobalLayout(VideoFragmentLoadNatAdInlinedApplyLambda1(this))
        }
    }

    fun showNatAd() {
        if (!isAdded || nativeAd == null || !nativeAd!!.isAdLoaded || nativeAd!!.isAdInvalidated || nativeAdLayout == null) {
            return
        }
        nativeAd!!.unregisterView()
        nativeAdLayout!!.visibility = View.VISIBLE
        if (adChoicesContainer != null && !mActivity.isFinishing) {
            adOptionsView = AdOptionsView(mActivity, nativeAd, nativeAdLayout)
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
        nativeAdCallToAction.visibility = if (nativeAd.hasCallToAction()) View.VISIBLE else View.INVISIBLE
        nativeAdTitle.text = nativeAd.advertiserName
        nativeAdBody.text = nativeAd.adBodyText
        sponsoredLabel.setText(R.string.sponsored)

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
        showNatAd()
        videoRelative.beGone()
        nativeRelative.beVisible()
    }

    override fun onError(ad: Ad?, adError: AdError?) {
        Logger.e("errrrFBN------" + adError?.errorMessage)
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
