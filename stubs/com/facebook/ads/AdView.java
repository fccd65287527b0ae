// Stand-in for Facebook Audience Network (com.facebook.ads.AdView): plain, an empty banner that never fills.
package com.facebook.ads;

import android.content.Context;
import android.widget.RelativeLayout;

public class AdView extends RelativeLayout implements Ad {
    private AdListener listener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    @Override
    public void loadAd() {
        NoFill.report(this, () -> listener);
    }

    @Override
    public void destroy() {
        listener = null;
    }
}
