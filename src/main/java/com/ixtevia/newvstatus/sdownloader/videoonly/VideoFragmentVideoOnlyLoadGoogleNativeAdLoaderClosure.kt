/*
 * Handles the result of loading a Google native ad into the fragment. On success the fragment
 * shows the ad and the video area is hidden. On failure showIt is cleared, both ad containers are
 * hidden and the video area is restored. After the video surface's next layout, playback starts
 * 200 ms later, but only if the fragment is visible, autoplay is on, and videos do not open on a
 * separate screen.
 */
package com.ixtevia.newvstatus.sdownloader.videoonly

import android.os.Handler
import android.view.TextureView
import com.google.android.gms.ads.AdListener
import com.orhanobut.logger.Logger
import com.simplemobiletools.commons.extensions.beGone
import com.simplemobiletools.commons.extensions.beVisible
import com.simplemobiletools.commons.extensions.onGlobalLayout
import com.ixtevia.newvstatus.R

class VideoFragmentVideoOnlyLoadGoogleNativeAdLoaderClosure(private val fragment: VideoFragmentVideoOnly) : AdListener() {
    override fun onAdLoaded() {
        super.onAdLoaded()
        fragment.showNatAdG()
        fragment.videoRelative.beGone()
        // native_ad_containerG must already be set, or this line throws.
        fragment.native_ad_containerG!!.beVisible()
    }

        override fun onAdFailedToLoad(errorCode: Int) {
        Logger.e("failed")
        fragment.showIt = false
        fragment.nativeRelative!!.beGone()
        fragment.native_ad_containerG!!.beGone()
        fragment.videoRelative.beVisible()
        val surfaceView = fragment.mView.findViewById<TextureView>(R.id.video_surface)
        surfaceView.onGlobalLayout{

            if (fragment.mIsFragmentVisible && fragment.mConfig.autoplayVideos && !fragment.mConfig.openVideosOnSeparateScreen) {

                // The layout callback runs on the main thread, so Handler() binds to the main
                // looper and playVideo runs there.
                Handler().postDelayed({
                    fragment.playVideo()
                },200)

            }
        }
    }
}
