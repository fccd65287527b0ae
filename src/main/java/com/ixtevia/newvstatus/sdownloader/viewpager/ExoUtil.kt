/*
 * Builds ExoPlayer load controls from one of two sets of buffer durations, the plain set or the
 * advance set, with a fresh builder and control on every call.
 */
package com.ixtevia.newvstatus.sdownloader.viewpager

import com.google.android.exoplayer2.DefaultLoadControl

class ExoUtil {
    companion object {
        fun getLoadController(): DefaultLoadControl {
                // Arguments are, in milliseconds, the minimum buffer, the maximum buffer, the
                // buffer needed before playback starts and the buffer needed before it resumes
                // after a rebuffer.
                val builder = DefaultLoadControl.Builder().setBufferDurationsMs(
                    MIN_BUFFER_DURATION,
                    MAX_BUFFER_DURATION,
                    BUFFER_FOR_PLAYBACK,
                    DEFAULT_BUFFER_FOR_PLAYBACK_AFTER_REBUFFER_MS
                )
                return builder.createDefaultLoadControl()
            }
        val loadControllerAdvance: DefaultLoadControl
            get() {
                val builder = DefaultLoadControl.Builder().setBufferDurationsMs(
                    MIN_BUFFER_DURATION_ADVANCE,
                    MAX_BUFFER_DURATION_ADVANCE,
                    BUFFER_FOR_PLAYBACK_ADVANCE,
                    DEFAULT_BUFFER_FOR_PLAYBACK_AFTER_REBUFFER_MS_ADVANCE
                )
                return builder.createDefaultLoadControl()
            }
    }
}
