// Stand-in for Facebook Audience Network (com.facebook.ads.MediaView): plain, an empty view where ad media would play.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class MediaView extends RelativeLayout {
    private MediaViewListener listener;

    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MediaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MediaViewListener getListener() {
        return listener;
    }

    public void setListener(MediaViewListener listener) {
        this.listener = listener;
    }
}
