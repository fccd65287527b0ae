// Part of the Facebook Audience Network stand-in: posts the "no fill" error every stand-in ad reports.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Supplier;

final class NoFill {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private NoFill() {
    }

    static void report(final Ad ad, final Supplier<? extends AdListener> listener) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (listener.get() != null) {
                    listener.get().onError(ad, AdError.NO_FILL);
                }
            }
        });
    }
}
