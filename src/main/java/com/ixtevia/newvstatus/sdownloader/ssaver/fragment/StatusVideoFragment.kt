/*
 * Shows one status video on a pager page. The page combines a Glide preview image, an ExoPlayer
 * rendered onto a TextureView, and buttons that copy the file into a fixed folder under external
 * storage before sharing it, sending it to a messaging app or offering it as wallpaper. When the
 * "showit" argument is set, the page first requests a Google unified native ad and swaps between
 * the video and ad containers; every failure path falls back to the video and clears showIt.
 * Playback starts from lifecycle and visibility: onCreateView, onResume and setMenuVisibility lead
 * to didVisibilityChange, which calls playVideo, while the first READY state from the player calls
 * back into playVideo through videoPrepared. Pausing releases the player entirely, so the flags
 * shared between these callbacks (mIsPlaying, mIsPlayerPrepared, mPlayOnPrepared,
 * mWasPlayerInited, mPositionAtPause) carry position and intent across rebuilds.
 */
package com.ixtevia.newvstatus.sdownloader.ssaver.fragment

import android.animation.Animator
import android.app.Activity
import android.app.NotificationManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Point
import android.graphics.SurfaceTexture
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.media.AudioManager
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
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
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.FragmentActivity

import com.airbnb.lottie.LottieAnimationView
import com.androidnetworking.AndroidNetworking
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdOptionsView
import com.facebook.ads.AdSettings
import com.facebook.ads.InterstitialAdListener
import com.facebook.ads.MediaView
import com.facebook.ads.MediaViewListener
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdBase
import com.facebook.ads.NativeAdLayout
import com.facebook.ads.NativeAdListener
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SeekParameters
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.source.smoothstreaming.DefaultSsChunkSource
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.google.android.exoplayer2.trackselection.TrackSelector
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.exoplayer2.upstream.cache.Cache
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.google.android.exoplayer2.video.VideoListener
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.formats.NativeAdOptions
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.orhanobut.logger.Logger
import com.simplemobiletools.commons.extensions.beGone
import com.simplemobiletools.commons.extensions.beGoneIf
import com.simplemobiletools.commons.extensions.beVisible
import com.simplemobiletools.commons.extensions.getFormattedDuration
import com.simplemobiletools.commons.extensions.isGone
import com.simplemobiletools.commons.extensions.isVisible
import com.simplemobiletools.commons.extensions.onGlobalLayout
import com.simplemobiletools.commons.extensions.toInt
import com.simplemobiletools.commons.helpers.ensureBackgroundThread
import com.ixtevia.newvstatus.R
import com.ixtevia.newvstatus.dialogs.AdShowingDialog
import com.ixtevia.newvstatus.dialogs.CommonDialog
import com.ixtevia.newvstatus.help.AppController
import com.ixtevia.newvstatus.retrofit.ApiInterface
import com.ixtevia.newvstatus.retrofit.ApiUtils
import com.ixtevia.newvstatus.sdownloader.model.VideoOnly
import com.ixtevia.newvstatus.sdownloader.ssaver.StatusViewPagerActivity
import com.ixtevia.newvstatus.sdownloader.ssaver.constants.CommonUtils
import com.ixtevia.newvstatus.sdownloader.ssaver.constants.StatusModel
import com.ixtevia.newvstatus.utils.ConnectionDetector
import com.ixtevia.newvstatus.sdownloader.utils.KTUtils
import com.ixtevia.newvstatus.sdownloader.utils.readmoretextview.ReadMoreOption
import com.ixtevia.newvstatus.sdownloader.viewpager.Config
import com.ixtevia.newvstatus.sdownloader.viewpager.ExoUtil
import com.ixtevia.newvstatus.sdownloader.viewpager.ViewPagerFragment
import com.ixtevia.newvstatus.sdownloader.viewpager.getConfig
import com.ixtevia.newvstatus.utils.Common
import com.ixtevia.newvstatus.utils.DataLoadingEr
import com.ixtevia.newvstatus.utils.GlideApp
import com.ixtevia.newvstatus.utils.Utils
import com.ixtevia.newvstatus.wastickers.Interface.admobCloseEvent
import com.ixtevia.newvstatus.wastickers.Utils.AdsGlobalClass
import com.snatik.storage.Storage

import java.io.File
import java.util.ArrayList

import kotlin.jvm.JvmStatic
import kotlin.math.max
import kotlin.math.min

import retrofit2.Call

class StatusVideoFragment : ViewPagerFragment(), TextureView.SurfaceTextureListener,
    SeekBar.OnSeekBarChangeListener, NativeAdListener {
    /**
     * Null whenever nothing is playing, because pauseVideo and cleanup release it; nearly every
     * method checks it before use.
     */
    private var mExoPlayer: SimpleExoPlayer? = null
    /**
     * Bundle key under which onSaveInstanceState stores mCurrTime and onCreateView reads it back.
     */
    private val PROGRESS = "progress"

    private var mView: View? = null
    private lateinit var mConfig: Config
    /**
     * Duration in whole seconds, set only by videoPrepared while still 0; it is not reset on
     * release, so later READY events skip that first-prepare block.
     */
    private var mDuration = 0
    /**
     * Position in whole seconds, refreshed each second by the timer loop and set to the full
     * duration by videoCompleted; it survives recreation through the saved state.
     */
    private var mCurrTime = 0

    private lateinit var mCurrTimeView: TextView
    private var mTextureView: TextureView? = null
    /**
     * Starts at 1x1 so setVideoSize computes an aspect ratio of 1 before the first
     * onVideoSizeChanged arrives.
     */
    private var mVideoSize = Point(1, 1)
    private var mIsFullscreen = false
    private var mIsPlaying = false
    /**
     * True while the user drags the seek bar; the timer loop skips label updates during that time.
     */
    private var mIsDragged = false
    /**
     * Set only near the end of onCreateView; didVisibilityChange refuses to autoplay until it is
     * true.
     */
    private var mWasFragmentInit = false
    private lateinit var mTimeHolder: View
    private var mTimerHandler = Handler()
    /**
     * Set by initExoPlayer so that the first READY calls playVideo, since initExoPlayer never sets
     * playWhenReady itself; videoPrepared clears it every time it runs.
     */
    private var mPlayOnPrepared = false
    /**
     * Seek-bar position in seconds picked before the player's first READY; videoPrepared applies
     * it once and resets it to 0.
     */
    private var mPositionWhenInit = 0
    /**
     * Becomes true at the end of the first videoPrepared; onProgressChanged uses it to decide
     * whether to keep a drag target for later.
     */
    private var mWasPlayerInited = false
    private lateinit var mMedium: StatusModel
    private var mMediumAdvance: VideoOnly.Video? = null
    /**
     * Set to true by didVisibilityChange once the page is resumed and visible; onPause and
     * videoPrepared read it before saving progress or autoplaying.
     */
    private var mIsFragmentVisible = false

    /**
     * Snapshot of config values taken by storeStateVariables on create, resume and pause, so later
     * checks read one consistent copy.
     */
    private var mStoredShowExtendedDetails = false
    private var mStoredHideExtendedDetails = false
    private var mStoredExtendedDetails = 0
    private var mStoredRememberLastVideoPosition = false
    private var mStoredBottomActions = true

    /**
     * Position in milliseconds to return to once a rebuilt player reaches READY; pauseVideo,
     * setPosition and drags without a player write it, and videoPrepared consumes it and resets it
     * to 0.
     */
    private var mPositionAtPause = 0L
    private var mMainHandler = Handler()
    private var mIsPanorama = false
    /**
     * Becomes true on the first playVideo that runs with a live player; onPause saves progress
     * only after this.
     */
    private var mWasVideoStarted = false
    /**
     * True from the player's READY state until releaseExoPlayer; playVideo sets mIsPlaying only
     * while it holds.
     */
    private var mIsPlayerPrepared = false
    /**
     * Ensures playVideo restores the remembered config position at most once per fragment.
     */
    private var mWasLastPositionRestored = false
    private lateinit var mPlayPauseButton: ImageView
    private var readMoreOption: ReadMoreOption? = null
    internal lateinit var sharedpreferences: SharedPreferences
    internal lateinit var cd: ConnectionDetector
    internal lateinit var call: Call<String>
    protected lateinit var mActivity: FragmentActivity
    internal lateinit var storage: Storage
    lateinit var adShowDiloag: AdShowingDialog
    /**
     * Taken from the "showit" argument and true while a native ad should replace the video; each
     * ad failure path sets it to false, and didVisibilityChange will not autoplay while it is
     * true.
     */
    var showIt = false
    lateinit var videoRelative: RelativeLayout
    lateinit var nativeRelative: RelativeLayout
    private var native_ad_containerG: FrameLayout? = null
    private var interstitialAdFB: com.facebook.ads.InterstitialAd? = null
    private var nativeAd: NativeAd? = null
    private var nativeAdLayout: NativeAdLayout? = null
    private var adOptionsView: AdOptionsView? = null
    private var nativeAdMedia: MediaView? = null
    private var adChoicesContainer: LinearLayout? = null
    var idd = 0
    private var mAPIService: ApiInterface? = null

    private var interstitial: InterstitialAd? = null


    /**
     * Read from the "whereFrom" argument; copyFile's parameter of the same name shadows it inside
     * that method.
     */
    var whereFrom = 1
    var type: String = ""
    var typeName: String = ""
    var playerCatche: SimpleExoPlayer? = null
    var currentNativeAd: UnifiedNativeAd? = null


    /**
     * Created in onCreateView; copyFile routes every file action through its interstitial and runs
     * the work in the close callback.
     */
    var admobObj: AdsGlobalClass? = null


    /**
     * Target of the saved copy: the external storage root, a fixed folder name, then the source
     * file's own name, so the same status always maps to the same local file.
     */
    private val localStatusFile: File
        get() = File(
            StringBuilder().append(storage.externalStorageDirectory).append(File.separator)
                .append("Snack video Status saver").append(
                    File.separator
                ).append(fileName).toString()
        )
    private val fileName: String
        get() = File(mMedium.statusPath).name

    /**
     * Recomputed on every read; updateOptions and copyFile both branch on it.
     */
    private val isStatusDownloaded: Boolean
        get() = storage.isFileExist(localStatusFile.absolutePath)

    /**
     * Reads the arguments "medium", "whereFrom", "showit" and "should_init_fragment", inflates the
     * layout and wires every click. When should_init_fragment is false, it returns right after the
     * wiring and skips state capture, sizing, ad or autoplay setup and position restore.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        admobObj = AdsGlobalClass()
        storage = Storage(requireActivity())
        // The cast throws if the argument is missing or has another type; every later method
        // assumes mMedium is set.
        mMedium = requireArguments().getSerializable("medium") as StatusModel
        whereFrom = requireArguments().getInt("whereFrom")
        mConfig = requireContext().getConfig()
        showIt = requireArguments().getBoolean("showit")
        // Forces autoplay on for this page whatever the stored setting, so didVisibilityChange and
        // videoPrepared will start playback.
        mConfig.autoplayVideos = true
        mMainHandler = Handler(Looper.getMainLooper())
        // Opened under the shared preference file name held in the companion object.
        sharedpreferences = requireActivity().getSharedPreferences(mypreference, Context.MODE_PRIVATE)
        readMoreOption = KTUtils().textReadMore(requireContext())
        mAPIService = ApiUtils.getAPIService(context)
        mView = inflater.inflate(R.layout.detail_video_full_status, container, false)


        // With no path there is nothing to preview, so the placeholder drawable is shown directly.
        if (mMedium.statusPath == null || mMedium.statusPath!!.isEmpty()) {
            GlideApp.with(requireActivity())
                .load(R.drawable.default_gray_image_behaviour)
                .into(mView!!.findViewById<ImageView>(R.id.video_preview))
        } else {
            // Loads the status path as the preview image at immediate priority with full disk
            // caching; error swaps in the same placeholder.
            GlideApp.with(requireActivity())
                .load(mMedium.statusPath)
                .error(R.drawable.default_gray_image_behaviour)
                .priority(Priority.IMMEDIATE)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Returning false leaves failure handling to Glide itself.
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable?,
                        model: Any?,
                        target: Target<Drawable>?,
                        dataSource: com.bumptech.glide.load.DataSource?,
                        isFirstResource: Boolean
                    ): Boolean {
                        // submit() delivers on a worker thread, so hand the image to the UI thread
                        mView!!.post {
                            mView!!.findViewById<ImageView>(R.id.video_preview).setImageDrawable(resource)
                        }
                        return false
                    }
                })
                .submit()
        }
        mView!!.findViewById<View>(R.id.video_preview)
            .setOnClickListener { toggleFullscreen() }
        mView!!.findViewById<View>(R.id.video_surface_frame)
            .setOnClickListener { toggleFullscreen() }
        // The play button either hands the path to the listener for an external player or toggles
        // inline playback, depending on openVideosOnSeparateScreen.
        mView!!.findViewById<View>(R.id.imgVideo).setOnClickListener {
            if (mConfig.openVideosOnSeparateScreen) {
                launchVideoPlayer()
            } else {
                togglePlayPause()
            }
        }
        mPlayPauseButton = mView!!.findViewById(R.id.imgVideo)
        mTextureView = mView!!.findViewById(R.id.video_surface)
        // The fragment listens for the surface so onSurfaceTextureAvailable can attach it to a
        // player that was built before the surface existed.
        mTextureView!!.setSurfaceTextureListener(this)
        // Both touch listeners forward the event to handleEvent and return false, so the click
        // listeners on the same views still fire.
        if (mConfig.allowDownGesture) {
            mView!!.findViewById<View>(R.id.video_preview).setOnTouchListener(
                object : View.OnTouchListener {
                    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                        event?.apply {
                            handleEvent(this)
                        }
                        return false
                    }
                }
            )
            mView!!.findViewById<View>(R.id.video_surface_frame).setOnTouchListener(
                object : View.OnTouchListener {
                    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                        if (event != null) {
                            handleEvent(event)
                        }
                        return false
                    }
                }
            )
        }
        videoRelative = mView!!.findViewById<RelativeLayout>(R.id.videoRelative)
        nativeRelative = mView!!.findViewById(R.id.nativeRelative)
        // The Audience Network container that loadNatAd later looks up is hidden at the start; any
        // exception from the lookup is ignored.
        try {
            mView!!.findViewById<View>(R.id.native_ad_container).beGone()
        } catch (e: Exception) {
        }

        native_ad_containerG = mView!!.findViewById(R.id.native_ad_container_g)
        // Hides the download badge when the copy already exists.
        updateOptions()
        // Action codes passed to copyFile: 0 only saves, 1 sends to the messaging app, 2 offers
        // the file as wallpaper and 3 opens a share chooser.
        mView!!.findViewById<View>(R.id.linearDownload).setOnClickListener {
            copyFile(0)
        }

        type = "video/*"
        typeName = "video"
        mView!!.findViewById<View>(R.id.linearWhatsApp).setOnClickListener {
            copyFile(1)
        }
        mView!!.findViewById<View>(R.id.linearAllShare).setOnClickListener {
            copyFile(3)
        }
        mView!!.findViewById<View>(R.id.linearWallpaper).setOnClickListener {
            copyFile(2)
        }

        // Defaults to true when the argument is absent.
        val shouldInitFragment = requireArguments().getBoolean("should_init_fragment", true)
        if (!shouldInitFragment) {
            return mView
        }
        storeStateVariables()
        initTimeHolder()
        // For non-panorama media, this restores the saved second count, marks the fragment
        // initialised and sizes the surface before choosing between the ad and the video.
        if (!mIsPanorama) {
            if (savedInstanceState != null) {
                mCurrTime = savedInstanceState.getInt(PROGRESS)
            }
            mWasFragmentInit = true
            setVideoSize()

            // With showit the native ad is requested first, and the video only appears from its
            // failure paths. Otherwise the video container shows at once, and the next layout pass
            // calls didVisibilityChange so autoplay can start.
            if (showIt) {
                loadGoogleNative()
            } else {
                Logger.e("notshow")
                playAnimation()
                videoRelative.beVisible()
                nativeRelative.beGone()
                mView!!.findViewById<View>(R.id.video_surface)
                    .onGlobalLayout { didVisibilityChange() }
            }
        }
        // Pulls any position remembered in config for this path when that setting is on.
        if (mStoredRememberLastVideoPosition && shouldInitFragment) {
            restoreLastVideoSavedPosition()
        }
        return mView
    }

    /**
     * The activity reference and the ad waiting dialog are prepared on attach, before onCreateView
     * runs.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is Activity) {
            mActivity = context as FragmentActivity
            setAdShowDialog()
        }
    }

    /**
     * On detach, cancels every pending AndroidNetworking request and every notification posted by
     * the app.
     */
    override fun onDetach() {
        super.onDetach()
        AndroidNetworking.forceCancelAll()
        val nMgr = requireActivity().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        nMgr.cancelAll()
    }

    /**
     * Re-reads config, hides the surface frame when the texture view is gone, and re-runs the
     * visibility check so a page resumed while on screen plays again.
     */
    override fun onResume() {
        super.onResume()
        mConfig = requireContext().getConfig()
        mConfig.allowVideoGestures
        mConfig.allowInstantChange
        mView!!.findViewById<FrameLayout>(R.id.video_surface_frame).beGoneIf(mTextureView!!.isGone())
        didVisibilityChange()
        initTimeHolder()
        storeStateVariables()
    }

    /**
     * Every action first waits for an interstitial to close. The work then copies the file into
     * the save folder if it is missing, toasts success and dispatches on the action code. Code 0
     * stops after the copy, and when the copy already exists code 0 does nothing.
     */
    private fun copyFile(whereFrom: Int) {
        val activity: Activity = requireActivity()
        admobObj!!.showIntrestrialAds(activity, object : admobCloseEvent {
            override fun setAdmobCloseEvent() {
                if (isStatusDownloaded) {
                    when (whereFrom) {
                        1 -> setWhatsAppStatus()
                        2 -> setMediaAsWallpaper()
                        3 -> shareMedia()
                        4 -> deleteMedia()
                    }
                } else {
                    // The folder is created before copying; storage.copy reports failure by
                    // returning false, which leads to the generic error toast.
                    storage.createDirectory(
                        storage.externalStorageDirectory
                            .toString() + File.separator + "Snack video Status saver"
                    )
                    val success =
                        storage.copy(
                            mMedium.statusPath,
                            localStatusFile.absolutePath
                        )
                    if (success) {
                        updateOptions()
                        // The path built here is the same file as localStatusFile.
                        CommonUtils.scanFileRefreshGAllery(
                            File(
                                storage.externalStorageDirectory
                                    .toString() + File.separator + "Snack video Status saver" + File.separator + File(
                                    mMedium.statusPath
                                ).getName()
                            ).absolutePath, requireContext()
                        )
                        val toast = Toast.makeText(
                            requireActivity(),
                            requireActivity().resources.getString(R.string.status_download_successfully),
                            Toast.LENGTH_SHORT
                        )
                        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0)
                        toast.show()
                        when (whereFrom) {
                            1 -> setWhatsAppStatus()
                            2 -> setMediaAsWallpaper()
                            3 -> shareMedia()
                            4 -> deleteMedia()
                        }
                    } else {
                        Toast.makeText(
                            requireActivity(), requireActivity().resources.getString(R.string.something_went_wrong), Toast.LENGTH_SHORT
                        )
                            .show()
                    }
                }
            }
        }, Utils(requireActivity()).fId())
    }


    /**
     * Shares the saved copy rather than the source path through a chooser; the text extra combines
     * two string resources around the sharing URL from Utils.
     */
    private fun shareMedia() {
        var shareT: String? = null


        shareT =
            requireActivity().getString(R.string.download_app_status_daily_saver) + "\n" + "\n\n" + Utils(requireActivity()).getsharingurl() + "\n\n" + requireActivity().getString(
                R.string.download_app_status_daily_add
            ) + "\n"


        val share = Intent(Intent.ACTION_SEND)
        // CommonUtils.getURI turns the local path into the stream URI, and
        // FLAG_GRANT_READ_URI_PERMISSION lets the chosen app read it.
        val videoURI = CommonUtils.getURI(
            requireActivity(), localStatusFile.absolutePath
        )
        share.putExtra(Intent.EXTRA_STREAM, videoURI)
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        share.type = type
        share.putExtra(Intent.EXTRA_TEXT, shareT)
        share.putExtra(Intent.EXTRA_SUBJECT, requireActivity().resources.getString(R.string.app_name))
        startActivity(
            Intent.createChooser(
                share, requireActivity().resources.getString(R.string.share_via)
            )
        )
    }

    /**
     * Offers the saved copy through an ACTION_ATTACH_DATA chooser, with a read grant on the URI.
     */
    private fun setMediaAsWallpaper() {
        val targetFilename: String
        val intent = Intent(Intent.ACTION_ATTACH_DATA)
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        targetFilename = localStatusFile.absolutePath
        val videoURI = CommonUtils.getURI(
            requireActivity(), targetFilename
        )
        intent.setDataAndType(videoURI, "image/*")
        intent.putExtra("mime_type", "image/jpg")

        intent.addFlags(StatusViewPagerActivity.BINDER_CRASH)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        startActivity(
            Intent.createChooser(
                intent,
                resources.getString(R.string.status_as)
            )
        )
    }

    /**
     * Sends the saved copy straight to one fixed package with ACTION_SEND. If that package is not
     * installed, startActivity throws ActivityNotFoundException and a toast asks the user to
     * install it.
     */
    private fun setWhatsAppStatus() {
        val shareable = requireActivity().getString(R.string.download_app_status_daily_saver) + "\n" + "\n\n" + Utils(requireActivity()).getsharingurl() + "\n\n" + requireActivity().getString(
            R.string.download_app_status_daily_add
        ) + "\n"

        val videoURI = CommonUtils.getURI(
            requireActivity(), localStatusFile.absolutePath
        )
        val whatsappIntent = Intent()
        whatsappIntent.setAction(Intent.ACTION_SEND)
        whatsappIntent.setPackage("com.whatsapp")
        whatsappIntent.putExtra(Intent.EXTRA_STREAM, videoURI)
        whatsappIntent.type = type
        whatsappIntent.putExtra(Intent.EXTRA_TEXT, shareable)
        whatsappIntent.putExtra(Intent.EXTRA_SUBJECT, requireActivity().resources.getString(R.string.app_name))
        whatsappIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            startActivity(whatsappIntent)
        } catch (ex: ActivityNotFoundException) {
            Toast.makeText(
                requireActivity(),
                resources.getString(R.string.install_whatsapp_messenger),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Asks for confirmation before deleting the saved copy; either button dismisses the dialog,
     * and it is only shown while the fragment is attached.
     */
    private fun deleteMedia() {
        val commonDialog = CommonDialog(
            requireActivity(),
            getString(R.string.delete),
            getString(R.string.deletemesg),
            getString(android.R.string.no),
            getString(android.R.string.yes),
            false
        )
        commonDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        commonDialog.setCanceledOnTouchOutside(false)
        commonDialog.setListener(object : CommonDialog.OnButtonClick {
            override fun onPositiveButtonClick() {
                if (storage.deleteFile(localStatusFile.absolutePath)) {
                    val toast = Toast.makeText(
                        requireActivity(),
                        resources.getString(R.string.status_deleted_successfully),
                        Toast.LENGTH_SHORT
                    )
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0)
                    toast.show()

                } else {
                    Toast.makeText(
                        requireActivity(),
                        resources.getString(R.string.something_went_wrong),
                        Toast.LENGTH_SHORT
                    ).show()
                }
                commonDialog.dismiss()

            }

            override fun onNegativeButtonClick() {

                commonDialog.dismiss()
            }
        })

        commonDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        if (this@StatusVideoFragment.isAdded) {
            commonDialog.show()
        }

    }

    /**
     * Keeps the download badge in step with isStatusDownloaded; it is called at creation and after
     * each successful copy.
     */
    private fun updateOptions() {
        if (isStatusDownloaded) {

            mView!!.findViewById<ImageView>(R.id.imgViewDownload).beGone()
        } else {

            mView!!.findViewById<ImageView>(R.id.imgViewDownload).beVisible()
        }
    }

    /**
     * Requests a Google unified native ad when Utils supplies a unit id. Success fills
     * native_ad_containerG, and onAdLoaded reveals it through showNatAdG. A failure or a missing
     * id hides the ad views, shows the video and schedules didVisibilityChange; clearing showIt
     * there is what lets autoplay run.
     */
    fun loadGoogleNative() {
        if (Utils(requireActivity()).nadId() != null) {
            Logger.e("allow")
            if (this@StatusVideoFragment.isAdded) {
                val builder: AdLoader.Builder =
                    AdLoader.Builder(requireContext(), Utils(activity).nadId())
                nativeRelative.beGone()
                native_ad_containerG!!.beVisible()

                // The ad view is inflated only if the fragment is still attached, because this
                // callback can arrive after the page has gone.
                builder.forUnifiedNativeAd { unifiedNativeAd ->
                    if (this@StatusVideoFragment.isAdded) {
                        val adView: UnifiedNativeAdView =
                            layoutInflater.inflate(R.layout.native_single_gad_unified_video, null) as UnifiedNativeAdView
                        populateUnifiedNativeAdView(unifiedNativeAd, adView)
                        native_ad_containerG!!.removeAllViews()
                        native_ad_containerG!!.addView(adView)
                    }
                }
                // Video inside the ad starts muted.
                val videoOptions: VideoOptions =
                    VideoOptions.Builder().setStartMuted(true).build()

                val adOptions =
                    NativeAdOptions.Builder().setVideoOptions(videoOptions).build()
                builder.withNativeAdOptions(adOptions)
                val adLoader: AdLoader =
                    builder.withAdListener(object : AdListener() {
                        override fun onAdLoaded() {
                            super.onAdLoaded()
                            showNatAdG()
                        }

                        override fun onAdFailedToLoad(errorCode: Int) {
                            super.onAdFailedToLoad(errorCode)
                            showIt = false
                            native_ad_containerG!!.beGone()
                            nativeRelative.beGone()
                            videoRelative.beVisible()
                            mView!!.findViewById<View>(R.id.video_surface)
                                .onGlobalLayout { didVisibilityChange() }
                        }
                    }).build()
                adLoader.loadAd(AdRequest.Builder().build())
            }

        } else {
            Logger.e("null")
            showIt = false
            nativeAdLayout?.beGone()
            nativeRelative.beGone()
            videoRelative.beVisible()
            mView!!.findViewById<View>(R.id.video_surface)
                .onGlobalLayout { didVisibilityChange() }
        }
    }


    /**
     * Binds each asset view of the unified layout to the ad. Optional assets that are null are
     * hidden: the icon with GONE, the rest with INVISIBLE so their space is kept. The previously
     * held ad is destroyed before the new one replaces it in currentNativeAd.
     */
    private fun populateUnifiedNativeAdView(
        nativeAd: UnifiedNativeAd,
        adView: UnifiedNativeAdView
    ) {
        // you must call destroy on old ads when you are done with them,
        // otherwise you will have a memory leak.
        if (currentNativeAd != null) {
            currentNativeAd!!.destroy()
        }
        currentNativeAd = nativeAd

        // Set the media view and the other ad assets.
        adView.mediaView = adView.findViewById(R.id.ad_media)
        adView.headlineView = adView.findViewById(R.id.ad_headline)
        adView.bodyView = adView.findViewById(R.id.ad_body)
        adView.callToActionView = adView.findViewById(R.id.ad_call_to_action)
        adView.iconView = adView.findViewById(R.id.ad_app_icon)
        adView.priceView = adView.findViewById(R.id.ad_price)
        adView.starRatingView = adView.findViewById(R.id.ad_stars)
        adView.storeView = adView.findViewById(R.id.ad_store)
        adView.advertiserView = adView.findViewById(R.id.ad_advertiser)

        // The headline and mediaContent are guaranteed to be in every UnifiedNativeAd.
        (adView.headlineView as TextView).text = nativeAd.headline
        adView.mediaView!!.mediaContent = nativeAd.mediaContent

        // These assets aren't guaranteed to be in every UnifiedNativeAd, so it's important to
        // check before trying to display them.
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
            (adView.iconView as ImageView).setImageDrawable(
                nativeAd.icon.drawable
            )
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

        // This method tells the Google Mobile Ads SDK that you have finished populating your
        // native ad view with this native ad.
        adView.setNativeAd(nativeAd)
    }

    /**
     * Reveals the ad containers only if populateUnifiedNativeAdView has already stored an ad.
     */
    fun showNatAdG() {
        if (this@StatusVideoFragment.isAdded) {
            if (currentNativeAd != null) {
                nativeRelative.beVisible()
                native_ad_containerG!!.beVisible()
            }
        }
    }

    /**
     * Audience Network path: looks up the native layout and the AdChoices holder in rootView, then
     * loads an ad with this fragment as its listener, so onAdLoaded or onError decides what
     * becomes visible. With no id from Utils, it falls back to the video at once.
     */
    fun loadNatAd(rootView: View) {
        nativeAdLayout =
            rootView.findViewById<View?>(R.id.native_ad_container) as NativeAdLayout
        nativeAdLayout!!.setVisibility(View.GONE)
        adChoicesContainer = rootView.findViewById(R.id.ad_choices_container)
        if (Utils(requireActivity()).fbnadIdSingle() != null) {
            nativeAd = NativeAd(
                requireActivity(),
                Utils(requireActivity()).fbnadIdSingle()
            )
            nativeAd!!.setAdListener(this)

            if (nativeAd != null && nativeAd!!.isAdLoaded) {
                return
            }
            // Initiate a request to load an ad.
            nativeAd!!.loadAd()
        } else {
            showIt = false
            nativeAdLayout!!.beGone()
            nativeRelative.beGone()
            videoRelative.beVisible()
            mView!!.findViewById<View>(R.id.video_surface)
                .onGlobalLayout { didVisibilityChange() }
        }
    }

    /**
     * Runs only when the ad is loaded, not invalidated, and the layout exists. It unbinds any
     * earlier registration, shows the layout, adds the AdChoices view while the activity is not
     * finishing, and binds the ad through inflateAd.
     */
    fun showNatAd() {
        if (this@StatusVideoFragment.isAdded) {
            if (nativeAd != null && nativeAd!!.isAdLoaded) {
                if (nativeAd!!.isAdInvalidated) {
                    return
                }
                if (nativeAdLayout == null) {
                    return
                }

                // Unregister last ad
                nativeAd!!.unregisterView()
                nativeAdLayout!!.visibility = View.VISIBLE

                // Add the AdChoices icon
                if (this@StatusVideoFragment.isAdded) {
                    if (adChoicesContainer != null) {
                        if (!mActivity.isFinishing) {
                            adOptionsView = AdOptionsView(
                                requireActivity(), nativeAd!!, nativeAdLayout!!
                            )
                            adChoicesContainer!!.removeAllViews()
                            adChoicesContainer!!.addView(adOptionsView, 0)
                        }
                    }
                }
                if (nativeAdLayout != null) {
                    // Inflate the Ad view.
                    inflateAd(
                        nativeAd!!, nativeAdLayout!!
                    )
                }
                // The listener returns false, leaving touches unconsumed.
                nativeAd!!.setOnTouchListener { _, _ -> false }
            }
        }
    }

    override fun onAdClicked(ad: Ad) {
        Logger.e("onAdClicked------onAdClicked")
    }

    /**
     * Any Audience Network error falls back to the video the same way the Google failure path
     * does, clearing showIt so autoplay can run.
     */
    override fun onError(ad: Ad?, adError: AdError) {
        showIt = false
        nativeAdLayout!!.beGone()
        nativeRelative.beGone()
        videoRelative.beVisible()
        mView!!.findViewById<View>(R.id.video_surface)
            .onGlobalLayout { didVisibilityChange() }
    }

    /**
     * A loaded ad replaces the video container with the ad container.
     */
    override fun onAdLoaded(ad: Ad?) {
        showNatAd()
        videoRelative.beGone()
        nativeRelative.beVisible()
    }

    override fun onLoggingImpression(ad: Ad) {}
    override fun onMediaDownloaded(ad: Ad) {}


    /**
     * Fills the text fields from the ad and registers only the icon, media view and call-to-action
     * button as clickable inside nativeAdLayout. It then tags each view with its component type,
     * and it also stores the media view in nativeAdMedia.
     */
    private fun inflateAd(nativeAd: NativeAd, adView: View) {
        // Create native UI using the ad metadata.
        val nativeAdIcon = adView.findViewById<MediaView>(R.id.native_ad_icon)
        val nativeAdTitle = adView.findViewById<TextView>(R.id.native_ad_title)
        val nativeAdBody = adView.findViewById<TextView>(R.id.native_ad_body)
        val sponsoredLabel = adView.findViewById<TextView>(R.id.native_ad_sponsored_label)
        val nativeAdSocialContext = adView.findViewById<TextView>(R.id.native_ad_social_context)
        val nativeAdCallToAction = adView.findViewById<Button>(R.id.native_ad_call_to_action)

        // Setting the Text.
        nativeAdMedia = adView.findViewById(R.id.native_ad_media)
        nativeAdMedia!!.listener = mediaViewListener
        nativeAdSocialContext.text = nativeAd.adSocialContext
        nativeAdCallToAction.text = nativeAd.adCallToAction
        nativeAdCallToAction.visibility =
            if (nativeAd.hasCallToAction()) View.VISIBLE else View.INVISIBLE
        // The title view shows the advertiser name.
        nativeAdTitle.text = nativeAd.advertiserName
        nativeAdBody.text = nativeAd.adBodyText
        sponsoredLabel.text = resources.getString(R.string.sponsored)

        // You can use the following to specify the clickable areas.
        val clickableViews: MutableList<View> =
            ArrayList<View>()
        clickableViews.add(nativeAdIcon)
        clickableViews.add(nativeAdMedia!!)
        clickableViews.add(nativeAdCallToAction)
        nativeAd.registerViewForInteraction(
            nativeAdLayout, nativeAdMedia, nativeAdIcon, clickableViews
        )

        // Optional: tag views
        NativeAdBase.NativeComponentTag.tagView(
            nativeAdIcon,
            NativeAdBase.NativeComponentTag.AD_ICON
        )
        NativeAdBase.NativeComponentTag.tagView(
            nativeAdTitle,
            NativeAdBase.NativeComponentTag.AD_TITLE
        )
        NativeAdBase.NativeComponentTag.tagView(
            nativeAdBody,
            NativeAdBase.NativeComponentTag.AD_BODY
        )
        NativeAdBase.NativeComponentTag.tagView(
            nativeAdSocialContext, NativeAdBase.NativeComponentTag.AD_SOCIAL_CONTEXT
        )
        NativeAdBase.NativeComponentTag.tagView(
            nativeAdCallToAction, NativeAdBase.NativeComponentTag.AD_CALL_TO_ACTION
        )
    }

    /**
     * Each read builds a new listener whose callbacks all do nothing.
     */
    private val mediaViewListener: MediaViewListener
        get() = object : MediaViewListener {
            override fun onPlay(mediaView: MediaView?) {}
            override fun onVolumeChange(mediaView: MediaView?, volume: Float) {}
            override fun onPause(mediaView: MediaView?) {}
            override fun onComplete(mediaView: MediaView?) {}
            override fun onEnterFullscreen(mediaView: MediaView?) {}
            override fun onExitFullscreen(mediaView: MediaView?) {}
            override fun onFullscreenBackground(mediaView: MediaView?) {}
            override fun onFullscreenForeground(mediaView: MediaView?) {}
        }

    /**
     * Shows the waiting dialog, then loads an Audience Network interstitial; once it loads,
     * showInterstitial decides whether to display it. On error, it falls back to a Google
     * interstitial when Utils allows ads at download, has an id and passes its time check.
     * Dismissal and errors close the waiting dialog.
     */
    internal fun loadInterstitialFB() {

        showAdDailog()
        interstitialAdFB = com.facebook.ads.InterstitialAd(
            mActivity,
            Utils(mActivity).fbadId()
        )
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH")
        interstitialAdFB!!.setAdListener(object : InterstitialAdListener {
            override fun onInterstitialDisplayed(ad: Ad?) {

            }

            override fun onInterstitialDismissed(ad: Ad?) {
                dismisAdDialog()
            }

            override fun onError(ad: Ad?, adError: AdError?) {

                dismisAdDialog()
                if (this@StatusVideoFragment.isAdded) {
                    if (Utils(activity).showAdAtDownload
                    ) {
                        if (Utils(activity!!).fId() != null && Utils(
                                activity
                            ).checkLastTimeShow()
                        ) {
                            loadAndDisplayInterstialG()
                        }
                    }
                }
            }

            override fun onAdLoaded(ad: Ad?) {
                showInterstitial()
            }

            override fun onAdClicked(ad: Ad?) {
                Utils(mActivity).setLastTimef()
            }

            override fun onLoggingImpression(ad: Ad?) {}

        })
        interstitialAdFB!!.loadAd()
    }

    /**
     * Shows the loaded interstitial only while attached and when Utils.checkLastTimeShow passes,
     * recording the show time first. Every path ends with the waiting dialog dismissed.
     */
    fun showInterstitial() {
        if (this@StatusVideoFragment.isAdded) {
            if (interstitialAdFB != null && interstitialAdFB!!.isAdLoaded) {
                if (Utils(activity).checkLastTimeShow()) {
                    Utils(activity).setLastTimeShow()
                    dismisAdDialog()
                    interstitialAdFB!!.show()
                    return
                }
            }
        }
        dismisAdDialog()
    }

    /**
     * Google fallback: shows the waiting dialog and loads an interstitial. A load hands off to
     * showInterstitialG, while a failure or close dismisses the dialog.
     */
    private fun loadAndDisplayInterstialG() {
        showAdDailog()
        interstitial = InterstitialAd(activity)
        interstitial!!.setAdUnitId(Utils(activity).fId())
        // Create ad request.
        val adRequest = AdRequest.Builder().build()
        // Begin loading your interstitial.
        interstitial!!.loadAd(adRequest)
        interstitial!!.adListener = object : AdListener() {
            override fun onAdLoaded() {
                super.onAdLoaded()
                showInterstitialG()
            }

            override fun onAdFailedToLoad(errorCode: Int) {
                super.onAdFailedToLoad(errorCode)
                dismisAdDialog()
            }

            override fun onAdClosed() {
                super.onAdClosed()
                dismisAdDialog()
            }

            override fun onAdLeftApplication() {
                Utils(activity).setLastTime()
            }
        }
    }

    /**
     * Same attachment, loaded-state and time-gate checks as showInterstitial, applied to the
     * Google interstitial.
     */
    fun showInterstitialG() {
        if (this@StatusVideoFragment.isAdded) {
            if (interstitial != null && interstitial!!.isLoaded) {
                if (Utils(activity).checkLastTimeShow()) {
                    Utils(activity).setLastTimeShow()
                    dismisAdDialog()
                    interstitial!!.show()
                    return
                }
            }
        }
        dismisAdDialog()
    }

    /**
     * Built on attach with a title-less, transparent window that outside taps cannot dismiss.
     */
    fun setAdShowDialog() {
        adShowDiloag = AdShowingDialog(
            mActivity,
            getString(R.string.showingad)
        )
        adShowDiloag.requestWindowFeature(Window.FEATURE_NO_TITLE)
        adShowDiloag.setCanceledOnTouchOutside(false)
        adShowDiloag.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    /**
     * Shown only while the fragment is attached and the activity is not finishing.
     */
    fun showAdDailog() {
        if (this@StatusVideoFragment.isAdded) {
            if (!mActivity.isFinishing) {
                adShowDiloag.show()
            }
        }
    }

    fun dismisAdDialog() {
        if (this@StatusVideoFragment.isAdded) {
            if (!mActivity.isFinishing) {
                // Cancels only a dialog that is showing, so repeated calls do nothing.
                if (adShowDiloag.isShowing) {
                    adShowDiloag.cancel()
                }
            }
        }
    }

    // Set animations for views
    private fun viewVisibleAnimator(view: View) {
        // Fades to full opacity over 1000 ms and makes the view visible as the fade begins, so the
        // fade can be seen.
        view.animate()
            .alpha(1f).setDuration(1000).setListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    view.beVisible()
                }

                override fun onAnimationEnd(animation: Animator) {}
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
    }

    /**
     * Fades out over 500 ms and only then removes the view from layout, so playVideo's preview
     * disappears smoothly before the surface shows.
     */
    private fun viewGoneAnimator(view: View) {
        view.animate()
            .alpha(0f).setDuration(500).setListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}

                override fun onAnimationEnd(animation: Animator) {
                    view.beGone()
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
    }

    /**
     * Takes a settings snapshot and saves progress when remembering is on and this visible page
     * has actually played. It then pauses, which also releases the player.
     */
    override fun onPause() {
        super.onPause()
        storeStateVariables()
        if (mStoredRememberLastVideoPosition && mIsFragmentVisible && mWasVideoStarted) {
            saveVideoProgress()
        }
        pauseVideo()
    }

    /**
     * Releases the player only on real destruction, not during a configuration change; the ad
     * objects are destroyed in both cases.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (activity != null && !requireActivity().isChangingConfigurations) {
            cleanup()

        }
        if (interstitialAdFB != null) {
            dismisAdDialog()
            interstitialAdFB!!.destroy()
        }
        if (currentNativeAd != null) {
            currentNativeAd!!.destroy()
        }
    }

    /**
     * Menu visibility serves as the on-screen signal, so this is where a page scrolled into view
     * can start playing.
     */
    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)
        didVisibilityChange()
    }

    /**
     * Autoplays only when resumed, menu-visible, initialised, with autoplay on, inline playback
     * chosen and no ad pending. Otherwise it does nothing, and it never pauses a page that becomes
     * hidden.
     */
    protected fun didVisibilityChange() {
        val activity: FragmentActivity? = activity
        if (isResumed && isMenuVisible) {
            mIsFragmentVisible = isMenuVisible
            if (mWasFragmentInit && isMenuVisible) {
                if (mConfig.autoplayVideos) {
                    if (!mConfig.openVideosOnSeparateScreen && !showIt) {
                        playVideo()
                    }
                }
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        setVideoSize()
        initTimeHolder()
        mView!!.findViewById<View>(R.id.video_surface_frame)
            .onGlobalLayout { }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Whole seconds; onCreateView reads them back, and the first videoPrepared seeks there.
        outState.putInt(PROGRESS, mCurrTime)
    }

    private fun storeStateVariables() {
        mConfig.apply {
            mStoredShowExtendedDetails = showExtendedDetails
            mStoredHideExtendedDetails = hideExtendedDetails
            mStoredExtendedDetails = extendedDetails
            mStoredBottomActions = bottomActions
            mStoredRememberLastVideoPosition = rememberLastVideoPosition
        }
    }

    /**
     * Stores whole seconds keyed by statusPath, so 12,345 ms is saved as 12. A finished video is
     * not stored.
     */
    private fun saveVideoProgress() {
        if (!videoEnded() && mExoPlayer != null) {
            mConfig.saveLastVideoPosition(
                mMedium.statusPath!!,
                mExoPlayer!!.currentPosition.toInt() / 1000
            )
        }
    }

    /**
     * Saved seconds are converted back to milliseconds; a value of 0 or less counts as nothing
     * saved and is ignored.
     */
    private fun restoreLastVideoSavedPosition() {
        val pos = mConfig.getLastVideoPosition(mMedium.statusPath!!)
        if (pos > 0) {
            mPositionAtPause = pos * 1000L
            setPosition(pos)
        }
    }

    /**
     * Returns at once without an activity, when videos open externally, for panoramas, or when a
     * player already exists, so repeated calls from playVideo do nothing.
     */
    private fun initExoPlayer() {
        if (activity == null) {
            return
        }

        if (mConfig.openVideosOnSeparateScreen || mIsPanorama || mExoPlayer != null) {
            return
        }

        val trackSelector: TrackSelector = DefaultTrackSelector()
        // Extension renderers are preferred over the platform decoders when both can play the
        // stream.
        val factory: DefaultRenderersFactory = DefaultRenderersFactory(requireContext())
            .setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER)


        mExoPlayer = SimpleExoPlayer.Builder(requireContext(), factory).setLoadControl(
            ExoUtil.getLoadController()
        ).build()

        // CLOSEST_SYNC snaps seeks to the nearest sync frame, trading seek precision for speed.
        mExoPlayer!!.setSeekParameters(SeekParameters.CLOSEST_SYNC)
        val uri = Uri.parse(mMedium.statusPath)
        // Makes videoPrepared start playback on the first READY, because nothing here sets
        // playWhenReady.
        mPlayOnPrepared = true
        mExoPlayer!!.setAudioAttributes(AudioAttributes.Builder().setUsage(C.USAGE_MEDIA).build(), false)
        // Uses the cache-backed progressive source from playVideoFromUri when
        // AppController.simpleCache is non-null, and type detection otherwise.
        mExoPlayer!!.playVideoFromUrl(
            requireContext(),
            mMedium.statusPath!!, AppController.simpleCache
        )

        // If the surface already exists it is attached now; otherwise onSurfaceTextureAvailable
        // attaches it when it appears.
        if (mTextureView!!.surfaceTexture != null) {
            mExoPlayer!!.setVideoSurface(Surface(mTextureView!!.surfaceTexture))
        }
        mExoPlayer!!.addListener(object : Player.EventListener {

            override fun onLoadingChanged(isLoading: Boolean) {}

            override fun onPlayerStateChanged(
                playWhenReady: Boolean,
                playbackState: Int
            ) {
                // READY runs videoPrepared, BUFFERING shows the loading animation, ENDED runs
                // videoCompleted and IDLE hides the animation.
                when (playbackState) {
                    Player.STATE_READY -> {
                        Logger.e("ready")
                        videoPrepared()
                    }
                    Player.STATE_BUFFERING -> {
                        Logger.e("buffering")
                        videoBuffering()
                    }
                    Player.STATE_ENDED -> videoCompleted()
                    Player.STATE_IDLE -> pauseAnimation()
                }
            }

            // The error message goes to DataLoadingEr; any exception raised while doing so, such
            // as from requireActivity after detach, is caught and printed.
            override fun onPlayerError(error: ExoPlaybackException) {
                try {
                    DataLoadingEr(requireActivity(), 0, error.message)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }

            override fun onPositionDiscontinuity(reason: Int) {}
            override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {}

            override fun onSeekProcessed() {}
            override fun onTracksChanged(
                trackGroups: TrackGroupArray,
                trackSelections: TrackSelectionArray
            ) {
            }

            override fun onRepeatModeChanged(repeatMode: Int) {}
            override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {}
            override fun onTimelineChanged(
                timeline: Timeline,
                manifest: Any?,
                reason: Int
            ) {
            }
        })
        mExoPlayer!!.addVideoListener(object : VideoListener {
            override fun onVideoSizeChanged(
                width: Int,
                height: Int,
                unappliedRotationDegrees: Int,
                pixelWidthHeightRatio: Float
            ) {
                // Height is divided by the pixel aspect ratio, so with square pixels (ratio 1.0) a
                // 720x1280 stream is stored unchanged before setVideoSize runs.
                mVideoSize.x = width
                mVideoSize.y = (height / pixelWidthHeightRatio).toInt()
                setVideoSize()
            }

            override fun onRenderedFirstFrame() {
            }
        })


    }

    /**
     * Picks a source from the content type, inferred from the URI or from the override extension
     * when one is given. DASH and SmoothStreaming get a metered chunk factory plus an unmetered
     * manifest factory, HLS a plain default factory, and other media a progressive source. Any
     * other value throws; for example, a path ending in .m3u8 infers TYPE_HLS.
     */
    private fun buildMediaSource(
        uri: Uri,
        overrideExtension: String?, context: Context
    ): MediaSource {
        val factory = buildDataSourceFactory(true, context)
        val type =
            if (TextUtils.isEmpty(overrideExtension)) Util.inferContentType(
                uri
            ) else Util.inferContentType(".$overrideExtension")
        Logger.e("type->$type")
        return when (type) {
            C.TYPE_DASH -> DashMediaSource.Factory(
                DefaultDashChunkSource.Factory(factory),
                buildDataSourceFactory(false, context)
            ).createMediaSource(uri)
            C.TYPE_SS -> SsMediaSource.Factory(
                DefaultSsChunkSource.Factory(factory),
                buildDataSourceFactory(false, context)
            ).createMediaSource(uri)
            C.TYPE_HLS -> HlsMediaSource.Factory(DefaultDataSourceFactory(context, getUserAgent(context)))
                .createMediaSource(uri)
            C.TYPE_OTHER -> ProgressiveMediaSource.Factory(factory, DefaultExtractorsFactory())
                .createMediaSource(uri)
            else -> {
                throw IllegalStateException("Unsupported type: $type")
            }
        }
    }

    /**
     * Picks the shared BANDWIDTH_METER when metering is requested, or no meter otherwise.
     */
    private fun buildDataSourceFactory(
        useBandwidthMeter: Boolean,
        context: Context
    ): DataSource.Factory {
        return buildDataSourceFactory(
            if (useBandwidthMeter) BANDWIDTH_METER else null,
            context
        )
    }

    private fun buildDataSourceFactory(
        bandwidthMeter: DefaultBandwidthMeter?,
        context: Context
    ): DataSource.Factory {
        return DefaultDataSourceFactory(
            context, bandwidthMeter,
            buildHttpDataSourceFactory(bandwidthMeter, context)
        )
    }

    /**
     * Uses the library's default connect and read timeouts, and the final true allows redirects
     * that switch between HTTP and HTTPS.
     */
    private fun buildHttpDataSourceFactory(
        bandwidthMeter: DefaultBandwidthMeter?,
        context: Context
    ): HttpDataSource.Factory {
        return DefaultHttpDataSourceFactory(
            getUserAgent(context), bandwidthMeter, DefaultHttpDataSource.DEFAULT_CONNECT_TIMEOUT_MILLIS,
            DefaultHttpDataSource.DEFAULT_READ_TIMEOUT_MILLIS, true
        )
    }

    /**
     * One meter shared by every metered factory that this fragment instance builds.
     */
    private val BANDWIDTH_METER: DefaultBandwidthMeter =
        DefaultBandwidthMeter()

    /**
     * Declared as a player extension so parsing and preparing read like a single player call; the
     * cache is optional.
     */
    fun SimpleExoPlayer.playVideoFromUrl(
        context: Context,
        url: String,
        cache: Cache? = null
    ) {
        val uri = Uri.parse(url)
        playVideoFromUri(context, uri, cache)
    }

    fun SimpleExoPlayer.playVideoFromUri(
        context: Context,
        uri: Uri,
        cache: Cache? = null
    ) {
        // With a cache, every URI is treated as progressive media read through
        // CacheDataSourceFactory over an unmetered upstream. Without one, buildMediaSource detects
        // the type from the URI, since the empty override counts as absent.
        val uriMediaSource = if (cache != null) {
            val cacheMediaSourceFactory =
                CacheDataSourceFactory(cache, buildDataSourceFactory(false, context))
            ProgressiveMediaSource.Factory(cacheMediaSourceFactory).createMediaSource(uri)
        } else {
            buildMediaSource(
                uri,
                "",
                context
            )
        }
        // Preparing starts loading; playback itself waits for playWhenReady, which videoPrepared
        // sets through playVideo.
        prepare(uriMediaSource)
    }

    /**
     * Delegates to the optional listener from the base class; with no listener the call does
     * nothing.
     */
    internal fun launchVideoPlayer() {
        if (listener != null) {
            listener!!.launchViewVideoIntent(mMedium.statusPath!!)
        }
    }

    internal fun toggleFullscreen() {
        if (listener != null) {
            listener!!.fragmentClicked()
        }
    }

    /**
     * Fades the time holder to alpha 0 in fullscreen; when leaving fullscreen it is made visible
     * before fading back to 1 so the fade can be seen.
     */
    override fun fullscreenToggled(isFullscreen: Boolean) {
        mIsFullscreen = isFullscreen
        val newAlpha = if (isFullscreen) 0f else 1f
        if (!isFullscreen) {
            mTimeHolder.beVisible()
        }
        mTimeHolder.animate().alpha(newAlpha).start()
    }

    /**
     * Jumps by a fiftieth of the duration, but at least 2000 ms. For a 60 s video, max(1200, 2000)
     * gives 2000 ms, so skipping forward from 10.4 s targets round(12.4) = 12 s. The result is
     * never below 0. With no player it just starts playback, and a paused video resumes after the
     * jump.
     */
    private fun skip(forward: Boolean) {
        if (mIsPanorama) {
            return
        }
        if (mExoPlayer == null) {
            playVideo()
            return
        }
        mPositionAtPause = 0
        val currentPosition: Long = mExoPlayer!!.getCurrentPosition()
        val skipLength =
            max((mExoPlayer!!.getDuration() / 50).toInt(), 2000).toLong()
        val position = Math.round(
            (if (forward) currentPosition + skipLength else currentPosition - skipLength) / 1000f
        )
        setPosition(max(min(mExoPlayer!!.getDuration().toInt(), position), 0))
        if (!mIsPlaying) {
            togglePlayPause()
        }
    }

    /**
     * Only user drags act, with the progress taken as seconds. With a player it seeks, and keeps
     * the target if the first READY has not arrived. Without one it stores the target in
     * milliseconds and starts playback, so the rebuilt player resumes there in videoPrepared.
     */
    override fun onProgressChanged(
        seekBar: SeekBar,
        progress: Int,
        fromUser: Boolean
    ) {
        if (fromUser) {
            if (mExoPlayer != null) {
                if (!mWasPlayerInited) {
                    mPositionWhenInit = progress
                }
                setPosition(progress)
            }
            if (mExoPlayer == null) {
                mPositionAtPause = progress * 1000L
                playVideo()
            }
        }
    }

    /**
     * Halts playback for the drag, and mIsDragged keeps the timer from overwriting the label.
     */
    override fun onStartTrackingTouch(seekBar: SeekBar) {
        if (mExoPlayer == null) {
            return
        }
        mExoPlayer!!.setPlayWhenReady(false)
        mIsDragged = true
    }

    /**
     * Resumes if the video was playing before the drag; otherwise it starts playback.
     */
    override fun onStopTrackingTouch(seekBar: SeekBar) {
        if (mExoPlayer == null) {
            return
        }
        if (mIsPlaying) {
            mExoPlayer!!.setPlayWhenReady(true)
        } else {
            playVideo()
        }
        mIsDragged = false
    }

    /**
     * Ignored while detached; otherwise it flips between pauseVideo and playVideo based on
     * mIsPlaying.
     */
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

    /**
     * With no player it only builds one and returns, and the first READY comes back here through
     * videoPrepared. With a player it fades out a visible preview, rewinds a finished video,
     * restores a remembered position once, hides the play button, marks the video as started,
     * keeps the screen on and updates the header.
     */
    fun playVideo() {
        if (mExoPlayer == null) {
            initExoPlayer()
        } else {
            if (mView!!.findViewById<View>(R.id.video_preview).isVisible()) {
                viewGoneAnimator(
                    mView!!.findViewById<View>(R.id.video_preview)
                )
                initExoPlayer()
            }
            val videoEnded = videoEnded()
            if (videoEnded) {
                setPosition(0)
            }
            if (mStoredRememberLastVideoPosition && !mWasLastPositionRestored) {
                mWasLastPositionRestored = true
                restoreLastVideoSavedPosition()
            }
            if (videoEnded) {
                mConfig.loopVideos
            }
            mPlayPauseButton.alpha = 0f
            if (!mWasVideoStarted) {
                pauseAnimation()
            }
            mWasVideoStarted = true
            // mIsPlaying is set only once prepared, so a toggle before READY still counts as
            // paused.
            if (mIsPlayerPrepared) {
                mIsPlaying = true
            }
            if (mExoPlayer != null) {
                mExoPlayer!!.setPlayWhenReady(true)
            }
            activity?.apply {
                window?.apply {
                    addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                }
            }
            hidwShowToolbar(true)
        }
    }

    /**
     * Stops playback, shows the play button at 45% opacity, lets the screen sleep again and
     * remembers the position in milliseconds. It then releases the player, so the next playVideo
     * builds a new one.
     */
    private fun pauseVideo() {
        if (mExoPlayer == null) {
            return
        }
        mIsPlaying = false
        if (mExoPlayer != null && !videoEnded()) {
            mExoPlayer!!.setPlayWhenReady(false)
        }
        mPlayPauseButton.alpha = 0.45f
        mPlayPauseButton.beVisible()

        activity?.apply {
            window?.apply {
                clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            }
        }
        // The position must be read before releaseExoPlayer sets the player to null.
        mPositionAtPause = if (mExoPlayer != null) mExoPlayer!!.getCurrentPosition() else 0L
        releaseExoPlayer()
        hidwShowToolbar(false)
    }

    /**
     * Does nothing when the current layout has no viewHeader.
     */
    fun hidwShowToolbar(show: Boolean) {
        if (requireView().findViewById<View>(R.id.viewHeader) != null) {
            if (show)
                requireView().findViewById<View>(R.id.viewHeader).beGone()
            else
                requireView().findViewById<View>(R.id.viewHeader).beVisible()
        }
    }

    /**
     * A position of 0 never counts as ended, so a missing or unstarted player reports not
     * finished. For example, a duration of 15,000 ms with a position of 15,000 ms is ended.
     */
    private fun videoEnded(): Boolean {
        val currPosition =
            if (mExoPlayer != null) mExoPlayer!!.getCurrentPosition() else 0L
        val duration = if (mExoPlayer != null) mExoPlayer!!.getDuration() else 0L

        return currPosition != 0L && currPosition >= duration
    }

    /**
     * Takes seconds and seeks in milliseconds, so 7 becomes 7000. While paused, it also refreshes
     * mPositionAtPause so a rebuilt player resumes at the new spot.
     */
    fun setPosition(seconds: Int) {
        if (mExoPlayer != null) {
            mExoPlayer!!.seekTo(seconds * 1000L)
        }
        if (!mIsPlaying) {
            mPositionAtPause = if (mExoPlayer != null) mExoPlayer!!.getCurrentPosition() else 0L
        }
    }

    /**
     * Starts the once-per-second label loop only while the fragment is attached.
     */
    fun setupTimeHolder() {
        if (isAdded) {
            setupTimer()
        }
    }

    private fun setupVideoDuration() {
        if (isAdded) {
            ensureBackgroundThread {
                if (isAdded) {
                    requireActivity().runOnUiThread {
                        toggleFullscreen()
                    }
                }
            }
        }
    }

    /**
     * Reads the duration metadata of the file at this path and rounds it to whole seconds, so
     * 59,600 ms gives 60. Any failure, including missing metadata, returns 0.
     */
    fun String.getVideoDuration(): Int {
        var duration: Int
        try {
            val mediaMetadataRetriever = MediaMetadataRetriever()
            mediaMetadataRetriever.setDataSource(this)
            val time =
                mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
            duration = time.toInt()
            duration = Math.round(duration / 1000f)
        } catch (e: Exception) {
            duration = 0
        }
        return duration
    }

    /**
     * Runs a runnable on the UI thread that, while playing and not dragging, copies the player
     * position into mCurrTime and the label. It reposts itself on mTimerHandler every 1000 ms
     * whether or not it updated.
     */
    private fun setupTimer() {
        if (isAdded) {
            requireActivity().runOnUiThread(object : Runnable {
                override fun run() {
                    if (mExoPlayer != null && !mIsDragged && mIsPlaying) {
                        mCurrTime = (mExoPlayer!!.getCurrentPosition() / 1000).toInt()
                        mCurrTimeView.text = mCurrTime.getFormattedDuration()
                    }
                    mTimerHandler.postDelayed(this, 1000)
                }
            })
        }
    }

    /**
     * Hides the play button and shows the loading animation while the player waits for data.
     */
    private fun videoBuffering() {
        mPlayPauseButton.alpha = 0f
        playAnimation()
    }

    /**
     * Runs on every READY, including after seeks. The first one records the duration, seeks to the
     * restored mCurrTime and autoplays if visible; a seek-bar target chosen earlier is applied
     * next. Finally, if initExoPlayer asked for playback and nothing is playing, it seeks to
     * mPositionAtPause and calls playVideo, which now finds a prepared player.
     */
    private fun videoPrepared() {
        pauseAnimation()

        if (mDuration == 0) {

            mDuration = (mExoPlayer!!.getDuration() / 1000).toInt()
            setPosition(mCurrTime)

            if (mIsFragmentVisible) {
                if (mConfig.autoplayVideos) {
                    playVideo()
                }
            }
        }
        if (mPositionWhenInit != 0 && !mWasPlayerInited) {
            setPosition(mPositionWhenInit)
            mPositionWhenInit = 0
        }
        mIsPlayerPrepared = true
        if (mPlayOnPrepared && !mIsPlaying) {
            if (mPositionAtPause != 0L) {
                mExoPlayer?.seekTo(mPositionAtPause)
                mPositionAtPause = 0
            }
            playVideo()
        }
        mWasPlayerInited = true
        mPlayOnPrepared = false
    }

    /**
     * Moves the label position to the end, then loops when the listener reports the video has not
     * ended and looping is on; otherwise it pauses, which also releases the player.
     */
    private fun videoCompleted() {
        pauseAnimation()
        if (isAdded && mExoPlayer != null) {
            mCurrTime = (mExoPlayer!!.getDuration() / 1000).toInt()

            if (listener != null && !listener!!.videoEnded()) {
                if (mConfig.loopVideos) {
                    playVideo()
                    return
                }
            }
            pauseVideo()
        }
    }

    /**
     * Shows and starts the Lottie loader; if that throws, the plain ProgressBar is shown instead.
     */
    fun playAnimation() {
        try {
            mView!!.findViewById<LottieAnimationView>(R.id.animationView).beVisible()
            mView!!.findViewById<LottieAnimationView>(R.id.animationView).playAnimation()
        } catch (e: Exception) {
            mView!!.findViewById<ProgressBar>(R.id.progressBar).beVisible()
        }
    }

    /**
     * Mirror of playAnimation: hides the Lottie loader, or the ProgressBar if that lookup throws.
     */
    fun pauseAnimation() {
        try {
            mView!!.findViewById<LottieAnimationView>(R.id.animationView).beGone()
            mView!!.findViewById<LottieAnimationView>(R.id.animationView).pauseAnimation()
        } catch (e: Exception) {
            mView!!.findViewById<ProgressBar>(R.id.progressBar).beGone()
        }

    }

    private fun initTimeHolder() {
    }

    /**
     * Works with no player too: pauseVideo returns early and releaseExoPlayer only clears the
     * prepared flag.
     */
    private fun cleanup() {
        pauseVideo()
        releaseExoPlayer()
    }

    /**
     * Clears the prepared flag first so playVideo will not mark playback as running until the next
     * READY.
     */
    private fun releaseExoPlayer() {
        mIsPlayerPrepared = false
        if (mExoPlayer != null) {
            mExoPlayer!!.stop()
        }
        if (mExoPlayer != null) {
            mExoPlayer!!.release()
        }
        mExoPlayer = null
    }

    /**
     * Attaches the new surface to an existing player; when none exists, initExoPlayer attaches it
     * at build time.
     */
    override fun onSurfaceTextureAvailable(
        surface: SurfaceTexture,
        width: Int,
        height: Int
    ) {
        if (mExoPlayer != null) {
            mExoPlayer!!.setVideoSurface(Surface(mTextureView!!.surfaceTexture))
        }
    }

    override fun onSurfaceTextureSizeChanged(
        surface: SurfaceTexture,
        width: Int,
        height: Int
    ) {
    }

    /**
     * Returning false tells TextureView not to release the SurfaceTexture itself.
     */
    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture) = false

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {}

    /**
     * Fits the video inside the real screen size while keeping its aspect ratio. On a 1080x1920
     * screen (proportion 0.5625), a 1920x1080 video (1.78) is wider, so the surface becomes
     * 1080x607. A 720x1280 video (0.5625) is not wider, so it fills 1080x1920.
     */
    private fun setVideoSize() {
        if (activity == null || mConfig.openVideosOnSeparateScreen) {
            return
        }

        val aspectRatio = mVideoSize.x.toFloat() / mVideoSize.y.toFloat()
        val view = requireActivity().windowManager.defaultDisplay
        val metrics = DisplayMetrics()
        view.getRealMetrics(metrics)
        val screenWidth = metrics.widthPixels.toFloat()
        val screenHeight = metrics.heightPixels.toFloat()
        val screenProportion = screenWidth / screenHeight
        val params: android.view.ViewGroup.LayoutParams = mTextureView!!.layoutParams
        if (aspectRatio > screenProportion) {
            params.width = screenWidth.toInt()
            params.height = (screenWidth / aspectRatio).toInt()
        } else {
            params.width = (aspectRatio * screenHeight).toInt()
            params.height = screenHeight.toInt()
        }
        mTextureView!!.setLayoutParams(params)
    }


    companion object {
        /**
         * Name of the shared preference file that onCreateView opens.
         */
        val mypreference = Common.pref_name // name of storing Prefrances

        /**
         * Builds the user agent from the app's label through ExoPlayer's Util.getUserAgent; the
         * HTTP and HLS data source factories above use it.
         */
        @JvmStatic
        fun getUserAgent(context: Context): String {
            val packageManager = context.packageManager
            val info = packageManager.getPackageInfo(context.packageName, 0)
            return Util.getUserAgent(
                context,
                info.applicationInfo.loadLabel(packageManager).toString()
            )
        }
    }


}
