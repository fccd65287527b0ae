/*
 * A VideoView that reports playback changes to one optional PlaybackListener. Its start and pause
 * overrides first run the platform behaviour and then call onPlay or onPause.
 */
package com.appnext.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public final class ObservableVideoView extends VideoView {

//========================= c'tro =========================

    public ObservableVideoView(Context context) {
        super(context);
    }

    public ObservableVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ObservableVideoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

//========================= interface =========================

    public interface PlaybackListener {
        void onPlay();

        void onPause();
    }

//========================= members =========================

    private PlaybackListener listener;

//========================= methods =========================

    public final void setListener(PlaybackListener listener) {
        // Only one listener is held; a new call replaces the old one, and null stops the
        // notifications.
        this.listener = listener;
    }

    @Override
    public final void pause() {
        super.pause();
        // The listener is told only after super.pause() has returned, so it sees the view already
        // paused; start follows the same order with onPlay.
        if (listener != null) {
            listener.onPause();
        }
    }

    @Override
    public final void start() {
        super.start();
        if (listener != null) {
            listener.onPlay();
        }
    }
}
