package com.ixtevia.newvstatus.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.text.format.DateUtils;
import android.util.Base64;
import android.util.Log;
import android.util.Patterns;

import com.ixtevia.newvstatus.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Locale;

/** Constants and helpers shared by the app's screens. */
public class Common {

    public static final String pref_name = "NewVStatusPref";

    private static final String TAG = "Common";

    // File name prefixes of the saved posts; MyDownloads sorts files by these (FILT = video)
    public static final String video = "FILT_VIDEO_";
    public static final String image = "IMAGE_";
    public static final String gif = "GIF_";

    // Tag of the native ad view added into a page
    public static final String nativeTag = "nativeTag";

    // What the user tapped last on a feed card
    public static boolean isLikeClick = false;
    public static boolean isCommentClick = false;
    public static boolean isProfileClick = false;
    public static boolean isMoreClick = false;
    public static boolean isFollowClick = false;

    // Callers and messages of the like/comment/share actions
    public static final int CALLER_UPDATE = 1;
    public static final int GET_VID_COMMENT = 1;
    public static final int GET_VID_FAV_POPUP = 2;
    public static final int CATEGORY_TEXT_TYPE = 1;
    public static final int VIDEO_PUBLIC_BRAND = 1;
    public static final String PACKAGE_ALL = "all";
    public static final String SOMETHING_WENT_WRONG = "something_went_wrong";
    public static final String LIKE_ACTION_FAILED = "Like action failed, please try again";
    public static final String CLIPBOARD_LABEL = "text";
    public static final String COPY_SUCCESSFULLY = "Copied successfully";

    /** The saved user id when none is stored: 0 means not logged in. */
    public static int getRegId() {
        return 0;
    }

    /** Counts shown on a card: 999, 1.2K, 3.4M ... */
    public static String numberCalculation(int count) {
        return prettyCount((long) count);
    }

    /** Counts shown on a profile: 999, 1.2K, 3.4M, 1B ... */
    public static String prettyCount(long count) {
        if (count < 1000) {
            return String.valueOf(count);
        }
        String[] suffix = {"K", "M", "B", "T"};
        double value = count;
        int i = -1;
        while (value >= 1000 && i < suffix.length - 1) {
            value /= 1000;
            i++;
        }
        String number = String.format(Locale.US, "%.1f", Math.floor(value * 10) / 10);
        if (number.endsWith(".0")) {
            number = number.substring(0, number.length() - 2);
        }
        return number + suffix[i];
    }

    /** The extension (with its dot) of the file a URL or path points to, "" when it has none. */
    public static String getfileExtension(String url) {
        if (url == null) {
            return "";
        }
        String path = url;
        int cut = path.indexOf('?');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        cut = path.indexOf('#');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        int slash = path.lastIndexOf('/');
        int dot = path.lastIndexOf('.');
        if (dot <= slash) {
            return "";
        }
        return path.substring(dot).toLowerCase(Locale.US);
    }

    /** The picture a Base64 string (the server's blurred preview) holds. */
    public static Bitmap getBitmap(String base64) {
        try {
            String data = base64;
            int comma = data.indexOf(',');
            if (data.startsWith("data:") && comma >= 0) {
                data = data.substring(comma + 1);
            }
            byte[] bytes = Base64.decode(data, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "getBitmap: " + e.getMessage());
            return null;
        }
    }

    /** A blurred copy of a picture, shown behind a post while its own preview is missing. */
    public static Bitmap getBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int width = Math.max(1, bitmap.getWidth() / 8);
        int height = Math.max(1, bitmap.getHeight() / 8);
        Bitmap small = Bitmap.createScaledBitmap(bitmap, width, height, true);
        Bitmap blurred = small.copy(Bitmap.Config.ARGB_8888, true);
        boxBlur(blurred, 2);
        return Bitmap.createScaledBitmap(blurred, bitmap.getWidth(), bitmap.getHeight(), true);
    }

    private static void boxBlur(Bitmap bitmap, int radius) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        int[] out = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                for (int dy = -radius; dy <= radius; dy++) {
                    int yy = Math.min(h - 1, Math.max(0, y + dy));
                    for (int dx = -radius; dx <= radius; dx++) {
                        int xx = Math.min(w - 1, Math.max(0, x + dx));
                        int p = pixels[yy * w + xx];
                        a += (p >>> 24);
                        r += (p >> 16) & 0xff;
                        g += (p >> 8) & 0xff;
                        b += p & 0xff;
                        n++;
                    }
                }
                out[y * w + x] = ((a / n) << 24) | ((r / n) << 16) | ((g / n) << 8) | (b / n);
            }
        }
        bitmap.setPixels(out, 0, w, 0, 0, w, h);
    }

    /** A picture as PNG bytes, to hand it to another screen. */
    public static byte[] getBytArray(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        return stream.toByteArray();
    }

    /** The picture handed over by {@link #getBytArray(Bitmap)}. */
    public static Bitmap getBitmapFromBytArray(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /** Html text (links, bold ...) for a TextView. */
    @SuppressWarnings("deprecation")
    public static Spanned getFinalString(String text) {
        String html = text == null ? "" : text;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        }
        return Html.fromHtml(html);
    }

    /** True when a typed profile link is filled in but is not a web address. */
    public static boolean checkURLvalid(String url) {
        if (url == null || url.trim().isEmpty()) {
            return false;
        }
        return !Patterns.WEB_URL.matcher(url.trim()).matches();
    }

    /** When a file was last changed, null when there is no such file. */
    public static Long getLastModifiedTimeInMillis(File file) {
        if (file == null || !file.exists()) {
            return null;
        }
        return file.lastModified();
    }

    /** A date as the user reads it: "5 minutes ago", "yesterday", "12 Mar 2020". */
    public static String getMyPrettyDate(long timeInMillis, Context context) {
        long now = System.currentTimeMillis();
        if (now - timeInMillis < DateUtils.WEEK_IN_MILLIS) {
            return DateUtils.getRelativeTimeSpanString(timeInMillis, now, DateUtils.MINUTE_IN_MILLIS).toString();
        }
        return DateUtils.formatDateTime(context, timeInMillis,
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_ABBREV_MONTH);
    }

    /** True when the device has a connected network. */
    @SuppressWarnings("deprecation")
    public static boolean isOnline(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** True while an activity can still show results (not finishing or destroyed). */
    public static boolean isAlive(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !activity.isDestroyed();
    }

    /** The colorPrimary of an activity's theme. */
    public static int getPrimryColor(Activity activity) {
        TypedArray a = activity.getTheme().obtainStyledAttributes(new int[]{R.attr.colorPrimary});
        try {
            return a.getColor(0, 0);
        } finally {
            a.recycle();
        }
    }

    /** The user's settings the actions look at. */
    public static class PrefValue {
        public Boolean isSound;
    }

    public static PrefValue getPrefValue(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(pref_name, Context.MODE_PRIVATE);
        PrefValue value = new PrefValue();
        value.isSound = preferences.getBoolean("isSound", true);
        return value;
    }

    /** Plays the default notification sound once. */
    public static void playNotificationSound(Context context) {
        try {
            Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Ringtone ringtone = RingtoneManager.getRingtone(context, sound);
            if (ringtone != null) {
                ringtone.play();
            }
        } catch (Exception e) {
            Log.e(TAG, "playNotificationSound: " + e.getMessage());
        }
    }

    /** Logs a tap on a share button of a post. */
    public static void shareClickLog(int postId) {
        Log.i(TAG, "share click, post " + postId);
    }

    /** Logs where a post was shared to. */
    public static void shareActionLog(String target) {
        Log.i(TAG, "share action, " + target);
    }
}
