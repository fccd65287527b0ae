// Stand-in for the Appnext SDK (com.appnext.base.utils.BundleConverter): Bundle to PersistableBundle.
package com.appnext.base.utils;

import android.os.Bundle;
import android.os.PersistableBundle;

public class BundleConverter {

    /** Copies the values a PersistableBundle can hold (strings, numbers, booleans, their arrays); null for an empty result. */
    public static PersistableBundle toPersistableBundle(Bundle bundle) {
        PersistableBundle out = new PersistableBundle();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (value instanceof String) {
                out.putString(key, (String) value);
            } else if (value instanceof Integer) {
                out.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                out.putLong(key, (Long) value);
            } else if (value instanceof Double) {
                out.putDouble(key, (Double) value);
            } else if (value instanceof Boolean) {
                out.putBoolean(key, (Boolean) value);
            } else if (value instanceof String[]) {
                out.putStringArray(key, (String[]) value);
            } else if (value instanceof int[]) {
                out.putIntArray(key, (int[]) value);
            } else if (value instanceof long[]) {
                out.putLongArray(key, (long[]) value);
            } else if (value instanceof double[]) {
                out.putDoubleArray(key, (double[]) value);
            } else if (value instanceof Bundle) {
                PersistableBundle inner = toPersistableBundle((Bundle) value);
                if (inner != null) {
                    out.putPersistableBundle(key, inner);
                }
            }
        }
        return out.isEmpty() ? null : out;
    }
}
