/*
 * Acts as the Glide listener for the host's main image. On either outcome it hides and pauses the
 * Lottie loading animation and shows imgMainImage. A failure is then reported through
 * DataLoadingEr. A success displays the drawable itself and sets up the wallpaper button. The
 * wallpaper click handler captures the bitmap from this load, so each successful load replaces the
 * handler with one bound to the newest image. On Android 6.0 and later, setting the wallpaper
 * first needs WRITE_EXTERNAL_STORAGE through Dexter. Older versions call setWallpaperMy directly.
 */
package com.ixtevia.newvstatus.sdownloader

import android.Manifest
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.DrawableCrossFadeTransition
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.DexterError
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.PermissionRequestErrorListener
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.simplemobiletools.commons.extensions.beGone
import com.simplemobiletools.commons.extensions.beVisible
import com.ixtevia.newvstatus.R
import com.ixtevia.newvstatus.utils.DataLoadingEr

class AllPreviewNotificationActivityMainDataClosure4(private val host: AllPreviewNotificationActivity) : RequestListener<Drawable> {
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
        // The failure and success paths begin with the same three view changes, so the image view
        // is shown even when nothing loaded.
        host.findViewById<LottieAnimationView>(R.id.animationView).beGone()
        host.findViewById<LottieAnimationView>(R.id.animationView).pauseAnimation()
        host.imgMainImage.beVisible()
        // The report is created inside runOnUiThread and wrapped in try/catch. Any exception there
        // is printed instead of escaping, including the one e!! throws when the GlideException is
        // null, in which case no DataLoadingEr is created.
        host.runOnUiThread(object : Runnable {
            override fun run() {
                try {
                    DataLoadingEr(host.activity!!, host.id, e!!.message)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
        // Returning false lets Glide go on with its own failure handling for the target.
        return false
    }

    override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
        host.findViewById<LottieAnimationView>(R.id.animationView).beGone()
        host.findViewById<LottieAnimationView>(R.id.animationView).pauseAnimation()
        host.imgMainImage.beVisible()
        // Because this method returns true, Glide does not hand the drawable to the target itself,
        // so it is set here with a 250 ms cross-fade. isFirstResource is passed through to the
        // transition.
        target!!.onResourceReady(resource!!, DrawableCrossFadeTransition(250, isFirstResource))
        // This is null for any drawable that is not a BitmapDrawable. In that case a wallpaper
        // click only shows the "Try after sometime" toast.
        val bitmap: Bitmap? = (resource as? BitmapDrawable)?.bitmap
        // The listener is attached only after a successful load, so before that the wallpaper
        // layout has no handler from this class.
        host.findViewById<LinearLayout>(R.id.linearWallpaper).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    if (bitmap != null) {
                        host.setWallpaperMy(bitmap, host.fileName)
                    } else {
                        Toast.makeText(host.activity, "Try after sometime", Toast.LENGTH_SHORT).show()
                    }
                } else {
                    Dexter.withActivity(host.activity)
                        .withPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .withListener(object : MultiplePermissionsListener {
                            override fun onPermissionsChecked(report: MultiplePermissionsReport) {
                                // A denial leaves the click with no visible result.
                                if (report.areAllPermissionsGranted()) {
                                    if (bitmap != null) {
                                        host.setWallpaperMy(bitmap, host.fileName)
                                    } else {
                                        Toast.makeText(host.activity, "Try after sometime", Toast.LENGTH_SHORT).show()
                                    }
                                }
                            }

                            override fun onPermissionRationaleShouldBeShown(
                                permissions: List<PermissionRequest>,
                                token: PermissionToken,
                            ) {
                                // The request goes straight on to the system prompt without
                                // showing a rationale.
                                token.continuePermissionRequest()
                            }
                        }).withErrorListener(object : PermissionRequestErrorListener {
                            override fun onError(e: DexterError?) {
                                Toast.makeText(host.activity, "Some Error! ", Toast.LENGTH_SHORT).show()
                            }
                        })
                        .onSameThread()
                        .check()
                }
            }
        })
        // True marks the resource as handled, which matches the manual target call above.
        return true
    }
}
