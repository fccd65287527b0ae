package com.ixtevia.newvstatus.sdownloader

import android.util.Log
import com.facebook.ads.MediaView
import com.facebook.ads.MediaViewListener

/**
 * Logs every MediaView event at error level under "FBN" and keeps no state.
 */
public class VideoDetailPOActivityGetMediaViewListenerClosure : MediaViewListener {

    override fun onVolumeChange(mediaView: MediaView, volume: Float) {
        // MediaView volume has changed
        Log.e("FBN", "MediaViewEvent: Volume " + volume)
    }

    override fun onPause(mediaView: MediaView) {
        // MediaView video has paused
        Log.e("FBN", "MediaViewEvent: Paused")

    }

    override fun onPlay(mediaView: MediaView) {
        // MediaView video has started (or resumed) playing
        Log.e("FBN", "MediaViewEvent: Play")

    }

    /**
     * Fullscreen moved to the background. This is only logged and nothing is paused here.
     */
    override fun onFullscreenBackground(mediaView: MediaView) {
        Log.e("FBN", "MediaViewEvent: FullscreenBackground")

    }

    override fun onFullscreenForeground(mediaView: MediaView) {
        // User is viewing the fullscreen MediaView
        Log.e("FBN", "MediaViewEvent: FullscreenForeground")

    }

    override fun onExitFullscreen(mediaView: MediaView) {
        // User has exited from the fullscreen MediaView
        Log.e("FBN", "MediaViewEvent: ExitFullscreen")

    }

    /**
     * Fullscreen entered. This is only logged and the layout is left unchanged.
     */
    override fun onEnterFullscreen(mediaView: MediaView) {
        Log.e("FBN", "MediaViewEvent: EnterFullscreen")

    }

    override fun onComplete(mediaView: MediaView) {
        // MediaView video has completed
        Log.e("FBN", "MediaViewEvent: Completed")

    }
}
