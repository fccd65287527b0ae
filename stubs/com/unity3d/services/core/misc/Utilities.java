// Stand-in for Unity Ads (com.unity3d.services.core.misc.Utilities): the one helper this app calls.
package com.unity3d.services.core.misc;

import android.os.Handler;
import android.os.Looper;

public class Utilities {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Runs the runnable on the main thread: at once when already there, else posted. */
    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }
}
