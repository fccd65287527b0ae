/*
 * Reads and writes the video-page settings in the app's private SharedPreferences file named by
 * Common.pref_name. Every property reads its key on each access and falls back to a fixed default,
 * so a value stored elsewhere takes effect at the next read. Only autoplayVideos and the per-path
 * last positions are written from here. Context.getConfig builds a Config over the application
 * context.
 */
package com.ixtevia.newvstatus.sdownloader.viewpager

import android.content.Context
import android.content.SharedPreferences
import com.ixtevia.newvstatus.utils.Common

// Player settings of the full-screen video pages (Simple-Gallery style), kept in the app's preferences.
class Config(context: Context) {
    /**
     * Each getter reads through this one preferences object, so nothing is cached here. Setters
     * use apply(), which updates the in-memory values at once and writes to disk in the
     * background.
     */
    private val prefs: SharedPreferences = context.getSharedPreferences(Common.pref_name, Context.MODE_PRIVATE)

    companion object {
        private const val AUTOPLAY_VIDEOS = "autoplay_videos"
        private const val OPEN_VIDEOS_ON_SEPARATE_SCREEN = "open_videos_on_separate_screen"
        private const val ALLOW_DOWN_GESTURE = "allow_down_gesture"
        private const val ALLOW_VIDEO_GESTURES = "allow_video_gestures"
        private const val ALLOW_INSTANT_CHANGE = "allow_instant_change"
        private const val SHOW_EXTENDED_DETAILS = "show_extended_details"
        private const val HIDE_EXTENDED_DETAILS = "hide_extended_details"
        private const val EXTENDED_DETAILS = "extended_details"
        private const val BOTTOM_ACTIONS = "bottom_actions"
        private const val REMEMBER_LAST_VIDEO_POSITION = "remember_last_video_position"
        private const val LOOP_VIDEOS = "loop_videos"
        private const val LAST_VIDEO_POSITION_PREFIX = "last_video_position_"

        // extended details shown by default: resolution, last modified, exif properties
        private const val EXT_RESOLUTION = 1 shl 2
        private const val EXT_LAST_MODIFIED = 1 shl 3
        private const val EXT_EXIF_PROPERTIES = 1 shl 5

        fun newInstance(context: Context) = Config(context)
    }

    /**
     * This is the only flag with a setter. VideoFragment stores true here each time a page is
     * created.
     */
    var autoplayVideos: Boolean
        get() = prefs.getBoolean(AUTOPLAY_VIDEOS, false)
        set(autoplayVideos) = prefs.edit().putBoolean(AUTOPLAY_VIDEOS, autoplayVideos).apply()

    val openVideosOnSeparateScreen: Boolean
        get() = prefs.getBoolean(OPEN_VIDEOS_ON_SEPARATE_SCREEN, false)

    val allowDownGesture: Boolean
        get() = prefs.getBoolean(ALLOW_DOWN_GESTURE, true)

    val allowVideoGestures: Boolean
        get() = prefs.getBoolean(ALLOW_VIDEO_GESTURES, true)

    val allowInstantChange: Boolean
        get() = prefs.getBoolean(ALLOW_INSTANT_CHANGE, false)

    val showExtendedDetails: Boolean
        get() = prefs.getBoolean(SHOW_EXTENDED_DETAILS, false)

    val hideExtendedDetails: Boolean
        get() = prefs.getBoolean(HIDE_EXTENDED_DETAILS, false)

    /**
     * With nothing stored, the default is the three bit flags combined: 4 or 8 or 32, which gives
     * 44.
     */
    val extendedDetails: Int
        get() = prefs.getInt(EXTENDED_DETAILS, EXT_RESOLUTION or EXT_LAST_MODIFIED or EXT_EXIF_PROPERTIES)

    val bottomActions: Boolean
        get() = prefs.getBoolean(BOTTOM_ACTIONS, true)

    val rememberLastVideoPosition: Boolean
        get() = prefs.getBoolean(REMEMBER_LAST_VIDEO_POSITION, false)

    val loopVideos: Boolean
        get() = prefs.getBoolean(LOOP_VIDEOS, false)

    // seconds into the video at which it was left
    fun saveLastVideoPosition(path: String, value: Int) {
        // An empty path is skipped, so nothing is ever written under the bare prefix.
        if (path.isNotEmpty()) {
            // The key lowercases the path, so "Clip.mp4" and "clip.mp4" share one saved position.
            // getLastVideoPosition lowercases the same way to find it.
            prefs.edit().putInt("$LAST_VIDEO_POSITION_PREFIX${path.lowercase()}", value).apply()
        }
    }

    /**
     * Returns 0, the start of the video, for a path that has no saved entry.
     */
    fun getLastVideoPosition(path: String) = prefs.getInt("$LAST_VIDEO_POSITION_PREFIX${path.lowercase()}", 0)
}

/**
 * Uses the application context, so a Config kept by a caller does not keep an Activity alive.
 */
fun Context.getConfig(): Config = Config.newInstance(applicationContext)
