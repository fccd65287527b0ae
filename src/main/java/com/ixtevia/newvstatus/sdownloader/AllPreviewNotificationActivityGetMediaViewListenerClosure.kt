/*
 * Implements the MediaViewListener by logging each playback and fullscreen event at error level
 * under the tag "FBN". It keeps no state and does nothing else with the events, so playback is not
 * changed by anything here.
 */
package com.ixtevia.newvstatus.sdownloader

import android.util.Log
import com.facebook.ads.MediaView
import com.facebook.ads.MediaViewListener

class AllPreviewNotificationActivityGetMediaViewListenerClosure : MediaViewListener {
    override fun onVolumeChange(mediaView: MediaView, volume: Float) {
        // The volume is logged as the raw float the callback receives, with no rounding or range
        // check.
        Log.e("FBN", "MediaViewEvent: Volume $volume")
    }

    override fun onPause(mediaView: MediaView) {
        Log.e("FBN", "MediaViewEvent: Paused")
    }

    override fun onPlay(mediaView: MediaView) {
        Log.e("FBN", "MediaViewEvent: Play")
    }

    override fun onFullscreenBackground(mediaView: MediaView) {
        Log.e("FBN", "MediaViewEvent: FullscreenBackground")
    }

    override fun onFullscreenForeground(mediaView: MediaView) {
        Log.e("FBN", "MediaViewEvent: FullscreenForeground")
    }

    override fun onExitFullscreen(mediaView: MediaView) {
        Log.e("FBN", "MediaViewEvent: ExitFullscreen")
    }

    override fun onEnterFullscreen(mediaView: MediaView) {
        Log.e("FBN", "MediaViewEvent: EnterFullscreen")
    }

    override fun onComplete(mediaView: MediaView) {
        Log.e("FBN", "MediaViewEvent: Completed")
    }
}
