/*
 * Supplies base URLs and the pinned host name. Some strings come from the bundled native library,
 * and URLs are decrypted with AESHelper using the key from Init before use.
 */
package com.ixtevia.newvstatus.retrofit;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixtevia.newvstatus.utils.AESHelper;
import com.ixtevia.newvstatus.utils.Common;
import com.ixtevia.newvstatus.utils.Init;

public class Urls {
    static {
        // This static block comes before the Url initializer, so the native library is loaded
        // before BASE_URL is first called.
        System.loadLibrary("native-lib");
    }

    static String Url = BASE_URL();

    public static native String BASE_URL();

    public static native String Pinnig();

    public static String url_api_utils(Context context) {
        return getOriginalURL(Url, context);
    }

    public static String url_api_utilsDynamic(Context context) {
        SharedPreferences shared_pref = context.getSharedPreferences(Common.pref_name, Context.MODE_PRIVATE);
        // A stored baseAPI preference wins; when none exists, the built-in encrypted default is
        // decrypted instead.
        String dynamicString = shared_pref.getString("baseAPI", "ofcH19NJpqBokJVEfMKyub9U2733OIcM40XTjFWOhsQ=]XfobCFCX3LnOJDfOyhoNqg==]Rxd1butDCeicY0rWrAQkvWi4F4kW9wjhNvHXEcjcmlw=");
        dynamicString = getOriginalURL(dynamicString, context);
        return dynamicString;
    }

    /**
     * The context is not used; the host comes straight from the native Pinnig call.
     */
    public static String url_Pinnig(Context context) {
        return Pinnig();
    }

    // Decrypts an encrypted URL with the app key; null if decryption fails
    private static String getOriginalURL(String Url, Context context) {
        String theWorld = null;
        try {
            Init init = new Init(context);
            theWorld = AESHelper.decrypt(init.k(), Url);
        } catch (Exception e) {

        }
        return theWorld;
    }
}
