/*
 * Reacts to the result of the Glide load of the main preview image. On either result it hides and
 * pauses the Lottie loading animation and shows imgMainImage. On failure it reports the error
 * through DataLoadingEr and leaves the rest to Glide. On success it draws the image itself and
 * sets the wallpaper button's click handler. That handler keeps the loaded bitmap and passes it to
 * setWallpaperMy with the activity's fileName. Below API 23 this happens after the interstitial
 * callback; from API 23 on, it happens once WRITE_EXTERNAL_STORAGE is granted.
 */
package com.ixtevia.newvstatus.sdownloader

import android.Manifest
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
import com.ixtevia.newvstatus.utils.Utils
import com.ixtevia.newvstatus.wastickers.Interface.admobCloseEvent

/**
 * Holds the activity so each callback can reach its views and fields. activity and admobObj must
 * be non-null whenever they are used.
 */
class AllPreviewActivityOnCreateClosure5 internal constructor(private val allPreview: AllPreviewActivity) : RequestListener<Drawable> {


    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable?>?, isFirstResource: Boolean): Boolean {
        allPreview!!.findViewById<LottieAnimationView>(R.id.animationView).beGone()
        allPreview!!.findViewById<LottieAnimationView>(R.id.animationView).pauseAnimation()
        allPreview!!.imgMainImage.beVisible()
        // runOnUiThread posts the report to the UI thread, or runs it at once if already there. If
        // e is null, e!! throws inside the try, so no report is made and only the stack trace is
        // printed.
        allPreview!!.runOnUiThread(object : Runnable {
            override fun run() {
                try {
                    DataLoadingEr(allPreview!!.activity!!, allPreview!!.id, e!!.message)
                } catch (e: Exception) {
                    e.printStackTrace()

                }
            }
        })
        // Returning false lets Glide carry on with its own failure handling on the target.
        return false
    }

    override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable?>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
        allPreview!!.findViewById<LottieAnimationView>(R.id.animationView).beGone()
        allPreview!!.findViewById<LottieAnimationView>(R.id.animationView).pauseAnimation()
        allPreview!!.imgMainImage.beVisible()
        // Because this method returns true, Glide does not hand the drawable to the target itself.
        // The call here does it with a 250 ms cross-fade; without it, the image would never be
        // drawn.
        target!!.onResourceReady(resource!!, DrawableCrossFadeTransition(250, isFirstResource))
        // Null for any drawable that is not a BitmapDrawable. In that case the wallpaper click
        // only shows the retry toast.
        val bitmap = (resource as? BitmapDrawable)?.bitmap
        val id1 = R.id.linearWallpaper
        val setWallpaper = allPreview!!.findViewById<LinearLayout>(id1)!!
        // Each successful load replaces the previous listener, so a click always uses the bitmap
        // from the latest load.
        setWallpaper.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Below API 23 the interstitial comes first and the wallpaper is set from its
                // callback. From API 23 on, the permission request replaces the ad step, and no ad
                // is shown.
                if (Build.VERSION.SDK_INT < 23) {

                    if (bitmap != null) {
                        allPreview!!.admobObj!!.showIntrestrialAds(allPreview!!.activity!!, object : admobCloseEvent {
                            override fun setAdmobCloseEvent() {
                                allPreview!!.setWallpaperMy(bitmap, allPreview!!.fileName)
                            }
                        }, Utils(allPreview!!.activity).fId())
                    } else {
                        Toast.makeText(allPreview!!.activity, "Try after sometime", Toast.LENGTH_SHORT).show()
                    }

                } else {
                    Dexter.withActivity(allPreview!!.activity)
                            .withPermissions(
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .withListener(
                                    object : MultiplePermissionsListener {
                                        override fun onPermissionRationaleShouldBeShown(permissions: MutableList<PermissionRequest>, token: PermissionToken) {
                                            // Proceeds with the request without showing a
                                            // rationale.
                                            token.continuePermissionRequest()
                                        }

                                        override fun onPermissionsChecked(report: MultiplePermissionsReport) {
                                            // A denial ends the click silently.
                                            if (report.areAllPermissionsGranted()) {

                                                if (bitmap != null) {

                                                    allPreview!!.setWallpaperMy(bitmap, allPreview!!.fileName)
                                                } else {
                                                    Toast.makeText(allPreview!!.activity, "Try after sometime", Toast.LENGTH_SHORT).show()
                                                }
                                            }
                                        }
                                    }
                            )
                            .withErrorListener(object : PermissionRequestErrorListener {
                                override fun onError(error: DexterError?) {
                                    // Reached only when Dexter reports an error in the request
                                    // itself.
                                    Toast.makeText(allPreview!!.activity, "Some Error! ", Toast.LENGTH_SHORT).show()
                                }
                            })
                            .onSameThread()
                            .check()
                }
            }
        })
        return true
    }
}
