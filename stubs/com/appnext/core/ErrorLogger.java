// Stand-in for the Appnext SDK (com.appnext.core.ErrorLogger): logs the SDK's caught errors.
package com.appnext.core;

import android.util.Log;

public class ErrorLogger {
    public static void log(Throwable e) {
        Log.e("Appnext", "error", e);
    }
}
