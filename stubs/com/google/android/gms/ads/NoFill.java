// Part of the Google Mobile Ads stand-in: posts the "no fill" failure every stand-in ad reports.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Supplier;

final class NoFill {
    /** The SDK's code for "the request succeeded but no ad was returned". */
    static final int ERROR_CODE_NO_FILL = 3;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private NoFill() {
    }

    static void report(final Supplier<AdListener> listener) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (listener.get() != null) {
                    listener.get().onAdFailedToLoad(ERROR_CODE_NO_FILL);
                }
            }
        });
    }
}
