// Stand-in for SimpleCropView (com.isseiaoki.simplecropview.util.Logger): its log helper, writing to android.util.Log.
package com.isseiaoki.simplecropview.util;

import android.util.Log;

public class Logger {
    private static final String TAG = "SimpleCropView";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
