// Stand-in for the Appnext SDK (com.appnext.banners.BannerListener): banner ad events; the stand-in only ever reports onError.
package com.appnext.banners;

import com.appnext.core.AppnextError;

public class BannerListener {
    public void onAdLoaded(String placementId) {
    }

    public void onError(AppnextError error) {
    }

    public void onAdClicked() {
    }
}
