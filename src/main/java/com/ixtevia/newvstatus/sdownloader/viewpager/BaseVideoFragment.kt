/*
 * Plays one video full screen inside a pager page and saves or shares its watermarked copy, with
 * the concrete page supplying paths, caption, id, file name and progress listener through the
 * abstract members. The ExoPlayer exists only while the video plays. playVideo builds it when it
 * is absent and returns; the player's READY state then calls videoPrepared, which seeks to the
 * held position and calls playVideo again; pauseVideo records the position and releases the
 * player. onResume and setMenuVisibility both feed didVisibilityChange, which starts or pauses
 * playback. Downloads go through AndroidNetworking into the app-name folder on external storage,
 * and sharing downloads first when the file is missing.
 */
package com.ixtevia.newvstatus.sdownloader.viewpager

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Point
import android.graphics.SurfaceTexture
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.util.DisplayMetrics
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout

import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity

import com.airbnb.lottie.LottieAnimationView
import com.androidnetworking.AndroidNetworking
import com.androidnetworking.common.Priority
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.DownloadListener
import com.androidnetworking.interfaces.DownloadProgressListener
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
import com.simplemobiletools.commons.extensions.beGone
import com.simplemobiletools.commons.extensions.beVisible
import com.simplemobiletools.commons.extensions.isVisible
import com.ixtevia.newvstatus.R
import com.ixtevia.newvstatus.dialogs.CommonDialog
import com.ixtevia.newvstatus.help.AppController
import com.ixtevia.newvstatus.sdownloader.ssaver.constants.CommonUtils
import com.ixtevia.newvstatus.sdownloader.view.CircleProgressBar
import com.ixtevia.newvstatus.utils.DataLoadingEr
import com.ixtevia.newvstatus.utils.Utils
import com.ixtevia.newvstatus.wastickers.Interface.admobCloseEvent
import com.ixtevia.newvstatus.wastickers.Utils.AdsGlobalClass

import java.io.File
import java.util.concurrent.atomic.AtomicReference

// What VideoFragment and VideoFragmentVideoOnly share: one full-screen page that plays its video with ExoPlayer
// over the app's video cache and downloads / shares it into <ext>/<app_name>/. The page says which video it plays.
abstract class BaseVideoFragment : ViewPagerFragment(), TextureView.SurfaceTextureListener {
    /**
     * Null whenever the video is not playing or being prepared, because pauseVideo releases it;
     * every use goes through a null check or follows initExoPlayer.
     */
    protected var mExoPlayer: SimpleExoPlayer? = null
    /**
     * Bundle key under which onSaveInstanceState stores mCurrTime and setupPage reads it back.
     */
    private val PROGRESS = "progress"

    lateinit var mView: View
    /**
     * Assigned in onResume, but setupPage reads it through storeStateVariables, so a page must
     * assign it before calling setupPage or the lateinit access throws.
     */
    lateinit var mConfig: Config
    /**
     * Set in onAttach only when the context is an Activity; the download, share and dialog code
     * all depend on it.
     */
    lateinit var mActivity: FragmentActivity
    /**
     * Length in whole seconds; it stays 0 until the first READY, and videoPrepared uses that 0 to
     * run its one-time seek. Nothing here resets it.
     */
    var mDuration = 0
    var mIsFragmentVisible = false
    /**
     * While true, playVideo returns at once and didVisibilityChange does not autoplay.
     */
    var showIt = false
    var whereFrom = 1

    /**
     * Position in seconds kept across instance-state saves: it is restored on the first READY and
     * set to the full length when the video completes.
     */
    protected var mCurrTime = 0
    protected var mTextureView: TextureView? = null
    /**
     * Starts at 1×1 so setVideoSize never divides by zero before the real size arrives; with it
     * the texture is laid out square, screen-wide, until onVideoSizeChanged updates it.
     */
    private var mVideoSize = Point(1, 1)
    protected var mIsPlaying = false
    private var mWasFragmentInit = false
    /**
     * True only between building a player and its first READY, so the seek-and-play step in
     * videoPrepared runs once per player.
     */
    private var mPlayOnPrepared = false
    /**
     * Only once this is true does playVideo mark the video as playing; until then videoPrepared
     * still sees mIsPlaying false and can start it.
     */
    private var mIsPlayerPrepared = false
    private var mWasVideoStarted = false
    /**
     * Ensures the saved position from Config is applied on the first play only, not after every
     * pause and rebuild.
     */
    private var mWasLastPositionRestored = false
    protected var mStoredRememberLastVideoPosition = false
    /**
     * Milliseconds; carries the position across the release/rebuild cycle of the player and is
     * consumed (reset to 0) by videoPrepared.
     */
    protected var mPositionAtPause = 0L
    protected lateinit var mPlayPauseButton: ImageView

    lateinit var videoRelative: RelativeLayout
    var admobObj: AdsGlobalClass? = null

    // the played video, its watermarked download, caption and id (for error reports)
    protected abstract val videoPath: String
    protected abstract val watermarkUrl: String
    protected abstract val videoCaption: String
    protected abstract val videoId: Int

    // the downloaded copy is named like the other video lists of the app name it
    protected abstract val fileName: String

    // the page's own listener for the progress of a download (share: the download is shared once done)
    protected abstract fun downloadProgressListener(
        share: Boolean, imgDw: ImageView, videoProg: CircleProgressBar, imgDone: ImageView,
        progress1: AtomicReference<Float?>, elapsedTime: AtomicReference<Long?>, startTime: AtomicReference<Long?>
    ): DownloadProgressListener

    private val downloadDir: File
        get() = File(Environment.getExternalStorageDirectory().toString() + "/" + mActivity.resources.getString(R.string.app_name))

    /**
     * Keeps the host as a FragmentActivity for the whole page; a non-Activity context leaves
     * mActivity unassigned.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is Activity) {
            mActivity = context as FragmentActivity
        }
    }

    // what every page sets up once its views stand: the download and share buttons, the saved time, the video size
    protected fun setupPage(savedInstanceState: Bundle?, downloadClick: View.OnClickListener) {
        // Runs before the click listeners are set, so a video already on disk shows as done and
        // its download row is not clickable.
        updateDownloadState()
        mView.findViewById<View>(R.id.linearDownload).setOnClickListener(downloadClick)
        // The general share passes false and the WhatsApp row passes true; both download first
        // when the file is missing.
        mView.findViewById<View>(R.id.linearAllShare).setOnClickListener { sharemsgALL(false) }
        mView.findViewById<View>(R.id.linearWhatsApp).setOnClickListener { sharemsgALL(true) }

        storeStateVariables()
        // Restores the seconds saved in onSaveInstanceState; videoPrepared seeks there on the
        // first READY.
        if (savedInstanceState != null) {
            mCurrTime = savedInstanceState.getInt(PROGRESS)
        }
        // From here on didVisibilityChange may autoplay; before this the views it touches may not
        // be set up.
        mWasFragmentInit = true
        setVideoSize()
    }

    override fun onResume() {
        super.onResume()
        // Config is read again on every resume, so changes made in settings take effect when the
        // page returns.
        mConfig = requireContext().getConfig()
        didVisibilityChange()
        storeStateVariables()
    }

    override fun onPause() {
        super.onPause()
        storeStateVariables()
        // Saves only when the remember setting is on and this page is the visible one that
        // actually started; pauseVideo then releases the player.
        if (mStoredRememberLastVideoPosition && mIsFragmentVisible && mWasVideoStarted) {
            saveVideoProgress()
        }
        pauseVideo()
    }

    override fun onDetach() {
        super.onDetach()
        // Cancels every request of the networking library, not only this page's downloads, and
        // then every notification of the app.
        AndroidNetworking.forceCancelAll()
        val nMgr = mActivity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        nMgr.cancelAll()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Skipped during a configuration change, so the player is not torn down just because the
        // screen rotated.
        if (activity != null && !requireActivity().isChangingConfigurations) {
            cleanup()
        }
    }

    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)
        // Visibility is rechecked from both onResume and here, so whichever of the two happens
        // last decides whether the page plays.
        didVisibilityChange()
    }

    protected fun didVisibilityChange() {
        // Playing needs both resumed and menu-visible; a page that is menu-visible but not yet
        // resumed changes nothing until onResume calls again.
        if (isResumed && isMenuVisible) {
            mIsFragmentVisible = true
            // Autoplays only after setupPage, with autoplay on, inline playback (not a separate
            // screen) and showIt false.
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
            // Stored in whole seconds: 65 400 ms becomes 65. A finished video is not saved, so the
            // next open starts from the beginning.
            mConfig.saveLastVideoPosition(videoPath, mExoPlayer!!.currentPosition.toInt() / 1000)
        }
    }

    protected fun restoreLastVideoSavedPosition() {
        val pos = mConfig.getLastVideoPosition(videoPath)
        if (pos > 0) {
            // Converts back to milliseconds (65 → 65 000) so videoPrepared can seek there if the
            // player is not yet ready.
            mPositionAtPause = pos * 1000L
            setPosition(pos)
        }
    }

    internal fun launchVideoPlayer() {
        listener?.launchViewVideoIntent(videoPath)
    }

    internal fun toggleFullscreen() {
        listener?.fragmentClicked()
    }

    internal fun togglePlayPause() {
        // Guards clicks that arrive after the page has left its activity.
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
        // With no player, this only builds one; playback begins when the READY state reaches
        // videoPrepared, which calls playVideo again.
        if (mExoPlayer == null) {
            initExoPlayer()
            return
        }
        val preview = mView.findViewById<View>(R.id.video_preview)
        if (preview.isVisible()) {
            viewGoneAnimator(preview)
        }
        val videoEnded = videoEnded()
        // A finished video restarts from 0 when played again.
        if (videoEnded) {
            setPosition(0)
        }
        if (mStoredRememberLastVideoPosition && !mWasLastPositionRestored) {
            mWasLastPositionRestored = true
            restoreLastVideoSavedPosition()
        }
        mPlayPauseButton.alpha = 0f
        // Before the first start the loading animation is stopped here; later buffering turns it
        // back on through videoBuffering.
        if (!mWasVideoStarted) {
            pauseAnimation()
        }
        mWasVideoStarted = true
        if (mIsPlayerPrepared) {
            mIsPlaying = true
        }
        // Asks the player to play as soon as it can, even if it is not yet prepared.
        mExoPlayer!!.playWhenReady = true
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        hidwShowToolbar(true)
    }

    /**
     * Pausing also records the position in milliseconds and releases the player, so the next
     * playVideo rebuilds it and videoPrepared seeks back to mPositionAtPause.
     */
    protected open fun pauseVideo() {
        if (mExoPlayer == null) {
            return
        }
        mIsPlaying = false
        // An ended player is left as it is; only a running one is told to stop playing.
        if (!videoEnded()) {
            mExoPlayer!!.playWhenReady = false
        }
        // Leaves the play/pause button half-transparent and visible as the paused cue; playVideo
        // sets it to 0.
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

    /**
     * A player at position 0 is never counted as ended, so a fresh or absent player (both read as
     * 0) reads as not ended.
     */
    private fun videoEnded(): Boolean {
        val currPosition = mExoPlayer?.currentPosition ?: 0L
        val duration = mExoPlayer?.duration ?: 0L
        return currPosition != 0L && currPosition >= duration
    }

    /**
     * Seconds in, milliseconds to the player: setPosition(12) seeks to 12 000. While paused, the
     * pause position follows the seek so the next rebuild resumes there.
     */
    fun setPosition(seconds: Int) {
        mExoPlayer?.seekTo(seconds * 1000L)
        if (!mIsPlaying) {
            mPositionAtPause = mExoPlayer?.currentPosition ?: mPositionAtPause
        }
    }

    private fun initExoPlayer() {
        // Builds at most one player, and none when videos open on a separate screen.
        if (activity == null || mConfig.openVideosOnSeparateScreen || mExoPlayer != null) {
            return
        }
        val factory = DefaultRenderersFactory(requireContext())
            .setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER)
        // SeekParameters.CLOSEST_SYNC lets seeks land on the nearest sync frame, which is faster
        // to reach than an exact position.
        mExoPlayer = SimpleExoPlayer.Builder(requireContext(), factory).setLoadControl(ExoUtil.getLoadController()).build()
        mExoPlayer!!.setSeekParameters(SeekParameters.CLOSEST_SYNC)
        // Marks this player as needing the first-READY seek and auto-start in videoPrepared.
        mPlayOnPrepared = true

        val uri = Uri.parse(videoPath)
        val dataSourceFactory = DefaultDataSourceFactory(requireContext(), Util.getUserAgent(requireContext(), getString(R.string.app_name)))
        val cache = AppController.simpleCache
        // With the app-wide cache the video is read through it, so a replay or rebuild after pause
        // need not fetch it again; without a cache it streams directly.
        val mediaSource = if (cache != null) {
            ProgressiveMediaSource.Factory(CacheDataSourceFactory(cache, dataSourceFactory)).createMediaSource(uri)
        } else {
            ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(uri)
        }
        mExoPlayer!!.prepare(mediaSource)

        // If the texture is not yet available, onSurfaceTextureAvailable attaches the surface
        // later.
        if (mTextureView!!.surfaceTexture != null) {
            mExoPlayer!!.setVideoSurface(Surface(mTextureView!!.surfaceTexture))
        }
        mExoPlayer!!.addListener(object : Player.EventListener {
            // READY fires again after every buffering pause, which is why videoPrepared runs its
            // one-time steps behind flags.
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
                    // Reports the failed video by its id; anything thrown while reporting (for
                    // example requireActivity after detaching) is caught and only printed.
                    DataLoadingEr(requireActivity(), videoId, error.message)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
        mExoPlayer!!.addVideoListener(object : VideoListener {
            override fun onVideoSizeChanged(width: Int, height: Int, unappliedRotationDegrees: Int, pixelWidthHeightRatio: Float) {
                mVideoSize.x = width
                // Height is divided by the pixel ratio: 1080×1920 with ratio 1.0 stays 1920, and
                // with ratio 2.0 it becomes 960.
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
            // Duration in milliseconds becomes whole seconds (61 500 → 61), then the saved
            // mCurrTime is applied once for this fragment.
            mDuration = (mExoPlayer!!.duration / 1000).toInt()
            setPosition(mCurrTime)
        }
        mIsPlayerPrepared = true
        if (mPlayOnPrepared && !mIsPlaying) {
            // A position kept from the last pause or restore is applied to the new player, then
            // cleared so later READY events do not seek again.
            if (mPositionAtPause != 0L) {
                mExoPlayer?.seekTo(mPositionAtPause)
                mPositionAtPause = 0
            }
            // A page that has been paged away while preparing stays paused.
            if (mIsFragmentVisible) {
                playVideo()
            }
        }
        mPlayOnPrepared = false
    }

    private fun videoCompleted() {
        pauseAnimation()
        if (isAdded && mExoPlayer != null) {
            // Records the full length in seconds so a saved state reopens at the end.
            mCurrTime = (mExoPlayer!!.duration / 1000).toInt()
            // Loops only when there is a listener that does not report the video as ended and the
            // loop setting is on; otherwise the video pauses, which also releases the player.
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

    /**
     * Clears the field before stopping and releasing the player, so a repeated call (cleanup calls
     * this right after pauseVideo) does nothing.
     */
    private fun releaseExoPlayer() {
        mIsPlayerPrepared = false
        val player = mExoPlayer ?: return
        mExoPlayer = null
        player.stop()
        player.release()
    }

    fun playAnimation() {
        // When the layout has no Lottie view the calls throw and the plain ProgressBar is shown
        // instead; pauseAnimation mirrors this.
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
        // Fades the preview over 500 ms; the closure receives the view when the animation reports
        // back.
        view.animate().alpha(0f).setDuration(500).setListener(VideoFragmentViewGoneAnimatorClosure(view))
    }

    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        // Attaches a player that was built before the texture existed; with no player yet,
        // initExoPlayer attaches the surface itself.
        mExoPlayer?.setVideoSurface(Surface(mTextureView!!.surfaceTexture))
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {}

    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture) = false

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {}

    protected fun setVideoSize() {
        if (activity == null || mConfig.openVideosOnSeparateScreen) {
            return
        }
        // Fits the video inside the screen. A 1080×1920 video (0.5625) on a 1080×2340 screen
        // (0.4615) is wider than the screen, so it gets 1080×1920; a 1080×2400 video (0.45) gets
        // height 2340 and width 0.45×2340 = 1053.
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
        // Only the present-file case changes views; a missing file leaves the layout's own
        // download state.
        if (File(downloadDir, fileName).exists()) {
            mView.findViewById<View>(R.id.video_prog).beGone()
            mView.findViewById<View>(R.id.imgViewDownload).beGone()
            mView.findViewById<View>(R.id.img_done).beVisible()
            mView.findViewById<View>(R.id.linearDownload).isClickable = false
        }
    }

    fun downLoadFile(videoProg: CircleProgressBar, imgDw: ImageView, imgDone: ImageView, rlDown: LinearLayout, fileName: String, url: String) {
        val dir = downloadDir
        // A file already in the folder is treated as done without any network call.
        if (File(dir, fileName).exists()) {
            videoProg.beGone()
            imgDone.beVisible()
            imgDw.beGone()
            rlDown.isClickable = false
            return
        }
        // The page's progress listener updates these three shared values: progress, start time and
        // elapsed time.
        val progress1 = AtomicReference<Float?>(0f)
        val startTime = AtomicReference<Long?>(System.currentTimeMillis())
        val elapsedTime = AtomicReference<Long?>(0L)
        AndroidNetworking.download(url, dir.absolutePath, fileName)
            .setTag("downloadTest")
            .setPriority(Priority.MEDIUM)
            .build()
            .setDownloadProgressListener(downloadProgressListener(false, imgDw, videoProg, imgDone, progress1, elapsedTime, startTime))
            .startDownload(object : DownloadListener {
                override fun onDownloadComplete() {
                    // Callbacks can arrive after the page has gone; downloadFinished and
                    // downloadFailed check isAdded first.
                    downloadFinished(videoProg, imgDw, imgDone, rlDown, File(dir, fileName))
                }

                override fun onError(error: ANError) {
                    downloadFailed(videoProg, imgDw)
                }
            })
    }

    /**
     * Called only from sharemsgALL when the file is missing, so unlike downLoadFile it does not
     * check for the file.
     */
    private fun downLoadFileAndShare(videoProg: CircleProgressBar, imgDw: ImageView, imgDone: ImageView, rlDown: LinearLayout, fileName: String, url: String, whatsApp: Boolean) {
        val dir = downloadDir
        val progress1 = AtomicReference<Float?>(0f)
        val startTime = AtomicReference<Long?>(System.currentTimeMillis())
        val elapsedTime = AtomicReference<Long?>(0L)
        AndroidNetworking.download(url, dir.absolutePath, fileName)
            .setTag("downloadTest")
            .setPriority(Priority.MEDIUM)
            .build()
            .setDownloadProgressListener(downloadProgressListener(true, imgDw, videoProg, imgDone, progress1, elapsedTime, startTime))
            .startDownload(object : DownloadListener {
                override fun onDownloadComplete() {
                    downloadFinished(videoProg, imgDw, imgDone, rlDown, File(dir, fileName))
                    // The second sharemsgALL call now finds the file and goes on to the ad and
                    // share step.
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
        // Registers the new file with the media scanner so the gallery lists it.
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
        // The download row becomes tappable again with its download icon, and the user gets the
        // generic error.
        showAlert_Dialog(getString(R.string.download), getString(R.string.something_went_wrong))
    }

    // shares the downloaded video (through WhatsApp or any app); downloads it first when needed
    private fun sharemsgALL(whatsApp: Boolean) {
        val file = File(downloadDir, fileName)
        // Without the file, sharing becomes a download whose completion calls this method again.
        if (!file.exists()) {
            downLoadFileAndShare(
                mView.findViewById(R.id.video_prog), mView.findViewById(R.id.imgViewDownload),
                mView.findViewById(R.id.img_done), mView.findViewById(R.id.linearDownload),
                fileName, watermarkUrl, whatsApp
            )
            return
        }
        // admobObj must be set by the page before a share with the file present; the share itself
        // runs in the ad's close callback.
        admobObj!!.showIntrestrialAds(mActivity, object : admobCloseEvent {
            override fun setAdmobCloseEvent() {
                val messageApp = mActivity.getString(R.string.download_app_status_daily) + "\n"
                val messageAdd = mActivity.getString(R.string.download_app_status_daily_add) + "\n"
                val messageWeb = Utils(mActivity).getsharingurl()
                val caption = videoCaption
                // With an empty caption the text is "<app line> \n\n\n<link>\n\n<add line>\n"; a
                // caption is prepended followed by " \n\n".
                val message = if (caption.isEmpty()) {
                    "$messageApp \n\n$messageWeb\n\n$messageAdd"
                } else {
                    "$caption \n\n$messageApp \n\n$messageWeb\n\n$messageAdd"
                }
                // The authority is the package name plus ".provider" and must match a FileProvider
                // declared by the app, or getUriForFile throws.
                val uri = FileProvider.getUriForFile(mActivity, mActivity.packageName + ".provider", file)
                val shareIntent = Intent(Intent.ACTION_SEND)
                // Restricting the package sends straight to WhatsApp; otherwise a chooser lists
                // every app that takes video.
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
                    // A start that fails in either branch shows this same alert.
                    showAlert_Dialog(getString(R.string.app_name), getString(R.string.install_whatsapp_messenger))
                }
            }
        }, Utils(mActivity).fId())
    }

    fun showAlert_Dialog(title: String, message: String) {
        // The dialog is always built, but only shown while the page is added and the activity is
        // not finishing.
        val commonDialog = CommonDialog(mActivity, title, message, null, mActivity.getString(R.string.okay), true)
        commonDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        commonDialog.setCanceledOnTouchOutside(false)
        commonDialog.setListener(VideoFragmentShowAlertDialogClosure(commonDialog))
        commonDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        if (isAdded && !mActivity.isFinishing) {
            commonDialog.show()
        }
    }
}
