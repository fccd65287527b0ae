// Stand-in for Facebook Audience Network (com.facebook.ads.AdListener): ad events; the stand-ins only ever report onError.
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
