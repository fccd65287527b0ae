package com.ixtevia.newvstatus.utils;

import android.content.Context;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** The app key that AESHelper and Crypto use: derived from the application's package name. */
public class Init {

    private final Context context;

    public Init(Context context) {
        this.context = context;
    }

    public String k() throws Exception {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        byte[] hash = digest.digest(context.getPackageName().getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(hash, Base64.NO_WRAP);
    }
}
