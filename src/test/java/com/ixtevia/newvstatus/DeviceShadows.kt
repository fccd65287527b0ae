package com.ixtevia.newvstatus

import android.app.WallpaperManager
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowView
import org.robolectric.util.ReflectionHelpers
import pl.droidsonroids.gif.GifImageView

/** Parts of the device Robolectric can't run, set for every test in robolectric.properties (one sandbox for all). */
object DeviceShadows {

    /** The device's wallpaper (Robolectric 4.18's own WallpaperManager shadow needs SDK 36 classes). */
    @Implements(WallpaperManager::class)
    class Wallpaper {
        /**
         * Records the bitmap in [set] for tests to read, and returns a nonzero id as the result.
         */
        @Implementation
        fun setBitmap(bitmap: Bitmap): Int { set = bitmap; return 1 }

        companion object {
            /**
             * Static, so it outlives the manager instance; tests reset it to null before use.
             */
            var set: Bitmap? = null

            /**
             * Builds a WallpaperManager through its no-argument constructor by reflection instead
             * of the framework's lookup.
             */
            @JvmStatic @Implementation
            fun getInstance(context: Context): WallpaperManager = ReflectionHelpers.callConstructor(WallpaperManager::class.java)
        }
    }

    /** A GIF's preview: android-gif-drawable decodes with native code, which doesn't load on the JVM. */
    @Implements(GifImageView::class)
    class GifView : ShadowView() {
        /**
         * Does nothing, so no GIF is decoded and no native code runs.
         */
        @Implementation
        fun setImageURI(uri: Uri?) {
        }
    }
}
