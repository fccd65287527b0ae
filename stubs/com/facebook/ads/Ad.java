// Stand-in for Facebook Audience Network (com.facebook.ads.Ad): plain, an ad that never fills.
package com.facebook.ads;

public interface Ad {
    void loadAd();

    void destroy();
}
