package com.ixtevia.newvstatus.videodownloader.apsolute;

import android.content.Context;

/** Ad ids of the video downloader screens, read from the settings the app got from its server. */
public class Utils {
    private final Context context;

    public Utils(Context context) {
        this.context = context;
    }

    /** Facebook native ad placement of the downloads grid, or null when none is set. */
    public String fbNativeId() {
        return new com.ixtevia.newvstatus.utils.Utils(context).fbnadId();
    }
}
