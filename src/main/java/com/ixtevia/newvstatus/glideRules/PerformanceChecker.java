package com.ixtevia.newvstatus.glideRules;

import android.app.ActivityManager;

import javax.inject.Inject;
import javax.inject.Singleton;

/** Tells whether the device has the memory to decode pictures at full colour depth. */
@Singleton
public class PerformanceChecker {

    private static final int HIGH_PERFORMING_MEMORY_CLASS_MB = 128;

    private final ActivityManager activityManager;

    @Inject
    public PerformanceChecker(ActivityManager activityManager) {
        this.activityManager = activityManager;
    }

    public boolean isHighPerformingDevice() {
        return !activityManager.isLowRamDevice()
                && activityManager.getMemoryClass() >= HIGH_PERFORMING_MEMORY_CLASS_MB;
    }
}
