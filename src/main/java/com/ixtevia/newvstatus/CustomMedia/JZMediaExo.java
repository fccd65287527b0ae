/*
 * Drives a Jzvd video view with ExoPlayer. Jzvd calls the control methods, and the player's
 * listener events are turned into the MediaPlayer-style onInfo, onPrepared, onCompletion and
 * onError calls the view expects. prepare() builds a new player each time and release() tears it
 * down; while no player exists, the other controls do nothing or return 0 or false. A main-thread
 * handler polls the buffered percentage into the view. The first SurfaceTexture is kept in
 * SAVED_SURFACE and handed back to later texture views.
 */
package com.ixtevia.newvstatus.CustomMedia;

import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.video.VideoSize;

import cn.jzvd.JZMediaInterface;
import cn.jzvd.Jzvd;

/**
 * The player engine of the Jzvd video views (JzvdStd.setUp(..., JZMediaExo.class)), played by ExoPlayer
 * instead of MediaPlayer. Plays URLs and local file paths; all player calls run on the main thread.
 */
public class JZMediaExo extends JZMediaInterface implements Player.Listener {

    private static final long BUFFER_UPDATE_MS = 300;

    private SimpleExoPlayer simpleExoPlayer;
    private boolean prepared;
    /**
     * Posts the buffered percentage to the view, then reposts itself every BUFFER_UPDATE_MS until
     * the buffer reaches 100 or the player is gone. For example, 40% polls again in 300 ms, while
     * 100% stops the loop.
     */
    private final Runnable bufferUpdate = new Runnable() {
        @Override
        public void run() {
            if (simpleExoPlayer != null) {
                jzvd.setBufferProgress(simpleExoPlayer.getBufferedPercentage());
                if (simpleExoPlayer.getBufferedPercentage() < 100) {
                    handler.postDelayed(this, BUFFER_UPDATE_MS);
                }
            }
        }
    };

    public JZMediaExo(Jzvd jzvd) {
        super(jzvd);
    }

    @Override
    public void prepare() {
        // Drops any earlier player and its pending buffer polls, so a second prepare() does not
        // leave two players running.
        release();
        handler = new Handler(Looper.getMainLooper());
        // Reset so that the first STATE_READY of this player is reported as onPrepared rather than
        // as buffering end.
        prepared = false;
        simpleExoPlayer = new SimpleExoPlayer.Builder(jzvd.getContext())
                .setLooper(Looper.getMainLooper())
                .build();
        simpleExoPlayer.addListener(this);
        // REPEAT_MODE_ONE replays the item, so a looping source does not reach STATE_ENDED and
        // onCompletion.
        simpleExoPlayer.setRepeatMode(jzvd.jzDataSource.looping ? Player.REPEAT_MODE_ONE : Player.REPEAT_MODE_OFF);
        simpleExoPlayer.setMediaItem(MediaItem.fromUri(jzvd.jzDataSource.getCurrentUrl().toString()));
        // Only a texture still held in SAVED_SURFACE is attached here. Otherwise the picture has
        // no surface until setSurface or onSurfaceTextureAvailable supplies one.
        if (SAVED_SURFACE != null) {
            simpleExoPlayer.setVideoSurface(new Surface(SAVED_SURFACE));
        }
        // Set before prepare() so playback starts as soon as the player is ready.
        simpleExoPlayer.setPlayWhenReady(true);
        simpleExoPlayer.prepare();
        handler.post(bufferUpdate);
    }

    @Override
    public void start() {
        if (simpleExoPlayer != null) {
            simpleExoPlayer.setPlayWhenReady(true);
        }
    }

    @Override
    public void pause() {
        if (simpleExoPlayer != null) {
            simpleExoPlayer.setPlayWhenReady(false);
        }
    }

    @Override
    public boolean isPlaying() {
        // True only while playback is requested and the player is ready. For example, a started
        // player that is buffering reports false.
        return simpleExoPlayer != null && simpleExoPlayer.getPlayWhenReady()
                && simpleExoPlayer.getPlaybackState() == Player.STATE_READY;
    }

    @Override
    public void seekTo(long time) {
        if (simpleExoPlayer != null) {
            simpleExoPlayer.seekTo(time);
        }
    }

    @Override
    public void release() {
        if (handler != null) {
            handler.removeCallbacks(bufferUpdate);
        }
        if (simpleExoPlayer != null) {
            // Clears the saved texture together with the player, so the next
            // onSurfaceTextureAvailable stores a new one and prepares again.
            SAVED_SURFACE = null;
            simpleExoPlayer.removeListener(this);
            simpleExoPlayer.release();
            simpleExoPlayer = null;
        }
    }

    @Override
    public long getCurrentPosition() {
        return simpleExoPlayer == null ? 0 : simpleExoPlayer.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return simpleExoPlayer == null ? 0 : simpleExoPlayer.getDuration();
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        if (simpleExoPlayer != null) {
            // ExoPlayer has one volume for both channels, so the two are averaged; for example,
            // 1.0 and 0.0 give 0.5.
            simpleExoPlayer.setVolume((leftVolume + rightVolume) / 2);
        }
    }

    @Override
    public void setSpeed(float speed) {
        if (simpleExoPlayer != null) {
            simpleExoPlayer.setPlaybackParameters(new PlaybackParameters(speed));
        }
    }

    @Override
    public void setSurface(Surface surface) {
        if (simpleExoPlayer != null) {
            simpleExoPlayer.setVideoSurface(surface);
        }
    }

    // ---- player events, passed on to the Jzvd view ----

    @Override
    public void onPlaybackStateChanged(int state) {
        // Removing the callback before posting it keeps a single poll loop running, even when one
        // is already pending.
        if (state == Player.STATE_BUFFERING) {
            jzvd.onInfo(MediaPlayer.MEDIA_INFO_BUFFERING_START, 0);
            handler.removeCallbacks(bufferUpdate);
            handler.post(bufferUpdate);
        } else if (state == Player.STATE_READY) {
            // The first READY after prepare() is the prepared event. Later READY states follow
            // buffering or a seek and end the buffering notice.
            if (!prepared) {
                prepared = true;
                jzvd.onPrepared();
            } else {
                jzvd.onInfo(MediaPlayer.MEDIA_INFO_BUFFERING_END, 0);
            }
        } else if (state == Player.STATE_ENDED) {
            jzvd.onCompletion();
        }
    }

    @Override
    public void onRenderedFirstFrame() {
        jzvd.onInfo(MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
    }

    @Override
    public void onVideoSizeChanged(VideoSize videoSize) {
        jzvd.onVideoSizeChanged(videoSize.width, videoSize.height);
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        jzvd.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, error.type);
    }

    @Override
    public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
        // Only discontinuities caused by seekTo count as a finished seek; jumps for other reasons
        // are ignored.
        if (reason == Player.DISCONTINUITY_REASON_SEEK) {
            jzvd.onSeekComplete();
        }
    }

    // ---- the video surface (Jzvd's texture view) ----

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // The first texture is kept and playback is prepared on it. A later texture view is given
        // the kept texture back, so the player keeps drawing into the same surface.
        if (SAVED_SURFACE == null) {
            SAVED_SURFACE = surface;
            prepare();
        } else {
            jzvd.textureView.setSurfaceTexture(SAVED_SURFACE);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning false tells the TextureView not to release the texture, which lets
        // SAVED_SURFACE be handed to a later view.
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
