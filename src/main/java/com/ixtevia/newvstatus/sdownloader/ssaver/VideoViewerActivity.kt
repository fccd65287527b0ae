/*
 * Plays one video whose path comes from the launching intent, with a toolbar, a play/pause button,
 * a center play overlay, a seek bar and a position/total text. A separate MediaPlayer opened on
 * the same path is used only to read the total length, which sets the seek bar range in
 * milliseconds. Playing posts a runnable that copies the VideoView position into seekPosition, the
 * seek bar and the text every second, and pausing removes it. seekPosition is the shared resume
 * point: user seeks write it, and every play call seeks there before starting. Lifecycle pause and
 * resume stop and restart playback.
 */
package com.ixtevia.newvstatus.sdownloader.ssaver

import android.app.Activity
import android.content.Context
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.MenuItem
import android.view.View
import android.view.animation.TranslateAnimation
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import android.widget.VideoView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import com.ixtevia.newvstatus.R
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Taps on the root or the video show or hide the controls and the action bar.
 */
class VideoViewerActivity : AppCompatActivity() {

    internal lateinit var mToolbar: Toolbar

    internal lateinit var rootlayout: RelativeLayout
    internal lateinit var video: VideoView
    internal lateinit var mediaOptions: LinearLayout
    internal lateinit var playPauseLayout: RelativeLayout
    internal lateinit var playPauseIcon: AppCompatImageView

    internal lateinit var seekBar: SeekBar
    internal lateinit var duration: TextView
    internal lateinit var playCenterIcon: RelativeLayout

    /**
     * Read from the "media_path" intent extra in onCreate, where the non-null assertion throws if
     * the extra is absent; both the VideoView and the MediaPlayer open this path.
     */
    internal lateinit var mediaPath: String

    /**
     * The total length is formatted once, so the once-a-second update does not reformat it.
     */
    internal lateinit var maxDurationText: String

    /**
     * The playback position in milliseconds that every playVideo call seeks to; the seek bar
     * listener and the update runnable keep it current.
     */
    internal var seekPosition: Int = 0
    internal var maxDuration = 0;

    internal var mediaPlayer: MediaPlayer? = null

    internal lateinit var mActivity: Activity
    internal lateinit var mContext: Context
    internal lateinit var inComingSource: String

    /**
     * True while the controls and action bar are shown; toggleOptions flips it on each tap.
     */
    internal var isUp = true

    private val mSeekbarUpdateHandler = Handler()
    /**
     * It re-posts itself with a 1000 ms delay, so it keeps running until removeCallbacks is called
     * in pauseVideo, onDestroy or onCreate.
     */
    private val mUpdateSeekbar: Runnable = object : Runnable {
        override fun run() {
            seekPosition = video.currentPosition
            seekBar.progress = seekPosition
            updateDurationText(formatVideoDuration(seekPosition.toLong()), maxDurationText)
            mSeekbarUpdateHandler.postDelayed(this, 1000)
        }
    }

    /**
     * MediaPlayer.create can return null for a path it cannot open; the exception from the
     * assertion is caught and 0 is returned, which leaves the seek bar with a range of zero.
     */
    private fun getVideoDuration(): Long {
        return try {
            mediaPlayer!!.duration.toLong()
        } catch (e: Exception) {
            0
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_viewer)

        mActivity = this
        mContext = applicationContext

        mToolbar = findViewById(R.id.toolbar)

        rootlayout = findViewById(R.id.rootlayout)
        video = findViewById(R.id.video)
        mediaOptions = findViewById(R.id.media_options)
        playPauseLayout = findViewById(R.id.play_pause)
        playPauseIcon = findViewById(R.id.play_pause_icon)

        seekBar = findViewById(R.id.seekbar)
        duration = findViewById(R.id.duration)
        playCenterIcon = findViewById(R.id.play_center)

        setSupportActionBar(mToolbar)
        val intent = intent
        mediaPath = intent.getStringExtra("media_path")!!
        inComingSource = "fragment_type_videos"

        try {
            supportActionBar?.apply {
                setDisplayHomeAsUpEnabled(true)
                title = null
            }
        } catch (e: Exception) {
        }

        mediaPlayer = MediaPlayer()
        mediaPlayer!!.setAudioStreamType(AudioManager.STREAM_MUSIC)
        mediaPlayer = MediaPlayer.create(this, Uri.parse(mediaPath))
        // The duration is in milliseconds, the same unit as VideoView.currentPosition, so the
        // runnable can write positions straight into the seek bar.
        maxDuration = getVideoDuration().toInt()
        maxDurationText = formatVideoDuration(maxDuration.toLong())

        seekBar.max = maxDuration

        updateDurationText(formatVideoDuration(0), maxDurationText)

        seekPosition = 100

        if (inComingSource != "fragment_type_gif") initListeners()

        video.setVideoPath(mediaPath)

        if (inComingSource ==
            "fragment_type_gif"
        ) {
            mediaOptions.setVisibility(View.INVISIBLE)
        } else initVideo()

        // initVideo has just posted the updater through playVideo; removing it here leaves
        // onResume, which follows onCreate, to post it again.
        mSeekbarUpdateHandler.removeCallbacks(mUpdateSeekbar)
    }

    private fun hideCenterPlayIcon() {
        playCenterIcon.visibility = View.GONE
    }

    private fun showCenterPlayIcon() {
        if (inComingSource != "fragment_type_gif") playCenterIcon.visibility = View.VISIBLE
    }

    /**
     * This seeks and pauses first, then playVideo seeks to the same position again and starts.
     */
    private fun initVideo() {
        if (inComingSource == "fragment_type_gif") {
            playVideo()
            return
        }

        video.seekTo(seekPosition)
        video.pause()

        playVideo()
    }

    private fun updateDurationText(
        progress: String,
        max: String
    ) {
        // For example "0:42/2:05".
        duration.text = "${progress}/${max}"
    }

    private fun initListeners() {
        // On completion the position is reset to 100 ms and playback pauses, so the next play
        // starts near the beginning and not at the end.
        video.setOnCompletionListener {
            seekPosition = 100
            if (inComingSource == "fragment_type_gif") {
                playVideo()
            } else {
                pauseVideo()
            }
        }
        // An empty listener makes the controls bar clickable, so taps on it are consumed there and
        // do not reach rootlayout's toggle.
        mediaOptions.setOnClickListener { view: View? -> }
        rootlayout.setOnClickListener { view: View? -> toggleOptions() }
        video.setOnClickListener { view: View? -> toggleOptions() }
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar,
                progress: Int,
                fromUser: Boolean
            ) {
                // The updater runnable also sets progress each second; checking fromUser stops
                // those programmatic changes from seeking the video onto itself.
                if (fromUser) {
                    seekPosition = progress
                    video.seekTo(seekPosition)
                    updateDurationText(
                        formatVideoDuration(seekPosition.toLong()),
                        maxDurationText
                    )
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })

        playPauseLayout.setOnClickListener { toggleVideo() }
        playCenterIcon.setOnClickListener { playVideo() }
    }

    private fun toggleVideo() {
        if (video.isPlaying) {
            pauseVideo()
        } else {
            playVideo()
        }
    }

    private fun pauseVideo() {
        video.pause()
        playPauseIcon.setImageDrawable(
            AppCompatResources.getDrawable(
                mContext,
                R.drawable.ic_video_media_play
            )
        )
        // Stops the position updater so the seek bar and the text stay at the paused position.
        mSeekbarUpdateHandler.removeCallbacks(mUpdateSeekbar)
        showCenterPlayIcon()
    }

    private fun playVideo() {
        video.seekTo(seekPosition)
        video.start()
        playPauseIcon.setImageDrawable(
            AppCompatResources.getDrawable(
                mContext,
                R.drawable.ic_video_media_pause
            )
        )
        // A delay of 0 runs the updater on the next main-loop pass, which refreshes the bar at
        // once and then every second.
        mSeekbarUpdateHandler.postDelayed(mUpdateSeekbar, 0)
        hideCenterPlayIcon()
    }

    private fun toggleOptions() {
        // isUp starts true, so the first tap hides the controls and the action bar.
        if (isUp) {
            isUp = false
            slideDown(mediaOptions)
            supportActionBar!!.hide()
        } else {
            isUp = true
            slideUp(mediaOptions)
            supportActionBar!!.show()
        }
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        // The toolbar's up arrow acts as back; true is returned for every item, which marks all of
        // them as handled.
        if (android.R.id.home == menuItem.itemId) onBackPressed()
        return true
    }

    /**
     * Starts the view one full height below its place and moves it up over 250 ms; fillAfter keeps
     * the final offset.
     */
    fun slideUp(view: View) {
        view.visibility = View.VISIBLE
        val animate = TranslateAnimation(
            0f,  // fromXDelta
            0f,  // toXDelta
            view.height.toFloat(),  // fromYDelta
            0f
        ) // toYDelta
        animate.duration = 250
        animate.fillAfter = true
        view.startAnimation(animate)
    }

    // slide the view from its current position to below itself
    fun slideDown(view: View) {
        // fillAfter holds the view one height below its place after the animation, and its
        // visibility is left unchanged.
        val animate = TranslateAnimation(
            0f,  // fromXDelta
            0f,  // toXDelta
            0f,  // fromYDelta
            view.height.toFloat()
        ) // toYDelta
        animate.duration = 250
        animate.fillAfter = true
        view.startAnimation(animate)
    }

    /**
     * Minutes are not capped at 60: 125000 ms gives 2 minutes and 125 - 120 = 5 seconds, so
     * "2:05", while 3725000 ms gives "62:05".
     */
    private fun formatVideoDuration(millis: Long): String {
        return String.format(
            Locale.getDefault(), "%d:%02d",
            TimeUnit.MILLISECONDS.toMinutes(millis),
            TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(
                TimeUnit.MILLISECONDS.toMinutes(millis)
            )
        )
    }

    public override fun onDestroy() {
        super.onDestroy()
        // Releases the MediaPlayer used only for the duration and stops the updater; any exception
        // here is ignored.
        try {
            if (mediaPlayer != null) mediaPlayer!!.release()
            mSeekbarUpdateHandler.removeCallbacks(mUpdateSeekbar)
        } catch (e: Exception) {
        }
    }

    public override fun onPause() {
        super.onPause()
        // Stops playback and the updater; seekPosition keeps the last value the updater sampled,
        // which can be up to about a second before the actual stop point.
        pauseVideo()
    }

    public override fun onResume() {
        super.onResume()
        // Playback restarts from seekPosition each time the activity comes back to the foreground.
        initVideo()
    }

}
