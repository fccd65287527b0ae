/*
 * Glide calls applyOptions and registerComponents while it sets itself up. The first fixes the
 * default decode format for every request, and the second adds the loader for MyImageModel
 * addresses.
 */
package com.ixtevia.newvstatus.utils;

import android.app.ActivityManager;
import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;
import com.ixtevia.newvstatus.glideRules.MyImageModel;
import com.ixtevia.newvstatus.glideRules.MyImageModelLoader;
import com.ixtevia.newvstatus.glideRules.PerformanceChecker;
import com.ixtevia.newvstatus.help.AppController;

import java.io.InputStream;

/**
 * The app's Glide setup (Glide's annotation processor generates GlideApp from it): pictures are
 * decoded at full colour on devices with memory to spare, in RGB_565 otherwise, and
 * {@link MyImageModel} addresses load through {@link MyImageModelLoader}.
 */
@GlideModule
public final class MyAppGlideModule extends AppGlideModule {

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        // Inside the app, the shared checker from AppController's component is used; any other
        // application context builds its own from ActivityManager.
        PerformanceChecker checker;
        if (context.getApplicationContext() instanceof AppController) {
            checker = AppController.component.getPerformanceChecker();
        } else {
            checker = new PerformanceChecker((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        }
        // A 1080×1920 picture takes about 8.3 MB as ARGB_8888 (4 bytes a pixel) and about 4.1 MB
        // as RGB_565 (2 bytes a pixel).
        DecodeFormat format = checker.isHighPerformingDevice() ? DecodeFormat.PREFER_ARGB_8888 : DecodeFormat.PREFER_RGB_565;
        builder.setDefaultRequestOptions(new RequestOptions().format(format));
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        // prepend puts this loader ahead of any loader already registered for the same model and
        // data types.
        registry.prepend(MyImageModel.class, InputStream.class, new MyImageModelLoader.Factory());
    }

    @Override
    public boolean isManifestParsingEnabled() {
        // With manifest parsing off, Glide looks for no GlideModule entries in AndroidManifest,
        // only at this annotated module.
        return false;
    }
}
